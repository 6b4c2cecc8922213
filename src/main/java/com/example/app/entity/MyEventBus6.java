package com.example.app.entity;

/**
 * Event payload for AndroidEventBus: List6Activity posts it; WildspecAcitvity reads the two sample fields.
 * Each value, null included, is kept exactly as passed.
 */
public class MyEventBus6 {
    private String s1;
    private String s2;

    public MyEventBus6(String s1, String s2) {
        this.s1 = s1;
        this.s2 = s2;
    }

    public String getS1() {
        return s1;
    }

    public String getS2() {
        return s2;
    }
}
