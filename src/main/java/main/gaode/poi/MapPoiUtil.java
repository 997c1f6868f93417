/*
 * Static helpers that turn AMap transit results into display text and check them against the
 * city's line list from CityManager. getBusPathTitle joins each step's line names, simplified by
 * getSimpleBusLineName, with "/" and joins steps with " > ". getBusPathDes joins the formatted
 * duration, distance and walking distance. isPlanAllLocalBus checks every line of a path through
 * isLocalBusLine.
 */
package main.gaode.poi;

import com.amap.api.services.route.BusPath;
import com.amap.api.services.route.BusStep;
import com.amap.api.services.route.RouteBusLineItem;
import com.amap.api.services.route.RouteRailwayItem;

import java.text.DecimalFormat;
import java.util.List;

import main.smart.bus.bean.LineBean;
import main.smart.common.util.CityManager;

public class MapPoiUtil {

    public static String getBusPathTitle(BusPath path) {
        if (path == null || path.getSteps() == null) {
            return "";
        }
        StringBuilder title = new StringBuilder();
        for (BusStep busStep : path.getSteps()) {
            List<RouteBusLineItem> buslines = busStep.getBusLines();
            if (buslines.size() > 0) {

                // Null line items are skipped. E.g. "1路(东站-西站)" and "2路" build "1路/2路/", and the
                // trailing "/" is then trimmed.
                for (RouteBusLineItem routeBusLineItem : buslines) {
                    if (routeBusLineItem == null) {
                        continue;
                    }
                    String busName = getSimpleBusLineName(routeBusLineItem.getBusLineName());
                    title.append(busName).append("/");
                }
                //移除最后一个"/"
                if (title.length() > 1) {
                    title.delete(title.length() - 1, title.length());
                }

                title.append(" > ");
            }
            RouteRailwayItem railway = busStep.getRailway();
            if (railway != null) {
                // A rail segment is written as trip(departure stop - arrival stop) followed by " >
                // ", like a bus step.
                title.append(railway.getTrip()).append("(").append(railway.getDeparturestop().getName()).append(" - ").append(railway.getArrivalstop().getName()).append(")").append(" > ");
            }
        }
        // A path with no bus line or railway step has an empty title.
        return title.length() < 3 ? "" : title.substring(0, title.length() - 3);
    }

    /**
     * The lazy pattern strips each ASCII parenthesised part separately, then any leftover ")" is
     * removed; e.g. "K1路(火车站-机场)" gives "K1路". Null gives "".
     */
    public static String getSimpleBusLineName(String busLineName) {
        return busLineName == null ? ""
                : busLineName.replaceAll("\\(.*?\\)", "").replaceAll("\\)", "");
    }


    public static String getBusPathDes(BusPath path) {
        if (path == null) {
            return "";
        }
        // Duration and distances are cut to int first, giving text such as "1小时5分钟 | 3.3公里 |
        // 步行450米".
        return getFriendlyTime((int) path.getDuration()) + " | " + getFriendlyLength((int) path.getDistance()) + " | 步行" + getFriendlyLength((int) path.getWalkDistance());
    }


    /**
     * Leftover seconds are dropped. E.g. 3900 gives "1小时5分钟", and exactly 3600 is not above the
     * limit so it gives "60分钟". Values under 60, including 59, stay in seconds.
     */
    public static String getFriendlyTime(int second) {
        if (second > 3600) {
            int hour = second / 3600;
            int minute = (second % 3600) / 60;
            return hour + "小时" + minute + "分钟";
        }
        if (second >= 60) {
            int minute = second / 60;
            return minute + "分钟";
        }
        return second + "秒";
    }

    /**
     * Above 10000 m the kilometres are truncated, so 12500 gives "12公里". From 1001 to 10000 m one
     * decimal is shown, so 3260 gives "3.3公里". 1000 m or less stays in metres.
     */
    public static String getFriendlyLength(int lenMeter) {
        if (lenMeter > 10000) // 10 km
        {
            int dis = lenMeter / 1000;
            return dis + "公里";
        }

        if (lenMeter > 1000) {
            float dis = (float) lenMeter / 1000;
            DecimalFormat fnum = new DecimalFormat("##0.0");
            String dstr = fnum.format(dis);
            return dstr + "公里";
        }

        return lenMeter + "米";
    }

    /**
     * 判断公交线路是不是本地公交
     */
    public static boolean isLocalBusLine(String busLineName) {
        // A null name is never local. An empty or missing city line list counts every named line
        // as local. Otherwise the simplified name must exactly equal some LineBean's line name.
        if (busLineName == null) {
            return false;
        }
        List<LineBean> lineBeans = CityManager.getInstance().getLine();
        if (lineBeans == null || lineBeans.isEmpty()) {
            return true;
        }
        String simpleBusLineName = getSimpleBusLineName(busLineName);
        for (LineBean bean : lineBeans) {
            if (bean == null) {
                continue;
            }
            if (simpleBusLineName.equals(bean.getLineName())) {
                return true;
            }
        }


        return false;

    }


    /**
     * 公交路线是不是完全由本地公交路线组成
     */
    public static boolean isPlanAllLocalBus(BusPath mBusPath) {
        // A null path or step list counts as all local. Steps without bus lines are skipped, and
        // the first non-local line returns false.
        if (mBusPath == null || mBusPath.getSteps() == null) {
            return true;
        }
        for (BusStep busStep : mBusPath.getSteps()) {
            if (busStep.getBusLines() == null) {
                continue;
            }
            for (RouteBusLineItem routeBusLineItem : busStep.getBusLines()) {
                if (routeBusLineItem == null) {
                    continue;
                }
                String busLineName = routeBusLineItem.getBusLineName();
                if (!isLocalBusLine(busLineName)) {
                    return false;
                }
            }
        }
        return true;
    }


}
