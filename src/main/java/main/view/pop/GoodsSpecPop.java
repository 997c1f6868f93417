/*
 * Quantity picker for a goods item: setParam fills the name, image, unit price and stock. The
 * minus and plus buttons move the count between 1 and the stock, and each change reprices the
 * total. Submit passes the count to the callback as obj with position 0 and does not close the
 * window.
 */
package main.view.pop;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.hysoft.smartbushz.R;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class GoodsSpecPop extends BasePopWindow implements View.OnClickListener {

	private int num = 1;
	private BigDecimal unitPrice;
	private int stock;

	private ImageView iv_img;
	private TextView tv_goods_name, tv_goods_price, tv_num;

	public GoodsSpecPop(FragmentActivity activity, PopCallBack callBack) {
		super(activity, callBack);
	}

	protected void initUI(View view) {
		iv_img = view.findViewById(R.id.iv_img);
		tv_goods_name = view.findViewById(R.id.tv_goods_name);
		tv_goods_price = view.findViewById(R.id.tv_goods_price);
		tv_num = view.findViewById(R.id.tv_num);
		view.findViewById(R.id.iv_close).setOnClickListener(this);
		view.findViewById(R.id.tv_num_sub).setOnClickListener(this);
		view.findViewById(R.id.tv_num_add).setOnClickListener(this);
		view.findViewById(R.id.tv_submit).setOnClickListener(this);
	}

	/**
	 * Must run before any count button is pressed, since calculatePrice reads the unitPrice set
	 * here.
	 */
	public void setParam(String name, String imageUrl, double price, int stock){
		this.unitPrice = new BigDecimal(price);
		this.stock = stock;
		tv_goods_name.setText(name);
		Glide.with(mActivity).load(imageUrl).placeholder(R.drawable.img_default).into(iv_img);
		calculatePrice();
	}

	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.iv_close){
			dismiss();
		}else if(v.getId() == R.id.tv_num_sub){
			if(num > 1) {
				num--;
				tv_num.setText(String.valueOf(num));
				calculatePrice();
			}
		}else if(v.getId() == R.id.tv_num_add){
			// With a stock of 0 or 1 the count never rises and the stock message shows instead.
			if(num < stock) {
				num++;
				tv_num.setText(String.valueOf(num));
				calculatePrice();
			}else{
				Toast.makeText(mActivity.getApplicationContext(), mActivity.getString(R.string.store_goods_stock, stock), Toast.LENGTH_SHORT).show();
			}
		}else if(v.getId() == R.id.tv_submit){
			if(mCallBack != null) mCallBack.onConfirm(0, num);
		}
	}

	private void calculatePrice(){
		// The total is rounded to cents half-up and then shown through doubleValue, so trailing
		// zeros drop: 12.5 times 3 gives 37.50, displayed as 37.5.
		BigDecimal price = unitPrice.multiply(new BigDecimal(num)).setScale(2, RoundingMode.HALF_UP);
		tv_goods_price.setText(mActivity.getString(R.string.store_price, String.valueOf(price.doubleValue())));
	}

	@Override
	protected int getLayoutId() {
		return R.layout.pop_goods_spec;
	}
}
