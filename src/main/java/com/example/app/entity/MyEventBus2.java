/*
 * Carries two strings in a small mutable object. The constructor sets both together, and the
 * getters and setters read or replace them one at a time.
 */
package com.example.app.entity;

public class MyEventBus2 {
    private String edtbus1;
    private String edtbus2;

    public MyEventBus2(String edtbus1, String edtbus2) {
        this.edtbus1 = edtbus1;
        this.edtbus2 = edtbus2;
    }

    public String getEdtbus1() {
        return edtbus1;
    }

    public void setEdtbus1(String edtbus1) {
        this.edtbus1 = edtbus1;
    }

    public String getEdtbus2() {
        return edtbus2;
    }

    public void setEdtbus2(String edtbus2) {
        this.edtbus2 = edtbus2;
    }

}
