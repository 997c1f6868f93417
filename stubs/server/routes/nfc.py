"""Card top-up (NFC): the ICRecharge pay!*.action calls, with the top-up orders kept per card, and the raw TCP
top-up server (login and key packets, see ConstData). A back office places a paid order for a card with
GET /ICRecharge/backoffice/placeOrder?cardNo=..&payment=.. (yuan); /ICRecharge/backoffice/orders?cardNo=.. lists them.
Order status: "paid" (waiting to be written to the card), "writing", "done"."""
import base64, datetime, hashlib, os, time

from server import route, TCP_HANDLERS

ORDERS = {}    # card number -> [order dict]
BALANCES = []  # card balances the phone reported (savePhysicalCardMoney)
CHANGES = []   # manual order changes (handler.action)
KEYS = {"44014501": "6E8F3A21C4B7D95002A1E3C4B5D6F708",   # the stand-in issuer's charge (load) key
        "44FE4501": "1F2E3D4C5B6A79880A1B2C3D4E5F6071"}   # and maintenance key
DES_KEY = b"ICRechg1"  # EncryptUtil's key

# ---- DES (FIPS 46-3), for the 3DES of the key answer and the DES of handler.action ----
_IP = [58, 50, 42, 34, 26, 18, 10, 2, 60, 52, 44, 36, 28, 20, 12, 4, 62, 54, 46, 38, 30, 22, 14, 6, 64, 56, 48, 40,
       32, 24, 16, 8, 57, 49, 41, 33, 25, 17, 9, 1, 59, 51, 43, 35, 27, 19, 11, 3, 61, 53, 45, 37, 29, 21, 13, 5, 63,
       55, 47, 39, 31, 23, 15, 7]
_FP = [_IP.index(i) + 1 for i in range(1, 65)]
_E = [32, 1, 2, 3, 4, 5, 4, 5, 6, 7, 8, 9, 8, 9, 10, 11, 12, 13, 12, 13, 14, 15, 16, 17, 16, 17, 18, 19, 20, 21, 20,
      21, 22, 23, 24, 25, 24, 25, 26, 27, 28, 29, 28, 29, 30, 31, 32, 1]
_P = [16, 7, 20, 21, 29, 12, 28, 17, 1, 15, 23, 26, 5, 18, 31, 10, 2, 8, 24, 14, 32, 27, 3, 9, 19, 13, 30, 6, 22, 11,
      4, 25]
_PC1 = [57, 49, 41, 33, 25, 17, 9, 1, 58, 50, 42, 34, 26, 18, 10, 2, 59, 51, 43, 35, 27, 19, 11, 3, 60, 52, 44, 36,
        63, 55, 47, 39, 31, 23, 15, 7, 62, 54, 46, 38, 30, 22, 14, 6, 61, 53, 45, 37, 29, 21, 13, 5, 28, 20, 12, 4]
_PC2 = [14, 17, 11, 24, 1, 5, 3, 28, 15, 6, 21, 10, 23, 19, 12, 4, 26, 8, 16, 7, 27, 20, 13, 2, 41, 52, 31, 37, 47,
        55, 30, 40, 51, 45, 33, 48, 44, 49, 39, 56, 34, 53, 46, 42, 50, 36, 29, 32]
_SHIFTS = [1, 1, 2, 2, 2, 2, 2, 2, 1, 2, 2, 2, 2, 2, 2, 1]
_S = [
    "14 4 13 1 2 15 11 8 3 10 6 12 5 9 0 7 0 15 7 4 14 2 13 1 10 6 12 11 9 5 3 8 4 1 14 8 13 6 2 11 15 12 9 7 3 10 5 0 15 12 8 2 4 9 1 7 5 11 3 14 10 0 6 13",
    "15 1 8 14 6 11 3 4 9 7 2 13 12 0 5 10 3 13 4 7 15 2 8 14 12 0 1 10 6 9 11 5 0 14 7 11 10 4 13 1 5 8 12 6 9 3 2 15 13 8 10 1 3 15 4 2 11 6 7 12 0 5 14 9",
    "10 0 9 14 6 3 15 5 1 13 12 7 11 4 2 8 13 7 0 9 3 4 6 10 2 8 5 14 12 11 15 1 13 6 4 9 8 15 3 0 11 1 2 12 5 10 14 7 1 10 13 0 6 9 8 7 4 15 14 3 11 5 2 12",
    "7 13 14 3 0 6 9 10 1 2 8 5 11 12 4 15 13 8 11 5 6 15 0 3 4 7 2 12 1 10 14 9 10 6 9 0 12 11 7 13 15 1 3 14 5 2 8 4 3 15 0 6 10 1 13 8 9 4 5 11 12 7 2 14",
    "2 12 4 1 7 10 11 6 8 5 3 15 13 0 14 9 14 11 2 12 4 7 13 1 5 0 15 10 3 9 8 6 4 2 1 11 10 13 7 8 15 9 12 5 6 3 0 14 11 8 12 7 1 14 2 13 6 15 0 9 10 4 5 3",
    "12 1 10 15 9 2 6 8 0 13 3 4 14 7 5 11 10 15 4 2 7 12 9 5 6 1 13 14 0 11 3 8 9 14 15 5 2 8 12 3 7 0 4 10 1 13 11 6 4 3 2 12 9 5 15 10 11 14 1 7 6 0 8 13",
    "4 11 2 14 15 0 8 13 3 12 9 7 5 10 6 1 13 0 11 7 4 9 1 10 14 3 5 12 2 15 8 6 1 4 11 13 12 3 7 14 10 15 6 8 0 5 9 2 6 11 13 8 1 4 10 7 9 5 0 15 14 2 3 12",
    "13 2 8 4 6 15 11 1 10 9 3 14 5 0 12 7 1 15 13 8 10 3 7 4 12 5 6 11 0 14 9 2 7 11 4 1 9 12 14 2 0 6 10 13 15 3 5 8 2 1 14 7 4 10 8 13 15 12 9 0 3 5 6 11"]
_S = [[int(x) for x in s.split()] for s in _S]


def _perm(v, table, width):
    out = 0
    for pos in table:
        out = (out << 1) | ((v >> (width - pos)) & 1)
    return out


def _subkeys(key8):
    k = _perm(int.from_bytes(key8, "big"), _PC1, 64)
    c, d, keys = k >> 28, k & 0xFFFFFFF, []
    for s in _SHIFTS:
        c = ((c << s) | (c >> (28 - s))) & 0xFFFFFFF
        d = ((d << s) | (d >> (28 - s))) & 0xFFFFFFF
        keys.append(_perm((c << 28) | d, _PC2, 56))
    return keys


def _des_block(block8, key8, decrypt=False):
    keys = _subkeys(key8)
    if decrypt:
        keys = keys[::-1]
    v = _perm(int.from_bytes(block8, "big"), _IP, 64)
    l, r = v >> 32, v & 0xFFFFFFFF
    for k in keys:
        x = _perm(r, _E, 32) ^ k
        f = 0
        for i in range(8):
            six = (x >> (42 - 6 * i)) & 0x3F
            f = (f << 4) | _S[i][(((six & 0x20) >> 4) | (six & 1)) * 16 + ((six >> 1) & 0xF)]
        l, r = r, l ^ _perm(f, _P, 32)
    return _perm((r << 32) | l, _FP, 64).to_bytes(8, "big")


def des_ecb(data, key8, decrypt=False):
    return b"".join(_des_block(data[i:i + 8], key8, decrypt) for i in range(0, len(data), 8))


def tdes_ecb_encrypt(data, key16):
    k1, k2 = key16[:8], key16[8:16]
    return des_ecb(des_ecb(des_ecb(data, k1), k2, True), k1)


# ---- the top-up server's TCP packets ----
def _packet(seq, command, body=b""):
    n = 7 + len(body)
    return bytes([0xA0, n >> 8, n & 0xFF, seq >> 8, seq & 0xFF, 1, command]) + body


def tcp_topup(data, state):
    if len(data) < 7 or data[0] != 0xA0:
        return None
    seq = (data[3] << 8) | data[4]
    if data[6] == 0xA1:  # login
        state["login"] = True
        return _packet(seq, 0xAA)
    if data[6] == 0xBC and state.get("login") and len(data) >= 31:  # key request
        key_id = data[27:31].hex().upper()
        if key_id not in KEYS:
            return None
        ratio = os.urandom(4)
        day = datetime.date.today().strftime("%Y%m%d")
        transport = bytes.fromhex(day + ratio.hex() + day + day)
        enc = tdes_ecb_encrypt(bytes.fromhex(KEYS[key_id]), transport).hex().upper().encode()
        body = data[7:31] + bytes([70, 4]) + ratio + bytes([18, len(enc)]) + enc
        return _packet(seq, 0xBD, body)
    return None


TCP_HANDLERS.append(tcp_topup)


# ---- HTTP: pay!*.action ----
def _decode(v):
    try:
        return base64.b64decode(v or "").decode("utf-8")
    except ValueError:
        return ""


def _pending(card):
    for o in ORDERS.get(card, []):
        if o["status"] in ("paid", "writing"):
            return o
    return None


@route("/ICRecharge/backoffice/placeOrder")
def place_order(req):
    card = req.get("cardNo", "")
    order = {"orderId": time.strftime("%Y%m%d%H%M%S") + "%05d" % (sum(map(len, ORDERS.values())) + 1) + card[-11:].rjust(11, "0"),
             "cardNo": card, "payment": int(req.get("payment", "0")), "status": "paid", "time": time.strftime("%Y-%m-%d %H:%M:%S")}
    ORDERS.setdefault(card, []).append(order)
    return {"success": True, "msg": "ok", "orderId": order["orderId"]}


@route("/ICRecharge/backoffice/orders")
def orders(req):
    return {"success": True, "orders": ORDERS.get(req.get("cardNo", ""), []), "balances": BALANCES, "changes": CHANGES}


@route("/ICRecharge/pay!getChargeMoneyForMobile.action")
def charge_money(req):
    o = _pending(_decode(req.get("cardNo")))
    if o is None:
        return {"success": False, "msg": "该卡暂无待补登的充值订单", "payment": 0}
    return {"success": True, "msg": "ok", "payment": o["payment"], "orderId": o["orderId"]}


@route("/ICRecharge/pay!updMobileStatusByOrder.action")
def upd_status(req):
    card, order_id = _decode(req.get("cardNo")), _decode(req.get("orderId"))
    for o in ORDERS.get(card, []):
        if o["orderId"] == order_id and o["status"] in ("paid", "writing"):
            o["status"], o["userName"] = "writing", req.get("userName")
            return {"success": True, "msg": "ok", "payment": o["payment"], "orderId": order_id}
    return {"success": False, "msg": "订单不存在或已完成"}


@route("/ICRecharge/pay!savePhysicalCardMoney.action")
def save_card_money(req):
    BALANCES.append({k: req.get(k) for k in ("cardNumber", "cardBalance", "supplementaryClaimAmount", "type",
                                             "resume", "cardReadingTime")})
    return {"success": True, "msg": "ok"}


@route("/ICRecharge/pay!handler.action")
def handler(req):
    def field(name):
        hexed = base64.b64decode(req.get(name, "")).decode()
        plain = des_ecb(bytes.fromhex(hexed), DES_KEY, True)
        return plain[:-plain[-1]].decode("utf-8")
    f = {k: field(k) for k in ("CardNo", "orderId", "money", "type", "dateTime", "make")}
    expect = hashlib.md5((f["CardNo"] + f["orderId"] + f["money"] + f["dateTime"] + "order").encode()).hexdigest()
    if f["make"] != expect:
        return {"success": False, "code": "1", "msg": "签名错误"}
    CHANGES.append(f)
    for o in ORDERS.get(f["CardNo"], []):
        if o["orderId"] == f["orderId"]:
            o["status"] = "done" if f["type"] == "2" else "paid"
            return {"success": True, "code": "0", "msg": "ok"}
    return {"success": False, "code": "2", "msg": "订单不存在"}


RECORDS = []  # supplementary records: a coupon to be topped up onto a card


@route("/hzapp/supplementaryRecord/save")
def supplementary_record(req):
    if not req.get("cardNo"):
        return {"code": 0, "msg": "请输入卡号"}
    RECORDS.append({k: req.get(k) for k in ("account", "cardNo", "goodsName", "scene")})
    return {"code": 1, "msg": "提交成功，充值将在审核后到账"}
