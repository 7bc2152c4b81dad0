/*
 * Shows the list of already-claimed items and lets the user pick rows and submit them either for
 * claiming or for conversion. onCreate sends request code 1 through BaseTask, with status "03",
 * page 1 and page size 20. The same request code is switched on in doDataConnection, which calls
 * ServiceService, and in doProcessData, which fills the adapter or reacts to a result code. Picked
 * rows are kept as position strings in selectedPositions, toggled by addOrDel. renling_R or
 * zhuanxin_R joins the picked rows' fields into comma lists held in fields. They must do this
 * before sending request 4 or 3, because doDataConnection reads those fields.
 */
package com.pingan.paecss.ui.activity.car;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pingan.paecss.R;
import com.pingan.paecss.domain.http.service.ServiceService;
import com.pingan.paecss.domain.model.base.serv.BaofeiBean;
import com.pingan.paecss.domain.model.base.serv.BaofeiParams;
import com.pingan.paecss.domain.model.base.serv.RenewObj;
import com.pingan.paecss.ui.activity.GloabalActivity;
import com.pingan.paecss.ui.adapter.RenlingAdapter;
import com.pingan.paecss.ui.widget.pulltorefresh.PullToRefreshBase;
import com.pingan.paecss.ui.widget.pulltorefresh.PullToRefreshListView;
import com.pingan.paecss.utils.AndroidUtils;
import com.pingan.paecss.utils.BaseTask;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RenlingListActivity extends GloabalActivity implements
		View.OnClickListener, BaseTask.OnDataConnectionListener {

	Button btnLeft, btnRight;
	private PullToRefreshListView proPullRefresh_R;
	RenlingAdapter mRenlingAdapter;
	private ListView listView_R;
	ArrayList<BaofeiBean> mBaofeiList_R;
	private BaseTask mBaseTask_R;

	private String salerCode_R;
	/**
	 * Status code sent with the list request; onCreate fixes it to "03".
	 */
	private String listStatusList_R;
	private ProgressBar mProgressBar_R;
	private BaofeiParams params_R;
	private Button reNewBtn;
	boolean canGetMore = false;

	/**
	 * Inputs read only by the car-modification request (code 2).
	 */
	private String newLicenseNumber_R;
	private String oldLicenseNumber_R;
	private String policyNo_R;

	String[] arrayYear;
	String[] arrayMonth;
	private String yearString;
	private String monthString;
	private Button changeBtn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.renling_list);

		btnLeft = (Button) findViewById(R.id.left_btn);
		btnLeft.setOnClickListener(this);

		reNewBtn = (Button) findViewById(R.id.btn_baojia);
		reNewBtn.setOnClickListener(this);

		// Falls back to an empty string when the "user_name" key is absent.
		SharedPreferences preferences = getSharedPreferences("user_info",
				Activity.MODE_PRIVATE);
		salerCode_R = preferences.getString("user_name", "");
		listStatusList_R = "03";

		((TextView) findViewById(R.id.title_bar_text)).setText("已认领");

		// The listener is registered before the first connection call, so this activity's
		// doDataConnection and doProcessData serve every request.
		mBaseTask_R = new BaseTask();
		mBaseTask_R.setDataListener(this);

		mProgressBar_R = (ProgressBar) findViewById(R.id.progress_r);

		// doProcessData replaces this list on a successful load, and the selected positions index
		// into whichever list is current.
		mBaofeiList_R = new ArrayList<BaofeiBean>();
		proPullRefresh_R = (PullToRefreshListView) findViewById(R.id.list_view_r);
		proPullRefresh_R.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
			@Override
			public void onRefresh() {

			}
		});

		mRenlingAdapter = new RenlingAdapter(this);
		listView_R = proPullRefresh_R.getRefreshableView();
		listView_R.setAdapter(mRenlingAdapter);
		listView_R.setOnItemClickListener(onItemClickLis);
		// The initial list load runs once per onCreate and shows only the first 20 rows.
		mBaseTask_R.connection(DATA_CONNECTION_SEARCH_R);
	}

	/**
	 * Matches the whole string, case-insensitively: one character that is a CJK ideograph, a space
	 * or a letter, then one letter, a hyphen and five digits or letters. For example "京A-12345"
	 * matches, while "京A12345" fails because it has no hyphen.
	 */
	public boolean checkCarNum(String carNum) {
		String check = "[\u4e00-\u9fa5 A-Z]{1}[A-Z]{1}-[\\dA-Z]{5}$";
		Pattern regex = Pattern.compile(check, Pattern.CASE_INSENSITIVE);
		Matcher matcher = regex.matcher(carNum);
		return matcher.matches();
	}

	AdapterView.OnItemClickListener onItemClickLis = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
				long arg3) {
		}
	};

	/**
	 * Request codes shared by doDataConnection and doProcessData: 1 loads the list, 2 modifies a
	 * licence plate, 3 converts, and 4 claims.
	 */
	private static final int DATA_CONNECTION_SEARCH_R = 1;
	private static final int DATA_CONNECTION_SEARCH_CAR_R = 2;
	private static final int DATA_CONNECTION_SEARCH_ZHUAN_R = 3;
	private static final int DATA_CONNECTION_SEARCH_REN_R = 4;

	@Override
	public Object doDataConnection(int what, Object... obj) throws Exception {
		Object mObject = null;
		switch (what) {
		case DATA_CONNECTION_SEARCH_R:
			mObject = new ServiceService().queryYiRenlingList(listStatusList_R,
					1, 20);
			break;
		case DATA_CONNECTION_SEARCH_CAR_R:
			mObject = new ServiceService().queryModifyCar(policyNo_R,
					newLicenseNumber_R, oldLicenseNumber_R, 1, 20);
			break;
		case DATA_CONNECTION_SEARCH_ZHUAN_R:
			// Conversion and claiming use the same renLing call and differ only in the status
			// sent: "11" here and "03" for claiming.
			mObject = new ServiceService().renLing(batchNoList_z, bidNoList_z,
					clientPhoneNumList_z, "11", 1, 20);
			break;
		case DATA_CONNECTION_SEARCH_REN_R:
			mObject = new ServiceService().renLing(batchNoList_r, bidNoList_r,
					clientPhoneNumList_r, "03", 1, 20);
			break;
		}
		return mObject;
	}

	@Override
	public void doProcessData(int what, Object param) {
		switch (what) {
		case DATA_CONNECTION_SEARCH_R:
			if (param == null) {
				mProgressBar_R.setVisibility(View.GONE);
				AndroidUtils.Toast(this, "没有查询到数据");
				return;
			}
			RenewObj mObj = (RenewObj) param;

			// When the list is null or empty, only a toast appears, and the adapter keeps whatever
			// data it showed before.
			mBaofeiList_R = mObj.getmBaofeiBeanList();
			if (null != mBaofeiList_R) {

				if (mBaofeiList_R.isEmpty()) {
					AndroidUtils.Toast(this, "没有查询到数据");
				} else {
					mRenlingAdapter.setmData(mBaofeiList_R);
				}
			} else {
				AndroidUtils.Toast(this, "没有查询到数据");
			}
			break;
		case DATA_CONNECTION_SEARCH_CAR_R:
			if (param == null) {
				AndroidUtils.Toast(this, getString(R.string.no_data_with_sorry));
				return;
			}
			String result = (String) param;
			// Maps the server's result code to a message. "0" and "2" give the same message, and
			// any code not listed shows nothing.
			if (result.equals("0")) {
				AndroidUtils.Toast(this, "申请成功，等待人工处理中");
			} else if (result.equals("1")) {
				AndroidUtils.Toast(this, "自动核保通过");
			} else if (result.equals("2")) {
				AndroidUtils.Toast(this, "申请成功，等待人工处理中");
			} else if (result.equals("3")) {
				AndroidUtils.Toast(this, "存在正在批改的保单");
			} else if (result.equals("4")) {
				AndroidUtils.Toast(this, "保单内容不合法。");
			} else if (result.equals("-1")) {
				AndroidUtils.Toast(this, "保单流程处理有误，请联系系统管理员。");
			} else if (result.equals("-2")) {
				AndroidUtils.Toast(this, "操作不成功，须到柜面操作");
			} else if (result.equals("-8")) {
				AndroidUtils.Toast(this, "系统异常，批改失败");
			} else if (result.equals("-9")) {
				AndroidUtils.Toast(this, "待批改的旧车牌号不包含*号,不允许修改");
			}
			break;
		case DATA_CONNECTION_SEARCH_ZHUAN_R:
			if (param == null) {
				AndroidUtils.Toast(this, "没有查询到数据");
				break;
			}
			String zhuanCode = (String) param;
			// Only "0000" opens the success screen, and other codes pass without feedback.
			if (zhuanCode.equals("0000")) {
				Intent mIntent = new Intent();
				mIntent.setClass(this, ZhuanSucActivity.class);
				startActivity(mIntent);
			}
			break;
		case DATA_CONNECTION_SEARCH_REN_R:
			if (param == null) {
				AndroidUtils.Toast(this, "没有查询到数据");
				break;
			}
			String renlingCode = (String) param;
			// The raw code is shown whatever its value, before the success check.
			AndroidUtils.Toast(this, renlingCode);
			if (renlingCode.equals("0000")) {
				Intent mIntent = new Intent();
				mIntent.setClass(this, RenlingSucActivity.class);
				startActivity(mIntent);
			}
			break;
		}
		mProgressBar_R.setVisibility(View.GONE);
	}

	@Override
	public void doProcessError(int what, Exception e) {
		mProgressBar_R.setVisibility(View.GONE);
		showErrorDialog(e.getMessage());
	}

	/**
	 * One-button modal whose button just dismisses it.
	 */
	void showErrorDialog(String msgs) {
		AlertDialog aDialog = new AlertDialog.Builder(RenlingListActivity.this)
				.setTitle("提示")
				.setMessage(msgs)
				.setPositiveButton("确定",
						new android.content.DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface arg0, int arg1) {
								arg0.dismiss();
							}
						}).create();
		aDialog.show();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_renling:
			renling_R();
			break;
		case R.id.btn_zhuanxin:
			zhuanxin_R();
			break;
		// The back button closes this screen.
		case R.id.left_btn:
			finish();
			break;
		}
	}

	private void superSearch() {
		Intent intent = new Intent(this, BaofeiSuperSearchActivity.class);
		startActivity(intent);
	}

	/**
	 * Resets the three conversion lists and rebuilds them in selection order. For example,
	 * selections ["2","0"] with batch numbers "B2" and "B0" give "B2,B0". Each position must be
	 * valid for the current mBaofeiList_R, or get throws IndexOutOfBoundsException. A null field
	 * in a bean throws NullPointerException at trim().
	 */
	private void zhuanxin_R() {
		if (selectedPositions == null || selectedPositions.isEmpty()) {
			AndroidUtils.Toast(this, "请先选择一项");
		} else {
			batchNoList_z = "";
			bidNoList_z = "";
			clientPhoneNumList_z = "";
			int j = selectedPositions.size();
			for (int i = 0; i < j; i++) {
				String pos = selectedPositions.get(i);
				int position = Integer.parseInt(pos);
				BaofeiBean mBean = mBaofeiList_R.get(position);
				// The empty check keeps a leading comma out of the list. It also means a value
				// that trims to "" leaves the list empty, so values "" then "X" produce "X" rather
				// than ",X".
				if (batchNoList_z.equals("")) {
					batchNoList_z = mBean.getBatchNo().trim();
				} else {
					batchNoList_z = batchNoList_z + "," + mBean.getBatchNo().trim();
				}
				if (bidNoList_z.equals("")) {
					bidNoList_z = mBean.getBidNo().trim();
				} else {
					bidNoList_z = bidNoList_z + "," + mBean.getBidNo().trim();
				}
				if (clientPhoneNumList_z.equals("")) {
					clientPhoneNumList_z = mBean.getClientPhoneNum().trim();
				} else {
					clientPhoneNumList_z = clientPhoneNumList_z + ","
							+ mBean.getClientPhoneNum().trim();
				}
			}

			mProgressBar_R.setVisibility(View.VISIBLE);
			mBaseTask_R.connection(DATA_CONNECTION_SEARCH_ZHUAN_R);
		}
	}

	/**
	 * Same joining as zhuanxin_R, but into the _r fields, followed by request 4 (claim).
	 */
	private void renling_R() {
		if (selectedPositions == null || selectedPositions.isEmpty()) {
			AndroidUtils.Toast(this, "请先选择一项");
		} else {
			batchNoList_r = "";
			bidNoList_r = "";
			clientPhoneNumList_r = "";
			int j = selectedPositions.size();
			for (int i = 0; i < j; i++) {
				String pos = selectedPositions.get(i);
				int position = Integer.parseInt(pos);
				BaofeiBean mBean = mBaofeiList_R.get(position);
				if (batchNoList_r.equals("")) {
					batchNoList_r = mBean.getBatchNo().trim();
				} else {
					batchNoList_r = batchNoList_r + "," + mBean.getBatchNo().trim();
				}
				if (bidNoList_r.equals("")) {
					bidNoList_r = mBean.getBidNo().trim();
				} else {
					bidNoList_r = bidNoList_r + "," + mBean.getBidNo().trim();
				}
				if (clientPhoneNumList_r.equals("")) {
					clientPhoneNumList_r = mBean.getClientPhoneNum().trim();
				} else {
					clientPhoneNumList_r = clientPhoneNumList_r + ","
							+ mBean.getClientPhoneNum().trim();
				}
			}
			mProgressBar_R.setVisibility(View.VISIBLE);
			mBaseTask_R.connection(DATA_CONNECTION_SEARCH_REN_R);
		}
	}

	/**
	 * Positions are stored as strings in the order they were picked.
	 */
	private ArrayList<String> selectedPositions = new ArrayList<String>();

	/**
	 * Toggles a position: it is added if absent and removed if present, so calling addOrDel(3)
	 * twice leaves "3" out. Because position is a String, remove(Object) matches by equals rather
	 * than removing by index.
	 */
	public void addOrDel(int pos) {
		String position = "" + pos;
		if (selectedPositions != null) {
			if (selectedPositions.isEmpty()) {
				selectedPositions.add(position);
			} else {
				if (selectedPositions.contains(position)) {
					selectedPositions.remove(position);
				} else {
					selectedPositions.add(position);
				}
			}
		} else {
			selectedPositions = new ArrayList<String>();
			selectedPositions.add(position);
		}
	}

	/**
	 * Comma lists built by zhuanxin_R and read by request 3.
	 */
	String batchNoList_z = "";
	String bidNoList_z = "";
	String clientPhoneNumList_z = "";

	/**
	 * Comma lists built by renling_R and read by request 4.
	 */
	String batchNoList_r = "";
	String bidNoList_r = "";
	String clientPhoneNumList_r = "";

}
