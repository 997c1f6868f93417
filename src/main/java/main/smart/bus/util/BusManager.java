/*
 * A single shared instance holds the selected line in memory and owns the BusMonitor, which reads
 * that selection on every poll. It also keeps three SQLite tables in one file: line (saved
 * directions with their stations), history (opened directions) and bustime (first and last bus
 * times). Every read orders by rowid, so rows come back in the order they were inserted. The
 * database opens lazily through db() and needs SmartBusApp.getInstance() to be set, so it can only
 * be used after the application object has been created.
 */
package main.smart.bus.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

import main.smart.bus.bean.BusTime;
import main.smart.bus.bean.LineBean;
import main.smart.common.SmartBusApp;

/**
 * The selected line, the lines kept on the device (with their stations), the lines the user
 * opened last, the first/last bus times, and the real-time bus monitor of the selected line.
 */
public class BusManager {
    private static BusManager instance;
    private final BusMonitor monitor = new BusMonitor(this);
    private LineBean selectedLine;
    private SQLiteDatabase db;
    private Context dbContext;

    /**
     * Synchronized lazy creation, so every screen gets the same object and shares its one monitor,
     * its listeners and its selection.
     */
    public static synchronized BusManager getInstance() {
        if (instance == null) {
            instance = new BusManager();
        }
        return instance;
    }

    /**
     * Reopens when the handle is missing or closed, or when the current application object is not
     * the one the file was opened with. An old open handle is closed first.
     */
    private synchronized SQLiteDatabase db() {
        // opened again when the application was started anew
        if (db == null || !db.isOpen() || dbContext != SmartBusApp.getInstance()) {
            if (db != null && db.isOpen()) {
                db.close();
            }
            dbContext = SmartBusApp.getInstance();
            // Version 1 with an empty onUpgrade: onCreate runs only when the file is new, so a
            // column added to onCreate never reaches a device that already has the file.
            db = new SQLiteOpenHelper(dbContext, "bus_lines.db", null, 1) {
                @Override
                public void onCreate(SQLiteDatabase d) {
                    // line and history share one column list, so values() and lines() serve both
                    // tables.
                    String cols = "(gid TEXT, lineCode TEXT, lineName TEXT, lineId INTEGER, lineType INTEGER,"
                            + " beginStation TEXT, endStation TEXT, cityCode INTEGER, stations BLOB)";
                    d.execSQL("CREATE TABLE line " + cols);
                    d.execSQL("CREATE TABLE history " + cols);
                    d.execSQL("CREATE TABLE bustime (lineCode TEXT, sxx TEXT, beginTime TEXT, endTime TEXT)");
                }

                @Override
                public void onUpgrade(SQLiteDatabase d, int oldVersion, int newVersion) {
                }
            }.getWritableDatabase();
        }
        return db;
    }

    public LineBean getSelectedLine() {
        return selectedLine;
    }

    /**
     * Only replaces the reference. A running monitor picks up the new line on its next tick, and
     * it drops any reply still arriving for the old object.
     */
    public void setSelectedLine(LineBean line) {
        selectedLine = line;
    }

    /** Keeps the line (one direction, with its stations) on the device. */
    public void saveBusLine(LineBean line) {
        // A plain insert with no delete first, so saving the same direction twice leaves two rows,
        // and getLocalLine then returns both.
        db().insert("line", null, values(line));
    }

    /** The kept copies of this line direction. */
    public List<LineBean> getLocalLine(LineBean line) {
        return lines("line", "lineCode = ? AND lineId = ?",
                new String[]{line.getLineCode(), String.valueOf(line.getLineId())});
    }

    /** The kept directions of the line. */
    public List<LineBean> getLineByLineCode(String lineCode) {
        return lines("line", "lineCode = ?", new String[]{lineCode});
    }

    /** Adds the line direction as the latest one the user opened. */
    public void saveBusLineToHistory(LineBean line) {
        // The old row is deleted before the new one is inserted, so the direction gets a fresh,
        // highest rowid and lands last in getBusLineHistory. For example, history A, B, C with B
        // opened again becomes A, C, B. There is no size cap.
        db().delete("history", "lineCode = ? AND lineId = ?",
                new String[]{line.getLineCode(), String.valueOf(line.getLineId())});
        db().insert("history", null, values(line));
    }

    /** The lines the user opened, the latest last. */
    public List<LineBean> getBusLineHistory() {
        return lines("history", null, null);
    }

    /**
     * Appends only; to replace a line's times, call deleteBusTime first, or the new rows sit
     * beside the old ones.
     */
    public void saveBusTime(BusTime time) {
        ContentValues v = new ContentValues();
        v.put("lineCode", time.getLineCode());
        v.put("sxx", time.getSxx());
        v.put("beginTime", time.getBeginTime());
        v.put("endTime", time.getEndTime());
        db().insert("bustime", null, v);
    }

    /** Removes the line's bus times (both directions). */
    public void deleteBusTime(BusTime time) {
        db().delete("bustime", "lineCode = ?", new String[]{time.getLineCode()});
    }

    /** The bus times of the line direction (lineCode, sxx) that time names. */
    public List<BusTime> getBusTime(BusTime time) {
        List<BusTime> list = new ArrayList<BusTime>();
        // The finally block closes the cursor even when getColumnIndexOrThrow throws because a
        // column is missing.
        Cursor c = db().query("bustime", null, "lineCode = ? AND sxx = ?",
                new String[]{time.getLineCode(), time.getSxx()}, null, null, "rowid");
        try {
            while (c.moveToNext()) {
                BusTime t = new BusTime();
                t.setLineCode(c.getString(c.getColumnIndexOrThrow("lineCode")));
                t.setSxx(c.getString(c.getColumnIndexOrThrow("sxx")));
                t.setBeginTime(c.getString(c.getColumnIndexOrThrow("beginTime")));
                t.setEndTime(c.getString(c.getColumnIndexOrThrow("endTime")));
                list.add(t);
            }
        } finally {
            c.close();
        }
        return list;
    }

    public void addBusMonitorInfoListener(BusMonitor.BusMonitorInfoListener listener) {
        monitor.addListener(listener);
    }

    public void removeBusMonitorInfoListener(BusMonitor.BusMonitorInfoListener listener) {
        monitor.removeListener(listener);
    }

    /** Starts (or restarts at once) asking for the buses of the selected line. */
    public void startMonitor() {
        monitor.start();
    }

    public void stopMonitor() {
        monitor.stop();
    }

    /**
     * One column mapping, used by saveBusLine and saveBusLineToHistory and mirrored field by field
     * in lines().
     */
    private static ContentValues values(LineBean line) {
        ContentValues v = new ContentValues();
        v.put("gid", line.getGid());
        v.put("lineCode", line.getLineCode());
        v.put("lineName", line.getLineName());
        v.put("lineId", line.getLineId());
        v.put("lineType", line.getLineType());
        v.put("beginStation", line.getBeginStation());
        v.put("endStation", line.getEndStation());
        v.put("cityCode", line.getCityCode());
        // The station list goes in as the BLOB that getStationSerial gives, and getBlob hands it
        // back unchanged in lines().
        v.put("stations", line.getStationSerial());
        return v;
    }

    /**
     * A null where reads the whole table. Results follow rowid, so they keep insertion order.
     */
    private List<LineBean> lines(String table, String where, String[] args) {
        List<LineBean> list = new ArrayList<LineBean>();
        Cursor c = db().query(table, null, where, args, null, null, "rowid");
        try {
            while (c.moveToNext()) {
                LineBean line = new LineBean();
                line.setGid(c.getString(c.getColumnIndexOrThrow("gid")));
                line.setLineCode(c.getString(c.getColumnIndexOrThrow("lineCode")));
                line.setLineName(c.getString(c.getColumnIndexOrThrow("lineName")));
                // lineId holds the direction: getLocalLine and saveBusLineToHistory match on it,
                // and BusMonitor sends it as sxx.
                line.setLineId(c.getInt(c.getColumnIndexOrThrow("lineId")));
                line.setLineType(c.getInt(c.getColumnIndexOrThrow("lineType")));
                line.setBeginStation(c.getString(c.getColumnIndexOrThrow("beginStation")));
                line.setEndStation(c.getString(c.getColumnIndexOrThrow("endStation")));
                line.setCityCode(c.getInt(c.getColumnIndexOrThrow("cityCode")));
                line.setStationSerial(c.getBlob(c.getColumnIndexOrThrow("stations")));
                list.add(line);
            }
        } finally {
            c.close();
        }
        return list;
    }
}
