/*
 * Holds eleven strings in a mutable, serializable object whose toString lists every field by name.
 * The constructor sets all eleven in declaration order, and each getter and setter only reads or
 * assigns one field. The fields are also public, so direct access and the accessors see the same
 * values.
 */
package com.example.app.entity;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM computes one from the class structure. Changing its
 * fields or methods makes earlier serialized bytes unreadable.
 */
public class Yijianshu implements Serializable{
    public String etyzhchName;
    public String etfrendaibiao;
    public String etadr;
    public String etlxdh;
    public String etjcryName;
    public String etjcryUnit;
    public String etjcryCard;
    public String etzhgxm;
    /**
     * This is a plain String, so no date or time format is enforced or parsed here.
     */
    public String jianchaTime;
    public String etchachu;
    public String etpizhren;
    /**
     * All eleven parameters are Strings in field order, so a swapped pair compiles and stores
     * values in the wrong fields. Nulls are stored unchanged.
     */
    public Yijianshu(String etyzhchName, String etfrendaibiao, String etadr,
            String etlxdh, String etjcryName, String etjcryUnit,
            String etjcryCard, String etzhgxm, String jianchaTime,
            String etchachu, String etpizhren) {
        this.etyzhchName = etyzhchName;
        this.etfrendaibiao = etfrendaibiao;
        this.etadr = etadr;
        this.etlxdh = etlxdh;
        this.etjcryName = etjcryName;
        this.etjcryUnit = etjcryUnit;
        this.etjcryCard = etjcryCard;
        this.etzhgxm = etzhgxm;
        this.jianchaTime = jianchaTime;
        this.etchachu = etchachu;
        this.etpizhren = etpizhren;
    }
    public String getEtyzhchName() {
        return etyzhchName;
    }
    public void setEtyzhchName(String etyzhchName) {
        this.etyzhchName = etyzhchName;
    }
    public String getEtfrendaibiao() {
        return etfrendaibiao;
    }
    public void setEtfrendaibiao(String etfrendaibiao) {
        this.etfrendaibiao = etfrendaibiao;
    }
    public String getEtadr() {
        return etadr;
    }
    public void setEtadr(String etadr) {
        this.etadr = etadr;
    }
    public String getEtlxdh() {
        return etlxdh;
    }
    public void setEtlxdh(String etlxdh) {
        this.etlxdh = etlxdh;
    }
    public String getEtjcryName() {
        return etjcryName;
    }
    public void setEtjcryName(String etjcryName) {
        this.etjcryName = etjcryName;
    }
    public String getEtjcryUnit() {
        return etjcryUnit;
    }
    public void setEtjcryUnit(String etjcryUnit) {
        this.etjcryUnit = etjcryUnit;
    }
    public String getEtjcryCard() {
        return etjcryCard;
    }
    public void setEtjcryCard(String etjcryCard) {
        this.etjcryCard = etjcryCard;
    }
    public String getEtzhgxm() {
        return etzhgxm;
    }
    public void setEtzhgxm(String etzhgxm) {
        this.etzhgxm = etzhgxm;
    }
    public String getJianchaTime() {
        return jianchaTime;
    }
    public void setJianchaTime(String jianchaTime) {
        this.jianchaTime = jianchaTime;
    }
    public String getEtchachu() {
        return etchachu;
    }
    public void setEtchachu(String etchachu) {
        this.etchachu = etchachu;
    }
    public String getEtpizhren() {
        return etpizhren;
    }
    public void setEtpizhren(String etpizhren) {
        this.etpizhren = etpizhren;
    }
    @Override
    public String toString() {
        // String concatenation renders each null field as the text null rather than failing. For
        // example, a record with only etadr set prints its value after etadr= and null for the
        // other ten fields. A new field must be appended here by hand, or it is left out of the
        // output.
        return "Yijianshu [etyzhchName=" + etyzhchName + ", etfrendaibiao="
                + etfrendaibiao + ", etadr=" + etadr + ", etlxdh=" + etlxdh
                + ", etjcryName=" + etjcryName + ", etjcryUnit=" + etjcryUnit
                + ", etjcryCard=" + etjcryCard + ", etzhgxm=" + etzhgxm
                + ", jianchaTime=" + jianchaTime + ", etchachu=" + etchachu
                + ", etpizhren=" + etpizhren + "]";
    }
    

}
