/*
 * Reply listing an account's favourite lines; each entry names a line by lineNumber and a
 * direction by upOrDown. Code is read as the success flag, and data stays null until set, so
 * readers check it before use.
 */
package main.smart.bus.bean;

import java.util.List;

/** Reply of hzapp/lineCollection/selectByAccount: code 1 and the account's favourite lines. */
public class CollectBean {
    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String lineNumber;
        /**
         * The direction is an int here, while other beans in this package keep a direction as sxx
         * or lineSxx.
         */
        private int upOrDown;

        public String getLineNumber() {
            return lineNumber;
        }

        public void setLineNumber(String lineNumber) {
            this.lineNumber = lineNumber;
        }

        public int getUpOrDown() {
            return upOrDown;
        }

        public void setUpOrDown(int upOrDown) {
            this.upOrDown = upOrDown;
        }
    }
}
