/*
 * Adds signing headers to every request that passes through the OkHttp chain. Each request gets
 * han, htm and hyo, and hyo is derived from that same htm. When the request carries non-empty
 * parameters, an extra hsn header is computed by HeaderUtil.getHsn from those parameters, sorted
 * by name, together with the same htm. The parameters come from the query string for GET, from a
 * form body or the query string for POST, and, for a ProgressRequestBody, from a map held by the
 * screen object set as the request's tag.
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

import main.sheet.check.RealAuthActivity;
import main.smart.bus.activity.BindXskActivity;
import main.smart.bus.activity.BindXskAddActivity;
import main.smart.bus.activity.BusLineDetailActivity;
import main.smart.bus.activity.BusLineDetailGraphActivity;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 头部添加配置
 */
public class HeadersInterceptor implements Interceptor {

    public HeadersInterceptor() {


    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request original = chain.request();
        Request.Builder requestBuilder = original.newBuilder();

        HttpUrl httpUrl = original.url();

        // htm is read once and reused for hyo and hsn, so all headers on one request share the
        // same value.
        String htm = HeaderUtil.getHtm();
        String han = HeaderUtil.getHan();
        String hyo = HeaderUtil.getHyo(htm);

        Set<String> paramNames = null;
        //获取请求参数
        String method = original.method();

        // Method names are compared as the exact strings GET and POST. Any other method gets no
        // hsn and falls through to the common headers.
        if (method.equals(HttpMethod.GET.name())) {

            paramNames = httpUrl.queryParameterNames();

            if (paramNames != null && !paramNames.isEmpty()) {

                int size = paramNames.size();

                // TreeMap keeps keys in natural String order, so getHsn sees parameters sorted by
                // name whatever their order in the URL. For example, ?b=2&a=1 is signed as a=1
                // then b=2.
                TreeMap<String, String> treeMap = new TreeMap<String, String>();
                // The name set is copied to a list only so it can be walked by index.
                List<String> list = new ArrayList<>(paramNames);

                for (int index = 0; index < size; index++) {

                    String key = list.get(index);
                    String value = httpUrl.queryParameter(key);

                    // Parameters with empty values are left out of the signature. The others are
                    // signed as HttpUrl decodes them, the first value of a repeated name.
                    if (!TextUtils.isEmpty(value)) {

                        treeMap.put(key, value);
                    }
                }

                if (!treeMap.isEmpty()) {

                    //计算头部参数
                    String hsn = HeaderUtil.getHsn(treeMap, htm);

                    // addHeader appends rather than replaces, so an hsn already on the request
                    // would be sent twice.
                    requestBuilder.addHeader("hsn", hsn);
                }
            }

        } else if (method.equals(HttpMethod.POST.name())) {

            RequestBody originRequestBody = original.body();
            // Query names are read here for the last branch, which is used when the body is
            // neither a FormBody nor a ProgressRequestBody.
            paramNames = httpUrl.queryParameterNames();


            Log.d("okgo..okhttp", "url: " + httpUrl + "==>post..body: " + originRequestBody);

            if (originRequestBody instanceof FormBody) {

                FormBody formBody = (FormBody) originRequestBody;

                int size = formBody.size();

                TreeMap<String, String> treeMap = new TreeMap<>();

                for (int index = 0; index < size; index++) {

                    // Names are kept in their encoded form, while values are URL-decoded as UTF-8
                    // before signing. URLDecoder turns a + in an encoded value into a space, and
                    // empty values are dropped.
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

                // The fields of a ProgressRequestBody aren't read here. Instead, the tag object
                // identifies the sending screen, and that screen's map supplies the parameters to
                // sign.
                Object tag = original.tag();
                if (tag != null) {
                    String simpleName = tag.getClass().getSimpleName();
                    TreeMap<String, String> treeMap = null;
                    // Each case needs both the tag's simple class name and the URL suffix. The
                    // class name is what keeps a BindXskAddActivity request from matching a URL
                    // ending in unbind, which also ends in bind.
                    if (simpleName.equals("RealAuthActivity") && httpUrl.toString().endsWith("saveIdentityInfo")) {
                        RealAuthActivity activity = (RealAuthActivity) tag;
                        // Copying into a new TreeMap gives the signing code keys sorted by name.
                        treeMap=new TreeMap<>(activity.submitMap);
                    }

                    if (simpleName.equals("BindXskAddActivity") && httpUrl.toString().endsWith("bind")) {
                        BindXskAddActivity activity = (BindXskAddActivity) tag;
                        treeMap=new TreeMap<>(activity.submitMap);
                    }

                    if (simpleName.equals("BindXskActivity") && httpUrl.toString().endsWith("unbind")) {
                        BindXskActivity activity = (BindXskActivity) tag;
                        treeMap=new TreeMap<>(activity.submitMap);
                    }
                    if (simpleName.equals("BusLineDetailGraphActivity") &&
                            httpUrl.toString().endsWith("useMicroStation")) {
                         // Both BusLineDetail screens are signed from static maps rather than from
                         // fields of the tag object.
                         treeMap=new TreeMap<>(BusLineDetailGraphActivity.map);

                    }
                    if (simpleName.equals("BusLineDetailActivity") &&
                            httpUrl.toString().endsWith("useMicroStation")) {
                        treeMap = new TreeMap<>(BusLineDetailActivity.submitMap);
                    }
                    // If no case matched, treeMap stays null and no hsn is sent.
                    if (treeMap!= null && !treeMap.isEmpty()) {

                        //计算头部参数
                        String hsn = HeaderUtil.getHsn(treeMap, htm);

                        requestBuilder.addHeader("hsn", hsn);
                    }
                }
            } else if (paramNames != null && !paramNames.isEmpty()) {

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

                }

                if (!treeMap.isEmpty()) {

                    //计算头部参数
                    String hsn = HeaderUtil.getHsn(treeMap, htm);

                    requestBuilder.addHeader("hsn", hsn);
                }
            }
        }

        // The common headers are added after any hsn, for every method, and even when signing was
        // skipped.
        Request request = requestBuilder
                .addHeader("han", han)
                .addHeader("htm", htm)
                .addHeader("hyo", hyo)
                .build();

        // Only the rebuilt request goes down the chain.
        return chain.proceed(request);
    }
}
