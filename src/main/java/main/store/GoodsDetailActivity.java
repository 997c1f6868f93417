/*
 * Shows one store product. The product passed in the "entity" intent extra fills the price, name,
 * description and image banner at once. A request for the same id then fetches the HTML detail
 * content, which is wrapped in a styled page and loaded into the WebView. Tapping the buy button
 * opens a spec popup; a choice there opens PlaceOrderActivity with the product and number when the
 * user is logged in, or LoginActivity otherwise. Every step reads entity, so onCreate sets it
 * before fillData and queryDetail run.
 */
package main.store;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hysoft.smartbushz.R;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import main.login.LoginActivity;
import main.smart.common.SmartBusApp;
import main.store.bean.GoodsResultBean;
import main.utils.base.BaseActivity;
import main.utils.base.BaseObserverNoEntry;
import main.utils.utils.BaseResult;
import main.utils.utils.GlideImageLoader;
import main.utils.utils.RetrofitUtil;
import main.utils.utils.ToastUtil;
import main.view.pop.GoodsSpecPop;

/**
 * 商品详情
 */
public class GoodsDetailActivity extends BaseActivity {

    @BindView(R.id.banner)
    Banner banner;

    @BindView(R.id.tv_goods_price)
    TextView tv_goods_price;
    @BindView(R.id.tv_goods_name)
    TextView tv_goods_name;
    @BindView(R.id.tv_goods_context)
    TextView tv_goods_context;

    @BindView(R.id.wb_web)
    WebView wb_web;

    @BindView(R.id.tv_submit)
    TextView tv_submit;//立即购买

    /**
     * Created on the first buy tap and reused for every later tap.
     */
    private GoodsSpecPop mSpecPop;
    /**
     * Must be supplied by the starting intent under the "entity" key; fillData, queryDetail,
     * initBanner and showSpecPop all read it.
     */
    private GoodsResultBean.DataBean entity;

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_goods_detail;
    }

    @Override
    protected void rightClient() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // The extra must be a GoodsResultBean.DataBean; any other Serializable makes this cast
        // throw ClassCastException.
        entity = (GoodsResultBean.DataBean) getIntent().getSerializableExtra("entity");
        // fillData runs before queryDetail, so the list data is on screen while the detail request
        // is still pending.
        fillData();
        queryDetail();
    }

    private void fillData() {
        // The price is turned into text with String.valueOf and inserted into the store_price
        // string resource.
        tv_goods_price.setText(getString(R.string.store_price, String.valueOf(entity.getPrice())));
        tv_goods_name.setText(entity.getName());
        tv_goods_context.setText(entity.getGoodsDesc());
        initBanner();
    }

    /**
     * 商品详情
     */
    private void queryDetail() {
        // The request runs on the IO scheduler and its result is delivered on the main thread, so
        // onSuccess and onFailure can update views directly.
        RetrofitUtil.getInstance().initRetrofitSetSession()
                .getGoodsDetail(entity.getId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserverNoEntry<BaseResult<GoodsResultBean.DataBean>>(this, getResources().getString
                        (R.string.handler_data)) {
                    @Override
                    protected void onSuccess(BaseResult<GoodsResultBean.DataBean> baseResult) throws Exception {
                        // A code of 0 means success. Any other code shows the server's message as
                        // a toast and leaves the WebView empty.
                        if (baseResult.getCode() == 0) {
                            final GoodsResultBean.DataBean bean = baseResult.getData();
                            // Only the content of the fetched bean is used; the name, price and
                            // pictures keep the values from the intent.
                            initWebView(bean.getContent());
                        } else {
                            ToastUtil.showMsg(getApplicationContext(), baseResult.getMsg());
                        }
                    }

                    @Override
                    protected void onFailure(Throwable t, boolean isNetWorkError) throws Exception {
                        // Network and parse failures show toast_error formatted with the
                        // exception's message.
                        ToastUtil.showMsg(getApplicationContext(), getString(R.string.toast_error,
                                t.getMessage()));
                    }
                });
    }

    /**
     * All settings are applied before loadDataWithBaseURL, so the first render already uses them.
     */
    private void initWebView(String content) {
        WebSettings ws = wb_web.getSettings();
        ws.setJavaScriptEnabled(true);// 设置使用够执行JS脚本
        ws.setSupportZoom(false);// 不支持缩放，按钮
        ws.setBuiltInZoomControls(false);// 西昂是否有缩放按钮，对触屏无效
        ws.setCacheMode(WebSettings.LOAD_NO_CACHE);// 关闭webview中缓存
        ws.setUseWideViewPort(true);// 扩大比例的缩放
        ws.setLoadWithOverviewMode(true);// 自适应屏幕，A webview的一个dom对象的width样式只要小于屏幕就适应屏幕，
        // 大于屏幕就缩放
        ws.setDisplayZoomControls(false);// 不显示缩放控件
        ws.setDomStorageEnabled(true);
        ws.setDatabaseEnabled(true);
        ws.setSupportMultipleWindows(true);
        ws.setGeolocationEnabled(true);
        ws.setLoadsImagesAutomatically(true);//开启自动加载图片
        // 允许http和https混合
        ws.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        ws.setMediaPlaybackRequiresUserGesture(false);
        ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
        // The page is loaded from a string with a null base URL, and the MIME type carries utf-8
        // so non-ASCII text in content displays correctly.
        wb_web.loadDataWithBaseURL(null, getHtmlData(content), "text/html;charset=utf-8", "utf-8", null);
    }

    /**
     * Wraps the server's HTML fragment in a page with a device-width viewport. Its CSS pads the
     * page by 15px, uses 13px text and limits images to the page width, so wide images shrink
     * instead of scrolling sideways. The content is inserted as is; a null content becomes the
     * text "null" through string concatenation.
     */
    private String getHtmlData(String content) {
        return "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> <style>html{padding:15px;} " +
                "body{word-wrap:break-word;font-size:13px;padding:0px;margin:0px} p{padding:0px;margin:0px;font-size:13px;color:#222222;line-height:1.3;} img{padding:0px,margin:0px;max-width:100%; width:auto; height:auto;}</style></head><body>"
                + content + "</body></html>";
    }

    /**
     * 初始化轮播图
     */
    private void initBanner() {
        List<String> imgUrlList = null;
        // With no image list, or an empty one, the banner falls back to a one-item list holding
        // the single imgUrl, so it always gets at least one entry.
        if (entity.getImgUrlList() == null || entity.getImgUrlList().isEmpty()) {
            imgUrlList = new ArrayList<>();
            imgUrlList.add(entity.getImgUrl());
        } else {
            imgUrlList = entity.getImgUrlList();
        }
        //设置banner样式
        banner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
        //设置图片加载器
        banner.setImageLoader(new GlideImageLoader());
        //设置图片集合
        banner.setImages(imgUrlList);
        //设置动画时间
        banner.setDelayTime(5000);
        //banner设置方法全部调用完毕时最后调用
        banner.start();
    }

    @OnClick({R.id.tv_submit})
    @Override
    public void onClick(View v) {
        // Only tv_submit is handled; any other view passed in does nothing.
        if (v.getId() == R.id.tv_submit) {
            // 立即购买
            showSpecPop();
        }
    }

    /**
     * 显示规格弹出框
     */
    private void showSpecPop() {
        // The popup is built once, but setParam below refreshes its name, image, price and stock
        // on every tap.
        if (mSpecPop == null) {
            mSpecPop = new GoodsSpecPop(this, (index, extra, name) -> {
                Intent intent;
                // Login is checked at each selection rather than when the popup was built, so a
                // login made in between is honoured.
                if (SmartBusApp.getInstance().isUserLogin()) {
                    intent = new Intent(getApplicationContext(), PlaceOrderActivity.class);
                    intent.putExtra("entity", entity);
                    // The popup's extra value is cast to int and sent as "num". The popup is
                    // dismissed only on the order path, so after the login path it is still
                    // showing on return.
                    intent.putExtra("num", (int) extra);
                    mSpecPop.dismiss();
                } else {
                    intent = new Intent(getApplicationContext(), LoginActivity.class).putExtra("toMain", false);
                }
                startActivity(intent);
            });
        }
        mSpecPop.setParam(entity.getName(), entity.getImgUrl(), entity.getPrice(), entity.getStock());
        mSpecPop.show();
    }

    @Override
    protected boolean isHasHeader() {
        return true;
    }

}
