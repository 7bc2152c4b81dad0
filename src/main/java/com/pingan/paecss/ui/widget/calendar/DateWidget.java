/*
 * Builds a month calendar in code and keeps its 42 day cells in step with a displayed year and
 * month. generateContentView creates the cells once. updateCalendar then walks them from the
 * Monday on or before the 1st, setting each cell's date, today flag, weekend flag, selection and
 * the activity marks parsed from the held Calendar. Month buttons and flings on cells shift the
 * month, redraw, and tell the listeners, so the owner can query new data and pass it back through
 * chageCalendar. initDateData must run before any update, because updateCalendar reads today's
 * date and the selected date.
 */
package com.pingan.paecss.ui.widget.calendar;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pingan.paecss.R;
import com.pingan.paecss.domain.model.base.act.Calendar;
import com.pingan.paecss.ui.activity.HomeActivityActivity;
import com.pingan.paecss.utils.DateUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * 活动月历：顶部为上月/月份/下月，下面是星期栏和 6 行 7 列的日期格。
 * 日期格按待办(todoDate)、未完成(unfinishDate)、陪同(accompanyDate)日期打标记，
 * 这三项是以逗号分隔的 yyyy-MM-dd 日期串。切换月份时通知外部重新查询，查询结果经 chageCalendar 传入。
 */
public class DateWidget implements HomeActivityActivity.OnLoadedMonthCalendar {
	/**
	 * 6 rows of 7 give 42 cells, enough for a 31-day month whose 1st falls on Sunday (6 lead days
	 * plus 31).
	 */
	private static final int ROWS = 6;
	private static final int COLUMNS = 7;
	/**
	 * Pixel sizes of the title row with its square buttons, and of the weekday header.
	 */
	private static final int TITLE_HEIGHT = 60;
	private static final int HEADER_HEIGHT = 36;

	/** 日期点击 */
	public interface OnDwItemClick {
		public void OnClick(DateWidgetDayCell item);
	}

	/** 切到上一月，month 从 0 开始 */
	public interface OnDwPreMonthClick {
		public void onClick(View view, int year, int month);
	}

	/** 切到下一月，month 从 0 开始 */
	public interface OnDwNextMonthClick {
		public void onClick(View view, int year, int month);
	}

	private final Context mContext;
	private final int mWidth;
	private Calendar mActivityCalendar;
	/**
	 * Filled row by row by generateContentView; updateCalendar relies on this order matching its
	 * day-by-day walk.
	 */
	private final ArrayList<DateWidgetDayCell> days = new ArrayList<DateWidgetDayCell>();
	/**
	 * Weeks start on Monday, both in the header and in the grid's first cell.
	 */
	private final int iFirstDayOfWeek = java.util.Calendar.MONDAY;

	/**
	 * Set only in initDateData, so "today" does not roll over while the widget stays open.
	 */
	private java.util.Calendar calToday;
	private java.util.Calendar calSelected;
	/**
	 * Zero-based month, as in java.util.Calendar.
	 */
	private int iMonthViewCurrentMonth;
	private int iMonthViewCurrentYear;
	private TextView tvMonthTitle;

	private OnDwItemClick onDwItemClick;
	private OnDwPreMonthClick onDwPreMonthClick;
	private OnDwNextMonthClick onDwNextMonthClick;

	/**
	 * @param width 月历宽度，7 列平分
	 * @param activityCalendar 当月的活动日期，可为 null(稍后由 chageCalendar 传入)
	 */
	public DateWidget(Context context, int width, Calendar activityCalendar) {
		mContext = context;
		mWidth = width;
		mActivityCalendar = activityCalendar;
	}

	/** 以今天为选中日期和当前月 */
	public void initDateData() {
		// Both start as now; the selection later becomes the date of a tapped cell.
		calToday = java.util.Calendar.getInstance();
		calSelected = java.util.Calendar.getInstance();
		iMonthViewCurrentYear = calToday.get(java.util.Calendar.YEAR);
		iMonthViewCurrentMonth = calToday.get(java.util.Calendar.MONTH);
	}

	/** 生成月历视图；每次重新显示时按传入的 Calendar 重画标记（调用方会就地修改它） */
	public View generateContentView() {
		// The days.isEmpty() check skips a redraw that would fire before the cell loop below has
		// run.
		LinearLayout layContent = new LinearLayout(mContext) {
			@Override
			protected void onVisibilityChanged(View changedView, int visibility) {
				super.onVisibilityChanged(changedView, visibility);
				if (visibility == View.VISIBLE && !days.isEmpty()) {
					updateCalendar();
				}
			}
		};
		layContent.setOrientation(LinearLayout.VERTICAL);
		layContent.setBackgroundResource(R.drawable.calendar_bg_with_spring);
		layContent.addView(generateTitleRow());
		layContent.addView(generateWeekHeader());

		// Integer division: a width of 720 gives 102 px cells, leaving 6 px unused.
		int cellWidth = mWidth / COLUMNS;
		for (int iRow = 0; iRow < ROWS; iRow++) {
			LinearLayout row = new LinearLayout(mContext);
			row.setOrientation(LinearLayout.HORIZONTAL);
			for (int iDay = 0; iDay < COLUMNS; iDay++) {
				DateWidgetDayCell dayCell = new DateWidgetDayCell(mContext, cellWidth, cellWidth);
				// All cells share one click handler and one fling handler, which act on the cell
				// passed in.
				dayCell.setItemClick(mOnDayCellClick);
				dayCell.setFling(mOnDayCellFling);
				days.add(dayCell);
				row.addView(dayCell);
			}
			layContent.addView(row);
		}
		return layContent;
	}

	private View generateTitleRow() {
		LinearLayout title = new LinearLayout(mContext);
		title.setOrientation(LinearLayout.HORIZONTAL);
		title.setGravity(Gravity.CENTER_VERTICAL);

		ImageView btnPre = new ImageView(mContext);
		btnPre.setImageResource(R.drawable.calendar_left_unselected);
		btnPre.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showPreMonth(v);
			}
		});
		ImageView btnNext = new ImageView(mContext);
		btnNext.setImageResource(R.drawable.calendar_right_unselected);
		btnNext.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showNextMonth(v);
			}
		});
		tvMonthTitle = new TextView(mContext);
		tvMonthTitle.setGravity(Gravity.CENTER);
		tvMonthTitle.setTextColor(Color.BLACK);
		tvMonthTitle.setTextSize(18);

		title.addView(btnPre, new LinearLayout.LayoutParams(TITLE_HEIGHT, TITLE_HEIGHT));
		// Weight 1 lets the month title fill the space between the two fixed-size buttons.
		title.addView(tvMonthTitle, new LinearLayout.LayoutParams(0, TITLE_HEIGHT, 1.0f));
		title.addView(btnNext, new LinearLayout.LayoutParams(TITLE_HEIGHT, TITLE_HEIGHT));
		return title;
	}

	private View generateWeekHeader() {
		LinearLayout header = new LinearLayout(mContext);
		header.setOrientation(LinearLayout.HORIZONTAL);
		int cellWidth = mWidth / COLUMNS;
		for (int i = 0; i < COLUMNS; i++) {
			// DayStyle turns the column index into a weekday, given Monday as the first day.
			int iWeekDay = DayStyle.getWeekDay(i, iFirstDayOfWeek);
			// Saturday and Sunday get the holiday colors in the header.
			boolean bHoliday = iWeekDay == java.util.Calendar.SATURDAY || iWeekDay == java.util.Calendar.SUNDAY;
			TextView tv = new TextView(mContext);
			tv.setGravity(Gravity.CENTER);
			tv.setText(DayStyle.getWeekDayName(iWeekDay));
			tv.setTextColor(DayStyle.getColorTextHeader(bHoliday, iWeekDay));
			tv.setBackgroundColor(DayStyle.getColorFrameHeader(bHoliday));
			header.addView(tv, new LinearLayout.LayoutParams(cellWidth, HEADER_HEIGHT));
		}
		return header;
	}

	/** 按当前月和活动日期填充日期格 */
	public void initDayCell() {
		updateCalendar();
	}

	/** 选中日期，yyyy-MM-dd */
	public String getDateString() {
		// updateCalendar compares cells by this same DateUtil string.
		return DateUtil.date2YMDString(calSelected.getTime());
	}

	@Override
	public void chageCalendar(Calendar calendar) {
		// Replaces the held activity dates and redraws the marks for the current month.
		mActivityCalendar = calendar;
		updateCalendar();
	}

	public void setOnDwItemListner(OnDwItemClick listener) {
		onDwItemClick = listener;
	}

	public void setOnDwPreMonthClick(OnDwPreMonthClick listener) {
		onDwPreMonthClick = listener;
	}

	public void setOnDwNextMonthClick(OnDwNextMonthClick listener) {
		onDwNextMonthClick = listener;
	}

	private void showPreMonth(View view) {
		// The month wraps from 0 to 11 and moves the year back: month 0 of year Y becomes month 11
		// of year Y-1.
		iMonthViewCurrentMonth--;
		if (iMonthViewCurrentMonth < 0) {
			iMonthViewCurrentMonth = 11;
			iMonthViewCurrentYear--;
		}
		// The grid is redrawn before the listener is told, so the new month is already shown; the
		// listener gets the zero-based month.
		updateCalendar();
		if (onDwPreMonthClick != null) {
			onDwPreMonthClick.onClick(view, iMonthViewCurrentYear, iMonthViewCurrentMonth);
		}
	}

	private void showNextMonth(View view) {
		// Wraps from 11 to 0 and moves the year forward.
		iMonthViewCurrentMonth++;
		if (iMonthViewCurrentMonth > 11) {
			iMonthViewCurrentMonth = 0;
			iMonthViewCurrentYear++;
		}
		updateCalendar();
		if (onDwNextMonthClick != null) {
			onDwNextMonthClick.onClick(view, iMonthViewCurrentYear, iMonthViewCurrentMonth);
		}
	}

	/** 当前月视图的第一格：当月1日所在周的第一天 */
	private java.util.Calendar getCalendarStartDate() {
		// A cleared Calendar has no leftover time fields, so every date in the walk is at
		// midnight.
		java.util.Calendar cal = java.util.Calendar.getInstance();
		cal.clear();
		cal.set(iMonthViewCurrentYear, iMonthViewCurrentMonth, 1);
		// Days back from the 1st to the week's first day. If the 1st is a Sunday, 1 - 2 = -1
		// becomes 6, so the grid starts six days earlier on Monday; if the 1st is a Monday, the
		// offset is 0.
		int offset = cal.get(java.util.Calendar.DAY_OF_WEEK) - iFirstDayOfWeek;
		if (offset < 0) {
			offset += COLUMNS;
		}
		cal.add(java.util.Calendar.DAY_OF_MONTH, -offset);
		return cal;
	}

	private void updateCalendar() {
		if (tvMonthTitle != null) {
			tvMonthTitle.setText(iMonthViewCurrentYear + "年" + (iMonthViewCurrentMonth + 1) + "月");
		}
		// A null Calendar or null fields give empty sets, so no marks are drawn.
		Set<String> todoDates = parseDates(mActivityCalendar == null ? null : mActivityCalendar.getTodoDate());
		Set<String> unfinishDates = parseDates(mActivityCalendar == null ? null : mActivityCalendar.getUnfinishDate());
		Set<String> accompanyDates = parseDates(mActivityCalendar == null ? null : mActivityCalendar.getAccompanyDate());
		// calToday and calSelected must already have been set by initDateData.
		String today = DateUtil.date2YMDString(calToday.getTime());
		String selected = getDateString();

		java.util.Calendar cal = getCalendarStartDate();
		// Walks 42 consecutive days, one per cell; cells before and after the month get those
		// months' dates, and the displayed month is passed along with them.
		for (DateWidgetDayCell dayCell : days) {
			int iYear = cal.get(java.util.Calendar.YEAR);
			int iMonth = cal.get(java.util.Calendar.MONTH);
			int iDay = cal.get(java.util.Calendar.DAY_OF_MONTH);
			int iDayOfWeek = cal.get(java.util.Calendar.DAY_OF_WEEK);
			String date = DateUtil.date2YMDString(cal.getTime());
			boolean bHoliday = iDayOfWeek == java.util.Calendar.SATURDAY || iDayOfWeek == java.util.Calendar.SUNDAY;
			// Dates are compared as yyyy-MM-dd strings against the parsed sets, today and the
			// selection.
			dayCell.setData(iYear, iMonth, iDay, date.equals(today), bHoliday, todoDates.contains(date),
					unfinishDates.contains(date), accompanyDates.contains(date), iMonthViewCurrentMonth, iDayOfWeek);
			dayCell.setSelected(date.equals(selected));
			dayCell.invalidate();
			cal.add(java.util.Calendar.DAY_OF_MONTH, 1);
		}
	}

	/** 逗号分隔的日期串，每项取前 10 位 yyyy-MM-dd */
	private static Set<String> parseDates(String dates) {
		Set<String> set = new HashSet<String>();
		if (dates != null) {
			// Entries shorter than 10 chars are dropped, and an entry with a time after the date
			// keeps only its first 10 chars.
			for (String d : dates.split(",")) {
				d = d.trim();
				if (d.length() >= 10) {
					set.add(d.substring(0, 10));
				}
			}
		}
		return set;
	}

	private final DateWidgetDayCell.OnItemClick mOnDayCellClick = new DateWidgetDayCell.OnItemClick() {
		@Override
		public void OnClick(DateWidgetDayCell item) {
			// The tapped cell's date becomes the selection, then every cell is re-marked, so the
			// one cell with that date shows as selected.
			calSelected = item.getDate();
			String selected = getDateString();
			for (DateWidgetDayCell dayCell : days) {
				dayCell.setSelected(DateUtil.date2YMDString(dayCell.getDate().getTime()).equals(selected));
			}
			// The listener runs after the highlight has moved.
			if (onDwItemClick != null) {
				onDwItemClick.OnClick(item);
			}
		}
	};

	/** 在日期格上左右滑动切换月份：向右滑为上一月，向左滑为下一月 */
	private final DateWidgetDayCell.OnFling mOnDayCellFling = new DateWidgetDayCell.OnFling() {
		@Override
		public void OnUp(DateWidgetDayCell item) {
			// The cell itself is passed as the view to the month listeners.
			showPreMonth(item);
		}

		@Override
		public void onDown(DateWidgetDayCell item) {
			showNextMonth(item);
		}
	};
}
