/*
 * Draws a bus line as a horizontal diagram: a straight track, one icon per station with its name
 * written vertically below it, and bus icons with plate numbers placed between stations. onDraw
 * rebuilds the station hit list, then paintGraph draws the track (paintLinks) and the stations
 * (paintNodes), and then paintBuses draws the buses. paintLinks leaves its canvas translation in
 * place, so station and bus drawing both measure from the first station's centre on the track.
 * paintNodes records each station's icon rectangle through SumStationXY, and onTouchEvent tests
 * taps against those rectangles to pick get-on and get-off stations, which it also writes into
 * static ConstData fields. Line id 0 lists stations left to right in list order, and line id 1
 * lists them in reverse.
 */
package main.smart.bus.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.apkfuns.logutils.LogUtils;
import com.hysoft.smartbushz.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import main.smart.bus.bean.BusBean;
import main.smart.bus.bean.LineBean;
import main.smart.bus.bean.StationRegion;
import main.smart.common.util.CharUtil;
import main.smart.common.util.ConstData;
import main.smart.common.util.PreferencesHelper;

/**
 * 绘制公交路线视图
 */
public class BusLineView extends View {

	private int isFlag = 0;
	private int isshock = 0;
	private int sumleftStation = 1;
	private int isVideo = 0;
	private String mGetOffStationName = "";
	private String mGetOnStationName = "";
	/**
	 * Hit rectangles for the stations, in view coordinates; null until the first draw, then
	 * rebuilt on every draw.
	 */
	private List<StationRegion> stlist = null;
	/**
	 * 1-based positions in getStations(); 0 or -1 mean no station is chosen, because recorded
	 * regions start at 1.
	 */
	private int mGetOnStationIdx = 0;
	private int mGetOffStationIdx = 0;

	// 字体大小修改
	private int textSize;
	private float RATIO;

	/**
	 * Starts at -1, which onTouchEvent handles like 1: the next tap on a station picks a new
	 * get-on station.
	 */
	private int iden = -1;// 0表示设上车站，1表示设下车站
	private boolean onIden = false;
	private boolean offIden = false;

	private Activity activity;

	private PreferencesHelper mPreferenceMan;

	private int mColWidth;
	private int mRowHeight;
	private int mLinkSize;
	private int mTextSize;
	private int mTextColor;
	private int mRedColor;
	private int mBusLineColor;
	private Bitmap mBusIcon;
	private Bitmap mBusIcon1;
	private Bitmap mBusIcon2;
	private Bitmap mBusIcon3;
	private Bitmap mBusIconsx;
	private Bitmap mBusIconsx1;
	private Bitmap mBusIconsx2;
	private Bitmap mBusIconsx3;
	private Bitmap mStationIcon;
	private Bitmap mComingBg;
	/**
	 * 始发站图标
	 */
	private Bitmap mBeginIcon;
	/**
	 * 终点站图标
	 */
	private Bitmap mEndIcon;
	/**
	 * 上车站图标
	 */
	private Bitmap mGetOnIcon;
	/**
	 * 下车站图标
	 */
	private Bitmap mGetOffIcon;
	private LineBean mBusLine;
	private List<BusBean> mBusData;
	private OnBusStationClickListener mOnStationClickListener;

	private ConstData constData;
	static final String TAG = "LINE-VIEW";

	public BusLineView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		// 初始化标签
		ConstData.onBus = 0;
		ConstData.upBus = 0;
		ConstData.BusCode = "";
		mGetOffStationName = "";
		mGetOnStationName = "";

		Resources res = getResources();
		mPreferenceMan = PreferencesHelper.getInstance();
		this.isshock = mPreferenceMan.getShock();
		this.isVideo = mPreferenceMan.getVideoType();
		// Stores the reminder preference plus one, so a reminder of 2 gives 3.
		this.sumleftStation = mPreferenceMan.getReminder() + 1;
		// Column width is read from the row-height dimension, so each gap between stations is as
		// wide as a row is tall.
		mColWidth = res.getDimensionPixelSize(R.dimen.busline_graph_row_height);
		
		mRowHeight = res
				.getDimensionPixelSize(R.dimen.busline_graph_row_height);
		mLinkSize = res.getDimensionPixelSize(R.dimen.busline_graph_link_size);
		mTextSize = res
				.getDimensionPixelSize(R.dimen.busline_graph_node_text_size);
		mTextColor = res.getColor(R.color.black_text);
		mRedColor = res.getColor(R.color.red);
		mBusLineColor = res.getColor(R.color.bus_line_common_color);
		// 已到达站
		mBusIcon = BitmapFactory.decodeResource(getResources(),
				R.drawable.sketch_busicon_red);

		// 下行进站时
		mBusIcon1 = BitmapFactory.decodeResource(getResources(),
				R.drawable.sketch_busicon_right);

		// //上行驶出车站时
		mBusIcon2 = BitmapFactory.decodeResource(getResources(),
				R.drawable.sketch_busicon_2);

		mBusIcon3 = BitmapFactory.decodeResource(getResources(),
				R.drawable.sketch_busicon_left);
		// 已到达站
		mBusIconsx = BitmapFactory.decodeResource(getResources(),
				R.drawable.sketch_busicon_red);

		// 上行进站时
		mBusIconsx1 = BitmapFactory.decodeResource(getResources(),
				R.drawable.sketch_busicon_right);

		// //下行驶出车站时
		mBusIconsx2 = BitmapFactory.decodeResource(getResources(),
				R.drawable.sketch_busicon_up);

		mBusIconsx3 = BitmapFactory.decodeResource(getResources(),
				R.drawable.sketch_busicon_left);

		// //平常站点
		mStationIcon = BitmapFactory.decodeResource(getResources(),
				R.drawable.staitonlist_station_noline);

		mComingBg = BitmapFactory.decodeResource(getResources(),
				R.drawable.staitonlist_station_coming_solid);

		// //始发站
		mBeginIcon = BitmapFactory.decodeResource(getResources(),
				R.drawable.sketch_start_2);

		// //终点站
		mEndIcon = BitmapFactory.decodeResource(getResources(),
				R.drawable.sketch_finish_2);

		// //上车站
		mGetOnIcon = BitmapFactory.decodeResource(getResources(),
				R.drawable.stationlist_on);

		// //下车站
		mGetOffIcon = BitmapFactory.decodeResource(getResources(),
				R.drawable.stationlist_off);

		// The context must be an Activity, or this cast throws ClassCastException; onMeasure needs
		// it for the screen metrics.
		activity = (Activity) context;
	}

	public BusLineView(Context context) {
		this(context, null);
	}

	public LineBean getBusLine() {
		return mBusLine;
	}

	public void setBusLine(LineBean busLine) {
		mBusLine = busLine;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// A fresh list is needed before paintGraph, because SumStationXY appends to it for each
		// station drawn.
		stlist = new ArrayList<StationRegion>();
		// 画能收索到的车站和线路
		paintGraph(canvas);
		// 画公交的位置
		paintBuses(canvas);

	}

	/**
	 * 绘制直线路线图
	 * 
	 * @param canvas
	 */
	public void paintGraph(Canvas canvas) {

		if (mBusLine != null) {
			// 画线路
			paintLinks(canvas);
			// 画圆点和站名
			paintNodes(canvas);
		}

	}

	/**
	 * 绘直线路线图线路
	 * 
	 * 
	 * @param canvas
	 */
	public void paintLinks(Canvas canvas) {
		Log.d(TAG, "线路图画线");

		// getStations() must not be null, or this call throws.
		int cols = mBusLine.getStations().size();

		// With no stations, a 31-station track is drawn anyway, so the view still shows a line.
		if (cols == 0) {

			cols = 31;

		}

		// 平移到中心位置->圆心；此处不恢复画布，后续绘制公交沿用该偏移
		canvas.save();

		int offsetX = mColWidth;

		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setStrokeWidth(mLinkSize); // 线条宽度
		paint.setColor(mBusLineColor);

		canvas.translate(offsetX, mRowHeight);
		// The track runs from the first to the last station centre; with 10 stations and mColWidth
		// 100 it is 900 px long.
		canvas.drawLine(0, 0, (cols - 1) * mColWidth, 0, paint);
	}

	/**
	 * 绘直线路线图圆点和站名
	 * 
	 * @param canvas
	 */
	public void paintNodes(Canvas canvas) {

		Log.d(TAG, "线路图画站点");

		// x and y start at the first station's centre in view coordinates, matching paintLinks'
		// translation. x then follows every later canvas translation, so the recorded hit
		// rectangles line up with touch coordinates.
		float x = mColWidth;
		float y = mRowHeight;
		canvas.save();

		int stationNum = mBusLine.getStations().size();
		LogUtils.d("stationNum==" + stationNum);

		int sxx = mBusLine.getLineId();

		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setStyle(Paint.Style.FILL);
		paint.setTextSize(mTextSize);
		paint.setColor(mTextColor);

		// acos(PI / 6) is about 1.02, so with mColWidth 100 a name line may be 101 px wide before
		// it wraps.
		int textPaintLen = (int) (mColWidth * Math
				.acos(Math.PI / 6));

		// Line id 0 walks stations 1 to stationNum from left to right.
		if (sxx == 0) {
			int i = 1;
			while (i <= stationNum) {
				if (i == mGetOnStationIdx) {
					mStationIcon = mGetOnIcon;
					mGetOnStationName = mBusLine.getStations().get(i - 1)
							.getStationName();

					LogUtils.d("mGetOnStationName=0=" + mGetOnStationName);
				}

				// This check comes after the get-on check, so if both indices name the same
				// station the get-off icon is shown.
				if (i == mGetOffStationIdx) {
					mStationIcon = mGetOffIcon;
					mGetOffStationName = mBusLine.getStations().get(i - 1)
							.getStationName();
					LogUtils.d("mGetOffStationName=1=" + mGetOffStationName);
				}
				// The first station sits at the current origin; each later one first moves the
				// canvas one column to the right.
				if (i != 1) {
					float offsetX = mColWidth;
					canvas.translate(offsetX, 0);
					x += offsetX;
					SumStationXY(x, y, i, sxx, mStationIcon);
					offsetX = -mStationIcon.getWidth() / 2;
					int offsetY = -mStationIcon.getHeight() / 2;
					canvas.drawBitmap(mStationIcon, offsetX, offsetY, null);
				}

				String stationstr = mBusLine.getStations().get(i - 1)
						.getStationName();

				// x-轴，y-轴
				Path path = new Path();
				// The name runs straight down from just below the station centre, so the text
				// reads vertically.
				path.moveTo(0, mRowHeight / 5);
				path.lineTo(0, mRowHeight * 10);

				paintTextOnPath(canvas, textPaintLen, stationstr, path,
						paint, i);
				// For the first station the start icon is drawn over the name, and its hit
				// rectangle uses the start icon's size.
				if (i == 1) {

					SumStationXY(x, y, i, sxx, mBeginIcon);
					float offsetX = -mBeginIcon.getWidth() / 2;
					int offsetY = -mBeginIcon.getHeight() / 2;
					canvas.drawBitmap(mBeginIcon, offsetX, offsetY, null);

				} else {
					// The end icon is drawn over the station icon already drawn at this spot, so
					// the end station's hit rectangle keeps the station icon's size.
					if (i == stationNum) {
						int offsetY;
						float offsetX = -mEndIcon.getWidth() / 2;
						offsetY = -mEndIcon.getHeight() / 2;
						canvas.drawBitmap(mEndIcon, offsetX, offsetY, null);
					}
				}
				i++;
				// Restoring the plain icon keeps a get-on or get-off icon from spreading to the
				// stations after it.
				mStationIcon = BitmapFactory.decodeResource(getResources(),
						R.drawable.staitonlist_station_noline);
			}
		} else {
			// Line id 1 walks from stationNum down to 1, so the last station in the list is on the
			// left; any other line id draws no stations.
			if (sxx == 1) {
				int i = stationNum;
				while (i > 0) {
					if (i == mGetOnStationIdx) {
						mStationIcon = mGetOnIcon;
						mGetOnStationName = mBusLine.getStations().get(i - 1)
								.getStationName();
					}

					if (i == mGetOffStationIdx) {
						mStationIcon = mGetOffIcon;
						mGetOffStationName = mBusLine.getStations().get(i - 1)
								.getStationName();
					}
					if (i != stationNum) {
						float offsetX = mColWidth;
						canvas.translate(offsetX, 0);
						x += offsetX;
						SumStationXY(x, y, i, sxx, mStationIcon);
						offsetX = -mStationIcon.getWidth() / 2;
						int offsetY = -mStationIcon.getHeight() / 2;
						canvas.drawBitmap(mStationIcon, offsetX, offsetY, null);
					}

					String stationstr = mBusLine.getStations().get(i - 1)
							.getStationName();

					// x-轴，y-轴
					Path path = new Path();
					path.moveTo(0, mRowHeight / 5);
					path.lineTo(0, mRowHeight * 10);

					paintTextOnPath(canvas, textPaintLen, stationstr, path,
							paint, i);
					LogUtils.d("stationstr10=" + stationstr);

					if (i == stationNum) {
						int offsetY;
						SumStationXY(x, y, i, sxx, mBeginIcon);
						float offsetX = -mBeginIcon.getWidth() / 2;
						offsetY = -mBeginIcon.getHeight() / 2;
						canvas.drawBitmap(mBeginIcon, offsetX, offsetY, null);

					} else {
						if (i == 1) {
							int offsetY;
							float offsetX = -mEndIcon.getWidth() / 2;
							offsetY = -mEndIcon.getHeight() / 2;
							canvas.drawBitmap(mEndIcon, offsetX, offsetY, null);
						}
					}
					i--;
					mStationIcon = BitmapFactory.decodeResource(getResources(),
							R.drawable.staitonlist_station_noline);
				}
			}
		}

		// Undoing the per-station translations returns the origin to the first station, which
		// paintBuses relies on.
		canvas.restore();
	}

	/**
	 * Runs with the canvas still translated by paintLinks, so busX counts from the first station's
	 * centre on the track.
	 */
	private void paintBuses(Canvas canvas) {

		// As in paintGraph, nothing is drawn before a line is set.
		if (mBusLine == null) {
			return;
		}
		canvas.save();

		int stationNum = mBusLine.getStations().size();

		// A null or empty bus list draws no buses.
		if (mBusData != null && mBusData.size() > 0) {

			Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
			paint.setStyle(Paint.Style.FILL);
			paint.setTextSize(mTextSize);
			paint.setColor(mTextColor);

			Iterator<BusBean> iter = mBusData.iterator();

			// Only buses whose sxx string matches the line direction are drawn; a null sxx throws
			// here.
			if (mBusLine.getLineId() == 0) {
				LogUtils.d("0：下行");
				while (iter.hasNext()) {
					BusBean busBean = iter.next();

					if (busBean.getSxx().equals("0")) {
						float leftStation = busBean.getLeftStation();
						// 当前站内距离
						float difference = Float.parseFloat(busBean
								.getLeftDistance());
						// Station n sits at column n - 1. With leftStation 3, leftDistance 0.5 and
						// mColWidth 100, busX is 250, halfway between stations 3 and 4.
						// leftDistance must parse as a float or Float.parseFloat throws.
						int r = (int) Math.floor(leftStation) - 1;
						int busX = (int) (r * mColWidth + difference
								* mColWidth);

						int st = selectbus(leftStation, 0, stationNum);

						if (st == 1) {
							// The icon is centred on busX, with its bottom edge 5 px above the
							// track.
							float iconX = busX - mBusIcon1.getWidth() / 2;
							float iconY = -5 - mBusIcon1.getHeight();

							canvas.drawBitmap(mBusIcon1, iconX, iconY, null);

						} else if (st == 2) {

							float iconX = busX - mBusIcon1.getWidth() / 2;
							float iconY = -5 - mBusIcon1.getHeight();

							canvas.drawBitmap(mBusIcon1, iconX, iconY, null);

						} else {

							float iconX = busX - mBusIcon1.getWidth() / 2;
							float iconY = -5 - mBusIcon1.getHeight();

							canvas.drawBitmap(mBusIcon1, iconX, iconY, null);

						}

						String linePlate = busBean.getBusCode();
						Rect bounds = new Rect();
						paint.getTextBounds(linePlate, 0, linePlate
								.length(), bounds);

						// The plate is centred on busX below the track, with its baseline at the
						// text height minus 5.
						canvas.drawText(linePlate, busX - bounds.width() / 2, bounds.height() -5, paint);

					}
				}
			} else {

                LogUtils.d("1上行");

                while (iter.hasNext()) {

					BusBean busBean = iter.next();

					if (busBean.getSxx().equals("1")) {
                        // 站数
						float leftStation = busBean.getLeftStation();
						// 当前站内距离
						float difference = Float.parseFloat(busBean
								.getLeftDistance());
						// Upward lines are laid out in reverse, so the last station sits at column 0.
						// With stationNum 20 and leftStation 18, r is 2 and the bus is placed at column
						// 2 plus its fraction of the next gap.
						int r = stationNum - (int) Math.floor(leftStation);
						int busX = (int) (r * mColWidth + difference * mColWidth);

						// The direction-1 icon type uses the position counted from the far end,
						// the same ordering the stations are drawn in.
						int st = selectbus(leftStation, 1, stationNum);
						if (st == 1) {
							float iconX = busX - mBusIconsx1.getWidth() / 2;
							float iconY = -5 - mBusIconsx1.getHeight();
							canvas.drawBitmap(mBusIconsx1, iconX, iconY, null);

						} else if (st == 2) {
							float iconX = busX - mBusIconsx1.getWidth() / 2;
							float iconY = -5 - mBusIconsx1.getHeight();

							canvas.drawBitmap(mBusIconsx1, iconX, iconY, null);
						} else {
							float iconX = busX - mBusIconsx1.getWidth() / 2;
							float iconY = -5 - mBusIconsx1.getHeight();

							canvas.drawBitmap(mBusIconsx1, iconX, iconY, null);
						}
						String linePlate = busBean.getBusCode();
						Rect bounds = new Rect();
						paint.getTextBounds(linePlate, 0, linePlate.length(),
								bounds);
						canvas.drawText(linePlate,
								busX - bounds.width() / 2, bounds.height() -5, paint);

					}
				}
			}
		}

		canvas.restore();
	}

	/**
	 * Returns 2 when the station index is a multiple of 5, 1 when the second character of the
	 * zero-padded index is 1 to 4, and 3 otherwise. With busStation 7 the index is "07", giving 3.
	 */
	public int selectbus(float busStation, int direction, int stationNum) {
		int iconType = 2;
		if (direction == 0) {
			// The station is truncated to a whole number, so 12.6 gives "12", and 7 is padded to
			// "07".
			String stationIdx = (long) busStation + "";
			if (stationIdx.length() == 1) {
				stationIdx = "0" + stationIdx;

			}

			// This is a float remainder, so 10.5 gives 0.5 and goes to the digit test instead of
			// counting as a multiple of 5.
			if (busStation % 5 == 0)
				iconType = 2;
			else {
				// For three-digit stations this is the middle digit, so 123 gives "2" and type 1.
				String bbb = stationIdx.substring(1, 2);
				if (bbb.equals("1") || bbb.equals("2") || bbb.equals("3")
						|| bbb.equals("4"))
					iconType = 1;
				else
					iconType = 3;
			}

		} else {

			// i counts up while j counts down from stationNum, so i ends as stationNum - busStation
			// + 1, the position counted from the far end. With stationNum 20 and busStation 18, i is 3.
			int i = 1;
			// j walks down from the last station until it equals busStation; a fractional or
			// out-of-range busStation never matches.
			int j = stationNum;
			while (i <= stationNum) {

				if (j == busStation)
					break;
				if (j != busStation) {
					j--;
					i++;
				}

			}
			// 未找到对应站时按第一站处理
			if (i > stationNum) {
				i = 1;
			}
			String stationIdx = i + "";

			if (stationIdx.length() == 1) {
				stationIdx = "0" + stationIdx;

			}
			// The same digit test as direction 0 is applied to i; with i 3 the index is "03",
			// giving type 1.
			if (i % 5 == 0)
				iconType = 2;
			else {
				String bbb = stationIdx.substring(1, 2);
				if (bbb.equals("1") || bbb.equals("2") || bbb.equals("3")
						|| bbb.equals("4"))
					iconType = 1;
				else
					iconType = 3;
			}

		}
		return iconType;
	}

	/**
	 * Writes a station name below the current canvas origin. CharUtil.staticLayout splits it into
	 * lines at most textPaintLen wide; one line follows the given path, and several lines are
	 * drawn one by one.
	 */
	public void paintTextOnPath(Canvas canvas, int textPaintLen, String s,
			Path path, Paint paint, int i) {

		ArrayList<String> ls = CharUtil.staticLayout(textPaintLen, s, paint);
		Path textPath = new Path();
		if (ls != null && ls.size() == 1) {
			// A name equal to ConstData.searchStation is drawn in red, and the colour is then put
			// back so the next station is black again.
			if (ls.get(0).equals(ConstData.searchStation)) {
				// 修改搜索到的站的字体颜色
				paint.setColor(mRedColor);
				canvas.drawTextOnPath(ls.get(0), path, 0.0F, 5.5F, paint);
				paint.setColor(mTextColor);
			} else {
				canvas.drawTextOnPath(ls.get(0), path, 0.0F, 5.5F, paint);
			}
			return;
		}
		int len = ls.size();
		// Each pass shifts and rotates the canvas, draws one line and then undoes both steps, so
		// the canvas ends as it began. Lines further down the list are drawn further along the
		// text's vertical offset.
		for (int j = 0; j < len; j++) {
			// i处车站站名，j处车站的第j行文字
			canvas.translate(-mColWidth / 2 - mStationIcon.getWidth() / 4,
					mRowHeight + (mTextSize / 2) * j);
			canvas.rotate(-90);

			textPath.moveTo(-mColWidth * len / 15, mRowHeight / 2);
			textPath.lineTo(-mColWidth * len / 15, mRowHeight * 10);
			canvas.drawTextOnPath(ls.get(j), textPath, 0.0F, -mColWidth
					+ (j + 2) * 28.5f - len * 8, paint);
			canvas.rotate(90);
			canvas.translate(mColWidth / 2 + mStationIcon.getWidth() / 4,
					-mRowHeight - (mTextSize / 2) * j);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		// 获得当前的分辨率
		DisplayMetrics dm = new DisplayMetrics();
		// The screen size comes from the host Activity's display, not from the measure specs.
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		// 分母改为1080，1920
		RATIO = Math.min(dm.widthPixels / 1080f, dm.heightPixels / 1920f);
		System.out.println("RATIO=" + RATIO);
		// 根据当前分辨率算出适配后的字体大小
		textSize = Math.round(mTextSize * RATIO);// 用于绘制数值
		System.out.println("textSize=" + textSize);
		// 设置自己的视图的大小
		setMeasuredDimension(((mBusLine == null ? 0 : mBusLine.getStations().size()) + 1) * mColWidth,
				getMeasuredHeight());

	}

	public void setBusLineAndOnOff(LineBean busLine, int start, int end) {

		mBusLine = busLine;

		invalidate();
	}

	public void setOnBusStationClickListener(OnBusStationClickListener listener) {
		mOnStationClickListener = listener;
	}

	public interface OnBusStationClickListener {
		void onBusStationClick(View view, int busLineId, int getOn, int getOff);
	}

	// 公交车更新过后，重新绘制界面
	public void updateBuses(List<BusBean> buses) {
		// The list is kept as given and read on the next draw.
		mBusData = buses;
		invalidate();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float currentX = event.getX();
		float currentY = event.getY();

		// Before the first draw there are no hit rectangles, so the event goes straight to View.
		if (stlist == null) {
			return super.onTouchEvent(event);
		}

		// Only the first rectangle containing the tap is acted on; each branch ends the loop.
		for (int i = 0; i < stlist.size(); i++) {
			StationRegion st = stlist.get(i);
			int sxx = st.getSxx();
			int stationIdx = st.getStation();
			float maxX = st.getMaxX();
			float minX = st.getMinX();
			float maxY = st.getMaxY();
			float minY = st.getMinY();

			if (currentX >= minX) {
				if (currentX <= maxX) {
					if (currentY >= minY) {
						if (currentY <= maxY) {
							// 如果标签设置的是0，表示设置的是上车站，1表示设置的是下车站
							if (iden == 0) {
								// Tapping the current get-off station again clears it and keeps
								// the get-on station.
								if (stationIdx == mGetOffStationIdx) {
									offIden = false;
									mGetOffStationIdx = 0;
									break;
								} else {
									if (sxx == 0) {
										if (stationIdx > mGetOnStationIdx) {
											offIden = false;
											mGetOffStationIdx = stationIdx;
											ConstData.upBus = stationIdx;
											iden = 1;
											break;
										}
									} else {
										if (stationIdx < mGetOnStationIdx) {
											offIden = false;
											mGetOffStationIdx = stationIdx;
											ConstData.upBus = stationIdx;
											iden = 1;
											break;
										}
									}
								}
							} else {
								// With no selection, or after a get-off station is set, any tap
								// starts over and makes the tapped station the get-on station.
								mGetOnStationIdx = -1;
								mGetOffStationIdx = -1;
								if (stationIdx == -1) {
									onIden = false;
									mGetOnStationIdx = 0;
								} else {
									onIden = false;
									mGetOnStationIdx = stationIdx;
									ConstData.onBus = stationIdx;
									// upBus gets -1 here, because the get-off index was just
									// reset.
									ConstData.upBus = mGetOffStationIdx;
								}
								iden = 0;
							}
							break;
						}
					}
				}
			}
		}
		// 重绘画面
		invalidate();
		// The touch is still passed to View, after a redraw is requested.
		return super.onTouchEvent(event);
	}

	/**
	 * Records the icon-sized rectangle centred on (x, y) for the given station. A 40x40 icon at
	 * (300, 100) covers x 280–320 and y 80–120. It appends to stlist, so it may only run during
	 * onDraw, after stlist has been created.
	 */
	public void SumStationXY(float x, float y, int stationidx, int sxx,
                             Bitmap bitmap) {

		StationRegion sg = new StationRegion();
		sg.setX(x);
		sg.setY(y);
		sg.setSxx(sxx);

		float maxX = x + bitmap.getWidth() / 2;
		float minX = x - bitmap.getWidth() / 2;
		float maxY = y + bitmap.getHeight() / 2;
		float minY = y - bitmap.getHeight() / 2;
		sg.setMaxX(maxX);
		sg.setMaxY(maxY);
		sg.setMinX(minX);
		sg.setMinY(minY);

		sg.setStation(stationidx);
		stlist.add(sg);
	}
}
