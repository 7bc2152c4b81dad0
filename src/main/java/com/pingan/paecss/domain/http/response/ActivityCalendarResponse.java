/*
 * Holds a reply whose Data element carries one calendar object, read into the Calendar field
 * beside the status and error fields inherited from BaseResponse; toString prints only that
 * object.
 */
package com.pingan.paecss.domain.http.response;

import com.pingan.paecss.domain.http.response.base.BaseResponse;
import com.pingan.paecss.domain.model.base.act.Calendar;
import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * 行动历日期集合
 */
@XStreamAlias("Data")
public class ActivityCalendarResponse extends BaseResponse {

	private Calendar calendar;

	public Calendar getCalendar() {
		return calendar;
	}

	@Override
	public String toString() {
		return "ActivityCalendarResponse [calendar=" + calendar + "]";
	}
}
