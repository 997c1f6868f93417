package main.nfc;

/** 充值记录 of the CPU card read by ReadNewActivity, under its balance (extras cardNo, balance). */
public class OrderActivitynew extends HistoryOrderActivity {
}
