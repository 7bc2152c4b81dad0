/*
 * Shows saved delivery bill drafts from DeliverBillDAO and reloads them from the database on each
 * onResume. The right title button toggles per-row delete controls in the adapter; the left button
 * and back first leave delete mode, otherwise they close the screen. Between onStart and onStop a
 * receiver listens for SubmitDeliverService.TAG broadcasts with submit results. On success it
 * shows the new delivery number and updates the upload state of the matching draft; on failure it
 * toasts the error and reloads.
 */
package com.pingan.paecss.ui.activity.servic.newdeliverbill;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.pingan.paecss.R;
import com.pingan.paecss.common.UIHelper;
import com.pingan.paecss.domain.db.DeliverBillDAO;
import com.pingan.paecss.domain.model.base.serv.deliverbill.DeliverDraft;
import com.pingan.paecss.domain.model.enums.UploadState;
import com.pingan.paecss.service.SubmitDeliverService;
import com.pingan.paecss.ui.activity.GloabalActivity;
import com.pingan.paecss.ui.adapter.DeliverDraftListAdapter;
import com.pingan.paecss.utils.AndroidUtils;
import com.pingan.paecss.utils.Logs;
import com.pingan.paecss.utils.StringUtils;

import java.util.ArrayList;

public class DeliverDraftActivity extends GloabalActivity implements OnClickListener {
	private static final int DATA_CONNECTION_SEARCH = 1;
	// title bar 按钮
	private Button btnLeft, btnRight;
	private ListView listView;

	private DeliverDraftListAdapter mAdapter;
	private DeliverBillDAO dao;
	private ArrayList<DeliverDraft> mDeliverList;
	/**
	 * Whether the adapter shows delete controls; the right button flips it, and the left button or
	 * back turns it off.
	 */
	private boolean mIsShowDelte = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.receive_list_draft);
		initView();
	}

	private void initView() {
		btnLeft = (Button) findViewById(R.id.left_btn);
		btnRight = (Button) findViewById(R.id.right_btn);
		btnLeft.setOnClickListener(this);
		btnRight.setOnClickListener(this);
		btnRight.setBackgroundDrawable(getResources().getDrawable(R.drawable.draft_delete_btn));
		btnRight.setVisibility(View.VISIBLE);
		((TextView) findViewById(R.id.title_bar_text)).setText("收单草稿箱");

		listView = (ListView) findViewById(R.id.list_view);
		dao = new DeliverBillDAO(this);
		mAdapter = new DeliverDraftListAdapter(this);
		listView.setAdapter(mAdapter);
	}

	private void initData() {
		// Rereads every draft from the database, replacing the list that the receiver edits in
		// place.
		mDeliverList = dao.queryAll();
		mAdapter.setmData(mDeliverList);
		mAdapter.isShowDelete(mIsShowDelte);
	}

	@Override
	protected void onDestroy() {

		super.onDestroy();
	}

	/** 声明自定义的广播接收器 */
	private final BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			int deliverId = intent.getIntExtra("id", 0);
			int result = intent.getIntExtra("result", 0);
			String deliverNo = intent.getStringExtra("deliverNo");
			String errorMsg = intent.getStringExtra("errormsg");

			Logs.v("id" + deliverId);
			// Success needs an empty error and a delivery number. Any other case toasts errorMsg and reloads the list.
			if (StringUtils.isNull(errorMsg) && !StringUtils.isNull(deliverNo)) {
				// Clicking the dialog reloads from the database, replacing the in-memory state set
				// below.
				UIHelper.showMessagetDialog(getSupportFragmentManager(), "提交成功,产生的收单号为:", deliverNo, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						initData();
					}
				});
				// result indexes UploadState.values(), so it is range-checked first; result 1, for
				// example, sets the matching draft to UploadState.values()[1]. Only drafts whose
				// id equals deliverId change.
				if (deliverId > 0 && result >= 0 && result < UploadState.values().length) {
					for (int i = 0; i < mDeliverList.size(); i++) {
						if (mDeliverList.get(i).getId() == deliverId) {
							mDeliverList.get(i).setUploadState(UploadState.values()[result]);
						}
					}
					mAdapter.setmData(mDeliverList);
				}
			} else {
				AndroidUtils.Toast(DeliverDraftActivity.this, errorMsg);
				initData();
			}

		}
	};

	@Override
	protected void onStart() {
		// Only broadcasts sent while the activity is started reach the receiver; outside that
		// window the list shows what the database holds at the next onResume.
		IntentFilter filter = new IntentFilter();
		filter.addAction(SubmitDeliverService.TAG);
		registerReceiver(receiver, filter);
		Logs.v("注册广播");
		super.onStart();
	}

	@Override
	protected void onStop() {
		unregisterReceiver(receiver);

		super.onStop();
	}

	@Override
	protected void onResume() {
		// Reloads before each display so the list matches the database whenever the screen
		// returns.
		initData();
		super.onResume();
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.left_btn:
			// Here the ternary always yields false, so this press only leaves delete mode.
			if (mIsShowDelte) {
				mIsShowDelte = !mIsShowDelte ? true : false;
				mAdapter.isShowDelete(mIsShowDelte);
			} else {
				finish();
			}
			break;
		case R.id.right_btn:
			// Flips delete mode on or off.
			mIsShowDelte = !mIsShowDelte ? true : false;
			mAdapter.isShowDelete(mIsShowDelte);
			break;

		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Repeated back presses are consumed without action. Every other key goes to the default
		// handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			if (mIsShowDelte) {
				mIsShowDelte = !mIsShowDelte;
				mAdapter.isShowDelete(mIsShowDelte);
			} else {
				finish();
			}
		} else if (keyCode != KeyEvent.KEYCODE_BACK) {
			return super.onKeyDown(keyCode, event);
		}

		return true;
	}
}
