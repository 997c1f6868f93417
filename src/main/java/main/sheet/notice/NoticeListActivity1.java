/*
 * Lists announcements and opens a tapped one in NoticeInfoActivity. onCreate builds an adapter
 * over the shared noticeList and asks AdvertPresenter for notices. The presenter answers in
 * setNotice, which refills that list, or in setAdvertMessage on failure. The advert callbacks
 * required by the contract do nothing here, because this screen never requests adverts.
 */
package main.sheet.notice;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hysoft.smartbushz.R;

import java.util.ArrayList;
import java.util.List;

import main.sheet.bean.AdvertDown;
import main.sheet.bean.AdvertTop;
import main.sheet.bean.Notice;
import main.sheet.module.AdvertContract;
import main.sheet.presenter.AdvertPresenter;
import main.smart.bus.activity.NoticeInfoActivity;
import main.utils.base.BaseActivity;
import main.utils.utils.BaseRecyclerAdapter;
import main.utils.utils.BaseViewHolder;

/**
 * 公告列表，点击打开公告详情
 */
public class NoticeListActivity1 extends BaseActivity implements AdvertContract.View {
    /**
     * The adapter holds this same list instance, so setNotice changes it in place and then calls
     * notifyDataSetChanged rather than swapping in a new list.
     */
    private final List<Notice.DataBean.NoticeBean> noticeList = new ArrayList<>();
    private BaseRecyclerAdapter<Notice.DataBean.NoticeBean> mAdapter;

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_notice_list;
    }

    @Override
    protected boolean isHasHeader() {
        return true;
    }

    /**
     * Header right-button hook from the base screen; this screen gives it no action.
     */
    @Override
    protected void rightClient() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        header.setTvTitle(getString(R.string.gong_gao));
        RecyclerView recyclerView = findViewById(R.id.noticeRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // convert binds one row: it shows title and creation time and sets a click listener that
        // passes the notice through Intent extras.
        mAdapter = new BaseRecyclerAdapter<Notice.DataBean.NoticeBean>(this, R.layout.item_notice, noticeList) {
            @Override
            public void convert(BaseViewHolder holder, Notice.DataBean.NoticeBean bean) {
                holder.setText(R.id.tvNoticeTitle, bean.getTitle());
                holder.setText(R.id.tvNoticeDate, bean.getCreateTime());
                holder.setOnClickListener(R.id.llNoticeItem, v -> {
                    Intent intent = new Intent(NoticeListActivity1.this, NoticeInfoActivity.class);
                    // The extra keys "Title", "Content" and "Date" are what NoticeInfoActivity
                    // receives; changing them here breaks the detail screen's lookup.
                    intent.putExtra("Title", bean.getTitle());
                    intent.putExtra("Content", bean.getContent());
                    intent.putExtra("Date", bean.getCreateTime());
                    startActivity(intent);
                });
            }
        };
        recyclerView.setAdapter(mAdapter);
        // Requests page "1" with limit "100" and an empty title, so at most one page of up to 100
        // notices is shown and there is no paging.
        new AdvertPresenter(this, this).getNotice("1", "100", "");
    }

    @Override
    public void setNotice(Notice notice) {
        // The list is cleared before the code is checked, so a reply whose code is not 1 leaves
        // the list empty and shows the server's msg as a toast.
        noticeList.clear();
        if (notice.getCode() == 1) {
            noticeList.addAll(notice.getData().getNotice());
        } else {
            Toast.makeText(this, notice.getMsg(), Toast.LENGTH_SHORT).show();
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void setAdvertMessage(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Never called for this screen, since it only calls getNotice.
     */
    @Override
    public void setAdvertTop(AdvertTop advertTop) {
    }

    @Override
    public void setAdvertDown(AdvertDown advertDown) {
    }
}
