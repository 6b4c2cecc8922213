/*
 * Holds one farm on-site inspection form: thirty named header fields, three of them int counts,
 * then T1 to T32, L1 to L29 and twenty-one G fields. The first screen sets part of it, a Bundle
 * carries the record to the second screen, and that screen sets the rest and has Gson write it as
 * upload JSON. Every setter just assigns its argument, the public fields can be used directly, and
 * there are no getters.
 */
package com.example.app.entity;

import java.io.Serializable;

/**
 * Farm on-site inspection record (Farmjiancha1Activity fills it, Farmjiancha2Activity finishes and uploads it).
 * Gson turns it into the JSON that the form uploads, so every field name is a JSON key: each
 * public field is named exactly as its setter's suffix (setT1 -> T1). It travels between the two
 * form screens in a Bundle, hence Serializable.
 */
public class YangZhiXianChang implements Serializable {

	/**
	 * Must stay the same while serialized copies may be read back, since a mismatch makes
	 * deserialization fail with InvalidClassException; Gson ignores static fields, so it is not
	 * uploaded.
	 */
	private static final long serialVersionUID = 5571286040781932417L;

	/**
	 * String fields start as null and, under Gson's default settings, are left out of the JSON
	 * until set.
	 */
	public String Glid;
	public String Scartteringid;
	public String EnterpriseID;
	public String Qymc;
	public String Qydz;
	public String Xcjcdw;
	public String DWFZR;
	public String Tzzl;
	public String YZCLX;
	public String Jcsj;
	public String DZ;
	public String FSmemo1;
	public String TCSF;
	public String NSF;
	public String WSF;
	public String GSF;
	public String TCJYZBH;
	/**
	 * One of three int fields, with NSL and WTRSL. They start at 0 rather than null, and Gson
	 * always writes a primitive, so the JSON carries 0 even when no count was entered. A caller
	 * holding text must parse it to int before calling the setter.
	 */
	public int TCSL;
	public String TCCLCFQK;
	public String NJYZBH;
	public String NTYSJ;
	/**
	 * Same as TCSL: 0 until set and always present in the JSON.
	 */
	public int NSL;
	public String NCLCFQK;
	public String WTRTYSJ;
	/**
	 * Third int count; like the other two it cannot be left out of the upload.
	 */
	public int WTRSL;
	public String WTRCLCFQK;
	public String GJYZBH;
	public String GCLCFQK;
	public String ZGYQ;
	public String CLQK;
	/**
	 * T1 to T32 and L1 to L29 have different counts, so a given T number does not always have an L
	 * field of the same number.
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
	public String T17;
	public String T18;
	public String T19;
	public String T20;
	public String T21;
	public String T22;
	public String T23;
	public String T24;
	public String T25;
	public String T26;
	public String T27;
	public String T28;
	public String T29;
	public String T30;
	public String T31;
	public String T32;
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
	public String L17;
	public String L18;
	public String L19;
	public String L20;
	public String L21;
	public String L22;
	public String L23;
	public String L24;
	public String L25;
	public String L26;
	public String L27;
	public String L28;
	public String L29;
	/**
	 * The G keys are not contiguous: G3 to G12, G14, G16 to G24 and G28, twenty-one in all, with
	 * no G1, G2, G13, G15 or G25 to G27. A new G value must be added as a field under its exact
	 * key, since Gson takes the key from the field name.
	 */
	public String G3;
	public String G4;
	public String G5;
	public String G6;
	public String G7;
	public String G8;
	public String G9;
	public String G10;
	public String G11;
	public String G12;
	public String G14;
	public String G16;
	public String G17;
	public String G18;
	public String G19;
	public String G20;
	public String G21;
	public String G22;
	public String G23;
	public String G24;
	public String G28;

	/**
	 * Each setter assigns its argument as given, with no trimming or null check, and a second call
	 * replaces the first.
	 */
	public void setGlid(String Glid) {
		this.Glid = Glid;
	}
	public void setScartteringid(String Scartteringid) {
		this.Scartteringid = Scartteringid;
	}
	public void setEnterpriseID(String EnterpriseID) {
		this.EnterpriseID = EnterpriseID;
	}
	public void setQymc(String Qymc) {
		this.Qymc = Qymc;
	}
	public void setQydz(String Qydz) {
		this.Qydz = Qydz;
	}
	public void setXcjcdw(String Xcjcdw) {
		this.Xcjcdw = Xcjcdw;
	}
	public void setDWFZR(String DWFZR) {
		this.DWFZR = DWFZR;
	}
	public void setTzzl(String Tzzl) {
		this.Tzzl = Tzzl;
	}
	public void setYZCLX(String YZCLX) {
		this.YZCLX = YZCLX;
	}
	public void setJcsj(String Jcsj) {
		this.Jcsj = Jcsj;
	}
	public void setDZ(String DZ) {
		this.DZ = DZ;
	}
	public void setFSmemo1(String FSmemo1) {
		this.FSmemo1 = FSmemo1;
	}
	public void setTCSF(String TCSF) {
		this.TCSF = TCSF;
	}
	public void setNSF(String NSF) {
		this.NSF = NSF;
	}
	public void setWSF(String WSF) {
		this.WSF = WSF;
	}
	public void setGSF(String GSF) {
		this.GSF = GSF;
	}
	public void setTCJYZBH(String TCJYZBH) {
		this.TCJYZBH = TCJYZBH;
	}
	/**
	 * Takes an int, unlike the String setters around it; zero and negative values are stored as
	 * passed.
	 */
	public void setTCSL(int TCSL) {
		this.TCSL = TCSL;
	}
	public void setTCCLCFQK(String TCCLCFQK) {
		this.TCCLCFQK = TCCLCFQK;
	}
	public void setNJYZBH(String NJYZBH) {
		this.NJYZBH = NJYZBH;
	}
	public void setNTYSJ(String NTYSJ) {
		this.NTYSJ = NTYSJ;
	}
	public void setNSL(int NSL) {
		this.NSL = NSL;
	}
	public void setNCLCFQK(String NCLCFQK) {
		this.NCLCFQK = NCLCFQK;
	}
	public void setWTRTYSJ(String WTRTYSJ) {
		this.WTRTYSJ = WTRTYSJ;
	}
	public void setWTRSL(int WTRSL) {
		this.WTRSL = WTRSL;
	}
	public void setWTRCLCFQK(String WTRCLCFQK) {
		this.WTRCLCFQK = WTRCLCFQK;
	}
	public void setGJYZBH(String GJYZBH) {
		this.GJYZBH = GJYZBH;
	}
	public void setGCLCFQK(String GCLCFQK) {
		this.GCLCFQK = GCLCFQK;
	}
	public void setZGYQ(String ZGYQ) {
		this.ZGYQ = ZGYQ;
	}
	public void setCLQK(String CLQK) {
		this.CLQK = CLQK;
	}
	/**
	 * T setters cover T1 to T32 with plain assignment.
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
	public void setT21(String T21) {
		this.T21 = T21;
	}
	public void setT22(String T22) {
		this.T22 = T22;
	}
	public void setT23(String T23) {
		this.T23 = T23;
	}
	public void setT24(String T24) {
		this.T24 = T24;
	}
	public void setT25(String T25) {
		this.T25 = T25;
	}
	public void setT26(String T26) {
		this.T26 = T26;
	}
	public void setT27(String T27) {
		this.T27 = T27;
	}
	public void setT28(String T28) {
		this.T28 = T28;
	}
	public void setT29(String T29) {
		this.T29 = T29;
	}
	public void setT30(String T30) {
		this.T30 = T30;
	}
	public void setT31(String T31) {
		this.T31 = T31;
	}
	public void setT32(String T32) {
		this.T32 = T32;
	}
	/**
	 * L setters stop at L29, three short of the T numbering.
	 */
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
	public void setL16(String L16) {
		this.L16 = L16;
	}
	public void setL17(String L17) {
		this.L17 = L17;
	}
	public void setL18(String L18) {
		this.L18 = L18;
	}
	public void setL19(String L19) {
		this.L19 = L19;
	}
	public void setL20(String L20) {
		this.L20 = L20;
	}
	public void setL21(String L21) {
		this.L21 = L21;
	}
	public void setL22(String L22) {
		this.L22 = L22;
	}
	public void setL23(String L23) {
		this.L23 = L23;
	}
	public void setL24(String L24) {
		this.L24 = L24;
	}
	public void setL25(String L25) {
		this.L25 = L25;
	}
	public void setL26(String L26) {
		this.L26 = L26;
	}
	public void setL27(String L27) {
		this.L27 = L27;
	}
	public void setL28(String L28) {
		this.L28 = L28;
	}
	public void setL29(String L29) {
		this.L29 = L29;
	}
	/**
	 * G setters skip the same numbers as the G fields, so there is no setG1, setG13 or setG25.
	 */
	public void setG3(String G3) {
		this.G3 = G3;
	}
	public void setG4(String G4) {
		this.G4 = G4;
	}
	public void setG5(String G5) {
		this.G5 = G5;
	}
	public void setG6(String G6) {
		this.G6 = G6;
	}
	public void setG7(String G7) {
		this.G7 = G7;
	}
	public void setG8(String G8) {
		this.G8 = G8;
	}
	public void setG9(String G9) {
		this.G9 = G9;
	}
	public void setG10(String G10) {
		this.G10 = G10;
	}
	public void setG11(String G11) {
		this.G11 = G11;
	}
	public void setG12(String G12) {
		this.G12 = G12;
	}
	public void setG14(String G14) {
		this.G14 = G14;
	}
	public void setG16(String G16) {
		this.G16 = G16;
	}
	public void setG17(String G17) {
		this.G17 = G17;
	}
	public void setG18(String G18) {
		this.G18 = G18;
	}
	public void setG19(String G19) {
		this.G19 = G19;
	}
	public void setG20(String G20) {
		this.G20 = G20;
	}
	public void setG21(String G21) {
		this.G21 = G21;
	}
	public void setG22(String G22) {
		this.G22 = G22;
	}
	public void setG23(String G23) {
		this.G23 = G23;
	}
	public void setG24(String G24) {
		this.G24 = G24;
	}
	/**
	 * setG28 is the last setter; G28 is also the only G key above G24.
	 */
	public void setG28(String G28) {
		this.G28 = G28;
	}
}
