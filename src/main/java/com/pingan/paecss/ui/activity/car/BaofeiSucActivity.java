/*
 * Success screen that reports result code 20 to the activity that started it and then closes,
 * whether the user presses the left title-bar button or the back key.
 */
package com.pingan.paecss.ui.activity.car;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.pingan.paecss.R;
import com.pingan.paecss.ui.activity.GloabalActivity;

public class BaofeiSucActivity extends GloabalActivity implements View.OnClickListener{

	private TextView baofeiNumTV;
	Button btnLeft,btnRight;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.baofei_suc);
		
		btnLeft = (Button)findViewById(R.id.left_btn);

		baofeiNumTV = (TextView) findViewById(R.id.suc_num_tv);
		getIntent().getStringExtra("code");
		btnLeft.setOnClickListener(this);
		 ((TextView)findViewById(R.id.title_bar_text)).setText("信息确认");
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_btn:
			Intent data = new Intent(); 
			setResult(20, data);
			finish();
			break;
		default:
			break;
		}
	}
	/**
	 * Back is consumed here, so the caller gets 20 instead of the canceled result that finishing
	 * without setResult would give. Other keys go to the superclass.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent data = new Intent(); 
			setResult(20, data);
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
