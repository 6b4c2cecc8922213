/*
 * Holds one record of twenty-six strings in a mutable, serializable object: six named values, then
 * twenty numbered ones from etl1 to etl20. The constructor fills every field at once. Each field
 * has a getter and a setter that only read or assign it, with no checks or conversion.
 * Serialization works here because every field is a String, which is serializable too.
 */
package com.example.app.entity;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM computes one from the class's structure. Adding,
 * removing or renaming fields or methods changes that value, and bytes written with the old shape
 * then fail to deserialize with InvalidClassException.
 */
public class Jilubiao implements Serializable{
    /**
     * The fields are public, so callers can read and write them directly as well as through the
     * accessors. Both paths use the same storage, so a value set one way is seen the other way.
     */
    public String etyzhchName;
    public String etfrperson;
    public String etadress;
    public String etlxphone;
    public String etjianchaperson;
    public String etzhengjianCard;    
    /**
     * The numbered fields differ only by index, so the constructor position and the accessor
     * number are the only link between a value and its slot: etl1 is the 7th constructor argument
     * and etl20 the 26th.
     */
    public String etl1;
    public String etl2;
    public String etl3;
    public String etl4;
    public String etl5;
    public String etl6;
    public String etl7;
    public String etl8;
    public String etl9;
    public String etl10;
    public String etl11;
    public String etl12;
    public String etl13;
    public String etl14;
    public String etl15;
    public String etl16;
    public String etl17;
    public String etl18;
    public String etl19;
    public String etl20;
    /**
     * Every parameter is a String, so arguments passed in the wrong order still compile and land
     * in the wrong fields. Nulls are stored as given, and nothing is trimmed or validated. There
     * is no no-argument constructor, so every instance is created through this one.
     */
    public Jilubiao(String etyzhchName, String etfrperson, String etadress,
            String etlxphone, String etjianchaperson, String etzhengjianCard,
            String etl1, String etl2, String etl3, String etl4, String etl5,
            String etl6, String etl7, String etl8, String etl9, String etl10,
            String etl11, String etl12, String etl13, String etl14,
            String etl15, String etl16, String etl17, String etl18,
            String etl19, String etl20) {
        this.etyzhchName = etyzhchName;
        this.etfrperson = etfrperson;
        this.etadress = etadress;
        this.etlxphone = etlxphone;
        this.etjianchaperson = etjianchaperson;
        this.etzhengjianCard = etzhengjianCard;
        this.etl1 = etl1;
        this.etl2 = etl2;
        this.etl3 = etl3;
        this.etl4 = etl4;
        this.etl5 = etl5;
        this.etl6 = etl6;
        this.etl7 = etl7;
        this.etl8 = etl8;
        this.etl9 = etl9;
        this.etl10 = etl10;
        this.etl11 = etl11;
        this.etl12 = etl12;
        this.etl13 = etl13;
        this.etl14 = etl14;
        this.etl15 = etl15;
        this.etl16 = etl16;
        this.etl17 = etl17;
        this.etl18 = etl18;
        this.etl19 = etl19;
        this.etl20 = etl20;

    }
    /**
     * Each getter returns the current field value, so it reflects any earlier direct write to the
     * public field as well as any setter call.
     */
    public String getEtyzhchName() {
        return etyzhchName;
    }
    public void setEtyzhchName(String etyzhchName) {
        this.etyzhchName = etyzhchName;
    }
    public String getEtfrperson() {
        return etfrperson;
    }
    public void setEtfrperson(String etfrperson) {
        this.etfrperson = etfrperson;
    }
    public String getEtadress() {
        return etadress;
    }
    public void setEtadress(String etadress) {
        this.etadress = etadress;
    }
    public String getEtlxphone() {
        return etlxphone;
    }
    public void setEtlxphone(String etlxphone) {
        this.etlxphone = etlxphone;
    }
    public String getEtjianchaperson() {
        return etjianchaperson;
    }
    public void setEtjianchaperson(String etjianchaperson) {
        this.etjianchaperson = etjianchaperson;
    }
    public String getEtzhengjianCard() {
        return etzhengjianCard;
    }
    public void setEtzhengjianCard(String etzhengjianCard) {
        this.etzhengjianCard = etzhengjianCard;
    }
    /**
     * The numbered accessors all follow one pattern: getEtlN returns etlN and setEtlN replaces it.
     * A new slot therefore needs a field, a constructor parameter and an accessor pair added
     * together.
     */
    public String getEtl1() {
        return etl1;
    }
    public void setEtl1(String etl1) {
        this.etl1 = etl1;
    }
    public String getEtl2() {
        return etl2;
    }
    public void setEtl2(String etl2) {
        this.etl2 = etl2;
    }
    public String getEtl3() {
        return etl3;
    }
    public void setEtl3(String etl3) {
        this.etl3 = etl3;
    }
    public String getEtl4() {
        return etl4;
    }
    public void setEtl4(String etl4) {
        this.etl4 = etl4;
    }
    public String getEtl5() {
        return etl5;
    }
    public void setEtl5(String etl5) {
        this.etl5 = etl5;
    }
    public String getEtl6() {
        return etl6;
    }
    public void setEtl6(String etl6) {
        this.etl6 = etl6;
    }
    public String getEtl7() {
        return etl7;
    }
    public void setEtl7(String etl7) {
        this.etl7 = etl7;
    }
    public String getEtl8() {
        return etl8;
    }
    public void setEtl8(String etl8) {
        this.etl8 = etl8;
    }
    public String getEtl9() {
        return etl9;
    }
    public void setEtl9(String etl9) {
        this.etl9 = etl9;
    }
    public String getEtl10() {
        return etl10;
    }
    public void setEtl10(String etl10) {
        this.etl10 = etl10;
    }
    public String getEtl11() {
        return etl11;
    }
    public void setEtl11(String etl11) {
        this.etl11 = etl11;
    }
    public String getEtl12() {
        return etl12;
    }
    public void setEtl12(String etl12) {
        this.etl12 = etl12;
    }
    public String getEtl13() {
        return etl13;
    }
    public void setEtl13(String etl13) {
        this.etl13 = etl13;
    }
    public String getEtl14() {
        return etl14;
    }
    public void setEtl14(String etl14) {
        this.etl14 = etl14;
    }
    public String getEtl15() {
        return etl15;
    }
    public void setEtl15(String etl15) {
        this.etl15 = etl15;
    }
    public String getEtl16() {
        return etl16;
    }
    public void setEtl16(String etl16) {
        this.etl16 = etl16;
    }
    public String getEtl17() {
        return etl17;
    }
    public void setEtl17(String etl17) {
        this.etl17 = etl17;
    }
    public String getEtl18() {
        return etl18;
    }
    public void setEtl18(String etl18) {
        this.etl18 = etl18;
    }
    public String getEtl19() {
        return etl19;
    }
    public void setEtl19(String etl19) {
        this.etl19 = etl19;
    }
    public String getEtl20() {
        return etl20;
    }
    /**
     * Like every setter here, this one overwrites without checking, so passing null clears the
     * stored value.
     */
    public void setEtl20(String etl20) {
        this.etl20 = etl20;
    }    
}
