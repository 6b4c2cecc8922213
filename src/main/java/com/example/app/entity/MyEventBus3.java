/*
 * Carries nine strings, tvbus1 to tvbus9, in one mutable object. The constructor sets all nine at
 * once, and each has a getter and a setter that only read or assign it.
 */
package com.example.app.entity;

/**
 * Unlike Jilubiao and Yijianshu, this class does not implement Serializable, so writing it with
 * Java object serialization throws NotSerializableException.
 */
public class MyEventBus3 {
    private String tvbus1;
    private String tvbus2;
    private String tvbus3;
    private String tvbus4;
    private String tvbus5;
    private String tvbus6;
    private String tvbus7;
    private String tvbus8;
    private String tvbus9;
    /**
     * All nine parameters are Strings in field order, so swapped arguments compile and store
     * values in the wrong fields. There is no no-argument constructor.
     */
    public MyEventBus3(String tvbus1, String tvbus2, String tvbus3,
            String tvbus4, String tvbus5, String tvbus6, String tvbus7,
            String tvbus8, String tvbus9) {
        this.tvbus1 = tvbus1;
        this.tvbus2 = tvbus2;
        this.tvbus3 = tvbus3;
        this.tvbus4 = tvbus4;
        this.tvbus5 = tvbus5;
        this.tvbus6 = tvbus6;
        this.tvbus7 = tvbus7;
        this.tvbus8 = tvbus8;
        this.tvbus9 = tvbus9;
    }
    public String getTvbus1() {
        return tvbus1;
    }
    public void setTvbus1(String tvbus1) {
        this.tvbus1 = tvbus1;
    }
    public String getTvbus2() {
        return tvbus2;
    }
    public void setTvbus2(String tvbus2) {
        this.tvbus2 = tvbus2;
    }
    public String getTvbus3() {
        return tvbus3;
    }
    public void setTvbus3(String tvbus3) {
        this.tvbus3 = tvbus3;
    }
    public String getTvbus4() {
        return tvbus4;
    }
    public void setTvbus4(String tvbus4) {
        this.tvbus4 = tvbus4;
    }
    public String getTvbus5() {
        return tvbus5;
    }
    public void setTvbus5(String tvbus5) {
        this.tvbus5 = tvbus5;
    }
    public String getTvbus6() {
        return tvbus6;
    }
    public void setTvbus6(String tvbus6) {
        this.tvbus6 = tvbus6;
    }
    public String getTvbus7() {
        return tvbus7;
    }
    public void setTvbus7(String tvbus7) {
        this.tvbus7 = tvbus7;
    }
    public String getTvbus8() {
        return tvbus8;
    }
    public void setTvbus8(String tvbus8) {
        this.tvbus8 = tvbus8;
    }
    public String getTvbus9() {
        return tvbus9;
    }
    /**
     * The setters replace values without checks, and null is stored as given.
     */
    public void setTvbus9(String tvbus9) {
        this.tvbus9 = tvbus9;
    }
    
}
