/*
 * A detail screen fills six labelled rows from string extras of the launching Intent and hides the
 * remaining two rows of the claim_detail layout it uses. Row titles come from string resources.
 * Each value falls back to a placeholder text when StringUtils.isNull reports it as missing, and
 * the amount gets its currency name appended when one is given. The left title-bar button and the
 * Back key both close the screen.
 */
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

	/**
	 * Views are looked up once in initViewContent. The value view ids come from the layout and do
	 * not match the fields they show; each value pairs with its title by the numbered ids
	 * tv_service_title1 to tv_service_title6.
	 */
	private ProgressBar mProgressBar;
	private Button btnLeft;
	private TextView tvTitle;
	private TextView tvPolicyHolderNameTitle;
	private TextView tvPolicyHolderName;
	private TextView tvPolicyNoTitle;
	private TextView tvPolicyNo;
	private TextView tvInsuredNameTitle;
	private TextView tvInsuredName;
	private TextView tvPlanCodeTitle;
	private TextView tvPlanCode;
	private TextView tvAssetAmt;
	private TextView tvAssetAmtTitle;
	private TextView tvPolicyDate;
	private TextView tvPolicyDateTitle;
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
		// getExtras() is used without a null check, so this screen must be started with extras. A
		// missing key gives null from getString.
		String policyHoderName = getIntent().getExtras().getString(
				"policyHoderName");
		String policyNo = getIntent().getExtras().getString("policyNo");
		String insuredName = getIntent().getExtras().getString("insuredName");
		String planCode = getIntent().getExtras().getString("planCode");
		String assetAmt = getIntent().getExtras().getString("assetAmt");
		String policyDate = getIntent().getExtras().getString("policyDate");
		String currencyName = getIntent().getExtras().getString("currencyName");

		tvPolicyHolderNameTitle = (TextView) findViewById(R.id.tv_service_title1);
		tvPolicyHolderNameTitle
				.setText(getResources().getString(R.string.policyHoderName));
		tvPolicyNoTitle = (TextView) findViewById(R.id.tv_service_title2);
		tvPolicyNoTitle.setText(getResources().getString(R.string.policyNo));
		tvInsuredNameTitle = (TextView) findViewById(R.id.tv_service_title3);
		tvInsuredNameTitle
				.setText(getResources().getString(R.string.insuredName));
		tvPlanCodeTitle = (TextView) findViewById(R.id.tv_service_title4);
		tvPlanCodeTitle.setText(getResources()
				.getString(R.string.planCode));
		tvAssetAmtTitle = (TextView) findViewById(R.id.tv_service_title5);
		tvAssetAmtTitle.setText(getResources().getString(R.string.assetAmt));
		tvPolicyDateTitle = (TextView) findViewById(R.id.tv_service_title6);
		tvPolicyDateTitle
				.setText(getResources().getString(R.string.policyDate));

		// Rows 7 and 8 of the layout, both titles and values, are not used by this screen and are
		// hidden.
		ztSalaryTitle = (TextView) findViewById(R.id.tv_service_title7);
		sumSalaryTitle = (TextView) findViewById(R.id.tv_service_title8);
		ztSalaryTitle.setVisibility(View.GONE);
		sumSalaryTitle.setVisibility(View.GONE);

		tvPolicyHolderName = (TextView) findViewById(R.id.tv_oppty_name);
		tvPolicyNo = (TextView) findViewById(R.id.tv_oppty_code);
		tvInsuredName = (TextView) findViewById(R.id.tv_customer_name);
		tvPlanCode = (TextView) findViewById(R.id.tv_oppty_amount);
		tvAssetAmt = (TextView) findViewById(R.id.tv_sales_stage);
		tvPolicyDate = (TextView) findViewById(R.id.tv_create_date);
		ztSalary = (TextView) findViewById(R.id.tv_revenue_category);
		sumSalary = (TextView) findViewById(R.id.tv_revenue_name);
		ztSalary.setVisibility(View.GONE);
		sumSalary.setVisibility(View.GONE);

		if (!StringUtils.isNull(policyHoderName)) {
			tvPolicyHolderName.setText(policyHoderName);
		} else {
			tvPolicyHolderName.setText("暂无");
		}

		if (!StringUtils.isNull(policyNo)) {
			tvPolicyNo.setText(policyNo);
		} else {
			tvPolicyNo.setText("暂无");
		}

		if (!StringUtils.isNull(insuredName)) {
			tvInsuredName.setText(insuredName);
		} else {
			tvInsuredName.setText("暂无");
		}
		if (!StringUtils.isNull(planCode)) {
			tvPlanCode.setText(planCode);
		} else {
			tvPlanCode.setText("暂无");
		}
		// With a currency name, the amount reads amount(currency): for example, 1000 and C give
		// 1000(C). Without one, the bare amount is shown.
		if (!StringUtils.isNull(assetAmt)) {
			tvAssetAmt.setText(StringUtils.isNull(currencyName) ? assetAmt
					: assetAmt + "(" + currencyName + ")");
		} else {
			tvAssetAmt.setText("暂无");
		}
		if (!StringUtils.isNull(policyDate)) {
			tvPolicyDate.setText(policyDate);
		} else {
			tvPolicyDate.setText("暂无");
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
		// finish() runs on the first press of Back only, not on key repeats. The event is still
		// passed to the superclass afterwards.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
}
