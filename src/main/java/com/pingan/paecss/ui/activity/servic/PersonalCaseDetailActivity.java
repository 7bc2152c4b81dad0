/*
 * Shows one PersonalBean, received as the "params" extra, in labelled text fields and closes on
 * the back button; onCreate reads the bean before initUI binds every field from it.
 */
package com.pingan.paecss.ui.activity.servic;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.pingan.paecss.R;
import com.pingan.paecss.domain.model.base.serv.PersonalBean;
import com.pingan.paecss.ui.activity.GloabalActivity;

public class PersonalCaseDetailActivity extends GloabalActivity implements View.OnClickListener {
	TextView caseNumTV;
	TextView baodanNumTV;
	TextView caseResultTV;
	TextView perNameTV;
	TextView perCardNumTV;
	TextView caseTimeTV;
	TextView doTimeTV;
	TextView finishTimeTV;
	TextView giveTimeTV;
	TextView giveCountTV;
	TextView disTV;
	PersonalBean mPersonalBean;
	Button leftBrn;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.pc_detail_layout);
		((TextView) findViewById(R.id.title_bar_text)).setText("个人案件详情");
		leftBrn = (Button) findViewById(R.id.left_btn);
		leftBrn.setOnClickListener(this);
		// This is the PersonalBean that PersonalCaseActivity puts under "params" when a row is
		// tapped; initUI reads it, so it must be set first.
		mPersonalBean = (PersonalBean) getIntent().getSerializableExtra("params");
		initUI();
	}
	/**
	 * Looks up each field view and copies one bean property into it: case and policy numbers,
	 * result, client, the dates, amount and description.
	 */
	private void initUI() {
		caseNumTV=(TextView) findViewById(R.id.tv_case_num);
		baodanNumTV=(TextView) findViewById(R.id.tv_baodan_num);
		caseResultTV=(TextView) findViewById(R.id.tv_case_result);
		perNameTV=(TextView) findViewById(R.id.tv_per_name);
		perCardNumTV=(TextView) findViewById(R.id.tv_per_card_num);
		caseTimeTV=(TextView) findViewById(R.id.tv_case_time);
		doTimeTV=(TextView) findViewById(R.id.tv_do_time);
		finishTimeTV=(TextView) findViewById(R.id.tv_finish_time);
		giveTimeTV=(TextView) findViewById(R.id.tv_give_time);
		giveCountTV=(TextView) findViewById(R.id.tv_give_count);
		disTV=(TextView) findViewById(R.id.tv_dis);
		
		caseNumTV.setText(mPersonalBean.getDocuno());
		baodanNumTV.setText(mPersonalBean.getPolno());
		caseResultTV.setText(mPersonalBean.getExamResult());
		perNameTV.setText(mPersonalBean.getClientName());
		perCardNumTV.setText(mPersonalBean.getIdno());
		caseTimeTV.setText(mPersonalBean.getDocuDate());
		doTimeTV.setText(mPersonalBean.getAcptDate());
		finishTimeTV.setText(mPersonalBean.getEndDate());
		giveTimeTV.setText(mPersonalBean.getPaidDate());
		// The paid amount is turned into text with toString and trimmed, unlike the other
		// properties, which are set directly.
		giveCountTV.setText(mPersonalBean.getPaidAmt().toString().trim());
		disTV.setText(mPersonalBean.getEntTxt());		
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_btn:
			finish();
			break;
	
		default:
			break;
		}
	}

}
