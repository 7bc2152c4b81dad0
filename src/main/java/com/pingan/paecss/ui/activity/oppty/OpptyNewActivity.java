/*
 * Registers a new business opportunity: the user picks a customer and a sales stage, adds product
 * rows with estimated amounts, and submits. The customer and products come back from other
 * activities through onActivityResult, which builds one row per new product in llRevenueList and
 * keeps revenueList and mEditRevenues, keyed by revenue id, in step with the rows. Submitting runs
 * validateForm. A single opening-account ("Y") or financial ("F") product is first checked with
 * the server for this customer, and the opportunity is created only after that check passes.
 * Requests go through mBaseTask.connection by type, and doProcessData or doProcessError handle the
 * replies; these may open a conflict dialog that resubmits with isIngnorValidate set, or an SMS
 * dialog for the reservation.
 */
package com.pingan.paecss.ui.activity.oppty;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.InputType;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pingan.paecss.R;
import com.pingan.paecss.domain.db.PaecssValueDAO;
import com.pingan.paecss.domain.http.service.OpptyService;
import com.pingan.paecss.domain.model.base.PaecssValue;
import com.pingan.paecss.domain.model.base.Revenue;
import com.pingan.paecss.domain.model.base.oppty.OpptyNewRes;
import com.pingan.paecss.ui.activity.GloabalActivity;
import com.pingan.paecss.ui.activity.HomeCustomerActivity;
import com.pingan.paecss.utils.AndroidUtils;
import com.pingan.paecss.utils.BaseTask;
import com.pingan.paecss.utils.Logs;
import com.pingan.paecss.utils.StringUtils;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map.Entry;

/**
 * Acts as its own click listener and as the data listener of mBaseTask, so each request type below
 * is both issued and answered here.
 */
public class OpptyNewActivity extends GloabalActivity implements OnClickListener,
		com.pingan.paecss.utils.BaseTask.OnDataConnectionListener {
	/**
	 * Request codes for startActivityForResult; onActivityResult uses them to tell the product
	 * chooser (0) from the customer picker (1).
	 */
	private static final int REQUEST_CODE_GET_REVENUES = 0;
	private static final int REQUEST_CODE_GET_CUSTOMER = 1;
	private Button btnLeft, btnRight;
	private TextView tvSalesStage, tvCustmorName, tvTitle, tvyuyueId;
	private EditText etOpptyName,etOpptyDescription,etmsg;
	private LinearLayout llCustomerName, llRevenueName, llRevenueList,
			llRevenueListHeader,llSalesStage;
	/**
	 * Loaded once in prepareCreateDialog; index i here matches saleStageItems[i], so the index
	 * chosen in the dialog picks both the shown text and the stored name.
	 */
	private ArrayList<PaecssValue> salesStageLov;
	private String accountId, accountName;
	private String salesStage;
	private String opptyName;
	private String precontractId;
	private String callPhone;
	private String[] saleStageItems;
	private ProgressBar progressBar;
	/**
	 * Products the user has added and not deleted, in the order chosen; used to block a second
	 * opening-account or financial product, to build the opportunity name and to find the entry to
	 * drop when a row is deleted.
	 */
	private ArrayList<Revenue> revenueList;
	private AlertDialog sendDialog;
	/**
	 * Company id returned by the product chooser and passed back to it on the next pick; cleared
	 * when no products are selected.
	 */
	private String selectedCompanyId;
	private OpptyNewRes mOpptyNewResp;
	/**
	 * Request types passed to mBaseTask.connection and switched on in doDataConnection and
	 * doProcessData.
	 */
	private static final int CONNECTION_TYPE_OPPTY_NEW = 1;
	private static final int CONNECTION_TYPE_JUDGE_PRODUCT = 2;
	private static final int CONNECTION_TYPE_SEND_SMS = 3;
	private static final int DIALOG_LIST = 1;
	private Button sendBtn, cancelBtn,closeBtn;
	private TextView failedMsgTextView;
	private LayoutInflater inflater;
	private View dialogView;
	/**
	 * Details of the single opening-account or financial product from the latest chooser result,
	 * filled by getValue; an empty productType sends reConnection straight to creation.
	 */
	private String productId,productType,customizeType,revnSeqId;

	/**
	 * 为true时提交商机将忽略产品冲突校验。
	 */
	static boolean isIngnorValidate = false;
	/**
	 * Products that have a visible row, keyed by revenue id; validateForm and validateProduct
	 * count its size, and its values carry the typed amounts into the request.
	 */
	private final HashMap<String, Revenue> mEditRevenues = new HashMap<String, Revenue>();
	private final HashMap<Integer, Boolean> isRevenueAmtEmpt = new HashMap<Integer, Boolean>();
	/**
	 * New rows are numbered from this value and inserted at it in llRevenueList, or at the end if
	 * the list is shorter. Index 0 holds a child that stays there
	 * after every row has been deleted.
	 */
	private int rowindexLast = 1;// 从1开始

	private BaseTask mBaseTask;
	/**
	 * Running whole-number total of the amount fields. Their focus listener subtracts a field's
	 * value when it gains focus and adds it back when it loses focus, so the edit in between is
	 * counted once; intValue truncates, so "12.9" counts as 12.
	 */
	private int amtSum = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.oppty_new);
		mBaseTask = new BaseTask();
		mBaseTask.setDataListener(this);
		// Reset here because the flag is static and would otherwise carry over from an earlier
		// instance of this screen.
		isIngnorValidate = false;
		initContentView();
	}

	private void initContentView() {
		inflater = LayoutInflater.from(this);
		btnLeft = (Button) findViewById(R.id.left_btn);
		btnRight = (Button) findViewById(R.id.right_btn);
		btnLeft.setOnClickListener(this);
		btnRight.setOnClickListener(this);
		btnRight.setBackgroundDrawable(getResources().getDrawable(R.drawable.wancheng_btn));
		btnRight.setVisibility(View.VISIBLE);
		tvTitle = (TextView) findViewById(R.id.title_bar_text);
		tvTitle.setText("注册商机");

		tvSalesStage = (TextView) findViewById(R.id.tv_sales_stage);
		tvCustmorName = (TextView) findViewById(R.id.tv_customer_name);
		etOpptyName = (EditText) findViewById(R.id.et_oppty_name);
		etOpptyDescription=(EditText)findViewById(R.id.et_oppty_description);
		llCustomerName = (LinearLayout) findViewById(R.id.ll_customer_name);
		llRevenueName = (LinearLayout) findViewById(R.id.ll_revenue_name);
		llCustomerName.setOnClickListener(this);
		llRevenueName.setOnClickListener(this);
		llRevenueList = (LinearLayout) findViewById(R.id.ll_revenue);
		llRevenueListHeader = (LinearLayout) findViewById(R.id.ll_revenue_header);
		llSalesStage = (LinearLayout) findViewById(R.id.ll_sales_stage);
		llSalesStage.setOnClickListener(this);
		progressBar = (ProgressBar) findViewById(R.id.progress);
		// A customer may be preset by the caller; without the extra the name stays empty and
		// validateForm asks for one.
		accountId = getIntent().getStringExtra("accountId");
		accountName = getIntent().getStringExtra("accountName");
		if (!StringUtils.isNull(accountName)) {
			tvCustmorName.setText(accountName);
		}
		prepareCreateDialog();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Shared by the done button and the conflict dialog's continue button. After the form passes,
	 * the buttons are disabled and the progress bar shown until doProcessData or doProcessError
	 * re-enables them. A single opening-account or financial product goes through the eligibility
	 * check first; anything else is submitted at once.
	 */
	final void reConnection() {
		if (validateForm()) {
			progressBar.setVisibility(View.VISIBLE);
			btnRight.setEnabled(false);
			btnRight.setClickable(false);
			btnLeft.setEnabled(false);
			btnLeft.setClickable(false);
			if("Y".equals(productType) || "F".equals(productType)){
				validateProduct();
			}else {
				mBaseTask.connection(CONNECTION_TYPE_OPPTY_NEW);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_customer_name:
			Intent intent = new Intent();
			intent.setClass(OpptyNewActivity.this, HomeCustomerActivity.class);
			intent.putExtra("from", OpptyNewActivity.class.getName());
			startActivityForResult(intent, REQUEST_CODE_GET_CUSTOMER);
			break;
		case R.id.ll_sales_stage:
			showDialog(DIALOG_LIST);
			break;
		case R.id.ll_revenue_name:
			//添加产品只能选择一个开户产品或者一个理财产品
			if(revenueList != null && revenueList.size() > 0){
				for(Revenue r : revenueList){
					if(isOpenAccount(r.getOpenProductType())){
						AndroidUtils.Toast(this,"开户产品只能选择一个，如需更改产品，请先删除当前产品！");
						return;
					}
					if(isFinancial(r.getOpenProductType())){
						AndroidUtils.Toast(this,"理财产品只能选择一个，如需更改产品，请先删除当前产品！");
						return;
					}
				}
			}
			// revenueList is passed so the chooser receives the current picks; when nothing is
			// selected it also receives an empty company id.
			Intent rIntent = new Intent();
			rIntent.setClass(OpptyNewActivity.this,RevenueChooserActivity.class);
			rIntent.putExtra("selectedRevenues", revenueList);
			if(revenueList == null || revenueList.size()==0){
				selectedCompanyId ="";
			}
			rIntent.putExtra("selectedCompanyId", selectedCompanyId);
			
			startActivityForResult(rIntent, REQUEST_CODE_GET_REVENUES);
			break;
		case R.id.left_btn:
			finish();
			break;
		case R.id.right_btn:
			reConnection();
			break;
		}
	}

	/**
	 * Reads the values of the sales-stage type named by the string resource and copies their
	 * display values into saleStageItems for onCreateDialog.
	 */
	private void prepareCreateDialog() {
		PaecssValueDAO pvDao = new PaecssValueDAO(this);
		salesStageLov = pvDao.getPaecssValuesByType(
				getString(R.string.paecss_v_oppty_sales_stg));
		saleStageItems = new String[salesStageLov.size()];
		for (int i = 0; i < salesStageLov.size(); i++) {
			saleStageItems[i] = salesStageLov.get(i).getVal();
		}
	}

	/**
	 * Builds the sales-stage chooser for showDialog(DIALOG_LIST). A tapped item sets the visible
	 * text from saleStageItems and salesStage from the same index of salesStageLov, then closes
	 * the dialog.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {

		AlertDialog dialog = null;
		switch (id) {
		case DIALOG_LIST:
			dialog = new AlertDialog.Builder(this)
					.setTitle("销售阶段")
					.setSingleChoiceItems(saleStageItems, 0,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									tvSalesStage.setText(saleStageItems[which]);
									salesStage = salesStageLov.get(which).getName();
									Logs.v("选择销售阶段:"+salesStage);
									dialog.dismiss();
								}
							}).create();
			break;
		}
		return dialog;

	}

	/**
	 * 验证表单
	 * 
	 * @return 正确返回true，失败返回false
	 */
	private boolean validateForm() {
		// Checks run in order and stop at the first failure: customer, each amount field
		// (getRevenueAmtEditValue shows its own error), at least one product row, sales stage,
		// description, then name. With no rows the amount check passes, so the user sees the
		// product message.
		boolean valid = false;
		if (StringUtils.isNull(tvCustmorName.getText())) {
			AndroidUtils.Toast(this,"请选择客户");
		} else if (!getRevenueAmtEditValue()) {
			return false;
		} else if ((mEditRevenues == null) || (mEditRevenues.size() == 0)) {
			AndroidUtils.Toast(this,"请选择产品");
		} else if (StringUtils.isNull(tvSalesStage.getText())) {
			AndroidUtils.Toast(this,"请选择商机阶段");
		} else if (StringUtils.isNull(etOpptyDescription.getText())) {
			AndroidUtils.Toast(this,"请填写商机描述");
			etOpptyDescription.setError("请填写商机描述");
		} else if (StringUtils.isNull(etOpptyName.getText())) {
			etOpptyName.setError("商机名称不能为空!");
		}else {
			valid = true;
		}
		return valid;
	}

	/**
	 * Product results are taken only with RESULT_OK and data; the customer case falls through into
	 * default, which does nothing. Every return, a cancelled one included, regenerates the
	 * opportunity name.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case REQUEST_CODE_GET_REVENUES:
			if(resultCode != Activity.RESULT_OK || data == null) break;
			ArrayList<Revenue> newSelected = (ArrayList<Revenue>) data.getSerializableExtra("selectedRevenues");
			selectedCompanyId =  data.getStringExtra("selectedCompanyId");
			// getValue looks only at this batch, so the product type details reflect the latest
			// selection, not the whole list.
			populateLayout(newSelected);
			getValue(newSelected);
			if(revenueList == null){
				revenueList = new ArrayList<Revenue>();
			}
			if(newSelected != null){
				revenueList.addAll(newSelected);
			}
			break;
		case REQUEST_CODE_GET_CUSTOMER:
			if(data != null){
				accountId = data.getStringExtra("accountId");
				accountName = data.getStringExtra("accountName");
				Logs.v("account:"+accountId+","+accountName);
				tvCustmorName.setText(accountName);
				Logs.v("account id:", data.getStringExtra("accountId"));
			}
		default:
			break;
		}

		generateOpptyNameShow();
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Builds the suggested name from the four-digit year, two-digit month, customer name, each
	 * product line not already in the name, then "项目", and writes it into the name field over
	 * anything typed there. Calendar months start at 0, hence the +1.
	 */
	private void generateOpptyNameShow(){
		Calendar cal = Calendar.getInstance();
		String initName = cal.get(Calendar.YEAR)+padding0(cal.get(Calendar.MONTH)+1);
		Logs.v("moth:2 get:"+cal.get(Calendar.MONTH));
		opptyName = initName;
		if(!StringUtils.isNull(accountName)){
			opptyName +=accountName;
		}
		if(revenueList != null && revenueList.size() >0){
			for(Revenue r : revenueList){
				// The contains check adds a product line once, e.g. two products of the same line
				// add it a single time.
				if(!opptyName.contains(r.getProductLine())){
					opptyName +=r.getProductLine();
				}
			}
		}

		opptyName +="项目";
		if(!opptyName.equals(initName)){
			etOpptyName.setText(opptyName);
		}
	}

	/**
	 * Left-pads to two digits: 3 gives "03", 11 stays "11".
	 */
	private String padding0(int i){
		String num=i+"";
		if(i < 10){
			num = "0"+i;
		}
		return num;
	}
	/**
	 * Adds a row only for products whose revenue id is not yet the tag of a view in the list, so
	 * reselecting a shown product does not duplicate its row; each new row takes rowindexLast and
	 * advances it.
	 */
	private void populateLayout(ArrayList<Revenue> revenues) {
		if(revenues != null && revenues.size() != 0){
			llRevenueListHeader.setVisibility(View.VISIBLE);
			for(int i=0;i<revenues.size();i++){
				View v = llRevenueList.findViewWithTag(revenues.get(i).getRevenueId());
				if(v == null){
					addRevenueRow(revenues.get(i),rowindexLast);
					rowindexLast++;
					Logs.v("rowindex:"+rowindexLast);
				}
			}
		}
	}

	/**
	 * 
	 *  动态添加产品行
	 * @param rowIndex 行号
	 */
	private void addRevenueRow(Revenue r,int rowIndex) {

		// Builds one row: name at half the list width, amount field at four tenths, and a delete
		// button. View ids come from the row number so the parts can find each other: for row 3
		// the row is 3, name 203, amount 403, delete 503. The name view carries the revenue id as
		// its tag.
		LinearLayout llRevenue = createLayout(LinearLayout.HORIZONTAL);
		llRevenue.setId(rowIndex);

		int width = llRevenueList.getWidth();
		if(Logs.IS_DEBUG){
			Logs.v("width:"+width);
		}
		
		TextView tvRevenueName = createTextView(rowIndex + 200, r.getProductName(), width*5 / 10,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		tvRevenueName.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		tvRevenueName.setTag(r.getRevenueId());
		// 产品预计规模
		int editHeight = AndroidUtils.dip2px(this, 40.0f);
		EditText etPreRevenueAmt = createEditText(rowIndex + 400, r.getRevenueAmountSimple(),
				width * 4 / 10, editHeight);
		etPreRevenueAmt.setGravity(Gravity.RIGHT);
		etPreRevenueAmt.setHeight(AndroidUtils.dip2px(this, 12.0f));
		// Registering the product here keeps mEditRevenues in step with the rows; the delete
		// handler removes it again.
		mEditRevenues.put(r.getRevenueId(), r);

		AndroidUtils.dip2px(this, 22.0f);
		//删除产品栏
		TextView tvClose = createTextView(rowIndex + 500, "",
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		tvClose.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);

		tvClose.setBackgroundDrawable(getResources().getDrawable(R.drawable.delete_btn));
		tvClose.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Recovers the row from the button's id: 503 - 500 gives row 3, whose name view
				// 203 holds the revenue id.
				LinearLayout llParent = (LinearLayout) v.getParent();
				int index = v.getId() - 500;
				TextView tvProdName = (TextView) llParent.findViewById(index + 200);
				String tag = tvProdName.getTag().toString();
				Logs.v("tag-productId:" + tag);
				int toDelIndex = -1;
				// The loop has no break, so if the id appears more than once the last match is
				// removed.
				for(int i=0;i<revenueList.size();i++){
					if(revenueList.get(i).getRevenueId().equals(tag)){
						toDelIndex = i;
					}
				}
				if (mEditRevenues.containsKey(tag)) {
					mEditRevenues.remove(tag);
				}
				if(toDelIndex >-1){
					revenueList.remove(toDelIndex);
				}
				// The listener is cleared before the row is removed so that losing focus does not
				// add the amount back. A focused field's value was already subtracted when it
				// gained focus, so it is subtracted here only when unfocused; non-numeric text was
				// never added.
				EditText etDelAmt = (EditText) llParent.findViewById(index + 400);
				if (etDelAmt != null) {
					etDelAmt.setOnFocusChangeListener(null);
					String delAmt = etDelAmt.getText().toString();
					if (!etDelAmt.hasFocus() && StringUtils.isNumber(delAmt)) {
						amtSum = amtSum - (new BigDecimal(delAmt)).intValue();
					}
				}
				llRevenueList.removeView(llParent);
				// Row numbers are not reused while rows remain, so row ids stay distinct. Once
				// only the first child remains, the list holds no rows, so numbering restarts at
				// 1 and the header is hidden.
				if(llRevenueList.getChildCount() == 1){
					rowindexLast =1;
					llRevenueListHeader.setVisibility(View.GONE);
				}
				// The name is rebuilt without this product, and the conflict override is dropped
				// because the product set changed.
				generateOpptyNameShow();
				OpptyNewActivity.isIngnorValidate=false;

			}
		});

		llRevenue.addView(tvRevenueName, 0);
		llRevenue.addView(etPreRevenueAmt, 1);
		llRevenue.addView(tvClose, 2);

		// Inserting at min(rowIndex, count) keeps rows in number order after the fixed first child
		// and appends when the number runs past the list length.
		llRevenueList.addView(llRevenue, Math.min(rowIndex, llRevenueList.getChildCount()));
	}
	
	private LinearLayout createLayout(int iOrientation) {
		LinearLayout lay = new LinearLayout(llRevenueList.getContext());
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		lay.setLayoutParams(lp);
		lay.setOrientation(iOrientation);
		lay.setBackgroundDrawable(getResources().getDrawable(R.drawable.list_item_faddow_with_dot));
		lay.setPadding(0, 2, 0, 1);
		lay.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);

		return lay;
	}

	/**
	 * TextView with the given id, black 16sp text and the given width and height, in pixels or
	 * layout constants.
	 */
	private TextView createTextView(int id, String sText, int iWidth, int iHeight) {
		TextView tv = new TextView(llRevenueList.getContext());
		tv.setId(id);
		tv.setText(sText);
		tv.setTextColor(Color.BLACK); 
		tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		Logs.v("字体大小：" + getResources().getDimensionPixelSize(R.dimen.text_size_small));
		tv.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);

		tv.setLayoutParams(new LinearLayout.LayoutParams(iWidth, iHeight));

		return tv;
	}

	/**
	 * Single-line amount field for decimal numbers; its focus listener keeps amtSum and warns
	 * about large values.
	 */
	private EditText createEditText(int id, String sText, int iWidth, int iHeight) {
		EditText et = new EditText(llRevenueList.getContext());
		
		et.setId(id);
		et.setText(sText);
		et.setTextColor(Color.BLACK);
		et.setPadding(2, 2, 4, 2);
		et.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
		et.setSingleLine(true);
		et.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
		
		et.setLayoutParams(new LinearLayout.LayoutParams(iWidth, iHeight));
		// 失去焦点时累加规模并校验，获得焦点时先从总和中减去当前值
		et.setOnFocusChangeListener(new OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				EditText amtET = (EditText) v;
				String amt = amtET.getText().toString();

				// On leaving the field, a number whose integer part has more than three digits
				// gives a warning but is still counted, e.g. "1234.5" warns and "999.9" does not.
				// Non-numeric text is flagged and focus is pulled back.
				if (!hasFocus) {
					if(!StringUtils.isNull(amt)){
						if(StringUtils.isNumber(amt)){
							if(amt.contains(".")){
								if(amt.substring(0, amt.indexOf(".")).length() > 3){
									AndroidUtils.Toast(OpptyNewActivity.this,"产品预计规模大于1000万,请仔细填写!");
								}
							}
							if (!amt.contains(".")){  
								if(amt.length() > 3){
									AndroidUtils.Toast(OpptyNewActivity.this,"产品预计规模大于1000万,请仔细填写!");
								}
							}
							amtSum = amtSum + (new BigDecimal(amt)).intValue();
						}else{
							amtET.setError("请输入有效规模!");
							amtET.requestFocus();
						}
					}
					// The total check runs even when this field is empty, using the sum of the
					// other fields.
					if(amtSum > 1000){
						AndroidUtils.Toast(OpptyNewActivity.this,"产品预计规模总和大于1000万,请仔细填写!");
					}
				
				}else {
					// Taking the current value out on focus gain lets the focus-loss branch add
					// the edited value without counting it twice.
					if(StringUtils.isNumber(amt)){
						amtSum = amtSum - (new BigDecimal(amt)).intValue();
					}
				}
			}
		});
		return et;
	}

	/**
	 * Posts a redraw request for each row; postInvalidate may be called from any thread.
	 */
	private void refreshLlRevenues() {
		for (int i = 0; i < llRevenueList.getChildCount(); i++) {
			View v = llRevenueList.getChildAt(i);
			v.postInvalidate();
		}
	}

	/*
	 * 点击提交按钮时调用，获取编辑框的内容  
	 */

	private boolean getRevenueAmtEditValue() {
		// Reads each product's amount from its row and stores it on the Revenue, stopping at the
		// first bad field with an error shown on it. The row is found by tag: the name view's id
		// minus 200 is the row number, and that number plus 400 is the amount field. More than 17
		// characters with a decimal point, or more than 8 without, is rejected.
		boolean valid = false;
		int count = mEditRevenues.size();
		Logs.v("产品个数:"+count);
		if (mEditRevenues.size() > 0) {
			Iterator<Entry<String, Revenue>> it = mEditRevenues.entrySet().iterator();

			while (it.hasNext()) {
				Entry<String, Revenue> entry = it.next();
				String tag = entry.getKey();// TAG是产品ID
				int index = llRevenueList.findViewWithTag(tag).getId()-200;
				if(index >-1){
				EditText etAmt = (EditText) llRevenueList.findViewById(index+400);
				if (etAmt != null) {
					String amt = etAmt.getText().toString().trim();
					Logs.v("打印amt:"+amt);
					if (StringUtils.isNull(amt)) {
						etAmt.setError("请填写预计规模");
						etAmt.requestFocus();
						return valid;
					} else if(amt.indexOf(".")>-1 && amt.length()>17){
						etAmt.setError("请输入有效规模");
						etAmt.requestFocus();
						return valid;
					}else if(amt.indexOf(".")<0 && amt.length()>8){
						etAmt.setError("请输入有效规模");
						etAmt.requestFocus();
						return valid;
					}else if(".".equals(amt.replace("0","").trim()) || StringUtils.isNull(amt.replace("0","").trim())){
						etAmt.setError("规模不能为0");
						etAmt.requestFocus();
						return valid;
					}
					Revenue r = entry.getValue();
					r.setRevenueAmount(amt);

					// Putting under an existing key replaces the value without changing the key
					// set, so the iteration is not disturbed.
					mEditRevenues.put(r.getRevenueId(), r);
				}else{
					Logs.v("为空");
				}
				}
			}
		}
		// Reached when every field passed or there are no products; validateForm checks for the
		// empty case next.
		valid = true;
		return valid;
	}

	/**
	 * Issues the request for the given type and returns its response, or null when no request is
	 * made: the check with other than exactly one product, or SMS that fails validateSMSInfo or
	 * has another product type.
	 */
	@Override
	public Object doDataConnection(int type, Object... values) throws Exception {
		
		Object obj = null;
		switch (type) {
		case CONNECTION_TYPE_OPPTY_NEW:
			ArrayList<Revenue> tempList = new ArrayList<Revenue>();
			if (mEditRevenues.size() > 0) {
				Iterator<Entry<String, Revenue>> it = mEditRevenues.entrySet().iterator();

				while (it.hasNext()) {
					Entry<String, Revenue> entry = it.next();
					Revenue r = entry.getValue();
					Logs.v("保存的amt:"+r.getRevenueAmountEdit().toString());
					// Each amount is multiplied by 10000 and formatted with two decimals, e.g.
					// "12.5" becomes "125000.00"; an empty amount is treated as 0, which this
					// pattern formats as ".00".
					BigDecimal bg =  new BigDecimal(Double.parseDouble(StringUtils.isNull(r.getRevenueAmountEdit())?"0":r.getRevenueAmountEdit()));
					DecimalFormat df = new DecimalFormat("########.00");
					String amt = df.format(bg.multiply(new BigDecimal(10000)));
					Logs.v("计算后的:"+amt);
					r.setRevenueAmount(amt);
					tempList.add(r);
				}
			}
			
			String opptyDescription = StringUtils.isNull(etOpptyDescription.getText())?""
					:etOpptyDescription.getText().toString();
			
			String acntType = "投保人";
			// The last argument tells the service whether to skip the product conflict check; it
			// is true only after the user chose to continue in the conflict dialog.
			if (isIngnorValidate) {
				obj = new OpptyService().newOppty(accountId, accountName,
						etOpptyName.getText().toString(), tempList, salesStage,opptyDescription,acntType,true);
			} else {
				obj = new OpptyService().newOppty(accountId, accountName,
						etOpptyName.getText().toString(), tempList, salesStage,opptyDescription,acntType,false);
			}
			break;
			
		case CONNECTION_TYPE_JUDGE_PRODUCT:

			// Only a single product is checked, matching validateProduct; otherwise null is
			// returned.
			if (mEditRevenues.size()==1) {
				obj = new OpptyService().judgeCustomerProduct(accountId,productId,productType);
			}
				
			break;
			
		case CONNECTION_TYPE_SEND_SMS:
			
			// The product type picks the SMS kind; an empty or other type sends nothing.
			if (validateSMSInfo()) {
				if ("Y".equals(productType)) {
					obj = new OpptyService().sendSMSInfo(accountId,precontractId, callPhone, "openAccount");
				}else if("F".equals(productType)){
					obj = new OpptyService().sendSMSInfo(accountId,precontractId, callPhone, "financingProduct");
				}
			}
			break;
		}
		
		return obj;
	}

	/**
	 * Re-enables the buttons first, then acts on the response for its type.
	 */
	@Override
	public void doProcessData(int type, Object value) {
		if (progressBar != null) {
			progressBar.setVisibility(View.GONE);
			btnRight.setEnabled(true);
			btnRight.setClickable(true);
			btnLeft.setEnabled(true);
			btnLeft.setClickable(true);
		}
		switch (type) {
		case CONNECTION_TYPE_OPPTY_NEW:
			mOpptyNewResp = (OpptyNewRes) value;
			
			if(StringUtils.isNull(mOpptyNewResp.getOpptyId())){
			}
			// The remind flag decides the outcome: "repeated" sends the user back to the name,
			// "conflicting" offers to resubmit ignoring the conflict, and "failed" shows the
			// message. "successed" opens the SMS dialog when a reservation id came back, or
			// otherwise shows a toast and finishes.
			if (!StringUtils.isNull(mOpptyNewResp.getRemindFlag())) {
				if ("repeated".equals(mOpptyNewResp.getRemindFlag())) {
					AndroidUtils.Toast(this,"该商机名已存在,请修改后提交");
					etOpptyName.requestFocus();
				}
				
				// 产品冲突时提示用户，可选择忽略冲突校验继续提交
				if ("conflicting".equals(mOpptyNewResp.getRemindFlag())) {
					showFragementDialog(
							mOpptyNewResp.getRemindMessage()+"\n 点击继续可以忽略产品冲突校验,继续提交!");
				}
				if("failed".equals(mOpptyNewResp.getRemindFlag()) ){
					isIngnorValidate=false;
					AndroidUtils.Toast(this,mOpptyNewResp.getRemindMessage());
				}
				if("successed".equals(mOpptyNewResp.getRemindFlag())){
					String msg;
					if(StringUtils.isNull(mOpptyNewResp.getRemindMessage())){
						msg = "商机注册成功";
					}else{
						msg = mOpptyNewResp.getRemindMessage();
					}
                    isIngnorValidate=false;
					// 商机创建成功且有预约ID时，启动发送短信对话框
					precontractId = mOpptyNewResp.getPrecontractId();
					callPhone = mOpptyNewResp.getCellPhone();
					if(!StringUtils.isNull(precontractId)){
						showSendSMSDialog(true, "");
					} else {
						AndroidUtils.Toast(this, msg);
						finish();
					}
				}
			}

			break;
			
			//查询客户是否可以线上购买该产品
		case CONNECTION_TYPE_JUDGE_PRODUCT:
			// "00" means the customer may take the product; any other code shows the refusal for
			// the product type. A passing customer still needs a serial number for serial-based
			// financial products (hasCoupon) before creation is sent.
			if (value != null) {
				String result = (String) value;
				if (result != null) {
					if (!"00".equals(result)) {
						if(productType!=null && "Y".equals(productType)){
							showSendSMSDialog(false,"抱歉！您不能对该客户创建开户商机！");
						}else if(productType!=null && "F".equals(productType)){
							showSendSMSDialog(false,"抱歉，该客户没有开户记录，无法建立理财商机！");
						}
						
					}else{
						//判断是否有该产品的序列号，没有则无法提交
						if(hasCoupon()){
							progressBar.setVisibility(View.VISIBLE);
							mBaseTask.connection(CONNECTION_TYPE_OPPTY_NEW);
						}
						
					}
					
				}
			}
			
			break;
			
		case CONNECTION_TYPE_SEND_SMS:
			if (value != null) {
				String result =(String) value ;
				// On "success" the dialog, when one was built, is dismissed and the screen closes;
				// any other result leaves the screen open for another try.
				if ("success".equals(result)) {
					if (sendDialog != null) {
						sendDialog.dismiss();
						finish();
					}
					AndroidUtils.Toast(this, "发送短信成功！");
				} else {
					AndroidUtils.Toast(this,"发送短信失败！");
				}
			}
			
			break;
		}
	}

	private void showFragementDialog(String message) {
		DialogFragment newFragment = AlertDialogFragment.newInstance(message);
		newFragment.show(this.getSupportFragmentManager(), "dialog");
	}

	/**
	 * Declared static as DialogFragment requires so the framework can recreate it; it reaches the
	 * activity through getActivity and the static flag, and carries the message in its arguments
	 * under "title".
	 */
	public static class AlertDialogFragment extends DialogFragment {

		public static AlertDialogFragment newInstance(String message) {
			AlertDialogFragment frag = new AlertDialogFragment();
			Bundle args = new Bundle();
			args.putString("title", message);
			frag.setArguments(args);
			return frag;
		}

		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState) {
			String message = getArguments().getString("title");
			return new AlertDialog.Builder(getActivity()).setTitle("产品冲突提示")
					.setMessage(message)
					.setPositiveButton("继续",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int whichButton) {
									// Setting the flag before reConnection makes the resubmission
									// ask the service to skip the conflict check.
									isIngnorValidate = true;
									((OpptyNewActivity) getActivity()).reConnection();
								}
							})
					.setNegativeButton("取消",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int whichButton) {
									dialog.dismiss();
								}
							}).create();
		}
	}

	/**
	 * Re-enables the buttons as doProcessData does, and shows the exception message when it has
	 * one.
	 */
	@Override
	public void doProcessError(int type, Exception exception) {

		if (progressBar != null) {
			progressBar.setVisibility(View.GONE);
			btnRight.setEnabled(true);
			btnRight.setClickable(true);
			btnLeft.setEnabled(true);
			btnLeft.setClickable(true);
		}
		if (!StringUtils.isNull(exception.getMessage())) {
			AndroidUtils.Toast(this, exception.getMessage());
		}
	}
	
	/**
	 * 只选中一个开户产品或理财产品时，查询客户是否可以创建该商机
	 */
	private void validateProduct(){
		//只选中开户产品或者理财产品
		if (mEditRevenues.size()==1 && 
		("Y".equals(productType)||"F".equals(productType))) {
			//only one product
			mBaseTask.connection(CONNECTION_TYPE_JUDGE_PRODUCT);
		}
	}
	
	/**
	 * Only a financial product ("F") with customize type "2" needs a serial number; without
	 * revnSeqId it shows the failure dialog and blocks creation. Every other case returns true.
	 */
	private boolean hasCoupon(){
		if(productType!=null && "F".equals(productType)){
			if("2".equals(customizeType)){
				if(StringUtils.isNull(revnSeqId)){
					showSendSMSDialog(false,"抱歉，序列号已用完，无法建立理财商机！");
					return false;
				}else{
					return true;
				}
			}
		}
		return true;
	}
	
	/**
	 * One dialog field serves both outcomes. With isSuccess it shows the reservation id and the
	 * phone, or a hint when there is none, with send and cancel, and cancel closes the screen;
	 * otherwise it shows msg with a close button that leaves the screen open. Back and outside
	 * taps do not dismiss it.
	 */
	private void showSendSMSDialog(boolean isSuccess,String msg){
		AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(this,
				R.style.FullScreenDialog));
		builder.setCancelable(false);
		sendDialog = builder.create();
		if (isSuccess) {
			dialogView = inflater.inflate(R.layout.oppty_create_success_dialog, null);

			sendBtn = (Button) dialogView.findViewById(R.id.btn_send);
			cancelBtn = (Button) dialogView.findViewById(R.id.btn_oppty_cancel);
			etmsg = (EditText) dialogView.findViewById(R.id.duanxinhao_edittext);
			tvyuyueId = (TextView) dialogView.findViewById(R.id.yuyueid_textview);
			tvyuyueId.setText(precontractId);
			if(StringUtils.isNull(callPhone)){
				etmsg.setHint("请输入手机号码");
			}else{
				etmsg.setText(callPhone);
			}
			sendBtn.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {

					// Both values are reread from the dialog, so an edited phone number is the one
					// sent. An empty phone keeps the dialog open; otherwise the dialog closes and
					// the SMS request starts.
					precontractId = tvyuyueId.getText().toString();
					callPhone=etmsg.getText().toString();
					if (!StringUtils.isNull(precontractId)) {
						if (StringUtils.isNull(callPhone)) {
							AndroidUtils.Toast(OpptyNewActivity.this, "请输入手机号码！");
							return;
						}else {
							progressBar.setVisibility(View.VISIBLE);
							mBaseTask.connection(CONNECTION_TYPE_SEND_SMS);
						}
						
					}
					sendDialog.dismiss();
				}
			});
			cancelBtn.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					sendDialog.dismiss();
					finish();
				}
			});

		}else {
			dialogView = inflater.inflate(R.layout.oppty_create_failed_dialog, null);
			closeBtn = (Button) dialogView.findViewById(R.id.btn_create_failed_close);
			failedMsgTextView = (TextView) dialogView.findViewById(R.id.create_failed_msg_textview);
			failedMsgTextView.setText(msg);
			
			closeBtn.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					sendDialog.dismiss();
				}
			});
		}
		
		sendDialog.setView(dialogView, 0, 0, 0, 0);
		sendDialog.show();
	}
	
	
	/**
	 * Called from doDataConnection just before sending: both the phone number and the reservation
	 * id must be present.
	 */
	private boolean validateSMSInfo(){
		boolean valid = false;
		if (StringUtils.isNull(callPhone)) {
			AndroidUtils.Toast(this, "请输入手机号码！");
		} else if (StringUtils.isNull(precontractId)) {
			AndroidUtils.Toast(this, "预约ID为空，请联系管理员！");
		} else {
			valid = true;
		}
		return valid;
	}
	/**
	 * Resets the four product fields, then fills them only when the batch holds exactly one
	 * product of type "Y" or "F". With several products or other types productType stays empty, so
	 * reConnection submits without the eligibility check.
	 */
	private void getValue(ArrayList<Revenue> revenues){
		productType ="";
		customizeType="";
		revnSeqId="";
		productId="";
		
		if (revenues != null && revenues.size()==1) {
			for (Revenue revenue : revenues) {
				if ("Y".equals(revenue.getOpenProductType()) || "F".equals(revenue.getOpenProductType())) {
					productType = revenue.getOpenProductType();
					customizeType="";
					revnSeqId="";
					productId =revenue.getRevenueId();
					customizeType =revenue.getCustomizeType();
					revnSeqId=revenue.getRevnSeqId();
				}
			}
		}
	}
	/**
	 * Type "Y" marks an opening-account product and "F" a financial one; onClick uses these checks
	 * to allow only one such product.
	 */
	private boolean isOpenAccount(String type){
		if("Y".equals(type)){
			return true;
		}
		return false;
	}
	private boolean isFinancial(String type){
		if("F".equals(type)){
			return true;
		}
		return false;
	}
}
