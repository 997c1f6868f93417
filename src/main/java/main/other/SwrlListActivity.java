/*
 * A lost and found list. On open it asks SwrlListPresenter for every item with an empty key, and
 * again with the typed key each time the ClearEditText reports an edit. Each reply replaces
 * listData and redraws. Every row shows the goods name as its title, with the other fields filled
 * into R.string.swrl_item.
 */
package main.other;

import android.os.Bundle;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hysoft.smartbushz.R;

import java.util.ArrayList;
import java.util.List;

import main.other.module.SwrlListContract;
import main.other.presenter.SwrlListPresenter;
import main.sheet.bean.Swrllist;
import main.utils.base.BaseActivity;
import main.view.ClearEditText;

/**
 * 失物认领：the found things, all of them or those of the line typed in the search field.
 */
public class SwrlListActivity extends BaseActivity {
    /**
     * The adapter shares this list, which is cleared and refilled in place on every reply.
     */
    private final List<Swrllist.DataBean> listData = new ArrayList<>();
    private BaseQuickAdapter<Swrllist.DataBean, BaseViewHolder> adapter;
    private SwrlListPresenter presenter;

    @Override
    protected void rightClient() {

    }

    @Override
    protected boolean isHasHeader() {
        return true;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_swrl_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        header.setTvTitle(getString(R.string.swrl));
        RecyclerView recyclerView = findViewById(R.id.rv_swrl);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BaseQuickAdapter<Swrllist.DataBean, BaseViewHolder>(R.layout.item_content_row, listData) {
            @Override
            protected void convert(BaseViewHolder helper, Swrllist.DataBean item) {
                // The six arguments must stay in the order of the placeholders in swrl_item.
                helper.setText(R.id.tv_title, item.getGoodsName())
                        .setText(R.id.tv_content, getString(R.string.swrl_item, item.getGoodsDescribe(),
                                item.getLineName(), item.getPickUpPlace(), item.getPickUpTime(),
                                item.getClaimPlace(), item.getContactPhone()));
            }
        };
        adapter.setEmptyView(getLayoutInflater().inflate(R.layout.layout_empty, recyclerView, false));
        recyclerView.setAdapter(adapter);
        presenter = new SwrlListPresenter(this, new SwrlListContract.View() {
            @Override
            public void setSwrlList(Swrllist bean) {
                listData.clear();
                // Rows are filled only for code 1 with non-null data. Otherwise the list stays
                // empty, bringing up the empty view, and msg is toasted.
                if (bean.getCode() == 1 && bean.getData() != null) {
                    listData.addAll(bean.getData());
                } else {
                    Toast.makeText(SwrlListActivity.this, "" + bean.getMsg(), Toast.LENGTH_SHORT).show();
                }
                adapter.setNewData(listData);
            }

            @Override
            public void setSwrlListMessage(String message) {
                // Request failures only toast and leave the current rows.
                Toast.makeText(SwrlListActivity.this, message, Toast.LENGTH_SHORT).show();
            }
        });
        ClearEditText etLine = findViewById(R.id.et_swrl_line);
        // Each edit event starts a new request, and each reply overwrites the list when it
        // arrives.
        etLine.setEditEvent(searchKey -> presenter.getSwrlList(searchKey));
        presenter.getSwrlList("");
    }
}
