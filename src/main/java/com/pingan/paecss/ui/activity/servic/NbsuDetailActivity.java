/*
 * Shows the fields of one record passed in the "params" extra, as a detail view with a back
 * button. query_type decides the title and whether the extra is read as an NBSBean or an NBSUBean;
 * both fill the same text views. initUI must run before onCreate fills the views.
 */
package com.pingan.paecss.ui.activity.servic;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pingan.paecss.R;
import com.pingan.paecss.domain.model.base.serv.NBSBean;
import com.pingan.paecss.domain.model.base.serv.NBSUBean;
import com.pingan.paecss.ui.activity.GloabalActivity;

public class NbsuDetailActivity extends GloabalActivity implements View.OnClickListener{
	private static final int DATA_CONNECTION_SEARCH = 1;

	private Button leftBtn;

	// 条形码  
	private TextView tiao_tv;
	// 投保人
	private TextView name_tv;

	private TextView time_tv;
	private TextView date_tv;
	private TextView need_tv;
	private TextView state_tv;
	// 保险编号
	private TextView polnoTV;

	/**
	 * Only one of mNbsBean and mNbsuBean is set, depending on query_type.
	 */
	NBSBean mNbsBean;
	
	private LinearLayout yewuLayout;
	
	TextView firstOPTV;
	private TextView agentOPTV;
	
	private ProgressBar mProgressBar;

	NBSUBean mNbsuBean;
	
	String mNo;
	
	String query_type;
	TextView titleTV;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.nbsu_detail);
		// The views are bound first because the setText calls below need them.
		initUI();
		Intent mIntent = getIntent();
		query_type = mIntent.getStringExtra("query_type");
		titleTV = (TextView) findViewById(R.id.title_bar_text);
		// query_type must be present because equals is called on it. Any value other than "nbs"
		// casts params to NBSUBean, so the sender must put that type.
		if (query_type.equals("nbs")) {
			titleTV.setText("契约进度NBS详情");
			mNbsBean = (NBSBean) mIntent.getSerializableExtra("params");
			tiao_tv.setText(mNbsBean.getBARCODE());//条形码
			name_tv.setText(mNbsBean.getAPPLICANTNAME());//投保人姓名
			time_tv.setText(mNbsBean.getFLAG());
			date_tv.setText(mNbsBean.getFULLNAME());
			need_tv.setText(mNbsBean.getTOTALPREMIUM());//保费
			state_tv.setText(mNbsBean.getPOLICYAPPLICATIONNO());//投保单号
			polnoTV.setText(mNbsBean.getPOLICYNO());//保单号
		} else {
			titleTV.setText("契约进度NBU详情");
			mNbsuBean = (NBSUBean) mIntent.getSerializableExtra("params");
			tiao_tv.setText(mNbsuBean.getBARCODE());//条形码
			name_tv.setText(mNbsuBean.getAPPLICANTNAME());//投保人姓名
			time_tv.setText(mNbsuBean.getFLAG());
			date_tv.setText(mNbsuBean.getFULLNAME());
			need_tv.setText(mNbsuBean.getTOTALPREMIUM());//保费
			state_tv.setText(mNbsuBean.getPOLICYAPPLICATIONNO());//投保单号
			polnoTV.setText(mNbsuBean.getPOLICYNO());//保单号
		}
	}

	/**
	 * 初始化控件
	 */
	private void initUI() {
		
		yewuLayout = (LinearLayout)findViewById(R.id.yewu_op_layout);
		tiao_tv = (TextView) findViewById(R.id.item_tiao_tv);
		name_tv = (TextView) findViewById(R.id.item_tou_name_tv);
		time_tv = (TextView) findViewById(R.id.item_time_tv);
		date_tv = (TextView) findViewById(R.id.item_date_tv);
		need_tv = (TextView) findViewById(R.id.item_need_tv);
		state_tv = (TextView) findViewById(R.id.item_state_tv);
		polnoTV = (TextView) findViewById(R.id.item_polno_tv);
		leftBtn = (Button) findViewById(R.id.left_btn);
		leftBtn.setOnClickListener(this);
	}

	/**
	 * The left button is the only listener, and it closes the screen.
	 */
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
