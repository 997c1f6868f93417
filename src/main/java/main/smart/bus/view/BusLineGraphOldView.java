/*
 * Draws a bus line as a snake-shaped grid of station icons, five per row, with alternate rows
 * running right to left, places live bus icons along it, and turns taps into a boarding station,
 * an alighting station and a bus to book. onMeasure fixes the column width at a sixth of the view
 * width and sets the height from the station count. onDraw rebuilds the station tap regions in
 * stlist while paintNodes draws, then paintBuses draws the buses and rebuilds busRects, and
 * onTouchEvent hit-tests against whatever the last draw recorded. A bus tap posts MSG_ORDER_BUS to
 * the handler; on confirm, its dialog submits the booking through WzpSubmitHelper, and the dialog
 * and each submit need mActivity set by the host. The line's getLineId() picks the layout: 0
 * numbers stations from the top-left upward, 1 puts the highest-numbered station there.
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

public class BusLineGraphOldView extends View {
    private static final String TAG = "BusLineGraphOldView";
    /**
     * The line being shown. Its station list sets the grid size, and drawing, touch handling and
     * submission all read its getLineId() as the direction, 0 or 1. onMeasure reads its stations
     * without a null check, so it has to be set before the first measure pass.
     */
    private LineBean mBusLine;

    /**
     * Height of one grid row in pixels, taken from a dimension resource; each row of five stations
     * and each vertical drop between rows takes one.
     */
    private int mRowHeight;
    /**
     * Width of one grid column, set to a sixth of the measured width in onMeasure and 0 until
     * then. Stations sit on columns one to five, which leaves one column of margin on each side.
     */
    private int mColWidth;

    /**
     * Stroke width shared by the line links and the speed-coloured segments.
     */
    private int mLinkSize;
    private int mTextSize;

    private int mTextColor;
    private int mTextBlue;


    /**
     * Colour of the plain line and of segments where the bus speed is above 30; the next two are
     * used for speeds above 10 and for speeds above 0 up to 10.
     */
    private int mBusLineColor;
    private int mSlowLineColor;
    private int mStopLineColor;

    /**
     * Both bus bitmaps are drawn with their bottom centre on the bus position; mCheckedBus is used
     * only for the bus the user has confirmed.
     */
    private final Bitmap mBusIcon;
    private final Bitmap mCheckedBus;  // 选中的公交车icon
    /**
     * Host activity for the booking dialog, the account lookup and the WzpSubmitHelper calls;
     * showOrderDialog, submitBusAndSite and cancelOrderBus return at once while it is null.
     */
    public Activity mActivity;
    private final Bitmap mBeginIcon;
    private final Bitmap mEndIcon;
    private final Bitmap mGetOnIcon;
    private final Bitmap mGetOffIcon;
    private final Paint mTextPaint;

    private OnBusStationClickListener mOnStationClickListener;

    /**
     * Vibration preference read from PreferencesHelper; the reminder vibrates only when it is 0.
     */
    private int isshock = 0;
    private PreferencesHelper mPreferenceMan;
    /**
     * Latest bus positions, given through updateBuses(List); while it is null or empty, paintBuses
     * draws nothing and no reminder can fire.
     */
    private List<BusBean> mBusData;

    /**
     * Reminder preference plus one. A reminder fires when a bus's leftStation is exactly this many
     * stations before the chosen station, and the toast shows this number.
     */
    private int sumleftStation = 1;

    /**
     * Filled by paintNodes only when it reaches the chosen index during a draw; the dialog and
     * microStation read them.
     */
    private String mGetOffStationName = "";
    private String mGetOnStationName = "";

    /**
     * Tap regions of the stations drawn last. They are cleared at the start of each onDraw and
     * refilled through SumStationXY in draw order, so onTouchEvent takes the first matching region
     * in that order.
     */
    private final List<StationRegion> stlist = new ArrayList<StationRegion>();
    /**
     * Its size sets the station tap regions and trims the speed segments in paintBuses. paintNodes
     * swaps in the boarding or alighting icon for one station and decodes the plain icon again
     * after each station.
     */
    private Bitmap mStationIcon;
    private AlertDialog mOrderDialog = null;
    /**
     * Bus touch rectangles keyed by bus code and rebuilt on every paintBuses; a second bus with
     * the same code replaces the first one's rectangle.
     */
    private final Map<String, RectF> busRects = new HashMap<>();

    private static final int MSG_ORDER_BUS = 0x3E9;  // 用户点击公交车
    /**
     * selectBusCode is set when a bus is tapped, and selectBus turns true only when the dialog is
     * confirmed; both must hold for the checked icon and for isOrderBus.
     */
    private boolean selectBus = false;
    private String selectBusCode = "";

    /**
     * When set, a station name equal to it is drawn in the highlight colour.
     */
    public String scanStationName;  // 扫码线路停靠站点名称


    /**
     * Request fields passed to WzpSubmitHelper.useMicroStation. microStation writes the same nine
     * keys on each booking, overwriting the earlier values.
     */
    public HashMap<String, String> submitMap =  new HashMap<>();  // 提交封装数据


    /**
     * Reminder task, started on a new thread each time updateBuses finds a match. It runs three
     * rounds of a toast posted through the handler, the default notification sound, an optional 2
     * s vibration and a 2 s sleep, about six seconds in all. The toast goes through the handler
     * because this code runs off the handler's thread.
     */
    Runnable runnable   =   new Runnable(){
        @Override
        public void run() {
            for (int i = 0; i < 3; i++) {
                handler.sendEmptyMessage(1);
                Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                Ringtone r = RingtoneManager.getRingtone(SmartBusApp.getInstance().getApplicationContext(), notification);
                r.play();
                Vibrator vibrator = (Vibrator) SmartBusApp.getInstance().getApplicationContext().getSystemService(Context.VIBRATOR_SERVICE);
                if (isshock==0){
                    vibrator.vibrate(2000);
                }
                try {
                    // An interrupt only cuts the current pause short; the loop still runs its
                    // remaining rounds.
                    Thread.sleep(2000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * Built in a field initializer during construction, so the no-argument Handler delivers on the
     * constructing thread's Looper. Message 1 shows the reminder toast and MSG_ORDER_BUS opens the
     * booking dialog.
     */
    private final Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    Toast.makeText(SmartBusApp.getInstance().getApplicationContext(), "距离设置站点还有"+sumleftStation+"站请注意上下车", Toast.LENGTH_SHORT).show();
                    break;
                case MSG_ORDER_BUS:
                    showOrderDialog();
                    break;
            }
        };
    };
    /**
     * Pixels of slack added around station regions in the hit test and around each bus rectangle.
     */
    private static final   int   TOUCH_OFFSET = 10;

    /**
     * Chosen stations as the 1-based numbers paintNodes uses; -1 means never chosen and 0 means
     * cleared by a tap. The submit paths convert them before sending.
     */
    private int mGetOnStationIdx = -1;
    private int mGetOffStationIdx = -1;
    /**
     * Tap mode for onTouchEvent: 0 means the next station tap picks the alighting station, and any
     * other value means it picks the boarding station. It starts at -1, becomes 0 after a boarding
     * pick and 1 after an accepted alighting pick, so taps alternate.
     */
    private int idennew = -1;
    /**
     * Set once the reminder for the boarding (onIden) or alighting (offIden) station has started,
     * so later updates skip it; a new station tap sets the matching flag back to false.
     */
    private boolean onIden = false;
    private boolean offIden = false;
    /**
     * When false, updateBuses checks only the boarding station against every bus in the line's
     * direction; when true, it looks only at the bus whose code equals ConstData.BusCode.
     */
    private boolean iden = false;
    public BusLineGraphOldView(Context context) {
        this(context, null);
    }

    public BusLineGraphOldView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The ConstData fields are static and shared; clearing them here keeps values set by an
        // earlier instance out of this one.
        ConstData.onBus = 0;
        ConstData.upBus = 0;
        ConstData.BusCode ="";
        mGetOffStationName="";
        mGetOnStationName="";
        Resources res = getResources();
        mPreferenceMan = PreferencesHelper.getInstance();
        isshock = mPreferenceMan.getShock();
        // For example, a reminder setting of 2 gives 3, so a bus three stations before the chosen
        // one triggers it.
        sumleftStation = mPreferenceMan.getReminder() + 1;

        mRowHeight = res.getDimensionPixelSize(R.dimen.busline_graph_row_height);
        mLinkSize = res.getDimensionPixelSize(R.dimen.busline_graph_link_size);
        mTextSize = res.getDimensionPixelSize(R.dimen.busline_graph_node_text_size);
        mTextColor = res.getColor(R.color.black_text);
        mTextBlue = res.getColor(R.color.colorPrimary);
        mBusLineColor = res.getColor(R.color.bus_line_common_color);
        mSlowLineColor = res.getColor(R.color.bus_line_yellow_color);
        mStopLineColor = res.getColor(R.color.bus_line_red_color);

        mBusIcon = BitmapFactory.decodeResource(getResources(), R.drawable.sketch_busicon);
        mCheckedBus = BitmapFactory.decodeResource(getResources(),R.drawable.sketch_busicon111);
        mStationIcon = BitmapFactory.decodeResource(getResources(), R.drawable.staitonlist_station_noline);
        mBeginIcon = BitmapFactory.decodeResource(getResources(), R.drawable.sketch_start_1);
        mEndIcon = BitmapFactory.decodeResource(getResources(), R.drawable.sketch_finish_1);
        mGetOnIcon = BitmapFactory.decodeResource(getResources(), R.drawable.stationlist_on);
        mGetOffIcon = BitmapFactory.decodeResource(getResources(), R.drawable.stationlist_off);
        mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setStyle(Paint.Style.FILL);
        mTextPaint.setTextSize(mTextSize);
        mTextPaint.setColor(mTextColor);
        Log.d(TAG, "BusLineGraphOldView()..构造器~");
    }

    public LineBean getBusLine() {
        return mBusLine;
    }

    /**
     * Replaces the line, runs updateBuses() against the bus list already held, then redraws. It is
     * the only caller of updateBuses(), so reminders and the selected-bus check run only when the
     * line is set again.
     */
    public void setBusLine(LineBean busLine) {
        mBusLine = busLine;
        updateBuses();
        invalidate();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Cleared first so that the tap regions match only what this pass draws.
        stlist.clear();  // 清空记录站点
        paintGraph(canvas);
        // Buses are painted after the graph so their icons sit on top of stations and links.
        paintBuses(canvas);
    }

    public void paintGraph(Canvas canvas) {
        if (mBusLine != null) {
            paintLinks(canvas);
            paintNodes(canvas);
        }
    }

    /**
     * Draws the line as a polyline matching the station positions in paintNodes: rows of up to
     * five stations, joined by a vertical drop at alternating ends.
     */
    public void paintLinks(Canvas canvas) {
        int stationNum = mBusLine.getStations().size();
        canvas.save();
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStrokeWidth(mLinkSize);
        paint.setColor(mBusLineColor);
        // 按站点分割画线
        // !!在paintNodes()中同步修改
        int xPoint = 0;
        // Always 0, so each row link is horizontal and each drop is vertical.
        int yInterval = 0;
        if (stationNum == 0)
            stationNum = 31;
        // Row count rounded up: 12 stations give (12 - 1 + 5) / 5 = 3 rows of 5, 5 and 2 stations.
        // An empty station list is drawn as a 31-station skeleton of 7 rows.
        int lineNum = (stationNum - 1 + 5) / 5;   // 按实际行数画所有行
        // Same origin as paintNodes, so station 1 sits one column and one row in from the
        // top-left.
        canvas.translate(mColWidth, mRowHeight);  // 画笔初始站点默认走后一列方便
        for (int i = 0; i < lineNum; i++) {  // 以行走循环
            // Stations in this row; with 12 stations, row 2 gets min(12 - 10, 5) = 2.
            xPoint = Math.min(stationNum - i * 5, 5); // 单行线路长度
            // Even rows run right and odd rows left; 5 stations span 4 columns, and 2 stations
            // span 1.
            int linkLeng = (xPoint - 1) * (i % 2 != 0 ? -mColWidth : mColWidth); // 单行线路x轴走向
            // The last row gets no drop.
            int linkWid = i < lineNum - 1 ? mRowHeight : 0; //  单行线路y轴走向
            canvas.drawLine(0,0,linkLeng,yInterval,paint);
            // Moving to the row end lets the drop and the next row start from there.
            canvas.translate(linkLeng, yInterval);  // 移动画笔至行末
            if(i<(lineNum-1)) {
                canvas.drawLine(0, 0, yInterval, linkWid, paint);  // 换行竖线线路
                canvas.translate(0, linkWid);  // 移动画笔至下一行
            }
        }
        canvas.restore();
    }

    /**
     * Draws station icons and slanted names. xPoint and yPoint follow every canvas translation, so
     * each SumStationXY call records the icon's region in view coordinates that onTouchEvent can
     * compare with touch points. Row-end stations sit one column past the fourth station, and the
     * canvas then steps down one row.
     */
    public void paintNodes(Canvas canvas) {
        // Start equal to the translation applied below, so from then on they track the canvas
        // origin.
        float xPoint = mColWidth;  // 初始站点默认走后一列方便
        float yPoint = mRowHeight;
        canvas.save();
        int stationNum = mBusLine.getStations().size();
        int direction = mBusLine.getLineId();  // 上下行
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(mTextSize);
        paint.setColor(mTextColor);
        // acos(PI / 6) is about 1.02, so a name may take about one column before CharUtil wraps
        // it.
        int width = (int) (mColWidth * Math.acos(Math.PI / 6)); // 站名可用宽度
        canvas.translate(mColWidth, mRowHeight);  // 画笔初始站点默认走后一列方便
        int modtopzm = 0;  // 求出值执行看是否在最右边或最左
        // Carries the last row's direction into the row-end branch, which has no row parity test
        // of its own.
        int rowDirection = 1;  // 当前行走向：1从左到右，-1从右到左
        // Stations are numbered from 1 at the top-left: station 5 lands at column 5 of row 0,
        // station 6 directly below it, and station 10 at column 1 of row 1.
        if (direction == 0) { // 大循环,从小向大
            for (int i = 1; i <= stationNum; i++) {// 以行走循环
                StationBean station = mBusLine.getStations().get(i - 1);
                // If the same index is both, the alighting icon wins because it is set second.
                if (i == mGetOnStationIdx) {
                    mStationIcon = mGetOnIcon;
                    mGetOnStationName = station.getStationName();
                }
                if (i == mGetOffStationIdx) {
                    mStationIcon = mGetOffIcon;
                    mGetOffStationName = station.getStationName();
                }

                // 1 to 4 are positions inside a row; 0 is the fifth, row-end station.
                modtopzm = i % 5; // 梳理出5

                if(modtopzm!=0){
                    // For positions 1 to 4, i / 5 is the row index; i = 7 gives row 1, which runs
                    // right to left.
                    if((i/5) % 2 == 0){    // 该行从左到右
                        int xdest = mColWidth;  // 单行线路x轴走向
                        // Station 1 stays at the origin; its region and start icon are handled
                        // after the name block.
                        if (i != 1) {
                            // Position 1 of a row is already in place, either at the origin or
                            // directly below the previous row end.
                            if (modtopzm != 1) { // 1的时候移动坐标到位不用再移动
                                canvas.translate(xdest, 0);
                                xPoint += xdest;
                            }
                            SumStationXY(xPoint, yPoint, i, direction, mStationIcon); // 站点绘制
                            canvas.drawBitmap(mStationIcon, -mStationIcon.getWidth() / 2,
                                    -mStationIcon.getHeight() / 2, null);
                        }
                        rowDirection = 1;
                    }else {
                        int xdest = -mColWidth;  // 单行线路x轴走向
                        if (modtopzm != 1) { // 1的时候移动坐标到位不用再移动
                            canvas.translate(xdest, 0);
                            xPoint += xdest;
                        }
                        SumStationXY(xPoint, yPoint, i, direction, mStationIcon); // 站点绘制
                        canvas.drawBitmap(mStationIcon, -mStationIcon.getWidth() / 2,
                                -mStationIcon.getHeight() / 2, null);
                        rowDirection = -1;
                    }
                }else {
                    // Slanted baseline for the name: from a quarter row above the station up to
                    // one column right and col * tan(30°), about 0.58 columns, higher.
                    Path mPath = new Path();  // 旋转角度设置
                    mPath.moveTo(0, -mRowHeight / 4); // 起始点坐标
                    mPath.lineTo(mColWidth, (int) (-(mColWidth * Math
                            .tan(Math.PI / 6))));
                    // A row end that is not the last station steps one column, draws its icon and
                    // name at the corner, then steps down so the next row's first station sits
                    // below it.
                    if (i != stationNum) {
                        int xdest = mColWidth * rowDirection;  // 单行线路x轴走向
                        canvas.translate(xdest, 0);  // 移至站点
                        xPoint += xdest;
                        canvas.drawBitmap(mStationIcon, -mStationIcon.getWidth() / 2,
                                -mStationIcon.getHeight() / 2, null);
                        paintTextOnPath(canvas, width, station, mPath, paint);
                        canvas.translate(0, mRowHeight);  // 回至站点y
                    }else {
                        int xdest = mColWidth * rowDirection;  // 单行线路x轴走向
                        canvas.translate(xdest, 0);  // 移至站点
                        xPoint += xdest;
                    }
                    // Recorded before yPoint advances, so the region sits at the corner where the
                    // icon was drawn rather than on the next row.
                    SumStationXY(xPoint, yPoint, i, direction, mStationIcon); // 站点绘制
                    yPoint += mRowHeight;
                }
		        //  文字介绍画 i==stationNum,用户显示最后一个站名，又不想另写代码
                if (modtopzm != 0 || (modtopzm == 0 && i==stationNum)) {
                    // Names for positions 1 to 4, and for the last station when it is a row end;
                    // other row-end names were drawn at the corner.
                    Path mPath = new Path();  // 旋转角度设置
                    mPath.moveTo(0, -mRowHeight / 4); // 起始点坐标
                    mPath.lineTo(mColWidth, (int) (-(mColWidth * Math
                            .tan(Math.PI / 6))));
                    paintTextOnPath(canvas, width, station, mPath, paint);
                }
                // 上下车站点单独处理
                if (i == 1) { // 起点站名居中
                    // Station 1's region uses the start icon's size, and the plain or chosen icon
                    // is not drawn for it.
                    SumStationXY(xPoint, yPoint, i, direction, mBeginIcon); // 站点绘制
                    canvas.drawBitmap(mBeginIcon, -mBeginIcon.getWidth() / 2,
                            -mBeginIcon.getHeight() / 2, null);
                } else if (i == stationNum) { //结束站名居中
                    // The end icon covers the last station; its tap region keeps the size of
                    // whatever mStationIcon held.
                    canvas.drawBitmap(mEndIcon, -mEndIcon.getWidth() / 2,
                            -mEndIcon.getHeight() / 2, null);
                }
                // Decoded again for each station so that only the chosen station keeps the
                // boarding or alighting icon.
                mStationIcon = BitmapFactory.decodeResource(getResources(), R.drawable.staitonlist_station_noline);
            }
        } else if (direction == 1) { // 小循环,从大向小
            // Direction 1 walks from the highest number down, so station stationNum takes the
            // top-left slot and station 1 ends the snake; the slot index is stationNum - i.
            for (int i = stationNum; i > 0; i--) {// 以行走循环
                StationBean station = mBusLine.getStations().get(i - 1);
                if (i == mGetOnStationIdx) {
                    mStationIcon = mGetOnIcon;
                    mGetOnStationName = station.getStationName();
                }
                if (i == mGetOffStationIdx) {
                    mStationIcon = mGetOffIcon;
                    mGetOffStationName = station.getStationName();
                }

                // 0 is a row start and 4 the row end; with 12 stations, i = 8 gives 4, the corner
                // into the second row.
                modtopzm = (stationNum - i) % 5; // 算出四则进行走向来回

                if(modtopzm!=4){
                    if(((stationNum-i)/5) % 2 == 0){    // 该行从左到右
                        int xdest = mColWidth;  // 单行线路x轴走向
                        // A row start needs no move, since it is at the origin or below the
                        // previous corner.
                        if (modtopzm != 0) { // 行首的时候移动坐标到位不用再移动
                            canvas.translate(xdest, 0);
                            xPoint += xdest;
                        }
                        SumStationXY(xPoint, yPoint, i, direction, mStationIcon); // 站点绘制
                        // Station 1 is the end station in this direction and gets the end icon
                        // instead.
                        if (i != 1) {
                            canvas.drawBitmap(mStationIcon, -mStationIcon.getWidth() / 2,
                                    -mStationIcon.getHeight() / 2, null);
                        }
                        rowDirection = 1;
                    }else {
                        int xdest = -mColWidth;  // 单行线路x轴走向
                        if (modtopzm != 0) { // 行首的时候移动坐标到位不用再移动
                            canvas.translate(xdest, 0);
                            xPoint += xdest;
                        }
                        SumStationXY(xPoint, yPoint, i, direction, mStationIcon); // 站点绘制
                        canvas.drawBitmap(mStationIcon, -mStationIcon.getWidth() / 2,
                                -mStationIcon.getHeight() / 2, null);
                        rowDirection = -1;
                    }
                }else {
                    Path mPath = new Path();  // 旋转角度设置
                    mPath.moveTo(0, -mRowHeight / 4); // 起始点坐标
                    mPath.lineTo(mColWidth, (int) (-(mColWidth * Math
                            .tan(Math.PI / 6))));
                    // Corner stations other than station 1 get their icon, region and name here,
                    // before the step down.
                    if (i != 1) {
                        int xdest = mColWidth * rowDirection;  // 单行线路x轴走向
                        canvas.translate(xdest, 0);  // 移至站点
                        xPoint += xdest;
                        canvas.drawBitmap(mStationIcon, -mStationIcon.getWidth() / 2,
                                -mStationIcon.getHeight() / 2, null);
                        SumStationXY(xPoint, yPoint, i, direction, mStationIcon); // 站点绘制
                        paintTextOnPath(canvas, width, station, mPath, paint);
                        canvas.translate(0,mRowHeight);  // 回至原点y
                    }else {
                        // Station 1 at a corner is moved into place and named here; the end icon
                        // is drawn afterwards.
                        int xdest = mColWidth * rowDirection;  // 单行线路x轴走向
                        canvas.translate(xdest, 0);  // 移至站点
                        xPoint += xdest;
                        SumStationXY(xPoint, yPoint, i, direction, mStationIcon); // 站点绘制
                        paintTextOnPath(canvas, width, station, mPath, paint);
                    }
                    // Advanced after the region is recorded, matching the step down above.
                    yPoint += mRowHeight;
                }
                // 文字介绍画，行末站名已在转角处画过
                if (modtopzm != 4 || i == stationNum) {
                    // Names for slots 0 to 3; corner names were drawn in the branch above.
                    Path mPath = new Path();  // 旋转角度设置
                    mPath.moveTo(0, -mRowHeight / 4); // 起始点坐标
                    mPath.lineTo(mColWidth, (int) (-(mColWidth * Math
                            .tan(Math.PI / 6))));
                    paintTextOnPath(canvas, width, station, mPath, paint);
                }
                // 上下车站点单独处理
                if (i == stationNum) { // 起点站名居中
                    // The first station of this direction gets a second region, sized to the start
                    // icon, after the one recorded in the row branch; a tap inside both matches
                    // the earlier one.
                    SumStationXY(xPoint, yPoint, i, direction, mBeginIcon); // 站点绘制
                    canvas.drawBitmap(mBeginIcon, -mBeginIcon.getWidth() / 2,
                            -mBeginIcon.getHeight() / 2, null);
                } else if (i == 1) { //结束站名居中
                    // The end icon is drawn over station 1, whose region used mStationIcon's size.
                    canvas.drawBitmap(mEndIcon, -mEndIcon.getWidth() / 2,
                            -mEndIcon.getHeight() / 2, null);
                }
                mStationIcon = BitmapFactory.decodeResource(getResources(), R.drawable.staitonlist_station_noline);
            }
        }
        // Restores the origin saved at the start.
        canvas.restore();
    }


    /**
     * Colours a segment by speed: above 30 the normal line colour, above 10 up to 30 the slow
     * colour, above 0 up to 10 the stop colour; zero or negative draws nothing.
     */
    private void paintLineBySpeed(double speed, Canvas canvas, Point start, Point end) {
        if (speed > 0) {  // 车速一定要有
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setStrokeWidth(mLinkSize);
            if (speed > 30) {
                paint.setColor(mBusLineColor);
            } else if (speed>10) {
                paint.setColor(mSlowLineColor);
            } else {
                paint.setColor(mStopLineColor);
            }
            canvas.drawLine(start.x , start.y , end.x , end.y, paint);
        }
    }

    /**
     * Places each bus running in the line's direction on the grid from getLeftStation() and
     * getLeftDistance(). It draws the bus icon and label, records a tap rectangle and colours the
     * gap the bus is in by speed. Direction 0 uses slot busInt - 1; otherwise the slot is
     * stationNum - busInt, the same slots paintNodes uses.
     */
    private void paintBuses(Canvas canvas) {
        // Cleared before the early return so that no stale rectangle stays tappable once the list
        // is empty.
        busRects.clear();
        if (null == mBusData || mBusData.isEmpty()) {
            return;
        }
        canvas.save();
        // mBusLine must be set whenever bus data is present, since it is read here without a
        // check.
        int stationNum = mBusLine.getStations().size();
        Iterator<BusBean> busIterator = mBusData.iterator();
        int xPoint;
        int yPoint;

        int direction = mBusLine.getLineId();
        Log.d(TAG, "paintBuses()..上下行（0下行；1上行）:"+direction);
        if (direction == 0) {
            while(busIterator.hasNext()) {
                BusBean bus = busIterator.next();
                String busCode = bus.getBusCode();
                double speed = -1;
                if(bus.getSpeed()!=null&&!bus.getSpeed().equals("")){
                    speed = Double.valueOf(bus.getSpeed());
                }
                // Only buses whose getSxx() matches the line direction are drawn; the others are
                // skipped.
                if (bus.getSxx().equals("0")) {
                    // The integer part is the last station passed, and getLeftDistance is used as
                    // a fraction of the gap to the next one. Float.parseFloat throws
                    // NumberFormatException on a non-numeric value.
                    float busStation = bus.getLeftStation();
                    float leftStation=Float.parseFloat(bus.getLeftDistance());
                    int busInt=(int)Math.floor(busStation);
                    // 总站点左行公交坐标
                    xPoint = (((busInt-1)%5)*mColWidth+mColWidth);
                    // Slot position before mirroring: column ((busInt - 1) % 5) + 1 and row
                    // (busInt - 1) / 5 + 1. For example, busInt 7 with 100-pixel columns and
                    // 80-pixel rows gives (200, 160).
                    yPoint = ((busInt - 1) / 5 * mRowHeight) + mRowHeight;
                    // 前一站点
                    Point p1 = new Point();
                    // p1 and p2 bound the speed segment; they start at the station and are trimmed
                    // below to the gap between icons.
                    p1.x = (((busInt-1)%5)*mColWidth+mColWidth);
                    p1.y = ((busInt - 1) / 5 * mRowHeight) + mRowHeight;
                    // 走过的距离+路线=总所走过路线
                    Point p2 = new Point(p1.x, p1.y);
                    // Non-zero means the bus is between stations along a row; 0 means it has left
                    // a row-end station and is on the vertical drop.
                    int modtopzm = busInt%5;  //  >0直路
                    if (modtopzm != 0) {
                        if (modtopzm != 0) {
                            // Moves the bus along the row by a fraction of a column; 0.5 adds 50
                            // to 200, giving 250.
                            xPoint = (int) (xPoint + (leftStation * mColWidth));
                        }else {
                            yPoint = (int) (yPoint + (leftStation * mRowHeight));
                        }
                        if (((busInt - 1) / 5) % 2 != 0) {  // 奇数行从右向左
                            // Odd rows are mirrored across the view width; in a 600-pixel view,
                            // 250 becomes 350, halfway from station 7 at 400 toward station 8 at
                            // 300.
                            xPoint = getMeasuredWidth() - xPoint; // 获取画布宽度
                            p1.x = getMeasuredWidth() - p1.x; // 获取画布宽度
                            // p1 moves to the near edge of the station icon and p2 to the near
                            // edge of the next one; with a 20-pixel icon, 400 gives 390 and p2
                            // becomes 310, the edge of station 8.
                            p1.x = p1.x - mStationIcon.getWidth() / 2;
                            p2.x = p1.x - (mColWidth-mStationIcon.getWidth());
                        } else {
                            p1.x = p1.x + mStationIcon.getWidth() / 2;
                            p2.x = p1.x + (mColWidth-mStationIcon.getWidth());
                        }
                    } else {
                        if (((busInt - 1) / 5) % 2 != 0) {  // 奇数行从右向左
                            xPoint = getMeasuredWidth() - xPoint; // 获取画布宽度
                            p1.x = getMeasuredWidth() - p1.x; // 获取画布宽度
                            p2.x = p1.x;
                        }
                        // On the drop, the segment runs from the bottom edge of the corner icon
                        // down to the top edge of the icon below.
                        p1.y = p1.y+mStationIcon.getHeight()/2;
                        p2.y = p1.y+(mRowHeight-mStationIcon.getHeight());
                        // Moves the bus down the drop by a fraction of a row.
                        yPoint = (int) (yPoint + (leftStation * mRowHeight));
                    }

					selectbus(busStation,0,stationNum);
                    // The checked icon is used only for the confirmed bus; either icon is anchored
                    // with its bottom centre on the position.
                    if (TextUtils.equals(bus.getBusCode(), selectBusCode) && selectBus) {
                        float x = xPoint - mCheckedBus.getWidth() / 2f;
                        float y = yPoint - mCheckedBus.getHeight();
                        canvas.drawBitmap(mCheckedBus, x, y, null);
                        // The tap rectangle is the icon's bounds grown by TOUCH_OFFSET on every
                        // side.
                        RectF rectF = new RectF(x - TOUCH_OFFSET, y - TOUCH_OFFSET,
                                x + mCheckedBus.getWidth() + TOUCH_OFFSET,
                                y + mCheckedBus.getHeight() + TOUCH_OFFSET);
                        busRects.put(bus.getBusCode(), rectF);
                    } else {
                        float x = xPoint - mBusIcon.getWidth() / 2f;
                        float y = yPoint - mBusIcon.getHeight();
                        canvas.drawBitmap(mBusIcon, x, y, null);
                        RectF rectF = new RectF(x - TOUCH_OFFSET, y - TOUCH_OFFSET,
                                x + mBusIcon.getWidth() + TOUCH_OFFSET,
                                y + mBusIcon.getHeight() + TOUCH_OFFSET);
                        busRects.put(bus.getBusCode(), rectF);
                    }

					String busStr ; // 总计坐标信息
					// getShowCPH() "0" labels the bus with getBusCode() and any other value with
					// getBusbm(); runType "2" appends a suffix.
					if(bus.getShowCPH().equals("0")){
						busStr = bus.getBusCode();  // 车牌号
					}else{
						busStr = bus.getBusbm();  // 编码
					}
					if(bus.getRunType()!=null&&bus.getRunType().equals("2")){
						busStr = busStr+"(区)";
					}

                    Rect rect = new Rect();
                    mTextPaint.getTextBounds(busStr, 0, busStr.length(), rect);
					
                    // Centred horizontally on the bus, with the baseline one text height below the
                    // position.
                    canvas.drawText(busStr, xPoint - rect.width() / 2,
                            yPoint + rect.height(), mTextPaint);

                    // No segment is drawn for a bus at the last station, since there is no next
                    // gap.
                    if(busInt!=stationNum){
                        paintLineBySpeed(speed,canvas,p1,p2);
                    }
                }
            }
        } else {
            while(busIterator.hasNext()) {
                BusBean bus = busIterator.next();
                String busCode = bus.getBusCode();
                double speed = -1;
                if(bus.getSpeed()!=null&&!bus.getSpeed().equals("")){
                    // It stays -1 when the speed is missing, and paintLineBySpeed draws no line for
                    // that.
                    speed = Double.valueOf(bus.getSpeed());
                }
                // Mirrors the branch above with slot stationNum - busInt; with 12 stations, a bus
                // at 10 uses slot 2, column 3 of row 0.
                if (bus.getSxx().equals("1")) {
                    float busStation = bus.getLeftStation();
                    float leftStation=Float.parseFloat(bus.getLeftDistance());

                    int busInt=(int)Math.floor(busStation);
                    // 总站点左行公交坐标
                    xPoint = (((stationNum - busInt)%5)*mColWidth+mColWidth);
                    yPoint = ((stationNum - busInt) / 5 * mRowHeight) + mRowHeight;
                    // 前一站点
                    Point p1 = new Point();
                    p1.x = (((stationNum - busInt)%5)*mColWidth+mColWidth);
                    p1.y = ((stationNum - busInt) / 5 * mRowHeight) + mRowHeight;
                    // 走过的距离+路线=总所走过的路线
                    Point p2 = new Point(p1.x, p1.y);
                    int modtopzm = (stationNum - busInt)%5;  //  >0直路
                    // Slot 4 is the corner, where the bus moves down instead of along.
                    if (modtopzm != 4) {
                        xPoint = (int) (xPoint + (leftStation * mColWidth));
                        if (((stationNum - busInt) / 5) % 2 != 0) {  // 奇数行从右向左
                            xPoint = getMeasuredWidth() - xPoint; // 获取画布宽度
                            p1.x = getMeasuredWidth() - p1.x; // 获取画布宽度
                            p1.x = p1.x - mStationIcon.getWidth() / 2;
                            p2.x = p1.x - (mColWidth-mStationIcon.getWidth());
                        } else {
                            p1.x = p1.x + mStationIcon.getWidth() / 2;
                            p2.x = p1.x + (mColWidth-mStationIcon.getWidth());
                        }
                    } else {
                        if (((stationNum - busInt) / 5) % 2 != 0) {  // 奇数行从右向左
                            xPoint = getMeasuredWidth() - xPoint; // 获取画布宽度
                            p1.x = getMeasuredWidth() - p1.x; // 获取画布宽度
                            p2.x = p1.x;
                        }
						p1.y = p1.y+mStationIcon.getHeight()/2;
						p2.y = p1.y+(mRowHeight-mStationIcon.getHeight());
                        yPoint = (int) (yPoint + (leftStation * mRowHeight));
                    }

                    selectbus(busStation,1,stationNum);
                    if (TextUtils.equals(bus.getBusCode(), selectBusCode) && selectBus) {
                        float x = xPoint - mCheckedBus.getWidth() / 2f;
                        float y = yPoint - mCheckedBus.getHeight();
                        canvas.drawBitmap(mCheckedBus, x, y, null);
                        RectF rectF = new RectF(x - TOUCH_OFFSET, y - TOUCH_OFFSET,
                                x + mCheckedBus.getWidth() + TOUCH_OFFSET,
                                y + mCheckedBus.getHeight() + TOUCH_OFFSET);
                        busRects.put(bus.getBusCode(), rectF);
                    } else {
                        float x = xPoint - mBusIcon.getWidth() / 2f;
                        float y = yPoint - mBusIcon.getHeight();
                        canvas.drawBitmap(mBusIcon, x, y, null);
                        RectF rectF = new RectF(x - TOUCH_OFFSET, y - TOUCH_OFFSET,
                                x + mBusIcon.getWidth() + TOUCH_OFFSET,
                                y + mBusIcon.getHeight() + TOUCH_OFFSET);
                        busRects.put(bus.getBusCode(), rectF);
                    }

					String busStr ; // 总计坐标信息

					if(bus.getShowCPH().equals("0")){
						busStr = bus.getBusCode();  // 车牌号
					}else{
						busStr = bus.getBusbm();  // 编码
					}

					if(bus.getRunType()!=null&&bus.getRunType().equals("2")){
						busStr = busStr+"(区)";
					}

                    Rect rect = new Rect();
                    mTextPaint.getTextBounds(busStr, 0, busStr.length(), rect);
					
                    canvas.drawText(busStr, xPoint - rect.width() / 2,
                            yPoint + rect.height(), mTextPaint);

                    // 画位置之间的线（判断站点车速大于0即二点都要有值）
                    if(busInt!=1){
                        paintLineBySpeed(speed,canvas,p1,p2);
                    }
                }
            }
        }
        canvas.restore();
    }


	// 设置哪些位置进行站点提示
	public int selectbus(float busStation,int direction,int stationNum) {

		// Classifies a station number. It returns 2 for a multiple of 5 (a row end), 1 when the
		// second digit of its two-digit padded form is 1 to 4, and 3 otherwise: 3 gives "03" and
		// 1, 7 gives 3, 12 gives 1, 10 gives 2. For three digits, the middle digit is read.
		if (direction == 0) {   // 正序
			String busStationStr = (long) busStation+"";
			if(busStationStr.length()==1){
				busStationStr = "0"+busStationStr;
			}
			// 5 走直路整一行坐标
			if(busStation%5==0){
                // The test uses the float, so 10.5 misses it and, read as 10, returns 3.
                return 2;
            }
			String busLeftStr = busStationStr.substring(1, 2);
			if(busLeftStr.equals("1")||busLeftStr.equals("2")||busLeftStr.equals("3")||busLeftStr.equals("4")){
				return 1;
			}
			return 3;
		}else {  // 转角

			// Direction 1 counts from the far end: num = stationNum - busStation + 1 for a whole
			// station number, so 12 stations and station 10 give 3.
			float itmp = stationNum;  // 总长度
			int num=1;
			for(int i=stationNum;i>0;i--){
				if(itmp==busStation){    // 1,2,3,4,5 逆序 ~
					break;
				}
				itmp--;
				num=num+1;
			}
			// 未匹配到站点时按第一个处理
			if(num>stationNum){
				// A fractional or out-of-range busStation never matches and leaves num at
				// stationNum + 1, which falls back to 1.
				num=1;
			}

			String busStationStr = num+"";
			if(busStationStr.length()==1){
				busStationStr = "0"+busStationStr;
			}
			// 5 走直路整一行坐标
			if(num%5==0){
                return 2;
            }
			String busLeftStr = busStationStr.substring(1, 2);
			if(busLeftStr.equals("1")||busLeftStr.equals("2")||busLeftStr.equals("3")||busLeftStr.equals("4")){
				return 1;
			}
			return 3;

		}
	}

    // 画站名
    public void paintTextOnPath(Canvas canvas,int width,StationBean station,Path mPath,Paint paint){

        // 在线路路线上打上文字
        String stationStr ;
        // Draws the station name along mPath, wrapped by CharUtil.staticLayout to the given width;
        // a non-zero getMiddleMark() appends a suffix.
        if(station.getMiddleMark() == 0){
            stationStr = station.getStationName();
        }else{
            stationStr = station.getStationName() + "(返)";
        }

        // 站点扫码进来使用
        if (!TextUtils.isEmpty(scanStationName) && TextUtils.equals(stationStr, scanStationName) || station.getMiddleMark() == 1) {
            // Highlighted when the name, with any suffix, equals a non-empty scanStationName, or
            // when getMiddleMark() is 1; && binds before ||, so the middle-mark test stands alone.
            paint.setColor(mTextBlue);
        } else {
            paint.setColor(mTextColor);
        }
        ArrayList<String> dataS;  // 按可用宽度拆成多行显示
        dataS = CharUtil.staticLayout(width, stationStr, paint);
        if (dataS != null && dataS.size()==1) {
            // A single line is offset 5.5 from the path; n lines get offsets 35.5 * (k + 1) - 16 *
            // n, so two lines sit at 3.5 and 39.
            canvas.drawTextOnPath(dataS.get(0), mPath, 0, 5.5f, paint);
        }else {
            for (int k=0; k<dataS.size(); k++) {
                canvas.drawTextOnPath(dataS.get((k)), mPath, 0,
                        35.5f * (k + 1) - 16 * dataS.size(), paint);
            }
        }
	}

    /**
     * Keeps the width the parent gives and sets the height to four spare rows plus one row per
     * five stations, rounded up; 12 stations give 4 + (12 + 4) / 5 = 7 rows.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // A sixth of the width: five station columns plus a column of margin on each side.
        mColWidth = getMeasuredWidth() / 6;
        int rows = 4 + (mBusLine.getStations().size() + 4) / 5;
        setMeasuredDimension(getMeasuredWidth(),  rows * mRowHeight);
    }

	/**
	 * Replaces the line and redraws without running the checks in updateBuses().
	 */
	public void setBusLineAndOnOff(LineBean busLine, int start, int end) {
        mBusLine = busLine;
        invalidate();
	}

    /**
     * Only requests a redraw; no selection field changes here.
     */
    public void setGetOnOffStations(int start, int end) {
        invalidate();
    }

    public void setOnBusStationClickListener(OnBusStationClickListener listener) {
        mOnStationClickListener = listener;
    }

    public interface OnBusStationClickListener {
        void onBusStationClick(View view, int line, int station, int type);
    }

    /**
     * Stores the list and redraws; reminders and the selected-bus check are not run from here.
     */
    public void updateBuses(List<BusBean> busData){
        mBusData = busData;
        invalidate();
    }
    
	/**
	 * Station taps alternate, through idennew, between choosing the boarding and the alighting
	 * station. A tap that makes no station choice falls through to the bus rectangles, where a bus
	 * tap can open the booking dialog.
	 */
	@Override
    public boolean onTouchEvent(MotionEvent event) {
        if (stlist == null) {
            return super.onTouchEvent(event);
        }
        // True only when a station choice changed; it gates both the bus check and the redraw.
        boolean handled = false;
        float x = event.getX();
        float y = event.getY();

        for(int i =0;i<stlist.size();i++){
            StationRegion sumb = stlist.get(i);
            int sxx = sumb.getSxx();  // 方向
            int station = sumb.getStation();  // 站点
            float maxX = sumb.getMaxX();  // 大x
            float minX = sumb.getMinX();  // 小x
            float maxY = sumb.getMaxY();  // 大y
            float minY = sumb.getMinY();  // 小y

            // A tap matches when it lies within TOUCH_OFFSET of the region on both axes; the first
            // matching region in draw order wins.
            if(x+TOUCH_OFFSET>=minX
                    &&x-TOUCH_OFFSET<=maxX
                    &&y+TOUCH_OFFSET>=minY
                    &&y-TOUCH_OFFSET<=maxY){

                // 选择上车站点
                if (idennew != 0) {
                    // Choosing a boarding station discards both earlier choices, so an alighting
                    // station has to be picked again afterwards.
                    mGetOnStationIdx = -1;
                    mGetOffStationIdx = -1;
                    if (station == -1) {

                        onIden = false;
                        mGetOnStationIdx = 0;
                    } else {

                        onIden = false;
                        mGetOnStationIdx = station;
                        // ConstData.onBus and upBus mirror the chosen indices in shared static
                        // state.
                        ConstData.onBus = station;
                        handled = true;
                    }
                    // The next station tap picks the alighting station.
                    idennew = 0;

                    if (!TextUtils.isEmpty(selectBusCode)) {
                        if (null != mBusData && !mBusData.isEmpty()) {
                            Iterator<BusBean> iterator = mBusData.iterator();
                            while (iterator.hasNext()) {
                                BusBean bus = iterator.next();
                                if (TextUtils.equals(bus.getBusCode(), selectBusCode)) {
                                    // A selected bus that has reached or passed the new boarding
                                    // station is dropped: in direction 0 when its leftStation is
                                    // at or above it, otherwise when it is at or below it.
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
                    }
                    // Ends the region scan, so a boarding tap never also sets the alighting
                    // station.
                    break;
                }

                // 选择下车站点
                if (station != mGetOffStationIdx) {
                    // In direction 0 the alighting station must have a higher number than the
                    // boarding station, in direction 1 a lower one; a tap on the wrong side
                    // changes nothing, and the mode stays on alighting.
                    if (sxx == 0) { // 线路
                        if (station > mGetOnStationIdx) {

                            offIden = false;
                            // The next station tap picks the boarding station again.
                            mGetOffStationIdx = station;
                            ConstData.upBus = station;
                            idennew = 1;
                            handled = true;
                        }
                    } else if (station < mGetOnStationIdx) {

                        offIden = false;
                        mGetOffStationIdx = station;
                        ConstData.upBus = station;
                        idennew = 1;
                        handled = true;
                    }
                } else {

                    // Tapping the current alighting station clears it to 0; handled stays false,
                    // so no redraw is requested and the tap goes on to the bus check.
                    offIden = false;
                    mGetOffStationIdx = 0;
                }
                break;
            }
        }

        Log.d(TAG, "onTouchEvent()..mGetOnStationIdx:"+mGetOnStationIdx + "..mGetOffStationIdx:"+mGetOffStationIdx);

        // Bus taps are checked only when no station choice was made; busRects is a HashMap, so
        // when rectangles overlap, which one is hit first is not fixed.
        if (!handled) {
            if (!busRects.isEmpty()) {
                for (Map.Entry<String, RectF> entry : busRects.entrySet()) {
                    RectF bounds = entry.getValue();
                    if (x >= bounds.left && x <= bounds.right && y >= bounds.top && y <= bounds.bottom) {
                        // 点击的是已选择的公交则跳过
                        if (TextUtils.equals(selectBusCode, entry.getKey())) {
                            // Tapping the bus that is already selected does nothing.
                            continue;
                        }
                        boolean select = true;
                        // With a boarding station chosen, a bus that has already reached or passed
                        // it cannot be picked.
                        if (mGetOnStationIdx > 0) {
                            if (null != mBusData && !mBusData.isEmpty()) {
                                Iterator<BusBean> iterator = mBusData.iterator();
                                while (iterator.hasNext()) {
                                    BusBean bus = iterator.next();
                                    if (TextUtils.equals(bus.getBusCode(), entry.getKey())) {
                                        if (mBusLine.getLineId() == 0 && bus.getLeftStation() >= mGetOnStationIdx) {
                                            select = false;
                                        }
                                        if (mBusLine.getLineId() != 0 && bus.getLeftStation() <= mGetOnStationIdx) {
                                            select = false;
                                        }
                                    }
                                }
                            }

                        }
                        // The dialog needs a chosen alighting station and its name, which only a
                        // draw sets; the name stays from an earlier choice once the station is
                        // cleared. It opens through the handler, so it shows after this event has
                        // returned.
                        if (select && mGetOffStationIdx > 0 && !TextUtils.isEmpty(mGetOffStationName)) {
                            // The code is stored now, but selectBus stays false until the dialog
                            // is confirmed.
                            selectBusCode = entry.getKey();

                            Log.d(TAG, "onTouchEvent()..touchBus:"+selectBusCode);
                            handler.sendEmptyMessage(MSG_ORDER_BUS);
                        }
                        // Only the first hit rectangle is used.
                        break;
                    }
                }
            }
        }

        if (handled) {
            invalidate();
        }
        // The view's own touch handling still runs, and its result is returned.
        return super.onTouchEvent(event);
    }

    /**
     * Returns early without a host activity, or while either station was never chosen. It converts
     * the 1-based drawing indices, minus one in direction 0 and plus one otherwise, so boarding 3
     * is sent as 2 in direction 0 and as 4 in direction 1.
     */
    private void submitBusAndSite() {
        if (mActivity == null || mGetOnStationIdx == -1
                || mGetOffStationIdx == -1) {
            return;
        }
        int direction = mBusLine.getLineId();  // 上下行
        Log.d(TAG, "submitBusAndSite()..上下行（0下行；1上行）:"+direction);
        int start = mGetOnStationIdx;
        if (direction == 0) {
            start = start -1;
        }else {
            start = start +1;
        }
        int stop =  mGetOffStationIdx;
        if (direction == 0) {
            stop = stop -1;
        }else {
            stop = stop +1;
        }
        Log.d(TAG, "submitBusAndSite()..mGetOnStationIdx:"+mGetOnStationIdx+";mGetOffStationIdx:"+mGetOffStationIdx);
        Log.d(TAG, "submitBusAndSite()..startIndex:"+start+";stopIndex:"+stop);
        // The line id is sent as text; the bus code is the one stored by the bus tap.
        WzpSubmitHelper.reportOrderBus(mActivity,mBusLine.getLineCode(),"" + mBusLine.getLineId(),
                start, stop, selectBusCode);

        // microStation repeats the same index conversion for its own request.
        microStation(direction);
    }

	/* 微站系统-提交预定微站 */
	private void microStation(int direction){
        // Fills submitMap with the account saved under "userName" (default empty), the line, the
        // direction, the bus code, the converted station numbers and the station names, then hands
        // it to WzpSubmitHelper.useMicroStation.
        String account = SharePreferencesUtils.getString(mActivity, "userName", "");// 账号
        String lineCode = mBusLine.getLineCode();// 线路编码
        String lineName = mBusLine.getLineName();// 线路名称
        String busNo = selectBusCode;// 公交车号
        int upStationNo = mGetOnStationIdx;
        if (direction == 0) {
            upStationNo = upStationNo -1;
        }else {
            upStationNo = upStationNo +1;
        }

        String upStationName = mGetOnStationName;
        int downStationNo = mGetOffStationIdx;  // 下车站点
        if (direction == 0) {
            downStationNo = downStationNo -1;
        }else {
            downStationNo = downStationNo +1;
        }
        String downStationName = mGetOffStationName;// 下车站点名称
        // submitMap is public and can be replaced from outside, so a null is swapped for a fresh
        // map first.
        if (submitMap == null) submitMap =  new HashMap<>();
        submitMap.put("account", account);
        submitMap.put("lineCode", lineCode);
        submitMap.put("lineName", lineName);
        submitMap.put("upDown", "" + direction);
        submitMap.put("busNo", busNo);
        submitMap.put("upStationNo", "" + upStationNo);// 站点
        submitMap.put("upStationName", "" + upStationName);// 站
        submitMap.put("downStationNo", "" + downStationNo);// 站点
        submitMap.put("downStationName", "" + downStationName);
        WzpSubmitHelper.useMicroStation(submitMap);
	}

    // 记录该线路上所有站点坐标
    public void SumStationXY(float x,float y,int station,int sxx,Bitmap bitmap){
        // Records a tap region centred on (x, y) and sized to the bitmap, storing sxx as the line
        // direction and station as its 1-based number; x = 200 with a 20-pixel icon gives 190 to
        // 210. The bitmap's width and height are halved in integer arithmetic before the float
        // addition.
        StationRegion sumb = new StationRegion();
        sumb.setX(x);  // x
        sumb.setY(y);  // y
        sumb.setSxx(sxx);  // 方向
        float maxX = bitmap.getWidth()/2+x;
        float minX = x-bitmap.getWidth()/2;
        float maxY = bitmap.getHeight()/2+y;
        float minY = y-bitmap.getHeight()/2;
        sumb.setMaxX(maxX);
        sumb.setMaxY(maxY);
        sumb.setMinX(minX);
        sumb.setMinY(minY);
        sumb.setStation(station);
        stlist.add(sumb);
    }

    // 匹配设置下车还有几站
	private void updateBuses() {
		// Does nothing until bus data exists. It first drops a selected bus that has reached or
		// passed the alighting station, then looks for a bus exactly sumleftStation stations
		// before a chosen station and starts the reminder thread.
		if (mBusData != null) {
            // 公交站点比对，避免设置小的下车站点
            if (!TextUtils.isEmpty(selectBusCode)) {
                if (null != mBusData && !mBusData.isEmpty()) {
                    Iterator<BusBean> iterator = mBusData.iterator();
                    while (iterator.hasNext()) {
                        BusBean bus = iterator.next();
                        if (TextUtils.equals(bus.getBusCode(), selectBusCode)) {
                            // In direction 0 a leftStation at or above the alighting station means
                            // the bus is there or past it; direction 1 uses at or below.
                            if (mBusLine.getLineId() == 0 && bus.getLeftStation() >= mGetOffStationIdx) {
                                selectBusCode = null;    // 选择车辆无效
                                Log.d(TAG, "updateBuses()..1..清空选择公交");
                                selectBus = false;
                                break;
                            }
                            if (mBusLine.getLineId() != 0 && bus.getLeftStation() <= mGetOffStationIdx) {
                                selectBusCode = null;    // 选择车辆无效
                                Log.d(TAG, "updateBuses()..2..清空选择公交");
                                selectBus = false;
                                break;
                            }
                        }
                    }
                }
            }

            int direction = mBusLine.getLineId();
            Iterator<BusBean> iterator = mBusData.iterator();
            if(!iden){
                if(!onIden){
                    // 只提示上车站点
                    while (iterator.hasNext()) {
                        BusBean bus = iterator.next();
                        String shuangxiangbus = bus.getSxx();
                        float leftStation = bus.getLeftStation();
                        if (direction == 0) {    // 顺时
                            if (shuangxiangbus.equals("0")) {
                                // With sumleftStation 3 and boarding station 8, a bus at 5
                                // matches. leftStation is a float compared with ==, so a bus
                                // between stations, such as 5.5, does not match, and the != 0 test
                                // skips a cleared station.
                                if (leftStation + sumleftStation == mGetOnStationIdx && mGetOnStationIdx != 0) {
                                    onIden = true;
                                    new Thread(runnable).start();
                                }
                            }
                        } else {    // 逆时
                            if (shuangxiangbus.equals("1")) {
                                // In direction 1 buses come from higher numbers, so the bus must
                                // be sumleftStation above; boarding 4 with sumleftStation 3
                                // matches a bus at 7.
                                if (leftStation - sumleftStation == mGetOnStationIdx && mGetOnStationIdx != 0) {
                                    onIden = true;
                                    new Thread(runnable).start();
                                }
                            }
                        }
                    }
                }
            }else{
                // This branch considers only the bus whose code equals ConstData.BusCode.
                if(!onIden){    // 全局检查不重用
                    while (iterator.hasNext()) {
                        BusBean bus = iterator.next();
                        String shuangxiangbus = bus.getSxx();
                        String codenum = bus.getBusCode();
                        float leftStation = bus.getLeftStation();
                        if(direction==0){
                            if(shuangxiangbus.equals("0")){
                                if(codenum.equals(ConstData.BusCode)){
                                    if(leftStation+sumleftStation==mGetOnStationIdx&&mGetOnStationIdx!=0){
                                        onIden = true;
                                        new Thread(runnable).start();
                                    }
                                }
                            }
                        }else {
                            if(shuangxiangbus.equals("1")){
                                if(codenum.equals(ConstData.BusCode)){
                                    if(leftStation-sumleftStation==mGetOnStationIdx&&mGetOnStationIdx!=0){
                                        onIden = true;
                                        new Thread(runnable).start();
                                    }
                                }
                            }
                        }
                    }
                }
                if(!offIden){
                    while (iterator.hasNext()) {
                        BusBean bus = iterator.next();
                        String shuangxiangbus = bus.getSxx();
                        String codenum = bus.getBusCode();
                        float leftStation = bus.getLeftStation();
                        if(direction==0){
                            if(shuangxiangbus.equals("0")){
                                if(codenum.equals(ConstData.BusCode)){
                                    if(leftStation+sumleftStation==mGetOffStationIdx&&mGetOffStationIdx!=0){
                                        offIden = true;
                                        new Thread(runnable).start();
                                    }
                                }
                            }
                        }else {
                            if(shuangxiangbus.equals("1")){
                                if(codenum.equals(ConstData.BusCode)){
                                    if(leftStation-sumleftStation==mGetOffStationIdx&&mGetOffStationIdx!=0){
                                        offIden = true;
                                        new Thread(runnable).start();
                                    }
                                }
                            }
                        }
                    }
                }
            }

		}
	}


    // 打开预约公交对话框
    private void showOrderDialog() {
        // Closes any open booking dialog first so that only one is shown, then builds a dialog
        // with the line name, the selected bus and the chosen station names; it does nothing
        // without a host activity.
        if (mOrderDialog != null) {
            mOrderDialog.dismiss();
            mOrderDialog = null;
        }
        if (mActivity == null) {
            return;
        }
        View contentView = LayoutInflater.from(mActivity).inflate(R.layout.layout_bus_order_dialog, null);

        TextView tv_line_value = contentView.findViewById(R.id.tv_line_value);
        TextView tv_bus_code_value= contentView.findViewById(R.id.tv_bus_code_value);
        TextView tv_station_start_value= contentView.findViewById(R.id.tv_station_start_value);
        TextView tv_station_stop_value= contentView.findViewById(R.id.tv_station_stop_value);
        tv_line_value.setText(mBusLine.getLineName());
        tv_bus_code_value.setText(selectBusCode);
        tv_station_start_value.setText(mGetOnStationName);
        tv_station_stop_value.setText(mGetOffStationName);

        mOrderDialog = new AlertDialog.Builder(mActivity)
                .setTitle("是否要预约")
                .setView(contentView)
                .setPositiveButton("确定", (dialog, which) -> {
                    // Confirm marks the bus as booked, redraws to show the checked icon and
                    // submits.
                    selectBus = true;
                    invalidate();
                    submitBusAndSite();
                }).setNegativeButton("取消", (dialog, which) -> {
                    // Cancel clears the tapped bus, so the next bus tap starts over.
                    selectBus = false;
                    selectBusCode = "";
                }).create();
        mOrderDialog.show();

        Window dialogWindow = mOrderDialog.getWindow();
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        if (dialogWindow != null) {
            lp.copyFrom(dialogWindow.getAttributes());
            // After show(), the window is sized from 300 and 235 through ScreenUtil.dp2px and
            // centred.
            lp.width = ScreenUtil.dp2px(mActivity, 300);
            lp.height = ScreenUtil.dp2px(mActivity, 235);
            lp.gravity = Gravity.CENTER;
            dialogWindow.setAttributes(lp);
        }
    }

    /**
     * True only after a tapped bus was confirmed in the dialog and has not been cleared by a later
     * tap or update since.
     */
    public boolean isOrderBus() {
        return !TextUtils.isEmpty(selectBusCode) && selectBus;
    }

    /**
     * Uses the same guard and index conversion as submitBusAndSite to send a cancellation with the
     * caller's callback; the local selection is left unchanged.
     */
    public void cancelOrderBus(WzpSubmitHelper.OnBusOrderedCallback callback) {
        if (mActivity == null || mGetOnStationIdx == -1
                || mGetOffStationIdx == -1) {
            return;
        }
        int direction = mBusLine.getLineId();  // 上下行
        Log.d(TAG, "cancelOrderBus()..上下行（0下行；1上行）:"+direction);
        int start = mGetOnStationIdx;
        if (direction == 0) {
            start = start -1;
        }else {
            start = start +1;
        }
        int stop =  mGetOffStationIdx;
        if (direction == 0) {
            stop = stop -1;
        }else {
            stop = stop +1;
        }
        Log.d(TAG, "cancelOrderBus()..mGetOnStationIdx:"+mGetOnStationIdx+";mGetOffStationIdx:"+mGetOffStationIdx);
        Log.d(TAG, "cancelOrderBus()..startIndex:"+start+";stopIndex:"+stop);
        WzpSubmitHelper.reportCancelOrderBus(mActivity,mBusLine.getLineCode(),"" + mBusLine.getLineId(),
                start, stop, selectBusCode,callback);
    }

    /**
     * Dismisses and drops the booking dialog if one is open.
     */
    public void onRelease() {
        if (mOrderDialog != null) {
            mOrderDialog.dismiss();
            mOrderDialog = null;
        }
    }
}
