package com.pingan.paecss.ui.activity.servic;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pingan.paecss.R;
import com.pingan.paecss.ui.activity.GloabalActivity;
import com.pingan.paecss.utils.StringUtils;

// 契约详情页面
public class BargainDetailActivity extends GloabalActivity implements View.OnClickListener {

	private ProgressBar mProgressBar;
	private Button btnLeft;
	private TextView tvTitle;
	private TextView performanceDateTitle;
	private TextView performanceDate;
	private TextView monthSalaryTitle;
	private TextView monthSalary;
	private TextView performanceOneTitle;
	private TextView performanceOne;
	private TextView performanceTwoTitle;
	private TextView performanceTwo;
	private TextView quarterBonus;
	private TextView quarterBonusTitle;
	private TextView allowance;
	private TextView allowanceTitle;
	private TextView ztSalaryTitle, sumSalaryTitle;
	private TextView ztSalary, sumSalary;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.claim_detail);
		initViewContent();
	}

	private void initViewContent() {
		btnLeft = (Button) findViewById(R.id.left_btn);
		btnLeft.setOnClickListener(this);
		mProgressBar = (ProgressBar) findViewById(R.id.progress);
		mProgressBar.setVisibility(View.GONE);
		tvTitle = (TextView) findViewById(R.id.title_bar_text);
		tvTitle.setText("契约详情");
		// Assumes the starting Intent carries extras. A value that StringUtils.isNull rejects is
		// shown as "暂无".
		String policyHoderName = getIntent().getExtras().getString(
				"policyHoderName");
		String policyNo = getIntent().getExtras().getString("policyNo");
		String insuredName = getIntent().getExtras().getString("insuredName");
		String planCode = getIntent().getExtras().getString("planCode");
		String assetAmt = getIntent().getExtras().getString("assetAmt");
		String policyDate = getIntent().getExtras().getString("policyDate");
		String currencyName = getIntent().getExtras().getString("currencyName");

		performanceDateTitle = (TextView) findViewById(R.id.tv_service_title1);
		performanceDateTitle
				.setText(getResources().getString(R.string.policyHoderName));
		monthSalaryTitle = (TextView) findViewById(R.id.tv_service_title2);
		monthSalaryTitle.setText(getResources().getString(R.string.policyNo));
		performanceOneTitle = (TextView) findViewById(R.id.tv_service_title3);
		performanceOneTitle
				.setText(getResources().getString(R.string.insuredName));
		performanceTwoTitle = (TextView) findViewById(R.id.tv_service_title4);
		performanceTwoTitle.setText(getResources()
				.getString(R.string.planCode));
		quarterBonusTitle = (TextView) findViewById(R.id.tv_service_title5);
		quarterBonusTitle.setText(getResources().getString(R.string.assetAmt));
		allowanceTitle = (TextView) findViewById(R.id.tv_service_title6);
		allowanceTitle
				.setText(getResources().getString(R.string.policyDate));

		// The layout has eight rows, but only six values are shown, so rows 7 and 8 are hidden,
		// titles and values alike.
		ztSalaryTitle = (TextView) findViewById(R.id.tv_service_title7);
		sumSalaryTitle = (TextView) findViewById(R.id.tv_service_title8);
		ztSalaryTitle.setVisibility(View.GONE);
		sumSalaryTitle.setVisibility(View.GONE);

		performanceDate = (TextView) findViewById(R.id.tv_oppty_name);
		monthSalary = (TextView) findViewById(R.id.tv_oppty_code);
		performanceOne = (TextView) findViewById(R.id.tv_customer_name);
		performanceTwo = (TextView) findViewById(R.id.tv_oppty_amount);
		quarterBonus = (TextView) findViewById(R.id.tv_sales_stage);
		allowance = (TextView) findViewById(R.id.tv_create_date);
		ztSalary = (TextView) findViewById(R.id.tv_revenue_category);
		sumSalary = (TextView) findViewById(R.id.tv_revenue_name);
		ztSalary.setVisibility(View.GONE);
		sumSalary.setVisibility(View.GONE);

		if (!StringUtils.isNull(policyHoderName)) {
			performanceDate.setText(policyHoderName);
		} else {
			performanceDate.setText("暂无");
		}

		if (!StringUtils.isNull(policyNo)) {
			monthSalary.setText(policyNo);
		} else {
			monthSalary.setText("暂无");
		}

		if (!StringUtils.isNull(insuredName)) {
			performanceOne.setText(insuredName);
		} else {
			performanceOne.setText("暂无");
		}
		if (!StringUtils.isNull(planCode)) {
			performanceTwo.setText(planCode);
		} else {
			performanceTwo.setText("暂无");
		}
		if (!StringUtils.isNull(assetAmt)) {
			// The currency goes in parentheses after the amount, for example "1000(CNY)".
			quarterBonus.setText(StringUtils.isNull(currencyName) ? assetAmt
					: assetAmt + "(" + currencyName + ")");
		} else {
			quarterBonus.setText("暂无");
		}
		if (!StringUtils.isNull(policyDate)) {
			allowance.setText(policyDate);
		} else {
			allowance.setText("暂无");
		}

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.left_btn:
			finish();
			break;
		default:
			break;
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back event of a press finishes the screen; auto-repeats are ignored. The
		// event still reaches the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
}
