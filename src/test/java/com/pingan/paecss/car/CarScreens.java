package com.pingan.paecss.car;

import static com.pingan.paecss.Screens.*;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ListView;

import com.pingan.paecss.R;
import com.pingan.paecss.ui.widget.pulltorefresh.PullToRefreshListView;

import java.time.LocalDate;

/** Test support for the car and claim screens: grid tiles, list rows with check boxes, tabs, dates. */
final class CarScreens {

	/** Taps the grid tile with the given name and returns the screen it opens. */
	static Activity tile(Activity a, String name) {
		tapRow((AdapterView<?>) a.findViewById(R.id.gridView), name);
		return waitNext(a);
	}

	static ListView list(Activity a, int id) {
		View v = a.findViewById(id);
		return v instanceof ListView ? (ListView) v : ((PullToRefreshListView) v).getRefreshableView();
	}

	/** Ticks the check boxes of the given rows of a list. */
	static void tick(Activity a, int id, int box, int... rows) {
		ListView lv = list(a, id);
		waitFor(() -> lv.getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount() > rows[rows.length - 1]);
		for (int r : rows) {
			lv.getChildAt(r + lv.getHeaderViewsCount() - lv.getFirstVisiblePosition()).findViewById(box).performClick();
		}
		settle();
	}

	/** Taps a row of a list and returns the screen it opens. */
	static Activity row(Activity a, int id, int row) {
		ListView lv = list(a, id);
		waitFor(() -> lv.getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount() > row);
		int p = row + lv.getHeaderViewsCount();
		lv.performItemClick(lv.getChildAt(p - lv.getFirstVisiblePosition()), p, p);
		return waitNext(a);
	}

	/** Checks a radio button (a tab). */
	static void check(Activity a, int id) {
		((CompoundButton) a.findViewById(id)).performClick();
		settle();
	}

	/** Sets the date picker on top to a yyyy-MM-dd date. */
	static void day(String ymd) {
		LocalDate d = LocalDate.parse(ymd);
		date(d.getYear(), d.getMonthValue(), d.getDayOfMonth());
	}
}
