/*
 * Holds one transaction sampling form as a serializable set of 20 public String fields. Values are
 * filled through the all-fields constructor, the setters or direct field access. Nothing is
 * validated or converted on the way in or out. Since no field is transient, all of them are
 * written during serialization.
 */
package com.brivivan.app.shiti;

import java.io.Serializable;

public class HuoQingJiaoYi implements Serializable {
	/**
	 * A fixed constant keeps previously serialized instances readable after compatible class
	 * edits. Changing it makes older streams fail with InvalidClassException.
	 */
	private static final long serialVersionUID = 6579423384073862211L;

	/**
	 * Public mutable Strings: counts, dates and other values are kept as text exactly as supplied,
	 * and null is the default.
	 */
	public String CM;
	public String LXR;
	public String DZ;
	public String HQZL;
	public String DH;
	public String CYRQ;
	public String DRCLL;
	public String QCCYSL;
	public String YPMC;
	public String YPBH;
	public String HQLYD;
	public String CYBW;
	public String TW;
	public String QLGMYSJ;
	public String XCMYSJ;
	public String TP;
	public String JGWG;
	public String CYDW;
	public String CYFZR;
	public String JGSY;
	
	/**
	 * Leaves every field null for later filling through setters or direct writes.
	 */
	public HuoQingJiaoYi() {
	}

	/**
	 * Takes 20 Strings by position in field declaration order. Swapped arguments compile silently,
	 * so callers must match this order exactly. Any field change requires updating every call.
	 */
	public HuoQingJiaoYi(String cM, String lXR, String dZ, String hQZL, String dH, String cYRQ, String dRCLL,
			String qCCYSL, String yPMC, String yPBH, String hQLYD, String cYBW, String tW, String qLGMYSJ,
			String xCMYSJ, String tP, String jGWG, String cYDW, String cYFZR, String jGSY) {
		super();
		CM = cM;
		LXR = lXR;
		DZ = dZ;
		HQZL = hQZL;
		DH = dH;
		CYRQ = cYRQ;
		DRCLL = dRCLL;
		QCCYSL = qCCYSL;
		YPMC = yPMC;
		YPBH = yPBH;
		HQLYD = hQLYD;
		CYBW = cYBW;
		TW = tW;
		QLGMYSJ = qLGMYSJ;
		XCMYSJ = xCMYSJ;
		TP = tP;
		JGWG = jGWG;
		CYDW = cYDW;
		CYFZR = cYFZR;
		JGSY = jGSY;
	}

	/**
	 * The getters and setters are plain field reads and writes, so they accept null or empty
	 * values and keep them unchanged.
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

	public String getHQZL() {
		return HQZL;
	}

	public void setHQZL(String hQZL) {
		HQZL = hQZL;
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

	public String getQCCYSL() {
		return QCCYSL;
	}

	public void setQCCYSL(String qCCYSL) {
		QCCYSL = qCCYSL;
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

	public String getHQLYD() {
		return HQLYD;
	}

	public void setHQLYD(String hQLYD) {
		HQLYD = hQLYD;
	}

	public String getCYBW() {
		return CYBW;
	}

	public void setCYBW(String cYBW) {
		CYBW = cYBW;
	}

	public String getTW() {
		return TW;
	}

	public void setTW(String tW) {
		TW = tW;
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
