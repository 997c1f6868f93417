/*
 * Shows the user's green-coin balance and exchanges coins for points through MyGreenHatPresenter,
 * which loads the balance and later calls setCoin. While the user types a quantity, a live preview
 * multiplies it by GoodsListActivity.fen2Hat, and submit passes the trimmed text to the presenter.
 */
package main.store;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hysoft.smartbushz.R;

import main.store.module.MyGreenHatContract;
import main.store.presenter.MyGreenHatPresenter;
import main.utils.base.BaseActivity;

/**
 * 绿帽
 */
public class MyGreenHatActivity extends BaseActivity implements MyGreenHatContract.View {
    @BindView(R.id.tv_balance)
    TextView tv_balance;
    @BindView(R.id.tv_hint)
    TextView tv_hint;
    @BindView(R.id.et_points)
    EditText et_points;
    @BindView(R.id.tv_need_hat)
    TextView tv_need_hat;
    @BindView(R.id.tv_submit)
    TextView tv_submit;

    private MyGreenHatPresenter mPresenter;

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_my_green_hat;
    }

    @Override
    protected boolean isHasHeader() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must run before any @BindView field is used below.
        ButterKnife.bind(this);
        // header is inherited from BaseActivity; its right-hand text leads to rightClient().
        header.setTvRight("绿币记录");
        mPresenter = new MyGreenHatPresenter(MyGreenHatActivity.this, this);
        mPresenter.queryUserPoints();
        tv_submit.setOnClickListener(v -> submit());
        tv_hint.setText("兑换积分（" + GoodsListActivity.fen2Hat + "绿币=1积分）");
        et_points.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    if (TextUtils.isEmpty(s)) {
                        tv_need_hat.setText("");
                    } else {
                        // Preview is the entered number times fen2Hat; with fen2Hat at 10, an
                        // entry of 3 shows 30. Input that parseInt rejects, such as digits beyond
                        // int range, shows a toast and leaves the previous preview in place.
                        int n = Integer.parseInt(s.toString());
                        tv_need_hat.setText(String.valueOf(n * GoodsListActivity.fen2Hat));
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), "无法转换数字!", Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Opens HatRecordListActivity from the header's right-hand action.
     */
    @Override
    protected void rightClient() {
        Intent intent = new Intent(MyGreenHatActivity.this, HatRecordListActivity.class);
        startActivity(intent);
    }

    @Override
    public void setCoin(int coin) {
        // Shows the balance followed by the unit "个".
        tv_balance.setText(coin+"个");
    }

    /**
     * Empty input shows the field's hint as a toast. Otherwise the raw trimmed text goes to the
     * presenter, which does any further checks.
     */
    private void submit() {
        String points = et_points.getText().toString().trim();
        if (TextUtils.isEmpty(points)) {
            Toast.makeText(getApplicationContext(), et_points.getHint().toString(), Toast.LENGTH_SHORT).show();
            return;
        }
        mPresenter.reqExchangeIntegral(points);
    }
}
