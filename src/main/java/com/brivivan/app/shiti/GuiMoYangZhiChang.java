/*
 * Holds one sampling form as a serializable bag of 49 public String fields. Values get in through
 * the all-fields constructor, the setters or direct field writes, and come out through the getters
 * or direct reads. None of these paths validates, converts or copies anything, so whatever String
 * or null is stored is returned unchanged. Every field is non-transient, so all of them take part
 * in Java serialization.
 */
package com.brivivan.app.shiti;

import java.io.Serializable;

/** 规模养殖场*/
public class GuiMoYangZhiChang implements Serializable  {
	/**
	 * Keeping this constant fixed lets streams written by an earlier build of the class still
	 * deserialize after compatible edits such as adding a field. If the constant changes, reading
	 * an older stream fails with InvalidClassException.
	 */
	private static final long serialVersionUID = -7383380585580019349L;
	
	/**
	 * The fields are public, so code can skip the accessors. Because no accessor adds logic, both
	 * routes behave the same. A field that is never set stays null.
	 */
	public String Glid;          //关联id
	public String CM;          //场名
	public String DZ;          //地址
	public String LXR;			//联系人
	public String DH;			//电话
	public String DWZL;
	public String XP;
	/**
	 * Counts are kept as text, so "120" is stored as-is and something like "about 120" is accepted
	 * too. Any arithmetic needs the caller to parse the value and handle a NumberFormatException.
	 */
	public String CLSL;			//存栏数量
	public String YMSL;
	public String MYSL;
	public String YWMYDA;		//是否有完整的免疫档案
	public String CYSL;		//采样数量
	/**
	 * The date is a free-form String with no parsing, so no format or ordering is enforced here.
	 */
	public String CYRQ;			//采样日期
	/**
	 * From here the fields come in six groups of four sharing the suffixes YMCJ, PH, YMLX and
	 * ZJYC, with prefixes T, G, Z, Q, X and C. In the X and C groups the second field is named
	 * XYMPH and CYMPH rather than XPH and CPH.
	 */
	public String TYMCJ;
	public String TPH;
	public String TYMLX;
	public String TZJYC;
	public String GYMCJ;
	public String GPH;
	public String GYMLX;
	public String GZJYC;
	public String ZYMCJ;
	public String ZPH;
	public String ZYMLX;
	public String ZZJYC;
	public String QYMCJ;
	public String QPH;
	public String QYMLX;
	public String QZJYC;
	public String XYMCJ;
	public String XYMPH;
	public String XYMLX;
	public String XZJYC;
	public String CYMCJ;
	public String CYMPH;
	public String CYMLX;
	public String CZJYC;
	public String QTZJ;
	public String JQFS;
	public String YPMC;			//样品名称
	public String YPBX;
	public String DS;
	public String EB;
	public String RL;
	public String TP;			//图片
	public String JGWG;
	public String CYDW;			//采样单位
	public String CYFZR;		//采样负责人
	public String JGSY;
	
	/**
	 * Leaves every field null so the object can be filled field by field later.
	 */
	public GuiMoYangZhiChang() {	
	}

	/**
	 * All 49 parameters are Strings taken by position, in field declaration order. The compiler
	 * cannot detect two swapped arguments, such as cLSL and cYSL. Adding or removing a field means
	 * changing this signature and every call site.
	 */
	public GuiMoYangZhiChang(String glid, String cM, String dZ, String lXR, String dH, String dWZL, String xP,
			String cLSL, String yMSL, String mYSL, String yWMYDA, String cYSL, String cYRQ, String tYMCJ, String tPH,
			String tYMLX, String tZJYC, String gYMCJ, String gPH, String gYMLX, String gZJYC, String zYMCJ, String zPH,
			String zYMLX, String zZJYC, String qYMCJ, String qPH, String qYMLX, String qZJYC, String xYMCJ,
			String xYMPH, String xYMLX, String xZJYC, String cYMCJ, String cYMPH, String cYMLX, String cZJYC,
			String qTZJ, String jQFS, String yPMC, String yPBX, String dS, String eB, String rL, String tP,
			String jGWG, String cYDW, String cYFZR, String jGSY) {
		// Only runs Object's constructor, which happens implicitly anyway.
		super();
		Glid = glid;
		CM = cM;
		DZ = dZ;
		LXR = lXR;
		DH = dH;
		DWZL = dWZL;
		XP = xP;
		CLSL = cLSL;
		YMSL = yMSL;
		MYSL = mYSL;
		YWMYDA = yWMYDA;
		CYSL = cYSL;
		CYRQ = cYRQ;
		TYMCJ = tYMCJ;
		TPH = tPH;
		TYMLX = tYMLX;
		TZJYC = tZJYC;
		GYMCJ = gYMCJ;
		GPH = gPH;
		GYMLX = gYMLX;
		GZJYC = gZJYC;
		ZYMCJ = zYMCJ;
		ZPH = zPH;
		ZYMLX = zYMLX;
		ZZJYC = zZJYC;
		QYMCJ = qYMCJ;
		QPH = qPH;
		QYMLX = qYMLX;
		QZJYC = qZJYC;
		XYMCJ = xYMCJ;
		XYMPH = xYMPH;
		XYMLX = xYMLX;
		XZJYC = xZJYC;
		CYMCJ = cYMCJ;
		CYMPH = cYMPH;
		CYMLX = cYMLX;
		CZJYC = cZJYC;
		QTZJ = qTZJ;
		JQFS = jQFS;
		YPMC = yPMC;
		YPBX = yPBX;
		DS = dS;
		EB = eB;
		RL = rL;
		TP = tP;
		JGWG = jGWG;
		CYDW = cYDW;
		CYFZR = cYFZR;
		JGSY = jGSY;
	}

	/**
	 * Each getter returns its field and each setter overwrites it, with null or empty input stored
	 * as given.
	 */
	public String getGlid() {
		return Glid;
	}

	public void setGlid(String glid) {
		Glid = glid;
	}

	public String getCM() {
		return CM;
	}

	public void setCM(String cM) {
		CM = cM;
	}

	public String getDZ() {
		return DZ;
	}

	public void setDZ(String dZ) {
		DZ = dZ;
	}

	public String getLXR() {
		return LXR;
	}

	public void setLXR(String lXR) {
		LXR = lXR;
	}

	public String getDH() {
		return DH;
	}

	public void setDH(String dH) {
		DH = dH;
	}

	public String getDWZL() {
		return DWZL;
	}

	public void setDWZL(String dWZL) {
		DWZL = dWZL;
	}

	public String getXP() {
		return XP;
	}

	public void setXP(String xP) {
		XP = xP;
	}

	public String getCLSL() {
		return CLSL;
	}

	public void setCLSL(String cLSL) {
		CLSL = cLSL;
	}

	public String getYMSL() {
		return YMSL;
	}

	public void setYMSL(String yMSL) {
		YMSL = yMSL;
	}

	public String getMYSL() {
		return MYSL;
	}

	public void setMYSL(String mYSL) {
		MYSL = mYSL;
	}

	public String getYWMYDA() {
		return YWMYDA;
	}

	public void setYWMYDA(String yWMYDA) {
		YWMYDA = yWMYDA;
	}

	public String getCYSL() {
		return CYSL;
	}

	public void setCYSL(String cYSL) {
		CYSL = cYSL;
	}

	public String getCYRQ() {
		return CYRQ;
	}

	public void setCYRQ(String cYRQ) {
		CYRQ = cYRQ;
	}

	public String getTYMCJ() {
		return TYMCJ;
	}

	public void setTYMCJ(String tYMCJ) {
		TYMCJ = tYMCJ;
	}

	public String getTPH() {
		return TPH;
	}

	public void setTPH(String tPH) {
		TPH = tPH;
	}

	public String getTYMLX() {
		return TYMLX;
	}

	public void setTYMLX(String tYMLX) {
		TYMLX = tYMLX;
	}

	public String getTZJYC() {
		return TZJYC;
	}

	public void setTZJYC(String tZJYC) {
		TZJYC = tZJYC;
	}

	public String getGYMCJ() {
		return GYMCJ;
	}

	public void setGYMCJ(String gYMCJ) {
		GYMCJ = gYMCJ;
	}

	public String getGPH() {
		return GPH;
	}

	public void setGPH(String gPH) {
		GPH = gPH;
	}

	public String getGYMLX() {
		return GYMLX;
	}

	public void setGYMLX(String gYMLX) {
		GYMLX = gYMLX;
	}

	public String getGZJYC() {
		return GZJYC;
	}

	public void setGZJYC(String gZJYC) {
		GZJYC = gZJYC;
	}

	public String getZYMCJ() {
		return ZYMCJ;
	}

	public void setZYMCJ(String zYMCJ) {
		ZYMCJ = zYMCJ;
	}

	public String getZPH() {
		return ZPH;
	}

	public void setZPH(String zPH) {
		ZPH = zPH;
	}

	public String getZYMLX() {
		return ZYMLX;
	}

	public void setZYMLX(String zYMLX) {
		ZYMLX = zYMLX;
	}

	public String getZZJYC() {
		return ZZJYC;
	}

	public void setZZJYC(String zZJYC) {
		ZZJYC = zZJYC;
	}

	public String getQYMCJ() {
		return QYMCJ;
	}

	public void setQYMCJ(String qYMCJ) {
		QYMCJ = qYMCJ;
	}

	public String getQPH() {
		return QPH;
	}

	public void setQPH(String qPH) {
		QPH = qPH;
	}

	public String getQYMLX() {
		return QYMLX;
	}

	public void setQYMLX(String qYMLX) {
		QYMLX = qYMLX;
	}

	public String getQZJYC() {
		return QZJYC;
	}

	public void setQZJYC(String qZJYC) {
		QZJYC = qZJYC;
	}

	public String getXYMCJ() {
		return XYMCJ;
	}

	public void setXYMCJ(String xYMCJ) {
		XYMCJ = xYMCJ;
	}

	public String getXYMLX() {
		return XYMLX;
	}

	public void setXYMLX(String xYMLX) {
		XYMLX = xYMLX;
	}

	public String getXZJYC() {
		return XZJYC;
	}

	public void setXZJYC(String xZJYC) {
		XZJYC = xZJYC;
	}

	public String getCYMCJ() {
		return CYMCJ;
	}

	public void setCYMCJ(String cYMCJ) {
		CYMCJ = cYMCJ;
	}

	public String getCYMLX() {
		return CYMLX;
	}

	public void setCYMLX(String cYMLX) {
		CYMLX = cYMLX;
	}

	public String getCZJYC() {
		return CZJYC;
	}

	public void setCZJYC(String cZJYC) {
		CZJYC = cZJYC;
	}

	public String getQTZJ() {
		return QTZJ;
	}

	public void setQTZJ(String qTZJ) {
		QTZJ = qTZJ;
	}

	public String getJQFS() {
		return JQFS;
	}

	public void setJQFS(String jQFS) {
		JQFS = jQFS;
	}

	public String getYPMC() {
		return YPMC;
	}

	public void setYPMC(String yPMC) {
		YPMC = yPMC;
	}

	public String getYPBX() {
		return YPBX;
	}

	public void setYPBX(String yPBX) {
		YPBX = yPBX;
	}

	public String getDS() {
		return DS;
	}

	public void setDS(String dS) {
		DS = dS;
	}

	public String getEB() {
		return EB;
	}

	public void setEB(String eB) {
		EB = eB;
	}

	public String getRL() {
		return RL;
	}

	public void setRL(String rL) {
		RL = rL;
	}

	public String getTP() {
		return TP;
	}

	public void setTP(String tP) {
		TP = tP;
	}

	public String getJGWG() {
		return JGWG;
	}

	public void setJGWG(String jGWG) {
		JGWG = jGWG;
	}

	public String getCYDW() {
		return CYDW;
	}

	public void setCYDW(String cYDW) {
		CYDW = cYDW;
	}

	public String getCYFZR() {
		return CYFZR;
	}

	public void setCYFZR(String cYFZR) {
		CYFZR = cYFZR;
	}

	public String getJGSY() {
		return JGSY;
	}

	public void setJGSY(String jGSY) {
		JGSY = jGSY;
	}

	/**
	 * Returns the class-wide constant above and is the same for every instance.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	/**
	 * These two accessors follow the same plain read/write pattern as the rest; they simply sit
	 * after the others.
	 */
	public String getXYMPH() {
		return XYMPH;
	}

	public void setXYMPH(String xYMPH) {
		XYMPH = xYMPH;
	}

	public String getCYMPH() {
		return CYMPH;
	}

	public void setCYMPH(String cYMPH) {
		CYMPH = cYMPH;
	}
	
}
