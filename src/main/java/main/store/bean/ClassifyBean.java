/*
 * Holds a goods category, with its id, name and a selection flag for the list screen.
 */
package main.store.bean;

/**
 * 商品分类：id、名称，以及列表中是否选中（只在本地使用）。
 */
public class ClassifyBean {
    private String id;
    private String categoryName;
    /**
     * Nothing in this class sets checked except setChecked, so it starts as false.
     */
    private boolean checked;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
