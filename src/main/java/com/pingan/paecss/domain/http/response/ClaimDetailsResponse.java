/*
 * Collects three lists from one "Data" element: status rows, notices and operation remarks. Each
 * field is aliased to a differently named XML list, so renaming a field is harmless but changing
 * an alias alters what is read.
 */
package com.pingan.paecss.domain.http.response;

import com.pingan.paecss.domain.http.response.base.BaseResponse;
import com.pingan.paecss.domain.model.base.serv.AccountInfo;
import com.pingan.paecss.domain.model.base.serv.AdviceNoteInfo;
import com.pingan.paecss.domain.model.base.serv.PostscriptInfo;
import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.util.ArrayList;

@XStreamAlias("Data")
public class ClaimDetailsResponse extends BaseResponse {

	/**
	 * Read from the "claimedDetailSeqList" element. There is no initializer, so the list stays
	 * null until that element fills it or the setter runs.
	 */
	@XStreamAlias("claimedDetailSeqList")
	private ArrayList<AccountInfo> accountInfos;// 单处状态信息

	/**
	 * Read from "claimedDetailNoticeList" and, below, "claimedDetailOprList".
	 */
	@XStreamAlias("claimedDetailNoticeList")
	private ArrayList<AdviceNoteInfo> adviceNoteInfos;// 提示信息

	@XStreamAlias("claimedDetailOprList")
	private ArrayList<PostscriptInfo> postscriptInfos;// 批注信息

	public ArrayList<AccountInfo> getAccountInfos() {
		return accountInfos;
	}

	public void setAccountInfos(ArrayList<AccountInfo> accountInfos) {
		this.accountInfos = accountInfos;
	}

	public ArrayList<AdviceNoteInfo> getAdviceNoteInfos() {
		return adviceNoteInfos;
	}

	public void setAdviceNoteInfos(ArrayList<AdviceNoteInfo> adviceNoteInfos) {
		this.adviceNoteInfos = adviceNoteInfos;
	}

	public ArrayList<PostscriptInfo> getPostscriptInfos() {
		return postscriptInfos;
	}

	public void setPostscriptInfos(ArrayList<PostscriptInfo> postscriptInfos) {
		this.postscriptInfos = postscriptInfos;
	}

}
