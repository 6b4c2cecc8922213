package com.example.app.entity;

/**
 * Event payload for AndroidEventBus: List5Activity posts it; LiveSpecActivity reads the six sample fields.
 * Each value, null included, is kept exactly as passed.
 */
public class MyEventBus5 {
    private String c1;
    private String c2;
    private String c3;
    private String c4;
    private String c5;
    private String c6;

    public MyEventBus5(String c1, String c2, String c3, String c4, String c5, String c6) {
        this.c1 = c1;
        this.c2 = c2;
        this.c3 = c3;
        this.c4 = c4;
        this.c5 = c5;
        this.c6 = c6;
    }

    public String getC1() {
        return c1;
    }

    public String getC2() {
        return c2;
    }

    public String getC3() {
        return c3;
    }

    public String getC4() {
        return c4;
    }

    public String getC5() {
        return c5;
    }

    public String getC6() {
        return c6;
    }
}
