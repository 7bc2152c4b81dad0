/*
 * XStream maps a Data element onto this class, filling claimJob with ProgressBean entries
 * alongside the BaseResponse fields. The field has no initializer, so it is null unless XStream or
 * the setter supplies it.
 */
package com.pingan.paecss.domain.http.response;

import com.pingan.paecss.domain.http.response.base.BaseResponse;
import com.pingan.paecss.domain.model.base.serv.ProgressBean;
import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.util.ArrayList;

/**案件进度
 * 
 */
@XStreamAlias("Data")
public class QueryProgressResponse extends BaseResponse{
	
	@XStreamAlias("claimJob")
	private ArrayList<ProgressBean> claimJob;

	public ArrayList<ProgressBean> getClaimJob() {
		return claimJob;
	}

	public void setClaimJob(ArrayList<ProgressBean> claimJob) {
		this.claimJob = claimJob;
	}

	
}
