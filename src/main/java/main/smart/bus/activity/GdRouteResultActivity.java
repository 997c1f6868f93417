/*
 * Runs an AMap bus route search between the "start" and "end" points from the intent. It lists
 * only the plans that MapPoiUtil.isPlanAllLocalBus accepts and opens the detail screen when a row
 * is tapped. Three tabs rerun the search with policies 0, 2 and 3 and highlight themselves. Each
 * result is saved in static ConstData fields, both the full result and the filtered list.
 * GdRouteDetailsActivity reads those fields by the tapped position, so a row's position indexes
 * the filtered list.
 */
package main.smart.bus.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusPath;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.RouteSearch.BusRouteQuery;
import com.amap.api.services.route.RouteSearch.FromAndTo;
import com.amap.api.services.route.RouteSearch.OnRouteSearchListener;
import com.amap.api.services.route.WalkRouteResult;
import com.apkfuns.logutils.LogUtils;
import com.hysoft.smartbushz.R;

import java.util.ArrayList;
import java.util.List;

import main.gaode.poi.MapPoiUtil;
import main.gaode.poi.PoiResultAdapter;
import main.smart.common.util.ConstData;

public class GdRouteResultActivity extends Activity implements View.OnClickListener, OnRouteSearchListener {
	private RecyclerView rvRecycler;
	private LatLonPoint startPoint;
	private LatLonPoint endPoint;
	/**
	 * Holds the dialog of the latest search, which the bus route callback cancels.
	 */
	private ProgressDialog pd;
	private PoiResultAdapter adapter;

	private TextView shortTimeText;
	private TextView lessTransferText;
	private TextView notEnoughText;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_poi_result);

		shortTimeText = findViewById(R.id.shortTimeText);
		lessTransferText = findViewById(R.id.lessTransferText);
		notEnoughText = findViewById(R.id.notEnoughText);

		shortTimeText.setOnClickListener(this);
		lessTransferText.setOnClickListener(this);
		notEnoughText.setOnClickListener(this);

		rvRecycler = findViewById(R.id.rv_recycler);
		startPoint = getIntent().getParcelableExtra("start");
		endPoint = getIntent().getParcelableExtra("end");
		// The first search uses policy 0, the same policy the shortTimeText tab requests.
		searchData(0);
	}

	public void back(View view) {
		finish();
	}

	@Override
	public void onClick(View view) {
		// Each branch gives the tapped tab the rounded white background, removes the others'
		// backgrounds with resource 0, then searches again with that tab's policy.
		int id = view.getId();
		if (id == R.id.shortTimeText) {
			shortTimeText.setBackgroundResource(R.drawable.background_transfer_white_radius_8);
            lessTransferText.setBackgroundResource(0);
			notEnoughText.setBackgroundResource(0);
			searchData(0);
		} else if (id == R.id.lessTransferText) {
			shortTimeText.setBackgroundResource(0);
            lessTransferText.setBackgroundResource(R.drawable.background_transfer_white_radius_8);
			notEnoughText.setBackgroundResource(0);
			searchData(2);
		} else if (id == R.id.notEnoughText) {
			shortTimeText.setBackgroundResource(0);
            lessTransferText.setBackgroundResource(0);
			notEnoughText.setBackgroundResource(R.drawable.background_transfer_white_radius_8);
			searchData(3);
		}
	}
	
	private void searchData(int policy) {
		LogUtils.e(policy);
		FromAndTo fromAndTo = new FromAndTo(startPoint, endPoint);
		// The arguments are endpoints, policy, city name from resources, and 0 as the night-bus
		// flag.
		BusRouteQuery query = new BusRouteQuery(fromAndTo,
				policy,
				getString(R.string.city),
				0);
		try {
			RouteSearch route = new RouteSearch(this);
			route.setRouteSearchListener(this);
			route.calculateBusRouteAsyn(query);
			// The dialog is shown only after the async request is issued; if creating RouteSearch
			// or starting the search throws AMapException, a toast reports failure and no dialog
			// opens.
			pd = ProgressDialog.show(this,
					getResources().getString(R.string.getfound),
					getResources().getString(R.string.getdata));
		} catch (AMapException e) {
			e.printStackTrace();
			Toast.makeText(this, "查询失败", Toast.LENGTH_SHORT).show();
		}
	}
	
	@Override
	public void onBusRouteSearched(BusRouteResult gdRes, int code) {
		if (pd != null) {
			pd.cancel();
		}
		// 1000 is AMap's success code; any other code, or a null result, shows the failure toast.
		if (code == 1000 && gdRes != null) {
			if (gdRes.getPaths() != null && !gdRes.getPaths().isEmpty()) {
				// The full result is saved even when no plan passes the filter.
				ConstData.gdRes = gdRes;
				// 过滤出全程本地公交方案
				List<BusPath> filteredPaths = new ArrayList<>();
				for (BusPath path : gdRes.getPaths()) {
					if (MapPoiUtil.isPlanAllLocalBus(path)) {
						filteredPaths.add(path);
					}
				}
				// 存储过滤后的结果
				ConstData.gdFilteredPaths = filteredPaths;
				// When every plan is filtered out, the adapter is not touched, so the list keeps
				// whatever it showed before.
				if (filteredPaths.isEmpty()) {
					Toast.makeText(this, "暂无匹配的公交线路方案", Toast.LENGTH_SHORT).show();
				} else {
					setAdapter(filteredPaths);
				}
			} else {
				Toast.makeText(this, "抱歉,未找到结果", Toast.LENGTH_SHORT).show();
			}
		} else {
			Toast.makeText(this, "查询失败", Toast.LENGTH_SHORT).show();
		}
	}
	/**
	 * Only bus routes are requested here, so the other callbacks just log their codes.
	 */
	@Override
	public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int i) {
		LogUtils.e("onDriveRouteSearched="+i);
	}
	@Override
	public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i) {
		LogUtils.e("onWalkRouteSearched="+i);
	}
	@Override
	public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {
		LogUtils.e("onRideRouteSearched="+i);
	}
	/**
	 * The first result creates the adapter and layout manager; later searches only swap the
	 * adapter's data. A tapped position goes to the detail screen as "index", where it indexes
	 * ConstData.gdFilteredPaths.
	 */
	private void setAdapter(List<BusPath> paths) {
		LogUtils.e("查询结果="+paths.toString());
		if (adapter == null) {
			adapter = new PoiResultAdapter(this, paths, (view,pos) -> {
				Intent intent = new Intent(getApplicationContext(), GdRouteDetailsActivity.class);
				intent.putExtra("index", pos);
				startActivity(intent);
			});
			rvRecycler.setLayoutManager(new LinearLayoutManager(this));
			rvRecycler.setAdapter(adapter);
		} else {
			adapter.setData(paths);
		}
	}
}
