/*
 * Holds one clinic inspection form as public String fields that the screen fills and Gson writes
 * out for upload. Nothing is derived or checked: each setter copies its argument into the field of
 * the same name, and setting a field directly has the same effect. Nine named header fields come
 * first, then T1 to T16 and L1 to L16.
 */
package com.example.app.entity;

import java.io.Serializable;

/**
 * Animal clinic inspection record (AnimalJianchaActivity).
 * Gson turns it into the JSON that the form uploads, so every field name is a JSON key: each
 * public field is named exactly as its setter's suffix (setT1 -> T1). Serializable like the other
 * form records.
 */
public class DonWuZhengLiao implements Serializable {

	/**
	 * Kept constant so a serialized copy reads back under this class; Gson skips static fields, so
	 * this value never reaches the JSON.
	 */
	private static final long serialVersionUID = -3208718722916043581L;

	/**
	 * Fields stay null until set; under Gson's default settings a null field is omitted, so an
	 * unanswered item is missing from the JSON rather than sent empty.
	 */
	public String Qymc;
	public String Qydz;
	public String DWFZR;
	public String Jcsj;
	public String DZ;
	public String ZGYQ;
	public String CLQK;
	public String FSmemo1;
	public String Glid;
	/**
	 * Gson takes each key from the field name, not from the setter, so renaming a field such as T1
	 * changes the key the server receives.
	 */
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
	public String L1;
	public String L2;
	public String L3;
	public String L4;
	public String L5;
	public String L6;
	public String L7;
	public String L8;
	public String L9;
	public String L10;
	public String L11;
	public String L12;
	public String L13;
	public String L14;
	public String L15;
	public String L16;

	/**
	 * No setter trims or validates: null or an empty string is stored as given, and a later call
	 * replaces an earlier one.
	 */
	public void setQymc(String Qymc) {
		this.Qymc = Qymc;
	}
	public void setQydz(String Qydz) {
		this.Qydz = Qydz;
	}
	public void setDWFZR(String DWFZR) {
		this.DWFZR = DWFZR;
	}
	public void setJcsj(String Jcsj) {
		this.Jcsj = Jcsj;
	}
	public void setDZ(String DZ) {
		this.DZ = DZ;
	}
	public void setZGYQ(String ZGYQ) {
		this.ZGYQ = ZGYQ;
	}
	public void setCLQK(String CLQK) {
		this.CLQK = CLQK;
	}
	public void setFSmemo1(String FSmemo1) {
		this.FSmemo1 = FSmemo1;
	}
	public void setGlid(String Glid) {
		this.Glid = Glid;
	}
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
	public void setL1(String L1) {
		this.L1 = L1;
	}
	public void setL2(String L2) {
		this.L2 = L2;
	}
	public void setL3(String L3) {
		this.L3 = L3;
	}
	public void setL4(String L4) {
		this.L4 = L4;
	}
	public void setL5(String L5) {
		this.L5 = L5;
	}
	public void setL6(String L6) {
		this.L6 = L6;
	}
	public void setL7(String L7) {
		this.L7 = L7;
	}
	public void setL8(String L8) {
		this.L8 = L8;
	}
	public void setL9(String L9) {
		this.L9 = L9;
	}
	public void setL10(String L10) {
		this.L10 = L10;
	}
	public void setL11(String L11) {
		this.L11 = L11;
	}
	public void setL12(String L12) {
		this.L12 = L12;
	}
	public void setL13(String L13) {
		this.L13 = L13;
	}
	public void setL14(String L14) {
		this.L14 = L14;
	}
	public void setL15(String L15) {
		this.L15 = L15;
	}
	/**
	 * L16 is the last key; T and L both stop at 16 in this record.
	 */
	public void setL16(String L16) {
		this.L16 = L16;
	}
}
