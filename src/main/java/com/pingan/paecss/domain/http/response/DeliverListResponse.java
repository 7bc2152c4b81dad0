/*
 * Holds the Deliver list from a "Data" element. XStream by default expects a child named
 * "deliverList" after the unaliased field. The list is null until filled, and toString prints it
 * through each Deliver's toString.
 */
package com.pingan.paecss.domain.http.response;

import com.pingan.paecss.domain.http.response.base.BaseResponse;
import com.pingan.paecss.domain.model.base.serv.deliverbill.Deliver;
import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.util.ArrayList;

/**
 * 查询补录资料
 * 
 * 
 */
@XStreamAlias("Data")
public class DeliverListResponse extends BaseResponse {

	private ArrayList<Deliver> deliverList;

	public ArrayList<Deliver> getDeliverList() {
		return deliverList;
	}

	public void setDeliverList(ArrayList<Deliver> deliverList) {
		this.deliverList = deliverList;
	}

	@Override
	public String toString() {
		return "DeliverListResponse [deliverList=" + deliverList + "]";
	}
}
