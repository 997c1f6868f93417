package main.sheet.bean;

/**
 * 宫格按键：名称和图标资源id
 */
public class ItemBean {
    private String name;
    private int address;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getAddress() {
        return address;
    }

    public void setAddress(int address) {
        this.address = address;
    }
}
