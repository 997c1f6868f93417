/*
 * Draws a bus line as a folded track of station icons and lets the user choose a boarding station,
 * an alighting station and a bus to book. onMeasure must run first, because it finds the turning
 * station (stationOrder) that fixes the track width. On each onDraw, stlist is cleared, paintNodes
 * appends one hit region per drawn station through SumStationXY, and paintBuses then reads stlist
 * to draw speed-coloured segments and refills busRects with each bus icon's tap area. onTouchEvent
 * uses both lists: station taps alternate between boarding and alighting, and a bus tap posts
 * MSG_ORDER_BUS to open a confirmation dialog that reports the order through WzpSubmitHelper.
 * setBusLine runs updateBuses, which can start a reminder thread that toasts, rings and vibrates.
 */
package main.smart.bus.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.hysoft.smartbushz.R;
import com.zxm.utils.core.screen.ScreenUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import main.smart.bus.bean.BusBean;
import main.smart.bus.bean.LineBean;
import main.smart.bus.bean.StationBean;
import main.smart.bus.bean.StationRegion;
import main.smart.bus.util.WzpSubmitHelper;
import main.smart.common.SmartBusApp;
import main.smart.common.util.CharUtil;
import main.smart.common.util.ConstData;
import main.smart.common.util.PreferencesHelper;
import main.utils.utils.SharePreferencesUtils;

public class BusLineBrokenLineView extends View {

	private static final String TAG = "BusLineBrokenLineView";
	/**
	 * Pixel margin added on every side of a bus icon's tap rectangle in paintBuses.
	 */
	private static final int TOUCH_OFFSET = 10;
	/**
	 * Handler message that opens the order dialog; message 1 shows the reminder toast instead.
	 */
	private final static int MSG_ORDER_BUS = 1001;

	/**
	 * Grid spacing read from dimension resources; every station, link and bus position is a
	 * multiple of these.
	 */
	private int mRowHeight, mColWidth;
	private int mLinkSize, mTextSize, mTextColor,mTextBlue, mBusLineColor, mSlowLineColor, mStopLineColor;
	private final Paint mTextPaint;
	private final Bitmap mBusIcon;
	private final Bitmap mCheckedBus;
	/**
	 * Not final because paintNodes swaps in the boarding or alighting icon for a single station
	 * and then resets it by decoding the resource again.
	 */
	private Bitmap mStationIcon;
	private final Bitmap mBeginIcon;
	private final Bitmap mEndIcon;
	private final Bitmap mGetOnIcon;
	private final Bitmap mGetOffIcon;

	private LineBean mBusLine;
	private List<BusBean> mBusData;
	public Activity mActivity;

	private OnBusStationClickListener mOnStationClickListener;
	private PreferencesHelper mPreferenceMan;

	/**
	 * Station order of the first station whose middle mark is 1, set in onMeasure; it fixes the
	 * top-row length, the view width and where buses change rows.
	 */
	private int stationOrder;//拐点
	/**
	 * Read from preferences; the reminder thread vibrates only when this is 0.
	 */
	private int isshock = 0;
	/**
	 * Reminder distance: the stored preference plus one, so a stored 2 makes the reminder fire
	 * when a bus is 3 stations short of the chosen station.
	 */
	private int sumleftStation=1;
	/**
	 * Both names are captured in paintNodes while the chosen stations are drawn; a bus can be
	 * picked only once the alighting name is non-empty.
	 */
	private String mGetOffStationName ="";
	private String mGetOnStationName = "";
	/**
	 * Hit regions rebuilt on every draw in drawing order, so a list index follows the order in
	 * which stations were painted.
	 */
	private final List<StationRegion> stlist = new ArrayList<>();

	private AlertDialog mOrderDialog = null;
	/**
	 * Tap rectangles keyed by bus code, rebuilt by each paintBuses call.
	 */
	private final Map<String, RectF> busRects = new HashMap<>();
	/**
	 * True only after the order dialog is confirmed; isOrderBus needs it together with a non-empty
	 * selectBusCode.
	 */
	private boolean selectBus = false;
	private String selectBusCode = "";

	/**
	 * Station label drawn in mTextBlue by paintTextOnPath when the text matches.
	 */
	public String scanStationName;//扫描得到的站点名称

	/**
	 * Filled by microStation; entries are overwritten on each order rather than cleared.
	 */
	public HashMap<String, String> submitMap = new HashMap<>();


	/**
	 * Runs on a worker thread started by updateBuses: three rounds of toast, default notification
	 * sound and optional 2-second vibration, each followed by a 2-second sleep, so one reminder
	 * lasts about six seconds.
	 */
	Runnable runnable = new Runnable() {
		@Override
		public void run() {
			for (int i = 0; i < 3; i++) {
				// The toast goes through handler because this loop runs off the thread that built
				// the view.
				handler.sendEmptyMessage(1);

				Vibrator mVibrator = (Vibrator)SmartBusApp.getInstance().getApplicationContext()
						.getSystemService(Context.VIBRATOR_SERVICE);

				Uri uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
				Ringtone rt = RingtoneManager.getRingtone(SmartBusApp.getInstance().getApplicationContext(), uri);
				rt.play();
				// 震动
				if(isshock == 0){
					mVibrator.vibrate(2000);
				}

				try {
					Thread.sleep(2000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	};

	/**
	 * Bound to the thread that creates the view; it shows the reminder toast with the current
	 * sumleftStation and defers the order dialog until touch handling has finished.
	 */
	private final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 1:
					Toast.makeText(SmartBusApp.getInstance().getApplicationContext(),
							"距离设置站点还有" + sumleftStation + "站请注意上下车",
							Toast.LENGTH_SHORT).show();
					break;
				case MSG_ORDER_BUS:
					showOrderDialog();
					break;
				default:
					break;
			}
		}

	};

	/**
	 * Dismisses any earlier dialog so only one is open. It needs mActivity to be set by the owner
	 * and fills in the line name, the chosen bus code and both station names captured in
	 * paintNodes. Confirming sets selectBus, redraws and submits; cancelling clears the chosen
	 * bus. The window is resized to 300 by 235 dp and centred after show.
	 */
	private void showOrderDialog() {
		if (mOrderDialog != null) {
			mOrderDialog.dismiss();
			mOrderDialog = null;
		}

		if (mActivity == null) {
			return;
		}
		View contentView = LayoutInflater.from(mActivity).inflate(R.layout.layout_bus_order_dialog, null);
		TextView tvLine = contentView.findViewById(R.id.tv_line_value);
		TextView tvCode = contentView.findViewById(R.id.tv_bus_code_value);
		TextView tvStart = contentView.findViewById(R.id.tv_station_start_value);
		TextView tvStop = contentView.findViewById(R.id.tv_station_stop_value);
		tvLine.setText(mBusLine.getLineName());
		tvCode.setText(selectBusCode);
		tvStart.setText(mGetOnStationName);
		tvStop.setText(mGetOffStationName);
		mOrderDialog = new AlertDialog.Builder(mActivity)
				.setTitle("是否要预约")
				.setView(contentView)
				.setPositiveButton("确定", (dialog, which) -> {
					selectBus = true;

					invalidate();
					submitBusAndSite();
				})
				.setNegativeButton("取消", (dialog, which) -> {
					selectBus = false;

					selectBusCode = "";
				})
				.create();
		mOrderDialog.show();
		Window window = mOrderDialog.getWindow();
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
		if (window != null) {
			lp.copyFrom(window.getAttributes());
			//设置dialog的width和height
			lp.width = ScreenUtil.dp2px(mActivity, 300);
			lp.height = ScreenUtil.dp2px(mActivity, 235);
			lp.gravity = Gravity.CENTER;
			window.setAttributes(lp);
		}
	}

	/**
	 * Returns unless both stations are chosen. Indices are shifted by one against the travel
	 * direction: a down line (0) with boarding 4 and alighting 7 reports 3 and 6, while an up line
	 * with 4 and 2 reports 5 and 3.
	 */
	private void submitBusAndSite() {
		if (mActivity == null) {
			return;
		}

		if (mGetOnStationIdx == -1 || mGetOffStationIdx == -1){
			return;
		}

		int lineId = mBusLine.getLineId();
		Log.d(TAG, "submitBusAndSite()..上下行（0下行；1上行）:" + lineId);
		int startIndex = lineId == 0 ? mGetOnStationIdx - 1 : mGetOnStationIdx + 1;
		int stopIndex = lineId == 0 ? mGetOffStationIdx - 1 : mGetOffStationIdx + 1;
		Log.d(TAG, "submitBusAndSite()..mGetOnStationIdx:" + mGetOnStationIdx + ";mGetOffStationIdx:" + mGetOffStationIdx);
		Log.d(TAG, "submitBusAndSite()..startIndex:" + startIndex + ";stopIndex:" + stopIndex);
		WzpSubmitHelper.reportOrderBus(mActivity, mBusLine.getLineCode(), mBusLine.getLineId() + "",
				startIndex, stopIndex, selectBusCode);
		microStation(lineId);
	}

	/**
	 * Builds the same order as a string map, using the account stored under "userName" and the
	 * same one-step index shift as submitBusAndSite, then hands the map to useMicroStation.
	 */
	private void microStation(int updown) {
		SharePreferencesUtils share = new SharePreferencesUtils();
		String account = share.getString(mActivity, "userName", "");
		String lineCode = mBusLine.getLineCode();//--路线编号
		String lineName = mBusLine.getLineName();//路线名称
		String busNo = selectBusCode; //--车号
		int upStationNo = updown == 0 ? mGetOnStationIdx - 1 : mGetOnStationIdx + 1;//--上车站点序号
		String upStationName = mGetOnStationName;//--上车站点名称
		int downStationNo = updown == 0 ? mGetOffStationIdx - 1 : mGetOffStationIdx + 1;//--下车站点序号
		String downStationName = mGetOffStationName;//--下车站点名称
		if(submitMap == null){
			submitMap = new HashMap<>();
		}
		submitMap.put("account", account);
		submitMap.put("lineCode",lineCode);
		submitMap.put("lineName",lineName);
		submitMap.put("upDown",updown+"");
		submitMap.put("busNo",busNo);
		submitMap.put("upStationNo",upStationNo+"");
		submitMap.put("upStationName",upStationName+"");
		submitMap.put("downStationNo",downStationNo+"");
		submitMap.put("downStationName",downStationName+"");
		WzpSubmitHelper.useMicroStation(submitMap);
	}

	/**
	 * Resets the shared ConstData boarding flags and bus code, so each new view starts with no
	 * boarding state. Reminder preferences are read only here, so later changes apply only to a
	 * new view. Dimensions, colours and every icon bitmap are loaded once.
	 */
	public BusLineBrokenLineView(Context context, AttributeSet attrs) {
		super(context, attrs);

		ConstData.onBus=0;//0不在车上对应默认值 判断是否在车上的标志，1在车上
		ConstData.upBus=0;//0未上对应默认值，1已经上
		ConstData.BusCode = "";
		mGetOffStationName = "";
		mGetOnStationName = "";

		final Resources res = getResources();
		
		mPreferenceMan = PreferencesHelper.getInstance();
		 isshock = mPreferenceMan.getShock();
		 sumleftStation = mPreferenceMan.getReminder()+1;
		
		mRowHeight = res.getDimensionPixelSize(R.dimen.busline_graph_row_height);
		mColWidth = res.getDimensionPixelSize(R.dimen.busline_graph_row_widtht);
		mLinkSize = res.getDimensionPixelSize(R.dimen.busline_graph_link_size);
		mTextSize = res.getDimensionPixelSize(R.dimen.busline_graph_node_text_size);
		mTextColor = res.getColor(R.color.black_text);
		mTextBlue = res.getColor(R.color.colorPrimary);
		mBusLineColor = res.getColor(R.color.bus_line_common_color);
		mSlowLineColor = res.getColor(R.color.bus_line_yellow_color);
		mStopLineColor = res.getColor(R.color.bus_line_red_color);

		mBusIcon = BitmapFactory.decodeResource(getResources(), R.drawable.sketch_busicon);
		mCheckedBus = BitmapFactory.decodeResource(getResources(), R.drawable.sketch_busicon111);
		mStationIcon = BitmapFactory.decodeResource(getResources(), R.drawable.staitonlist_station_noline);
		mBeginIcon = BitmapFactory.decodeResource(getResources(), R.drawable.sketch_start_1);
		mEndIcon = BitmapFactory.decodeResource(getResources(), R.drawable.sketch_finish_1);
		
		mGetOnIcon = BitmapFactory.decodeResource(getResources(), R.drawable.stationlist_on);//上车站点
		mGetOffIcon = BitmapFactory.decodeResource(getResources(), R.drawable.stationlist_off);//下车站点

		mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mTextPaint.setStyle(Paint.Style.FILL);
		mTextPaint.setTextSize(mTextSize);
		mTextPaint.setColor(mTextColor);
		
		Log.d(TAG,"BusLineGraphOldView()..构造器~");
	}

	public BusLineBrokenLineView(Context context) {
		this(context, null);
	}

	public LineBean getBusLine() {
		return mBusLine;
	}

	/**
	 * Runs the reminder and selection checks in updateBuses against the current bus list before
	 * redrawing.
	 */
	public void setBusLine(LineBean mBusLine) {
		this.mBusLine = mBusLine;
		this.updateBuses();
		this.invalidate();
	}

	/**
	 * Clearing stlist first keeps regions from piling up across draws; paintGraph must precede
	 * paintBuses because paintBuses indexes into the regions that paintNodes adds.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		stlist.clear();// 重绘时先清空list里面的数据

		paintGraph(canvas);
		paintBuses(canvas);
	}
	
	/** 
	 * 画线路
	 */
	public void paintGraph(Canvas canvas) {
		// Draws nothing when no line is set, which leaves stlist empty and makes onTouchEvent
		// ignore taps.
		if (mBusLine != null) {
			// Link(边)
			paintLinks(canvas);
			// Node(节点)
			paintNodes(canvas);
		}
	}
	
	/** 
	 * 画边/画横线
	 */
	public void paintLinks(Canvas canvas) {
		// Draws the base track by translating the canvas from the first node's centre: a top line,
		// a vertical drop of two rows, then a second line whose computed length is negative for
		// longer lines, so it runs leftward. For example, 20 stations, stationOrder 10 and
		// mColWidth 100 give 800 for the top line and 150 minus 1000, or -850, for the bottom one.
		// An empty station list is treated as 31.
		int gapsNum = mBusLine.getStations().size();
		// 缓存当前画布
		canvas.save();
		// 设置画笔
		Paint brush = new Paint(Paint.ANTI_ALIAS_FLAG);
		brush.setStrokeWidth(mLinkSize);
		brush.setColor(mBusLineColor);
		
		if (gapsNum ==0) {
			gapsNum =31;
		}
		
		int lineHeight = 0, lineWidth = 0;
		int lineWidth1 =0 ;
		
		// 平移坐标系至左上角第一个节点的中心
		canvas.translate(mColWidth, mRowHeight);
		// Pass 0 draws the top line and the drop; pass 1 draws only the bottom line.
		for (int p = 0; p < 2; p++) {
			if (p % 2 == 0) {
				// 画第一排横线
				lineWidth = (stationOrder - 2) * mColWidth; // 横线总长
				// 画横线
				canvas.drawLine(0, 0, lineWidth, 0, brush);
				// 平移坐标系至线的另一端
				canvas.translate(lineWidth, 0);
			} else {
				// 画第2排横线
				lineWidth1 = (mColWidth + 50) - ((gapsNum - stationOrder) * mColWidth); // 横线总长
				// 画横线
				canvas.drawLine(0, 0, lineWidth1, 0, brush);
				// 平移坐标系至线的另一端
				canvas.translate(lineWidth1, 0);
			}

			if (p < 1) {
				lineHeight = mRowHeight * 2;
				// 画竖线
				canvas.drawLine(0, 0, 0, lineHeight, brush);
				// 平移坐标系至线的另一端
				canvas.translate(0, lineHeight);
			}
		}
		// 恢复上次画布
		canvas.restore();
	}

	
	/**
	 * 画节点
	 */
	public void paintNodes(Canvas canvas) {
		// The canvas translations place the icons, while baseX and baseY track the same centre in
		// view coordinates, because the hit regions must be in untranslated coordinates.
		int baseX = mColWidth, baseY = mRowHeight;
		// 先保存canvas的状态
		canvas.save();

		List<StationBean> stations = mBusLine.getStations();
		
		int count = stations.size();
		int lineId = mBusLine.getLineId();// 上下行（0下行；1上行）
		Paint brush = new Paint(Paint.ANTI_ALIAS_FLAG);
		brush.setStyle(Paint.Style.FILL);
		brush.setTextSize(mTextSize);
		brush.setColor(mTextColor);
		Path path;
		// Passed to paintTextOnPath as the wrap width for station labels.
		int pathlen= (int) (mColWidth * Math.acos(Math.PI / 6));
		// 移动坐標系至左上角第一個節點的中心
		canvas.translate(mColWidth, mRowHeight);
		
		// Down line: station 1 gets the start icon, stations up to stationOrder minus 1 step
		// right, the turning station and the next one each step down a row, and later stations
		// step left. With mColWidth 100, mRowHeight 80 and stationOrder 6, station 5 is at
		// (500,80), station 6 at (500,160), station 7 at (500,240) and station 8 at (400,240).
		if (lineId == 0) {
			for (int c = 1; c <= count; c++) {
				final StationBean s = stations.get(c - 1);
				// Boarding and alighting are matched by 1-based station number; the name is
				// captured even when the start or end icon is drawn in its place.
				if (c == mGetOnStationIdx){
					// 设置GetOn站点Bitmap;
					mStationIcon = mGetOnIcon;
					// 获取上车站点名称
					mGetOnStationName = s.getStationName();
				}
				if (c == mGetOffStationIdx){
					// 设置GetOff站点Bitmap;
					mStationIcon = mGetOffIcon;
					// 获取下车站点名称
					mGetOffStationName = s.getStationName();
				}
				
				if(c == 1){
					// 画起点站
					SumStationXY(baseX, baseY, c, lineId, mBeginIcon);
					canvas.drawBitmap(mBeginIcon, -mBeginIcon.getWidth() / 2, -mBeginIcon.getHeight() / 2, null);
				}else if(c <= stationOrder-1){
					// 画普通站
					// 坐标系右移mColWidth
					canvas.translate(mColWidth, 0);
					baseX =  baseX + mColWidth;
					SumStationXY(baseX, baseY, c, lineId, mStationIcon);
					canvas.drawBitmap(mStationIcon, -mStationIcon.getWidth() / 2, -mStationIcon.getHeight() / 2, null);
				}else if(c ==stationOrder){
					// 画拐点站
					// 坐标系向下移动mRowHeight
					canvas.translate(0, mRowHeight);
					// baseY stays at one row on this line, so the lower rows are passed to the
					// region as two and three times baseY.
					SumStationXY(baseX, baseY * 2, c, lineId, mStationIcon);
					canvas.drawBitmap(mStationIcon, -mStationIcon.getWidth() / 2, -mStationIcon.getHeight() / 2, null);

					// 在画面上显示文字
					brush.setColor(Color.RED);
					canvas.drawText("拐点", -(mStationIcon.getWidth() / 2) - 10, (mStationIcon.getHeight() / 2) * 3, brush);
				}else if(c ==stationOrder+1 ){
					// 画普通站
					// 坐标系向下移动mRowHeight
					canvas.translate(0, mRowHeight);
					SumStationXY(baseX, baseY * 3, c, lineId, mStationIcon);
					canvas.drawBitmap(mStationIcon, -mStationIcon.getWidth() / 2, -mStationIcon.getHeight() / 2, null);
				}else if (c > stationOrder+1 && c<count) {
					// 画普通站
					// 坐标系左移mColWidth
					canvas.translate(-mColWidth, 0);
					baseX =  baseX + -mColWidth;
					SumStationXY(baseX, baseY * 3, c, lineId, mStationIcon);
					canvas.drawBitmap(mStationIcon, -mStationIcon.getWidth() / 2, -mStationIcon.getHeight() / 2, null);
				}else if(c ==count){
					// 画终点站
					// 坐标系左移mColWidth
					canvas.translate(-mColWidth, 0);
					baseX =  baseX + -mColWidth;
					SumStationXY(baseX, baseY * 3, c, lineId, mStationIcon);
					// The end icon is drawn 50 px to the right of the station centre, but its hit
					// region is still centred on the station.
					canvas.drawBitmap(mEndIcon, -mEndIcon.getWidth() / 2+50, -mEndIcon.getHeight() / 2, null);
				}

				// Each label runs from a quarter row above the icon along a line rising at 30
				// degrees.
				path = new Path();
				path.moveTo(0, -mRowHeight / 4);
				path.lineTo((int) mColWidth, (int) -(mColWidth * Math.tan(Math.PI / 6)));
				paintTextOnPath(canvas, pathlen, s.getStationName(), path, brush);
				//重置站点icon
				mStationIcon = BitmapFactory.decodeResource(getResources(), R.drawable.staitonlist_station_noline);
			}
		}else if (lineId == 1) {
			// Up line: stations are walked from the last one down to 1 in snaking rows of five.
			// Even groups move right and odd groups move left, and the first station of a group
			// stays under the previous one. The fifth station steps in the current direction o and
			// then drops one row.
			int o = 1;
			for (int c = count; c > 0; c--) {
				final StationBean s = stations.get(c-1);
				if (c == mGetOnStationIdx){
					// 设置GetOn站点Bitmap;
					mStationIcon = mGetOnIcon;
					// 获取上车站点名称
					mGetOnStationName = s.getStationName();
				}
				if (c== mGetOffStationIdx){
					// 设置GetOff站点Bitmap;
					mStationIcon = mGetOffIcon;
					// 获取下车站点名称
					mGetOffStationName = s.getStationName();
				}
				
				 
				// s2 is the position within the group of five, and s3 is the group number counted
				// from the last station.
				int s1 = 5;//控制横排个数
				int s2 = (count - c) % s1;
				int s3 = (count - c) / s1;
				// For 12 stations: station 12 is at x 100, stations 11 to 9 at 200 to 400, and
				// station 8 (fifth) at 500, followed by a drop. Station 7 stays at 500 and
				// stations 6 to 4 move left to 200; station 3 (fifth) is at 100, followed by a
				// drop.
				if (s2 != s1 - 1) { // 不是第5个站点
					if (s3 % 2 != 0) {
						if (s2 != 0 ) { 
							// 坐标系左移mColWidth
							canvas.translate(-mColWidth, 0);
							baseX = baseX + -mColWidth;
						}  
						SumStationXY(baseX, baseY, c, lineId, mStationIcon);
						// 画普通站
						canvas.drawBitmap(mStationIcon, -mStationIcon.getWidth() / 2, -mStationIcon.getHeight() / 2, null);
						o = -1;
					} else {
						if (s2 != 0 ) { 
							// 坐标系右移mColWidth
							canvas.translate(mColWidth, 0);
							baseX = baseX + mColWidth;
						}  
						SumStationXY(baseX, baseY, c, lineId, mStationIcon);
						// 画普通站
						if (c != 1 ) { 
							canvas.drawBitmap(mStationIcon, -mStationIcon.getWidth() / 2, -mStationIcon.getHeight() / 2, null);
						}
						o = 1;
					}
				} else { // 是第5个站点
					path = new Path();
					path.moveTo(0, -mRowHeight / 4);
					path.lineTo((int) mColWidth, (int) -(mColWidth * Math.tan(Math.PI / 6)));
					// Station 1 as a fifth station gets no station icon and no downward move; only
					// the end icon is drawn for it below.
					if(c != 1){
						canvas.translate(mColWidth * o, 0);
						canvas.drawBitmap(mStationIcon, -mStationIcon.getWidth() / 2, -mStationIcon.getHeight() / 2, null);
						baseX = baseX + mColWidth * o;
						SumStationXY(baseX, baseY, c, lineId, mStationIcon);
						paintTextOnPath(canvas, pathlen, s.getStationName(), path, brush);

						canvas.translate(0, mRowHeight);
					}else{
						canvas.translate(mColWidth * o, 0);
						baseX = baseX + mColWidth * o;
						SumStationXY(baseX, baseY, c, lineId, mStationIcon);
						paintTextOnPath(canvas, pathlen, s.getStationName(), path, brush);
					}
					// baseY advances even when station 1 skips the canvas drop, because later
					// regions on this line use baseY directly.
					baseY = baseY + (mRowHeight );

				}

				// Fifth stations already drew their label inside the branch above, so this avoids
				// a second label.
				if (s2 != s1 - 1 || c == count) {
					path = new Path();
					path.moveTo(0, -mRowHeight / 4);
					path.lineTo((int) mColWidth, (int) -(mColWidth * Math.tan(Math.PI / 6)));
					paintTextOnPath(canvas, pathlen, s.getStationName(), path, brush);
				}
				// 设置起点图标
				if (c == count) {
					// 画起点站
					SumStationXY(baseX, baseY, c, lineId, mBeginIcon);
					canvas.drawBitmap(mBeginIcon, -mBeginIcon.getWidth() / 2, -mBeginIcon.getHeight() / 2, null);
				} else if (c == 1) {
					// 画终点站
					canvas.drawBitmap(mEndIcon, -mEndIcon.getWidth() / 2, -mEndIcon.getHeight() / 2, null);
				}
				//重置站点icon
				mStationIcon = BitmapFactory.decodeResource(getResources(), R.drawable.staitonlist_station_noline);
			}
		}
		
		// 恢复之前保存的状态
		canvas.restore();
	}

	/**
	 * For each bus, the integer part of leftStation (mInt) picks the station, and the leftDistance
	 * fraction moves the icon toward the next one. The position rule depends only on stationOrder,
	 * not on the line direction.
	 */
	private void paintBuses(Canvas canvas) {
		// Cleared before the early return, so taps never match icons from an earlier draw.
		busRects.clear();
		if (mBusData == null || mBusData.isEmpty()) {
			return;
		}

		// 缓存当前画布
		canvas.save();

		int mMax = mBusLine.getStations().size();
		
		for (BusBean bus : mBusData) {
			String busCode = bus.getBusCode();
			double speed = -1;
			// An absent or empty speed stays at -1, which paintLineBySpeed treats as unknown and
			// skips.
			if (bus.getSpeed() != null && !bus.getSpeed().equals("")) {
				speed = Double.valueOf(bus.getSpeed());// 速度，-1未知
			}
			
			float mileage = bus.getLeftStation();// 剩余站点
			float mileage1 = Float.parseFloat(bus.getLeftDistance());// 下一站剩余距离
			int mInt = (int) Math.floor(mileage);

			// 公交图标的绘制位置
			float iconX = 0, iconY = 0;

			// With stationOrder 6, mInt 3 and mColWidth 100, busX is 300, and leftDistance 0.5 moves
			// it to 350 on the top row.
			int busX = (((mInt - 1) % stationOrder) + 1) * mColWidth;
			int busY = mRowHeight;
			// Before the turn, x equals mInt columns plus the fraction; for example, mInt 3 with
			// fraction 0.5 at mColWidth 100 gives x 350.
			if (mInt < stationOrder - 1) {
				busX = (int) (busX + (mileage1 * mColWidth));
				iconX = busX - (mBusIcon.getWidth() / 2.0f);
				iconY = busY - mBusIcon.getHeight();
			} else if (mInt == stationOrder - 1) {
				// One station before the turn, the bus moves down from the top row by the fraction
				// of a row.
				busY = (int) (busY + (mileage1 * busY));
				iconX = busX - (mBusIcon.getWidth() / 2.0f);
				iconY = busY - mBusIcon.getHeight();
			} else if (mInt == stationOrder ) {
				// At the turn, the bus moves back one column to the turning station's column and
				// goes down the second row gap.
				busX = busX - mColWidth;
				busY = (int) (busY * 2.0f + (mileage1 * busY));
				iconX = busX - (mBusIcon.getWidth() / 2.0f);
				iconY = busY - mBusIcon.getHeight();
			}else if(mInt > stationOrder ){
				busX = getMeasuredWidth() - busX-(mStationIcon.getWidth()/2);
				busX = busX - (int)(mileage1 * mColWidth);
				busY = mRowHeight * 3;
				iconX = busX;
				iconY = busY - mBusIcon.getHeight();
			}

			// 绘制公交图标
			if (iconX > 0 && iconY > 0){
				
				// Only icons with positive coordinates are drawn and made tappable; a bus with
				// mInt 0 gets busX 0 and is skipped, although its label is still drawn.
				canvas.drawBitmap(mBusIcon, iconX, iconY, null);
				// The icon, widened by TOUCH_OFFSET, is where a tap picks this bus.
				busRects.put(bus.getBusCode(), new RectF(iconX - TOUCH_OFFSET, iconY - TOUCH_OFFSET,
						iconX + mBusIcon.getWidth() + TOUCH_OFFSET, iconY + mBusIcon.getHeight() + TOUCH_OFFSET));
			}

			// A flag of "0" shows the plate from getBusCode; any other value shows getBusbm.
			String showCPH = bus.getShowCPH();// 显示车牌号或车辆信息（0车牌号；1车辆信息）
			if (showCPH.equals("0")) {
				busCode = bus.getBusCode();
			} else {
				busCode = bus.getBusbm();
			}

			// 绘制车牌号
			Rect rect = new Rect();
			// The label is centred horizontally on busX and drawn just below busY.
			mTextPaint.getTextBounds(busCode, 0, busCode.length(), rect);
			canvas.drawText(busCode, busX - (rect.width() / 2), busY + rect.height(), mTextPaint);

			Point p1 = new Point();// 当前站点一侧的点P1
			Point p2 = new Point();// 下一站点一侧的点P2
			// A bus at the last station in its direction has no next segment.
			if(mBusLine.getLineId() == 0 ? mInt >= mMax : mInt <= 1) continue;

			// The current and next station regions. A down line lists station n at index n - 1;
			// an up line lists from its last station, entered twice, so station n is at count - n + 1
			// and the next one (n - 1) follows it.
			int next = mBusLine.getLineId() == 0 ? mInt : mMax - mInt + 2;
			// With 12 stations on an up line and a bus at 5, next is 9, so indices 8 and 9 hold
			// the regions of stations 5 and 4.
			StationRegion st1 = stlist.get(next - 1);
			StationRegion st1next = stlist.get(next);
			// 当前站台与下一个站台
			int x1 = (int) st1.getX(), y1 = (int) st1.getY(), x2 = (int) st1next.getX(), y2 = (int) st1next.getY();

			// Stations in the same column are joined from the bottom edge of the current icon to
			// the top edge of the next one, which assumes the next station lies below.
			if (x1 == x2) {
				// x坐标相等的站点
				p1.x = x1;
				p2.x = x1;
				p1.y = y1 + mStationIcon.getHeight() / 2;
				p2.y = y2 - mStationIcon.getHeight() / 2;
			} else {
				// x坐标不相等
				if (x2 > x1) {
					// Horizontal segments are trimmed by half an icon at each end in the direction
					// of travel and drawn at the current station's height.
					p1.x = x1 + mStationIcon.getWidth() / 2;
					p2.x = x2 - mStationIcon.getWidth() / 2;
				} else {
					p1.x = x1 - mStationIcon.getWidth() / 2;
					p2.x = x2 + mStationIcon.getWidth() / 2;
				}
				p1.y = y1;
				p2.y = y1;
			}
			paintLineBySpeed(speed, canvas, p1, p2);


		}
		// 恢复上次画布
		canvas.restore();

	}


	/**
	 * Overlays the segment in front of a bus: above 30 uses the normal line colour, above 10 up to
	 * 30 uses mSlowLineColor, and 10 or less uses mStopLineColor, so a speed of 25 is drawn in the
	 * slow colour. A speed of 0 or below draws nothing, which leaves the base track showing.
	 */
	private void paintLineBySpeed(double speed, Canvas canvas, Point p1, Point p2) {
		if (speed > 0) {//速度分段：>30，10-30，<=10
			Paint linebrush = new Paint(Paint.ANTI_ALIAS_FLAG);// 画线的
			linebrush.setStrokeWidth(mLinkSize);

			if (speed > 30){
				linebrush.setColor(mBusLineColor);
			}else if (speed > 10){
				linebrush.setColor(mSlowLineColor);
			}else{
				linebrush.setColor(mStopLineColor);
			}

			canvas.drawLine(p1.x, p1.y, p2.x, p2.y, linebrush);
		}
	}


	/**
	 * Returns a display code of 1, 2 or 3. A down line uses the station number; any other
	 * direction uses the position counted from the last station, which stays 1 if no whole number
	 * matches. Multiples of 5 give 2, and otherwise the second character of the number padded to
	 * two digits decides: 1 to 4 give 1 and anything else gives 3. For example, 7 becomes "07" and
	 * gives 3, 12 gives 1 and 15 gives 2; on an up line with 12 stations, station 9 is position 4
	 * and gives 1.
	 */
	public int selectbus(float busStation, int direction, int stationNum) {
		int x = stationNum;// 站点总数
		int position = 1;// 默认第一个
		if (direction == 0) {
			String st = (long) busStation + "";
			if (st.length() == 1)st = "0" + st;
			
			if ((busStation % 5.0f) == 0) {
				int a = 2;// 显示控制数
				return a;
			}
			
			String stxH = st.substring(1, 2);
			if (!stxH.equals("1") && !stxH.equals("2") && !stxH.equals("3")&&!stxH.equals("4")) {
				int a = 3;// 显示控制数
				return a;
			}
		} else {// 上行
			// 从末站倒数，求busStation所在的序号
			for (int i = 1; i <= stationNum; i++) {
				if (x == busStation) {
					position = i;
					break;
				}
				x--;
			}
			String st = position + "";
			if (st.length() == 1)st = "0" + st;
			if ((position % 5) == 0) {
				int a = 2;// 显示控制数
				return a;
			}

			String stxH = st.substring(1, 2);
			if (!stxH.equals("1") && !stxH.equals("2") && !stxH.equals("3") && !stxH.equals("4")) {
				int a = 3;// 显示控制数
				return a;
			}
		}
		int a = 1;// 显示控制数
		return a;
	}

	private int mGetOnStationIdx = -1;//上车站点序号 默认-1
	private int mGetOffStationIdx = -1;//下车站点序号 默认-1

	private int idennew = -1;
	private boolean onIden = false;
	private boolean offIden =false;
	private boolean iden = false;

	/**
	 * No action filter is applied, so every delivered event is handled as a tap. Station taps are
	 * tried first with a 10 px margin, and the first matching region in drawing order wins.
	 * idennew alternates the meaning of a tap: -1 or 1 means the next station tap sets boarding,
	 * and 0 means it sets alighting.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {

		if (stlist == null) {
			return super.onTouchEvent(event);
		}

		// Before the first draw has added any regions, taps fall through to the default handling.
		if(stlist.size() ==0){
			return super.onTouchEvent(event);
		}

		float touchX = event.getX();
		float touchY = event.getY();

		boolean dismiss = false;

		for (int i = 0; i < stlist.size(); i++) {
			StationRegion st = stlist.get(i);

			// sxx表示，1向上为上行，0向下为下行
			int sxx = st.getSxx();
			int mStation = st.getStation();

			float mMaxX = st.getMaxX();
			float mMinX = st.getMinX();
			float mMaxY = st.getMaxY();
			float mMinY = st.getMinY();

			if (touchX + 10 >= mMinX && touchX - 10 <= mMaxX && touchY + 10 >= mMinY && touchY - 10 <= mMaxY) {
				// A new boarding choice clears both stations and resets onIden, so the boarding
				// reminder can fire again for the new station.
				if(idennew!=0){
					// 重新选择上车站点，清空上下车站点
					mGetOnStationIdx = -1;
					mGetOffStationIdx = -1;
					if (mStation == -1) {
						onIden = false;
						mGetOnStationIdx = 0;
					} else {
						onIden = false;// 可以上车
						mGetOnStationIdx = mStation;//获取上车站点序号
						ConstData.onBus=mStation;//修改对应站点值改为已上车

						dismiss = true;
					}
					idennew = 0;

					// 是否可能要重新设定上下车时需要清空
					if(!TextUtils.isEmpty(selectBusCode) && mBusData != null && !mBusData.isEmpty()){
						// A bus already chosen is dropped if it has reached or passed the new
						// boarding station: leftStation at or beyond it on a down line, at or
						// before it on an up line.
						for (BusBean bus : mBusData) {
							if (TextUtils.equals(bus.getBusCode(), selectBusCode)) {
								if (mBusLine.getLineId() == 0 && bus.getLeftStation() >= mGetOnStationIdx) {
									selectBusCode = null;
									selectBus = false;
									Log.d(TAG, "onTouchEvent()..1..清空选择公交");
								}

								if (mBusLine.getLineId() != 0 && bus.getLeftStation() <= mGetOnStationIdx) {
									selectBusCode = null;
									selectBus = false;
									Log.d(TAG, "onTouchEvent()..2..清空选择公交");
								}

							}
						}
					}
				}else if (!(mStation==mGetOffStationIdx)) {
					// On a down line alighting must have a higher number than boarding, and on an
					// up line a lower one. For example, with down-line boarding at 4, a tap on 7
					// is accepted and a tap on 2 is ignored.
					switch (sxx) {
						case 0:
							if (mStation>mGetOnStationIdx) {//有效区域内可下车
								offIden = false;//可以下车
								mGetOffStationIdx = mStation;//获取下车站点序号
								ConstData.upBus=mStation;//下车对应站点序号
								idennew = 1;

								dismiss = true;
							}
							break;
						default:
							if (mStation<mGetOnStationIdx) {//有效区域内可下车
								offIden = false;//可以下车
								mGetOffStationIdx = mStation;//获取下车站点序号
								ConstData.upBus=mStation;//下车对应站点序号
								idennew = 1;

								dismiss = true;
							}
							break;
					}
				} else {
					// Tapping the current alighting station clears it without a redraw, and
					// idennew stays 0 so the next tap picks alighting again.
					offIden = false;// 取消下车
					mGetOffStationIdx = 0;//初始下车站点序号
				}

				break;
			}
		}

		Log.d(TAG, "onTouchEvent()..mGetOnStationIdx:" + mGetOnStationIdx + ".." + "mGetOffStationIdx:" + mGetOffStationIdx);

		// Buses are checked only when no station changed. A bus is chosen only if it has not
		// passed boarding, an alighting station is chosen and a previous draw set its name.
		// Tapping the bus already chosen is ignored.
		if (!dismiss && !busRects.isEmpty()) {
			Set<Map.Entry<String, RectF>> brs = busRects.entrySet();
			for (Map.Entry<String, RectF> e : brs) {
				RectF curRect = e.getValue();
				if (touchX >= curRect.left && touchX <= curRect.right && touchY >= curRect.top && touchY <= curRect.bottom) {
					// Tapping the bus already chosen is skipped, so the dialog does not reopen for
					// it.
					if (TextUtils.equals(selectBusCode, e.getKey())) continue;
					// 是否可以重新选择
					boolean isCanSelect = true;
					// On a down line with boarding 6, a bus at 4.5 stays selectable and a bus at 6
					// does not.
					if(mGetOnStationIdx > 0 && mBusData != null && !mBusData.isEmpty()) {
						for (BusBean bus : mBusData) {
							if (TextUtils.equals(bus.getBusCode(), e.getKey())) {
								if (mBusLine.getLineId() == 0 && bus.getLeftStation() >= mGetOnStationIdx) {
									isCanSelect = false;
								}

								if (mBusLine.getLineId() != 0 && bus.getLeftStation() <= mGetOnStationIdx) {
									isCanSelect = false;
								}

							}
						}
					}

					// The dialog is posted through the handler instead of being opened inside the
					// touch callback.
					if(isCanSelect&&mGetOffStationIdx > 0&&!TextUtils.isEmpty(mGetOffStationName)) {
						selectBusCode = e.getKey();
						Log.d(TAG, "onTouchEvent()..touchBus:" + selectBusCode);

						handler.sendEmptyMessage(MSG_ORDER_BUS);
					}
					break;
				}
			}
		}

		// Only station changes trigger a redraw here; a bus choice redraws when the dialog is
		// confirmed.
		if (dismiss) this.invalidate();
		return super.onTouchEvent(event);
	}


	/**
	 * @param width * 要设置的width
	 * @param txt * 文本
	 * @param canvas
	 * @param path
	 * @param paint
	 * @Title: paintTextOnPath
	 * @Description: 根据指定的宽度换行
	 */
	public void paintTextOnPath(Canvas canvas, int width, String txt, Path path, Paint paint) {
		// Wraps the text into lines no wider than width. A single line is drawn 5.5 px off the
		// path; several lines are spread at (i + 1) times 35.5 minus 16 per line, so two lines sit
		// at 3.5 and 39.
		if (!TextUtils.isEmpty(scanStationName) && TextUtils.equals(txt, scanStationName)){
			paint.setColor(mTextBlue);
		}else{
			paint.setColor(mTextColor);
		}

		List<String> res = CharUtil.staticLayout(width, txt, paint);
		if (res != null && res.size() == 1) {
			float dy = 5.5f;
			canvas.drawTextOnPath(res.get(0), path, 0, dy, paint);

		} else {

			for (int i = 0; i < res.size(); i++) {
				String line = res.get(i);
				canvas.drawTextOnPath(line, path, 0, (i + 1) * 35.5f - res.size() * 16, paint);
			}
		}
	}

	/**
	 * Needs mBusLine to be set before layout. The width is stationOrder columns and the height is
	 * half the height measured by the superclass. If no station has middle mark 1, stationOrder
	 * keeps its earlier value, which starts at 0 and gives zero width.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int count = mBusLine.getStations().size();
		List<StationBean> stations = mBusLine.getStations();
		
		for (StationBean s : stations) {
			if (s.getMiddleMark() == 1) {// 1表示折点
				stationOrder = s.getStationOrder();// 线路折点序号
				break;
			}
		}
		
		Log.e("BusLineBrokenLineView", "stationOrder=" + stationOrder + "==>size=" + count);
		setMeasuredDimension(mColWidth * stationOrder, getMeasuredHeight() / 2);

	}

	/**
	 * Replaces the line and redraws without running updateBuses, so unlike setBusLine no reminder
	 * check happens here.
	 */
	public void setBusLineAndOnOff(LineBean busLine, int mOnStationIdx, int mOffStationIdx) {
		mBusLine = busLine;
		this.invalidate();
	}
	
	public void setGetOnOffStations(final int mGetOnStationIdx, final int mGetOffStationIdx) {
		this.invalidate();
	}
	
	public void setOnBusStationClickListener(OnBusStationClickListener listener) {
		mOnStationClickListener = listener;
	}
	
	/**
	 * Only stores the list and redraws; the reminder check in updateBuses runs only through
	 * setBusLine.
	 */
	public void updateBuses(List<BusBean> buses) {
		this.mBusData = buses;
		this.invalidate();
	}

	public interface OnBusStationClickListener {
		/**
		 * 选择上车站点回调
		 * 
		 * @param view
		 *            绘制自定义View
		 * @param currentStationIdx
		 *            当前站点索引
		 * @param lineID
		 *            线路ID[1上行；0下行]
		 * @param selectStationIndex
		 *            上车站点索引
		 */
		void onBusStationClick(View view, int currentStationIdx, int lineID, int selectStationIndex);
	}

	/**
	 *  给 StationRegion 传值
	 *
	 * @param x
	 *            计算模型的 x 轴坐标
	 * @param y
	 *            计算模型的 y 轴坐标
	 * @param station
	 *            站序
	 * @param sxx
	 *            线路的上下行
	 * @param bitmap
	 *            位图流
	 */
	public void SumStationXY(float x, float y, int station, int sxx, Bitmap bitmap) {
		// The region is the icon's bounds centred on (x, y), with the icon size halved by integer
		// division; a 41 px icon spans 20 px on each side. The line direction stored as sxx later
		// decides which alighting stations onTouchEvent accepts.
		StationRegion st = new StationRegion();
		st.setX(x);
		st.setY(y);
		st.setSxx(sxx);
		int iconWidth = bitmap.getWidth();
		int iconHeight = bitmap.getHeight();
		float mMaxCX = x + iconWidth / 2;
		float mMinCX = x - iconWidth / 2;
		float mMaxCY = y + iconHeight / 2;
		float mMinCY = y - iconHeight / 2;

		st.setMaxX(mMaxCX);
		st.setMaxY(mMaxCY);
		st.setMinX(mMinCX);
		st.setMinY(mMinCY);
		st.setStation(station);
		stlist.add(st);
	}
	
	/**
	 * First drops a chosen bus once it has reached or passed the alighting station in the line's
	 * direction. Then it checks the reminder for buses running in the line's direction: a down
	 * line fires when leftStation plus sumleftStation equals the boarding number, and an up line
	 * when leftStation minus it does. For example, with down-line boarding at 8 and sumleftStation
	 * 3, a bus at exactly 5.0 fires, while one at 5.4 does not.
	 */
	private void updateBuses() {
		if (mBusData == null) {
			return;
		}

		if(!TextUtils.isEmpty(selectBusCode) && !mBusData.isEmpty()){
			for (BusBean bus : mBusData) {
				if (TextUtils.equals(bus.getBusCode(), selectBusCode)) {
					if (mBusLine.getLineId() == 0 && bus.getLeftStation() >= mGetOffStationIdx) {
						selectBusCode = null;
						Log.d(TAG, "updateBuses()..1..清空选择公交");
						selectBus = false;
						break;
					}

					if (mBusLine.getLineId() != 0 && bus.getLeftStation() <= mGetOffStationIdx) {
						selectBusCode = null;
						Log.d(TAG, "updateBuses()..2..清空选择公交");
						selectBus = false;
						break;
					}

				}
			}
		}


		int id  = mBusLine.getLineId();//上下行

		Iterator<BusBean> iterator = mBusData.iterator();
		// When iden is false, any bus in the right direction can trigger the boarding reminder;
		// otherwise only the bus whose code equals ConstData.BusCode can.
		if (!iden) {
			if (!onIden) {//等于false可以上车
				while (iterator.hasNext()) {
					BusBean bus = iterator.next();
					String sxx= bus.getSxx();//目前上下行  0下行，1上行
					float mileage = bus.getLeftStation();//公交目前站点
					if (id == 0) {//下行
						if(sxx.equals("0")){
							// onIden is set before the thread starts, so later calls skip this
							// check until a new boarding tap resets the flag.
							if(mileage+sumleftStation == mGetOnStationIdx&&mGetOnStationIdx!=0){
								onIden = true;
								new Thread(runnable).start();
							}
						}
					}else{
						if(sxx.equals("1")){
							if(mileage-sumleftStation == mGetOnStationIdx&&mGetOnStationIdx!=0){
								onIden = true;
								new Thread(runnable).start();
							}

						}
					}
				}
				}
		}else{
			if(!onIden){
				while (iterator.hasNext()) {
					BusBean bus = iterator.next();
					String sxx= bus.getSxx();//目前上下行  0下行，1上行
					String busCode = bus.getBusCode();
					float mileage = bus.getLeftStation();//公交目前站点
					if (id == 0) {//下行
						if(sxx.equals("0")&&busCode.equals(ConstData.BusCode)){
							if(mileage+sumleftStation == mGetOnStationIdx&&mGetOnStationIdx!=0){
								onIden = true;
								new Thread(runnable).start();
							}
						}
					}else{
						if(sxx.equals("1")&&busCode.equals(ConstData.BusCode)){
							if(mileage-sumleftStation == mGetOnStationIdx&&mGetOnStationIdx!=0){
								onIden = true;
								new Thread(runnable).start();
							}

						}
					}
				}
			}
			// Same test as boarding but against the alighting station, guarded by offIden.
			if(!offIden){
				while (iterator.hasNext()) {
					BusBean bus = iterator.next();
					String sxx= bus.getSxx();//目前上下行  0下行，1上行
					String busCode = bus.getBusCode();
					float mileage = bus.getLeftStation();//公交目前站点
					if (id == 0) {//下行
						if(sxx.equals("0")&&busCode.equals(ConstData.BusCode)){
							if(mileage+sumleftStation == mGetOffStationIdx&&mGetOffStationIdx!=0){
								offIden = true;
								new Thread(runnable).start();
							}
						}
					}else{
						if(sxx.equals("1")&&busCode.equals(ConstData.BusCode)){
							if(mileage-sumleftStation == mGetOffStationIdx&&mGetOffStationIdx!=0){
								offIden = true;
								new Thread(runnable).start();
							}

						}
					}
				}
			}
		}
	}

	/**
	 * True only after a confirmed dialog, while a chosen bus code is still set; a new boarding tap
	 * or updateBuses can clear the code.
	 */
	public boolean isOrderBus() {
		return !TextUtils.isEmpty(selectBusCode) && selectBus;
	}

	/**
	 * Uses the same guards and one-step index shift as submitBusAndSite and passes the caller's
	 * callback to the cancel report.
	 */
	public void cancelOrderBus(WzpSubmitHelper.OnBusOrderedCallback listener) {
		if (mActivity == null) {
			return;
		}

		if (mGetOnStationIdx == -1 || mGetOffStationIdx == -1){
			return;
		}

		int lineId = mBusLine.getLineId();
		Log.d(TAG, "cancelOrderBus()..上下行（0下行；1上行）:" + lineId);
		int startIndex = lineId == 0 ? mGetOnStationIdx - 1 : mGetOnStationIdx + 1;
		int stopIndex = lineId == 0 ? mGetOffStationIdx - 1 : mGetOffStationIdx + 1;
		Log.d(TAG, "cancelOrderBus()..mGetOnStationIdx:" + mGetOnStationIdx + ";mGetOffStationIdx:" + mGetOffStationIdx);
		Log.d(TAG, "cancelOrderBus()..startIndex:" + startIndex + ";stopIndex:" + stopIndex);
		WzpSubmitHelper.reportCancelOrderBus(mActivity, mBusLine.getLineCode(), mBusLine.getLineId() + "",
				startIndex, stopIndex, selectBusCode, listener);
	}

	/**
	 * Dismisses and drops any open order dialog, so the view no longer holds one.
	 */
	public void onRelease() {
		if (mOrderDialog != null) {
			mOrderDialog.dismiss();
			mOrderDialog = null;
		}
	}

}
