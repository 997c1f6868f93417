/*
 * Binds each list item to a row, choosing which image views to show from the item's option id and
 * its comma-separated photo string; Glide loads every image with a default drawable as placeholder
 * and on error. A second path runs through the private helpers: updateInfo posts the item's id
 * and, only when that request succeeds, calls clickHeader, which opens a different activity for
 * each option id. The context given to the constructor serves image loading, window measurement
 * and starting activities.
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
import main.other.bean.WenLvListBean;
import main.smart.common.SmartBusApp;
import main.utils.utils.MainUtil;

public class WenLvAdapter extends BaseQuickAdapter<WenLvListBean.DataBean.ListBean, BaseViewHolder> {
    private Context ctx;

    public WenLvAdapter(List<WenLvListBean.DataBean.ListBean> data, Context ctx) {
        super(R.layout.adapter_wenlv_item, data);
        this.ctx = ctx;
    }

    @Override
    protected void convert(BaseViewHolder holder, WenLvListBean.DataBean.ListBean item) {
        holder.setText(R.id.tv_title, item.getCulturalTravelTitle())
                .setText(R.id.tv_see, item.getPeopleNumber() + "");
        LinearLayout img= holder.getView(R.id.layout_img);
        LinearLayout.LayoutParams imgs= (LinearLayout.LayoutParams) img.getLayoutParams();
        // Sets the image strip height from the window width: with a 1080 px window, (1080 - 15) /
        // 4.67 ≈ 228.05, which the cast truncates to 228.
        imgs.height= (int) ((MainUtil.getWindowWidth(ctx) - 15) / 4.67);
        LinearLayout layout_detail= holder.getView(R.id.layout_detail);
        ImageView im_1= holder.getView(R.id.im_1);
        ImageView im_2= holder.getView(R.id.im_2);
        ImageView im_3= holder.getView(R.id.im_3);
        ImageView im_4= holder.getView(R.id.im_4);
        String array = item.getPhotos();
        String[] img_array;
        // Only option ids 7001, 7002 and 7003 change visibility or load images; any other id
        // leaves the views as an earlier bind set them.
        switch (item.getOptionId()) {
            case 7003:
	        case 7001:
                // Null or empty photos hide both the strip and the single large image, so the row
                // shows only its text.
                if (TextUtils.isEmpty(array)) {
                    im_4.setVisibility(View.GONE);
                    img.setVisibility(View.GONE);
                } else {
                    // A comma means several URLs, so they go into the three-slot strip and the
                    // large image is hidden.
                    if (array.contains(",")) {
                        img.setVisibility(View.VISIBLE);
                        im_4.setVisibility(View.GONE);
                        img_array = array.split(",");
                        // With exactly two URLs the third slot is INVISIBLE rather than GONE, so
                        // it still takes up its space in the strip.
                        if (img_array.length == 2) {
                            Glide.with(ctx).load(img_array[0]).placeholder(R.drawable.img_default)
                                    .error(R.drawable.img_default).into(im_1);
                            Glide.with(ctx).load(img_array[1]).placeholder(R.drawable.img_default)
                                    .error(R.drawable.img_default).into(im_2);
                            im_3.setVisibility(View.INVISIBLE);
                        } else if (img_array.length > 2) {
                            Glide.with(ctx).load(img_array[0]).placeholder(R.drawable.img_default)
                                    .error(R.drawable.img_default).into(im_1);
                            Glide.with(ctx).load(img_array[1]).placeholder(R.drawable.img_default)
                                    .error(R.drawable.img_default).into(im_2);
                            im_3.setVisibility(View.VISIBLE);
                            Glide.with(ctx).load(img_array[2]).placeholder(R.drawable.img_default)
                                    .error(R.drawable.img_default).into(im_3);
                        }

                    } else {
                        // A single URL without commas goes to the large image instead of the
                        // strip.
                        im_4.setVisibility(View.VISIBLE);
                        img.setVisibility(View.GONE);
                            Glide.with(ctx).load(array).placeholder(R.drawable.img_default)
                                .error(R.drawable.img_default).into(im_4);
                    }
                }
                break;
            case 7002:
                // For 7002 the strip is always hidden, and at most one image, in the large view,
                // is shown.
                img.setVisibility(View.GONE);
                if (TextUtils.isEmpty(array)) {
                    im_4.setVisibility(View.GONE);
                } else {
                    if (array.contains(",")) {
                        // Of several URLs only the first is shown; for example "a.jpg,b.jpg" loads
                        // a.jpg.
                        img_array = array.split(",");
                        im_4.setVisibility(View.VISIBLE);
                        Glide.with(ctx).load(img_array[0]).placeholder(R.drawable.img_default)
                                .error(R.drawable.img_default).into(im_4);
                    } else {
                        im_4.setVisibility(View.VISIBLE);
                        Glide.with(ctx).load(array).placeholder(R.drawable.img_default)
                                .error(R.drawable.img_default).into(im_4);
                    }
                }
                break;
        }
    }

    /**
     * Called only from updateInfo's success callback, so the screen opens after the read has been
     * recorded.
     */
    private void clickHeader(WenLvListBean.DataBean.ListBean index) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        if (index.getOptionId()==7001){
            bundle.putString(RichWebActivity.TITLE, index.getCulturalTravelTitle());
            bundle.putString(RichWebActivity.LINK, index.getOtherLink());
            // The body text goes to the next screen through the application singleton's rwHtmlStr
            // field rather than the bundle, and each 7001 open overwrites it.
            SmartBusApp.getInstance().rwHtmlStr = index.getCulturalTravelText();
            intent.setClass(ctx, RichWebActivity.class);
        }else if (index.getOptionId()==7002){
            // The intent is replaced here and its data travels as plain extras, so the bundle
            // added below stays empty for this case.
            intent=new Intent(ctx, VideoPromotionNewActivity.class);
            intent.putExtra("title",index.getCulturalTravelTitle());
            intent.putExtra("img",index.getRemarks());
            intent.putExtra("details",index.getVideoPath());
        }else if (index.getOptionId()==7003){
            bundle.putString(OtherWebActivity.TITLE, index.getCulturalTravelTitle());
            bundle.putString(OtherWebActivity.LINK, index.getOtherLink());
            bundle.putString(OtherWebActivity.CONTENT, index.getCulturalTravelText());
            intent.setClass(ctx, WebShowActivity.class);
        }
        // The bundle is attached in every case, even when nothing was put into it.
        intent.putExtras(bundle);
        ctx.startActivity(intent);
    }

    /**
     * Sends the item id as form parameter "id" in an asynchronous POST. clickHeader runs later in
     * the success callback, so if the request fails the detail screen is not opened.
     */
    private void updateInfo(WenLvListBean.DataBean.ListBean item, String id) {
        HttpParams params = new HttpParams();
        params.put("id", id);
        OkGo.<String>post(main.ServerSetting.at("http://bus-api.example:9008/hzapp/push/culturalTravel/readingVolume"))
                .params(params)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // The body is only logged; success alone triggers navigation.
                        Log.e("gogogo",response.body().toString());
                        clickHeader(item);
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        Log.e("gogogo","请求失败了1");
                    }

                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        Log.e("gogogo","eeee开始请求1");
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        Log.e("gogogo","请求结束了1");
                    }
                });
    }
}
