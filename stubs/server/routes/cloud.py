"""Cloud card server (checkSigna: the card of a phone, epidemic registration) and custom passenger transport."""
import hashlib

from server import route, data

SECRET = "YOUR_SIGNATURE_SECRET"  # the shared secret the app signs with (written in the app's code)
CARDS = {}          # phone -> {"gkhm", "gkname", "gkid"}: cloud cards, made by the cloud card registration
BUS_CARDS = {}      # card number -> registration of a physical card


def signed(req):
    ts = str(req.get("timestamp", ""))
    return req.get("signature") == hashlib.sha1((ts + SECRET).encode("utf-8")).hexdigest()


@route("/checkSigna")
def check_signa(req):
    if not signed(req):
        return {"code": "1", "msg": "签名错误"}
    kind, phone = req.get("encrypt_type"), req.get("GKtel") or req.get("encrypt_data")
    if kind == "saveCloudCardInfo":
        card = CARDS.setdefault(phone, {"gkhm": "9100" + str(phone)[-8:].rjust(8, "0")})
        card.update(gkname=req.get("GKname"), gkid=req.get("GKid"))
        return dict(card, code="0", msg="登记成功")
    if kind == "saveBusCardInfo":
        BUS_CARDS[req.get("encrypt_data")] = {"gkname": req.get("GKname"), "gkid": req.get("GKid"), "gktel": phone}
        return {"code": "0", "msg": "登记成功"}
    card = CARDS.get(phone)
    return dict(card, code="0") if card else {"code": "1", "gkhm": "", "msg": "未登记"}


def page_of(req, key):
    rows = data("cloud_customized.json")[key]
    page, limit = int(req.get("page") or 1), int(req.get("limit") or 10)
    return {"code": 0, "count": len(rows), "data": rows[(page - 1) * limit: page * limit]}


@route("/hzapp/customized/line/mobilePageList")
def customized_lines(req):
    return page_of(req, "lines")


@route("/hzapp/customized/ticket/mobilePageList")
def customized_tickets(req):
    out = page_of(req, "tickets")
    out["data"] = [t for t in out["data"] if t.get("account") == req.get("account")]
    return out
