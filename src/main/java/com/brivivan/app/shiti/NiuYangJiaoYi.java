/*
 * Holds one transaction sampling form as a serializable set of 19 public String fields. It is
 * filled through the positional constructor, the setters or direct field writes. Nothing is
 * validated or converted, so stored values come back exactly as given. No field is transient, so
 * every one is serialized.
 */
package com.brivivan.app.shiti;

import java.io.Serializable;

/**犊牛 羔羊 交易采样单*/
public class NiuYangJiaoYi implements Serializable {

	/**
	 * Keeping this value fixed lets streams from earlier builds deserialize after compatible
	 * edits. Changing it rejects those streams with InvalidClassException.
	 */
	private static final long serialVersionUID = -4385597149513834949L;

	/**
	 * Public mutable Strings: counts and dates are plain text, and unset fields stay null.
	 */
	public String CM;
	public String LXR;
	public String DZ;
	public String CQZL;
	public String DH;
	public String CYRQ;
	public String DRCLL;
	public String CYSL;
	public String YPMC;
	public String YPBH;
	public String EB;
	public String RL;
	public String MYSJKT;
	public String XFCSMYS;
	public String TP;
	public String JGWG;
	public String CYDW;
	public String CYFZR;
	public String JGSY;
	
	/**
	 * Leaves every field null for piecemeal filling.
	 */
	public NiuYangJiaoYi() {
	}
	/**
	 * Takes 19 Strings by position in field declaration order. Two swapped arguments, such as eB
	 * and rL, still compile, so call sites must follow this order. Any field change requires
	 * updating each caller.
	 */
	public NiuYangJiaoYi(String cM, String lXR, String dZ, String cQZL, String dH, String cYRQ, String dRCLL,
			String cYSL, String yPMC, String yPBH, String eB, String rL, String mYSJKT, String xFCSMYS, String tP,
			String jGWG, String cYDW, String cYFZR, String jGSY) {
		super();
		CM = cM;
		LXR = lXR;
		DZ = dZ;
		CQZL = cQZL;
		DH = dH;
		CYRQ = cYRQ;
		DRCLL = dRCLL;
		CYSL = cYSL;
		YPMC = yPMC;
		YPBH = yPBH;
		EB = eB;
		RL = rL;
		MYSJKT = mYSJKT;
		XFCSMYS = xFCSMYS;
		TP = tP;
		JGWG = jGWG;
		CYDW = cYDW;
		CYFZR = cYFZR;
		JGSY = jGSY;
	}
	/**
	 * Each accessor is a plain read or write with no checks, so null and empty values pass through
	 * unchanged.
	 */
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
	public String getCQZL() {
		return CQZL;
	}
	public void setCQZL(String cQZL) {
		CQZL = cQZL;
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
	public String getDRCLL() {
		return DRCLL;
	}
	public void setDRCLL(String dRCLL) {
		DRCLL = dRCLL;
	}
	public String getCYSL() {
		return CYSL;
	}
	public void setCYSL(String cYSL) {
		CYSL = cYSL;
	}
	public String getYPMC() {
		return YPMC;
	}
	public void setYPMC(String yPMC) {
		YPMC = yPMC;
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
	public String getRL() {
		return RL;
	}
	public void setRL(String rL) {
		RL = rL;
	}
	public String getMYSJKT() {
		return MYSJKT;
	}
	public void setMYSJKT(String mYSJKT) {
		MYSJKT = mYSJKT;
	}
	public String getXFCSMYS() {
		return XFCSMYS;
	}
	public void setXFCSMYS(String xFCSMYS) {
		XFCSMYS = xFCSMYS;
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
	
}
