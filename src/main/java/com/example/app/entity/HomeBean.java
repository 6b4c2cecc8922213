package com.example.app.entity;

/**
 * One tile of the home grid (WorkTaskActivity): icon, title and whether the "new" badge shows.
 * HomeAdapter draws it.
 */
public class HomeBean {
    private int resId;
    private String title;
    private boolean remark;

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isRemark() {
        return remark;
    }

    public void setRemark(boolean remark) {
        this.remark = remark;
    }
}
