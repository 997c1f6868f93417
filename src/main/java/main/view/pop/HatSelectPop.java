/*
 * Lets the user decide how many coins to deduct from a purchase. The radio group picks no
 * deduction, the full allowed amount, or a typed amount, and the third choice also reveals
 * ll_real_hat. Typing in et_num keeps hat and the shown money equivalent current, and submit
 * validates the typed amount before passing it to the callback as position. setParam must supply
 * the balance, price cap and per-goods cap first, since the full-amount option and the checks read
 * them.
 */
package main.view.pop;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.hysoft.smartbushz.R;

import main.store.GoodsListActivity;

public class HatSelectPop extends BasePopWindow implements View.OnClickListener {

	private   int sumCoin      = 0, priceMax = 0, goodMaxCoin = 0;
	private   int hat;

	private TextView      tv_hat_all, tv_hat_price;
	private EditText      et_num;
	private RadioGroup    rg_group;
	private LinearLayout  ll_real_hat;

	public HatSelectPop(FragmentActivity activity, PopCallBack callBack) {
		super(activity, callBack);
	}

	protected void initUI(View view) {
		tv_hat_all = view.findViewById(R.id.tv_hat_all);
		rg_group = view.findViewById(R.id.rg_group);
		ll_real_hat = view.findViewById(R.id.ll_real_hat);
		et_num = view.findViewById(R.id.et_num);
		tv_hat_price = view.findViewById(R.id.tv_hat_price);
		view.findViewById(R.id.iv_close).setOnClickListener(this);
		view.findViewById(R.id.tv_submit).setOnClickListener(this);
		rg_group.setOnCheckedChangeListener((group, checkedId) -> ll_real_hat.setVisibility(checkedId == R.id.rb_three ? View.VISIBLE : View.INVISIBLE));
		et_num.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				try {
					// Empty or non-numeric text throws and counts as no coins.
					int num = Integer.parseInt(s.toString());
					setHat(num);
				} catch (Exception e) {
					e.printStackTrace();
					setHat(0);
				}
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}

	/**
	 * @param coin 可用绿币余额
	 * @param maxPrice
	 * 		 设置商品最大价格   抵扣金额不得超过商品价格
	 * @param price2Coin 比例
	 */
	public void setParam(int coin, double maxPrice, int price2Coin, int goodMaxCoin) {
		this.sumCoin = coin;
		// The price cap is converted to coins from whole fen; the division truncates, so 1250.7 becomes 1250.
		this.priceMax = (int) (Math.round(maxPrice * 100) * GoodsListActivity.yuan2Hat *
		                       price2Coin / 100);
		this.goodMaxCoin = goodMaxCoin;
		tv_hat_all.setText("(剩余：" + coin +
		                   "个)");
	}

	/**
	 * Converts coins to money by dividing by yuan2Hat and shows the result to two decimals; if
	 * yuan2Hat were 1000, 250 coins would show 0.25.
	 */
	private int setHat(int num) {
		this.hat = num;
		float price = num * 1.0f /GoodsListActivity.yuan2Hat;
		tv_hat_price.setText(mActivity.getString(R.string.store_price, String.format("%.2f",price)));
		return this.hat;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.iv_close) {
			dismiss();
		} else if (v.getId() == R.id.tv_submit) {
			//选框选择
			int mSelectId = rg_group.getCheckedRadioButtonId();
			if (mSelectId == R.id.rb_one) {
				if (mCallBack != null) mCallBack.onConfirm(0, null);
				dismiss();
				return;
			} else if (mSelectId == R.id.rb_two) {
				//全额抵扣
				//抵扣金额不能超商品金额限制（比例）
				this.hat = Math.min(this.sumCoin, this.priceMax);
				this.hat = Math.min(this.hat, this.goodMaxCoin);//不得超出商品最大限制
				if (mCallBack != null)
					mCallBack.onConfirm(this.hat, null);
				dismiss();
				return;

			}
			//输入后数据量判断
			int scale    = GoodsListActivity.yuan2Hat / 100;
			int changeYu = this.hat % scale;
			//不是scale的整数倍
			if (changeYu != 0) {
				Toast.makeText(mActivity.getApplicationContext(), "请输入" + scale + "的倍数!", Toast.LENGTH_SHORT).show();
				return;
			}
			//对应商品配置抵扣最高可用抵扣倍数
			int maxHatPrice = Math.min( this.hat, goodMaxCoin);
			if (this.hat > maxHatPrice) {
				Toast.makeText(mActivity.getApplicationContext(), "该商品最高可用绿币为:" + goodMaxCoin, Toast.LENGTH_SHORT).show();
				return;
			}
			//绿币余额与商品价格上限取较小值
			int maxUse = Math.min(this.sumCoin, this.priceMax);
			if (this.hat > maxUse) {
				// The message names whichever limit is binding; when the balance and the price cap
				// are equal, the price message shows.
				if (this.sumCoin < this.priceMax) {
					Toast.makeText(mActivity.getApplicationContext(), "不得超出绿币可用余额!", Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(mActivity.getApplicationContext(), "抵扣金额 不得超出商品价格!", Toast.LENGTH_SHORT).show();
				}
				return;
			}

			if (mCallBack != null) {
				mCallBack.onConfirm(this.hat, null);
			}
			dismiss();
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.pop_hat_select;
	}
}
