/*
 * Multi-select RecyclerView adapter over TypeBean.DataBean items: each row shows the item's name
 * and a check box. The checked state is kept by position in a sparse boolean map rather than in
 * the items. Tapping either the row or its check box flips that position's state, and
 * getSelectedItem walks the list to collect every checked item.
 */
package main.Adapter;

import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hysoft.smartbushz.R;

import java.util.ArrayList;

import main.sheet.bean.TypeBean;

public class SelectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    private ArrayList<TypeBean.DataBean> mList = new ArrayList<>();
    /**
     * Positions never touched are absent from the map and read as false, so a new adapter starts
     * with nothing checked.
     */
    private SparseBooleanArray mSelectedPositions = new SparseBooleanArray();
    private boolean mIsSelectable = false;
    public SelectAdapter(ArrayList<TypeBean.DataBean> list){
        if(list == null){
            throw new IllegalArgumentException("model Data must not be null");
        }
        mList = list;
    }

    /**
     * Selections are dropped because the stored positions would otherwise point at rows of the new
     * list.
     */
    public void updateDataSet(ArrayList<TypeBean.DataBean> list){
        mList = list;
        mSelectedPositions = new SparseBooleanArray();
    }

    /**
     * 返回选中数据集合
     */
    public ArrayList<TypeBean.DataBean> getSelectedItem(){
        ArrayList<TypeBean.DataBean> selectedList = new ArrayList<>();
        // Example: with three items and positions 0 and 2 checked, the result holds items 0 and 2
        // in list order.
        for(int i = 0; i < mList.size(); i++){
            if(isItemChecked(i)){
                selectedList.add(mList.get(i));
            }
        }
        return selectedList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recyclerview_item, parent, false);
        return new ListItemViewHolder(view);
    }

    private void setItemChecked(int position, boolean isChecked){
        mSelectedPositions.put(position, isChecked);
    }

    private boolean isItemChecked(int position){
        return mSelectedPositions.get(position);
    }

    private boolean isSelectable(){
        return mIsSelectable;
    }

    private void setSelectable(boolean selectable){
        mIsSelectable = selectable;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ListItemViewHolder itemViewHolder = (ListItemViewHolder)holder;
        itemViewHolder.mainTitle.setText(mList.get(position).getName());
        // The check box is set from the map on every bind because a recycled holder still shows
        // the state of the row it displayed before.
        itemViewHolder.checkBox.setChecked(isItemChecked(position));
        itemViewHolder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The check box toggles its own display when tapped, so only the map is updated
                // here.
                if(isItemChecked(position)){
                    setItemChecked(position, false);
                }
                else{
                    setItemChecked(position, true);
                }
            }
        });
        itemViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(isItemChecked(position)){
                    setItemChecked(position, false);
                }
                else{
                    setItemChecked(position, true);
                }
                // A row tap does not touch the check box directly, so the row is rebound to make
                // the box show the new state.
                notifyItemChanged(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    public class ListItemViewHolder extends RecyclerView.ViewHolder {

        TextView mainTitle;
        CheckBox checkBox;

        ListItemViewHolder(View itemView) {
            super(itemView);
            mainTitle = itemView.findViewById(R.id.text);
            checkBox = itemView.findViewById(R.id.select_checkbox);
        }
    }
}
