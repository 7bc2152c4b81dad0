/*
 * Shows premium transaction records returned by a remote search whose criteria arrive as the
 * "params" extra. The user can open one record or send a chosen set on to
 * AdviceNoteSearchActivity. The activity registers itself as the listener of a BaseTask. The
 * callbacks doDataConnection, doProcessData and doProcessError carry the request, its result and
 * any failure. mLiushuiList is shared by the result handler, the item click handler and next().
 * selectedPositions holds indexes into that list as strings; addOrDel toggles them and next()
 * reads them.
 */
package com.pingan.paecss.ui.activity.car;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pingan.paecss.R;
import com.pingan.paecss.domain.http.service.ServiceService;
import com.pingan.paecss.domain.model.base.serv.LiushuiListBean;
import com.pingan.paecss.domain.model.base.serv.LiushuiParams;
import com.pingan.paecss.ui.activity.GloabalActivity;
import com.pingan.paecss.ui.activity.servic.AdviceNoteSearchActivity;
import com.pingan.paecss.ui.adapter.LiushuiAdapter;
import com.pingan.paecss.ui.widget.pulltorefresh.PullToRefreshBase;
import com.pingan.paecss.ui.widget.pulltorefresh.PullToRefreshListView;
import com.pingan.paecss.utils.AndroidUtils;
import com.pingan.paecss.utils.BaseTask;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LiushuiListActivity extends GloabalActivity implements View.OnClickListener,BaseTask.OnDataConnectionListener {
	
	private ProgressBar mProgressBar ;
	//查询
	private static final int DATA_CONNECTION_SEARCH = 1;	
	//车辆信息变更
	private static final int DATA_CONNECTION_SEARCH_CAR = 2;
	private BaseTask mBaseTask;
	private PullToRefreshListView proPullRefresh;
	Button btnLeft,btnRight,nextBtn;
	LiushuiAdapter mLiushuiAdapter;
	/**
	 * Indexes into mLiushuiList stored as decimal strings, kept in the order they were first
	 * added.
	 */
	public ArrayList<String> selectedPositions = new ArrayList<String>();
	private String policyNo, newLicenseNumber, oldLicenseNumber ;
	private ListView listView;
	private LiushuiParams params;
	//数据
	ArrayList<LiushuiListBean> mLiushuiList;
	boolean canGetMore = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.liushui_list_layout);
		
		btnLeft = (Button) findViewById(R.id.left_btn);
		nextBtn = (Button)findViewById(R.id.btn_ls_next);
		btnLeft.setOnClickListener(this);
		nextBtn.setOnClickListener(this);
		((TextView) findViewById(R.id.title_bar_text)).setText("保费流水查询");
		//初始化业务处理类
		mBaseTask = new BaseTask();
		//设置监听
		mBaseTask.setDataListener(this);
		//获取输入框中的参数
		Intent mIntent = getIntent();
		
		//进度条
		mProgressBar = (ProgressBar)findViewById(R.id.progress);
		
		//初始化流水列表数据
		mLiushuiList = new ArrayList<LiushuiListBean>();
		//初始化下拉刷新View
		proPullRefresh = (PullToRefreshListView)findViewById(R.id.list_view);
		proPullRefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {

			@Override
			public void onRefresh() {
				
			}
		});
		
		//初始化流水列表适配器
		mLiushuiAdapter = new LiushuiAdapter(this);
		//初始化ListView
		listView = proPullRefresh.getRefreshableView();
		listView.setAdapter(mLiushuiAdapter);
		//设置列表点击事件
		listView.setOnItemClickListener(onItemClickLis);
		// Without a params extra there is nothing to search on. The activity closes, and the
		// return keeps connection() from running after finish().
		if(mIntent.getSerializableExtra("params") != null) {
			params = (LiushuiParams) getIntent()
					.getSerializableExtra("params");
			mProgressBar.setVisibility(View.VISIBLE);
		}else {
			AndroidUtils.Toast(this, "请填写必要搜索条件！");
			finish();
			return;
		}
		// Starts the search. Its result comes back through doProcessData with
		// DATA_CONNECTION_SEARCH.
		mBaseTask.connection(DATA_CONNECTION_SEARCH);
	}

	/**
	 * 验证用户车牌号
	 */
	public boolean checkCarNum(String carNum) {
		// The whole string must be one Chinese character, space or letter, then one letter, a
		// hyphen and five digits or letters, ignoring case. For example "ab-1c345" matches, but
		// "AB12345" fails for lack of the hyphen.
		Pattern pattern=Pattern.compile("[\u4E00-\u9FA5 A-Z]{1}[A-Z]{1}-[\\dA-Z]{5}$",Pattern.CASE_INSENSITIVE);
		Matcher matcher = pattern.matcher(carNum);
		return matcher.matches();
	}
	
	/**
	 * 流水查询、车辆信息变更请求数据
	 */
	@Override
	public Object doDataConnection(int codeId, Object... params) throws Exception {
		// mObject stays null for any codeId other than the two constants.
		Object mObject = null;
		ServiceService service = null;
		switch (codeId) {
		case DATA_CONNECTION_SEARCH:
			service = new ServiceService();
			// The criteria come from the params field, not the varargs argument of the same name,
			// which this method does not read. The page and size arguments are fixed at 1 and 20.
			mObject = service.LiushuiListSearch(this.params.getDepartmentCode(),
					this.params.getFinanceDeptCode(),
					this.params.getBankAccount(),
					this.params.getCurrencyCode(),
					this.params.getClientName(),
					this.params.getClientBankAccount(),
					this.params.getGainDateBegin(),
					this.params.getGainDateEnd(),
					this.params.getTradeAmountMin(),
					this.params.getTradeAmountMax(), 1, 20);
			break;
		case DATA_CONNECTION_SEARCH_CAR:
			service = new ServiceService();
			// The answer is read as a status code string in doProcessData.
			mObject = service.queryModifyCar(policyNo, newLicenseNumber, oldLicenseNumber, 1, 20);
			break;
		default:
			break;
		}
		return mObject;
	}
	
	/**
	 * 查询结果点击事件
	 */
	AdapterView.OnItemClickListener onItemClickLis = new AdapterView.OnItemClickListener() {
		public void onItemClick(AdapterView<?> parent, View view, int rawPosition, long id) {
			// The position reported by the refreshable ListView is taken as one ahead of the data
			// list. For example, tapping raw position 3 opens mLiushuiList entry 2.
			int position = rawPosition - 1;
			LiushuiListBean mLiushuiBean = mLiushuiList.get(position);
			Intent intent = new Intent(LiushuiListActivity.this, LiushuiItemDetailActivity.class);
			// The bean travels as an intent extra, so it has to be Serializable or Parcelable.
			intent.putExtra("params", mLiushuiBean);
			startActivity(intent);
		}
	};
	/**
	 * Builds the selected records in selection order: stored "4" then "1" gives entries 4 and 1.
	 * With nothing selected, an empty list is still sent.
	 */
	private void next() {
		ArrayList<LiushuiListBean> dataList = new ArrayList<LiushuiListBean>();
		int size = selectedPositions.size();
		if(size > 0){
			for(int i=0; i<size; i++){
				String indexString = selectedPositions.get(i);
				int index = Integer.parseInt(indexString);
				dataList.add(mLiushuiList.get(index));
			}
		}
		
		Log.e("ptest", "选择的个数："+dataList.size());
		Intent mIntent = new Intent();
		mIntent.setClass(this, AdviceNoteSearchActivity.class);
		mIntent.putExtra("arrayList", dataList);
		startActivity(mIntent);
	}
	
	/**
	 * Toggles one index: it is added if absent and removed if present, and the list is recreated
	 * first if it is null. The value is a String, so remove(Object) deletes the matching value
	 * rather than an element at that index. Calling addOrDel(2) twice therefore leaves no "2".
	 */
	public void addOrDel(int pos) {
		String position = pos + "";
		if(selectedPositions != null) {
			if(selectedPositions.isEmpty()) {
				selectedPositions.add(position);
			} else {
				if(selectedPositions.contains(position) ) {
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
	 * 流水查询、车辆信息变更，获取数据后处理
	 */
	@Override
	public void doProcessData(int codeId, Object result) {
		switch (codeId) {
		case DATA_CONNECTION_SEARCH:
			if(result == null){
				AndroidUtils.Toast(LiushuiListActivity.this, getString(R.string.no_data_with_sorry));
				break;
			}
			mLiushuiList = new ArrayList<LiushuiListBean>();
			// The result replaces the list reference, so later clicks and next() index into the
			// new data.
			mLiushuiList = (ArrayList<LiushuiListBean>)result;
			// Only a non-empty list is handed to the adapter. An empty one shows a toast and
			// leaves the adapter as it was.
			if (mLiushuiList != null && mLiushuiList.size() > 0) {
				mLiushuiAdapter.setmData(mLiushuiList);
			}else{
				AndroidUtils.Toast(LiushuiListActivity.this, "没查到记录");
			}
			break;
		case DATA_CONNECTION_SEARCH_CAR:
			if(result == null){
				AndroidUtils.Toast(LiushuiListActivity.this, getString(R.string.no_data_with_sorry));
				// Unlike the search branch, this returns before the progress bar is hidden at the
				// end of the method.
				return;
			}
			// The change request answers with a status code string. For example "1" means the
			// automatic check passed, and "0" and "2" show the same pending message. Any code not
			// listed shows nothing.
			String str = (String)result;
			if(str.equals("0")){
            	AndroidUtils.Toast(LiushuiListActivity.this, "申请成功，等待人工处理中");      	
            } else if(str.equals("1")){
            	AndroidUtils.Toast(LiushuiListActivity.this, "自动核保通过");
            } else if(str.equals("2")){
            	AndroidUtils.Toast(LiushuiListActivity.this, "申请成功，等待人工处理中");
            } else if(str.equals("3")){
            	AndroidUtils.Toast(LiushuiListActivity.this, "存在正在批改的保单");
            } else if(str.equals("4")){
            	AndroidUtils.Toast(LiushuiListActivity.this, "保单内容不合法。");
            } else if(str.equals("-1")){
            	AndroidUtils.Toast(LiushuiListActivity.this, "保单流程处理有误，请联系系统管理员。");
            } else if(str.equals("-2")){
            	AndroidUtils.Toast(LiushuiListActivity.this, "操作不成功，须到柜面操作");
            } else if(str.equals("-8")){
            	AndroidUtils.Toast(LiushuiListActivity.this, "系统异常，批改失败");
            } else if(str.equals("-9")){
            	AndroidUtils.Toast(LiushuiListActivity.this, "待批改的旧车牌号不包含*号,不允许修改");
            }
			break;
		default:
			break;
		}
		// Reached for every case except the null change-request result above.
		mProgressBar.setVisibility(View.GONE);
	}

	@Override
	public void doProcessError(int codeId, Exception e) {
		// The exception's message is shown as is in a dialog whose only button dismisses it.
		mProgressBar.setVisibility(View.GONE);
		showErrorDialog(e.getMessage());
	}

	void showErrorDialog(String message) {
		AlertDialog aDialog = new AlertDialog.Builder(this).setTitle("提示")
				.setMessage(message)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}).create();
		aDialog.show();
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_ls_next:
			next();
			break;
		case R.id.left_btn:
			finish();
			break;

		default:
			break;
		}
		
	}
}
