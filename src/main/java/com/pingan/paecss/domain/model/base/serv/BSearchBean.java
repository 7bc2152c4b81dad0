/*
 * Holds one search-result row bound to the XML Element node, with eight String fields such as
 * procdate, deptno, polno and applySeq. XStream fills the fields by name, so each field name has
 * to match its child element exactly, including the lowercase ones.
 */
package com.pingan.paecss.domain.model.base.serv;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.Serializable;

@XStreamAlias("Element")
public class BSearchBean implements Serializable {

	/**
	 * Keep constant so instances serialized earlier still load after compatible changes.
	 */
	private static final long serialVersionUID = -7201628928137590978L;
private String procdate;
private String deptno;
private String postxt;
private String polno;
private String applySeq;
private String posname;
private String entno;
private String endoItemType;
public String getEntno() {
	return entno;
}
public void setEntno(String entno) {
	this.entno = entno;
}
public String getPosname() {
	return posname;
}
public void setPosname(String posname) {
	this.posname = posname;
}
public String getDeptno() {
	return deptno;
}
public void setDeptno(String deptno) {
	this.deptno = deptno;
}
public String getPostxt() {
	return postxt;
}
public void setPostxt(String postxt) {
	this.postxt = postxt;
}
public String getPolno() {
	return polno;
}
public void setPolno(String polno) {
	this.polno = polno;
}
public String getApplySeq() {
	return applySeq;
}
public void setApplySeq(String applySeq) {
	this.applySeq = applySeq;
}
public String getEndoItemType() {
	return endoItemType;
}
public void setEndoItemType(String endoItemType) {
	this.endoItemType = endoItemType;
}
public String getProcdate() {
	return procdate;
}
public void setProcdate(String procdate) {
	this.procdate = procdate;
}
	
}
