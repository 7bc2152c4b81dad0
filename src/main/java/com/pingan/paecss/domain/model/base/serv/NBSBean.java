/*
 * Holds one application record that XStream reads from an element named contractAgreement. Because
 * the field names are upper case, XStream expects child element names in the same upper case. All
 * values are stored as unconverted strings.
 */
package com.pingan.paecss.domain.model.base.serv;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.Serializable;

@XStreamAlias("contractAgreement")
public class NBSBean implements Serializable {
	
	private static final long serialVersionUID = -6160436238421723162L;
	
	/**
	 * Renaming these fields to conventional lower case would change the element names XStream
	 * matches, and every value would stop being read.
	 */
	private String APPLICANTNAME;
	private String BARCODE; 
	private String FLAG; 
	private String FULLNAME; 
	/**
	 * The premium is text, so callers must parse it before doing arithmetic or comparing amounts.
	 */
	private String TOTALPREMIUM;
	private String POLICYAPPLICATIONNO;
	private String POLICYNO;
	
	public String getBARCODE() {
		return BARCODE;
	}
	/**
	 * The parameter name differs from the field only in its first letter's case, so the plain
	 * assignment writes the field without needing this.
	 */
	public void setBARCODE(String bARCODE) {
		BARCODE = bARCODE;
	}
	public String getAPPLICANTNAME() {
		return APPLICANTNAME;
	}
	public void setAPPLICANTNAME(String aPPLICANTNAME) {
		APPLICANTNAME = aPPLICANTNAME;
	}
	public String getFLAG() {
		return FLAG;
	}
	public void setFLAG(String fLAG) {
		FLAG = fLAG;
	}
	public String getFULLNAME() {
		return FULLNAME;
	}
	public void setFULLNAME(String fULLNAME) {
		FULLNAME = fULLNAME;
	}
	public String getTOTALPREMIUM() {
		return TOTALPREMIUM;
	}
	public void setTOTALPREMIUM(String tOTALPREMIUM) {
		TOTALPREMIUM = tOTALPREMIUM;
	}
	public String getPOLICYAPPLICATIONNO() {
		return POLICYAPPLICATIONNO;
	}
	public void setPOLICYAPPLICATIONNO(String pOLICYAPPLICATIONNO) {
		POLICYAPPLICATIONNO = pOLICYAPPLICATIONNO;
	}
	public String getPOLICYNO() {
		return POLICYNO;
	}
	public void setPOLICYNO(String pOLICYNO) {
		POLICYNO = pOLICYNO;
	}
}
