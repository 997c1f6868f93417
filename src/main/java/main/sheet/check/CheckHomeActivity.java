/*
 * Menu screen that shows card types in a two-column grid. Tapping a tile opens the add-card screen
 * with a card type code and a title in the intent. The isFrom extra sets the screen title and also
 * decides whether a fourth tile is added. onCreate fills the item list with addItem before
 * setItemAdapter builds the adapter over that same list.
 */
package main.sheet.check;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hysoft.smartbushz.R;

import java.util.ArrayList;
import java.util.List;

import main.sheet.bean.ItemBean;
import main.utils.base.BaseActivity;
import main.utils.utils.BaseRecyclerAdapter;
import main.utils.utils.BaseViewHolder;
import main.utils.views.Header;

public class CheckHomeActivity extends BaseActivity {
    @BindView(R.id.header)
    Header header;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    List<ItemBean> itemList = new ArrayList<>();
    Intent intent;
    BaseRecyclerAdapter mAdapter;
    /**
     * Text passed in by the caller; it is used both as the header title and to choose the set of
     * tiles.
     */
    private String isFrom;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        isFrom = getIntent().getStringExtra("isFrom");
        header.setTvTitle(isFrom);
        header.setTvRight(getResources().getString(R.string.check_record));
        addItem();
        setItemAdapter();
    }

    @Override
    protected void rightClient() {
        startActivity(new Intent(CheckHomeActivity.this, EntityCardActivity.class));

    }

    private void addItem() {
        ItemBean itemBean = new ItemBean();
        // Icons are found by drawable name at run time, and getIdentifier returns 0 if no drawable
        // has that name.
        itemBean.setIconId(getResources().getIdentifier("check_yj", "drawable", getPackageName()));
        itemBean.setName(getResources().getString(R.string.card_yj));
        itemList.add(itemBean);
        ItemBean itemBeanXs = new ItemBean();
        itemBeanXs.setIconId(getResources().getIdentifier("check_stu", "drawable", getPackageName()));
        itemBeanXs.setName(getResources().getString(R.string.card_xs));
        itemList.add(itemBeanXs);
        ItemBean itemBeanAx = new ItemBean();
        itemBeanAx.setIconId(getResources().getIdentifier("check_ax", "drawable", getPackageName()));
        itemBeanAx.setName(getResources().getString(R.string.card_ax));
        itemList.add(itemBeanAx);
        // Three tiles are always added, and the fourth is added only when isFrom equals the
        // apply-for-card string. A caller that passes any other title gets three tiles.
        if (isFrom.equals(getResources().getString(R.string.apply_for_card))) {
            ItemBean itemBeanXxry = new ItemBean();
            // Uses the same check_ax icon as the previous tile.
            itemBeanXxry.setIconId(getResources().getIdentifier("check_ax", "drawable", getPackageName()));
            itemBeanXxry.setName(getResources().getString(R.string.card_xxry));
            itemList.add(itemBeanXxry);
        }
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_check_home;
    }

    @Override
    protected boolean isHasHeader() {
        return true;
    }

    private void setItemAdapter() {
        // Two columns, so three tiles fill one row and half of the next, and four tiles fill two
        // rows.
        GridLayoutManager mLayoutManager = new GridLayoutManager(CheckHomeActivity.this, 2);
        recyclerView.setLayoutManager(mLayoutManager);
        mAdapter = new BaseRecyclerAdapter<ItemBean>(CheckHomeActivity.this, R.layout.adapter_item_imgshow, itemList) {
            @Override
            public void convert(BaseViewHolder holder, ItemBean bean) {
                holder.setImageResource(R.id.imageView, bean.getIconId());
                holder.setOnClickListener(R.id.linearLayout, view -> {
                    // A new intent is built on each tap and stored in the shared intent field.
                    intent = new Intent(CheckHomeActivity.this, AddEntityCardActivity.class);
                    // The tapped tile is matched by its display name against string resources, and
                    // the first match sets cardType and cardTitle; the card_xs tile, for example,
                    // sends "xsk". If no name matches, the add-card screen starts with neither
                    // extra.
                    if (bean.getName().equals(CheckHomeActivity.this.getResources().getString(R.string.card_ln))) {
                        intent.putExtra("cardType", "lnk");
                        intent.putExtra("cardTitle", "老年卡");
                    } else if (bean.getName().equals(CheckHomeActivity.this.getResources().getString(R.string.card_lnyh))) {
                        intent.putExtra("cardType", "lnyhk");
                        intent.putExtra("cardTitle", "老年优惠卡");
                    } else if (bean.getName().equals(CheckHomeActivity.this.getResources().getString(R.string.card_yj))) {
                        intent.putExtra("cardType", "yjk");
                        intent.putExtra("cardTitle", "拥军卡");
                    } else if (bean.getName().equals(CheckHomeActivity.this.getResources().getString(R.string.card_xs))) {
                        intent.putExtra("cardType", "xsk");
                        intent.putExtra("cardTitle", "学生卡");
                    } else if (bean.getName().equals(CheckHomeActivity.this.getResources().getString(R.string.card_ax))) {
                        intent.putExtra("cardType", "axk");
                        intent.putExtra("cardTitle", "爱心卡");
                    }else if (bean.getName().equals(CheckHomeActivity.this.getResources().getString(R.string.card_xxry))) {
                        intent.putExtra("cardType", "xxryk");
                        intent.putExtra("cardTitle", "无偿献血荣誉卡");
                    }
                    CheckHomeActivity.this.startActivity(intent);
                });
            }
        };
        recyclerView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
    }

}
