/*
 * Three-item menu that reports the tapped item to the callback as position 0, 1 or 2 with a null
 * obj. Items one and three and the close icon dismiss the window, while item two leaves it open.
 */
package main.view.pop;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.hysoft.smartbushz.R;

public class StoreMenuPop extends BasePopWindow implements View.OnClickListener {

	public StoreMenuPop(FragmentActivity activity, PopCallBack callBack) {
		super(activity, callBack);
	}

	protected void initUI(View view) {
		view.findViewById(R.id.iv_close).setOnClickListener(this);
		view.findViewById(R.id.tv_menu1).setOnClickListener(this);
		view.findViewById(R.id.tv_menu2).setOnClickListener(this);
		view.findViewById(R.id.tv_menu3).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.iv_close){
			dismiss();
		}else if(v.getId() == R.id.tv_menu1){
			if(mCallBack != null) mCallBack.onConfirm(0, null);
			dismiss();
		}else if(v.getId() == R.id.tv_menu2){
			if(mCallBack != null) mCallBack.onConfirm(1, null);
		}else if(v.getId() == R.id.tv_menu3){
			if(mCallBack != null) mCallBack.onConfirm(2, null);
			dismiss();
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.pop_store_menu;
	}
}
