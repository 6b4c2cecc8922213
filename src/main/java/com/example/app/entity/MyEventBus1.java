package com.example.app.entity;

/**
 * Event payload for AndroidEventBus: List1Activity posts it; BreedSurveyActivity reads the four sample fields.
 * Each value, null included, is kept exactly as passed.
 */
public class MyEventBus1 {
    private String et1;
    private String et2;
    private String et3;
    private String et4;

    public MyEventBus1(String et1, String et2, String et3, String et4) {
        this.et1 = et1;
        this.et2 = et2;
        this.et3 = et3;
        this.et4 = et4;
    }

    public String getEt1() {
        return et1;
    }

    public String getEt2() {
        return et2;
    }

    public String getEt3() {
        return et3;
    }

    public String getEt4() {
        return et4;
    }
}
