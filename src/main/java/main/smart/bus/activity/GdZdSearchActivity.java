/*
 * Searches places in a fixed city as the user types and lists the matches. A tapped match is
 * written into GdRouteFragment's static start or end text and POI fields, after which the screen
 * closes. Which field gets it depends on the "flag" extra. Every text change starts a new
 * PoiHelper search, and the results show through the helper's own adapter.
 */
package main.smart.bus.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hysoft.smartbushz.R;

import main.gaode.poi.MapPoiBean;
import main.gaode.poi.PoiHelper;
import main.gaode.poi.PoiSearchAdapter;
import main.smart.base.BaseActivity;

public class GdZdSearchActivity extends BaseActivity {
	private PoiSearchAdapter mPoiAdapter;
	private PoiHelper mPoiHelper;
	private int mFlag = -1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_poi);
		// getExtras must be non-null. A flag other than 0 or 1 means a pick only closes the
		// screen.
		mFlag = getIntent().getExtras().getInt("flag");//0起点，1终点
		EditText searchLine = findViewById(R.id.search_line);
		searchLine.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// mPoiHelper is created below, but the watcher runs only on later user edits, by
				// which time it is set.
				mPoiHelper.doSearch(s.toString());
			}
			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		mPoiHelper = new PoiHelper(this, "菏泽市");
		mPoiAdapter = mPoiHelper.getAdapter();
		mPoiAdapter.setListener((itemView, position) -> {
			hideSoftKeyBoard();
			// The position indexes the adapter's current data, which the latest search replaced.
			MapPoiBean info = mPoiAdapter.getData().get(position);
			String title = info.getTitle();
			if (mFlag == 0) {
				GdRouteFragment.textqd.setText(title);
				GdRouteFragment.poiInfoQd = info;
			} else if (mFlag == 1) {
				GdRouteFragment.textzd.setText(title);
				GdRouteFragment.poiInfoZd=info;
			}
			GdZdSearchActivity.this.finish();
		});
		RecyclerView resultRecycler = findViewById(R.id.rv_recycler);
		resultRecycler.setLayoutManager(new LinearLayoutManager(this));
		resultRecycler.setAdapter(mPoiAdapter);
	}
}
