/*
 * Shows the details of one quotation record, an SJBean passed under the "params" extra. onCreate
 * sets the title, wires the back button and reads the bean, then initUI copies its fields into the
 * sj_detail_layout text views. The document type label is the one value that is derived rather
 * than copied, and the left button finishes the activity.
 */
package com.pingan.paecss.ui.activity.servic;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.pingan.paecss.R;
import com.pingan.paecss.domain.model.base.serv.SJBean;
import com.pingan.paecss.ui.activity.GloabalActivity;

public class SJDetailActivity extends GloabalActivity implements View.OnClickListener{

	TextView mTextview;
	Button  leftBrn;
	SJBean  mSJBean;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sj_detail_layout);
		TextView tv = (TextView) findViewById(R.id.title_bar_text);
		tv.setText("商机询价详情");
		leftBrn=(Button) findViewById(R.id.left_btn);
		leftBrn.setOnClickListener(this);
		// initUI uses mSJBean right away, so the starting intent must carry an SJBean under
		// "params".
		mSJBean  = (SJBean) getIntent().getSerializableExtra("params");
		initUI();
	}
	
	private void initUI() {
		TextView vstate=(TextView) findViewById(R.id.tv_sd_state);
		vstate.setText(mSJBean.getStatusName());
		TextView vsdxunnum=(TextView) findViewById(R.id.tv_sd_xun_num);
		vsdxunnum.setText(mSJBean.getQuotationId());
		TextView  vsdsjnum=(TextView)findViewById(R.id.tv_sd_sj_num);
		vsdsjnum.setText(mSJBean.getOptyId());
		TextView vsdsjname= (TextView) findViewById(R.id.tv_sd_sj_name);
		vsdsjname.setText(mSJBean.getOptyName());
		
		TextView vsdsjcus= (TextView) findViewById(R.id.tv_sd_sj_cus);
		vsdsjcus.setText(mSJBean.getAccountName());
		TextView vsdpname= (TextView) findViewById(R.id.tv_sd_p_name);
		vsdpname.setText(mSJBean.getPrProductName());
		TextView vsdptype= (TextView) findViewById(R.id.tv_sd_p_type);
		vsdptype.setText(mSJBean.getPrProductType());
		
		String source=mSJBean.getSource();
		String opStatus=mSJBean.getQuotationStatus();
		
		// The source check comes first: a record with source "PCQS" and status "QS1" gets
		// "组合报价系统计划书号", not "暂存单". Only when neither check matches is the record labelled "询价单".
		if(source!=null&&source.equals("PCQS")){
			TextView vsdbtype= (TextView) findViewById(R.id.tv_sd_b_type);
			vsdbtype.setText("组合报价系统计划书号");
		}else if(opStatus!=null&&opStatus.equals("QS1")){
			TextView vsdbtype= (TextView) findViewById(R.id.tv_sd_b_type);
			vsdbtype.setText("暂存单");
		}else{
			TextView vsdbtype= (TextView) findViewById(R.id.tv_sd_b_type);
			vsdbtype.setText("询价单");
		}
		
		TextView vsdxundate= (TextView) findViewById(R.id.tv_sd_xun_date);
		vsdxundate.setText(mSJBean.getApplyDate());
		
		TextView vsdvdate= (TextView) findViewById(R.id.tv_sd_v_date);
		vsdvdate.setText(mSJBean.getEffDate());
		
		TextView vsdperson= (TextView) findViewById(R.id.tv_sd_person);
		// The agent and operator rows show user ids as stored in the bean, not display names.
		vsdperson.setText(mSJBean.getAgentUserId());
		
		TextView vsdoper= (TextView) findViewById(R.id.tv_sd_oper);
		vsdoper.setText(mSJBean.getOperationUserId());
		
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
