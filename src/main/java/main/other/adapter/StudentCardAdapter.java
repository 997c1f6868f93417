/*
 * Feeds card records to BaseQuickAdapter, which inflates adapter_student_card for each row and
 * calls convert to fill it. The stored context only supplies the label strings.
 */
package main.other.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hysoft.smartbushz.R;

import java.util.List;

import main.other.bean.EntityCardBean;

public class StudentCardAdapter extends BaseQuickAdapter<EntityCardBean.MsgBean, BaseViewHolder> {
    private Context ctx;

    public StudentCardAdapter(List<EntityCardBean.MsgBean> data, Context ctx) {
        super(R.layout.adapter_student_card, data);
        this.ctx = ctx;
    }


    @Override
    protected void convert(BaseViewHolder helper, EntityCardBean.MsgBean item) {
        helper
                .setText(R.id.tv_entity_name, ctx.getResources().getString(R.string.card_no) + item.getLSNSBD_KH())
                .setText(R.id.tv_entity_phone, ctx.getResources().getString(R.string.endtime) + item.getLSNSBD_YXQX())

        ;
    }
}
