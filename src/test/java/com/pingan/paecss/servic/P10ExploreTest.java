package com.pingan.paecss.servic;

import static com.pingan.paecss.Screens.*;
import static com.pingan.paecss.servic.Part2Steps.*;

import android.app.Activity;

import com.pingan.paecss.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class P10ExploreTest {

	@Test
	public void baoquan() {
		Activity f = service("保全追踪");
		System.out.println("BQ " + text(f));
		tap(f, R.id.btn_pro_start); date(2024, 1, 1);
		tap(f, R.id.btn_pro_end); date(2024, 12, 31);
		tap(f, R.id.right_btn);
		System.out.println("toast " + toast());
		Activity l = next(f);
		System.out.println("LIST " + text(l));
		Activity d = open(l, "AS01");
		System.out.println("DETAIL " + text(d));
		check(f, R.id.rb_top_right);
		tap(f, R.id.btn_sc_start); date(2024, 1, 1);
		tap(f, R.id.btn_sc_end); date(2024, 12, 31);
		tap(f, R.id.right_btn);
		l = next(f);
		System.out.println("LIST2 " + text(l));
		d = open(l, "L5001");
		System.out.println("DETAIL2 " + text(d));
	}
}
