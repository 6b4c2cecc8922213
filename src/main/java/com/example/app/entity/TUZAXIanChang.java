/*
 * Holds one slaughterhouse on-site inspection form as public String fields that the first screen
 * sets and Gson writes out for upload from the second. Setters only assign, no field has a getter,
 * and the fields can be read or set directly. Fifteen named header fields are followed by T1 to
 * T20, with no L fields.
 */
package com.example.app.entity;

import java.io.Serializable;

/**
 * Slaughterhouse on-site inspection record (ComPanyjianchaActivity fills it, ComPanyjiancha2Activity uploads it).
 * Gson turns it into the JSON that the form uploads, so every field name is a JSON key: each
 * public field is named exactly as its setter's suffix (setT1 -> T1). It travels between the two
 * form screens in a Bundle, hence Serializable.
 */
public class TUZAXIanChang implements Serializable {

	/**
	 * Kept fixed so the serialized copy passed between screens reads back as this class; as a
	 * static field Gson leaves it out of the JSON.
	 */
	private static final long serialVersionUID = 2950638017624408351L;

	/**
	 * Fields start as null; Gson's default settings skip null fields, so only values a screen set
	 * become keys in the upload.
	 */
	public String Qymc;
	public String Qydz;
	public String Xcjcry;
	public String DWFZR;
	public String Tzzl;
	public String Jcsj;
	public String DZ;
	public String DH;
	public String FSmemo1;
	public String Glid;
	public String JYBG;
	public String PZBG;
	public String JYZM;
	public String ZGYQ;
	public String CLQK;
	public String T1;
	public String T2;
	public String T3;
	public String T4;
	public String T5;
	public String T6;
	public String T7;
	public String T8;
	public String T9;
	public String T10;
	public String T11;
	public String T12;
	public String T13;
	public String T14;
	public String T15;
	public String T16;
	public String T17;
	public String T18;
	public String T19;
	public String T20;

	/**
	 * Setters store the argument unchanged, null and empty text included, and a repeated call
	 * overwrites the earlier value.
	 */
	public void setQymc(String Qymc) {
		this.Qymc = Qymc;
	}
	public void setQydz(String Qydz) {
		this.Qydz = Qydz;
	}
	public void setXcjcry(String Xcjcry) {
		this.Xcjcry = Xcjcry;
	}
	public void setDWFZR(String DWFZR) {
		this.DWFZR = DWFZR;
	}
	public void setTzzl(String Tzzl) {
		this.Tzzl = Tzzl;
	}
	public void setJcsj(String Jcsj) {
		this.Jcsj = Jcsj;
	}
	public void setDZ(String DZ) {
		this.DZ = DZ;
	}
	public void setDH(String DH) {
		this.DH = DH;
	}
	public void setFSmemo1(String FSmemo1) {
		this.FSmemo1 = FSmemo1;
	}
	public void setGlid(String Glid) {
		this.Glid = Glid;
	}
	public void setJYBG(String JYBG) {
		this.JYBG = JYBG;
	}
	public void setPZBG(String PZBG) {
		this.PZBG = PZBG;
	}
	public void setJYZM(String JYZM) {
		this.JYZM = JYZM;
	}
	public void setZGYQ(String ZGYQ) {
		this.ZGYQ = ZGYQ;
	}
	public void setCLQK(String CLQK) {
		this.CLQK = CLQK;
	}
	/**
	 * T setters run from T1 to T20; a T21 would need a new public field, because Gson keys come
	 * from field names.
	 */
	public void setT1(String T1) {
		this.T1 = T1;
	}
	public void setT2(String T2) {
		this.T2 = T2;
	}
	public void setT3(String T3) {
		this.T3 = T3;
	}
	public void setT4(String T4) {
		this.T4 = T4;
	}
	public void setT5(String T5) {
		this.T5 = T5;
	}
	public void setT6(String T6) {
		this.T6 = T6;
	}
	public void setT7(String T7) {
		this.T7 = T7;
	}
	public void setT8(String T8) {
		this.T8 = T8;
	}
	public void setT9(String T9) {
		this.T9 = T9;
	}
	public void setT10(String T10) {
		this.T10 = T10;
	}
	public void setT11(String T11) {
		this.T11 = T11;
	}
	public void setT12(String T12) {
		this.T12 = T12;
	}
	public void setT13(String T13) {
		this.T13 = T13;
	}
	public void setT14(String T14) {
		this.T14 = T14;
	}
	public void setT15(String T15) {
		this.T15 = T15;
	}
	public void setT16(String T16) {
		this.T16 = T16;
	}
	public void setT17(String T17) {
		this.T17 = T17;
	}
	public void setT18(String T18) {
		this.T18 = T18;
	}
	public void setT19(String T19) {
		this.T19 = T19;
	}
	public void setT20(String T20) {
		this.T20 = T20;
	}
}
