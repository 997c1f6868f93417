/*
 * Adds the saved session cookie to every outgoing OkHttp request, reading the value that
 * CookiesSaveInterceptor stores under the same preference key.
 */
package main.utils.network;

import java.io.IOException;

import main.smart.common.SmartBusApp;
import main.utils.utils.SharePreferencesUtils;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class CookieReadInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();
        String cookie = SharePreferencesUtils.getString(SmartBusApp.getInstance(), "cookiess","");
        // Only the part before the first semicolon is sent, which drops attributes such as Path.
        // An empty stored value still splits into one empty element, so an empty Cookie header is
        // added.
        String[] strings = cookie.split(";");
        cookie = strings[0];
        builder.addHeader("Cookie",cookie);
        return chain.proceed(builder.build());
    }
}
