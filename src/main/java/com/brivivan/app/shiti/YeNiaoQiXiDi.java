/*
 * Holds one record of 16 public String fields, filled by the positional constructor or by setters
 * or direct writes after the no-argument constructor. Accessors only read or replace a single
 * field, with no validation, so null and empty strings are stored as given. The class is
 * Serializable with a fixed serialVersionUID, so instances serialized earlier stay readable while
 * that value is kept.
 */
package com.brivivan.app.shiti;

import java.io.Serializable;

public class YeNiaoQiXiDi implements Serializable{
 
	private static final long serialVersionUID = -1505902991678095756L;
	
	/**
	 * Although it appears before the field declarations, this constructor behaves the same as one
	 * placed after them: every field stays null until set.
	 */
	public YeNiaoQiXiDi(){}
	public String DM;
	public String LXR;//联系
	public String DH;//电话
	public String DZ;
	public String HQZL;
	public String QXSJ;
	public String CYRQ;//采样日期
	public String QCCYSL;
	public String YPMC;//样品名称
	public String YPBH;//样品的唯一性编号
	public String BZ;//备注
	public String TP;
	public String JGWG;
	public String CYDW;
	public String CYFZR;
	public String JGSY;
	
	/**
	 * Arguments map in field order from DM to JGSY. As all 16 are String, the compiler cannot
	 * catch a swapped pair, and the values would simply be stored in each other's fields.
	 */
	public YeNiaoQiXiDi(String dM, String lXR, String dH, String dZ, String hQZL,String qXSJ, String cYRQ,
			String qCCYSL, String yPMC, String yPBH, String bZ, String tP, String JGWG, String cYDW,
			String cYFZR, String jGSY) {
		super();
		DM = dM;
		LXR = lXR;
		DH = dH;
		DZ = dZ;
		HQZL = hQZL;
		QXSJ = qXSJ;
		CYRQ = cYRQ;
		QCCYSL = qCCYSL;
		YPMC = yPMC;
		YPBH = yPBH;
		BZ = bZ;
		TP = tP;
		// The JGWG parameter shadows the field, so this. is required here. On the next two lines
		// the parameter names differ in case from the fields, so their this. prefixes are
		// optional.
		this.JGWG = JGWG;
		this.CYDW = cYDW;
		this.CYFZR = cYFZR;
		JGSY = jGSY;
	}
	public String getDM() {
		return DM;
	}
	public void setDM(String dM) {
		DM = dM;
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
	public String getQXSJ() {
		return QXSJ;
	}
	public void setQXSJ(String qXSJ) {
		QXSJ = qXSJ;
	}
	public String getCYRQ() {
		return CYRQ;
	}
	public void setCYRQ(String cYRQ) {
		CYRQ = cYRQ;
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
	public String getBZ() {
		return BZ;
	}
	public void setBZ(String bZ) {
		BZ = bZ;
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
		this.JGWG = jGWG;
	}
	public String getCYDW() {
		return CYDW;
	}
	public void setCYDW(String cYDW) {
		this.CYDW = cYDW;
	}
	public String getCYFZR() {
		return CYFZR;
	}
	public void setCYFZR(String cYFZR) {
		this.CYFZR = cYFZR;
	}
	public String getJGSY() {
		return JGSY;
	}
	public void setJGSY(String jGSY) {
		JGSY = jGSY;
	}
}
