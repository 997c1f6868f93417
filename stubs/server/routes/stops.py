"""One stop one code, nearby stations with the next bus, and the student card.

One stop one code: a stop's QR code reads "...?station=<name>&sxx=<stop id>" (the id of the stop in
data/bus_lines.json); useStationQrCode counts the scans, findImportStation gives the stop's name in
the line data (its alias), getLineByCode the line directions that stop there.
Nearby: queryNearbyStationWithLine lists the stops near a position (distances from the
coordinates) with the lines through them; queryLineNextBusTime the next departure of lines.
Student card: the cards bound per account (BOUND), bind/unbind, and a card's rides
(queryEntityCardUsedRec), which the card readers of the buses would have recorded.
"""
import math
import random
import time
from datetime import datetime, timedelta

from server import route
from routes.bus import DATA, LINES, STATIONS, app_stations, departures

NEARBY_METRES = 1500
NEARBY_MAX = 8

SCANS = {}      # stop id -> times its code was scanned
BOUND = {}      # account -> [{"cardNo", "name", "idNo", "cid", "bindTime"}]


def metres(lat1, lng1, lat2, lng2):
    p1, p2 = math.radians(lat1), math.radians(lat2)
    h = math.sin((p2 - p1) / 2) ** 2 + math.cos(p1) * math.cos(p2) * math.sin(math.radians(lng2 - lng1) / 2) ** 2
    return 2 * 6371000 * math.asin(min(1.0, math.sqrt(h)))


def station_by_id(idx):
    return next((s for s in DATA["stations"] if str(s["id"]) == str(idx).strip()), None)


def ok(result, message="操作成功"):
    return {"success": True, "code": 200, "message": message, "result": result}


def fail(message):
    return {"success": False, "code": 500, "message": message, "result": None}


# ---- one stop one code ----

@route("/app-services/sys/QRCode/useStationQrCode")
def use_station_qr_code(req):
    idx = str(req.get("stationIdx", ""))
    SCANS[idx] = SCANS.get(idx, 0) + 1
    return ok(SCANS[idx])


@route("/app-services/import/findImportStation")
def find_import_station(req):
    s = station_by_id(req.get("stationIndex", ""))
    records = [{"stationIndex": s["id"], "stationName": s["name"], "stationAlias": s["name"]}] if s else []
    return ok({"records": records, "total": len(records), "current": 1, "size": 10})


@route("/app-services/line/getLineByCode")
def get_line_by_code(req):
    """The line directions that stop at the code's stop (not those that only end there)."""
    s = station_by_id(req.get("sxx", "")) or STATIONS.get(req.get("stationName", ""))
    if s is None:
        return fail("未查询到该站点")
    rows = []
    for l in LINES:
        for d in l["directions"]:
            if s["name"] not in d["stations"][:-1]:
                continue
            rows.append({"lineCode": l["lineCode"], "lineName": l["lineName"], "sxx": str(d["sxx"]),
                         "lineType": l["lineType"], "beginStation": d["stations"][0],
                         "endStation": d["stations"][-1], "stationMiddle": d.get("middleStation") or ""})
    return ok(rows)


# ---- nearby stations ----

@route("/app-services/line/queryNearbyStationWithLine")
def query_nearby_station_with_line(req):
    """The stops within NEARBY_METRES of the position, nearest first, each with its lines: per line
    the up direction (sxx 0), or the down one where the stop ends the up direction."""
    lat, lng = float(req.get("latitude")), float(req.get("longitude"))
    near = sorted((metres(lat, lng, s["lat"], s["lng"]), s["name"]) for s in DATA["stations"])
    out = []
    for dist, name in near:
        if dist > NEARBY_METRES or len(out) >= NEARBY_MAX:
            break
        s = STATIONS[name]
        passing = []
        for l in LINES:
            d = next((d for d in l["directions"] if name in d["stations"][:-1]), None)
            if d is None:
                continue
            passing.append({"lineCode": l["lineCode"], "lineName": l["lineName"], "sxx": d["sxx"],
                            "beginStation": d["stations"][0], "endStation": d["stations"][-1],
                            "lat": str(s["lat"]), "lon": str(s["lng"]),
                            "simpleStationList": [{"stationName": a["stationName"], "stationOrder": a["stationOrder"]}
                                                  for a in app_stations(l, d["sxx"])]})
        out.append({"stationName": name, "stationId": s["id"], "distance": round(dist), "passLineSxxList": passing})
    return ok(out)


@route("/app-services/line/queryLineNextBusTime")
def query_line_next_bus_time(req):
    """The next departure (HH:mm) from the first stop of each asked line direction; "" when the day's last has left."""
    asked = req.json if isinstance(req.json, list) else []
    now = datetime.now()
    minute = now.hour * 60 + now.minute
    out = []
    for a in asked:
        l = next((l for l in LINES if l["lineCode"] == str(a.get("lineCode"))), None)
        if l is None:
            continue
        sxx = int(a.get("upDown") or 0)
        later = [m for m in departures(l, sxx) if m >= minute]
        out.append({"lineCode": l["lineCode"], "upDown": sxx,
                    "nextTime": "%02d:%02d" % divmod(later[0], 60) if later else ""})
    return ok(out)


# ---- student card ----

def reply(success, msg, data=None):
    return {"success": success, "msg": msg, "code": 200 if success else 500, "data": data}


@route("/hzapp/getuiBind/queryBoundList")
def query_bound_list(req):
    account = req.get("account") or ""
    page, limit = int(req.get("page") or 1), int(req.get("limit") or 10)
    cards = BOUND.get(account, [])
    rows = [{"cardNo": c["cardNo"], "name": c["name"], "bindTime": c["bindTime"]}
            for c in cards[(page - 1) * limit:page * limit]]
    return reply(True, "查询成功", rows)


@route("/hzapp/getuiBind/bind")
def bind(req):
    account = req.get("account") or ""
    card_no = (req.get("cardNo") or "").strip()
    if not account:
        return reply(False, "请先登录")
    if not card_no or not req.get("name") or not req.get("idNo"):
        return reply(False, "姓名、卡号和身份证号不能为空")
    cards = BOUND.setdefault(account, [])
    if any(c["cardNo"] == card_no for c in cards):
        return reply(False, "该卡已绑定")
    cards.append({"cardNo": card_no, "name": req.get("name"), "idNo": req.get("idNo"),
                  "cid": req.get("cid") or "", "bindTime": int(time.time() * 1000)})
    return reply(True, "绑定成功")


@route("/hzapp/getuiBind/unbind")
def unbind(req):
    cards = BOUND.get(req.get("account") or "", [])
    card = next((c for c in cards if c["cardNo"] == req.get("cardNo")), None)
    if card is None:
        return reply(False, "该卡未绑定")
    cards.remove(card)
    return reply(True, "解绑成功")


def card_rides(card_no):
    """The card's rides of the last days, newest first, as the buses' card readers record them:
    the same card always gets the same rides."""
    rnd = random.Random(card_no)
    today = datetime.now().replace(hour=0, minute=0, second=0, microsecond=0)
    rides = []
    for back in range(1, 15):
        if rnd.random() < 0.4:
            continue
        day = today - timedelta(days=back)
        for minute in sorted(rnd.sample(range(6 * 60 + 30, 18 * 60), 2), reverse=True):
            l = rnd.choice(LINES)
            d = rnd.choice(l["directions"])
            stop = rnd.choice(d["stations"][:-1])
            price = float(l.get("price", "2元").rstrip("元"))
            t = day + timedelta(minutes=minute, seconds=rnd.randrange(60))
            rides.append({"cph": "本A%05d" % rnd.randrange(100000), "icxfbZpmc": "%s %s" % (l["lineName"], stop),
                          "icxfbJe": "%.2f" % price, "icxfbRq": t.strftime("%Y%m%d"), "icxfbSj": t.strftime("%H%M%S"),
                          "lineCode": l["lineCode"]})
    return rides


@route("/hy-pay-api/icxfb/queryEntityCardUsedRec")
def query_entity_card_used_rec(req):
    card_no = str(req.get("cardNo") or "")
    if not card_no:
        return reply(False, "卡号不能为空")
    page, size = int(req.get("pageNo") or 1), int(req.get("pageSize") or 10)
    return reply(True, "查询成功", card_rides(card_no)[(page - 1) * size:page * size])
