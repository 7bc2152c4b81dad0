/*
 * Holds FinAccountBean entries from a Data response.
 */
package com.pingan.paecss.domain.http.response;

import com.pingan.paecss.domain.http.response.base.BaseResponse;
import com.pingan.paecss.domain.model.base.serv.FinAccountBean;
import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.util.ArrayList;

@XStreamAlias("Data")
public class QueryFAResponse extends BaseResponse{
	/**
	 * Binds by name to an accountList element; with no initializer, it stays null if that element
	 * is absent.
	 */
	private ArrayList<FinAccountBean> accountList ;

	public ArrayList<FinAccountBean> getAccountList() {
		return accountList;
	}

	public void setAccountList(ArrayList<FinAccountBean> accountList) {
		this.accountList = accountList;
	}

	
}
