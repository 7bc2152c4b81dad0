/*
 * Static helpers that convert between Date and strings in several fixed patterns, compute month
 * offsets and day differences, and describe how long ago a time was. A null or empty input string
 * is parsed as DEFAULT_DATE, and a null Date is formatted as that same string. A string that
 * doesn't match its pattern yields null after its stack trace is printed. Each call creates its
 * own SimpleDateFormat, so no formatter is shared. formatDuring builds on string2Date and
 * timeStamp2Date to choose between a relative phrase and an absolute time.
 */
package com.pingan.paecss.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 
 * 日期处理函数
 *
 */
public class DateUtil {
	/**
	 * Used both as the parse input for null or empty strings and as the output for null dates,
	 * whatever pattern the method otherwise uses.
	 */
	private static final String DEFAULT_DATE = "2011-10-10 12:00:00";

	public DateUtil() {

	}

	/**
	 * 根据当前日期，获取指定日期月份（如：2011年10月，获取上一月为2011年09月，下一个月为2011年11月）
	 * 
	 * @param year
	 *            指定年份
	 * @param month
	 *            指定月份
	 * @param offSet
	 *            偏移量（0：为当前条件下，-1 为指定条件前一个月，1为下一个月）
	 * @return String yyyy-MM-dd HH:mm:ss格式 日期
	 */
	public static String getDateString(int year, int month, int offSet) {
		Calendar cal = Calendar.getInstance();
		int thisYear = cal.get(Calendar.YEAR);
		int thisMonth = cal.get(Calendar.MONTH);
		// The day is pinned to 7 or 21 before the month changes, so a day such as 31 cannot roll
		// past a shorter target month. The returned string carries this pinned day and the current
		// time of day.
		if (offSet > 0) {
			cal.set(Calendar.DAY_OF_MONTH, 7);
		} else {
			cal.set(Calendar.DAY_OF_MONTH, 21);
		}

		// month is zero-based, as Calendar.MONTH is; year 0 or month -2 means the current year and
		// month. Calendar is lenient, so month 11 with offSet 1 becomes month 0 of the following
		// year.
		if (year == 0 || month == -2) {
			cal.set(Calendar.MONTH, thisMonth + offSet);
			cal.set(Calendar.YEAR, thisYear);
		} else {
			cal.set(Calendar.MONTH, month + offSet);
			cal.set(Calendar.YEAR, year);
		}
		return date2String(cal.getTime());
	}

	/**
	 * 将特定串"yyyy-MM-dd HH:mm:ss"转换为Date
	 * 
	 * @param datestr
	 * @return
	 */

	public static Date string2SimpleDate(String datestr) {
		if (StringUtils.isNull(datestr))
			datestr = DEFAULT_DATE;
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// Stays null when parsing fails, so callers must check for null.
		Date d = null;
		try {
			d = formatter.parse(datestr);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return d;
	}

	/**
	 * 自定义时间格式
	 * 
	 * @param datestr
	 * @param strFormat
	 * @return
	 */
	public static Date string2Date(String datestr, String strFormat) {
		if (StringUtils.isNull(datestr))
			datestr = DEFAULT_DATE;
		SimpleDateFormat formatter = new SimpleDateFormat(strFormat);
		Date d = null;
		try {
			d = formatter.parse(datestr);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return d;
	}

	/**
	 * 将特定串"yyyy-MM-dd"转换为Date
	 * 
	 * @param datestr
	 * @return
	 */

	public static Date string2Date(String datestr) {
		if (StringUtils.isNull(datestr))
			datestr = DEFAULT_DATE;
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		Date d = null;
		try {
			d = formatter.parse(datestr);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return d;
	}

	/**
	 * 将特定串"yyyy-MM-dd HH:mm:ss"转换为Date
	 * 
	 * @param datestr
	 * @return
	 */

	public static Date string2DateYMDHMS(String datestr) {
		if (StringUtils.isNull(datestr))
			datestr = DEFAULT_DATE;
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date d = null;
		try {
			d = formatter.parse(datestr);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return d;
	}

	/**
	 * 把日期转化成字符串
	 * 
	 * @param date
	 * @return
	 */
	public static String date2String(Date date) {

		String datestr;
		if (date == null) {
			datestr = DEFAULT_DATE;
		} else {
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			datestr = formatter.format(date);
		}
		return datestr;
	}

	/**
	 * 把日期转化成YYYY-MM-dd格式字符串
	 * 
	 * @param date
	 * @return
	 */
	public static String date2YMDString(Date date) {
		String datestr;
		if (date == null) {
			// A null date returns the full DEFAULT_DATE including its time, not just a yyyy-MM-dd
			// value.
			datestr = DEFAULT_DATE;
		} else {
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
			datestr = formatter.format(date);
		}
		return datestr;
	}

	/**
	 * 把日期转化成YYYYMMDD.HHMM格式字符串
	 * 
	 * @param date
	 * @return
	 */
	public static String date2YMDHMString(Date date) {
		String datestr;
		if (date == null) {
			datestr = DEFAULT_DATE;
		} else {
			SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd.HHmm");
			datestr = formatter.format(date);
		}
		return datestr;
	}

	/**
	 * 把日期转化成自定义格式字符串
	 * 
	 * @param date
	 * @return
	 */
	public static String date2CustomString(Date date, String customStr) {
		String datestr;
		if (date == null) {
			datestr = DEFAULT_DATE;
		} else {
			SimpleDateFormat formatter = new SimpleDateFormat(customStr);
			datestr = formatter.format(date);
		}
		return datestr;
	}
	
	public static String getCustomToday() {
		Calendar c = Calendar.getInstance();
		int mYear = c.get(Calendar.YEAR); // 获取当前年份
		int mMonth = c.get(Calendar.MONTH);// 获取当前月份
		int mDay = c.get(Calendar.DAY_OF_MONTH);// 获取当前月份的日期号码

		// Sets only the date fields and keeps the current time; only the yyyy-MM-dd part is
		// returned.
		c.set(mYear, mMonth, mDay);
		return date2YMDString(c.getTime());
	}

	/**
	 * 计算两日期间的天数
	 * 
	 * @param date1
	 * @param date2
	 * @return
	 */
	public static long getDays(String date1, String date2) {
		// Null or empty input, and unparseable input, all return 0.
		if (date1 == null || date1.equals(""))
			return 0;
		if (date2 == null || date2.equals(""))
			return 0;
		// 转换为标准时间
		SimpleDateFormat myFormatter = new SimpleDateFormat("yyyy-MM-dd");
		Date date = null;
		Date mydate = null;
		try {
			date = myFormatter.parse(date1);
			mydate = myFormatter.parse(date2);
		} catch (Exception e) {
			return 0;
		}
		// Computes date1 minus date2, which is positive when date1 is later, truncated toward
		// zero. Example: "2-03" minus "2-01" in the same year and month gives 172,800,000 ms /
		// 86,400,000 = 2.
		return (date.getTime() - mydate.getTime()) / (24 * 60 * 60 * 1000);
	}

	public static Date dateAddDays2Date(int days) {
		Calendar cl = Calendar.getInstance();
		cl.add(Calendar.DATE, days);
		return cl.getTime();
	}

	/**
	 * 把当前时间加上指定天数后转化成字符串
	 * 
	 * @param days
	 * @return
	 */
	public static String dateAddDays2String(int days) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return sdf.format(dateAddDays2Date(days));
	}

	/**
	 * 把秒级时间戳转化成yyyy-MM-dd HH:mm格式字符串
	 * 
	 * @param timestampString
	 * @return
	 */
	public static String timeStamp2Date(String timestampString) {
		if (StringUtils.isNull(timestampString)){
			return DEFAULT_DATE;
		}
			
		// The input is in seconds, so it is multiplied by 1000 for Date; a non-numeric string
		// throws NumberFormatException.
		Long timestamp = Long.parseLong(timestampString) * 1000;
		return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date(timestamp));
	}

	public static String formatDuring(String updatetime) {
		if (StringUtils.isNull(updatetime)){
			return "未知";
		}
			
		// Parsed as yyyy-MM-dd; parse(String) ignores trailing text, so any time part is dropped
		// and the result is midnight.
		Date date = string2Date(updatetime);
		if (date == null)
			return "未知";
		long current = System.currentTimeMillis();

		long lastupdate = date.getTime();

		long mss = current - lastupdate;

		// Example: mss = 5,400,000 gives days 0, hours 1 and minutes 30, which produces
		// "1小时30分钟前".
		long days = mss / (1000 * 60 * 60 * 24);
		long hours = (mss % (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
		long minutes = (mss % (1000 * 60 * 60)) / (1000 * 60);

		// After a full day has passed, an absolute yyyy-MM-dd HH:mm time replaces the relative
		// phrase. A future time makes mss negative, so it falls through to "刚刚".
		if (days > 0)
			return timeStamp2Date("" + lastupdate / 1000);
		else if (hours > 0)
			return hours + "小时" + minutes + "分钟前";
		else if (minutes > 0)
			return minutes + "分钟前";
		else
			return "刚刚";

	}

	public static String formatDuring(Date date) {
		// Same breakdown as the String overload, but keeps the Date's own time of day.
		if (date == null)
			return "未知";

		long current = System.currentTimeMillis();

		long lastupdate = date.getTime();

		long mss = current - lastupdate;

		long days = mss / (1000 * 60 * 60 * 24);
		long hours = (mss % (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
		long minutes = (mss % (1000 * 60 * 60)) / (1000 * 60);

		if (days > 0)
			return timeStamp2Date("" + lastupdate / 1000);
		else if (hours > 0)
			return hours + "小时" + minutes + "分钟前";
		else if (minutes > 0)
			return minutes + "分钟前";
		else
			return "刚刚";

	}

}
