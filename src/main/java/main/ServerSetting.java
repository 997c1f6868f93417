package main;

/**
 * The one setting that points every server address of the app at another server: the system
 * property {@code smartbus.server} (for example {@code http://127.0.0.1:8765}). When it is set,
 * the scheme, host and port of each address are replaced by it and the path is kept; when it is
 * not set, the addresses written in the code stay as they are.
 */
public final class ServerSetting {
    private ServerSetting() {
    }

    public static String server() {
        String s = System.getProperty("smartbus.server");
        return s == null || s.isEmpty() ? null : (s.endsWith("/") ? s.substring(0, s.length() - 1) : s);
    }

    /** The address {@code url} on the server that the setting names. */
    public static String at(String url) {
        String server = server();
        if (server == null || url == null) {
            return url;
        }
        int scheme = url.indexOf("://");
        if (scheme < 0) {
            return url;
        }
        int path = url.indexOf('/', scheme + 3);
        return server + (path < 0 ? "/" : url.substring(path));
    }

    /** The host of the setting, or {@code host} when it is not set. */
    public static String host(String host) {
        String server = server();
        return server == null ? host : server.replaceFirst("^[a-z]+://", "").replaceFirst(":\\d+$", "");
    }

    /** The raw TCP top-up server listens one port above the HTTP server; {@code port} when not set. */
    public static int topUpPort(int port) {
        String server = server();
        if (server == null) {
            return port;
        }
        String p = server.replaceFirst("^.*:(\\d+)$", "$1");
        return p.matches("\\d+") ? Integer.parseInt(p) + 1 : port;
    }
}
