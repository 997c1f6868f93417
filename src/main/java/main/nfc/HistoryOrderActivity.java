/*
 * Lists recharge rows from the local SQLite table as text lines in a ListView. Everything happens
 * once in onCreate. The cardNo extra filters the query, and the balance line appears only when a
 * balance extra is present. Each row becomes a three-line string with order, card, amount and
 * status. The empty view replaces the list when the query returns nothing.
 */
package main.nfc;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.hysoft.smartbushz.R;

import java.util.ArrayList;
import java.util.List;

import main.smart.common.util.DBhelpersql;
import main.smart.common.util.Utils;

/**
 * 充值记录: the top-up orders kept on the phone (table Recharge), newest first; with the extra cardNo only that
 * card's, with the extra balance (fen) the card's balance above them.
 */
public class HistoryOrderActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_order);
        findViewById(R.id.ivTitleBack).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.tvTitleShow)).setText("充值记录");
        String cardNo = getIntent().getStringExtra("cardNo");
        TextView balanceText = findViewById(R.id.textBalance);
        // hasExtra is used rather than a default value, so a real balance of 0 is still shown; the
        // int is in fen and passes through FenToYuan.
        if (getIntent().hasExtra("balance")) {
            balanceText.setText("卡号 " + cardNo + "  卡内余额 " + Utils.FenToYuan(getIntent().getIntExtra("balance", 0)) + " 元");
        } else {
            balanceText.setVisibility(View.GONE);
        }

        List<String> rows = new ArrayList<>();
        SQLiteDatabase db = new DBhelpersql(this).getReadableDatabase();
        // A null cardNo lists every row. Ordering by id DESC puts the latest inserted rows first.
        Cursor c = cardNo == null
                ? db.query("Recharge", null, null, null, null, null, "id DESC")
                : db.query("Recharge", null, "cardno=?", new String[]{cardNo}, null, null, "id DESC");
        while (c.moveToNext()) {
            String status = c.getString(c.getColumnIndexOrThrow("status"));
            // Status "1" shows as written and "-1" as not written. Anything else, including the
            // "0" that M1CardOnlineActivity stores before the card is tapped, shows as writing.
            rows.add("订单 " + c.getString(c.getColumnIndexOrThrow("orderid"))
                    + "\n卡号 " + c.getString(c.getColumnIndexOrThrow("cardno"))
                    + "  金额 " + c.getString(c.getColumnIndexOrThrow("money")) + " 元  "
                    + ("1".equals(status) ? "已写卡" : "-1".equals(status) ? "未写卡" : "写卡中")
                    + "\n" + c.getString(c.getColumnIndexOrThrow("time")));
        }
        // The rows are copied into strings first, so the cursor can be closed before the adapter
        // is built.
        c.close();
        ListView list = findViewById(R.id.listOrders);
        // The empty view is shown in place of the list whenever rows is empty.
        list.setEmptyView(findViewById(R.id.textEmpty));
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
    }
}
