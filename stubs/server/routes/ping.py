from server import route


@route("/ping")
def ping(req):
    return {"code": 1, "msg": "ok"}
