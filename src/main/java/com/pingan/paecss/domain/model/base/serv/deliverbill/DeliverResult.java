/*
 * Pairs a delivery number with an error message and is serialised under the same deliver element
 * name as Deliver.
 */
package com.pingan.paecss.domain.model.base.serv.deliverbill;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.Serializable;

@XStreamAlias("deliver")
public class DeliverResult implements Serializable {
	private static final long serialVersionUID = 105342583163544154L;
	private String deliverNo; // 送单号
	private String errorMessage; // 异常信息
	
	/**
	 * The only constructor, so code building an instance passes both values; either may be null
	 * because nothing checks them.
	 */
	public DeliverResult(String deliverNo, String errorMessage){
		this.deliverNo = deliverNo;
		this.errorMessage = errorMessage;
	}

	/**
	 * @return the deliverNo
	 */
	public String getDeliverNo() {
		return deliverNo;
	}

	/**
	 * @param deliverNo the deliverNo to set
	 */
	public void setDeliverNo(String deliverNo) {
		this.deliverNo = deliverNo;
	}

	/**
	 * @return the errorMessage
	 */
	public String getErrorMessage() {
		return errorMessage;
	}

	/**
	 * @param errorMessage the errorMessage to set
	 */
	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}
	
	@Override
	public String toString() {
		// An unset message prints as null.
		return "DeliverResult [deliverNo=" + deliverNo + ", errorMessage="
				+ errorMessage + "]";
	}
}
