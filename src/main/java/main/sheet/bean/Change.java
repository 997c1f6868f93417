/*
 * Holds the result of a password change or reset. msg is read only when success is false.
 */
package main.sheet.bean;

/**
 * 修改（重置）密码结果：success 为 true 表示成功，否则 msg 为原因。
 */
public class Change {
    private boolean success;
    private String msg;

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
}
