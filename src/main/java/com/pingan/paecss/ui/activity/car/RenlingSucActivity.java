/*
 * Success screen opened after a claim returns "0000". The search button opens RenlingListActivity,
 * and the back button closes this screen.
 */
package com.pingan.paecss.ui.activity.car;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.pingan.paecss.R;
import com.pingan.paecss.ui.activity.GloabalActivity;

public class RenlingSucActivity extends GloabalActivity implements
		View.OnClickListener {
	Button btnLeft, btnRight;
	Button searchButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.renling_suc);

		btnLeft = (Button) findViewById(R.id.left_btn);
		searchButton = (Button) findViewById(R.id.btn_search);
		searchButton.setOnClickListener(this);
		btnLeft.setOnClickListener(this);

		((TextView) findViewById(R.id.title_bar_text)).setText("清单认领、转新");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_search:
			Intent mIntent = new Intent();
			// The new list screen reloads the claimed list in its own onCreate.
			mIntent.setClass(this, RenlingListActivity.class);
			startActivity(mIntent);
			break;
		case R.id.left_btn:
			finish();
			break;
		}
	}
}
