/*
 * Wraps one list of BaofeiBean. The setter stores the caller's list itself, so later changes by
 * either side are shared.
 */
package com.pingan.paecss.domain.model.base.serv;

import java.util.ArrayList;

public class RenewObj {
	 ArrayList<BaofeiBean> bidList;

	public ArrayList<BaofeiBean> getmBaofeiBeanList() {
		return bidList;
	}

	public void setmBaofeiBeanList(ArrayList<BaofeiBean> mBaofeiBeanList) {
		this.bidList = mBaofeiBeanList;
	}
	 
	 
}
