/*
 * Serializable holder of seven uppercase-named string fields, each set and returned unchanged,
 * null included.
 */
package com.pingan.paecss.domain.model.base.serv;

import java.io.Serializable;

public class QiProgressBean implements Serializable {

	private static final long serialVersionUID = -2098368108093068799L;

	/**
	 * The fields carry no annotations, so an XStream instance without aliases of its own would use
	 * these uppercase names as element names.
	 */
	private String BARCODE;
	private String APPLICANTNAME;
	private String FLAG;
	private String FULLNAME;
	/**
	 * Kept as a String, so the class neither parses nor checks the amount, and any arithmetic
	 * needs parsing first.
	 */
	private String TOTALPREMIUM;
	private String POLICYAPPLICATIONNO;
	private String POLICYNO;

	public String getBARCODE() {
		return BARCODE;
	}

	/**
	 * Parameter names differ from the fields only in case, which is why the assignment needs no
	 * this qualifier.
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
