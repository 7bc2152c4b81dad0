/*
 * Shows the details of one claim report, passed in as a serialized ClaimNew under the "obj" extra.
 * onCreate inflates claim_detail and calls initViewContent. That method binds the views, hides the
 * refresh button and the revenue and title rows, and copies key fields out of the ClaimNew. It
 * then calls initUI to fill in the text. The insure type decides which rows remain: "AUTO" keeps
 * the vehicle, damage place and accident rows, and any other value keeps the report handler row.
 * The back button and the back key both finish the activity.
 */
package com.pingan.paecss.ui.activity.servic;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pingan.paecss.R;
import com.pingan.paecss.domain.model.base.Claim;
import com.pingan.paecss.domain.model.base.ClaimNew;
import com.pingan.paecss.ui.activity.GloabalActivity;
import com.pingan.paecss.utils.StringUtils;

import java.util.ArrayList;

/**
 * 报案详情页
 */

public class ReportResultDetailActivity extends GloabalActivity implements
		View.OnClickListener {
	private Context mContext;
	private TextView tvTitle;
	private ProgressBar mProgressBar;
	private TextView reportDayText;
	private TextView reportNoText;
	private TextView policyNoText;
	private TextView insuredNameText;
	private TextView insureTypeText;
	private TextView caseStatusText;
	private TextView paySumTextView;
	private TextView caseStatusTV; // 理赔状态
	private String reportNo;
	private String policyNo;
	private String insuredName;
	private String caseStatus;
	private String reportDate;
	private String claimId;
	private String single;
	private String reportStartDateSring;
	private String reportEndDateString;
	private String accidentBeginDateString;
	private String accidentEndDateString;
	private ArrayList<Claim> claimListData;
	private Button btnLeft;
	private ClaimNew mClaimNew;
	private int pos;
	private TextView tv_revenue_name;
	private TextView tv_revenue_category;
	private TextView tv_service_title7;
	private TextView tv_service_title8;
	private ArrayList<ClaimNew> claimNewListData;
	String insureType;
	private TextView reportHandlerTV;
	private TextView reportNameTV;
	private TextView report_mobileTV;// 报案人手机号
	private TextView vehiclecodeTV; // 车牌号码
	private TextView damageplaceTV; // 出险地点
	private TextView accidentnameTV; // 出险原因
	private LinearLayout vehiclecodeLayout; // 车牌号码
	private LinearLayout damageplaceLayout; // 出险地点
	private LinearLayout accidentnameLayout; // 出险原因
	private LinearLayout reportHandlerLayout;
	private LinearLayout addLayout;

	/**
	 * add_new_layout is made visible here and again in initViewContent when a ClaimNew is present,
	 * so it is visible whether or not data arrived.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.claim_detail);
		addLayout = (LinearLayout) findViewById(R.id.add_new_layout);
		addLayout.setVisibility(View.VISIBLE);
		initViewContent();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * 初始化数据和界面
	 */
	private void initViewContent() {
		mContext = this;
		btnLeft = (Button) findViewById(R.id.left_btn);
		btnLeft.setOnClickListener(this);

		Button btnRight = (Button) findViewById(R.id.right_btn);
		// The title bar's refresh button gets its icon and this activity as listener, but it is
		// hidden, so in practice onClick only receives the left button.
		btnRight.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.shuaxin_btn));
		btnRight.setVisibility(View.GONE);
		btnRight.setOnClickListener(this);

		tvTitle = (TextView) findViewById(R.id.title_bar_text);
		tvTitle.setText("详情");
		reportDayText = (TextView) findViewById(R.id.tv_oppty_name);
		reportNoText = (TextView) findViewById(R.id.tv_oppty_code);
		policyNoText = (TextView) findViewById(R.id.tv_customer_name);
		insuredNameText = (TextView) findViewById(R.id.tv_oppty_amount);
		insureTypeText = (TextView) findViewById(R.id.tv_sales_stage);
		caseStatusText = (TextView) findViewById(R.id.tv_create_date);
		paySumTextView = (TextView) findViewById(R.id.tv_paysum);
		reportHandlerTV = (TextView) findViewById(R.id.tv_reportHandler);
		vehiclecodeLayout = (LinearLayout) findViewById(R.id.layout_vehiclecode);
		damageplaceLayout = (LinearLayout) findViewById(R.id.layout_damageplace);
		accidentnameLayout = (LinearLayout) findViewById(R.id.layout_accidentname);
		reportHandlerLayout = (LinearLayout) findViewById(R.id.layout_reportHandler);

		reportNameTV = (TextView) findViewById(R.id.tv_reportname);
		report_mobileTV = (TextView) findViewById(R.id.tv_report_mobile);
		vehiclecodeTV = (TextView) findViewById(R.id.tv_vehiclecode);
		damageplaceTV = (TextView) findViewById(R.id.tv_damageplace);
		accidentnameTV = (TextView) findViewById(R.id.tv_accidentname);

		// These rows are part of the claim_detail layout but carry no data on this screen, so they
		// are hidden.
		tv_service_title7 = (TextView) findViewById(R.id.tv_service_title7);
		tv_service_title8 = (TextView) findViewById(R.id.tv_service_title8);
		tv_service_title7.setVisibility(View.GONE);
		tv_service_title8.setVisibility(View.GONE);
		tv_revenue_category = (TextView) findViewById(R.id.tv_revenue_category);
		tv_revenue_name = (TextView) findViewById(R.id.tv_revenue_name);
		tv_revenue_category.setVisibility(View.GONE);
		tv_revenue_name.setVisibility(View.GONE);

		mProgressBar = (ProgressBar) findViewById(R.id.progress);
		single = "Y";
		// Precondition: the "obj" extra should hold a ClaimNew. When it is missing, the copied
		// fields stay null, initUI shows the property-insurance label, and no other row gets claim
		// data.
		mClaimNew = (ClaimNew) getIntent().getSerializableExtra("obj");

		if (mClaimNew != null) {

			reportNo = mClaimNew.getReportId();
			policyNo = mClaimNew.getPolicyNo();
			insuredName = mClaimNew.getInsuredName();
			insureType = mClaimNew.getInsureType();
			reportDate = mClaimNew.getReportTime();
			caseStatus = mClaimNew.getCaseStatus();
			claimId = mClaimNew.getClaimId();
			addLayout.setVisibility(View.VISIBLE);

		}
		initUI();

	}

	private void initUI() {

		// The report number and insure type come from the fields copied in initViewContent, while
		// the rows below read mClaimNew directly.
		reportNoText.setText(reportNo);


		// Only the exact string "AUTO" counts as car insurance. A null, lowercase or any other
		// value takes the property branch, which hides the three vehicle-related rows and keeps
		// the report handler row.
		if (insureType != null && insureType.equals("AUTO")) {
			reportHandlerLayout.setVisibility(View.GONE);
			insureTypeText.setText("车险");
		} else {
			vehiclecodeLayout.setVisibility(View.GONE);
			damageplaceLayout.setVisibility(View.GONE);
			accidentnameLayout.setVisibility(View.GONE);
			insureTypeText.setText("财产险");
		}

		// Policy number, insured name and case status fall back to "暂无" when StringUtils.isNull
		// flags them. The optional rows further down keep the layout's own text instead.
		if (mClaimNew != null) {
			if (!StringUtils.isNull(mClaimNew.getPolicyNo()))
				policyNoText.setText(mClaimNew.getPolicyNo());
			else
				policyNoText.setText("暂无");

			if (!StringUtils.isNull(mClaimNew.getInsuredName()))
				insuredNameText.setText(mClaimNew.getInsuredName());
			else
				insuredNameText.setText("暂无");
			if (!StringUtils.isNull(mClaimNew.getCaseStatus())) {
				caseStatusText.setText(mClaimNew.getCaseStatus());
			} else {
				caseStatusText.setText("暂无");
			}
			// The report date falls back to the register time, so an entry that has only a
			// register time shows that time rather than "暂无".
			if (!StringUtils.isNull(mClaimNew.getReportTime()))
				reportDayText.setText(mClaimNew.getReportTime());
			else
				reportDayText.setText(mClaimNew.getRegisterTime());
			// The pay sum is set without a check; the list screen has already replaced a missing
			// pay sum with the end-case amount sum before passing the ClaimNew.
			paySumTextView.setText(mClaimNew.getPaySum());

			if (!StringUtils.isNull(mClaimNew.getReportHandler()))
				reportHandlerTV.setText(mClaimNew.getReportHandler());
			if (!StringUtils.isNull(mClaimNew.getReportName()))
				reportNameTV.setText(mClaimNew.getReportName());

			if (!StringUtils.isNull(mClaimNew.getReport_mobile()))
				report_mobileTV.setText(mClaimNew.getReport_mobile());

			if (!StringUtils.isNull(mClaimNew.getVehicleCode()))
				vehiclecodeTV.setText(mClaimNew.getVehicleCode());

			if (!StringUtils.isNull(mClaimNew.getDamagePlace()))
				damageplaceTV.setText(mClaimNew.getDamagePlace());

			if (!StringUtils.isNull(mClaimNew.getAccidentName()))
				accidentnameTV.setText(mClaimNew.getAccidentName());
		}

	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.left_btn:
			finish();
			break;
		default:
			break;
		}

	}

	/**
	 * A first back press (repeat count 0) finishes the activity; every key event, including
	 * held-key repeats, is still passed to the superclass handler.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

}
