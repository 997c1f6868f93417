/*
 * Holds the top-up server's success flag, message and string code. Callers test isSuccess and show
 * getMsg when it is false.
 */
package main.nfc;

/** The top-up server's plain answer. */
public class CommonBean {
    private boolean success;
    private String msg;
    private String code;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
