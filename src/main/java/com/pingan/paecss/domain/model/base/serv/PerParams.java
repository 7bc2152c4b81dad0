/*
 * Carries five string query values with plain accessors. Four of them, polno, idno, clientName and
 * docuNo, share their names with fields of PersonalBean in this package, apart from docuNo's
 * capital N.
 */
package com.pingan.paecss.domain.model.base.serv;

import java.io.Serializable;

public class PerParams  implements Serializable{
	private static final long serialVersionUID = 6813082672356368416L;
	private String polno;
	private String idno;
	private String clientName;
	private String docuNo;
	/**
	 * No setter checks its input, so null or empty values reach the caller's query exactly as
	 * given.
	 */
	private String empNo;
	
	public String getPolno() {
		return polno;
	}
	public void setPolno(String polno) {
		this.polno = polno;
	}
	public String getIdno() {
		return idno;
	}
	public void setIdno(String idno) {
		this.idno = idno;
	}
	public String getClientName() {
		return clientName;
	}
	public void setClientName(String clientName) {
		this.clientName = clientName;
	}
	public String getDocuNo() {
		return docuNo;
	}
	public void setDocuNo(String docuNo) {
		this.docuNo = docuNo;
	}
	public String getEmpNo() {
		return empNo;
	}
	public void setEmpNo(String empNo) {
		this.empNo = empNo;
	}
	
}
