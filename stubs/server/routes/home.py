"""Home page: banner adverts and the advert list, notices, advert pages and pictures.
The favourite lines of an account (lineCollection/selectByAccount) are served by routes/bus.py,
which keeps them with joinCollection / cancelCollection. routes/bus.py uses ADVERTS and absolute()."""

from server import route, data, page, images

ADVERTS = data("home_adverts.json")
NOTICES = data("home_notices.json")


def absolute(req, path):
    """Paths in the data files made absolute on this server, as the app loads them as they are."""
    if not path or not path.startswith("/"):
        return path
    return "http://%s%s" % (req.headers.get("Host", "127.0.0.1"), path)


@route("/hzapp/push/advertisingContent/queryDTOByName")
def adverts(req):
    """type 0: banner pictures (picturesTexts is the picture's address); type 1: the advert list."""
    kind = req.get("type", "0")
    items = ADVERTS["top"] if str(kind) == "0" else ADVERTS["list"]
    limit = int(req.get("limit") or len(items))
    out = [dict(it, picturesTexts=absolute(req, it["picturesTexts"]),
                connectionAddress=absolute(req, it.get("connectionAddress", ""))) for it in items[:limit]]
    return {"code": 0, "msg": "成功", "data": out}


@route("/hzapp/push/notificationNotice/notificationGeneral")
def notices(req):
    page_no = max(int(req.get("page") or 1), 1)
    limit = int(req.get("limit") or 10)
    items = sorted(NOTICES, key=lambda n: n["createTime"], reverse=True)
    return {"code": 1, "msg": "成功", "data": {"notice": items[(page_no - 1) * limit:page_no * limit]}}


@route("/hzapp/page/advert/green", "/hzapp/page/advert/ridecode")
def advert_page(req):
    titles = {it["connectionAddress"]: it["title"] for it in ADVERTS["top"]}
    title = titles.get(req.path, "")
    return page("<html><body><h3>%s</h3><p>%s</p></body></html>" % (title, title))


images("home_")
