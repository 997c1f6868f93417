/*
 * Shows the help video layout; the back button runs the same handling as the system back key.
 */
package main.smart.bus.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.VideoView;

import com.hysoft.smartbushz.R;

/*
  视频播放界面
 */

public class HelpVideo extends Activity {
    private VideoView vv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.helpvideo);
    }

    public void back(View view) {
        this.onBackPressed();
    }
}
