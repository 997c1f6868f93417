package main.utils.base;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.hysoft.smartbushz.R;

import main.utils.views.Header;

/**
 * The screens' base: sets the layout that {@link #provideContentViewId()} names, below a {@link Header}
 * (id header) when {@link #isHasHeader()}; the header's left button closes the screen and its right one calls
 * {@link #rightClient()}.
 */
public abstract class BaseActivity extends AppCompatActivity implements Header.ClickListener, View.OnClickListener {
    protected Header header;

    protected abstract void rightClient();

    protected abstract boolean isHasHeader();

    protected abstract int provideContentViewId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isHasHeader()) {
            LinearLayout root = new LinearLayout(this);
            root.setOrientation(LinearLayout.VERTICAL);
            header = new Header(this);
            header.setId(R.id.header);
            header.setClickListener(this);
            header.setTvTitle(String.valueOf(getTitle()));
            root.addView(header, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
            getLayoutInflater().inflate(provideContentViewId(), root, true);
            root.getChildAt(1).setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
            setContentView(root);
        } else {
            setContentView(provideContentViewId());
        }
    }

    @Override
    public void onLeftClick() {
        finish();
    }

    @Override
    public void onRightClick() {
        rightClient();
    }

    /** Screens that bind their views' clicks here override it. */
    @Override
    public void onClick(View v) {
    }
}
