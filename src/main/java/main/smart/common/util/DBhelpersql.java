package main.smart.common.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The phone's own record of top-ups: table Recharge, one row an order written (or being written) to a card.
 * status: "0" being written, "1" written, "-1" not written.
 */
public class DBhelpersql extends SQLiteOpenHelper {

    public DBhelpersql(Context context) {
        super(context, "recharge.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE Recharge (id INTEGER PRIMARY KEY AUTOINCREMENT, orderid TEXT, cardno TEXT,"
                + " money TEXT, status TEXT, time TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
