package main.testing;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;

/** Starts stubs/server/server.py once for the test JVM and points the app's setting at it. */
public final class LocalServer {
    private static String address;

    private LocalServer() {
    }

    public static synchronized String start() {
        if (address == null) {
            // a server started from another class loader (the surefire listener's, or Robolectric's) is shared
            address = System.getProperty("smartbus.server");
        }
        if (address != null) {
            return address;
        }
        try {
            int port;
            // The probe socket is closed before Python binds the port, so the port is only likely
            // to be free; the loop keeps picking ports until port + 1 can also be bound.
            do {
                try (ServerSocket s = new ServerSocket(0)) {
                    port = s.getLocalPort();
                }
            } while (!free(port + 1));
            Process p = new ProcessBuilder("python3", "stubs/server/server.py", String.valueOf(port))
                    .directory(new File(System.getProperty("user.dir")))
                    .redirectErrorStream(true)
                    .redirectOutput(new File(System.getProperty("java.io.tmpdir"), "smartbus-server-" + port + ".log"))
                    .start();
            // Without this hook the python3 process would outlive the JVM that started it.
            Runtime.getRuntime().addShutdownHook(new Thread(p::destroy));
            address = "http://127.0.0.1:" + port;
            // Polls /ping up to 100 times, sleeping 100 ms after each connection error, so a slow
            // server gets about 10 s to come up.
            for (int i = 0; i < 100; i++) {
                try {
                    HttpURLConnection c = (HttpURLConnection) new URL(address + "/ping").openConnection();
                    if (c.getResponseCode() == 200) {
                        break;
                    }
                } catch (IOException e) {
                    Thread.sleep(100);
                }
            }
            System.setProperty("smartbus.server", address);
            return address;
        } catch (IOException | InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Returns true only when the port can be bound right now; the socket closes at once.
     */
    private static boolean free(int port) {
        try (ServerSocket s = new ServerSocket(port)) {
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
