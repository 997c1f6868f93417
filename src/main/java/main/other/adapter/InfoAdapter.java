/*
 * Fills consult-list rows: title, view count, whether the detail line shows, and thumbnails chosen
 * from the content type (option id) and a comma-separated photo string. convert runs for each
 * bound row and derives every visibility from the current item. Two private methods cover opening
 * an item. updateInfo posts the item id to a reading-volume endpoint, and only on success calls
 * clickHeader. clickHeader builds an intent for the screen that matches the option id and starts
 * it from the stored context.
 */
package main.other.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hysoft.smartbushz.R;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import java.util.List;

import main.other.OtherWebActivity;
import main.other.RichWebActivity;
import main.other.VideoPromotionNewActivity;
import main.other.WebShowActivity;
import main.other.bean.InfoListBean;
import main.smart.common.SmartBusApp;
import main.utils.utils.MainUtil;

public class InfoAdapter extends BaseQuickAdapter<InfoListBean.DataBean.ListBean, BaseViewHolder> {
    private Context ctx;

    public InfoAdapter(List<InfoListBean.DataBean.ListBean> data, Context ctx) {
        super(R.layout.adapter_wenlv_item, data);
        this.ctx = ctx;
    }

    @Override
    protected void convert(BaseViewHolder helper, InfoListBean.DataBean.ListBean bean) {

        // A null or empty text hides the detail line; any text shows it.
        if (TextUtils.isEmpty(bean.getTransitConsultText())) {
            helper.getView(R.id.tvDetail).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.tvDetail).setVisibility(View.VISIBLE);
        }
        // Appending an empty string makes the count a CharSequence, so setText shows the number
        // instead of resolving it as a string resource id.
        helper.setText(R.id.tv_title, bean.getTransitConsultTitle()).setText(R.id.tv_see, bean.getPeopleNumber() + "");
        LinearLayout layout_img = helper.getView(R.id.layout_img);
        LinearLayout layout_detail = helper.getView(R.id.layout_detail);

        // The image strip's height comes from the window width. For example, a width of 1080 gives
        // (1080 - 15) / 4.67 ≈ 228.05, which is cut to 228. The params object is changed in place.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) layout_img.getLayoutParams();
        params.height = (int) ((MainUtil.getWindowWidth(ctx) - 15) / 4.67);
        ImageView im_1 = helper.getView(R.id.im_1);
        ImageView im_2 = helper.getView(R.id.im_2);
        ImageView im_3 = helper.getView(R.id.im_3);
        ImageView im_4 = helper.getView(R.id.im_4);

        String photo = bean.getPhotos();
        // Options 7001 and 7003 share the thumbnail logic. For any other id, no image or
        // visibility is changed, so the row keeps whatever the reused view last showed.
        switch (bean.getOptionId()) {
            case 7001://富文本
            case 7003://纯文本
                // With no photo, both the strip and the single large image are hidden.
                if (TextUtils.isEmpty(photo)) {
                    im_4.setVisibility(View.GONE);
                    layout_img.setVisibility(View.GONE);
                } else {
                    // A comma means several URLs, so the strip is shown and the large image
                    // hidden.
                    if (photo.contains(",")) {
                        layout_img.setVisibility(View.VISIBLE);
                        im_4.setVisibility(View.GONE);
                        String[] ss = photo.split(",");
                        // Splitting drops trailing empty strings, so input such as "a," gives one
                        // element and neither branch loads an image. With two URLs, the third slot
                        // is INVISIBLE, which keeps its space in the strip.
                        if (ss.length == 2) {
                            Glide.with(ctx).load(ss[0]).placeholder(R.drawable.img_default)
                                    .error(R.drawable.img_default).into(im_1);
                            Glide.with(ctx).load(ss[1]).placeholder(R.drawable.img_default)
                                    .error(R.drawable.img_default).into(im_2);
                            im_3.setVisibility(View.INVISIBLE);

                        } else if (ss.length > 2) {
                            // With three or more URLs only the first three load; "a,b,c,d" fills
                            // the slots with a, b and c.
                            Glide.with(ctx).load(ss[0]).placeholder(R.drawable.img_default)
                                    .error(R.drawable.img_default).into(im_1);
                            Glide.with(ctx).load(ss[1]).placeholder(R.drawable.img_default)
                                    .error(R.drawable.img_default).into(im_2);
                            im_3.setVisibility(View.VISIBLE);
                            Glide.with(ctx).load(ss[2]).placeholder(R.drawable.img_default)
                                    .error(R.drawable.img_default).into(im_3);
                        }
                    } else {
                        // A single URL without a comma goes to the large image, and the strip is
                        // hidden.
                        im_4.setVisibility(View.VISIBLE);
                        layout_img.setVisibility(View.GONE);
                        Glide.with(ctx).load(photo).placeholder(R.drawable.img_default)
                                .error(R.drawable.img_default).into(im_4);
                    }
                }
                break;
            case 7002://视频
                // A video never uses the strip; only the first URL of a list becomes the cover
                // image.
                layout_img.setVisibility(View.GONE);
                if (TextUtils.isEmpty(photo)) {
                    im_4.setVisibility(View.GONE);
                } else {
                    if (photo.contains(",")) {
                        String[] ss = photo.split(",");
                        im_4.setVisibility(View.VISIBLE);
                        Glide.with(ctx).load(ss[0]).placeholder(R.drawable.img_default)
                                .error(R.drawable.img_default).into(im_4);

                    } else {
                        im_4.setVisibility(View.VISIBLE);
                        Glide.with(ctx).load(photo).placeholder(R.drawable.img_default)
                                .error(R.drawable.img_default).into(im_4);
                    }
                }
                break;
        }
    }

    /**
     * 点击事件
     */
    private void clickHeader(InfoListBean.DataBean.ListBean bean) {
        // For 7001 the title and link go in the bundle, but the HTML text is put in the
        // application singleton's rwHtmlStr field instead of the intent. For 7003 the extras use
        // OtherWebActivity's keys while the launched screen is WebShowActivity. Other ids set no
        // target class.
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        if (bean.getOptionId() == 7001) {
            bundle.putString(RichWebActivity.TITLE, bean.getTransitConsultTitle());
            bundle.putString(RichWebActivity.LINK, bean.getOtherLink());
            SmartBusApp.getInstance().rwHtmlStr = bean.getTransitConsultText();
            intent.setClass(ctx, RichWebActivity.class);
        } else if (bean.getOptionId() == 7002) {
            // The video case replaces the intent, so the bundle added below is empty for it. The
            // cover is taken from the remarks field and passed as "img".
            intent = new Intent(ctx, VideoPromotionNewActivity.class);
            intent.putExtra("title", bean.getTransitConsultTitle());
            intent.putExtra("img", bean.getRemarks());
            intent.putExtra("details", bean.getVideoPath());
        } else if (bean.getOptionId() == 7003) {
            bundle.putString(OtherWebActivity.TITLE, bean.getTransitConsultTitle());
            bundle.putString(OtherWebActivity.LINK, bean.getOtherLink());
            bundle.putString(OtherWebActivity.CONTENT, bean.getTransitConsultText());
            intent.setClass(ctx, WebShowActivity.class);
        }
        intent.putExtras(bundle);
        ctx.startActivity(intent);
    }
    /**
     * Posts the id, using the address returned by main.ServerSetting.at. The detail screen opens
     * only from onSuccess, so a failed request leaves the user on the list with just a log line.
     */
    private void updateInfo(final InfoListBean.DataBean.ListBean bean, String id) {
        HttpParams params = new HttpParams();
        params.put("id", id);
        OkGo.<String>post(main.ServerSetting.at("http://api.transit.example:9008/hzapp/push/transitConsult/readingVolume"))
                .params(params)
                .execute(new StringCallback() {

                    @Override
                    public void onSuccess(Response<String> response) {
                        // Logs the raw response body before navigating. The body is not parsed or
                        // checked.
                        Log.e("gogogo", response.body().toString());
                        clickHeader(bean);
                    }


                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        Log.e("gogogo", "请求失败了1");
                    }

                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        Log.e("gogogo", "eeee开始请求1");
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        Log.e("gogogo", "请求结束了1");
                    }
                });
    }
}
