/*
 * Shows the five fields of one search result, received as the "params" extra from the search list
 * screen, and closes when the left title-bar button is pressed.
 */
package com.pingan.paecss.ui.activity.servic;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.pingan.paecss.R;
import com.pingan.paecss.domain.model.base.serv.BSearchBean;
import com.pingan.paecss.ui.activity.GloabalActivity;

/**
 *  保全详情
 */
public class BQSDetailActivity extends GloabalActivity implements
		View.OnClickListener{

	private TextView entnoTV;
	private TextView POLNO_TV;
	private TextView posnameTV;
	private TextView postxtTV;
	private TextView procdateTV;
	
	
	/**
	 * Set once in onCreate from the Intent extra and only used to fill the text views.
	 */
	BSearchBean mBSearchBean = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bq_sc_detail);
		Button btnLeft = (Button) this.findViewById(R.id.left_btn);
		btnLeft.setOnClickListener(this);
		Intent mIntent = this.getIntent();// 得到intent
		TextView mTitleTV = (TextView) this.findViewById(R.id.title_bar_text);
		mTitleTV.setText("保全详情");
		mBSearchBean = (BSearchBean) mIntent.getSerializableExtra("params");
		entnoTV = (TextView) this.findViewById(R.id.sc_entno);
		POLNO_TV = (TextView) this.findViewById(R.id.sc_polno);
		posnameTV = (TextView) this.findViewById(R.id.sc_posname);
		postxtTV = (TextView) this.findViewById(R.id.sc_postxt);
		procdateTV = (TextView) this.findViewById(R.id.sc_procdate);
		// The views are filled only when the extra is present; otherwise they keep their layout
		// text. Each value is trimmed of surrounding whitespace before display.
		if (mBSearchBean != null) {
			entnoTV.setText(mBSearchBean.getEntno().toString().trim());
			POLNO_TV.setText(mBSearchBean.getPolno().toString().trim());
			posnameTV.setText(mBSearchBean.getPosname().toString().trim());
			postxtTV.setText(mBSearchBean.getPostxt().toString().trim());
			procdateTV.setText(mBSearchBean.getProcdate().toString().trim());
		}

	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_btn:
			finish();
			break;
		}

	}

}
