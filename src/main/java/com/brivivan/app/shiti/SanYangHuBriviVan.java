/*
 * Holds one record as 33 public String fields, filled either by the no-argument constructor
 * followed by setters or direct field writes, or all at once by the positional constructor. No
 * method checks, converts or derives any value. Each getter returns its field and each setter
 * replaces it, null included. Implementing Serializable lets instances go through Java object
 * serialization with the fields written as they stand.
 */
package com.brivivan.app.shiti;

import java.io.Serializable;

public class SanYangHuBriviVan implements Serializable{
	/**
	 * This is Sanyanghu CYD	
	 */	
	private static final long serialVersionUID = 6L;
	/**
	 * The fields are public, so callers can bypass the getters and setters and read or write them
	 * directly; both routes touch the same storage. Every field is null until something assigns
	 * it.
	 */
	public String HZMC ;// 户主名称
	public String DZ ;
	public String DWZL;
	public String YPMC ;//样品名称
	public String CYSJ ;//采样时间
	public String SYSL ;
	public String KTY ;
	public String KYMLX ;
	public String KMYSJ ;
	public String SCCJ ;
	public String LEB ;
	public String YMLX ;
	public String ZJMY ;
	public String YMCJ ;
	public String ZW ;
	public String ZYMZL ;
	public String ZMYSJ ;
	public String ZYMSCC ;
	public String QLG ;
	public String QYMZL ;
	public String ZJMYSJ ;
	public String QYMCJ ;
	public String XCY ;
	public String XYMLX ;
	public String XMYSJ ;
	public String XYMCJ ;
	public String YBBH ;//样本编号
	public String EBH ;
	public String TP ;
	public String JGWG ;

	public String CYDW ;
	public String CYFZR ;
	public String JGSY ;

	
	/**
	 * Leaves all 33 fields null, so callers fill the record afterwards through setters or direct
	 * assignment.
	 */
	public SanYangHuBriviVan(){
		
	}
	/**
	 * Takes the 33 values positionally, in the same order the fields are declared from HZMC to
	 * JGSY. Because every parameter is a String, swapping two arguments still compiles and
	 * silently stores the values in the wrong fields.
	 */
	public SanYangHuBriviVan(String hZMC, String dZ, String DWZL, String yPMC, String cYSJ, String sYSL, String kTY,
			String kYMLX, String kMYSJ, String sCCJ, String lEB, String yMLX, String zJMY, String yMCJ, String zW, String zYMZL,
			String zMYSJ, String zYMSCC, String qLG, String qYMZL, String zJMYSJ, String qYMCJ, String xCY,
			String xYMLX, String xMYSJ, String xYMCJ, String yBBH, String eBH, String tP, String JGWG, String cYDW, String cYFZR,String jGSY) {
		super();
		HZMC = hZMC ;
		DZ = dZ ;
		// The parameter DWZL has the same name as the field, so this. is required here. A bare
		// DWZL = DWZL would assign the parameter to itself and leave the field null.
		this.DWZL = DWZL;
		YPMC = yPMC ;
		CYSJ = cYSJ ;
		SYSL = sYSL ;
		KTY = kTY ;
		KYMLX = kYMLX ;
		KMYSJ = kMYSJ ;
		SCCJ = sCCJ ;
		LEB = lEB ;
		YMLX = yMLX ;
		ZJMY = zJMY ;
		YMCJ = yMCJ ;
		ZW = zW ;
		ZYMZL = zYMZL ;
		ZMYSJ = zMYSJ ;
		ZYMSCC = zYMSCC ;
		QLG = qLG ;
		QYMZL = qYMZL ;
		ZJMYSJ = zJMYSJ ;
		QYMCJ = qYMCJ ;
		XCY = xCY ;
		XYMLX = xYMLX ;
		XMYSJ = xMYSJ ;
		XYMCJ = xYMCJ ;
		YBBH = yBBH ;
		EBH = eBH ;
		TP = tP ;
		// As with DWZL, the parameter JGWG shadows the field, so dropping this. would leave the
		// field null.
		this.JGWG = JGWG ;
		CYDW = cYDW ;
		CYFZR = cYFZR ;
		JGSY = jGSY ;

	}
	public String getHZMC() {
		return HZMC;
	}
	/**
	 * Setters store the argument exactly as given, so passing null or an empty string replaces the
	 * earlier value with no check or error.
	 */
	public void setHZMC(String hZMC) {
		HZMC = hZMC;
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
	public String getYPMC() {
		return YPMC;
	}
	public void setYPMC(String yPMC) {
		YPMC = yPMC;
	}
	public String getCYSJ() {
		return CYSJ;
	}
	public void setCYSJ(String cYSJ) {
		CYSJ = cYSJ;
	}
	public String getSYSL() {
		return SYSL;
	}
	public void setSYSL(String sYSL) {
		SYSL = sYSL;
	}
	public String getKTY() {
		return KTY;
	}
	public void setKTY(String kTY) {
		KTY = kTY;
	}
	public String getKYMLX() {
		return KYMLX;
	}
	public void setKYMLX(String kYMLX) {
		KYMLX = kYMLX;
	}
	public String getKMYSJ() {
		return KMYSJ;
	}
	public void setKMYSJ(String kMYSJ) {
		KMYSJ = kMYSJ;
	}
	public String getSCCJ() {
		return SCCJ;
	}
	public void setSCCJ(String sCCJ) {
		SCCJ = sCCJ;
	}
	public String getLEB() {
		return LEB;
	}
	public void setLEB(String lEB) {
		LEB = lEB;
	}
	public String getYMLX() {
		return YMLX;
	}
	public void setYMLX(String yMLX) {
		YMLX = yMLX;
	}
	public String getZJMY() {
		return ZJMY;
	}
	public void setZJMY(String zJMY) {
		ZJMY = zJMY;
	}
	public String getYMCJ() {
		return YMCJ;
	}
	public void setYMCJ(String yMCJ) {
		YMCJ = yMCJ;
	}
	public String getZW() {
		return ZW;
	}
	public void setZW(String zW) {
		ZW = zW;
	}
	public String getZYMZL() {
		return ZYMZL;
	}
	public void setZYMZL(String zYMZL) {
		ZYMZL = zYMZL;
	}
	public String getZMYSJ() {
		return ZMYSJ;
	}
	public void setZMYSJ(String zMYSJ) {
		ZMYSJ = zMYSJ;
	}
	public String getZYMSCC() {
		return ZYMSCC;
	}
	public void setZYMSCC(String zYMSCC) {
		ZYMSCC = zYMSCC;
	}
	public String getQLG() {
		return QLG;
	}
	public void setQLG(String qLG) {
		QLG = qLG;
	}
	public String getQYMZL() {
		return QYMZL;
	}
	public void setQYMZL(String qYMZL) {
		QYMZL = qYMZL;
	}
	public String getZJMYSJ() {
		return ZJMYSJ;
	}
	public void setZJMYSJ(String zJMYSJ) {
		ZJMYSJ = zJMYSJ;
	}
	public String getQYMCJ() {
		return QYMCJ;
	}
	public void setQYMCJ(String qYMCJ) {
		QYMCJ = qYMCJ;
	}
	public String getXCY() {
		return XCY;
	}
	public void setXCY(String xCY) {
		XCY = xCY;
	}
	public String getXYMLX() {
		return XYMLX;
	}
	public void setXYMLX(String xYMLX) {
		XYMLX = xYMLX;
	}
	public String getXMYSJ() {
		return XMYSJ;
	}
	public void setXMYSJ(String xMYSJ) {
		XMYSJ = xMYSJ;
	}
	public String getXYMCJ() {
		return XYMCJ;
	}
	public void setXYMCJ(String xYMCJ) {
		XYMCJ = xYMCJ;
	}
	public String getYBBH() {
		return YBBH;
	}
	public void setYBBH(String yBBH) {
		YBBH = yBBH;
	}
	public String getEBH() {
		return EBH;
	}
	public void setEBH(String eBH) {
		EBH = eBH;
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
	 * The parameter here is jGWG, which differs in case from the field, so the this. prefix is
	 * optional rather than required as it is in the constructor.
	 */
	public void setJGWG(String jGWG) {
		this.JGWG = jGWG;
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
