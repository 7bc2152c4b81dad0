/*
 * Describes the updateAccount.mdo call with ChangeAccountResponse as the reply type. The
 * accountId, industry and regCapital are always sent, and an optional Address supplies three more
 * parameters.
 */
package com.pingan.paecss.domain.http.request;

import com.pingan.paecss.domain.http.request.base.BaseRequest;
import com.pingan.paecss.domain.http.response.ChangeAccountResponse;
import com.pingan.paecss.domain.model.base.Address;
import com.pingan.paecss.utils.ParameterUtils;

import java.util.TreeMap;

public class UpdateAccountRequest implements BaseRequest<ChangeAccountResponse>{

	private final String accountId;
	private final String industry;
	private final String regCapital;
	private final Address address;
	

    public UpdateAccountRequest(String accountId,String industry,String regCapital,Address address){
    	this.accountId = accountId;
		this.industry = industry;
		this.regCapital = regCapital;
		this.address = address;
    }
    
	@Override
	public String getApiMethodName() {
		return "updateAccount.mdo";
	}

	@Override
	public Class<ChangeAccountResponse> getResponseClass() {
		return ChangeAccountResponse.class;
	}

	@Override
	public TreeMap<String, Object> getTextParams(ParameterUtils paramUtils)
			throws Exception {
		
		// These three are added even when they are null.
		paramUtils.addStringParam("accountId", accountId);
		paramUtils.addStringParam("industry", industry);
		paramUtils.addStringParam("regCapital", regCapital);
		// With a null address only accountId, industry and regCapital are sent. Otherwise
		// addressId, zipcode and address are read from it through its getters and added as well.
		if(address!=null){
		paramUtils.addStringParam("addressId", address.getAddressId());
		paramUtils.addStringParam("zipcode", address.getZipcode());
		paramUtils.addStringParam("address", address.getAddress());
		}
		return paramUtils.getParamsMap();
	}

}
