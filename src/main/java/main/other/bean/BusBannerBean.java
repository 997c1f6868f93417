/*
 * Holds the random advert reply: a code, a message and a single advert object rather than a list.
 * Unlike the other beans here, every field has a setter as well as a getter, so the object can be
 * built by hand too.
 */
package main.other.bean;

/** Reply of hzapp/push/advertisingContent/getRandomAdvertising: code 1 and one advert. */
public class BusBannerBean {
    private int code;
    private String msg;
    /**
     * This is one object, not a list, and may be null when no advert is set.
     */
    private DataBean data;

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

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * All three advert fields are plain strings, stored and returned unchanged.
         */
        private String picturesTexts;
        private String connectionAddress;
        private String title;

        public String getPicturesTexts() {
            return picturesTexts;
        }

        public void setPicturesTexts(String picturesTexts) {
            this.picturesTexts = picturesTexts;
        }

        public String getConnectionAddress() {
            return connectionAddress;
        }

        public void setConnectionAddress(String connectionAddress) {
            this.connectionAddress = connectionAddress;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
