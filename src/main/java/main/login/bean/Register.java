/*
 * Holds a registration response of an int code and a message, with a toString that prints both.
 */
package main.login.bean;

/**
 * 注册结果：code 1 成功，否则 msg 为原因。
 */
public class Register {
    private int code;
    private String msg;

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

    @Override
    public String toString() {
        return "Register{code=" + code + ", msg='" + msg + "'}";
    }
}
