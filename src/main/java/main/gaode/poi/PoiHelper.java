/*
 * Runs AMap keyword searches inside one city and feeds the results into a single PoiSearchAdapter.
 * doSearch records the trimmed keyword and starts an asynchronous query. Its callback converts
 * each hit into a MapPoiBean and replaces the adapter's data, but only while that keyword is still
 * the latest.
 */
package main.gaode.poi;

import android.content.Context;
import android.text.TextUtils;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;

import java.util.ArrayList;
import java.util.List;

/**
 * 按关键字在指定城市内搜索地点，结果放入PoiSearchAdapter
 */
public class PoiHelper {
    private final Context mContext;
    private final String mCity;
    private final PoiSearchAdapter mAdapter;
    // 最后一次搜索的关键字，较早搜索的迟到结果不再显示
    private String mKeyword = "";

    public PoiHelper(Context context, String city) {
        this.mContext = context;
        this.mCity = city;
        // Created with a null listener; PoiSearchAdapter checks for it, so taps do nothing while
        // it stays null.
        this.mAdapter = new PoiSearchAdapter(context, new ArrayList<>(), null);
    }

    public PoiSearchAdapter getAdapter() {
        return mAdapter;
    }

    /**
     * 搜索地点，关键字为空时清空列表
     */
    public void doSearch(String keyword) {
        mKeyword = keyword == null ? "" : keyword.trim();
        if (TextUtils.isEmpty(mKeyword)) {
            mAdapter.setData(new ArrayList<>());
            return;
        }
        PoiSearch.Query query = new PoiSearch.Query(mKeyword, "", mCity);
        // Asks for one page of up to 20 hits only.
        query.setPageSize(20);
        query.setPageNum(0);
        // Typing "火" then "火车站" makes a late answer for "火" fail the comparison below, so it is
        // dropped.
        final String searched = mKeyword;
        try {
            PoiSearch poiSearch = new PoiSearch(mContext, query);
            poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
                @Override
                public void onPoiSearched(PoiResult result, int rCode) {
                    if (TextUtils.equals(searched, mKeyword)) {
                        showResult(result, rCode);
                    }
                }

                @Override
                public void onPoiItemSearched(PoiItem item, int rCode) {
                }
            });
            poiSearch.searchPOIAsyn();
        } catch (AMapException e) {
            e.printStackTrace();
        }
    }

    private void showResult(PoiResult result, int rCode) {
        List<MapPoiBean> list = new ArrayList<>();
        // 1000 is the SDK's success code; any other code, or no hits, leaves an empty list.
        if (rCode == 1000 && result != null && result.getPois() != null) {
            for (PoiItem item : result.getPois()) {
                MapPoiBean bean = new MapPoiBean();
                bean.setTitle(item.getTitle());
                bean.setAddress(item.getSnippet());
                bean.setLat(item.getLatLonPoint().getLatitude());
                bean.setLng(item.getLatLonPoint().getLongitude());
                list.add(bean);
            }
        }
        mAdapter.setData(list);
    }
}
