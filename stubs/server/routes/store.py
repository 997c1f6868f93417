"""Points store, green coins and points, coupons. Goods and categories come from
data/store_goods.json, rates, the merchant's phone, new accounts' coins and coupons from
data/store_config.json. Coins, green-coin records, orders, delivery addresses and timed coupons are kept in
memory per account; points are the records of routes/content.py (pointsDetails/list), added to with add_points.
Store replies carry code 0 = ok, the coupon reply code 1 = ok.
Back office (GET): /hzapp/store/backoffice/failNext?path=P[&reply=code] makes the next call of path P fail once
(code 1, or else a server error); /hzapp/asset/backoffice/timedCoupon?account=A&seconds=N gives A a personal
coupon (scene 3) that may be used N seconds from now."""
import hashlib
import time

from server import route, data, png, images, ROUTES, Reply
from routes.content import POINTS, add_points
from routes.home import absolute

GOODS = data("store_goods.json")
CONFIG = data("store_config.json")
NET_SALT = "YOUR_NET_SALT"   # ApiAddress.netSalt, with which the app signs an order

PAY_COIN = "3"               # PlaceOrderActivity: an order the green coins pay in full
WALLETS = {}                 # account -> {"coin": int, "records": [green-coin record, newest first]}
ORDERS = []                  # every order, in the order made
ADDRESSES = {}               # account -> [address]
TIMED = {}                   # account -> [timed coupon]
SERIAL = {"order": 0, "address": 0}


def _now(offset=0):
    return time.strftime("%Y-%m-%d %H:%M:%S", time.localtime(time.time() + offset))


def _ok(data_=None, msg="成功"):
    return {"code": 0, "msg": msg, "data": data_}


def _fail(msg):
    return {"code": 1, "msg": msg, "data": None}


def _page(req, items):
    page_no = max(int(req.get("page") or 1), 1)
    limit = int(req.get("limit") or 10)
    return items[(page_no - 1) * limit:page_no * limit]


def _rate(name):
    return CONFIG["rates"][name]["pvalue"]


def _goods_out(req, g, detail=False):
    out = {k: v for k, v in g.items() if detail or k != "content"}
    for k in ("imgUrl", "thumbUrl"):
        out[k] = absolute(req, g[k])
    out["imgUrlList"] = [absolute(req, p) for p in g["imgUrlList"]]
    return out


def _goods(goods_id):
    return next((g for g in GOODS["goods"] if g["id"] == str(goods_id)), None)


@route("/hzapp/store/goods/list")
def goods_list(req):
    """One page of goods, of a category (classify) and with the search key in the name, if given."""
    items = GOODS["goods"]
    if req.get("classify"):
        items = [g for g in items if g["classify"] == str(req.get("classify"))]
    if req.get("searchKey"):
        items = [g for g in items if str(req.get("searchKey")) in g["name"]]
    return _ok([_goods_out(req, g) for g in _page(req, items)])


@route("/hzapp/store/goods/classify")
def classify(req):
    return _ok(GOODS["categories"])


@route("/hzapp/store/goods/detail")
def goods_detail(req):
    g = _goods(req.get("id"))
    return _ok(_goods_out(req, g, True)) if g else _fail("商品不存在")


@route("/hzapp/store/queryPhone")
def query_phone(req):
    return _ok({"companyPhone": CONFIG["companyPhone"]})


@route("/hzapp/store/queryHatRate")
def query_hat_rate(req):
    return _ok(CONFIG["rates"])


def wallet(account):
    """The green coins of an account; a new account starts with the gift of the settings."""
    if account not in WALLETS:
        coins = CONFIG["newAccountCoins"]
        WALLETS[account] = {"coin": coins, "records": []}
        _coin_record(account, coins, "新用户赠送")
    return WALLETS[account]


def _coin_record(account, change, type_name, order_id=""):
    WALLETS[account]["records"].insert(0, {"inOutType": 1 if change >= 0 else 2, "quantity": abs(change),
                                           "changeTypeName": type_name, "changeTime": _now(),
                                           "orderId": order_id})


def points(account):
    """The points of an account: its points records summed (integralType 1 gained, 2 spent)."""
    return sum(r["integralValue"] if r["integralType"] == 1 else -r["integralValue"]
               for r in POINTS.get(account, []))


@route("/hzapp/store/points/queryUserPoints")
def query_user_points(req):
    account = req.get("account") or ""
    return _ok({"integralValue": points(account), "coin": wallet(account)["coin"]})


def _exchange_num(req):
    try:
        n = int(str(req.get("exchangeNum")))
    except ValueError:
        return None
    return n if n > 0 else None


@route("/hzapp/store/points/exchangeIntegral")
def exchange_integral(req):
    """Points to green coins: exchangeNum points give exchangeNum * coin_exchange coins."""
    account, n = req.get("account") or "", _exchange_num(req)
    if n is None:
        return _fail("请输入正确的积分数")
    if points(account) < n:
        return _fail("积分不足")
    coins = n * _rate("coin_exchange")
    add_points(account, 2, n, "积分兑换绿币", 12)
    wallet(account)["coin"] += coins
    _coin_record(account, coins, "积分兑换绿币")
    return _ok(None, "兑换成功")


@route("/hzapp/store/points/exchangeHat")
def exchange_hat(req):
    """Green coins to points: exchangeNum points cost exchangeNum * coin_exchange coins."""
    account, n = req.get("account") or "", _exchange_num(req)
    if n is None:
        return _fail("请输入正确的积分数")
    coins = n * _rate("coin_exchange")
    w = wallet(account)
    if w["coin"] < coins:
        return _fail("绿币不足")
    w["coin"] -= coins
    _coin_record(account, -coins, "绿币兑换积分")
    add_points(account, 1, n, "绿币兑换积分", 11)
    return _ok(None, "兑换成功")


@route("/hzapp/store/points/hatRecord")
def hat_record(req):
    return _ok(_page(req, wallet(req.get("account") or "")["records"]))


def order_sign(p):
    """The sign as PlaceOrderPresenter makes it: MD5 of salt, account, goods, amounts, pay type, coins."""
    text = NET_SALT + "".join(str(p.get(k, "")) for k in
                              ("account", "goodsId", "goodsAmount", "postage", "totalAmount", "payType", "coinUsed"))
    return hashlib.md5(text.encode("utf-8")).hexdigest()


@route("/hzapp/store/order/createOrder")
def create_order(req):
    p = req.json or {}
    if p.get("sign") != order_sign(p):
        return _fail("签名错误")
    account, g = p.get("account") or "", _goods(p.get("goodsId"))
    if g is None:
        return _fail("商品不存在")
    num, coin_used = int(p.get("buyNum") or 0), int(p.get("coinUsed") or 0)
    if num < 1 or num > g["stock"]:
        return _fail("库存不足")
    if not p.get("recipient") or not p.get("mobile") or not p.get("address"):
        return _fail("请填写收货地址")
    w = wallet(account)
    if coin_used < 0 or coin_used > w["coin"] or coin_used > g["maxCoin"]:
        return _fail("绿币不足或超出该商品可用绿币")
    goods_amount = g["price"] * num - coin_used / _rate("coin_cost")
    total = float(p.get("totalAmount") or 0)
    if abs(float(p.get("goodsAmount") or 0) - goods_amount) > 0.005 or abs(total - goods_amount - g["postage"]) > 0.005:
        return _fail("订单金额错误")
    if p.get("payType") == PAY_COIN and total > 0:
        return _fail("绿币不足以支付该订单")
    SERIAL["order"] += 1
    order = {"id": str(SERIAL["order"]), "orderId": str(202400000 + SERIAL["order"]), "account": account,
             "goodsId": g["id"], "goodsName": g["name"], "thumbUrl": g["thumbUrl"], "price": g["price"],
             "postage": g["postage"], "totalAmount": total, "buyNum": num, "coinUsed": coin_used,
             "payType": p.get("payType"), "status": 0, "payTimeout": _now(30 * 60), "receiveTimeout": "",
             "recipient": p.get("recipient"), "mobile": p.get("mobile"), "address": p.get("address"),
             "createTime": _now()}
    ORDERS.append(order)
    g["stock"] -= num
    if coin_used:
        w["coin"] -= coin_used
        _coin_record(account, -coin_used, "商品抵扣", order["orderId"])
    return _ok({"orderId": int(order["orderId"]), "notifyUrl": _notify_url(req, order["payType"])})


def _notify_url(req, pay_type):
    return absolute(req, "/hzapp/store/order/payNotify?payType=%s" % pay_type)


@route("/hzapp/store/order/queryCallbackUrl")
def query_callback_url(req):
    return _ok({"notifyUrl": _notify_url(req, req.get("payType") or "")})


def _order(key, value):
    return next((o for o in ORDERS if o[key] == str(value)), None)


@route("/hzapp/store/order/notifyOrderStatus")
def notify_order_status(req):
    """The app reports a payment. An order the coins pay in full is paid at once, and this stand-in's
    merchant ships it at once (status 6, to be received within 7 days). Paid online, the order waits
    for the payment service's own notice (status 4), which can't come here."""
    order = _order("orderId", req.get("orderId"))
    if order is None:
        return _fail("订单不存在")
    if order["status"] == 0:
        if order["payType"] == PAY_COIN and order["totalAmount"] <= 0:
            order["status"], order["receiveTimeout"] = 6, _now(7 * 24 * 3600)
        else:
            order["status"] = 4
    return _ok({"status": order["status"]})


@route("/hzapp/store/order/list")
def order_list(req):
    account = req.get("account") or ""
    mine = [o for o in reversed(ORDERS) if o["account"] == account]
    return _ok([dict(o, thumbUrl=absolute(req, o["thumbUrl"])) for o in _page(req, mine)])


@route("/hzapp/store/order/receiveGoods")
def receive_goods(req):
    order = _order("id", (req.json or {}).get("id"))
    if order is None:
        return _fail("订单不存在")
    if order["status"] != 6:
        return _fail("订单未发货，不能确认收货")
    order["status"] = 7
    return _ok(None, "已确认收货")


def _address_fields(p):
    missing = next((name for key, name in (("recipient", "收货人"), ("mobile", "手机号码"), ("address", "地址"))
                    if not str(p.get(key) or "").strip()), None)
    return ("请填写" + missing) if missing else None


def _set_default(account, address):
    """A default address (isDefault 1) makes the account's other addresses not default."""
    if int(address.get("isDefault") or 0) == 1:
        for a in ADDRESSES.get(account, []):
            a["isDefault"] = 1 if a is address else 0


FIELDS = ("recipient", "mobile", "address", "province", "city", "district", "area", "isDefault")


@route("/hzapp/store/address/list")
def address_list(req):
    return _ok(ADDRESSES.get(req.get("account") or "", []))


@route("/hzapp/store/address/add")
def address_add(req):
    p = req.json or {}
    error = _address_fields(p)
    if error:
        return _fail(error)
    account = p.get("account") or ""
    SERIAL["address"] += 1
    address = {"id": SERIAL["address"], "account": account, "userId": p.get("userId") or 0}
    address.update({k: p.get(k, "") for k in FIELDS})
    ADDRESSES.setdefault(account, []).append(address)
    _set_default(account, address)
    return _ok(None, "保存成功")


@route("/hzapp/store/address/update")
def address_update(req):
    p = req.json or {}
    account = p.get("account") or ""
    address = next((a for a in ADDRESSES.get(account, []) if str(a["id"]) == str(p.get("id"))), None)
    if address is None:
        return _fail("地址不存在")
    error = _address_fields(p)
    if error:
        return _fail(error)
    address.update({k: p.get(k, "") for k in FIELDS})
    _set_default(account, address)
    return _ok(None, "修改成功")


@route("/hzapp/asset/userRec/queryRemainCoupon")
def query_remain_coupon(req):
    """The coupons an account holds; onlyCoupon 1 keeps the coupons alone (not the ride tickets)."""
    account = req.get("account") or ""
    items = [dict(c, account=account, imgUrl=absolute(req, c["imgUrl"])) for c in CONFIG["coupons"]
             if str(req.get("onlyCoupon") or 0) != "1" or c["onlyCoupon"] == 1]
    items += TIMED.get(account, [])
    return {"code": 1, "msg": "成功", "count": len(items), "data": items}


@route("/hzapp/asset/backoffice/timedCoupon")
def timed_coupon(req):
    account = req.get("account") or ""
    TIMED.setdefault(account, []).append({
        "goodsId": 12, "goodsName": "限时乘车券", "quantity": 1, "imgUrl": absolute(req, "/img/store_coupon.png"),
        "scene": 3, "type": 0, "onlyCoupon": 0, "account": account,
        "disValidTime": _now(int(req.get("seconds") or 0))})
    return _ok()


@route("/hzapp/store/backoffice/failNext")
def fail_next(req):
    path, reply = req.get("path"), req.get("reply")
    handler = ROUTES[path]

    def once(r):
        ROUTES[path] = handler
        return _fail("服务繁忙") if reply == "code" else Reply({"code": 500, "msg": "服务繁忙"}, status=500)
    ROUTES[path] = once
    return _ok()


images("store_")
route("/wushan0.jpg")(png("store_coupon.png"))   # the ride coupon's picture that MyCouponActivity names
