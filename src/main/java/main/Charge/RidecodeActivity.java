package main.Charge;

import android.os.Bundle;

import com.hysoft.smartbushz.R;

import main.sheet.fragment.Fragment02;
import main.utils.base.BaseActivity;

/** The ride code on its own screen (from the home tile): the cloud card page, loaded on opening. */
public class RidecodeActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        header.setTvTitle(getString(R.string.bus_code));
    }

    @Override
    protected void onResume() {
        super.onResume();
        Fragment02 fragment = (Fragment02) getSupportFragmentManager().findFragmentById(R.id.yun);
        fragment.checkLight();
        findViewById(R.id.onLineBtn).callOnClick();
    }

    @Override
    protected void rightClient() {
    }

    @Override
    protected boolean isHasHeader() {
        return true;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_ridecode;
    }
}
