/*
 * Generic RecyclerView adapter base that holds a context, a list of items and an item-click
 * listener, and forwards the framework's view-type, holder-creation and binding calls to subclass
 * hooks. Subclasses supply createMyHolder and onBindMyData and may override getMyType, and the
 * list may be null, in which case the adapter reports no items.
 */
package main.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    protected LayoutInflater layoutInflater;
    protected Context mContext;
    protected List<T> mData;
    protected AdapterListener mListener;

    public BaseAdapter(Context mContext, List<T> mData, AdapterListener mListener) {
        this.mContext = mContext;
        this.mListener = mListener;
        this.mData = mData;
        // The inflater is built once from the given context so subclasses can reuse it when
        // creating holders.
        layoutInflater = LayoutInflater.from(mContext);
    }

    /**
     * 获取数据
     */
    public List<T> getData(){
        // A null list yields a fresh empty list that is not stored, so items added to the result
        // never reach the adapter.
        if (mData == null)
            return new ArrayList<>();
        return mData;
    }

    /**
     * 设置数据
     */
    public void setData(List<T> data) {
        // The list reference is replaced rather than copied, and the whole list is redrawn.
        mData = data;
        notifyDataSetChanged();
    }

    /**
     * 获取监听器对象
     */
    public AdapterListener getListener() {
        return mListener;
    }

    /**
     * 设置监听器对象
     */
    public void setListener(AdapterListener mListener) {
        this.mListener = mListener;
    }

    /**
     * 获取长度
     */
    @Override
    public int getItemCount() {
        if (mData != null) {
            return mData.size();
        }
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        return getMyType(position);
    }

    protected int getMyType(int position) {
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createMyHolder(parent , viewType);
    }

    /**
     * 创建viewHolder
     */
    protected abstract RecyclerView.ViewHolder createMyHolder(ViewGroup parent, int viewType);

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        onBindMyData(holder,position);
    }

    protected abstract void onBindMyData(RecyclerView.ViewHolder holder, int position);

    /**
     * 列表项事件回调
     */
    public interface AdapterListener{
        void onItemClick(View view, int position);
    }
}
