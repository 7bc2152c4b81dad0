/*
 * Shows two tabbed lists of policy records and lets the user pick rows from the left one to claim
 * or convert. Each network request runs through a BaseTask under an int type code:
 * doDataConnection makes the ServiceService call for that code, and doProcessData switches on the
 * same codes to cast the result and update an adapter, show a toast or open the next screen. Picks
 * live in selectedPositions as decimal strings of indexes into mBaofeiList. addOrDel and isChosen
 * toggle and read them, and renling and zhuanxin turn them into comma-joined id lists. The left
 * list loads in onCreate; the right list loads only when its tab is checked.
 */
package com.pingan.paecss.ui.activity.car;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pingan.paecss.R;
import com.pingan.paecss.domain.http.service.ServiceService;
import com.pingan.paecss.domain.model.base.serv.BaofeiBean;
import com.pingan.paecss.domain.model.base.serv.BaofeiParams;
import com.pingan.paecss.domain.model.base.serv.RenewObj;
import com.pingan.paecss.ui.activity.GloabalActivity;
import com.pingan.paecss.ui.adapter.BaofeiAdapter;
import com.pingan.paecss.ui.adapter.RenlingAdapter;
import com.pingan.paecss.ui.widget.pulltorefresh.PullToRefreshBase;
import com.pingan.paecss.ui.widget.pulltorefresh.PullToRefreshListView;
import com.pingan.paecss.utils.AndroidUtils;
import com.pingan.paecss.utils.BaseTask;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BaofeiListActivity extends GloabalActivity implements View.OnClickListener,BaseTask.OnDataConnectionListener{

	/**
	 * The codes passed to connection(): SEARCH for the left list, SEARCH_REN for claim,
	 * SEARCH_R for the right list. A type with no case in doDataConnection yields null.
	 */
	private static final int DATA_CONNECTION_SEARCH = 1;
	private static final int DATA_CONNECTION_SEARCH_CAR = 2;
	private static final int DATA_CONNECTION_SEARCH_CAR_R = 6;
	private static final int DATA_CONNECTION_SEARCH_R = 5;
	private static final int DATA_CONNECTION_SEARCH_REN = 4;
	private static final int DATA_CONNECTION_SEARCH_REN_R = 8;
	private static final int DATA_CONNECTION_SEARCH_ZHUAN = 3;
	private static final int DATA_CONNECTION_SEARCH_ZHUAN_R = 7;

	private Button yearBtn,monBtn,suSearchBtn,reNewBtn,changeBtn;
	String[] arrayYear;
	String[] arrayMonth;
	Button btnLeft,btnRight;
	boolean canGetMore = false;
	RadioButton pTopRb,sTopRb;
	/**
	 * Set to 1 when the left tab is checked and 2 when the right tab is checked; it stays 0 until
	 * the first tab change fires.
	 */
	int currentType;
	RelativeLayout xubaoLayout,renlingLayout;

	/**
	 * mBaseTask carries types 1 and 4, and mBaseTask_R carries only type 5. Both report to this
	 * activity, so doProcessData and doProcessError tell the two apart only by the type code.
	 */
	private BaseTask mBaseTask,mBaseTask_R;
	private PullToRefreshListView  proPullRefresh,proPullRefresh_R;
	private ListView listView,listView_R;
	BaofeiAdapter mBaofeiAdapter;
	RenlingAdapter mRenlingAdapter;
	private ProgressBar mProgressBar;
	private ProgressBar mProgressBar_R;
	/**
	 * Replaced as a whole by each type 1 result, so the indexes in selectedPositions refer to
	 * whichever list arrived last.
	 */
	ArrayList<BaofeiBean> mBaofeiList;
	ArrayList<BaofeiBean> mBaofeiList_R;
	private String yearString;
	private String monthString;

	private String salerCode;//销售人编码
	private String listStatusList;//查询状态
	/**
	 * Taken from the "params" extra. When it is null, the left query sends null for all three
	 * filters.
	 */
	private BaofeiParams params;
	private String listStatusList_R;//查询状态
	private BaofeiParams params_R;
	
	/**
	 * Inputs for the type 2 request, passed to queryModifyCar as they stand.
	 */
	private String policyNo;
	private String oldLicenseNumber;
	private String newLicenseNumber;

	private String policyNo_R;
	private String oldLicenseNumber_R;
	private String newLicenseNumber_R;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.baofei_list);
		
		btnLeft = (Button)findViewById(R.id.left_btn);
		btnLeft.setOnClickListener(this);
		RadioGroup topRG = (RadioGroup)findViewById(R.id.top_radio_group);
        topRG.setOnCheckedChangeListener(cListener);
        pTopRb = (RadioButton)findViewById(R.id.rb_top_left);
        sTopRb = (RadioButton)findViewById(R.id.rb_top_right);
        
        xubaoLayout = (RelativeLayout) findViewById(R.id.xubao_m_layout);
        renlingLayout = (RelativeLayout) findViewById(R.id.renling_m_layout);
     
        yearBtn = (Button)findViewById(R.id.btn_year);
        monBtn = (Button)findViewById(R.id.btn_month);
        suSearchBtn = (Button)findViewById(R.id.btn_su_search);
        suSearchBtn.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        reNewBtn = (Button)findViewById(R.id.btn_renling);
        changeBtn = (Button)findViewById(R.id.btn_zhuanxin);  
        reNewBtn.setOnClickListener(this);
        changeBtn.setOnClickListener(this);

        suSearchBtn.setOnClickListener(this);
		yearBtn.setOnClickListener(this);
		monBtn.setOnClickListener(this);

		// arrayYear holds three consecutive years counting up from a fixed first year. arrayMonth
		// holds "1" to "12" with no leading zero. These arrays are the items of the two picker
		// dialogs.
		arrayYear = new String[3];
		arrayMonth = new String[12];
		int i=0;
		for(i=0;i<3;i++){
			arrayYear[i] = ""+(i+2012);
		}
		for(i=0;i<12;i++){
			arrayMonth[i] = ""+(i+1);
		}

		// Falls back to an empty string when the key is absent; the value goes unchanged as the
		// first argument of every type 1 query.
		salerCode=getSharedPreferences("user_info", MODE_PRIVATE).getString("user_name", "");
		 ((TextView)findViewById(R.id.title_bar_text)).setText("名单认领");
		
		// Status code sent with every left-list query; its meaning is not defined in this class.
		listStatusList="02";


		    // The listener is set before the first connection() call below, so that request has
		    // this activity to report its result or error to.
		    mBaseTask = new BaseTask();
			mBaseTask.setDataListener(this);
			
			Intent mIntent=getIntent();
			mProgressBar =(ProgressBar) findViewById(R.id.progress);
			mBaofeiList=new ArrayList<BaofeiBean>();
			proPullRefresh = (PullToRefreshListView) findViewById(R.id.list_view);
			// The pull gesture runs nothing. The left list reloads only when the left tab is
			// checked again or the activity is relaunched.
			proPullRefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener(){

				@Override
				public void onRefresh() {
				}
				
			});
			mBaofeiAdapter = new BaofeiAdapter(this);
			listView = proPullRefresh.getRefreshableView();
			listView.setAdapter(mBaofeiAdapter);
			listView.setOnItemClickListener(onItemClickLis);
			// When launched with search criteria, the spinner shows at once and the super-search
			// link is hidden.
			if (mIntent.getSerializableExtra("params") != null) {
				params=(BaofeiParams) getIntent().getSerializableExtra("params");
				mProgressBar.setVisibility(View.VISIBLE);
				suSearchBtn.setVisibility(View.GONE);
			}
			// The left list loads right away, without waiting for a tab change.
			mBaseTask.connection(DATA_CONNECTION_SEARCH);
			
			// The right list is wired up here, but no request is made for it until its tab is
			// checked.
			listStatusList_R="03";
			mBaseTask_R = new BaseTask();
			mBaseTask_R.setDataListener(this);
			mProgressBar_R =(ProgressBar) findViewById(R.id.progress_r);
			mBaofeiList_R = new ArrayList<BaofeiBean>();
			
			proPullRefresh_R = (PullToRefreshListView) findViewById(R.id.list_view_r);
			proPullRefresh_R.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener(){

				@Override
				public void onRefresh() {
 
				}
				
			});
			mRenlingAdapter = new RenlingAdapter(this);
			
			listView_R = proPullRefresh_R.getRefreshableView();
			listView_R.setAdapter(mRenlingAdapter);
		
	}

	
    RadioGroup.OnCheckedChangeListener cListener = new RadioGroup.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            switch (checkedId) {
            case R.id.rb_top_left:
				mProgressBar.setVisibility(View.VISIBLE);
				mProgressBar_R.setVisibility(View.GONE);
				renlingLayout.setVisibility(View.GONE);
		        xubaoLayout.setVisibility(View.VISIBLE);
				currentType = 1;
				// Checking the left tab again always reloads the left list. The current selection
				// survives only if the new result is non-empty.
				mBaseTask.connection(DATA_CONNECTION_SEARCH);
                break;
            case R.id.rb_top_right:
            	currentType = 2;
            	renlingLayout.setVisibility(View.VISIBLE);
            	xubaoLayout.setVisibility(View.GONE);
            	mProgressBar_R.setVisibility(View.VISIBLE);
            	mBaseTask_R.connection(DATA_CONNECTION_SEARCH_R);
            	mProgressBar.setVisibility(View.GONE);
            	// Stored positions are indexes into mBaofeiList, the left list. Clearing them on the
            	// switch stops zhuanxin or renling from resolving old picks against rows no longer
            	// shown.
            	selectedPositions.clear();
                break;
            default:

                break;
            }
        }
    };
    

    /**
     * Row clicks do nothing in this class; the selection changes only through addOrDel.
     */
    AdapterView.OnItemClickListener onItemClickLis =new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                long arg3) {

        }
    };
      
    /**
     * Positions are stored as strings, so contains and remove(Object) compare by value. An Integer
     * index would resolve to the remove(int) overload and remove by slot instead.
     */
    private ArrayList<String> selectedPositions = new ArrayList<String>();  
    
    /**
     * Toggles a position. addOrDel(3) on an empty list gives ["3"], and calling it again gives [].
     * The empty-list branch and the not-contained branch both add. A null list is recreated with
     * the position in it.
     */
    public void addOrDel(int pos){
    	String position = ""+pos;
    	Log.e("test","add or del pos: "+ position);
    	if(selectedPositions != null){
        	if(selectedPositions.isEmpty()){
        		selectedPositions.add(position);
        		Log.e("test","add pos1: "+ position);
        	}else{
        		if(selectedPositions.contains(position)){
        			selectedPositions.remove(position);	
        			Log.e("test","del pos1: "+ position);
        		}else{
        			selectedPositions.add(position);
        			Log.e("test","add pos2: "+ position);
        		}
        	}
    	}else{
    		selectedPositions = new ArrayList<String>();
    		selectedPositions.add(position);
    		Log.e("test","add pos3: "+ position);
    	}
    	
    }

    /**
     * Returns false when the list is null, as well as for any position not picked.
     */
    public boolean isChosen(int pos){
    	return selectedPositions != null && selectedPositions.contains(""+pos);
    }
    
    /**
     * Matches a whole string of one CJK character, space or letter, then one letter, a hyphen and
     * five letters or digits, ignoring case. For example, "AB-12345" and "ab-1c2d3" match, while
     * "AB12345" fails because it has no hyphen.
     */
    public boolean checkCarNum(String carNum){
    			Pattern pattern = Pattern.compile("[\u4E00-\u9FA5 A-Z]{1}[A-Z]{1}-[\\dA-Z]{5}$", Pattern.CASE_INSENSITIVE);// 2:大小写不区分
                Matcher matcher = pattern.matcher(carNum);
                return matcher.matches();
    }
	/**
	 * The _z fields are filled by zhuanxin and read by type 3. The _r fields are filled by renling
	 * and read by type 4. They must be set before those requests run.
	 */
	String batchNoList_z = "";
	String bidNoList_z = "";
	String clientPhoneNumList_z = "";
	
	String batchNoList_r = "";
	String bidNoList_r="";
	String clientPhoneNumList_r = "";
	
	/**
	 * Builds a new ServiceService for each call. Every list query passes the same trailing 1 and
	 * 20. The matching case in doProcessData casts types 1 and 5 to RenewObj and types 2, 3 and 4
	 * to String.
	 */
	@Override
	public Object doDataConnection(int type, Object... values) throws Exception {
		Object mObject = null;
		switch (type) {
		case DATA_CONNECTION_SEARCH:
			if(params != null){
				// The filters are taken from the BaofeiParams that the activity was launched with.
				mObject = new ServiceService().queryBaofeiList(salerCode, listStatusList,params.getVehicleLicenceCode(),params.getInsuredName(),params.getPolicyNo(),1,20);
			}else{
				mObject = new ServiceService().queryBaofeiList(salerCode, listStatusList,null,null,null,1,20);
			}
			break;
		case DATA_CONNECTION_SEARCH_CAR:
				// The new licence number is passed before the old one.
				mObject = new ServiceService().queryModifyCar(policyNo,newLicenseNumber,oldLicenseNumber,1,20);
			break;
		case DATA_CONNECTION_SEARCH_ZHUAN:
			// Types 3 and 4 make the same renLing call. They differ only in the fixed code ("11"
			// here, "03" for type 4) and in which set of comma-joined fields they send.
			mObject = new ServiceService().renLing(
					batchNoList_z, bidNoList_z, clientPhoneNumList_z,
					"11",1,20);
			break;
		case DATA_CONNECTION_SEARCH_REN:
			Log.e("test","batchNoList_r: " + batchNoList_r);
			Log.e("test","bidNoList_r: " + bidNoList_r);
			Log.e("test","clientPhoneNumList_r: " + clientPhoneNumList_r);
			mObject = new ServiceService().renLing(
					batchNoList_r, bidNoList_r, clientPhoneNumList_r,
					"03",1,20);
			break;
		case DATA_CONNECTION_SEARCH_R:
			mObject = new ServiceService().queryYiRenlingList(listStatusList_R, 1, 20);
			break;
		default:
			break;
		}
		return mObject;
	}

	/**
	 * Every case that breaks falls through to the final hide of mProgressBar. Cases 2, 3 and 5
	 * return early on some paths and skip it.
	 */
	@Override
	public void doProcessData(int type, Object value) {
		switch (type) {

		case DATA_CONNECTION_SEARCH:
			// Breaking here reaches the final hide of mProgressBar at the end of the method, as
			// every case that breaks does.
			if (value == null) {
				AndroidUtils.Toast(this, "没有查询到数据");
				break;
			}
			RenewObj mObj = (RenewObj) value;
			mBaofeiList=mObj.getmBaofeiBeanList();
			if(mBaofeiList != null){
				// An empty or null result clears the selection and empties the adapter, so old
				// picks cannot point into rows that are gone. A non-empty result keeps the
				// selection as it was.
				if(mBaofeiList.isEmpty()){
					selectedPositions.clear();
					mBaofeiAdapter.setmData(mBaofeiList);
					AndroidUtils.Toast(this, "没有查询到数据");
					break;
				}
				mBaofeiAdapter.setmData(mBaofeiList);	
			}else{
				// A null list is swapped for an empty one, so later reads of mBaofeiList in
				// renling and zhuanxin never see null.
				mBaofeiList=new ArrayList<BaofeiBean>();
				selectedPositions.clear();
				mBaofeiAdapter.setmData(mBaofeiList);
				AndroidUtils.Toast(this, "没有查询到数据");
				break;
			}
			break;
		case DATA_CONNECTION_SEARCH_CAR:
			// This early return skips the final hide of mProgressBar.
			if (value == null ) {
				AndroidUtils.Toast(this,getString(R.string.no_data_with_sorry));
				return;
			}
			String result = (String) value;
			// Each known code shows its own toast; "0" and "2" show the same text. A code not
			// listed here shows nothing.
			if(result != null){
				if(result.equals("0")){
					AndroidUtils.Toast(this, "申请成功，等待人工处理中");
				}
				else if(result.equals("1")){
					AndroidUtils.Toast(this, "自动核保通过");
				}
				else if(result.equals("2")){
					AndroidUtils.Toast(this, "申请成功，等待人工处理中");
				}
				else if(result.equals("3")){
				AndroidUtils.Toast(this, "存在正在批改的保单");
				}
				else if(result.equals("4")){
					AndroidUtils.Toast(this, "保单内容不合法。");
				}
				else if(result.equals("-1")){
					AndroidUtils.Toast(this, "保单流程处理有误，请联系系统管理员。");
				}
				else if(result.equals("-2")){
					AndroidUtils.Toast(this, "操作不成功，须到柜面操作");
				}
				else if(result.equals("-8")){
					AndroidUtils.Toast(this, "系统异常，批改失败");
				}
				else if(result.equals("-9")){
					AndroidUtils.Toast(this, "待批改的旧车牌号不包含*号,不允许修改");
				}
			}
			break;
		case DATA_CONNECTION_SEARCH_ZHUAN:
			if (value == null) {
				AndroidUtils.Toast(this,"转新失败");
				return;
			}
			String errcode = (String) value;
			// "0000" opens ZhuanSucActivity. Unlike type 4, this case does not clear the
			// selection.
			if(errcode.equals("0000")){
				Intent mIntent=new Intent();
				mIntent.setClass(BaofeiListActivity.this, ZhuanSucActivity.class);
				startActivity(mIntent);
			}else if(errcode.equals("1007")){//1007  只能处理待续保、脱保待赢回的未脱保名单   错误码
				AndroidUtils.Toast(this,"只能处理待续保、脱保待赢回的未脱保名单！");
			}else {
				AndroidUtils.Toast(this,"转新失败");
			}
			break;
		case DATA_CONNECTION_SEARCH_REN:
			// This case breaks rather than returns, so the left spinner that renling showed is
			// still hidden.
			if (value == null) {
				AndroidUtils.Toast(this,"认领失败");
				break;
			}
			 errcode = (String) value;
			// On success the selection is cleared before RenlingSucActivity opens, so the claimed
			// rows are no longer marked.
			if(errcode.equals("0000")){
				selectedPositions.clear();
				Intent mIntent=new Intent();
				mIntent.setClass(BaofeiListActivity.this, RenlingSucActivity.class);
				startActivity(mIntent);
			}else if(errcode.equals("1007")){//1007  只能处理待续保、脱保待赢回的未脱保名单   错误码
				AndroidUtils.Toast(this,"只能处理待续保、脱保待赢回的未脱保名单！");
			}else {
				AndroidUtils.Toast(this,"认领失败");
			}
			break;
		case DATA_CONNECTION_SEARCH_R:
			// The right spinner is hidden first, so every path through this case, including the
			// early return, hides it.
			mProgressBar_R.setVisibility(View.GONE);
			if (value == null) {
				AndroidUtils.Toast(this, "没有查询到数据");
				return;
			}
			RenewObj mRenewObj = (RenewObj) value;
			mBaofeiList_R=mRenewObj.getmBaofeiBeanList();
			if(mBaofeiList_R != null){
				// An empty or null result shows a toast but leaves mRenlingAdapter with its
				// earlier rows.
				if(mBaofeiList_R.isEmpty()){
					AndroidUtils.Toast(this, "没有查询到数据");
					break;
				}
				mRenlingAdapter.setmData(mBaofeiList_R);	
			}else{
				AndroidUtils.Toast(this, "没有查询到数据");
				break;
			}
			break;

		default:
			break;
		}
		mProgressBar.setVisibility(View.GONE);
	}

	/**
	 * Only resultCode is checked. Any screen started for a result that returns 20 clears the
	 * selection, whatever the request code.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 20: the confirm screen converted the picks.
		if (20 == resultCode) {
			selectedPositions.clear();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void doProcessError(int type, Exception exception) {
		// The left spinner is always hidden here. mProgressBar_R is hidden for the right-list
		// request.
		mProgressBar.setVisibility(View.GONE);	
		if (type == DATA_CONNECTION_SEARCH_R) {
			mProgressBar_R.setVisibility(View.GONE);
		}
		showErrorDialog(exception.getMessage());
	}


	/**
	 * A single OK button only dismisses the dialog; the screen state is left as the error found
	 * it.
	 */
	void showErrorDialog(String message) {
		AlertDialog aDialog = new AlertDialog.Builder(this)
				.setTitle("提示")
				.setMessage(message)
				.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						}).create();
		aDialog.show();
	}

	/**
	 * Routes clicks by view id; the left title-bar button closes this screen.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_year:
			showYearDialog();
			break;
		case R.id.btn_month:
			showMonthDialog();		
			break;
		case R.id.btn_su_search:
			superSearch();
			break;
		case R.id.btn_renling:
			renling();
			break;
		case R.id.btn_zhuanxin:
			zhuanxin();
			break;
		case R.id.left_btn:
			finish();
			break;
		default:
			break;
		}
	}
	

	/**
	 * Builds the three comma-joined lists in selection order and hands them to
	 * ZhuanxinConfirmActivity; no network call is made here. For example, picks ["2","0"] give
	 * batchNoList_z = batch of row 2 + "," + batch of row 0.
	 */
	private void zhuanxin(){
		batchNoList_z = "";
		bidNoList_z = "";
		clientPhoneNumList_z = "";
		if(selectedPositions != null && !selectedPositions.isEmpty()){
			int j = selectedPositions.size();
			for(int i = 0;i < j ;i++){
				String pos = selectedPositions.get(i);
				// Each stored string is parsed back to an index into mBaofeiList. mBaofeiList is
				// replaced by every type 1 result, so the selection only means something against
				// the list that was last loaded.
				int position = Integer.parseInt(pos);
				BaofeiBean mBean = mBaofeiList.get(position);
				// The first value is stored without a comma, and each later value is prefixed with
				// one.
				if (batchNoList_z.equals("")) {
					batchNoList_z=mBean.getBatchNo().trim();
				} else {
					batchNoList_z += "," + mBean.getBatchNo().trim();
				}

				if (bidNoList_z.equals("")) {
					bidNoList_z=mBean.getBidNo().trim();
				} else {
					bidNoList_z += "," + mBean.getBidNo().trim();
				}

				if (clientPhoneNumList_z.equals("")) {
					clientPhoneNumList_z=mBean.getClientPhoneNum().trim();
				} else {
					clientPhoneNumList_z += "," + mBean.getClientPhoneNum().trim();
				}
			}
			Intent mIntent=new Intent();
			mIntent.setClass(BaofeiListActivity.this, ZhuanxinConfirmActivity.class);
			mIntent.putExtra("batch",batchNoList_z);
			mIntent.putExtra("client",clientPhoneNumList_z);
			mIntent.putExtra("bid",bidNoList_z);
			// The request code is the same number as the type 3 constant.
			startActivityForResult(mIntent, DATA_CONNECTION_SEARCH_ZHUAN);
		}
		else{
			AndroidUtils.Toast(this, "请先选择一项");
		}
	
	}
	/**
	 * Builds the same comma-joined lists as zhuanxin but sends the claim directly as type 4 on
	 * mBaseTask. The fields must be filled before connection() because doDataConnection reads
	 * them.
	 */
	private void renling(){
		
		batchNoList_r = "";
		bidNoList_r = "";
		clientPhoneNumList_r = "";
		if(selectedPositions != null && !selectedPositions.isEmpty()){
			int j = selectedPositions.size();
			for(int i = 0;i < j ;i++){
				String pos = selectedPositions.get(i);
				// Same mapping as in zhuanxin: each position indexes mBaofeiList, the left list's
				// current data.
				int position = Integer.parseInt(pos);
				BaofeiBean mBean = mBaofeiList.get(position);
				if (batchNoList_r.equals("")) {
					batchNoList_r=mBean.getBatchNo().trim();
				} else {
					batchNoList_r += "," + mBean.getBatchNo().trim();
				}

				if (bidNoList_r.equals("")) {
					bidNoList_r=mBean.getBidNo().trim();
				} else {
					bidNoList_r += "," + mBean.getBidNo().trim();
				}

				if (clientPhoneNumList_r.equals("")) {
					clientPhoneNumList_r=mBean.getClientPhoneNum().trim();
				} else {
					clientPhoneNumList_r += "," + mBean.getClientPhoneNum().trim();
				}
			}
			// The left spinner is shown here and hidden in doProcessData or doProcessError when
			// type 4 finishes.
			mProgressBar.setVisibility(View.VISIBLE);
			mBaseTask.connection(DATA_CONNECTION_SEARCH_REN);	
		}
		else{
			AndroidUtils.Toast(this, "请先选择一项");
		}
	
	
	}
	/**
	 * Opened without a result code, so nothing returns to onActivityResult from this screen.
	 */
	private void superSearch() {
		Intent intent=new Intent(BaofeiListActivity.this,BaofeiSuperSearchActivity.class);
		startActivity(intent);
	}
	/**
	 * The picked item is stored in yearString and shown as the button label; the dialog closes on
	 * the pick.
	 */
	private void showYearDialog() {
		Dialog dialog = new AlertDialog.Builder(this).setTitle("请选择年份")
				.setIcon(null).setItems(arrayYear, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						String mState = arrayYear[which];
						yearString = mState;
						yearBtn.setText(mState);
					}
				}).create();

		dialog.show();
	}

	private void showMonthDialog() {
		Dialog dialog = new AlertDialog.Builder(this).setTitle("请选择月份")
				.setIcon(null).setItems(arrayMonth, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						String mState = arrayMonth[which];
						monthString = mState;
						monBtn.setText(mState);
					}
				}).create();

		dialog.show();
	}

}
