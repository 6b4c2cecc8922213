/*
 * Holds five strings. It can be built empty, with every field null, and then filled through
 * setters, or it can be filled all at once by the second constructor.
 */
package com.example.app.entity;

public class ScanBean {
    private String Fymmc;
    private String Fpzwh;
    private String Fscqy;
    private String Fyl;
    private String Fymzl;
    public ScanBean(){

    }
    public ScanBean(String fymmc, String fpzwh, String fscqy, String fyl, String fymzl) {
        // Fields start with a capital letter and parameters with a lowercase one, so these
        // assignments need no this. prefix. Renaming a parameter to the field's exact name would
        // turn the line into a self-assignment that leaves the field unchanged.
        Fymmc = fymmc;
        Fpzwh = fpzwh;
        Fscqy = fscqy;
        Fyl = fyl;
        Fymzl = fymzl;
    }
    public String getFymmc() {
        return Fymmc;
    }
    public void setFymmc(String fymmc) {
        Fymmc = fymmc;
    }
    public String getFpzwh() {
        return Fpzwh;
    }
    public void setFpzwh(String fpzwh) {
        Fpzwh = fpzwh;
    }
    public String getFscqy() {
        return Fscqy;
    }
    public void setFscqy(String fscqy) {
        Fscqy = fscqy;
    }
    public String getFyl() {
        return Fyl;
    }
    public void setFyl(String fyl) {
        Fyl = fyl;
    }
    public String getFymzl() {
        return Fymzl;
    }
    public void setFymzl(String fymzl) {
        Fymzl = fymzl;
    }
}
