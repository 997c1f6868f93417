package main.sheet.bean;

/** The cloud card of a phone, as the cloud card server (checkSigna) answers it; gkhm is empty for none. */
public class CardBean {
    private String gkhm;
    private String gkname;

    public String getGkhm() {
        return gkhm;
    }

    public void setGkhm(String gkhm) {
        this.gkhm = gkhm;
    }

    public String getGkname() {
        return gkname;
    }

    public void setGkname(String gkname) {
        this.gkname = gkname;
    }
}
