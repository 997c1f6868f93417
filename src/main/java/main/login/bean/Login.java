/*
 * Holds a login response: an int code, a message and an untyped fastjson JSONObject payload, with
 * a toString for logging.
 */
package main.login.bean;

import com.alibaba.fastjson.JSONObject;

/**
 * 登录结果：code 1 成功，3 失败（msg 为原因）；data 中含 userId。
 */
public class Login {
    private int code;
    private String msg;
    /**
     * Kept untyped, so readers pull values out by key.
     */
    private JSONObject data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public JSONObject getData() {
        return data;
    }

    public void setData(JSONObject data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "Login{code=" + code + ", msg='" + msg + "', data=" + data + "}";
    }
}
