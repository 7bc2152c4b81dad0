/*
 * Holds NBSUBean entries from a Data response.
 */
package com.pingan.paecss.domain.http.response;

import com.pingan.paecss.domain.http.response.base.BaseResponse;
import com.pingan.paecss.domain.model.base.serv.NBSUBean;
import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.util.ArrayList;

@XStreamAlias("Data")
public class QueryNBUResponse extends BaseResponse {

	/**
	 * The element name contractAgreementNBUList comes from the field itself, so it must match the
	 * XML exactly.
	 */
	private ArrayList<NBSUBean> contractAgreementNBUList;

	public ArrayList<NBSUBean> getContractAgreementNBUList() {
		return contractAgreementNBUList;
	}

	public void setContractAgreementNBUList(ArrayList<NBSUBean> contractAgreementNBUList) {
		this.contractAgreementNBUList = contractAgreementNBUList;
	}

	
	
}
