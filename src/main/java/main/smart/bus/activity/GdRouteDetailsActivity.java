/*
 * Shows the steps of one bus route plan, chosen by position, from the results that the route
 * result screen stored in ConstData. The position comes from the "index" extra and defaults to 0.
 * The filtered plan list is used first, and the full result list at the same position is the
 * fallback. The map button passes the same index on to the map screen.
 */
package main.smart.bus.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.services.route.BusPath;
import com.hysoft.smartbushz.R;

import main.gaode.poi.MapPoiUtil;
import main.gaode.poi.PoiDetailAdapter;
import main.smart.bus.util.GaodeMapLinesActivity;
import main.smart.common.util.ConstData;

public class GdRouteDetailsActivity extends Activity{
	private int index = 0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		index = getIntent().getIntExtra("index", 0);
		setContentView(R.layout.gd_route_details);
		// With no stored search result, the layout stays empty.
		if (ConstData.gdRes == null) {
			return;
		}
		final BusPath path;
		// 尝试获取过滤后的路线
		if (ConstData.gdFilteredPaths != null && index < ConstData.gdFilteredPaths.size()) {
			path = ConstData.gdFilteredPaths.get(index);
		}
		// 如果没有过滤后的路线，尝试获取原始路线
		else if (ConstData.gdRes.getPaths() != null && index < ConstData.gdRes.getPaths().size()) {
			path = ConstData.gdRes.getPaths().get(index);
		}
		// 如果都没有，返回
		else {
			return;
		}
		
		if (path == null) {
			return;
		}
		ListView listView = findViewById(R.id.rv_recycler);
		listView.setAdapter(new PoiDetailAdapter(this, path.getSteps()));
		TextView firstline = findViewById(R.id.firstline);
		// Duration and distance are cut to int before formatting, giving a line of the form
		// "time(length)".
		firstline.setText(MapPoiUtil.getFriendlyTime((int) path.getDuration())+"("+MapPoiUtil.getFriendlyLength((int) path.getDistance())+")");
	}

	/*跳转到地图页面*/
	public void sendbaidumap(View view) {
		Intent intent=new Intent(this,GaodeMapLinesActivity.class);
		intent.putExtra("index", index);
		startActivity(intent);
	}

	public void back(View view) {
		finish();
	}
}
