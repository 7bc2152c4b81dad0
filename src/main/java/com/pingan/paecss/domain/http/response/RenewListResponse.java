/*
 * XStream maps a Data element onto this class, filling renewList with RenewListitem entries
 * alongside the BaseResponse fields.
 */
package com.pingan.paecss.domain.http.response;

import com.pingan.paecss.domain.http.response.base.BaseResponse;
import com.pingan.paecss.domain.model.base.serv.RenewListitem;
import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.util.ArrayList;

@XStreamAlias("Data")
public class RenewListResponse extends BaseResponse{
	
	private ArrayList<RenewListitem> renewList;

	public ArrayList<RenewListitem> getRenewList() {
		return renewList;
	}

	public void setRenewList(ArrayList<RenewListitem> renewList) {
		this.renewList = renewList;
	}

	@Override
	public String toString() {
		// Only renewList appears in this text; the inherited BaseResponse fields are left out of
		// it.
		return "RenewListResponse [renewList=" + renewList + "]";
	}

	
}
