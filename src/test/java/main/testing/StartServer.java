package main.testing;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

/** Surefire listener: starts the local server before any test, so the app's addresses point at it. */
public class StartServer extends RunListener {
    @Override
    public void testRunStarted(Description description) {
        LocalServer.start();
    }
}
