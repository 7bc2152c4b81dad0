package com.pingan.paecss.domain.http.service.base;

import com.pingan.paecss.common.AppException;
import com.pingan.paecss.domain.http.response.base.BaseResponse;
import com.pingan.paecss.utils.Logs;
import com.pingan.paecss.utils.StringUtils;

/**
 * The Class BaseService.
 * 
 */
public class BaseService {

	/**
	 * Validate resp.
	 * 
	 * @param resp
	 *            the resp
	 * @return the boolean
	 * @throws AppException
	 *             the app exception
	 */
	protected Boolean validateResp(BaseResponse resp) throws AppException {
		// Returns false only for a null response. A null or empty status, or one ending in "Y",
		// passes; any other status throws.
		Boolean valid;
		if (resp == null) {
			valid = false;
		} else if (!StringUtils.isNull(resp.getStatus())
				&& resp.getStatus().endsWith("Y")
				|| StringUtils.isNull(resp.getStatus())) {
			valid = true;
		} else {
			// Error code "99" throws with the code itself as the message; every other code throws
			// with the server's error message.
			if (resp.getErrorCode().equals("99")) {
				throw AppException.app(resp.getErrorCode());
			} else {
				if (Logs.IS_DEBUG) {
					Logs.v("ErrorMessage:" + resp.getErrorMessage());
				}
				throw AppException.app(resp.getErrorMessage());
			}
		}
		return valid;
	}
	/**
	 * get Record Flg.
	 * 
	 * @param resp
	 *            the resp
	 * @return the Record Flg
	 * @throws AppException
	 *             the app exception
	 */
	protected Boolean getRecordFlg(BaseResponse resp) throws AppException {
		Boolean flag = false;
		// True only when recordFlg is exactly 1; a null response gives false.
		if(resp!=null){ 
			flag =1!=resp.getRecordFlg() ? false : true;
		}
		return flag;
	}
}
