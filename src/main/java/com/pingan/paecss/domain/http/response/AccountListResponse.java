/*
 * Carries the account list from a "Data" element. XStream binds to fields, not accessors, so the
 * "accountList" alias on the field sets the XML name. The getter and setter named AccountListCells
 * play no part in that mapping.
 */
package com.pingan.paecss.domain.http.response;

import com.pingan.paecss.domain.http.response.base.BaseResponse;
import com.pingan.paecss.domain.model.list.AccountListCell;
import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.util.ArrayList;

/**
 * 
 * 获取用户列表
 * 
 */
@XStreamAlias("Data")
public class AccountListResponse extends BaseResponse {

	@XStreamAlias("accountList")
	private ArrayList<AccountListCell> accountList;


	public ArrayList<AccountListCell> getAccountListCells() {
		return accountList;
	}

	public void setAccountListCells(ArrayList<AccountListCell> accountListCells) {
		this.accountList = accountListCells;
	}

	@Override
	public String toString() {
		return "AccountListResponse [accountList=" + accountList + "]";
	}
}
