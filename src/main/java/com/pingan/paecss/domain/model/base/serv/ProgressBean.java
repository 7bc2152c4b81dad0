/*
 * Holds one row of six string columns that XStream maps to the element Element. No field has an
 * alias, so each child element is named exactly like its uppercase field, such as APPNAME or
 * CASESTATUS.
 */
package com.pingan.paecss.domain.model.base.serv;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.Serializable;

/**
 * ZYBean and TuanBean declare the same alias, so the alias alone does not tell these classes
 * apart.
 */
@XStreamAlias("Element")
public class ProgressBean implements Serializable {

	private static final long serialVersionUID = -7987826893112287944L;

	private String APPNAME;
	private String POLNO;
	private String CLIENTNAME;
	private String IDNO;
	private String ACPTDATE;
	private String CASESTATUS;

	/**
	 * Under JavaBeans naming the property stays APPNAME, because a name whose first two letters
	 * are uppercase is not decapitalized.
	 */
	public String getAPPNAME() {
		return APPNAME;
	}

	public void setAPPNAME(String aPPNAME) {
		APPNAME = aPPNAME;
	}

	public String getPOLNO() {
		return POLNO;
	}

	public void setPOLNO(String pOLNO) {
		POLNO = pOLNO;
	}

	public String getCLIENTNAME() {
		return CLIENTNAME;
	}

	public void setCLIENTNAME(String cLIENTNAME) {
		CLIENTNAME = cLIENTNAME;
	}

	public String getIDNO() {
		return IDNO;
	}

	public void setIDNO(String iDNO) {
		IDNO = iDNO;
	}

	public String getACPTDATE() {
		return ACPTDATE;
	}

	public void setACPTDATE(String aCPTDATE) {
		ACPTDATE = aCPTDATE;
	}

	public String getCASESTATUS() {
		return CASESTATUS;
	}

	public void setCASESTATUS(String cASESTATUS) {
		CASESTATUS = cASESTATUS;
	}

}
