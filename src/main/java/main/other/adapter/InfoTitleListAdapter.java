/*
 * Renders category tabs and highlights the one whose id equals the stored clickId, with blue text
 * and a visible selection marker. setClickPosition stores that value, which is compared with item
 * ids, not list positions. convert reads clickId only when a row is bound, so rows drawn earlier
 * keep their old look until they are bound again.
 */
package main.other.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hysoft.smartbushz.R;

import java.util.List;

import main.other.bean.InfoTitleBean;

public class InfoTitleListAdapter extends BaseQuickAdapter<InfoTitleBean.DataBean, BaseViewHolder> {
    /**
     * Starts at 0, so no tab is highlighted until it is set, unless an item's id is 0.
     */
    private int clickId = 0;
    Context ctx;
    List<InfoTitleBean.DataBean> data;

    public InfoTitleListAdapter(List<InfoTitleBean.DataBean> data, Context ctx) {
        super(R.layout.device_item, data);
        this.ctx = ctx;
        this.data = data;
    }

    public void setClickPosition(int clickId) {
        this.clickId = clickId;
    }

    @Override
    protected void convert(BaseViewHolder helper, final InfoTitleBean.DataBean item) {

        View selectView = helper.getView(R.id.DeviceList_Select);
        TextView nameText = helper.getView(R.id.DeviceList_NameText);
        helper.setText(R.id.DeviceList_NameText, item.getTransitConsultTypeName());
        // The colour and the marker are set on both branches, so recycled rows are reset.
        // INVISIBLE keeps the marker's space, so the name does not shift.
        if (clickId == item.getId()) {
            nameText.setTextColor(ctx.getResources().getColor(R.color.colorBlue));
            selectView.setVisibility(View.VISIBLE);
        } else {
            nameText.setTextColor(ctx.getResources().getColor(R.color.app_color_home_item_tv_main));
            selectView.setVisibility(View.INVISIBLE);
        }
    }
}
