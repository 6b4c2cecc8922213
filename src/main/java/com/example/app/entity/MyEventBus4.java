package com.example.app.entity;

/**
 * Event payload for AndroidEventBus: List4Activity posts it; SpecActivity reads the five sample fields.
 * Each value, null included, is kept exactly as passed.
 */
public class MyEventBus4 {
    private String ev1;
    private String ev2;
    private String ev3;
    private String ev4;
    private String ev5;

    public MyEventBus4(String ev1, String ev2, String ev3, String ev4, String ev5) {
        this.ev1 = ev1;
        this.ev2 = ev2;
        this.ev3 = ev3;
        this.ev4 = ev4;
        this.ev5 = ev5;
    }

    public String getEv1() {
        return ev1;
    }

    public String getEv2() {
        return ev2;
    }

    public String getEv3() {
        return ev3;
    }

    public String getEv4() {
        return ev4;
    }

    public String getEv5() {
        return ev5;
    }
}
