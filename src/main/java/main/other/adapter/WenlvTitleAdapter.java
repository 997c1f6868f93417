/*
 * Binds the tabs of a category bar. Each tab gets an equal share of the screen width, and the tab
 * whose item id matches the stored selection has blue text and a visible indicator.
 */
package main.other.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hysoft.smartbushz.R;
import com.luck.picture.lib.tools.ScreenUtils;

import java.util.List;

import main.other.bean.WenLvTitleBean;

public class WenlvTitleAdapter extends BaseQuickAdapter<WenLvTitleBean.DataBean, BaseViewHolder> {
    Context ctx;
    List<WenLvTitleBean.DataBean> data;
    /**
     * Holds an item id, not a position, despite the setter's name. The default 0 selects nothing
     * unless some item has id 0.
     */
    private int clickId = 0;

    public WenlvTitleAdapter(List<WenLvTitleBean.DataBean> data, Context ctx) {
        super(R.layout.device_item, data);
        this.ctx = ctx;
        this.data = data;
    }

    /**
     * Only stores the id; tab colours change after the rows are bound again.
     */
    public void setClickPosition(int id) {
        clickId = id;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, WenLvTitleBean.DataBean item) {
        LinearLayout DeviceList_Layout = baseViewHolder.getView(R.id.DeviceList_Layout);
        LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) DeviceList_Layout.getLayoutParams();
        // For a 1080 px screen and 4 categories, (1080 - 30) / 4 = 262 px per tab; integer
        // division drops any remainder.
        int DeviceListItemWidth = (ScreenUtils.getScreenWidth(ctx) - 30) / data.size();
        param.width = DeviceListItemWidth;
        DeviceList_Layout.setLayoutParams(param);
        View DeviceList_Select = baseViewHolder.getView(R.id.DeviceList_Select);
        TextView DeviceList_NameText = baseViewHolder.getView(R.id.DeviceList_NameText);
        baseViewHolder.setText(R.id.DeviceList_NameText, item.getCulturalTravelTypeName());
        if (clickId == item.getId()) {
            DeviceList_NameText.setTextColor(ctx.getResources().getColor(R.color.colorBlue));
            DeviceList_Select.setVisibility(View.VISIBLE);
        } else {
            DeviceList_NameText.setTextColor(ctx.getResources().getColor(R.color.app_color_home_item_tv_main));
            // Unselected tabs keep the indicator INVISIBLE, not GONE, so it keeps its space.
            DeviceList_Select.setVisibility(View.INVISIBLE);
        }
    }

}
