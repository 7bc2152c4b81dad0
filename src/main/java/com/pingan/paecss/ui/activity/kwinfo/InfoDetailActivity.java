/*
 * Shows a swipeable run of knowledge-detail pages, built from the id list, starting position and
 * caller name passed in the launching intent. A `FragmentStatePagerAdapter` creates one
 * `InfoDetailFragment` per id, and `onPageSelected` keeps `index` and the "current/total" counter
 * in step with the visible page. When the user changes the rating bar, the star value is sent
 * through `BaseTask` as a grade for the id at `index`. `doProcessData` then toasts success only
 * when the service returns "success".
 */
package com.pingan.paecss.ui.activity.kwinfo;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.TextView;

import com.pingan.paecss.R;
import com.pingan.paecss.domain.http.service.KwInfoService;
import com.pingan.paecss.ui.activity.GloabalActivity;
import com.pingan.paecss.utils.AndroidUtils;
import com.pingan.paecss.utils.BaseTask;
import com.pingan.paecss.utils.Logs;
import com.pingan.paecss.utils.StringUtils;

import java.util.ArrayList;

/**
 * 知识详情
 * 
 */
public class InfoDetailActivity extends GloabalActivity implements View.OnClickListener, BaseTask.OnDataConnectionListener,
		RatingBar.OnRatingBarChangeListener {
	/**
	 * The favorite request makes no service call; `doDataConnection` simply returns true for it.
	 * It is reached only from `right_btn`, which is hidden.
	 */
	private static final int CONNECTION_TYPE_ADD_FAVORITE = 1;// 收藏
	private static final int CONNECTION_TYPE_GET_INFO_IDS = 2;
	private static final int CONNECTION_TYPE_GRADE = 3;// 评分
	private BaseTask mBaseTask;
	private ViewPager vpInfoDetail;
	/**
	 * Ids from the caller's `infoIds` extra, indexed by pager position.
	 */
	private ArrayList<CharSequence> infoIds;
	/**
	 * `infoStar` holds the latest user rating as text and is read by the grade request.
	 */
	private String infoId, infoStar;
	private Button btnLeft, btnRight;
	private TextView tvTitle, tvPageInfo;
	private int currentPage, totalPage;
	private String fromActivity;
	InfoDetailPagerAdapter vpAdapter;
	private int infoType;// 0 产品知识 1 风险识别知识
	private RatingBar ratingBar;
	/**
	 * `position` is the starting page from the intent. `index` tracks the visible page and selects
	 * the id that gets graded.
	 */
	private int index, position;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.info_detail);
		mBaseTask = new BaseTask();
		mBaseTask.setDataListener(this);
		initContentView();
	}

	private void initContentView() {
		ratingBar = (RatingBar) findViewById(R.id.ratingBar);
		ratingBar.setOnRatingBarChangeListener(this);
		btnLeft = (Button) findViewById(R.id.left_btn);
		btnRight = (Button) findViewById(R.id.right_btn);
		btnLeft.setOnClickListener(this);
		btnRight.setVisibility(Button.INVISIBLE);
		tvTitle = (TextView) findViewById(R.id.title_bar_text);
		tvTitle.setText("详情");
		tvPageInfo = (TextView) findViewById(R.id.tv_page_info);
		infoId = getIntent().getStringExtra("infoId");
		position = getIntent().getIntExtra("pos", 0);
		// Starting `index` at the opening page lets a rating given before any swipe grade the
		// right item.
		index = this.position;
		Logs.v("infoId:" + infoId + " pos:" + position);
		fromActivity = getIntent().getStringExtra("from");
		// `infoType` is 0 (product) only when "from" ends with `ProductKnowlegeListActivity`'s
		// class name. A missing or different caller gives 1 (risk), so a null "from" shows the
		// risk title.
		if (StringUtils.isNull(fromActivity) || !fromActivity.endsWith(ProductKnowlegeListActivity.class.getName())) {
			infoType = 1;
			tvTitle.setText("风险知识详情");
		} else {
			infoType = 0;
			tvTitle.setText("产品知识详情");
		}
		vpInfoDetail = (ViewPager) findViewById(R.id.view_pager);
		// The extra must be present, because `size()` is called on it right away.
		infoIds = getIntent().getCharSequenceArrayListExtra("infoIds");
		Logs.v("infoids:" + infoIds.size());
		totalPage = infoIds.size();
		vpAdapter = new InfoDetailPagerAdapter(getSupportFragmentManager(), totalPage);
		vpInfoDetail.setAdapter(vpAdapter);
		vpInfoDetail.setPageMargin((int) getResources().getDimension(R.dimen.info_detail_pager_margin));
		// Page numbers are 1-based for display. For example, pos 2 with 5 ids shows "3/5".
		currentPage = position + 1;
		if (infoIds.size() > 0) {
			vpInfoDetail.setCurrentItem(position);
		}
		tvPageInfo.setText(currentPage + "/" + totalPage);
		vpInfoDetail.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageSelected(int arg0) {
				// Resetting the rating to 0 in code reports `fromUser` as false, so it sends no
				// grade request.
				index = arg0;
				currentPage = arg0 + 1;
				tvPageInfo.setText(currentPage + "/" + totalPage);
				ratingBar.setRating(0);
			}

		});
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_btn:
			finish();
			break;
		case R.id.right_btn:
			mBaseTask.connection(CONNECTION_TYPE_ADD_FAVORITE);
			break;
		default:
			break;
		}
	}

	@Override
	public Object doDataConnection(int type, Object... values) throws Exception {
		Object obj = null;
		switch (type) {
		case CONNECTION_TYPE_ADD_FAVORITE:
			obj = true;
			break;
		case CONNECTION_TYPE_GRADE:
			// Uses `index` as it stands when the request runs, so a swipe made after rating could
			// change which id is graded.
			obj = new KwInfoService().gradeRisk(getInfoIdByPosition(index), infoStar);
			break;
		default:
			break;
		}
		return obj;
	}

	@Override
	public void doProcessData(int type, Object value) {
		// A grade result of "success" toasts success. Any other string toasts failure, and a null
		// value shows nothing.
		switch (type) {
		case CONNECTION_TYPE_ADD_FAVORITE:
			if (value != null) {
				AndroidUtils.Toast(this, "收藏成功");
			}
			break;
		case CONNECTION_TYPE_GRADE:
			if (value != null) {
				String result = (String) value;
				if ("success".equals(result)) {
					AndroidUtils.Toast(this, "评星成功");
				} else {
					AndroidUtils.Toast(this, "评星失败");
				}
			}
			break;
		default:
			break;
		}

	}

	@Override
	public void doProcessError(int type, Exception exception) {
		// Shows the exception's message only when `StringUtils.isNull` rejects it; otherwise the
		// error passes silently.
		if (!StringUtils.isNull(exception.getMessage())) {
			AndroidUtils.Toast(this, exception.getMessage());
		}
	}

	private class InfoDetailPagerAdapter extends FragmentStatePagerAdapter {

		/**
		 * Fixed when the adapter is built, so later changes to `infoIds` do not change the page
		 * count.
		 */
		private final int mSize;

		public InfoDetailPagerAdapter(FragmentManager fm, int size) {
			super(fm);
			mSize = size;
		}

		@Override
		public int getCount() {
			return mSize;
		}

		@Override
		public Fragment getItem(int position) {
			Logs.v("pos:" + position);
			return InfoDetailFragment.newInstance(getInfoIdByPosition(position), infoType);

		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Cancels the fragment's pending work before the state adapter removes it. The cast
			// holds because `getItem` only creates `InfoDetailFragment`s.
			InfoDetailFragment fragment = (InfoDetailFragment) object;
			fragment.cancelWork();
			super.destroyItem(container, position, object);
		}

	}

	/**
	 * 根据position获取详情id
	 * 
	 * @param position
	 * @return
	 */
	private String getInfoIdByPosition(int position) {
		// Returns the trimmed id, or "" when `StringUtils.isNull` accepts the entry. The position
		// must lie within `infoIds`.
		String infoId = "";
		if (!StringUtils.isNull(infoIds.get(position))) {
			Logs.v(infoIds.get(position).toString().trim());
			infoId = infoIds.get(position).toString().trim();
		}
		return infoId;
	}

	@Override
	public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
		// Only user-made changes submit a grade. A rating of 3.5f, for example, is sent as "3.5".
		if (fromUser) {
			infoStar = String.valueOf(rating);
			mBaseTask.connection(CONNECTION_TYPE_GRADE);
		}
	}
}
