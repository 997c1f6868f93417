"""The card server (:8002) of the annual card check: the user's cards (CardList), the checks sent
(check/add) and asked for (check/query), kept per card; and the real-name identity of hzapp
(getIdentityInfo, saveIdentityInfo). The back office takes a card off its holder:
GET /CardList/backoffice/remove?KH=..&cardNo=.."""
import hashlib, re, time

from server import route, data

SALT = "YOUR_CHECK_SALT"

_seed = data("check_cards.json")
CARDS = _seed["cards"]        # phone (KH) -> cards
CHECKS = {}                   # card number -> the checks sent for it, oldest first
for c in _seed["checks"]:
    CHECKS.setdefault(c["cardNo"], []).append(dict(c))
IDENTITIES = {}               # account -> {name, idNo}


def _code_ok(req):
    phone = req.get("phone") or ""
    want = hashlib.md5(("phone=%s&salt=%s" % (phone, SALT)).encode("utf-8")).hexdigest()
    return (req.get("checkCode") or "").lower() == want


@route("/CardList")
def card_list(req):
    cards = CARDS.get(req.get("KH") or "")
    if cards is None:
        return {"Code": "01", "Msg": []}
    return {"Code": "00", "Msg": cards}


@route("/CardList/backoffice/remove")
def remove_card(req):
    """Takes the card off its holder; once the last one is gone, CardList answers "00" with no cards."""
    cards = CARDS.get(req.get("KH") or "", [])
    cards[:] = [c for c in cards if c["LSNSBD_KH"] != req.get("cardNo")]
    return {"Code": "00", "Msg": cards}


@route("/check/query")
def check_query(req):
    if not _code_ok(req):
        return {"code": 2, "msg": "校验码错误", "data": []}
    phone, year, card_no = req.get("phone"), str(req.get("year") or ""), req.get("cardNo") or ""
    found = [{"cardNo": c["cardNo"], "status": c["status"], "note": c.get("note", ""), "year": c["year"]}
             for checks in CHECKS.values() for c in checks
             if c["phone"] == phone and c["year"] == year and (not card_no or c["cardNo"] == card_no)]
    return {"code": 0, "msg": "成功", "data": found}


@route("/check/add")
def check_add(req):
    if not _code_ok(req):
        return {"code": 2, "msg": "校验码错误"}
    card_no, name, id_card = req.get("cardNo") or "", req.get("name") or "", req.get("idCard") or ""
    if not card_no or not name or not id_card:
        return {"code": 1, "msg": "卡号、姓名、身份证号不能为空"}
    if not (req.get("faceImg") or req.get("photo")):
        return {"code": 1, "msg": "缺少人脸照片"}
    year = str(req.get("year") or time.localtime().tm_year)
    checks = CHECKS.setdefault(card_no, [])
    if any(c["year"] == year and c["status"] in ("0", "2") for c in checks):
        return {"code": 1, "msg": "该卡本年度已提交年审"}
    checks.append({"cardNo": card_no, "phone": req.get("phone"), "year": year, "name": name,
                   "idCard": id_card, "cardType": req.get("cardType") or "", "status": "0", "note": ""})
    return {"code": 0, "msg": "提交成功"}


@route("/hzapp/system/appUser/getIdentityInfo")
def get_identity_info(req):
    who = IDENTITIES.get(req.get("account") or "")
    if who is None:
        return {"code": 3, "msg": "未实名认证"}
    return {"code": 1, "msg": "已实名认证", "data": {"name": who["name"], "idNo": who["idNo"][:4] + "**********" + who["idNo"][-4:]}}


@route("/hzapp/system/appUser/saveIdentityInfo")
def save_identity_info(req):
    account, name, id_no = req.get("account") or "", req.get("name") or "", req.get("idNo") or ""
    if not account:
        return {"code": 2, "msg": "请先登录"}
    if not name or not re.fullmatch(r"\d{15}|\d{17}[0-9X]", id_no):
        return {"code": 2, "msg": "姓名或身份证号有误"}
    if not req.get("faceImg"):
        return {"code": 2, "msg": "人脸识别未通过"}
    IDENTITIES[account] = {"name": name, "idNo": id_no}
    return {"code": 1, "msg": "认证成功"}
