/*
 * Hosts a child Fragment02 found in the yun container and forwards the auth and light checks to
 * it. Each time an enter animation is created it clicks the onLineBtn inside that container, and
 * the isGetData flag lets only one click through per enter.
 */
package main.sheet.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.hysoft.smartbushz.R;

import main.smart.base.BaseFragment;

public class FragmentYun extends BaseFragment {
    LinearLayout onLineBtn;
    View view;
    private Fragment02 mFragment02;
    private boolean isGetData = false;//进入动画时只触发一次onLineBtn的点击

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.yun_fragment, container, false);
        // The child is looked up by its container id. If it is absent or of another type,
        // mFragment02 stays null.
        Fragment fragment = getChildFragmentManager().findFragmentById(R.id.yun);
        if (fragment instanceof Fragment02) {
            mFragment02 = (Fragment02) fragment;

        }

        // The button is searched inside the R.id.yun view, not the whole layout. It must be set
        // here, before onCreateAnimation clicks it.
        onLineBtn = view.findViewById(R.id.yun)
                .findViewById(R.id.onLineBtn);
        return view;
    }
    /**
     * 创建实例
     */
    public static FragmentYun newInstance() {
        Bundle args = new Bundle();
        FragmentYun fragment = new FragmentYun();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 检查权限
     */
    public void checkAuth() {
        mFragment02.checkAuth();
    }

    public void checkLight() {
        if(mFragment02!=null) {
            mFragment02.checkLight();
        }
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // Any call that is not a first enter resets the flag, so the next enter clicks again. That
        // covers an exit, and also an enter while the flag is already set.
        if (enter && !isGetData) {
            isGetData = true;
            onLineBtn.callOnClick();//Fragment出现时调用
        }else{
            isGetData = false;
        }
        return super.onCreateAnimation(transit, enter, nextAnim);
    }

}
