/*
 * Stores the session cookie from each response that sets one, so that CookieReadInterceptor can
 * attach it to later requests.
 */
package main.utils.network;

import java.io.IOException;

import main.smart.common.SmartBusApp;
import main.utils.utils.SharePreferencesUtils;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Describe: 全局保存Session Cookies
 */

public class CookiesSaveInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // The request goes out unchanged; the cookie is read only after the response arrives.
        Response response = chain.proceed(request);
        if (!response.headers("Set-Cookie").isEmpty()) {
            // Only the first Set-Cookie header is kept, and it overwrites the stored value; any
            // further cookies in the same response are dropped.
            String cookie = response.headers("Set-Cookie").get(0);
            SharePreferencesUtils.setString(SmartBusApp.getInstance(),
                    "cookiess", cookie);

        }
        return response;
    }
}
