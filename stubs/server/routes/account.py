"""Accounts: SMS codes, register, log in (password MD5 or SMS code), checkPhone, change and reset
the password, log out, and the agreement pages. USERS and SESSIONS are read by other modules:
USERS[phone] = {"userId", "phone", "password" (MD5 hex)}; session_phone(req) gives the logged-in phone."""
import secrets

from server import route, page, Reply

USERS = {      # phone -> {"userId": int, "phone": str, "password": md5 hex}
    # an account from before the password rules, with a weak password (123456): the home page asks to change it
    "13800000000": {"userId": 1000, "phone": "13800000000", "password": "e10adc3949ba59abbe56e057f20f883e"},
}
CODES = {}      # phone -> the last SMS code issued, accepted once
SESSIONS = {}   # session id -> phone
COOKIE = "JSESSIONID"


def use_code(phone, code):
    """True when code is the one issued for phone; it is then spent."""
    if phone and code and CODES.get(phone) == code:
        del CODES[phone]
        return True
    return False


def session_phone(req):
    """The phone of the session whose cookie the request carries, or None."""
    for part in (req.headers.get("Cookie") or "").split(";"):
        name, _, value = part.strip().partition("=")
        if name == COOKIE:
            return SESSIONS.get(value)
    return None


@route("/sms/issue")
def sms_issue(req):
    CODES[req.get("phone", "")] = req.get("code", "")
    return {"code": 1, "msg": "ok"}


@route("/hzapp/mobile_phone/save")
def register(req):
    phone, password = req.get("phone", ""), req.get("password", "")
    if phone in USERS:
        return {"code": 2, "msg": "该手机号已注册"}
    if not use_code(phone, req.get("code")):
        return {"code": 2, "msg": "验证码错误或已失效"}
    USERS[phone] = {"userId": 1000 + len(USERS) + 1, "phone": phone, "password": password}
    return {"code": 1, "msg": "注册成功"}


@route("/hzapp/app_login")
def login(req):
    account = req.get("account", "")
    user = USERS.get(account)
    if user is None:
        return {"code": 3, "msg": "该手机号未注册"}
    if req.get("loginType") == "2":
        if not use_code(account, req.get("code")):
            return {"code": 3, "msg": "验证码错误或已失效"}
    elif req.get("password") != user["password"]:
        return {"code": 3, "msg": "账号或密码错误"}
    sid = secrets.token_hex(16)
    SESSIONS[sid] = account
    return Reply({"code": 1, "msg": "登录成功", "data": {"userId": user["userId"], "account": account}},
                 headers={"Set-Cookie": "%s=%s; Path=/; HttpOnly" % (COOKIE, sid)})


@route("/hzapp/checkPhone")
def check_phone(req):
    if req.get("phone", "") in USERS:
        return {"code": 1, "msg": "ok"}
    return {"code": 0, "msg": "该手机号未注册"}


def set_password(req):
    phone = req.get("phone", "")
    if phone not in USERS:
        return {"success": False, "code": 0, "msg": "该手机号未注册"}
    if not use_code(phone, req.get("code")):
        return {"success": False, "code": 0, "msg": "验证码错误或已失效"}
    USERS[phone]["password"] = req.get("password", "")
    return {"success": True, "code": 1, "msg": "密码已修改"}


route("/hzapp/app_change_password")(set_password)
route("/hzapp/app_reset_password")(set_password)


@route("/hzapp/appCancellation")
def logout(req):
    for part in (req.headers.get("Cookie") or "").split(";"):
        name, _, value = part.strip().partition("=")
        if name == COOKIE and SESSIONS.pop(value, None):
            return {"success": True, "code": 1, "msg": "已退出登录"}
    return {"success": False, "code": 0, "msg": "登录已失效"}


@route("/xy/yhxy.html", "/xy/yszc.html")
def agreement(req):
    title = "隐私协议" if req.path.endswith("yszc.html") else "用户协议"
    return page("<html><head><meta charset='utf-8'><title>%s</title></head><body><h3>%s</h3>"
                "<p>本页为本地测试服务器提供的%s文本。</p></body></html>" % (title, title, title))
