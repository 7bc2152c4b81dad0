/*
 * Holds one contract agreement record as seven string fields, each with a plain getter and setter,
 * so XStream can map it to and from XML and Java serialization can carry it as one object.
 */
package com.pingan.paecss.domain.model.base.serv;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.Serializable;

/**
 * XStream reads and writes this class under the element name contractAgreementNBU, so XML using
 * any other element name will not map to it.
 */
@XStreamAlias("contractAgreementNBU")
public class NBSUBean implements Serializable{

	private static final long serialVersionUID = 4944326064239987914L;
	/**
	 * No field has its own alias, so XStream expects child elements spelled exactly like these
	 * upper-case field names.
	 */
	private String BARCODE;
	private String APPLICANTNAME;
	private String FLAG;
	private String FULLNAME;
	private String TOTALPREMIUM;
	private String POLICYAPPLICATIONNO;
	private String POLICYNO;
	public String getBARCODE() {
		return BARCODE;
	}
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
