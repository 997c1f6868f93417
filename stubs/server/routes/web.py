"""The H5 pages the app opens in its web views (/smarth5/#/PAGE?account=...): charter bus, repair, ad business,
cloud card spending and the points mall. Each is a plain page whose buttons call the app's JS interface "app"."""
from server import route, page

PAGES = {
    "charterBus": ("包车服务", "填写包车需求：出发地、目的地、日期与人数，客服会与您联系。", []),
    "repair": ("车辆报修", "描述车辆问题与所在线路、车牌号，提交后维修部门处理。", []),
    "adBusiness": ("广告业务", "公交车身、站台与车载屏广告投放咨询。", []),
    "cloudCardConsume": ("云卡消费记录", "近期云卡乘车消费记录。", []),
    "couponUsageRecord": ("券使用记录", "已使用的乘车券与充值券。", []),
    "shop": ("积分商城", "用积分兑换乘车券与商品。",
             [("去兑换绿帽子/积分", "exchangeCoin"), ("兑换乘车券", "isExchangeSuccess"), ("兑换失败示例", "isExchangeError")]),
}

HTML = """<!DOCTYPE html><html><head><meta charset="utf-8"><meta name="viewport" content="width=device-width">
<title>H5</title></head><body style="font-family:sans-serif;margin:16px">
<h2 id="title"></h2><p id="text"></p><p id="account" style="color:#666"></p><div id="buttons"></div>
<button id="back" onclick="app.pageBack()">返回</button>
<script>
var pages = %s;
var h = location.hash.replace(/^#\\/?/, ""), name = h.split("?")[0], q = h.split("?")[1] || "";
var p = pages[name] || ["页面", "", []];
document.title = p[0];
document.getElementById("title").textContent = p[0];
document.getElementById("text").textContent = p[1];
var m = /account=([^&]*)/.exec(q);
if (m && m[1]) document.getElementById("account").textContent = "账号：" + decodeURIComponent(m[1]);
p[2].forEach(function (b) {
  var e = document.createElement("button"); e.textContent = b[0];
  e.onclick = function () { app[b[1]](); }; document.getElementById("buttons").appendChild(e);
});
</script></body></html>"""


@route("/smarth5/", "/smarth5")
def h5(req):
    import json
    return page(HTML % json.dumps(PAGES, ensure_ascii=False))
