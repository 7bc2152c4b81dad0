/*
 * Holds PaecssValue entries parsed from the lovList element of a Data response.
 */
package com.pingan.paecss.domain.http.response;

import com.pingan.paecss.domain.http.response.base.BaseResponse;
import com.pingan.paecss.domain.model.base.PaecssValue;
import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.util.ArrayList;

@XStreamAlias("Data")
public class PaecssValueResponse extends BaseResponse{
	/**
	 * The XML name lovList differs from the field name, so this alias must stay for the list to
	 * bind.
	 */
	@XStreamAlias("lovList")
	private ArrayList<PaecssValue> paecssValues;

	public ArrayList<PaecssValue> getPaecssValues() {
		return paecssValues;
	}

	public void setPaecssValues(ArrayList<PaecssValue> paecssValues) {
		this.paecssValues = paecssValues;
	}

	@Override
	public String toString() {
		return "PaecssValueResponse [paecssValues=" + paecssValues + "]";
	}
	
}
