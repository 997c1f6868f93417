/*
 * Base of reply beans such as BindXskBean and BindXskXfBean, which add their own data list to
 * these two fields.
 */
package main.smart.bus.bean;

/** A reply that carries success and msg. */
public class BaseResultBean {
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
