/*
 * Shows a confirmation screen for claiming one or more bank payment flows against either a single
 * policy or a list of payment notices, and submits the claim. initData reads the flows, the policy
 * and the notices from the launching Intent, sums their amounts and fills the two lists and the
 * total labels. Pressing the next button runs renling, which checks currencies and the difference
 * between the totals. It then has renlingAction pack the request into mBfrlParams and start
 * mBaseTask. doDataConnection sends the claim using those params, and doProcessData opens the
 * success screen or shows the returned message.
 */
package com.pingan.paecss.ui.activity.car;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pingan.paecss.R;
import com.pingan.paecss.domain.http.service.ServiceService;
import com.pingan.paecss.domain.model.base.serv.AdviceNote;
import com.pingan.paecss.domain.model.base.serv.BfrlParams;
import com.pingan.paecss.domain.model.base.serv.LiushuiListBean;
import com.pingan.paecss.domain.model.base.serv.Policy;
import com.pingan.paecss.ui.activity.GloabalActivity;
import com.pingan.paecss.ui.adapter.BaodanAdapter;
import com.pingan.paecss.ui.adapter.LiushuiDetailAdapter;
import com.pingan.paecss.utils.AndroidUtils;
import com.pingan.paecss.utils.BaseTask;

import java.util.ArrayList;

/**
 * Handles its own button clicks and serves as the data listener of its BaseTask, which routes
 * requests back through doDataConnection, doProcessData and doProcessError keyed by the
 * DATA_CONNECTION_* ids.
 */
public class LiushuiDetailActivity extends GloabalActivity implements
		View.OnClickListener, BaseTask.OnDataConnectionListener {

	Button btnLeft, btnRight, renlingBtn;
	private TextView moneyTypeTV;
	private EditText volET;
	private EditText cardET;
	private EditText PolnoET;
	private ProgressBar mProgressBar;
	private TextView inAccountTV;
	private TextView finTV;// 尾差
	private TextView lTV;// 流水总金额
	private TextView tTV;// 通知单总金额
	private CheckBox mCheckBox;

	LinearLayout mLinearLayout;
	TextView numTV;
	TextView moneyTV;

	private ListView lsListView;// 流水列表
	private ListView tListView;

	ArrayList<AdviceNote> items;

	int currentType = 1;// 当前请求的数据接口标识

	private BaseTask mBaseTask;// 异步任务

	LiushuiDetailAdapter mLiushuiDetailAdapter;// 流水列表适配器
	BaodanAdapter mbaodanAdapter;// 通知单列表适配器

	ArrayList<LiushuiListBean> mLiushuiList;// 流水列表
	double tradAmount = .0;// 流水总金额
	double baodanAmount = .0;// 通知单总金额
	/**
	 * Holds the string "true" when a policy was passed in and "false" when notices were; it stays
	 * null if the Intent carried neither.
	 */
	String isPolicyOrNoticType;// 保单或通知单
	double touAmount = .0;// 保单金额
	String documentNo = null;// 保险单号
	String documentType = null;// 单证种类
	String termNo = null;// 期号
	String currencyCode;
	String bCurrencyCode;
	String lsCurrencyCode;
	String tCurrencyCode;
	/**
	 * Replaced in doDataConnection by the result of compare() before every claim request, so its
	 * initial value is never sent.
	 */
	String fatchFlag = "Y";
	String code;// 返回代码

	BfrlParams mBfrlParams;

	private static final int DATA_CONNECTION_JIGOU = 1;
	/**
	 * Request id used by renlingAction to start the claim and by the callbacks to recognise its
	 * result or error.
	 */
	private static final int DATA_CONNECTION_RENLING = 2;// 流水认领
	private static final int DATA_CONNECTION_NUM = 3;

	/**
	 * Adapters are attached before initData because initData fills them and then sizes each list
	 * from its adapter; the task is created afterwards, before any click can reach renlingAction.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.liushui_detail);

		TextView mTitleBarTextView = (TextView) findViewById(R.id.title_bar_text);
		mTitleBarTextView.setText("信息确认");

		mProgressBar = (ProgressBar) findViewById(R.id.progress);
		mLinearLayout = (LinearLayout) findViewById(R.id.baodan_linlayout);
		numTV = (TextView) findViewById(R.id.baodan_number);
		moneyTV = (TextView) findViewById(R.id.baodan_money);

		mProgressBar.setVisibility(View.GONE);

		btnLeft = (Button) findViewById(R.id.left_btn);
		btnLeft.setOnClickListener(this);
		btnRight = (Button) findViewById(R.id.right_btn);

		renlingBtn = (Button) findViewById(R.id.btn_rl_next);
		renlingBtn.setOnClickListener(this);

		lsListView = (ListView) findViewById(R.id.liushui_list);
		tListView = (ListView) findViewById(R.id.baodan_list);

		lTV = (TextView) findViewById(R.id.l_tv);
		tTV = (TextView) findViewById(R.id.t_tv);
		mCheckBox = (CheckBox) findViewById(R.id.checkbox);

		mLiushuiDetailAdapter = new LiushuiDetailAdapter(this);
		mbaodanAdapter = new BaodanAdapter(this);
		lsListView.setAdapter(mLiushuiDetailAdapter);
		tListView.setAdapter(mbaodanAdapter);

		initData();

		mBaseTask = new BaseTask();
		mBaseTask.setDataListener(this);
	}

	/**
	 * Everything here depends on the "arrayList" extra: without payment flows, neither the policy
	 * nor the notices are read and all totals stay at 0.0.
	 */
	private void initData() {

		if (getIntent().getSerializableExtra("arrayList") != null) {
			mLiushuiList = (ArrayList<LiushuiListBean>) getIntent()
					.getSerializableExtra("arrayList");
			int size = mLiushuiList.size();

			if (mLiushuiList != null && size > 0) {
				tradAmount = 0.0;
				for (int i = 0; i < size; i++) {
					// Amounts arrive as strings and are trimmed before parsing; a non-numeric
					// value makes parseDouble throw.
					String amount = mLiushuiList.get(i).getTradeAmount().trim();
					tradAmount += Double.parseDouble(amount);
				}
				lsCurrencyCode = mLiushuiList.get(0).getCurrencyCode();
				// Only the first flow's currency decides the symbol, and any name other than the
				// three known ones is shown with the RMB symbol.
				if (lsCurrencyCode.equals("人民币")) {
					lTV.setText("￥" + tradAmount);
				} else if (lsCurrencyCode.equals("港币")) {
					lTV.setText("HK$" + tradAmount);
				} else if (lsCurrencyCode.equals("美元")) {
					lTV.setText("US$" + tradAmount);
				} else {
					lTV.setText("￥" + tradAmount);
				}
				mLiushuiDetailAdapter.setmData(mLiushuiList);
				setListViewHeightBasedOnChildren(lsListView);
			}

			// 保单

			Policy policy = (Policy) getIntent().getSerializableExtra("policy");
			// A policy is shown as a single number and amount row instead of a list, and its
			// amount becomes the target total touAmount.
			if (policy != null) {
				isPolicyOrNoticType = "true";
				mLinearLayout.setVisibility(View.VISIBLE);
				tListView.setVisibility(View.GONE);
				moneyTV.setText(policy.getAmount());
				touAmount = Double.parseDouble(policy.getAmount());
				documentNo = policy.getDocument_no();
				numTV.setText(documentNo);
				documentType = policy.getDocument_type();
				// The document type name is turned into the code sent with the claim: "02" for a
				// proposal form, "01" for anything else.
				if (documentType.equals("投保单")) {
					documentType = "02";
				} else {
					documentType = "01";
				}
				termNo = policy.getTerm_no();
				bCurrencyCode = policy.getCurrency_code();
				// Besides the label, this sets currencyCode ("01" RMB, "02" HKD, "03" USD, default
				// "01"), which renlingAction sends unchanged when there are no notices.
				if (bCurrencyCode.equals("人民币")) {
					currencyCode = "01";
					tTV.setText("￥" + touAmount);
				} else if (bCurrencyCode.equals("港币")) {
					currencyCode = "02";
					tTV.setText("HK$" + touAmount);
				} else if (bCurrencyCode.equals("美元")) {
					currencyCode = "03";
					tTV.setText("US$" + touAmount);
				} else {
					currencyCode = "01";
					tTV.setText("￥" + touAmount);
				}
			}

			// 通知单
			items = (ArrayList<AdviceNote>) getIntent().getSerializableExtra(
					"adviceNoteItems");
			// If both a policy and notices were passed, this branch runs last, so the notice list
			// view and isPolicyOrNoticType "false" win.
			if (items != null) {
				isPolicyOrNoticType = "false";
				mLinearLayout.setVisibility(View.GONE);
				tListView.setVisibility(View.VISIBLE);
				int bSize = items.size();
				if (bSize > 0) {
					baodanAmount = 0.0;
					for (int i = 0; i < bSize; i++) {
						String amount = items.get(i).getColiectAmount().trim();
						baodanAmount += Double.parseDouble(amount);
					}

					tCurrencyCode = items.get(0).getCurrencyCode();
					if (tCurrencyCode.equals("人民币")) {
						tTV.setText("￥" + baodanAmount);
					} else if (tCurrencyCode.equals("港币")) {
						tTV.setText("HK$" + baodanAmount);
					} else if (tCurrencyCode.equals("美元")) {
						tTV.setText("US$" + baodanAmount);
					} else {
						tTV.setText("￥" + baodanAmount);
					}

					mbaodanAdapter.setmData(items);
					setListViewHeightBasedOnChildren(tListView);
				}
			}
		}
	}

	/**
	 * Lets a ListView placed inside a scrolling layout show all its rows by setting its height to
	 * the sum of the measured row heights plus the dividers.
	 */
	public static void setListViewHeightBasedOnChildren(ListView listView) {
		// 获取ListView对应的Adapter
		ListAdapter listAdapter = listView.getAdapter();

		if (listAdapter != null) {
			int totalHeight = 0;
			for (int i = 0; i < listAdapter.getCount(); i++) { // listAdapter.getCount()返回数据项的数目
				View listItem = listAdapter.getView(i, null, listView);
				// measure(0, 0) passes UNSPECIFIED specs, so each row reports its natural size.
				listItem.measure(0, 0); // 计算子项View 的宽高
				totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
			}

			ViewGroup.LayoutParams params = listView.getLayoutParams();
			// For example, 3 rows of 50px with a 2px divider give 150 + 2 * 2 = 154px; one divider
			// fewer than rows.
			params.height = totalHeight
					+ (listView.getDividerHeight() * (listAdapter.getCount() - 1));
			// listView.getDividerHeight()获取子项间分隔符占用的高度
			// params.height最后得到整个ListView完整显示需要的高度
			listView.setLayoutParams(params);
		}
	}

	/*
	 * 检查流水里主投保人是否相同 true.相同 false:不相同
	 */
	private boolean compare() {

		String payPerson = null;
		String payPersonTem;
		String touPerson;
		String touPersonTem;

		boolean result = false;

		// Returns true only when every flow has the same trimmed client name, every notice has the
		// same trimmed client name, and the two names match; on the policy path items is null, so
		// the result is false.
		if (mLiushuiList != null) {
			int size = mLiushuiList.size();
			if (size >= 2) {
				payPerson = mLiushuiList.get(0).getClientName().trim();
				for (int i = 0; i < size; i++) {
					payPersonTem = mLiushuiList.get(i).getClientName().trim();
					if (!payPersonTem.equals(payPerson)) {
						result = false;
						return result;
					}
				}
			} else {
				payPerson = mLiushuiList.get(0).getClientName().trim();
			}

			if (items != null) {
				int bSize = items.size();
				if (bSize >= 2) {
					touPerson = items.get(0).getClientName().trim();
					for (int i = 0; i < bSize; i++) {
						touPersonTem = items.get(i).getClientName().trim();
						if (!touPersonTem.equals(touPerson)) {
							result = false;
							return result;
						}
					}
				} else {
					touPerson = items.get(0).getClientName().trim();
				}

				if (touPerson.equals(payPerson)) {
					result = true;
				} else {
					result = false;
				}
			} else {
				result = false;
			}
		} else {
			result = false;
		}
		return result;
	}

	@Override
	public Object doDataConnection(int conId, Object... args) throws Exception {
		Object mObject = null;
		switch (conId) {
		case DATA_CONNECTION_RENLING:
			// A matching payer and policy holder sends flag "N" and any mismatch sends "Y"; the
			// flag is the only argument not taken from mBfrlParams, which renlingAction must have
			// built first.
			if (compare()) {// 相同
				fatchFlag = "N";
			} else {
				fatchFlag = "Y";
			}
			mObject = new ServiceService().BaofeiRenling(mBfrlParams
					.getStrSeqnolist(), mBfrlParams.getStrNoticenolist(),
					mBfrlParams.getCalimMoney(), mBfrlParams
							.getDiffAmountMoney(), mBfrlParams
							.getCurrencyCode(), mBfrlParams
							.getSeqCurrencyCode(), mBfrlParams
							.getExchangeRate(), mBfrlParams.getUntreadInfo(),
					fatchFlag, mBfrlParams.getUserId(), mBfrlParams
							.getDocumentNo(),
					mBfrlParams.getDocumentType(), mBfrlParams.getTermNo(),
					mBfrlParams.getIsPolicyOrNoticType(), 1, 20);
			break;
		case DATA_CONNECTION_NUM:
			mObject = new ServiceService().querySecondDept();
			break;
		default:
			break;
		}
		return mObject;
	}

	@Override
	public void doProcessData(int conId, Object data) {
		switch (conId) {
		case DATA_CONNECTION_JIGOU:
			if (data == null) {
				AndroidUtils.Toast(this, "没有查询到数据");
			}

			break;
		case DATA_CONNECTION_RENLING:
			mProgressBar.setVisibility(View.GONE);
			if (data == null) {
				AndroidUtils.Toast(this, "认领失败");
			} else {
				String code = (String) data;
				if (code.trim().equals("sucess")) {
					Intent mIntent = new Intent();
					mIntent.setClass(this, BaofeiSucActivity.class);
					mIntent.putExtra("code", "");
					startActivity(mIntent);
				} else {
					showErrorDialog(code);
				}
			}

			break;
		case DATA_CONNECTION_NUM:
			if (data == null) {
				AndroidUtils.Toast(this, "没有查询到数据");
				Log.i("test", "no data");
			}

			break;
		default:
			break;
		}
	}

	@Override
	public void doProcessError(int conId, Exception e) {
		// Only the claim request hides the progress bar, matching renlingAction, which is the only
		// place that shows it.
		if (conId == DATA_CONNECTION_RENLING) {
			mProgressBar.setVisibility(View.GONE);
			AndroidUtils.Toast(this, "认领失败");
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_btn:
			finish();
			break;
		case R.id.btn_rl_next:
			renling();
			break;
		default:
			break;
		}
	}

	/*
	 * 认领
	 */
	private void renling() {

		// The difference defaults to flows minus notices; on the policy path it is replaced by
		// flows minus the policy amount.
		double amount = tradAmount - baodanAmount;

		if (isPolicyOrNoticType.equals("true")) {
			amount = tradAmount - touAmount;
			// Currencies are compared by their display names from the flows and from the policy or
			// first notice; a mismatch stops the claim before any amount check.
			if(bCurrencyCode.equals(lsCurrencyCode)==false){
				showErrorDialog("币种不同，不能认领");
				return;
			}
		} else {
			if(tCurrencyCode == null || tCurrencyCode.equals(lsCurrencyCode)==false){
				showErrorDialog("币种不同，不能认领");
				return;
			}
		}
		// With the tail-difference box ticked, the difference must lie strictly between -1 and 10
		// and is sent as is; for example, flows of 1005.0 against notices of 1000.0 give 5.0 and
		// proceed, while 10.0 is rejected.
		if (mCheckBox.isChecked()) {
			if (amount > -1.0 && amount < 10.0) {
				renlingAction(amount);
			} else {
				showErrorDialog("尾差处理流水总金额与通知单总金额差值范围（-1至10），当前差值为："
						+ amount);
			}
		} else {
			// Without the box, any surplus is allowed but sent as a zero difference; for example,
			// 1005.0 against 1000.0 submits 0.0.
			if (amount >= 0.0) {
				amount = 0.0;
				renlingAction(amount);
			} else {
				showErrorDialog("流水可认领金额合计少于通知单金额合计，当前差值为：" + amount);
			}

		}
	}

	/*
	 * 保费认领相关
	 */
	private void renlingAction(double disamount) {
		// A new params object is built for every claim so that no values carry over from an
		// earlier attempt.
		mBfrlParams = new BfrlParams();

		SharedPreferences sharedPreferences = getSharedPreferences("user_info",
				Context.MODE_PRIVATE);
		String userId = sharedPreferences.getString("user_name", null);
		mBfrlParams.setUserId(userId);

		String strSeqnolist = "";
		String strNoticenolist = "";
		// The claimed amount is the flow total for notices and the policy amount for a policy.
		String calimMoney = "" + tradAmount;
		if (isPolicyOrNoticType.equals("true")) {
			calimMoney = "" + touAmount;
		}
		mBfrlParams.setCalimMoney(calimMoney);
		String diffAmountMoney = "" + disamount;
		// A zero difference is sent as "0" rather than the "0.0" that string concatenation would
		// produce.
		if (disamount == 0.0) {
			diffAmountMoney = "0";
		}
		mBfrlParams.setDiffAmountMoney(diffAmountMoney);
		String exchangeRate = "1";
		mBfrlParams.setExchangeRate(exchangeRate);
		String untreadInfo = "";
		mBfrlParams.setUntreadInfo(untreadInfo);
		// This local flag only fills mBfrlParams; the service call uses the field value set in
		// doDataConnection.
		String fatchFlag = "Y";
		mBfrlParams.setFatchFlag(fatchFlag);
		mBfrlParams.setIsPolicyOrNoticType(isPolicyOrNoticType);
		mBfrlParams.setDocumentNo(documentNo);
		mBfrlParams.setDocumentType(documentType);
		mBfrlParams.setTermNo(termNo);

		if (mLiushuiList != null && mLiushuiList.size() > 0) {
			int size = mLiushuiList.size();
			String seqCurrencyCode = mLiushuiList.get(0).getCurrencyCode();
			// Unlike initData, a currency name outside the three known ones is passed through
			// unchanged instead of becoming "01".
			if (seqCurrencyCode.equals("人民币")) {
				seqCurrencyCode = "01";
			} else if (seqCurrencyCode.equals("港币")) {
				seqCurrencyCode = "02";
			} else if (seqCurrencyCode.equals("美元")) {
				seqCurrencyCode = "03";
			}
			mBfrlParams.setSeqCurrencyCode(seqCurrencyCode);
			// Sequence numbers are joined with "^" in list order, for example "A^B^C" for three
			// flows.
			for (int i = 0; i < size; i++) {
				if (i == 0) {
					strSeqnolist = mLiushuiList.get(0).getSeqNo();
				} else {
					strSeqnolist = strSeqnolist + "^"
							+ mLiushuiList.get(i).getSeqNo();
				}

			}
			mBfrlParams.setStrSeqnolist(strSeqnolist);
		}
		if (items != null && items.size() > 0) {
			int size = items.size();
			// For notices, currencyCode is taken again from the first notice; on the policy path
			// it keeps the value set in initData.
			currencyCode = items.get(0).getCurrencyCode();
			if (currencyCode.equals("人民币")) {
				currencyCode = "01";
			} else if (currencyCode.equals("港币")) {
				currencyCode = "02";
			} else if (currencyCode.equals("美元")) {
				currencyCode = "03";
			}
			for (int i = 0; i < size; i++) {
				if (i == 0) {
					strNoticenolist = items.get(0).getNoticeNo();
				} else {
					strNoticenolist = strNoticenolist + "^"
							+ items.get(i).getNoticeNo();
				}
			}
			mBfrlParams.setStrNoticenolist(strNoticenolist);
		}

		mBfrlParams.setCurrencyCode(currencyCode);
		// The bar is shown before the request starts and is hidden again in doProcessData or
		// doProcessError.
		mProgressBar.setVisibility(View.VISIBLE);
		mBaseTask.connection(DATA_CONNECTION_RENLING);
	}

	/*
	 * 展示错误的提示框
	 */
	private void showErrorDialog(String msg) {
		// A simple one-button dialog used for both local validation messages and the text returned
		// by the server.
		AlertDialog aDialog = new AlertDialog.Builder(this).setTitle("提示")
				.setMessage(msg).setPositiveButton("确定",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						}).create();
		aDialog.show();
	}

}
