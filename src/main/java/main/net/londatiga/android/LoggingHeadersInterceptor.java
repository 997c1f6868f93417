/*
 * Adds the same han, htm, hyo and hsn headers as HeadersInterceptor, and logs URLs, bodies and
 * each query parameter at debug level. hyo and any hsn are both derived from the single htm value
 * read at the start. The ProgressRequestBody case differs: no parameters are collected there, so
 * such requests get only the three common headers.
 */
package main.net.londatiga.android;

import android.text.TextUtils;
import android.util.Log;

import com.hengyu.util.HeaderUtil;
import com.lzy.okgo.model.HttpMethod;
import com.lzy.okgo.request.base.ProgressRequestBody;

import java.io.IOException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeMap;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 头部添加配置
 */
public class LoggingHeadersInterceptor implements Interceptor {

    public LoggingHeadersInterceptor() {


    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request original = chain.request();
        Request.Builder requestBuilder = original.newBuilder();

        HttpUrl httpUrl = original.url();

        // Reading htm once keeps hyo and any hsn tied to the same value.
        String htm = HeaderUtil.getHtm();
        String han = HeaderUtil.getHan();
        String hyo = HeaderUtil.getHyo(htm);

        Set<String> paramNames = null;
        //获取请求参数
        String method = original.method();

        if (method.equals(HttpMethod.GET.name())) {

            paramNames = httpUrl.queryParameterNames();

            Log.d("okgo..okhttp", "url: " + httpUrl + "==>get..paramNames: " + paramNames.toString());

            if (paramNames != null && !paramNames.isEmpty()) {

                int size = paramNames.size();

                // Keys are sorted through TreeMap, so the signature doesn't depend on the order of
                // parameters in the URL.
                TreeMap<String, String> treeMap = new TreeMap<String, String>();
                List<String> list = new ArrayList<>(paramNames);

                for (int index = 0; index < size; index++) {

                    String key = list.get(index);
                    String value = httpUrl.queryParameter(key);

                    // Empty values are skipped and the rest signed as HttpUrl decodes them (the
                    // first value of a repeated name). If nothing remains, hsn is omitted.
                    if (!TextUtils.isEmpty(value)) {

                        treeMap.put(key, value);
                    }

                    // The log line runs for every key, including keys skipped for empty values, so
                    // the log also shows what was left out of the signature.
                    Log.d("okgo..okhttp", "intercept: get key:" + key + ";value:" + value);
                }

                if (!treeMap.isEmpty()) {

                    //计算头部参数
                    String hsn = HeaderUtil.getHsn(treeMap, htm);

                    requestBuilder.addHeader("hsn", hsn);
                }
            }

        } else if (method.equals(HttpMethod.POST.name())) {

            RequestBody originRequestBody = original.body();
            paramNames = httpUrl.queryParameterNames();

            Log.d("okgo..okhttp", "url: " + httpUrl + "==>post..body: " + originRequestBody);


            // Form bodies are signed from their fields: names as encoded, values URL-decoded as
            // UTF-8, and empty values dropped.
            if (originRequestBody instanceof FormBody) {

                FormBody formBody = (FormBody) originRequestBody;

                int size = formBody.size();

                TreeMap<String, String> treeMap = new TreeMap<>();

                for (int index = 0; index < size; index++) {

                    String encodedName = formBody.encodedName(index);
                    String encodedValue = formBody.encodedValue(index);

                    if (!TextUtils.isEmpty(encodedValue)) {

                        treeMap.put(encodedName, URLDecoder.decode(encodedValue, "utf-8"));
                    }
                }

                if (!treeMap.isEmpty()) {

                    //计算头部参数
                    String hsn = HeaderUtil.getHsn(treeMap, htm);

                    requestBuilder.addHeader("hsn", hsn);
                }
            } else if (originRequestBody instanceof ProgressRequestBody) {

                // No map is built in this branch, so a ProgressRequestBody request gets no hsn.
                original.tag();

            } else if (paramNames != null && !paramNames.isEmpty()) {

                // Any other POST body is signed from the URL query parameters, with the same
                // empty-value rule as GET.
                Log.d("okgo..okhttp", "intercept: post paramNames:" + paramNames);

                int size = paramNames.size();

                TreeMap<String, String> treeMap = new TreeMap<String, String>();
                List<String> list = new ArrayList<>(paramNames);

                for (int index = 0; index < size; index++) {

                    String key = list.get(index);
                    String value = httpUrl.queryParameter(key);

                    if (!TextUtils.isEmpty(value)) {

                        treeMap.put(key, value);
                    }

                    Log.d("okgo..okhttp", "intercept: post key:" + key + ";value:" + value);

                }

                if (!treeMap.isEmpty()) {

                    //计算头部参数
                    String hsn = HeaderUtil.getHsn(treeMap, htm);

                    // addHeader appends, so an hsn already on the request would be duplicated.
                    requestBuilder.addHeader("hsn", hsn);
                }
            }
        }

        // han, htm and hyo are added to every request, after any hsn.
        Request request = requestBuilder
                .addHeader("han", han)
                .addHeader("htm", htm)
                .addHeader("hyo", hyo)
                .build();

        return chain.proceed(request);
    }
}
