package main.nfc;

/** 充值记录 of the M1 card read by ReadNewActivity (extra cardNo). */
public class M1HistoryOrderActivity extends HistoryOrderActivity {
}
