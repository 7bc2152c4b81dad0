/*
 * Holds NBSBean entries from a Data response.
 */
package com.pingan.paecss.domain.http.response;

import com.pingan.paecss.domain.http.response.base.BaseResponse;
import com.pingan.paecss.domain.model.base.serv.NBSBean;
import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.util.ArrayList;

@XStreamAlias("Data")
public class QueryNBSResponse extends BaseResponse {
	/**
	 * Binds by field name to a contractAgreementList element, so the field name must match the XML
	 * exactly.
	 */
	private ArrayList<NBSBean> contractAgreementList;

	public ArrayList<NBSBean> getContractAgreementList() {
		return contractAgreementList;
	}

	public void setContractAgreementList(ArrayList<NBSBean> contractAgreementList) {
		this.contractAgreementList = contractAgreementList;
	}
	

}
