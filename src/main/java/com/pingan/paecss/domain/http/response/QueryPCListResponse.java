/*
 * XStream maps a Data element onto this class, filling personClaimList with PersonalBean entries
 * alongside the fields inherited from BaseResponse; the getter returns the held list reference
 * itself.
 */
package com.pingan.paecss.domain.http.response;

import com.pingan.paecss.domain.http.response.base.BaseResponse;
import com.pingan.paecss.domain.model.base.serv.PersonalBean;
import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.util.ArrayList;

/**
 * 获取个贷列表数据
 * 
 */
@XStreamAlias("Data")
public class QueryPCListResponse extends BaseResponse {
	/**
	 *  获取个贷列表
	 */
	private ArrayList<PersonalBean> personClaimList;
	
	public ArrayList<PersonalBean> getPersonClaimList() {
		return personClaimList;
	}
	
	public void setPersonClaimList(ArrayList<PersonalBean> personClaimList) {
		this.personClaimList = personClaimList;
	}

}
