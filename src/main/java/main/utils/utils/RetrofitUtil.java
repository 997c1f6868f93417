/*
 * Lazily creates one RetrofitUtil and, inside it, up to three ApiService instances, each with its
 * own OkHttpClient. Every getter is synchronized and builds its instance only on first use, then
 * returns the same object.
 */
package main.utils.utils;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.concurrent.TimeUnit;

import main.ApiAddress;
import main.net.londatiga.android.HeadersInterceptor;
import main.utils.network.CookieReadInterceptor;
import main.utils.network.CookiesSaveInterceptor;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit 工具类：三种接口实例共用 ApiAddress.mainApi 为基础地址，请求都带 HeadersInterceptor 的签名头。
 * initRetrofitMain 不带会话；initRetrofitGetSession 保存服务器返回的会话 Cookie（登录）；
 * initRetrofitSetSession 把保存的会话 Cookie 带给服务器。
 */
public class RetrofitUtil {

    /**
     * volatile makes the double-checked locking in getInstance publish a fully built object to
     * other threads.
     */
    private static volatile RetrofitUtil instance;

    private ApiService mainApi;
    private ApiService getSessionApi;
    private ApiService setSessionApi;

    private RetrofitUtil() {
    }

    public static RetrofitUtil getInstance() {
        if (instance == null) {
            synchronized (RetrofitUtil.class) {
                if (instance == null) {
                    instance = new RetrofitUtil();
                }
            }
        }
        return instance;
    }

    public synchronized ApiService initRetrofitMain() {
        if (mainApi == null) {
            mainApi = create(null);
        }
        return mainApi;
    }

    public synchronized ApiService initRetrofitGetSession() {
        if (getSessionApi == null) {
            getSessionApi = create(new CookiesSaveInterceptor());
        }
        return getSessionApi;
    }

    public synchronized ApiService initRetrofitSetSession() {
        if (setSessionApi == null) {
            setSessionApi = create(new CookieReadInterceptor());
        }
        return setSessionApi;
    }

    /**
     * Every client uses 15-second timeouts. HeadersInterceptor is added before the cookie
     * interceptor, and OkHttp runs application interceptors in the order they are added.
     */
    private ApiService create(Interceptor cookieInterceptor) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(15, TimeUnit.SECONDS)
                .addInterceptor(new HeadersInterceptor());
        if (cookieInterceptor != null) {
            builder.addInterceptor(cookieInterceptor);
        }
        return new Retrofit.Builder()
                .baseUrl(ApiAddress.mainApi)
                .client(builder.build())
                .addConverterFactory(new StringConverterFactory())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(ApiService.class);
    }

    /**
     * 返回类型为 String 的接口直接取响应正文。
     */
    private static class StringConverterFactory extends Converter.Factory {
        @Override
        public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
            if (type == String.class) {
                // Reads the whole body into one string.
                return (Converter<ResponseBody, String>) ResponseBody::string;
            }
            // Null hands every other type on to the Gson converter.
            return null;
        }
    }
}
