package main.smart.common.util;

import java.util.ArrayList;
import java.util.List;

import main.smart.bus.bean.LineBean;

/** The city whose buses are shown, and its lines as far as they were loaded. */
public class CityManager {
    /** The city's code in the bus data. */
    public static final int CITY_CODE = 1;
    private static CityManager instance;
    private int selectedCityCode = CITY_CODE;
    private List<LineBean> lines = new ArrayList<LineBean>();

    public static synchronized CityManager getInstance() {
        if (instance == null) {
            instance = new CityManager();
        }
        return instance;
    }

    /** The city the user is in. */
    public int getCurrentCityCode() {
        return CITY_CODE;
    }

    /** The city the user chose. */
    public int getSelectCityCode() {
        return selectedCityCode;
    }

    public int getSelectedCityCode() {
        return selectedCityCode;
    }

    /** The city's lines (empty until the line list was loaded). */
    public List<LineBean> getLine() {
        return lines;
    }

    public void setLine(List<LineBean> lines) {
        this.lines = lines;
    }
}
