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
	
	
	BSearchBean mBProgressBean = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bq_sc_detail);
		Button btnLeft = (Button) this.findViewById(R.id.left_btn);
		btnLeft.setOnClickListener(this);
		Intent mIntent = this.getIntent();// 得到intent
		TextView mTitleTV = (TextView) this.findViewById(R.id.title_bar_text);
		mTitleTV.setText("保全详情");
		mBProgressBean = (BSearchBean) mIntent.getSerializableExtra("params");
		entnoTV = (TextView) this.findViewById(R.id.sc_entno);
		POLNO_TV = (TextView) this.findViewById(R.id.sc_polno);
		posnameTV = (TextView) this.findViewById(R.id.sc_posname);
		postxtTV = (TextView) this.findViewById(R.id.sc_postxt);
		procdateTV = (TextView) this.findViewById(R.id.sc_procdate);
		if (mBProgressBean != null) {
			// Every getter must return non-null, because toString is called on each one before
			// trimming.
			entnoTV.setText(mBProgressBean.getEntno().toString().trim());
			POLNO_TV.setText(mBProgressBean.getPolno().toString().trim());
			posnameTV.setText(mBProgressBean.getPosname().toString().trim());
			postxtTV.setText(mBProgressBean.getPostxt().toString().trim());
			procdateTV.setText(mBProgressBean.getProcdate().toString().trim());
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
