/*
 * Shows card spending records, one row per entry: the vehicle plate, a name, the amount spent and
 * a formatted timestamp. The base adapter holds the data list, the inflater and the listener. This
 * subclass only inflates the row layout and fills it, and sets no click handling of its own.
 */
package main.smart.bus.activity.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hysoft.smartbushz.R;

import java.util.List;

import main.Adapter.BaseAdapter;
import main.smart.bus.bean.BindXskXfBean;

public class BindXskXfAdapter extends BaseAdapter<BindXskXfBean.DataBean> {
    public BindXskXfAdapter(Context context, List<BindXskXfBean.DataBean> list, AdapterListener listener) {
        super(context, list, listener);
    }

    @Override
    protected RecyclerView.ViewHolder createMyHolder(ViewGroup parent, int viewType) {
        return new MyHolder(layoutInflater.inflate(R.layout.item_bind_xsk_xf, parent, false));
    }

    @Override
    protected void onBindMyData(RecyclerView.ViewHolder holder, int position) {
        MyHolder myHolder = (MyHolder) holder;
        BindXskXfBean.DataBean dataBean = mData.get(position);
        myHolder.tv_cph.setText(dataBean.getCph());
        myHolder.tv_zdName.setText(dataBean.getIcxfbZpmc());
        // The amount is prefixed with "- " so every row reads as money spent.
        myHolder.tv_xf.setText("- " + dataBean.getIcxfbJe());
        // Both date and time must be present; otherwise the time text is cleared for this row.
        if (!TextUtils.isEmpty(dataBean.getIcxfbRq()) && !TextUtils.isEmpty(dataBean.getIcxfbSj())) {
            // yyyyMMdd HHmmss -> yyyy-MM-dd HH:mm:ss
            StringBuilder time = new StringBuilder(dataBean.getIcxfbRq());
            // The date is expected as 8 digits. The first dash goes after the 4-digit year. The
            // second goes at index 7, which is after the month once the first dash has shifted the
            // text by one, giving 10 characters.
            time.insert(4, "-");
            time.insert(7, "-");
            // With the space at index 10, the time starts at index 11. So index 13 falls after HH,
            // and index 16 falls after mm once the first colon has been added. A date shorter than
            // 7 characters, or a time too short to reach these indexes, makes the insert throw.
            time.append(" ").append(dataBean.getIcxfbSj());
            time.insert(13, ":");
            time.insert(16, ":");
            myHolder.tv_time.setText(time.toString());
        } else {
            // Cleared explicitly because a recycled row would otherwise keep the previous record's
            // time.
            myHolder.tv_time.setText("");
        }
    }

    /**
     * Holds the row's four text views, looked up once when the row is inflated.
     */
    private static class MyHolder extends RecyclerView.ViewHolder {
        TextView tv_cph, tv_time, tv_xf, tv_zdName;

        public MyHolder(View view) {
            super(view);
            tv_cph = view.findViewById(R.id.tv_cph);
            tv_zdName = view.findViewById(R.id.tv_zdName);
            tv_time = view.findViewById(R.id.tv_time);
            tv_xf = view.findViewById(R.id.tv_xf);
        }
    }
}
