/*
 * Shows a list of announcement items under two tab-like radio buttons, and opens a tapped item in
 * a web screen. onCreate binds the views, sets the header title, turns off bottom loading on the
 * list and asks a presenter for data. The presenter answers through an anonymous contract callback
 * that installs a new adapter. An item click reads the entry back from the adapter and passes its
 * title, link and text to OtherWebActivity as extras. The radio handlers only recolour two
 * indicator views and do not reload the list.
 */
package main.other;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RadioButton;

import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnItemClick;

import com.hysoft.smartbushz.R;

import main.other.adapter.AdvShowAdapter;
import main.other.bean.AdvShowData;
import main.other.module.AdvShowContract;
import main.other.presenter.AdvShowPresenter;
import main.utils.base.BaseActivity;
import main.utils.views.Header;
import main.view.LoadListView;

public class AdvShowActivity extends BaseActivity {

    @BindView(R.id.header)
    Header header;
    @BindView(R.id.llvAllItem)
    LoadListView llvAllItem;
    @BindView(R.id.srlAllView)
    SwipeRefreshLayout srlAllView;
    @BindView(R.id.rbAdvShow)
    RadioButton rbAdvShow;
    @BindView(R.id.rbOtherShow)
    RadioButton rbOtherShow;
    @BindView(R.id.vAdvCheck)
    View vAdvCheck;
    @BindView(R.id.vOtherCheck)
    View vOtherCheck;

    /**
     * Replaced with a fresh instance each time the presenter delivers a list, rather than updated
     * in place.
     */
    private AdvShowAdapter advShowAdapter;

    private AdvShowPresenter advShowPresenter;


    @Override
    protected int provideContentViewId() {
        return R.layout.activity_adv_show;
    }

    @Override
    protected boolean isHasHeader() {
        return true;
    }



    @Override
    protected void rightClient() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fields annotated with BindView stay null until this call, so header and llvAllItem are
        // touched only after it.
        ButterKnife.bind(this);

        header.setTvTitle(getResources().getString(R.string.user_get));


        llvAllItem.setBottomLoad(false);
        initAdvData();
    }

    /**
     * Also called with false when this button is unchecked; that call changes nothing, so colours
     * change only for the button becoming checked, which paints its own indicator blue and the
     * other white.
     */
    @OnCheckedChanged(R.id.rbAdvShow)
    void setRbAdvShow(boolean isCheck) {
        if (isCheck) {
            vAdvCheck.setBackgroundColor(ContextCompat.getColor(this, R.color.colorBlue));
            vOtherCheck.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
        }
    }
    @OnCheckedChanged(R.id.rbOtherShow)
    void setRbOtherShow(boolean isCheck) {
        if (isCheck) {
            vAdvCheck.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
            vOtherCheck.setBackgroundColor(ContextCompat.getColor(this, R.color.colorBlue));
        }
    }


    @OnItemClick(value = R.id.llvAllItem)
    void setLlvAllItem(AdapterView<?> adapterView, View view, int i, long l) {
        // getItemAtPosition returns the adapter's item, which must be an AdvShowDetailData or this
        // cast throws ClassCastException.
        AdvShowData.AdvShowDetailData advShowDetailData = (AdvShowData.AdvShowDetailData) adapterView.getItemAtPosition(i);

        // The keys are constants of OtherWebActivity, so the receiving screen reads the same
        // names; a null title, link or text is stored as null.
        Bundle bundle = new Bundle();
        bundle.putString(OtherWebActivity.TITLE, advShowDetailData.getAnnouncementTitle());
        bundle.putString(OtherWebActivity.LINK, advShowDetailData.getOtherLink());
        bundle.putString(OtherWebActivity.CONTENT, advShowDetailData.getAnnouncementText());

        Intent intent = new Intent(this, OtherWebActivity.class);
        intent.putExtras(bundle);

        startActivity(intent);
    }


    private void initAdvData() {
        // The callback can run after the request completes, so it reaches the list through
        // AdvShowActivity.this and the bound field.
        advShowPresenter = new AdvShowPresenter(this, new AdvShowContract.View() {
            @Override
            public void setAdvList(AdvShowData advShowData) {
                advShowAdapter = new AdvShowAdapter(AdvShowActivity.this, advShowData.getData());
                llvAllItem.setAdapter(advShowAdapter);
            }
        });
        // Starts the load; the list stays empty until setAdvList is called back.
        advShowPresenter.getAdvList();
    }
}
