/*
 * Shows the full details of one payment flow passed in the "params" extra: bank account, payer,
 * payer account, date, currency, trade amount, claim balance and description. Fields that are null
 * keep whatever text the layout gives them, and the back button closes the screen.
 */
package com.pingan.paecss.ui.activity.car;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.pingan.paecss.R;
import com.pingan.paecss.domain.model.base.serv.LiushuiListBean;
import com.pingan.paecss.ui.activity.GloabalActivity;

public class LiushuiItemDetailActivity extends GloabalActivity implements
		View.OnClickListener {

	private TextView mTvBankAccount;

	private TextView mTvPayer;

	private TextView mTvPayAccount;

	private TextView mTvDateAccount;

	private TextView mTvCurrency;

	private TextView mTvWaterAccount;

	private TextView mTvClaimAccount;

	private TextView mTvDigest;

	LiushuiListBean mLiushuiBean = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.liushui_item_detail);
		Button btnLeft = (Button) findViewById(R.id.left_btn);
		btnLeft.setOnClickListener(this);
		Intent mIntent = getIntent();

		TextView mTitleBarTextView = (TextView) findViewById(R.id.title_bar_text);
		mTitleBarTextView.setText("保费流水查询");

		// A missing or differently typed extra yields null here, in which case every label is left
		// as laid out.
		mLiushuiBean = (LiushuiListBean) mIntent.getSerializableExtra("params");

		mTvBankAccount = (TextView) findViewById(R.id.ls_textview_bankaccount);
		mTvPayer = (TextView) findViewById(R.id.ls_textview_payer);
		mTvPayAccount = (TextView) findViewById(R.id.ls_textview_payer_account);
		mTvDateAccount = (TextView) findViewById(R.id.ls_textview_date_account);
		mTvCurrency = (TextView) findViewById(R.id.ls_textview_currency);
		mTvWaterAccount = (TextView) findViewById(R.id.ls_textview_water_account);
		mTvClaimAccount = (TextView) findViewById(R.id.ls_textview_claim_account);
		mTvDigest = (TextView) findViewById(R.id.ls_textview_digest);
		if (mLiushuiBean != null) {
			// Each value is checked separately so a partly filled flow still shows the fields it
			// has.
			if (mLiushuiBean.getBankAccount() != null) {
				mTvBankAccount.setText(mLiushuiBean.getBankAccount());
			}
			if (mLiushuiBean.getClientName() != null) {
				mTvPayer.setText(mLiushuiBean.getClientName());
			}
			if (mLiushuiBean.getClientBankAccount() != null) {
				mTvPayAccount.setText(mLiushuiBean.getClientBankAccount());
			}
			if (mLiushuiBean.getGainDate() != null) {
				mTvDateAccount.setText(mLiushuiBean.getGainDate());
			}
			if (mLiushuiBean.getCurrencyCode() != null) {
				mTvCurrency.setText(mLiushuiBean.getCurrencyCode());
			}
			if (mLiushuiBean.getTradeAmount() != null) {
				mTvWaterAccount.setText(mLiushuiBean.getTradeAmount());
			}
			if (mLiushuiBean.getClaimBalance() != null) {
				mTvClaimAccount.setText(mLiushuiBean.getClaimBalance());
			}
			if (mLiushuiBean.getDescription() != null) {
				mTvDigest.setText(mLiushuiBean.getDescription());
			}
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
