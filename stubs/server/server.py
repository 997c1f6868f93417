#!/usr/bin/env python3
"""Local stand-in for the app's backends (hzapp, app-services, ICRecharge, the card server and the
rest). One HTTP server answers by path; each module in routes/ adds the calls of one area and keeps
its state in memory, as the real server would, reading its lists from the data files in data/.
The raw TCP top-up server listens one port above the HTTP port.

Usage: python3 stubs/server/server.py [port]   (default 8765)
"""
import importlib, json, os, pkgutil, socketserver, sys, threading, traceback
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import urlsplit, parse_qs

HERE = os.path.dirname(os.path.abspath(__file__))
sys.path.insert(0, HERE)

ROUTES = {}        # path -> handler(req) ; the same handler for every method
TCP_HANDLERS = []  # functions(data: bytes, conn_state: dict) -> bytes | None, for the top-up port
LOCK = threading.RLock()


def route(*paths):
    """Registers a handler for one or more paths (no host, leading '/')."""
    def deco(fn):
        for p in paths:
            ROUTES[p] = fn
        return fn
    return deco


def data(name):
    with open(os.path.join(HERE, "data", name), encoding="utf-8") as f:
        return json.load(f)


class Req:
    """What a handler gets: method, path, query and form fields (one value each), JSON body."""
    def __init__(self, method, path, query, headers, body):
        self.method, self.path, self.headers, self.raw = method, path, headers, body
        self.args = {k: v[0] for k, v in parse_qs(query, keep_blank_values=True).items()}
        self.json = None
        ctype = headers.get("Content-Type", "") or ""
        text = body.decode("utf-8", "replace") if body else ""
        if text.strip()[:1] in ("{", "["):
            try:
                self.json = json.loads(text)
            except ValueError:
                pass
        elif text and ("form" in ctype or "=" in text) and "multipart" not in ctype:
            for k, v in parse_qs(text, keep_blank_values=True).items():
                self.args.setdefault(k, v[0])
        if isinstance(self.json, dict):
            for k, v in self.json.items():
                self.args.setdefault(k, v)

    def get(self, key, default=None):
        return self.args.get(key, default)


class Reply:
    def __init__(self, body, status=200, ctype="application/json;charset=utf-8", headers=None):
        self.body, self.status, self.ctype, self.headers = body, status, ctype, headers or {}


def page(html):
    return Reply(html, ctype="text/html;charset=utf-8")


def png(name):
    """A handler that sends the picture data/<name>."""
    def serve(req):
        with open(os.path.join(HERE, "data", name), "rb") as f:
            return Reply(f.read(), ctype="image/png")
    return serve


def images(prefix):
    """Serves each picture data/<prefix>*.png at /img/<its name>."""
    for name in sorted(os.listdir(os.path.join(HERE, "data"))):
        if name.startswith(prefix) and name.endswith(".png"):
            route("/img/" + name)(png(name))


class Handler(BaseHTTPRequestHandler):
    protocol_version = "HTTP/1.1"

    def _serve(self):
        parts = urlsplit(self.path)
        path = parts.path.replace("//", "/")
        length = int(self.headers.get("Content-Length") or 0)
        body = self.rfile.read(length) if length else b""
        fn = ROUTES.get(path)
        if fn is None:
            out = Reply({"code": 404, "success": False, "msg": "no such path: " + path}, status=404)
        else:
            try:
                with LOCK:
                    out = fn(Req(self.command, path, parts.query, self.headers, body))
            except Exception as e:  # the app sees a server error, as from a real server
                traceback.print_exc()
                out = Reply({"code": 500, "success": False, "msg": str(e)}, status=500)
        if not isinstance(out, Reply):
            out = Reply(out)
        payload = out.body if isinstance(out.body, (bytes, str)) else json.dumps(out.body, ensure_ascii=False)
        if isinstance(payload, str):
            payload = payload.encode("utf-8")
        self.send_response(out.status)
        self.send_header("Content-Type", out.ctype)
        self.send_header("Content-Length", str(len(payload)))
        for k, v in out.headers.items():
            self.send_header(k, v)
        self.end_headers()
        self.wfile.write(payload)
        if os.environ.get("STUB_LOG"):
            sys.stderr.write("%s %s -> %d\n" % (self.command, self.path, out.status))

    do_GET = do_POST = do_PUT = do_DELETE = _serve

    def log_message(self, *a):
        pass


class TcpHandler(socketserver.BaseRequestHandler):
    def handle(self):
        state = {}
        while True:
            data = self.request.recv(4096)
            if not data:
                return
            for fn in TCP_HANDLERS:
                with LOCK:
                    out = fn(data, state)
                if out is not None:
                    self.request.sendall(out)
                    break


def load_routes():
    import routes
    for m in pkgutil.iter_modules(routes.__path__):
        importlib.import_module("routes." + m.name)


def main():
    port = int(sys.argv[1]) if len(sys.argv) > 1 else 8765
    sys.modules["server"] = sys.modules[__name__]
    load_routes()
    socketserver.ThreadingTCPServer.allow_reuse_address = True
    tcp = socketserver.ThreadingTCPServer(("127.0.0.1", port + 1), TcpHandler)
    tcp.daemon_threads = True
    threading.Thread(target=tcp.serve_forever, daemon=True).start()
    http = ThreadingHTTPServer(("127.0.0.1", port), Handler)
    http.daemon_threads = True
    print("local server on http://127.0.0.1:%d (top-up TCP on %d)" % (port, port + 1), flush=True)
    http.serve_forever()


if __name__ == "__main__":
    main()
