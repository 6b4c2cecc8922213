/*
 * Carries one record of 23 text fields, set either all at once by the positional constructor or
 * one by one through setters or direct writes to the public fields. Getters and setters only read
 * and replace their field with no checks, so null or empty values pass through unchanged. The
 * class is Serializable, and a static accessor exposes its fixed serialVersionUID.
 */
package com.brivivan.app.shiti;

import java.io.Serializable;

public class TuZaiChang implements Serializable{
	/**
	 * Keeping this value unchanged lets instances serialized earlier still deserialize after
	 * fields are added or removed. A different value makes those streams fail with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = 8390310147704963700L;
	/**
	 * Nothing here enforces that Glid or YPBH is non-null or unique. Also, equals and hashCode are
	 * not overridden, so two instances holding identical values still compare as different
	 * objects.
	 */
	public String Glid;//id
	public String CM;
	public String LXR;//联系
	public String DZ;
	public String DWZL;
	public String DH;//电话
	public String CYRQ;
	public String DRTZL;
	public String YPMC;//样品名称
	public String YPSL;//样品数量
	public String YPBH;//样品的唯一性编号
	public String EB;
	public String MYSJKT;
	public String MYSJLEB;
	public String MYSJZW;
	public String XFCSMYS;
	public String QLGMYSJ;
	public String XCMYSJ;
	public String TP;
	public String JGWG;
	public String CYDW;
	public String CYFZR;
	public String JGSY;
	/**
	 * Leaves all 23 fields null until setters or direct assignments fill them.
	 */
	public TuZaiChang(){}
	/**
	 * Parameters follow the field declaration order, Glid first and JGSY last. Because all are
	 * String, a swapped argument compiles and lands in the wrong field without any error.
	 */
	public TuZaiChang(String glid, String cM, String lXR, String dZ, String dWZL, String dH, String cYRQ, String dRTZL,
			String yPMC, String yPSL, String yPBH, String eB, String mYSJKT, String mYSJLEB, String mYSJZW, String xFCSMYS,
			String qLGMYSJ, String xCMYSJ, String tP, String JGWG, String cYDW, 
			String cYFZR, String jGSY) {
		super();
		Glid = glid;
		CM = cM;
		LXR = lXR;
		DZ = dZ;
		DWZL = dWZL;
		DH = dH;
		CYRQ = cYRQ;
		DRTZL = dRTZL;
		YPMC = yPMC;
		YPSL = yPSL;
		YPBH = yPBH;
		EB = eB;
		MYSJKT = mYSJKT;
		MYSJLEB = mYSJLEB;
		MYSJZW = mYSJZW;
		XFCSMYS = xFCSMYS;
		QLGMYSJ = qLGMYSJ;
		XCMYSJ = xCMYSJ;
		TP = tP;
		// The JGWG parameter shadows the field of the same name, so this. is required. Without it
		// the assignment targets the parameter itself and the field stays null.
		this.JGWG = JGWG;
		CYDW = cYDW;
		CYFZR = cYFZR;
		JGSY = jGSY;
	}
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
	public String getLXR() {
		return LXR;
	}
	public void setLXR(String lXR) {
		LXR = lXR;
	}
	public String getDZ() {
		return DZ;
	}
	public void setDZ(String dZ) {
		DZ = dZ;
	}
	public String getDWZL() {
		return DWZL;
	}
	public void setDWZL(String dWZL) {
		DWZL = dWZL;
	}
	public String getDH() {
		return DH;
	}
	public void setDH(String dH) {
		DH = dH;
	}
	public String getCYRQ() {
		return CYRQ;
	}
	public void setCYRQ(String cYRQ) {
		CYRQ = cYRQ;
	}
	public String getDRTZL() {
		return DRTZL;
	}
	public void setDRTZL(String dRTZL) {
		DRTZL = dRTZL;
	}
	public String getYPMC() {
		return YPMC;
	}
	public void setYPMC(String yPMC) {
		YPMC = yPMC;
	}
	public String getYPSL() {
		return YPSL;
	}
	public void setYPSL(String yPSL) {
		YPSL = yPSL;
	}
	public String getYPBH() {
		return YPBH;
	}
	public void setYPBH(String yPBH) {
		YPBH = yPBH;
	}
	public String getEB() {
		return EB;
	}
	public void setEB(String eB) {
		EB = eB;
	}
	public String getMYSJKT() {
		return MYSJKT;
	}
	public void setMYSJKT(String mYSJKT) {
		MYSJKT = mYSJKT;
	}
	public String getMYSJLEB() {
		return MYSJLEB;
	}
	public void setMYSJLEB(String mYSJLEB) {
		MYSJLEB = mYSJLEB;
	}
	public String getMYSJZW() {
		return MYSJZW;
	}
	public void setMYSJZW(String mYSJZW) {
		MYSJZW = mYSJZW;
	}
	public String getXFCSMYS() {
		return XFCSMYS;
	}
	public void setXFCSMYS(String xFCSMYS) {
		XFCSMYS = xFCSMYS;
	}
	public String getQLGMYSJ() {
		return QLGMYSJ;
	}
	public void setQLGMYSJ(String qLGMYSJ) {
		QLGMYSJ = qLGMYSJ;
	}
	public String getXCMYSJ() {
		return XCMYSJ;
	}
	public void setXCMYSJ(String xCMYSJ) {
		XCMYSJ = xCMYSJ;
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
	/**
	 * Unlike the constructor, this parameter's name differs in case from the field, so no this. is
	 * needed.
	 */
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
	 * Static, so it returns the same constant regardless of any instance. It lets code outside the
	 * class read the private serialVersionUID without reflection.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	
	
	
}
