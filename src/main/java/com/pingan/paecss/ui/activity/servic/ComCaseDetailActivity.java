/*
 * Shows the fields of a ComBean, passed in the "params" extra, as read-only text, with a back
 * button that closes the screen.
 */
package com.pingan.paecss.ui.activity.servic;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.pingan.paecss.R;
import com.pingan.paecss.domain.model.base.serv.ComBean;
import com.pingan.paecss.ui.activity.GloabalActivity;

public class ComCaseDetailActivity extends GloabalActivity implements View.OnClickListener {
	
	TextView clientNameTV,
			polnoTV, 
			undwerDateTV,
			effDateTV,
			matuDateTV,
			planCodeTV,
			premTotalTV,
			paidTotalTV,
			paidRateTV,
			insnoTotalTV,
			docunoTotalTV;
	/**
	 * Must be present in the intent, because initUI reads every field from it without a null
	 * check.
	 */
	ComBean mComBean ; 
	Button leftBrn;
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.com_detail_layout);
		((TextView)findViewById(R.id.title_bar_text)).setText("单位赔付详情");
		leftBrn = (Button)findViewById(R.id.left_btn);
		leftBrn.setOnClickListener(this);
		mComBean = (ComBean) getIntent().getSerializableExtra("params");
		initUI();

	}
	
	private void initUI(){
		clientNameTV = (TextView)findViewById(R.id.com_clientName);
		polnoTV = (TextView)findViewById(R.id.com_polno);
		undwerDateTV = (TextView)findViewById(R.id.com_undwer_date);
		effDateTV = (TextView)findViewById(R.id.com_eff_date);
		matuDateTV = (TextView)findViewById(R.id.com_matu_date);
		planCodeTV = (TextView)findViewById(R.id.com_plan_code);
		premTotalTV = (TextView)findViewById(R.id.com_prem_total);
		paidTotalTV = (TextView)findViewById(R.id.li_paid_total);
		paidRateTV = (TextView)findViewById(R.id.li_paid_rate);
		insnoTotalTV = (TextView)findViewById(R.id.li_insno_total);
		docunoTotalTV = (TextView)findViewById(R.id.li_docuno_total);
		
		clientNameTV.setText(mComBean.getClientName());
		polnoTV.setText(mComBean.getPolno());
		undwerDateTV.setText(mComBean.getUndwerDate());
		effDateTV.setText(mComBean.getEffDate());
		matuDateTV.setText(mComBean.getMatuDate());
		planCodeTV.setText(mComBean.getPlanCode());
		// Each numeric-looking value is turned into a string and trimmed, so these getters must
		// return non-null values.
		premTotalTV.setText(mComBean.getPremTotal().toString().trim());
		paidTotalTV.setText(mComBean.getPaidTotal().toString().trim());
		
		// The paid rate gets a "%" suffix only when it is non-empty, e.g. "12.5" shows as "12.5%";
		// an empty value leaves the layout's default text.
		String payRate = mComBean.getPaidRate().toString().trim();
		if(payRate != null & !payRate.equals(""))
			paidRateTV.setText(payRate + "%");
		insnoTotalTV.setText(mComBean.getInsnoTotal().toString().trim());
		docunoTotalTV.setText(mComBean.getDocunoTotal().toString().trim());
	}

	/**
	 * Only the left button is handled; it closes the screen.
	 */
	public void onClick(View arg0) {
		switch (arg0.getId()){
			case R.id.left_btn:
			this.finish();
			break;
		}
		
	}
}
