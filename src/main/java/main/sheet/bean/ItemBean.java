/*
 * Describes one grid button: its display name and the resource id of its icon.
 */
package main.sheet.bean;

/**
 * 宫格按键：名称和图标资源id
 */
public class ItemBean {
    private String name;
    private int iconId;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getIconId() {
        return iconId;
    }

    public void setIconId(int iconId) {
        this.iconId = iconId;
    }
}
