/*
 * Shows one Deliver record, passed in the launching Intent, as read-only text. onCreate inflates
 * the layout and runs initView before initData, because initData writes into the text views that
 * initView finds. Only the left title-bar button acts, and it closes the screen.
 */
package com.pingan.paecss.ui.activity.servic;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.pingan.paecss.R;
import com.pingan.paecss.domain.model.base.serv.deliverbill.Deliver;
import com.pingan.paecss.ui.activity.GloabalActivity;

/**
 * @Description 受理跟踪详情
 */
public class DeliverTraceDetailActivity extends GloabalActivity implements
		View.OnClickListener {

	private Button btnLeft;
	private Button btnRight;
	private TextView tvBusinessType;
	private TextView tvBarcode;
	private TextView tvCodeType;
	private TextView tvLinkName;
	private TextView tvStatus;
	private TextView tvDeliverNo;
	private TextView tvPayPeople;
	private TextView tvDealPeople;
	private TextView tvReceiveDate;
	private TextView tvIsGained;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.blist_trace_detail);
		initView();
		initData();
	}

	/** 初始化控件 */
	private void initView() {
		btnLeft = (Button) findViewById(R.id.left_btn);
		btnRight = (Button) findViewById(R.id.right_btn);
		btnLeft.setOnClickListener(this);
		btnRight.setOnClickListener(this);
		// The right title-bar button is hidden but still holds its layout space; onClick has no
		// case for it on this screen.
		btnRight.setVisibility(View.INVISIBLE);
		TextView title = (TextView) findViewById(R.id.title_bar_text);
		title.setText("受理环节详情");
		tvBusinessType = (TextView) findViewById(R.id.tv_business_type);
		tvBarcode = (TextView) findViewById(R.id.tv_barcode);
		tvLinkName = (TextView) findViewById(R.id.tv_link_name);
		tvStatus = (TextView) findViewById(R.id.tv_status);
		tvDeliverNo = (TextView) findViewById(R.id.tv_deliver_no);
		tvPayPeople = (TextView) findViewById(R.id.tv_pay_people);
		tvDealPeople = (TextView) findViewById(R.id.tv_deal_people);
		tvReceiveDate = (TextView) findViewById(R.id.tv_receive_date);
		tvIsGained = (TextView) findViewById(R.id.tv_is_gained);
	}

	/** 初始化数据 */
	private void initData() {
		// Precondition: the launching Intent carries a Deliver under "deliver", which is the key
		// DeliverTraceListActivity.onItemClick uses; every setText below reads from this object.
		Deliver deliver = (Deliver) getIntent().getSerializableExtra("deliver");
		tvBusinessType.setText(deliver.getCodeType());
		tvBarcode.setText(deliver.getBarCode());
		tvLinkName.setText(deliver.getLinkName());
		tvStatus.setText(deliver.getStatus());
		tvDeliverNo.setText(deliver.getDeliverNo());
		tvPayPeople.setText(deliver.getPayPeople());
		tvDealPeople.setText(deliver.getDealPeople());
		tvReceiveDate.setText(deliver.getReceiveDate());
		// Only the exact string "Y" shows 是 (yes); "y", "N", null or anything else shows 否 (no).
		// Calling equals on the literal means a null value does not throw.
		tvIsGained.setText("Y".equals(deliver.getIsGained()) ? "是" : "否");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 左
		case R.id.left_btn:
			// Finishing returns to whichever screen started this one.
			finish();
			break;
		default:
			break;
		}
	}
}
