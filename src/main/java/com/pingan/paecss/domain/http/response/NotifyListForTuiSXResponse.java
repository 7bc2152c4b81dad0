/*
 * Carries a list of PushContent read from a Data root element and prints it through toString.
 */
package com.pingan.paecss.domain.http.response;

import com.pingan.paecss.domain.http.response.base.BaseResponse;
import com.pingan.paecss.domain.model.base.PushContent;
import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.util.ArrayList;

@XStreamAlias("Data")
public class NotifyListForTuiSXResponse extends BaseResponse {

	/**
	 * The XML element is notifyList, so renaming this field leaves the element name it reads
	 * unchanged.
	 */
	@XStreamAlias("notifyList")
	private ArrayList<PushContent> notifyListForTuiSX;

	public ArrayList<PushContent> getNotifyListForTuiSX() {
		return notifyListForTuiSX;
	}

	public void setNotifyListForTuSX(ArrayList<PushContent> notifyListForTuiSX) {
		this.notifyListForTuiSX = notifyListForTuiSX;
	}

	@Override
	public String toString() {
		// ArrayList.toString formats each PushContent with its own toString; a list that was never
		// set prints as null.
		return "NotifyListForTuiSXResponse [notifyListForTuiSX=" + notifyListForTuiSX + "]";
	}
	

}
