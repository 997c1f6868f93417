/*
 * Holds one pending top-up that HawkUtil stores as JSON. Every field is a String, so amounts and
 * codes are kept as text and parsed by whoever reads them. fastjson fills and writes them through
 * the getter and setter pairs.
 */
package main.nfc;

/** A top-up kept on the phone (HawkUtil) until it is reported. */
public class LocalHisBean {
    private String cardNo;
    private String orderId;
    /**
     * money and cardBalance are plain text with no unit fixed here, so writers and readers must
     * agree on yuan or fen.
     */
    private String money;
    private String type;
    private String resume;
    private String cardBalance;
    private String upCode;

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getResume() {
        return resume;
    }

    public void setResume(String resume) {
        this.resume = resume;
    }

    public String getCardBalance() {
        return cardBalance;
    }

    public void setCardBalance(String cardBalance) {
        this.cardBalance = cardBalance;
    }

    public String getUpCode() {
        return upCode;
    }

    public void setUpCode(String upCode) {
        this.upCode = upCode;
    }
}
