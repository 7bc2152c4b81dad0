/*
 * Shows the fields of one underwriting record passed in through the launching intent, one text
 * view per field, under a list whose adapter is a ChenbaoAdapter. The record arrives as a
 * serialized ChBaoBean in the "params" extra and must be read in onCreate before initUI fills the
 * views from it. The activity is also its own BaseTask data listener: a DATA_CONNECTION_SEARCH
 * request looks up a list keyed by the record's polno, page currentPage, 20 rows per page.
 */
package com.pingan.paecss.ui.activity.servic;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pingan.paecss.R;
import com.pingan.paecss.domain.http.service.ServiceService;
import com.pingan.paecss.domain.model.base.serv.ChBaoBean;
import com.pingan.paecss.domain.model.base.serv.ZYBean;
import com.pingan.paecss.ui.activity.GloabalActivity;
import com.pingan.paecss.ui.adapter.ChenbaoAdapter;
import com.pingan.paecss.utils.AndroidUtils;
import com.pingan.paecss.utils.BaseTask;

import java.util.ArrayList;

/**
 * Combines back-button handling and the BaseTask listener callbacks in one class.
 */
public class ChenbaoDetailActivity extends GloabalActivity implements View.OnClickListener,BaseTask.OnDataConnectionListener
{

		private BaseTask mBaseTask;
		ProgressBar mProgressBar ;
	
		private static final int DATA_CONNECTION_SEARCH = 1;
	
		ChBaoBean mChBaoBean;
		Button leftBrn;
		ListView listView;
		/**
		 * Taken from the record in initUI and used later as the key of the list query, so initUI
		 * must run before any request.
		 */
		String polno = null;
		/**
		 * Page number for the list query; nothing in this class changes it, so requests always ask
		 * for page 1.
		 */
		int currentPage = 1;
		TextView clientNameTV,polnoTV,planCodeTV,applicantTV,appPsnsTV,premtotalTV;
		TextView manageFeeRateFirstTV,manageFeeRateLaterTV,premTypeTV,appDateTV,matuDateTV,effDateTV,undwrtDateTV;
		TextView polStsTV,busiSrcTypeTV,managerNoTV,serveAgentnoTV,procRateTV,speRateTV,polDescTV;
		private ArrayList<ZYBean> zyList;
		
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chb_detail);
		TextView tv = (TextView) findViewById(R.id.title_bar_text);
		tv.setText("承保查询详情");
		leftBrn = (Button) findViewById(R.id.left_btn);
		leftBrn.setOnClickListener(this);
		listView = (ListView)findViewById(R.id.cb_list);
		
		// The adapter is created here and only held by the list view; no field keeps a reference
		// to it.
		ChenbaoAdapter mChenbaoAdapter = new ChenbaoAdapter(this);
		listView.setAdapter(mChenbaoAdapter);
		


		// Must be read before initUI, which calls the record's getters directly.
		mChBaoBean = (ChBaoBean) getIntent().getSerializableExtra("params");
		mBaseTask = new BaseTask();
		mBaseTask.setDataListener(this);
		
		initUI();
	}



	private void initUI() {
		clientNameTV = (TextView)findViewById(R.id.cb_clientname);
		polnoTV= (TextView)findViewById(R.id.cb_polno);
		planCodeTV= (TextView)findViewById(R.id.cb_plancode);
		applicantTV= (TextView)findViewById(R.id.cb_applicant);
		appPsnsTV = (TextView)findViewById(R.id.cb_apppsns);
		premtotalTV = (TextView)findViewById(R.id.cb_premtotal);
		manageFeeRateFirstTV = (TextView)findViewById(R.id.cb_managefeeratefirst);
		manageFeeRateLaterTV= (TextView)findViewById(R.id.cb_managefeeratelater);
		premTypeTV= (TextView)findViewById(R.id.cb_premtype);
		appDateTV= (TextView)findViewById(R.id.cb_appdate);
		matuDateTV= (TextView)findViewById(R.id.cb_matudate);
		effDateTV= (TextView)findViewById(R.id.cb_effdate);
		undwrtDateTV= (TextView)findViewById(R.id.cb_undwrtdate);

		polStsTV= (TextView)findViewById(R.id.cb_polsts);
		busiSrcTypeTV= (TextView)findViewById(R.id.cb_busisrctype);
		managerNoTV= (TextView)findViewById(R.id.cb_managerno);
		serveAgentnoTV= (TextView)findViewById(R.id.cb_serveagentno);
		procRateTV= (TextView)findViewById(R.id.cb_procrate);
		speRateTV= (TextView)findViewById(R.id.cb_sperate);
		polDescTV= (TextView)findViewById(R.id.cb_poldesc);
		mProgressBar = (ProgressBar) findViewById(R.id.progress);
		
		// Each field goes through toString().trim(), so every getter used below must return
		// non-null or this method throws.
		String clientName = mChBaoBean.getClientName().toString().trim();
		clientNameTV.setText(clientName);
		polno = mChBaoBean.getPolno().toString().trim(); 
		// The policy number view keeps its layout text when the trimmed value is empty.
		if(polno!=null&&!polno.equals("")){
			polnoTV.setText(polno);
		}
		planCodeTV.setText(mChBaoBean.getPlanCode().toString().trim());
		applicantTV.setText(mChBaoBean.getApplicant().toString().trim());
		appPsnsTV.setText(mChBaoBean.getAppPsns().toString().trim());
		premtotalTV.setText(mChBaoBean.getPremtotal().toString().trim());
		manageFeeRateFirstTV.setText(mChBaoBean.getManageFeeRateFirst().toString().trim());
		manageFeeRateLaterTV.setText(mChBaoBean.getManageFeeRateLater().toString().trim());
		premTypeTV.setText(mChBaoBean.getPremType().toString().trim());
		appDateTV.setText(mChBaoBean.getAppDate().toString().trim());
		matuDateTV.setText(mChBaoBean.getMatuDate().toString().trim());
		effDateTV.setText(mChBaoBean.getEffDate().toString().trim());
		undwrtDateTV.setText(mChBaoBean.getUndwrtDate().toString().trim());
		polStsTV.setText(mChBaoBean.getPolSts().toString().trim());
		busiSrcTypeTV.setText(mChBaoBean.getBusiSrcType().toString().trim());	
		managerNoTV.setText(mChBaoBean.getManagerNo().toString().trim());	
		serveAgentnoTV.setText(mChBaoBean.getServeAgentno().toString().trim());
		procRateTV.setText(mChBaoBean.getProcRate().toString().trim());
		speRateTV.setText(mChBaoBean.getSpeRate().toString().trim());

		polDescTV.setText(mChBaoBean.getPolDesc().toString().trim());		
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



	/**
	 * Returns the result of the list query for DATA_CONNECTION_SEARCH and null for any other type;
	 * the extra values are ignored.
	 */
	@Override
	public Object doDataConnection(int type, Object... values) throws Exception {
		Object mObject = null;
		
		switch (type) {

		case DATA_CONNECTION_SEARCH:
			// This call takes the page before the page size, unlike the bargain list query, which
			// takes the size first.
			mObject = new ServiceService().queryZYList(polno, currentPage, 20);
			break;
		default:
			break;
		}
		
		return mObject;
	}
	


	/**
	 * Hides the progress bar, then casts a non-null result to a list of ZYBean; a null result only
	 * shows a toast saying no records were found.
	 */
	@Override
	public void doProcessData(int type, Object value) {
		mProgressBar.setVisibility(View.GONE);
		switch (type) {
		case DATA_CONNECTION_SEARCH:
			
			if (null != value) {
				@SuppressWarnings("unchecked")
				ArrayList<ZYBean> list = (ArrayList<ZYBean>) value;
				if (list != null) {

					list.size();
				}

			} else {
				AndroidUtils.Toast(ChenbaoDetailActivity.this, "没查询到记录！");
			}
			break;

		default:
			break;
		}
	}

	/**
	 * On any error only the progress bar is hidden; no message is shown.
	 */
	@Override
	public void doProcessError(int type, Exception exception) {
		mProgressBar.setVisibility(View.GONE);
	}

	
	
}
