/*
 * Loads the cars under a policy into a pull-to-refresh list and submits a plate-number change for
 * one of them. onCreate needs a CarModifyParams "params" extra: without it the activity finishes,
 * and with it the list query starts at once. modify stores the policy and plate numbers in fields,
 * checks them, then starts the change request. Its string status code is turned into a toast. Both
 * requests share one BaseTask, and the type constant selects the branch in doDataConnection and
 * doProcessData. Errors from either request hide the progress bar and show a dialog.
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
import com.pingan.paecss.domain.model.base.serv.CarBean;
import com.pingan.paecss.domain.model.base.serv.CarListBean;
import com.pingan.paecss.domain.model.base.serv.CarModifyParams;
import com.pingan.paecss.ui.activity.GloabalActivity;
import com.pingan.paecss.ui.adapter.CarAdapter;
import com.pingan.paecss.ui.widget.pulltorefresh.PullToRefreshBase;
import com.pingan.paecss.ui.widget.pulltorefresh.PullToRefreshListView;
import com.pingan.paecss.utils.AndroidUtils;
import com.pingan.paecss.utils.BaseTask;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CarModifyListActivity extends GloabalActivity implements View.OnClickListener, BaseTask.OnDataConnectionListener {
    private PullToRefreshListView proPullRefresh;
    /**
     * Holds the list most recently handed to the adapter, so modify's pos indexes match what the
     * user sees. Each search result replaces it.
     */
    ArrayList<CarBean> mCarList;
    private static final int DATA_CONNECTION_SEARCH = 1;
    private static final int DATA_CONNECTION_SEARCH_CAR = 2;
    Button btnLeft;
    Button btnRight;
    boolean canGetMore = false;
    private ProgressBar mProgressBar;
    private BaseTask mBaseTask;
    private ListView listView;
    CarAdapter mCarAdapter;
    /**
     * Set only in onCreate and read by the DATA_CONNECTION_SEARCH request, which sends its policy
     * number and certificate number.
     */
    private CarModifyParams params;
  
    private String policyNo;
    private String newLicenseNumber;
    private String oldLicenseNumber;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.problem_list);
        btnLeft = (Button) findViewById(R.id.left_btn);
        btnLeft.setOnClickListener(this);
        ((TextView) findViewById(R.id.title_bar_text)).setText("车牌批改");
        mBaseTask = new BaseTask();
        mBaseTask.setDataListener(this);
        Intent mIntent = getIntent();
        mProgressBar = (ProgressBar) findViewById(R.id.progress);
        mCarList = new ArrayList<CarBean>();
        proPullRefresh = (PullToRefreshListView) findViewById(R.id.list_view);
        proPullRefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
            @Override
            public void onRefresh() {
            }
        });
        mCarAdapter = new CarAdapter(this);
        listView = proPullRefresh.getRefreshableView();
        listView.setAdapter(mCarAdapter);
        listView.setOnItemClickListener(onItemClickLis);
        // The return after finish() keeps the connection call below from running with params still
        // null.
        if (mIntent.getSerializableExtra("params")!=null) {
            params = (CarModifyParams)getIntent().getSerializableExtra("params");

            mProgressBar.setVisibility(View.VISIBLE);
        }else {
            AndroidUtils.Toast(this, "请填写必要搜索条件！");
            finish();
            return;
        }
        mBaseTask.connection(DATA_CONNECTION_SEARCH);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_btn:
                finish();
                break;
            default:
                break;
        }
    }

    AdapterView.OnItemClickListener onItemClickLis = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        }
    };
    
    /**
     * pos must be a valid index into mCarList, the list last given to the adapter. The three
     * fields are assigned before validation because doDataConnection reads them for
     * DATA_CONNECTION_SEARCH_CAR. They are overwritten even when the change is rejected.
     */
    public void modify(String newNo ,int pos){
        CarBean carBean = mCarList.get(pos);
      String oldNo =  carBean.getLicenseNumber();
      policyNo = carBean.getPolicyNo();
      newLicenseNumber = newNo;
      oldLicenseNumber = carBean.getLicenseNumber();
      Log.e("test", "new card: "+newNo);
      // Only plates already containing '*' may be changed. For example, "粤B-***12" continues to
      // the checks, while "粤B-12345" is refused with a toast.
      if (!oldNo.contains("*")) {
        AndroidUtils.Toast(this, "您的车牌不可以修改");
    }else if (newNo==null||newNo.equals("")) {
        AndroidUtils.Toast(this, "新车牌不能为空");
    } else {
    	if (checkCarNum(newNo)) {
    		mProgressBar.setVisibility(View.VISIBLE);
            mBaseTask.connection(DATA_CONNECTION_SEARCH_CAR);	
        }
        else{
            AndroidUtils.Toast(this, "新车牌格式有误");
        }
    }
    }
    /**
     * matches() must cover the whole input and CASE_INSENSITIVE is set. So "粤b-1234a" passes, a
     * space is accepted as the first character, and "粤B12345" fails for lack of the hyphen.
     */
    public boolean checkCarNum(String carNum){
		// Province character or letter, a letter, '-', then five digits or letters
		String s="[\u4e00-\u9fa5 A-Z]{1}[A-Z]{1}-[\\dA-Z]{5}$";  
		Pattern pattern=Pattern.compile(s,Pattern.CASE_INSENSITIVE);  
		Matcher matcher=pattern.matcher(carNum);  
		return matcher.matches(); 
    }
    
    @Override
    public Object doDataConnection(int type, Object... value) throws Exception {
        Object mObject = null;
        switch (type) {
            case DATA_CONNECTION_SEARCH:
                // params is non-null here because onCreate finishes before starting this request
                // when the extra is missing. The request asks for page 1 with 20 rows.
                mObject = new ServiceService().queryCarList(params.getPolicyNo(), params.getCertificateNo(), 1, 20);
                break;
            case DATA_CONNECTION_SEARCH_CAR:
            	// Uses the three fields modify set just before starting this request, rather than
            	// the value arguments.
            	mObject = new ServiceService().queryModifyCar(policyNo, newLicenseNumber,oldLicenseNumber,1,20);
                break;

            default:
                break;
        }
        return mObject;
    }

    @Override
    public void doProcessData(int type, Object value) {
        // Hidden first so that the early returns on a null value also remove the spinner.
        mProgressBar.setVisibility(View.GONE);
        switch (type) {
            case DATA_CONNECTION_SEARCH:
            	if (value==null) {
                    AndroidUtils.Toast(this, getString(R.string.no_data_with_sorry));
                    return;
                }
                // A null result list leaves the adapter showing its previous data while mCarList
                // becomes null.
                CarListBean carList = (CarListBean) value;
                mCarList = new ArrayList<CarBean>();
                mCarList = carList.getResultList();
                if (mCarList != null) {
                    mCarAdapter.setmData(mCarList);
                }else{
                	AndroidUtils.Toast(this, "数据库中无此保单的记录");
                }

                break;
            case DATA_CONNECTION_SEARCH_CAR:
            	if (value==null) {
	                AndroidUtils.Toast(this, getString(R.string.no_data_with_sorry));
	                return;
	            }
            	// The server replies with a status code string. "0" and "2" give the same message,
            	// and any code not listed, such as "5", produces no toast at all.
            	String result = (String) value;
            	if (result.equals("0")) {
            		AndroidUtils.Toast(this, "申请成功，等待人工处理中");
				
			}else if (result.equals("1")) {
				AndroidUtils.Toast(this, "自动核保通过");
			}else if (result.equals("2")) {
				AndroidUtils.Toast(this, "申请成功，等待人工处理中");
			}else if (result.equals("3")) {
				AndroidUtils.Toast(this, "存在正在批改的保单");
				
			}else if (result.equals("4")) {
				AndroidUtils.Toast(this, "保单内容不合法。");
				
			}else if (result.equals("-1")) {
				AndroidUtils.Toast(this, "保单流程处理有误，请联系系统管理员。");
			}else if (result.equals("-2")) {
				AndroidUtils.Toast(this, "操作不成功，须到柜面操作");
			}else if (result.equals("-8")) {
				AndroidUtils.Toast(this, "系统异常，批改失败");
			}else if (result.equals("-9")) {
				AndroidUtils.Toast(this, "待批改的旧车牌号不包含*号,不允许修改");
			}
                break;

            default:
                break;
        }
        mProgressBar.setVisibility(View.GONE);
    }

    @Override
    public void doProcessError(int type, Exception e) {
        mProgressBar.setVisibility(View.GONE);
        // The exception message becomes the dialog body. The same handling applies to both request
        // types.
        showErrorDialog(e.getMessage());
    }

    /**
     * Builds a dialog titled 提示 whose single 确定 button only dismisses it.
     */
    void showErrorDialog(String error) {
        AlertDialog aDialog = new AlertDialog.Builder(this).setTitle("提示").setMessage(error)
                .setPositiveButton("确定", new AlertDialog.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create();
        aDialog.show();
    }
}
