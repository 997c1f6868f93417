/*
 * Base for the store pop-ups: the constructor sizes the window, makes it focusable and dismissable
 * by outside touch, inflates the subclass layout and hands it to initUI. show() then places it
 * over the activity and dims the activity window until dismissal restores it. Subclasses supply
 * the layout and view wiring and report choices through PopCallBack.
 */
package main.view.pop;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import androidx.fragment.app.FragmentActivity;

import com.hysoft.smartbushz.R;

public abstract class BasePopWindow extends PopupWindow {

	protected FragmentActivity mActivity;
	protected PopCallBack mCallBack;

	public BasePopWindow(FragmentActivity activity, PopCallBack callBack) {
		super(activity);
		this.mActivity = activity;
		this.mCallBack = callBack;

		setWidth(getWidthParam());
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);

		// init calls the abstract initUI before the subclass constructor body and field
		// initializers run, so those initializers afterwards overwrite anything initUI assigned to
		// the same fields.
		init();
	}

	private void init() {
		setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		setOutsideTouchable(true);
		setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				// Undoes the 0.3 dimming set by show(), whichever way the window is closed.
				setScreenAlpha(mActivity, 1.0f);
			}
		});
		if (getMyAnimationStyle() != 0) setAnimationStyle(getMyAnimationStyle());
		View view = mActivity.getLayoutInflater().inflate(getLayoutId(), null);
		initUI(view);
		setContentView(view);
	}

	public void show() {
		showAtLocation(mActivity.getWindow().getDecorView(), getLocation(), 0, 0);
		setScreenAlpha(mActivity,0.3f);
	}

	protected int getLocation(){
		// Only the bottom-enter animation, the default from getMyAnimationStyle, anchors the
		// window to the bottom; a subclass with any other style is centered.
		if(getAnimationStyle() == R.style.pop_bottom_enter){
			return Gravity.BOTTOM;
		}
		return Gravity.CENTER;
	}

	/**
	 * 设置屏幕透明度
	 */
	public static void setScreenAlpha(Activity activity, float alpha) {
		WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
		lp.alpha = alpha;
		activity.getWindow().setAttributes(lp);
	}

	protected int getWidthParam(){
		return ViewGroup.LayoutParams.MATCH_PARENT;
	}

	protected int getMyAnimationStyle(){
		return R.style.pop_bottom_enter;
	}

	protected abstract int getLayoutId();

	protected abstract void initUI(View view);

	public interface PopCallBack{
		void onConfirm(int position, Object obj, String... args);
	}
}
