/*
 * Shows one notice's title, content and date, taken from the "Title", "Content" and "Date" extras,
 * in the notice layout. The back button runs the normal back handling.
 */
package main.smart.bus.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.hysoft.smartbushz.R;

/*公告信息*/
public class NoticeInfoActivity extends Activity {
	private EditText mTitleEdit;
	private EditText mContentEdit;
	private TextView mDateText;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.notice_info_layout);
		// getExtras must be non-null; a missing key gives a null string, which setText shows as
		// empty.
		Bundle b = getIntent().getExtras();
		String title = b.getString("Title");
		String content = b.getString("Content");
		String date = b.getString("Date");

		mTitleEdit = findViewById(R.id.notice_title_edit);
		mContentEdit = findViewById(R.id.notice_content_edit);
		mDateText = findViewById(R.id.notice_date_textView);
		mTitleEdit.setText(title);
		mContentEdit.setText(content);
		mDateText.setText(date);
	}
	public void back(View view) {
		this.onBackPressed();
	}
}
