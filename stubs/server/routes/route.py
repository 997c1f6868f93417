"""Map services: what the AMap stand-ins in stubs/java ask instead of AMap's servers.
/amap/place: places by keyword, /amap/regeo: the address at a point (both from data/stops_places.json);
/amap/transit: bus routes between two points, computed from the lines and stations of
data/bus_lines.json: walk to a stop near the start, ride a line (or two, changing at a shared stop),
walk on to the end; distances from the coordinates, times from walking and bus speeds.
Points are given as "lng,lat", as AMap's web services take them.
"""
import math

from server import route, data
from routes.bus import LINES, STATIONS, SPEED_KMH, DWELL_MIN

PLACES = data("stops_places.json")
WALK_MPS = 1.2          # walking speed, metres per second
WALK_MAX = 2000         # farthest walk to or from a stop, metres
MAX_PATHS = 5


def metres(lat1, lng1, lat2, lng2):
    p1, p2 = math.radians(lat1), math.radians(lat2)
    h = math.sin((p2 - p1) / 2) ** 2 + math.cos(p1) * math.cos(p2) * math.sin(math.radians(lng2 - lng1) / 2) ** 2
    return 2 * 6371000 * math.asin(min(1.0, math.sqrt(h)))


def point(text):
    lng, lat = (float(x) for x in str(text).split(","))
    return lat, lng


def place_json(p):
    return {"title": p["title"], "address": p["address"], "district": p["district"],
            "province": PLACES["province"], "city": PLACES["city"], "lat": p["lat"], "lng": p["lng"]}


@route("/amap/place")
def place_search(req):
    """Places whose name (first) or address holds the keywords, a page of them."""
    key = (req.get("keywords") or "").strip()
    if not key:
        return {"status": "1", "count": 0, "pois": []}
    found = [p for p in PLACES["places"] if key in p["title"]] + \
            [p for p in PLACES["places"] if key not in p["title"] and key in p["address"]]
    size = int(req.get("offset") or 20)
    page = int(req.get("page") or 0)
    return {"status": "1", "count": len(found), "pois": [place_json(p) for p in found[page * size:(page + 1) * size]]}


def nearest_place(lat, lng):
    return min(PLACES["places"], key=lambda p: metres(lat, lng, p["lat"], p["lng"]))


@route("/amap/regeo")
def regeo(req):
    """The address at a point: the nearest place's, or only its district when none is within radius."""
    lat, lng = point(req.get("location"))
    radius = float(req.get("radius") or 1000)
    p = nearest_place(lat, lng)
    region = PLACES["province"] + PLACES["city"] + p["district"]
    near = metres(lat, lng, p["lat"], p["lng"]) <= radius
    return {"status": "1", "address": {
        "province": PLACES["province"], "city": PLACES["city"], "district": p["district"],
        "formatAddress": region + (p["address"] + p["title"] if near else ""),
        "aoiName": p["title"] if near else ""}}


# ---- bus routes ----

def station_json(name):
    s = STATIONS[name]
    return {"name": name, "lat": s["lat"], "lng": s["lng"]}


def ride_metres(seq, i, j):
    return sum(metres(STATIONS[seq[k]]["lat"], STATIONS[seq[k]]["lng"],
                      STATIONS[seq[k + 1]]["lat"], STATIONS[seq[k + 1]]["lng"]) for k in range(i, j))


def rides():
    """Every ride possible: (line, direction, stop index on, stop index off)."""
    for l in LINES:
        for d in l["directions"]:
            seq = d["stations"]
            for i in range(len(seq) - 1):
                for j in range(i + 1, len(seq)):
                    if seq[j] == seq[i]:
                        break
                    yield l, d, i, j


def ride_json(l, d, i, j):
    seq = d["stations"]
    dist = ride_metres(seq, i, j)
    secs = dist / (SPEED_KMH / 3.6) + (j - i) * DWELL_MIN * 60 + d["interval"] * 30  # half an interval's wait
    return {"name": "%s(%s--%s)" % (l["lineName"], seq[0], seq[-1]), "lineCode": l["lineCode"],
            "departure": station_json(seq[i]), "arrival": station_json(seq[j]),
            "passStations": [station_json(n) for n in seq[i + 1:j]],
            "distance": round(dist), "duration": round(secs)}


def walk_json(a, b):
    dist = metres(a[0], a[1], b[0], b[1])
    return {"distance": round(dist), "duration": round(dist / WALK_MPS),
            "origin": {"lat": a[0], "lng": a[1]}, "destination": {"lat": b[0], "lng": b[1]}}


def at(name):
    return STATIONS[name]["lat"], STATIONS[name]["lng"]


def path_json(start, end, legs):
    """legs: ride_json dicts in order; walks go before the first, between (when the stops differ) and after."""
    steps, here = [], start
    for r in legs:
        stop = (r["departure"]["lat"], r["departure"]["lng"])
        steps.append({"walk": walk_json(here, stop) if here != stop else None, "busLine": r})
        here = (r["arrival"]["lat"], r["arrival"]["lng"])
    steps.append({"walk": walk_json(here, end), "busLine": None})
    walk = sum(s["walk"]["distance"] for s in steps if s["walk"])
    return {"steps": steps, "walkDistance": walk,
            "distance": walk + sum(r["distance"] for r in legs),
            "duration": sum(s["walk"]["duration"] for s in steps if s["walk"]) + sum(r["duration"] for r in legs)}


@route("/amap/transit")
def transit(req):
    """Bus routes from origin to destination: direct rides and rides with one change, the best per
    line (pair), ordered by the strategy: 0 quickest, 2 fewest changes, 3 least walking."""
    start, end = point(req.get("origin")), point(req.get("destination"))
    strategy = int(req.get("strategy") or 0)
    if metres(start[0], start[1], end[0], end[1]) < 1:
        return {"status": "1", "count": 0, "paths": []}
    near_start = {n for n in STATIONS if metres(start[0], start[1], *at(n)) <= WALK_MAX}
    near_end = {n for n in STATIONS if metres(end[0], end[1], *at(n)) <= WALK_MAX}
    all_rides = list(rides())
    best = {}

    def offer(key, legs):
        p = path_json(start, end, legs)
        if key not in best or p["duration"] < best[key]["duration"]:
            best[key] = p

    for l, d, i, j in all_rides:
        seq = d["stations"]
        if seq[i] in near_start and seq[j] in near_end:
            offer((l["lineCode"],), [ride_json(l, d, i, j)])
    if not best or strategy != 2:
        firsts = [r for r in all_rides if r[1]["stations"][r[2]] in near_start]
        seconds = [r for r in all_rides if r[1]["stations"][r[3]] in near_end]
        for l1, d1, i1, j1 in firsts:
            change = d1["stations"][j1]
            for l2, d2, i2, j2 in seconds:
                if l2 is l1 or d2["stations"][i2] != change:
                    continue
                offer((l1["lineCode"], l2["lineCode"]), [ride_json(l1, d1, i1, j1), ride_json(l2, d2, i2, j2)])
    order = {0: lambda p: p["duration"],
             2: lambda p: (len(p["steps"]), p["duration"]),
             3: lambda p: (p["walkDistance"], p["duration"])}.get(strategy, lambda p: p["duration"])
    paths = sorted(best.values(), key=order)[:MAX_PATHS]
    return {"status": "1", "count": len(paths), "paths": paths}
