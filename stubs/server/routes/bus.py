"""Bus lines: line and station search, a line's stations and first/last bus
(getLineStation), the buses running on a line (they move with the clock), run times, the day's
departures, line notices, a random advert, favourite lines per account, micro-station booking.

The lines come from data/bus_lines.json (stops in travel order). Other modules may use:
LINES, STATIONS (name -> {id, name, lat, lng}), line(code), app_stations(line, sxx),
buses(now=None) and FAVOURITES (account -> list of favourite lines, as selectByAccount gives them).

How the app numbers stops: a direction's stations are listed by stationOrder 1..n; for sxx 0 in
travel order, for sxx 1 from the terminus back to the first stop (the app draws that direction
from its last list entry). A bus's passStation is the list number of the stop it reached last,
leftDistance the part (0..1) of the way to the next stop in travel order.
"""
import math
import random
import time
from datetime import datetime

from server import route, data, Reply
from routes.home import ADVERTS, absolute

DATA = data("bus_lines.json")
LINES = DATA["lines"]
STATIONS = {s["name"]: s for s in DATA["stations"]}
SPEED_KMH = 20.0      # average speed between stops
DWELL_MIN = 0.5       # minutes at each stop

FAVOURITES = {}       # account -> [{lineName, lineNumber, startingStation, terminus, upOrDown, lineType}]
BOOKINGS = []         # DispatchService/appstationmsg/v1 requests (ptype 0 book, 2 cancel), in order
MICRO_STATION = []    # hzapp/other/microStation/useMicroStation requests, in order


def line(code):
    for l in LINES:
        if l["lineCode"] == str(code):
            return l
    return None


def direction(l, sxx):
    return l["directions"][int(sxx)]


def km(a, b):
    sa, sb = STATIONS[a], STATIONS[b]
    dy = (sa["lat"] - sb["lat"]) * 111.2
    dx = (sa["lng"] - sb["lng"]) * 111.2 * math.cos(math.radians(sa["lat"]))
    return math.hypot(dx, dy)


def app_stations(l, sxx):
    """The stations of a direction as getLineStation lists them (see the module's note)."""
    d = direction(l, sxx)
    seq = d["stations"] if int(sxx) == 0 else list(reversed(d["stations"]))
    out = []
    for i, name in enumerate(seq):
        s = STATIONS[name]
        out.append({"sxx": str(sxx), "stationName": name, "stationOrder": i + 1,
                    "staDis": "%.2f" % (km(seq[i - 1], name) if i else 0.0),
                    "middleMark": 1 if d.get("middleStation") == name else 0,
                    "lat": s["lat"], "lon": s["lng"], "stationId": s["id"]})
    return out


def hhmm(t):
    return int(t[:2]) * 60 + int(t[2:])


def departures(l, sxx):
    """Minutes after midnight of the day's departures from the first stop."""
    d = direction(l, sxx)
    return list(range(hhmm(d["beginTime"]), hhmm(d["endTime"]) + 1, d["interval"]))


def leg_minutes(seq):
    return [km(seq[i], seq[i + 1]) / SPEED_KMH * 60 + DWELL_MIN for i in range(len(seq) - 1)]


def buses(now=None, code=None, sxx=None):
    """The buses on the road at `now` (a datetime): trips of today and of yesterday evening."""
    now = now or datetime.now()
    minute = now.hour * 60 + now.minute + now.second / 60.0
    out = []
    for l in LINES:
        if code is not None and l["lineCode"] != str(code):
            continue
        for d in l["directions"]:
            if sxx is not None and d["sxx"] != int(sxx):
                continue
            seq = d["stations"]
            legs = leg_minutes(seq)
            n = len(seq)
            for day in (-1440, 0):
                for trip, start in enumerate(departures(l, d["sxx"])):
                    elapsed = minute - (start + day)
                    if elapsed < 0 or elapsed >= sum(legs):
                        continue
                    k = 0
                    while elapsed >= legs[k]:
                        elapsed -= legs[k]
                        k += 1
                    part = max(0.0, (elapsed - DWELL_MIN) / (legs[k] - DWELL_MIN))
                    number = "%02d" % (trip % 12 + 1 + 20 * d["sxx"])
                    out.append({"lineCode": l["lineCode"], "sxx": str(d["sxx"]),
                                "busCode": "B%s%s" % (l["lineCode"].zfill(2), number),
                                "busbm": l["lineCode"] + number,
                                "passStation": k + 1 if d["sxx"] == 0 else n - k,
                                "leftDistance": "%.2f" % part,
                                "speed": "%.0f" % (0 if part == 0 else SPEED_KMH + trip % 3 * 6),
                                "showCPH": "1", "runType": "1"})
    return out


def line_row(l, sxx):
    d = direction(l, sxx)
    return {"lineCode": l["lineCode"], "lineName": l["lineName"], "lineType": l["lineType"],
            "sxx": int(sxx), "beginStation": d["stations"][0], "endStation": d["stations"][-1]}


# ---- line data (ConstData.constDataURL) ----

@route("/hzapp/busLine/line!getLineStation.shtml")
def get_line_station(req):
    """A line's two directions, their stations and first/last bus; empty lists for no such line."""
    l = line(req.get("lineCode", ""))
    if l is None:
        return {"lineList": [], "stationList": [], "busTimeList": []}
    return {"lineList": [line_row(l, 0), line_row(l, 1)],
            "stationList": app_stations(l, 0) + app_stations(l, 1),
            "busTimeList": [{"sxx": str(d["sxx"]), "beginTime": d["beginTime"], "endTime": d["endTime"]}
                            for d in l["directions"]]}


@route("/hzapp/busLine/line!getLineList.shtml")
def get_line_list(req):
    """The lines whose number or name holds lineName (all lines for an empty one)."""
    key = (req.get("lineName") or "").strip()
    rows = [line_row(l, 0) for l in LINES if key in l["lineCode"] or key in l["lineName"]]
    return {"success": True, "lineList": rows}


@route("/hzapp/busLine/line!getStationList.shtml")
def get_station_list(req):
    """The stops whose name holds stationName, each with the lines that stop there."""
    key = (req.get("stationName") or "").strip()
    rows = []
    for s in DATA["stations"]:
        if key in s["name"]:
            names = [l["lineName"] for l in LINES if any(s["name"] in d["stations"] for d in l["directions"])]
            rows.append({"stationName": s["name"], "lat": s["lat"], "lon": s["lng"], "lineNames": names})
    return {"success": True, "stationList": rows}


@route("/hzapp/busLine/line!getStationLine.shtml")
def get_station_line(req):
    """The line directions that stop at stationName, with how many stops away the next bus is."""
    name = req.get("stationName", "")
    rows = []
    running = buses()
    for l in LINES:
        for d in l["directions"]:
            if name not in d["stations"] or d["stations"][-1] == name:
                continue
            row = line_row(l, d["sxx"])
            stop = next(s for s in app_stations(l, d["sxx"]) if s["stationName"] == name)["stationOrder"]
            gaps = [stop - b["passStation"] if d["sxx"] == 0 else b["passStation"] - stop
                    for b in running if b["lineCode"] == l["lineCode"] and b["sxx"] == str(d["sxx"])]
            gaps = [g for g in gaps if g >= 0]
            row["stationOrder"] = stop
            row["leftStation"] = min(gaps) if gaps else -1
            rows.append(row)
    return {"success": True, "lineList": rows}


# ---- real-time service (ConstData.goURL) ----

@route("/busService")
def bus_positions(req):
    return buses(code=req.get("lineCode", ""), sxx=req.get("sxx", "0"))


@route("/busService/GetAllXLRunData")
def all_bus_positions(req):
    out = buses()
    for b in out:
        b["sxx"] = int(b["sxx"])
    return out


@route("/busService/GetXL/RunInfo")
def run_info(req):
    l = line(req.get("xl", ""))
    if l is None:
        return {"RunTime": ""}
    d = direction(l, req.get("sxx", "0"))
    t = lambda x: x[:2] + ":" + x[2:]
    return {"RunTime": t(d["beginTime"]) + "---" + t(d["endTime"])}


@route("/busService/getLineBusTimeList")
def bus_time_list(req):
    """The departures of the line on queryDate (both directions); an empty body when it doesn't run."""
    l = line(req.get("lineCode", ""))
    if l is None:
        return Reply("", ctype="text/plain;charset=utf-8")
    return [{"sxx": str(d["sxx"]), "departTime": "%02d:%02d" % divmod(m, 60)}
            for d in l["directions"] for m in departures(l, d["sxx"])]


@route("/busService/GetXL/Notice")
def line_notice(req):
    l = line(req.get("xl", ""))
    items = l["notices"] if l else []
    begin = max(int(req.get("B") or 1), 1) - 1
    size = int(req.get("Len") or 10)
    day = (req.get("Date") or time.strftime("%Y-%m-%d"))[:10]
    return {"code": 1, "msg": "成功",
            "data": [{"content": c, "lineCode": l["lineCode"], "date": day} for c in items[begin:begin + size]]}


@route("/hzapp/push/advertisingContent/getRandomAdvertising")
def random_advert(req):
    ad = random.choice([a for a in ADVERTS["top"]])
    return {"code": 1, "msg": "成功", "data": dict(ad, picturesTexts=absolute(req, ad["picturesTexts"]),
                                                   connectionAddress=absolute(req, ad.get("connectionAddress", "")))}


# ---- favourite lines ----

def _upordown(req):
    try:
        return int(float(req.get("upOrDown", 0)))
    except ValueError:
        return 0


@route("/hzapp/lineCollection/selectByAccount")
def select_by_account(req):
    return {"success": True, "code": 1, "msg": "成功", "data": FAVOURITES.get(req.get("account") or "", [])}


@route("/hzapp/lineCollection/joinCollection")
def join_collection(req):
    account = req.get("account") or ""
    if not account:
        return {"success": False, "code": 0, "msg": "请先登录"}
    favs = FAVOURITES.setdefault(account, [])
    code, sxx = req.get("lineNumber", ""), _upordown(req)
    if any(f["lineNumber"] == code and f["upOrDown"] == sxx for f in favs):
        return {"success": False, "code": 0, "msg": "该线路已收藏"}
    l = line(code)
    favs.append({"lineName": req.get("lineName") or (l["lineName"] if l else code), "lineNumber": code,
                 "startingStation": req.get("startingStation", ""), "terminus": req.get("terminus", ""),
                 "upOrDown": sxx, "lineType": int(req.get("lineType") or (l["lineType"] if l else 1))})
    return {"success": True, "code": 1, "msg": "收藏成功"}


@route("/hzapp/lineCollection/cancelCollection")
def cancel_collection(req):
    favs = FAVOURITES.get(req.get("account") or "", [])
    code, sxx = req.get("lineNumber", ""), _upordown(req)
    kept = [f for f in favs if not (f["lineNumber"] == code and f["upOrDown"] == sxx)]
    if len(kept) == len(favs):
        return {"success": False, "code": 0, "msg": "未收藏该线路"}
    FAVOURITES[req.get("account")] = kept
    return {"success": True, "code": 1, "msg": "已取消收藏"}


# ---- micro-station booking ----

@route("/DispatchService/appstationmsg/v1")
def station_message(req):
    """Booking (ptype 0) or its cancelling (ptype 2) of a stop on a bus; the request is signed."""
    body = req.json or {}
    need = ("issuer", "userid", "timestamp", "linecode", "buscode", "updownline", "fromstation", "tostation",
            "ptype", "sign")
    if any(not body.get(k) for k in need):
        return {"code": 1, "msg": "参数不完整"}
    BOOKINGS.append(dict(body))
    return {"code": 0, "msg": "成功"}


@route("/hzapp/other/microStation/useMicroStation")
def use_micro_station(req):
    body = req.json or {}
    if not body.get("account") or not body.get("lineCode"):
        return {"code": 0, "success": False, "msg": "参数不完整"}
    MICRO_STATION.append(dict(body, time=datetime.now().strftime("%Y-%m-%d %H:%M:%S")))
    return {"code": 1, "success": True, "msg": "预约成功"}


@route("/hzapp/busLine/bookings")
def bookings(req):
    """What was booked and cancelled, for checking by hand and by the tests."""
    return {"bookings": BOOKINGS, "microStation": MICRO_STATION}
