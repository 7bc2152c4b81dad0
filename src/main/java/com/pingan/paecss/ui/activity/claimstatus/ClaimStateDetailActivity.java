/*
 * Shows the details of one claim record handed in as the "state" extra and lets the user reclaim
 * or discard it. onCreate reads the stored login name, takes the record from the intent and binds
 * the views; then loadData fills the header fields and starts a query through BaseTask.
 * doDataConnection chooses the service call from the request type, and doProcessData either fills
 * three lists (advice notes, accounts, postscripts) or acts on a reclaim or discard reply. The
 * reclaim and discard buttons show only for records in the returned status; they are disabled
 * while a request runs and re-enabled when it ends.
 */
package com.pingan.paecss.ui.activity.claimstatus;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pingan.paecss.R;
import com.pingan.paecss.domain.http.service.ServiceService;
import com.pingan.paecss.domain.model.base.serv.AccountInfo;
import com.pingan.paecss.domain.model.base.serv.AdviceNoteInfo;
import com.pingan.paecss.domain.model.base.serv.ClaimHandleResult;
import com.pingan.paecss.domain.model.base.serv.ClaimState;
import com.pingan.paecss.domain.model.base.serv.PostscriptInfo;
import com.pingan.paecss.domain.model.base.serv.ReturnResult;
import com.pingan.paecss.ui.activity.GloabalActivity;
import com.pingan.paecss.ui.adapter.ClaimStateAccountAdapter;
import com.pingan.paecss.ui.adapter.ClaimStateAdviceNoteAdapter;
import com.pingan.paecss.ui.adapter.ClaimStatePostscriptAdapter;
import com.pingan.paecss.utils.AndroidUtils;
import com.pingan.paecss.utils.BaseTask;
import com.pingan.paecss.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class ClaimStateDetailActivity extends GloabalActivity implements
		View.OnClickListener, BaseTask.OnDataConnectionListener {

	private TextView claimStateTextView;
	private TextView payerTextView;
	private TextView claimantTextView;
	private TextView requestNoTextView;
	private TextView claimMoenyTextView;
	private TextView claimTimeTextView;
	/**
	 * Claim record from the intent. It stays null when the extra is missing, and the methods below
	 * check for that because setup keeps running after finish().
	 */
	private ClaimState params;
	private Button gobackBtn;
	private TextView titleTextView;
	private ListView adviceNoteListView;
	private ListView accountListView;
	private ListView postscriptListView;
	private ClaimStateAdviceNoteAdapter adviceNoteAdapter;
	private ClaimStateAccountAdapter accountAdapter;
	private ClaimStatePostscriptAdapter postscriptAdapter;
	private Intent intent;
	private BaseTask baseTask;
	private ProgressBar loadingProgressBar;
	/**
	 * Login name read in onCreate and sent with every reclaim or discard request.
	 */
	private String salerCode = null;
	/**
	 * Set by loadData from the record. Reclaim and discard skip the service call while it is null
	 * or empty, which yields a null result and a failure toast.
	 */
	private String applyConfirmNo = null;
	/**
	 * Request types: each value is passed to BaseTask.connection and selects the branch in
	 * doDataConnection, doProcessData and doProcessError.
	 */
	private static final int CONNECTION_TYPE_QUERY = 1;
	private static final int CONNECTION_TYPE_RECLAIM = 2;
	private static final int CONNECTION_TYPE_DISCARD = 3;
	/**
	 * Action codes passed as the third argument of handleClaimResult to tell a reclaim from a
	 * discard.
	 */
	private static final String ACTION_RECLAIM = "01";
	private static final String ACTION_DISCARD = "02";
	/**
	 * Hint views made visible when the matching list comes back missing or empty.
	 */
	private TextView adviceNoteHintView = null;
	private TextView accountHintView = null;
	private TextView postscriptHintView = null;
	private Button reclaimBtn;
	private Button discardBtn;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.claim_status_detail_layout);

		intent = getIntent();
		salerCode = AndroidUtils.getStringByKey(this, "LOGIN_NAME");
		// Order matters here. getParameters must run before initView, which reads params to decide
		// button visibility, and the BaseTask must exist before loadData starts the query.
		getParameters();
		initView();
		baseTask = new BaseTask();
		baseTask.setDataListener(this);
		loadData();
	}

	private void initView() {
		gobackBtn = (Button) findViewById(R.id.left_btn);
		titleTextView = (TextView) findViewById(R.id.title_bar_text);
		titleTextView.setText("认领状态查询");
		gobackBtn.setOnClickListener(this);
		requestNoTextView = (TextView) findViewById(R.id.claim_number_textview);
		payerTextView = (TextView) findViewById(R.id.claim_payer_textview);
		claimMoenyTextView = (TextView) findViewById(R.id.claim_money_textview);
		claimStateTextView = (TextView) findViewById(R.id.claim_result_status_textview);
		claimantTextView = (TextView) findViewById(R.id.claimer_textview);
		claimTimeTextView = (TextView) findViewById(R.id.claim_time_textview);
		adviceNoteHintView = (TextView) findViewById(R.id.claim_advice_note_hint);
		accountHintView = (TextView) findViewById(R.id.claim_account_hint);
		postscriptHintView = (TextView) findViewById(R.id.claim_postscript_hint);
		
		reclaimBtn = (Button) findViewById(R.id.claim_reclaim_btn);
		discardBtn = (Button) findViewById(R.id.claim_state_detail_discard_btn);
		
		reclaimBtn.setOnClickListener(this);
		discardBtn.setOnClickListener(this);
		
		// The two action buttons are hidden unless the record's status text exactly equals the
		// literal below; with a null record they stay as laid out.
		if(params != null) {
			if(!"已退回".equals(params.getApplyStatus())) {
				reclaimBtn.setVisibility(View.GONE);
				discardBtn.setVisibility(View.GONE);
			}
		}
		loadingProgressBar = (ProgressBar) findViewById(R.id.claim_state_detail_progressbar);
		adviceNoteListView = (ListView) findViewById(R.id.claim_status_advice_note_listview);
		accountListView = (ListView) findViewById(R.id.claim_status_account_listview);
		postscriptListView = (ListView) findViewById(R.id.claim_status_postscript_listview);
		adviceNoteAdapter = new ClaimStateAdviceNoteAdapter(this);
		accountAdapter = new ClaimStateAccountAdapter(this);
		postscriptAdapter = new ClaimStatePostscriptAdapter(this);
		adviceNoteListView.setAdapter(adviceNoteAdapter);
		accountListView.setAdapter(accountAdapter);
		postscriptListView.setAdapter(postscriptAdapter);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.claim_reclaim_btn:
			showDialog("您确定要重新认领吗？", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// The isConnection check stops a second request from starting while one is in
					// flight, and disableUI greys out both buttons until a callback re-enables
					// them.
					if (!baseTask.isConnection()) {
						loadingProgressBar.setVisibility(View.VISIBLE);
						disableUI();
						baseTask.connection(CONNECTION_TYPE_RECLAIM);
					}
				}
			});
			break;
		case R.id.claim_state_detail_discard_btn:
			showDialog("您确定要作废吗？", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					if (!baseTask.isConnection()) {
						loadingProgressBar.setVisibility(View.VISIBLE);
						disableUI();
						baseTask.connection(CONNECTION_TYPE_DISCARD);
					}
				}
			});
			break;
		case R.id.left_btn:
			finish();
			break;
		}
	}

	/**
	 * finish() only schedules the close, so onCreate continues after this with params null, and
	 * later steps return early.
	 */
	private void getParameters() {
		if (intent.getSerializableExtra("state") != null) {
			params = (ClaimState) intent.getSerializableExtra("state");
		} else {
			AndroidUtils.Toast(this, "请填写必要搜索条件！");
			finish();
		}
	}

	private void loadData() {
		// the activity is already finishing when no claim state was passed
		if (params == null) {
			return;
		}
		applyConfirmNo = params.getApplyConfirmNo();
		requestNoTextView.setText(params.getApplyConfirmNo());
		payerTextView.setText(params.getClientName());
		// The amount text is the currency label from parseCurrencyCode followed directly by the
		// amount, with nothing between them.
		claimMoenyTextView.setText(StringUtils.parseCurrencyCode(params
				.getCurrencyCode()) + "" + params.getAmount());
		claimStateTextView.setText(params.getApplyStatus());
		claimantTextView.setText(params.getSaleAgentCode());
		claimTimeTextView.setText(params.getDateApplyTime());
		if (!baseTask.isConnection()) {
			loadingProgressBar.setVisibility(View.VISIBLE);
			disableUI();
			baseTask.connection(CONNECTION_TYPE_QUERY);
		}
	}

	@Override
	public Object doDataConnection(int type, Object... values) throws Exception {
		Object object = null;
		switch (type) {
		case CONNECTION_TYPE_QUERY:
			if (params != null)
				object = new ServiceService().queryClaimStateDetails(params
						.getApplyConfirmNo());
			break;
		case CONNECTION_TYPE_RECLAIM:
			if (!StringUtils.isNull(applyConfirmNo)) {
				object = new ServiceService().handleClaimResult(salerCode,applyConfirmNo, ACTION_RECLAIM);
			}
			break;
		case CONNECTION_TYPE_DISCARD:
			if(!StringUtils.isNull(applyConfirmNo)) {
				object = new ServiceService().handleClaimResult(salerCode,applyConfirmNo, ACTION_DISCARD);
			}
			break;
		}
		return object;
	}

	@Override
	public void doProcessData(int type, Object value) {
		// The progress bar is hidden for every request type before the reply is examined.
		loadingProgressBar.setVisibility(View.GONE);
		switch (type) {
		case CONNECTION_TYPE_QUERY:
			if (value != null) {
				@SuppressWarnings("unchecked")
				HashMap<String, ArrayList> result = (HashMap<String, ArrayList>) value;
				if (result == null || result.size() == 0) {
					AndroidUtils.Toast(this, "未查询到认领状态详情，请重试");
				} else {
					ArrayList<AccountInfo> accountInfos = result
							.get("accountInfos");
					ArrayList<AdviceNoteInfo> adviceNoteInfos = result
							.get("adviceNoteInfos");
					ArrayList<PostscriptInfo> postscriptInfos = result
							.get("postscriptInfos");
					if (adviceNoteInfos != null && adviceNoteInfos.size() > 0) {
						setAdviceNoteInfoValue(adviceNoteInfos);
					} else {
						adviceNoteHintView.setVisibility(View.VISIBLE);
					}
					if (accountInfos != null && accountInfos.size() > 0) {
						setAccountInfoValue(accountInfos);
					} else {
						accountHintView.setVisibility(View.VISIBLE);
					}
					if (postscriptInfos != null && postscriptInfos.size() > 0) {
						setPostscriptInfoValue(postscriptInfos);
					} else {
						postscriptHintView.setVisibility(View.VISIBLE);
					}
				}
			} else {
				AndroidUtils.Toast(this, "未查询到认领状态详情！");
			}
			// The buttons are re-enabled whatever the query returned.
			enableUI();
			break;
		case CONNECTION_TYPE_RECLAIM:
			if (value != null) {
				@SuppressWarnings("unchecked")
				ArrayList<ClaimHandleResult> result = (ArrayList<ClaimHandleResult>) value;
				if (result == null || result.size() <= 0) {
					AndroidUtils.Toast(this, "重新认领失败！");
					enableUI();
					break;
				}
				// Only the last element of the reply survives this loop, so with three results the
				// third one's return code decides success. The placeholder object is always
				// overwritten because the list was already checked to be non-empty.
				ClaimHandleResult claimResult = new ClaimHandleResult();
				for (ClaimHandleResult claimHandleResult : result) {
					claimResult = claimHandleResult;
				}
				ReturnResult returnResult = claimResult.getResult();
				if (returnResult == null) {
					AndroidUtils.Toast(this, "重新认领失败！");
					enableUI();
					break;
				}
				// Only the return code "Y" counts as success; then RESULT_OK is sent back with the
				// original intent and the screen closes.
				if ("Y".equals(returnResult.getRtnCode())) {
					AndroidUtils.Toast(this, "重新认领成功！");
					setResult(RESULT_OK, intent);
					finish();
				} else {
					AndroidUtils.Toast(this, "该记录无法重新认领！");
				}
			} else {
				AndroidUtils.Toast(this, "重新认领失败！");
			}
			enableUI();
			break;
		case CONNECTION_TYPE_DISCARD:
			if(value != null) {
				@SuppressWarnings("unchecked")
				ArrayList<ClaimHandleResult> result = (ArrayList<ClaimHandleResult>) value;
				if (result == null || result.size() <= 0) {
					AndroidUtils.Toast(this, "作废失败！");
					enableUI();
					break;
				}
				// Read the same way as the reclaim branch: the last result's return code decides,
				// and "Y" closes the screen with RESULT_OK.
				ClaimHandleResult claimResult = new ClaimHandleResult();
				for (ClaimHandleResult claimHandleResult : result) {
					claimResult = claimHandleResult;
				}
				ReturnResult returnResult = claimResult.getResult();
				if (returnResult == null) {
					AndroidUtils.Toast(this, "作废失败！");
					enableUI();
					break;
				}
				if ("Y".equals(returnResult.getRtnCode())) {
					AndroidUtils.Toast(this, "作废成功！");
					setResult(RESULT_OK, intent);
					finish();
				} else {
					AndroidUtils.Toast(this, "该记录无法作废！");
				}
			} else {
				AndroidUtils.Toast(this, "作废失败！");
			}
			enableUI();
		}
	}

	@Override
	public void doProcessError(int type, Exception exception) {
		// Any failure hides the progress bar and re-enables the buttons before the per-type
		// message, so the user can retry.
		loadingProgressBar.setVisibility(View.GONE);
		enableUI();
		switch (type) {
		case CONNECTION_TYPE_QUERY:
			AndroidUtils.Toast(this, "未查询到记录！");
			break;
		case CONNECTION_TYPE_RECLAIM:
			AndroidUtils.Toast(this, "重新认领失败！");
			break;
		case CONNECTION_TYPE_DISCARD:
			AndroidUtils.Toast(this, "作废操作失败！");
			break;
		default:
			AndroidUtils.Toast(this, "未查询到记录！");
			break;
		}
	}

	private void setAccountInfoValue(ArrayList<AccountInfo> accountInfos) {
		setValue(accountInfos, null, null);
	}

	private void setAdviceNoteInfoValue(
			ArrayList<AdviceNoteInfo> adviceNoteInfos) {
		setValue(null, adviceNoteInfos, null);
	}

	private void setPostscriptInfoValue(ArrayList<PostscriptInfo> postscriptInfos) {
		setValue(null, null, postscriptInfos);
	}

	/**
	 * Each wrapper passes one list and two nulls, so a call fills one section. A section is
	 * touched only when its list is non-empty, and its ListView is then resized to fit; the
	 * account adapter also gets the record's currency code.
	 */
	private void setValue(ArrayList<AccountInfo> accountInfos,
			ArrayList<AdviceNoteInfo> adviceNoteInfos,
			ArrayList<PostscriptInfo> postscriptInfos) {
		if (adviceNoteInfos != null && adviceNoteInfos.size() > 0) {
			adviceNoteAdapter.setDataSource(adviceNoteInfos);
			setHeight(adviceNoteListView);
		}

		if (accountInfos != null && accountInfos.size() > 0) {
			accountAdapter.setDataSource(accountInfos);
			accountAdapter.setCurrencyCode(params.getCurrencyCode());
			setHeight(accountListView);
		}

		if (postscriptInfos != null && postscriptInfos.size() > 0) {
			postscriptAdapter.setDataSource(postscriptInfos);
			setHeight(postscriptListView);
		}
	}

	/**
	 * The dialog cannot be dismissed by back or outside taps. Only the confirm button runs the
	 * given action, and cancel just closes it.
	 */
	private void showDialog(String msg, DialogInterface.OnClickListener onClickListner) {
		new AlertDialog.Builder(this)
				.setCancelable(false)
				.setTitle("请确认您的操作")
				.setMessage(msg)
				.setPositiveButton("确定", onClickListner)
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}).create().show();
	}
	
	private void enableView(View view) {
		view.setClickable(true);
		view.setEnabled(true);
	}
	
	/**
	 * Both clickable and enabled are switched, so the button neither takes clicks nor looks
	 * active.
	 */
	private void disableView(View view) {
		view.setClickable(false);
		view.setEnabled(false);
	}
	
	private void disableUI() {
		disableView(reclaimBtn);
		disableView(discardBtn);
	}
	
	private void enableUI() {
		enableView(reclaimBtn);
		enableView(discardBtn);
	}
	
    /**
     * Sizes the list to its full content so every row shows at once. Each row is built from the
     * adapter and measured unconstrained, the heights are summed, and the dividers are added; for
     * example, 3 rows of 40 px with a 2 px divider give 120 + 2 × 2 = 124 px. The margin cast
     * requires the list's layout params to be MarginLayoutParams.
     */
    private void setHeight(ListView listView) {
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter == null) {
			return;
		}
		int totalHeight = 0;
		int totalCount = listAdapter.getCount();
		for (int i = 0; i < totalCount; i++) {
			View listItem = listAdapter.getView(i, null, listView);
			listItem.measure(0, 0);
			totalHeight += listItem.getMeasuredHeight();
		}

		ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.height = totalHeight
				+ (listView.getDividerHeight() * (listAdapter.getCount() - 1));
		((ViewGroup.MarginLayoutParams) params).setMargins(10, 10, 10, 10);
		listView.setLayoutParams(params);
	}

}
