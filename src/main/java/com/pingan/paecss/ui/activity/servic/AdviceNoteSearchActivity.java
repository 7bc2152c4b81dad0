/*
 * Search screen with two tabs. The notice tab collects an issue-date range, an organization, a
 * notice-number range and an amount range, then opens AdviceNoteListActivity. The invoice tab
 * collects a policy or application number and opens PolicyDetailActivity. On creation two BaseTask
 * requests fetch the user's organization list and the second-level organization; doProcessData
 * stores them in the picker arrays and in departmentCode. Search copies the widgets into fields
 * with getValue, checks them with validateValue, then builds the params for the active tab; any
 * list received under "arrayList" is passed on to the next screen.
 */
package com.pingan.paecss.ui.activity.servic;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;

import com.pingan.paecss.R;
import com.pingan.paecss.common.UIHelper;
import com.pingan.paecss.domain.http.service.ServiceService;
import com.pingan.paecss.domain.model.base.serv.AdviceNoteParams;
import com.pingan.paecss.domain.model.base.serv.Department;
import com.pingan.paecss.domain.model.base.serv.LiushuiListBean;
import com.pingan.paecss.domain.model.base.serv.PolicyParams;
import com.pingan.paecss.domain.model.base.serv.SecondDeptBean;
import com.pingan.paecss.ui.activity.GloabalActivity;
import com.pingan.paecss.utils.AndroidUtils;
import com.pingan.paecss.utils.BaseTask;
import com.pingan.paecss.utils.DateUtil;
import com.pingan.paecss.utils.StringUtils;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * 描    述：服务-通知单查询页面(双Tab，1.通知单查询，2.开单查询)
 */
public class AdviceNoteSearchActivity extends GloabalActivity implements
		View.OnClickListener, CompoundButton.OnCheckedChangeListener, BaseTask.OnDataConnectionListener {
	private Button btnGoback;// + 返回按钮
	private Button btnSearch;// + 查询按钮
	private TextView titelBarTextView;// + 标题栏文本
	private RadioButton rbNotice;// + 通知单查询Tab
	private RadioButton rbInvoices;// + 开单查询Tab
	private View noticeSearchView;// + 通知单查询视图
	private View invoicesSearchView;// + 开单查询视图
	private ProgressBar jigouProgressbar;// 获取机构进度条
	
	private Button btnStartTime;// 开单开始时间
	private Button btnEndTime;// 开单结束时间
	private TextView tvOrgan;// + 机构号
	private EditText etMinNoticeId;// + 最小通知单号
	private EditText etMaxNoticeId;// + 最大通知单号
	private EditText etStartMoney;// + 开始金额
	private EditText etEndMoney;// + 结束金额
	private RadioButton rbPolicy;// + 保单
	private RadioButton rbInsuranceSlip;// + 投保单
	private EditText etOrderId;// + 号码
	
	private String dateStart;// 开始时间
	private String dateEnd;// 结束时间
	/**
	 * Epoch milliseconds of the chosen dates, null until a date is picked; the two date listeners
	 * compare against them to keep start no later than end.
	 */
	private Long startTime;// 开始时间
	private Long endTime;// 结束时间
	private String noticeStartTime;// 通知单开始时间
	private String noticeEndTime;// 通知单结束时间
	private String organId;// 机构号
	private String minAdviceNo;// 最小通知单号
	private String maxAdviceNo;// 最大通知单号
	private String startMoney;// 通知单开始金额
	private String endMoney;// 通知单结束金额
	private String salerCode;// 服务人代码,即当前登陆用户
	private String policyOrNoticNo;// 查询号码
	private String policyOrNoticType;// 查询类型(01保单、02投保单)
	/**
	 * Parallel to departmentNames: the name at index i belongs to the code at index i, both filled
	 * by parseDepartment.
	 */
	private String[] departmentNos;// 机构号数组
	private String[] departmentNames;// 机构名称数组
	/**
	 * Set only by the second-level organization request; the invoice search is refused while it is
	 * empty.
	 */
	private String departmentCode;// 二级机构号
	private BaseTask baseTask;
	/**
	 * Request codes passed to baseTask.connection and handed back to doDataConnection,
	 * doProcessData and doProcessError to pick the branch.
	 */
	private static final int CONNECTION_TYPE_QUERY_DEPARTMENT = 1;// 查询机构
	private static final int CONNECTION_TYPE_QUERY_SECOND_DEPARTMENT = 2;// 查询二级机构
	/**
	 * Stays null when the starting intent carries no "arrayList"; it is then put into the outgoing
	 * intents as null.
	 */
	ArrayList<LiushuiListBean> mLiushuiList ;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.advice_note_search_layout);
		// Read before initData because the organization request sends salerCode.
		salerCode = AndroidUtils.getStringByKey(this,
				"LOGIN_NAME");
		initView();
		bindListener();
		initData();
		if(getIntent().getSerializableExtra("arrayList")!=null){
			mLiushuiList = (ArrayList<LiushuiListBean>) getIntent().getSerializableExtra("arrayList");
		}
	
		
	}

	private void initView() {
		btnGoback = (Button) findViewById(R.id.left_btn);
		btnSearch = (Button) findViewById(R.id.right_btn);
		titelBarTextView = (TextView) findViewById(R.id.title_bar_text);
		btnSearch.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.search_service_btn));
		btnSearch.setVisibility(View.VISIBLE);
		titelBarTextView.setText("通知单查询");

		noticeSearchView = findViewById(R.id.order_search_container);
		invoicesSearchView = findViewById(R.id.issue_search_container);
		rbNotice = (RadioButton) findViewById(R.id.order_rb_tab1);
		rbInvoices = (RadioButton) findViewById(R.id.order_rb_tab2);
		jigouProgressbar = (ProgressBar) findViewById(R.id.advice_note_jigou_progressbar);
		btnStartTime = (Button) findViewById(R.id.btn_order_time_start);
		btnEndTime = (Button) findViewById(R.id.btn_order_time_end);
		tvOrgan = (TextView) findViewById(R.id.order_organization_textview);
		etMinNoticeId = (EditText) findViewById(R.id.et_min_advice_no);
		etMaxNoticeId = (EditText) findViewById(R.id.et_max_advice_no);
		etStartMoney = (EditText) findViewById(R.id.tv_moeny_start);
		etEndMoney = (EditText) findViewById(R.id.tv_moeny_end);
		rbPolicy = (RadioButton) findViewById(R.id.order_type1);
		rbInsuranceSlip = (RadioButton) findViewById(R.id.order_type2);
		etOrderId = (EditText) findViewById(R.id.issue_order_id_edittext);
	}

	private void bindListener() {
		btnGoback.setOnClickListener(this);
		btnSearch.setOnClickListener(this);
		rbNotice.setOnCheckedChangeListener(this);
		rbInvoices.setOnCheckedChangeListener(this);
		rbPolicy.setOnCheckedChangeListener(this);
		rbInsuranceSlip.setOnCheckedChangeListener(this);
		btnStartTime.setOnClickListener(this);
		btnEndTime.setOnClickListener(this);
		tvOrgan.setOnClickListener(this);
	}

	private void initData() {
		baseTask = new BaseTask();
		baseTask.setDataListener(this);
		// Both requests share this bar, and doProcessData and doProcessError hide it on whichever
		// result arrives first.
		jigouProgressbar.setVisibility(View.VISIBLE);
		baseTask.connection(CONNECTION_TYPE_QUERY_DEPARTMENT);
		baseTask.connection(CONNECTION_TYPE_QUERY_SECOND_DEPARTMENT);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_order_time_start:// 开始时间
			UIHelper.showDatepickerDialog(getSupportFragmentManager(),
					dateStartListner);
			break;
		case R.id.btn_order_time_end:// 结束时间
			UIHelper.showDatepickerDialog(getSupportFragmentManager(),
					dateEndListner);
			break;
		case R.id.order_organization_textview:// 机构
			// The arrays are filled only after the organization request succeeds, so until then
			// only a toast is shown.
			if (departmentNames == null || departmentNames.length <= 0) {
				AndroidUtils.Toast(this,
						"正在加载机构，请稍候！");
				return;
			}
			UIHelper.showListDialog(getSupportFragmentManager(),
					"请选择机构",
					departmentNames, organOnClickListener);
			break;
		case R.id.left_btn:// 返回按钮
			finish();
			break;
		case R.id.right_btn:// 查询
			/******* 当前是否选中了通知单 *******/
			getValue();
			if (rbNotice.isChecked()) {
				// 判断输入条件是否合法
				if (validateValue()) {
					Intent adviceNoteListIntent = new Intent(this,
							AdviceNoteListActivity.class);
					adviceNoteListIntent.putExtra(
							"filterSearch", true);
					adviceNoteListIntent.putExtra("params",
							buildAdviceNoteParmeters());
					adviceNoteListIntent.putExtra("arrayList", mLiushuiList);
					startActivity(adviceNoteListIntent);
				}
			} else if (rbInvoices.isChecked()) {
				if (validateValue()) {
					Intent policyDetailIntent = new Intent(this,
							PolicyDetailActivity.class);
					policyDetailIntent.putExtra(
							"params",
							buildPolicyParmeters());
					policyDetailIntent.putExtra("arrayList", mLiushuiList);
					startActivity(policyDetailIntent);
				}
			}
			break;
		default:
			break;
		}
	}

	// 开始时间选择监听事件
	private final DatePickerDialog.OnDateSetListener dateStartListner = new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			// The listener is rejected when the new start is later than the stored end: with end
			// at 10 March, picking 11 March shows the toast and leaves startTime unchanged.
			Calendar c = Calendar.getInstance();
			// The start is taken at the beginning of the chosen day, so a same-day end never precedes it.
			c.clear();
			c.set(year, monthOfYear, dayOfMonth);
			if (endTime != null && (c.getTimeInMillis()) > endTime) {
				AndroidUtils.Toast(AdviceNoteSearchActivity.this,
						"开始时间不能晚于结束时间！");
			} else {
				startTime = c.getTimeInMillis();
				dateStart = DateUtil.date2YMDString(c.getTime());
				btnStartTime.setText(dateStart);
			}
		}
	};
	// 结束时间选择监听事件
	private final DatePickerDialog.OnDateSetListener dateEndListner = new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			// No clear() here, so the end keeps the current time of day; an end on the same day as
			// the start is therefore later than the start's midnight and passes the check.
			Calendar c = Calendar.getInstance();
			c.set(year, monthOfYear, dayOfMonth);
			if (startTime != null && (c.getTimeInMillis()) < startTime) {
				AndroidUtils.Toast(AdviceNoteSearchActivity.this, "结束时间不能早于开始时间！");
			} else {
				endTime = c.getTimeInMillis();
				dateEnd = DateUtil.date2YMDString(c.getTime());
				btnEndTime.setText(dateEnd);
			}
		}
	};

	/**
	 * 机构号选择监听
	 */
	private final DialogInterface.OnClickListener organOnClickListener = new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			// which is the index in the list shown from departmentNames, and the same index gives
			// the code in departmentNos.
			String dept = departmentNames[which];
			tvOrgan.setText(dept);
			organId = departmentNos[which];
		}
	};

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		switch (buttonView.getId()) {
		case R.id.order_rb_tab1:// 选中通知单
			// Checking one tab also fires this callback with isChecked false for the other, so
			// only the checked side changes the views.
			if (isChecked) {
				noticeSearchView.setVisibility(View.VISIBLE);
				invoicesSearchView.setVisibility(View.GONE);
				titelBarTextView.setText("通知单查询");
			}
			break;
		case R.id.order_rb_tab2:// 选中开单
			if (isChecked) {
				noticeSearchView.setVisibility(View.GONE);
				invoicesSearchView.setVisibility(View.VISIBLE);
				titelBarTextView.setText("开单查询");
			}
			break;
		case R.id.order_type1:// “保单”单选按钮
			if (isChecked) {
				policyOrNoticType = "01";
				// Switching between policy and application clears the number, so a number typed
				// for one type is not searched as the other.
				etOrderId.setText("");
			}
			break;
		case R.id.order_type2:// “投保单”单选按钮
			if (isChecked) {
				policyOrNoticType = "02";
				etOrderId.setText("");
			}
			break;
		default:
			break;
		}

	}

	// 获取EditText中的输入值
	private void getValue() {
		// The dates are read from the button labels, which the date listeners set to the
		// yyyy-MM-dd style text from DateUtil.
		noticeStartTime = btnStartTime.getText().toString();
		noticeEndTime = btnEndTime.getText().toString();
		minAdviceNo = etMinNoticeId.getText().toString();
		maxAdviceNo = etMaxNoticeId.getText().toString();
		startMoney = etStartMoney.getText().toString();
		endMoney = etEndMoney.getText().toString();
		policyOrNoticNo = etOrderId.getText().toString();
		rbPolicy = ((RadioButton) findViewById(R.id.order_type1));
		// When neither type button is checked, policyOrNoticType keeps its earlier value.
		if (rbPolicy.isChecked()) {
			policyOrNoticType = "01";
		} else if (rbInsuranceSlip.isChecked()) {
			policyOrNoticType = "02";
		}
	}

	/**
	 * 验证填写的值是否为空
	 * 
	 * @return
	 */
	private boolean validateValue() {
		if (rbNotice.isChecked()) {
			// When both notice numbers are given, every other notice check is skipped. When either
			// is empty, a date range, an organization and both amounts are all required, checked
			// in that order. Example: min "100" with max empty and no dates gives the date-range
			// toast.
			if (StringUtils.isNull(minAdviceNo)
					|| StringUtils.isNull(maxAdviceNo)) {
				if (!StringUtils.isNull(noticeStartTime)
						&& !StringUtils.isNull(noticeEndTime)) {
					if (StringUtils.isNull(organId)) {
						AndroidUtils.Toast(this,
								"请输入机构号！");
						return false;
					}

					if (StringUtils.isNull(startMoney)
							|| StringUtils.isNull(endMoney)) {
						AndroidUtils.Toast(this, "请输入金额范围！");
						return false;
					}
				} else {
					AndroidUtils.Toast(this, "请输入开单时间范围！");
					return false;
				}
			}

		} else if (rbInvoices.isChecked()) {
			// 验证开单查询
			if (StringUtils.isNull(policyOrNoticType)) {
				AndroidUtils.Toast(this, "请选择查询类型！");
				return false;
			}
			if (StringUtils.isNull(policyOrNoticNo)) {
				AndroidUtils.Toast(this, "请输入单号！");
				return false;
			}
			if (StringUtils.isNull(departmentCode)) {
				// 如果当前业务员及其普通用户所属二级机构为空，则提示稍后重试
				AndroidUtils.Toast(this,
						"暂未获取到当前业务员所属的二级机构，请稍后重试！");
				return false;
			}
		}
		return true;
	}

	@Override
	public Object doDataConnection(int dataConnType, Object... args)throws Exception {
		// Returns the service response for doProcessData to use, or null for an unknown request
		// code.
		Object respObj = null;
		switch (dataConnType) {
		case CONNECTION_TYPE_QUERY_DEPARTMENT:// 查询本营销机构及下级机构接口
			ServiceService service = new ServiceService();
			respObj = service.queryDepartmentList(salerCode);
			break;
		case CONNECTION_TYPE_QUERY_SECOND_DEPARTMENT:// 查询二级机构
			ServiceService serviceSecondDept = new ServiceService();
			respObj = serviceSecondDept.querySecondDept();
			break;
		default:
			break;
		}

		return respObj;
	}

	@Override
	public void doProcessData(int dataConnType, Object respData) {
		jigouProgressbar.setVisibility(View.GONE);
		switch (dataConnType) {
		case CONNECTION_TYPE_QUERY_DEPARTMENT:
			if (respData != null) {
				// The response for this code is taken to be a list of Department.
				ArrayList<Department> departmentsList = (ArrayList<Department>) respData;
				if (departmentsList == null || departmentsList.size() == 0) {
					AndroidUtils.Toast(this,
							"未查询到对应的机构！");
				} else {
					parseDepartment(departmentsList);
					// 显示第一个机构，并将机构ID保存
					String dept = departmentNames[0];
					tvOrgan.setText(dept);
					organId = departmentNos[0];
				}
			} else {
				AndroidUtils.Toast(this, "未查询到对应的机构！");
			}
			break;
		case CONNECTION_TYPE_QUERY_SECOND_DEPARTMENT:
			SecondDeptBean secondDept = null;
			if (respData != null) {
				ArrayList<SecondDeptBean> secondDeptList = (ArrayList<SecondDeptBean>) respData;
				if (secondDeptList == null || secondDeptList.size() == 0) {
					AndroidUtils.Toast(this,
							"未查询到对应的二级机构！");
				} else {
					// Each pass overwrites departmentCode, so with several entries the last one's
					// code is kept.
					for (SecondDeptBean bean : secondDeptList) {
						secondDept = bean;
						departmentCode = secondDept.getDepartmentCode();
					}
				}
			} else {
				AndroidUtils.Toast(this,
						"未查询到对应的二级机构！");
			}
			break;

		default:
			break;
		}

	}

	@Override
	public void doProcessError(int dataConnType, Exception e) {
		// Same message for both request codes; after a failed second-level request departmentCode
		// stays empty and the invoice search is refused.
		jigouProgressbar.setVisibility(View.GONE);
		AndroidUtils.Toast(this, "未查询到相应机构！");
	}

	/**
	 * 将返回的机构赋值给机构号数组和机构名称数组
	 */
	private void parseDepartment(ArrayList<Department> departmentList) {
		// Both arrays take the list's size, so one index addresses the matching code and name.
		departmentNos = new String[departmentList.size()];
		departmentNames = new String[departmentList.size()];
		for (int i = 0; i < departmentList.size(); i++) {
			departmentNos[i] = departmentList.get(i).getDepartmentCode();
			departmentNames[i] = departmentList.get(i).getDepartmentName();
		}
	}

	/**
	 * 设置通知单查询参数
	 * 
	 * @return
	 */
	private AdviceNoteParams buildAdviceNoteParmeters() {
		// Only non-empty fields are set, so blank inputs are left unset in the params rather than
		// sent as empty strings.
		AdviceNoteParams params = new AdviceNoteParams();
		if (!StringUtils.isNull(salerCode)) {
			params.setAgentCode(salerCode);
		}
		if (!StringUtils.isNull(noticeStartTime)) {
			params.setHandleTimeBeginCalimInfo(noticeStartTime);
		}
		if (!StringUtils.isNull(noticeEndTime)) {
			params.setHandleTimeEndCalimInfo(noticeEndTime);
		}
		if (!StringUtils.isNull(minAdviceNo)) {
			params.setAdviceNoteMinNum(minAdviceNo);
		}
		if (!StringUtils.isNull(maxAdviceNo)) {
			params.setAdviceNoteMaxNum(maxAdviceNo);
		}
		if (!StringUtils.isNull(startMoney)) {
			params.setPayMoneyMin(startMoney);
		}
		if (!StringUtils.isNull(endMoney)) {
			params.setPayMoneyMax(endMoney);
		}
		if (!StringUtils.isNull(organId)) {
			params.setDepartmentCode(organId);
		}

		return params;
	}

	/**
	 * 设置保单查询参数
	 * 
	 * @return
	 */
	private PolicyParams buildPolicyParmeters() {
		// departmentCode here is the second-level code, not the organId chosen on the notice tab.
		PolicyParams params = new PolicyParams();
		// 业务员代码
		if (!StringUtils.isNull(salerCode)) {
			params.setSalerCode(salerCode);
		}

		if (!StringUtils.isNull(departmentCode)) {
			params.setDepartmentCode(departmentCode);
		}

		if (!StringUtils.isNull(policyOrNoticType)) {
			params.setPolicyOrNoticType(policyOrNoticType);
		}

		if (!StringUtils.isNull(policyOrNoticNo)) {
			params.setPolicyOrNoticNo(policyOrNoticNo);
		}
		return params;
	}
}
