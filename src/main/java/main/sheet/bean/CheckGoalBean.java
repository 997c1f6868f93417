package main.sheet.bean;

/** A reply about a user's points: its code and message. */
public class CheckGoalBean {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
