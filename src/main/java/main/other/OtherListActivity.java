/*
 * One list serves three tabs, and the checked radio button decides which presenter onRefresh
 * calls. Each presenter's view callback flattens its reply into {title, link, remarks} rows. show
 * then replaces the shared entries list and redraws it. Pull-to-refresh and tab changes both go
 * through onRefresh. Tapping a row opens BianMinDetailActivity with that row's title and link.
 */
package main.other;

import android.content.Intent;
import android.os.Bundle;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hysoft.smartbushz.R;

import java.util.ArrayList;
import java.util.List;

import main.other.bean.BianMin;
import main.other.bean.ShengHuo;
import main.other.bean.ShowInfoBean;
import main.other.module.BianMinContract;
import main.other.module.OtherListContract;
import main.other.module.ShengHuoContract;
import main.other.presenter.BianMinPresenter;
import main.other.presenter.OtherListPresenter;
import main.other.presenter.ShengHuoPresenter;
import main.utils.base.BaseActivity;

/**
 * 其他：three tabs, the other list (system parameters), the convenience services and the life
 * pages; each entry is a web page opened in BianMinDetailActivity.
 */
public class OtherListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Every request asks for page 1; only the other list passes a limit, of 100 rows.
     */
    private static final String PAGE = "1";
    private static final String LIMIT = "100";

    private SwipeRefreshLayout refreshLayout;
    private RadioGroup rgTabs;
    /**
     * The adapter holds this same instance, and show clears and refills it in place, so item
     * clicks by position see the rows on screen.
     */
    private final List<String[]> entries = new ArrayList<>();
    private BaseQuickAdapter<String[], BaseViewHolder> adapter;
    private OtherListPresenter otherListPresenter;
    private BianMinPresenter bianMinPresenter;
    private ShengHuoPresenter shengHuoPresenter;

    @Override
    protected void rightClient() {

    }

    @Override
    protected boolean isHasHeader() {
        return true;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_other_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        header.setTvTitle(getString(R.string.other));
        refreshLayout = findViewById(R.id.srl_other);
        refreshLayout.setOnRefreshListener(this);
        rgTabs = findViewById(R.id.rg_other_tabs);
        RecyclerView recyclerView = findViewById(R.id.rv_other);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // each entry: title, link, remarks
        adapter = new BaseQuickAdapter<String[], BaseViewHolder>(R.layout.item_content_row, entries) {
            @Override
            protected void convert(BaseViewHolder helper, String[] item) {
                // Remarks can be null and then show as empty text.
                helper.setText(R.id.tv_title, item[0]).setText(R.id.tv_content, item[2] == null ? "" : item[2]);
            }
        };
        adapter.setEmptyView(getLayoutInflater().inflate(R.layout.layout_empty, recyclerView, false));
        adapter.setOnItemClickListener((a, view, position) -> {
            String[] entry = entries.get(position);
            Intent intent = new Intent(this, BianMinDetailActivity.class);
            intent.putExtra("title", entry[0]);
            intent.putExtra("url", entry[1]);
            startActivity(intent);
        });
        recyclerView.setAdapter(adapter);
        // The presenters must exist before the tab listener or the first onRefresh can use them.
        initPresenters();
        // A tab switch reloads at once; the old tab's rows stay until the new reply arrives.
        rgTabs.setOnCheckedChangeListener((group, checkedId) -> onRefresh());
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // Any id other than the two named tabs, including -1 when nothing is checked, falls back
        // to the other list.
        int checked = rgTabs.getCheckedRadioButtonId();
        if (checked == R.id.rb_bianmin) {
            bianMinPresenter.getBianMin(PAGE, "0");
        } else if (checked == R.id.rb_shenghuo) {
            shengHuoPresenter.getShengHuo(PAGE, "0");
        } else {
            otherListPresenter.getOtherList(PAGE, LIMIT, "");
        }
    }

    /**
     * Code 1 means success. Any other code clears the rows, which brings up the empty view, and
     * toasts msg; "" + msg prints "null" for a null message.
     */
    private void show(List<String[]> list, int code, String msg) {
        refreshLayout.setRefreshing(false);
        entries.clear();
        if (code == 1) {
            entries.addAll(list);
        } else {
            Toast.makeText(this, "" + msg, Toast.LENGTH_SHORT).show();
        }
        // Handing back the same list makes the adapter redraw with the refilled rows.
        adapter.setNewData(entries);
    }

    /**
     * Request failures stop the spinner but keep the rows already shown.
     */
    private void showMessage(String message) {
        refreshLayout.setRefreshing(false);
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    private void initPresenters() {
        otherListPresenter = new OtherListPresenter(this, new OtherListContract.View() {
            @Override
            public void setOtherList(ShowInfoBean bean) {
                List<String[]> list = new ArrayList<>();
                // Null data gives an empty row list, so a code 1 reply then shows the empty view.
                if (bean.getData() != null) {
                    for (ShowInfoBean.DataBean d : bean.getData()) {
                        list.add(new String[]{d.getName(), d.getValue(), d.getRemarks()});
                    }
                }
                show(list, bean.getCode(), bean.getMsg());
            }

            @Override
            public void setOtherListMessage(String message) {
                showMessage(message);
            }
        });
        bianMinPresenter = new BianMinPresenter(this, new BianMinContract.View() {
            @Override
            public void setBianMin(BianMin bean) {
                List<String[]> list = new ArrayList<>();
                if (bean.getData() != null) {
                    for (BianMin.DataBean d : bean.getData()) {
                        list.add(new String[]{d.getServiceName(), d.getServiceLink(), d.getRemarks()});
                    }
                }
                show(list, bean.getCode(), bean.getMsg());
            }

            @Override
            public void setBianMinMessage(String message) {
                showMessage(message);
            }
        });
        shengHuoPresenter = new ShengHuoPresenter(this, new ShengHuoContract.View() {
            @Override
            public void setShengHuo(ShengHuo bean) {
                List<String[]> list = new ArrayList<>();
                if (bean.getData() != null) {
                    for (ShengHuo.DataBean d : bean.getData()) {
                        list.add(new String[]{d.getLifeTitle(), d.getLifeLink(), d.getRemarks()});
                    }
                }
                show(list, bean.getCode(), bean.getMsg());
            }

            @Override
            public void setShengHuoMessage(String message) {
                showMessage(message);
            }
        });
    }
}
