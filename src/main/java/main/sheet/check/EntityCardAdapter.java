/*
 * Fills each row from one record: its status picks an icon and a status line, and its card number
 * forms the title. EntityCardActivity supplies the records and refreshes them through setNewData.
 */
package main.sheet.check;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hysoft.smartbushz.R;

import java.util.List;

/**
 * 实体卡列表适配器
 */
public class EntityCardAdapter extends BaseQuickAdapter<CheckListBean.DataBean, BaseViewHolder> {
    /**
     * Used only to read string resources in convert.
     */
    private Context ctx;

    public EntityCardAdapter(List<CheckListBean.DataBean> data, Context activity) {
        super(R.layout.adapter_entitycard_list_new, data);
        this.ctx = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, CheckListBean.DataBean item) {

        String statusStr = item.getStatus();
        String typeStr = "";
        ImageView imgShow = helper.getView(R.id.img_show);
        // Statuses are matched as exact strings. "3" inserts the record's note into the
        // card_unpass format. Any other status, including null, leaves the info line empty and
        // does not set the icon, so a recycled row keeps its previous image.
        if ("0".equals(statusStr)) {
            typeStr = ctx.getResources().getString(R.string.card_tocheck);
            imgShow.setImageResource(R.drawable.icon_wait_check);
        } else if ("2".equals(statusStr)) {
            typeStr = ctx.getResources().getString(R.string.card_checked);
            imgShow.setImageResource(R.drawable.icon_has_check);
        } else if ("3".equals(statusStr)) {
            typeStr = String.format(ctx.getResources().getString(R.string.card_unpass), item.getNote());
            imgShow.setImageResource(R.drawable.icon_no_pass);
        }
        // The card number is appended directly to the newcard_check text, and no separator is
        // added here.
        helper.setText(R.id.tv_entity_name, ctx.getResources().getString(R.string.newcard_check) + item.getCardNo())
                .setText(R.id.tv_entity_info, typeStr);

    }
}
