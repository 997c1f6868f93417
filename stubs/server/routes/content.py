"""Content: bus info and culture and tourism (groups, paged lists with pinned items,
reading counts), announcements, convenience services, life pages, the other list (system
parameters), lost and found, citizen-card outlets, complaints with their replies, points details.
Lists come from data/content_*.json; reading counts, complaints and points are kept in memory.
POINTS[account] (records of pointsDetails/list) may be added to by other modules with add_points."""
import copy
import time

from server import route, data, page, images
from routes.home import absolute

INFO = data("content_info.json")
WENLV = data("content_wenlv.json")
LISTS = data("content_lists.json")
POINTS = copy.deepcopy(data("content_points.json"))   # account -> [record]
COMPLAINTS = []                                       # in the order sent


def _paging(req, default_limit=10):
    page_no = max(int(req.get("page") or 1), 1)
    limit = int(req.get("limit") or default_limit)
    return page_no, limit


def _slice(req, items, default_limit=10):
    page_no, limit = _paging(req, default_limit)
    return items[(page_no - 1) * limit:page_no * limit]


def _ok(data_, code=1, **more):
    out = {"code": code, "msg": "成功", "data": data_}
    out.update(more)
    return out


def _abs_item(req, it):
    out = dict(it)
    for key in ("otherLink", "videoPath", "remarks", "serviceLink", "lifeLink", "value"):
        if key in out:
            out[key] = absolute(req, out[key])
    if out.get("photos"):
        out["photos"] = ",".join(absolute(req, p) for p in out["photos"].split(","))
    return out


def _groups(store):
    def serve(req):
        return _ok(store["groups"])
    return serve


def _list(store):
    """One page of a group's items that are not pinned, and the group's pinned items."""
    def serve(req):
        type_id = str(req.get("typeId", ""))
        items = [it for it in store["items"] if str(it["typeId"]) == type_id]
        top = [_abs_item(req, it) for it in items if it["top"]]
        rest = [_abs_item(req, it) for it in items if not it["top"]]
        return _ok({"list": _slice(req, rest), "top": top, "count": len(rest)})
    return serve


def _reading(store):
    """Raises the reading count of the item with the given id by one."""
    def serve(req):
        item_id = str(req.get("id", ""))
        for it in store["items"]:
            if str(it["id"]) == item_id:
                it["peopleNumber"] += 1
                return _ok(it["peopleNumber"])
        return {"code": 0, "msg": "没有这条内容", "data": None}
    return serve


route("/hzapp/push/transitConsultType/findByObject")(_groups(INFO))
route("/hzapp/push/transitConsult/findByObject")(_list(INFO))
route("/hzapp/push/transitConsult/readingVolume")(_reading(INFO))
route("/hzapp/push/culturalTravelType/findByObject")(_groups(WENLV))
route("/hzapp/push/culturalTravel/findByObject")(_list(WENLV))
route("/hzapp/push/culturalTravel/readingVolume")(_reading(WENLV))


def reading_count(store_name, item_id):
    """The reading count of an item of "info" or "wenlv" (for the tests' eyes: what the server keeps)."""
    store = INFO if store_name == "info" else WENLV
    return next(it["peopleNumber"] for it in store["items"] if it["id"] == item_id)


@route("/hzapp/push/announcementType/findByObject")
def media_groups(req):
    return _ok(LISTS["media_groups"])


@route("/hzapp/push/announcement/findByObject")
def media_list(req):
    type_id = str(req.get("typeId", ""))
    return _ok([_abs_item(req, a) for a in LISTS["announcements"] if str(a["typeId"]) == type_id])


@route("/hzapp/push/announcement/advertisingInvestment")
def announcements(req):
    items = sorted(LISTS["announcements"], key=lambda a: a["gmtModify"], reverse=True)
    title = req.get("title") or ""
    items = [_abs_item(req, a) for a in items if title in a["announcementTitle"]]
    return _ok(_slice(req, items, len(items) or 1) if req.get("limit") else items)


def _named_list(key, name_field=None):
    def serve(req):
        items = LISTS[key]
        name = req.get("name") or ""
        if name_field and name:
            items = [it for it in items if name in it[name_field]]
        return _ok(_slice(req, [_abs_item(req, it) for it in items], 100), count=len(items))
    return serve


route("/hzapp/push/serviceManagement/queryDTOByMap")(_named_list("services"))
route("/hzapp/push/life/app_list")(_named_list("life"))
route("/hzapp/system/parameter/list")(_named_list("parameters", "name"))
route("/hzapp/push/citizenCardOutlet/list")(_named_list("outlets"))


@route("/hzapp/push/claim/list")
def claims(req):
    """Lost and found, of the lines whose name holds xlbm (all when it is empty)."""
    line = req.get("xlbm") or ""
    items = [it for it in LISTS["claims"] if line in it["lineName"]]
    return _ok(_slice(req, items, 1000), count=len(items))


def content_page(req):
    """The web pages the lists link to: a title and a line of text."""
    kind, _, item_id = req.path[len("/hzapp/page/content/"):].partition("/")
    return page("<html><body><h3>%s %s</h3><p>%s</p></body></html>" % (kind, item_id, req.path))


for _store, _kind in ((INFO, "transitConsult"), (WENLV, "culturalTravel")):
    for _it in _store["items"]:
        if _it["otherLink"]:
            route(_it["otherLink"])(content_page)
for _key, _field in (("announcements", "otherLink"), ("services", "serviceLink"), ("life", "lifeLink"),
                     ("parameters", "value")):
    for _it in LISTS[_key]:
        if _it[_field].startswith("/"):
            route(_it[_field])(content_page)


images("content_")


def _now():
    return time.strftime("%Y-%m-%dT%H:%M:%S")


@route("/hzapp/push/complaintSuggestions/insert")
def complaint_insert(req):
    content = (req.get("content") or "").strip()
    if not content:
        return {"code": 0, "msg": "请输入投诉内容"}
    COMPLAINTS.append({"id": len(COMPLAINTS) + 1, "account": req.get("account") or "", "content": content,
                       "phone": req.get("phone") or "", "gmtCreate": _now(), "replies": []})
    return {"code": 1, "msg": "提交成功"}


def _complaint_view(c):
    return dict(c, replyCount=len(c["replies"]))


@route("/hzapp/push/complaintSuggestions/list")
def complaint_list(req):
    account = req.get("account") or ""
    mine = [_complaint_view(c) for c in reversed(COMPLAINTS) if c["account"] == account]
    return _ok(_slice(req, mine), count=len(mine))


@route("/hzapp/push/complaintSuggestions/editor")
def complaint_editor(req):
    """A complaint with its replies; with replyContent the back office adds a reply first."""
    item_id = str(req.get("id", ""))
    c = next((c for c in COMPLAINTS if str(c["id"]) == item_id), None)
    if c is None:
        return {"code": 0, "msg": "没有这条投诉", "data": None}
    if req.get("replyContent"):
        c["replies"].append({"replyContent": req.get("replyContent"), "gmtCreate": _now()})
    return _ok(_complaint_view(c))


def add_points(account, integral_type, value, remarks, details_type=1):
    """Adds a points record (integral_type 1 gained, 2 spent) to an account's points details."""
    records = POINTS.setdefault(account, [])
    records.insert(0, {"id": "p%d" % (sum(len(r) for r in POINTS.values()) + 1), "integralType": integral_type,
                       "pointsDetailsType": details_type, "integralValue": value, "remarks": remarks,
                       "deliveryTime": _now()})


@route("/hzapp/pointsDetails/list")
def points_details(req):
    """A user's points records, newest first, paged (code 0 as the store's calls expect)."""
    account = req.get("account") or ""
    records = sorted(POINTS.get(account, []), key=lambda r: r["deliveryTime"], reverse=True)
    out = [dict(r, account=account) for r in _slice(req, records)]
    return {"code": 0, "msg": "成功", "count": len(records), "data": out}
