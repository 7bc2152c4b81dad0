package com.pingan.paecss.car;

import static com.pingan.paecss.Screens.*;
import static com.pingan.paecss.car.CarScreens.*;
import static org.junit.Assert.*;

import android.app.Activity;

import com.pingan.paecss.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** 续保跟踪 > 名单认领: the renewal list of the stand-in, claimed and converted to new. */
@RunWith(RobolectricTestRunner.class)
public class RenewalFollowTest {

	/** Each 认领 or 转新 takes only the rows ticked since the last one went through; a reload that finds none empties the list. */
	@Test
	public void twoRowsClaimedOneConvertedAndClaimedTabShowsThem() {
		Activity list = tile(tile(login("wangwu", "ww123456"), "续保跟踪"), "名单认领");
		waitFor(() -> text(list).contains("李先生"));
		tick(list, R.id.list_view, R.id.bf_checkbox, 0);
		tap(list, R.id.btn_renling);
		Activity claimed = waitNext(list);
		tap(claimed, R.id.btn_search);
		Activity claimedList = waitNext(claimed);
		waitFor(() -> text(claimedList).contains("钱先生 | ￥4200"));

		tick(list, R.id.list_view, R.id.bf_checkbox, 2);
		tap(list, R.id.btn_zhuanxin);
		Activity confirm = waitNext(list);
		tap(confirm, R.id.btn_ok);
		Activity converted = waitNext(confirm);
		assertTrue(text(converted).contains("转新成功"));
		tap(converted, R.id.left_btn);
		back(confirm, converted);
		back(list, confirm);

		tick(list, R.id.list_view, R.id.bf_checkbox, 1);
		tap(list, R.id.btn_renling);
		waitNext(list);
		check(list, R.id.rb_top_right);
		waitFor(() -> text(list).contains("孙女士"));
		assertTrue(text(list), text(list).contains("钱先生") && !text(list).contains("李先生"));
		check(list, R.id.rb_top_left);
		waitFor(() -> "没有查询到数据".equals(toast()));
		assertFalse(text(list), text(list).contains("孙女士"));
	}
}
