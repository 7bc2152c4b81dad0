/*
 * Hosts the app's main tab screen and keeps a red count badge for new opportunities in step with
 * pushed broadcasts and the application's stored opportunity map. Layout fields inherited from
 * BaseMainActivity are bound before the base onCreate runs. The starting tab then comes from the
 * launch intent, and checkActivity maps each tab button to the screen it opens. The receiver is
 * registered in onStart and unregistered in onStop, so broadcast badge updates arrive only between
 * those calls. The "more" button opens a quick-action grid that starts the service, risk-survey,
 * product-info or about screens.
 */
package com.pingan.paecss.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.pingan.paecss.R;
import com.pingan.paecss.common.Commons;
import com.pingan.paecss.common.PaecssApp;
import com.pingan.paecss.domain.model.list.OpportunityListCell;
import com.pingan.paecss.ui.activity.help.AboutActivity;
import com.pingan.paecss.ui.activity.kwinfo.KnowledgeRiskActivity;
import com.pingan.paecss.ui.activity.risksurvey.RiskSurveyInquiryNewActivity;
import com.pingan.paecss.ui.activity.servic.ServicHomeActivity;
import com.pingan.paecss.ui.widget.quicaction.ActionItem;
import com.pingan.paecss.ui.widget.quicaction.QuickActionGrid;
import com.pingan.paecss.utils.Logs;

import java.util.HashMap;

public class MainActivity extends BaseMainActivity implements View.OnClickListener{
	private TextView tvPopOpptyNewChangedNum;
	private QuickActionGrid mQuiciAction;
	private Button btnMore;
	/**
	 * 接受新机会推送消息
	 */
	private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
        	int num=intent.getIntExtra("pushNum", 0);
        	if(num >0){
        		showNoteNum(num);
        	}else{
        		hideNoteNum();
        	}
        }
	};

    @Override
    public void onCreate(Bundle savedInstanceState) {
    	// These views are assigned before super.onCreate, so the inherited mMainFlipper,
    	// mMainGroup and relativelayout fields already hold views when the base onCreate runs.
    	setContentView(R.layout.main);
		 mMainFlipper= (ViewFlipper) findViewById(R.id.main_view_bodyview);
		 super.mMainGroup = (RadioGroup) findViewById(R.id.main_group);
		 relativelayout = (RelativeLayout) findViewById(R.id.main_relative);
    	 tvPopOpptyNewChangedNum=(TextView)findViewById(R.id.main_oppty_pop_num);
    	 btnMore=(Button)findViewById(R.id.tab_service);
    	super.onCreate(savedInstanceState);
    	// Runs after super.onCreate so that the inherited check() works on a fully initialised
    	// base screen.
    	setPosition();
    	initFilterQuickAction();
    	btnMore.setOnClickListener(new android.view.View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				// The grid is built once by initFilterQuickAction, and the null check guards the
				// click if that never happened.
				if (mQuiciAction!=null) {
				 	mQuiciAction.show(v);
				}
			}
		});
		// When Commons.hasCarPermission returns true, the main_relative layout is removed from
		// view with GONE; otherwise it keeps its layout-defined visibility.
		boolean hasPermisson = Commons.hasCarPermission(this);
		
		if(hasPermisson){
			relativelayout.setVisibility(View.GONE);
		}
    }
    
  	@Override
  	protected void onResume() {
  		// Recomputes the badge on every resume from the application's opportunity map. For
  		// example, 3 entries show "3", while a null or empty map hides the badge.
  		PaecssApp app = (PaecssApp)getApplication();//获取PaecssApp实例
      	HashMap<OpportunityListCell,String> ol=app.getOpptList();
      	if(ol!=null&&ol.size()>0){
      		showNoteNum(ol.size());
      	}else{
      		hideNoteNum();
      	}
  		super.onResume();
  	}
  	
  	@Override
  	protected void onStop() {
  		unregisterReceiver(receiver);
  		Logs.v("注销更新pop广播");
  		super.onStop();
  	}
  	
  	@Override
  	protected void onStart() {
	      IntentFilter filter = new IntentFilter();  
	      filter.addAction("updateOpptyNumShow");  
	      registerReceiver(receiver, filter);
	      Logs.v("注册更新pop广播");
  		super.onStart();
  	}
    
    private void setPosition(){
        // The "p" extra picks the tab to select and defaults to 0 when absent.
        int position=getIntent().getIntExtra("p", 0);
        check(position);
    }
    
	@Override
	protected String checkActivity(Intent i, int btnID) {
		String activityID = null;
		switch (btnID) {
		case R.id.tab_opppty:
			i.setClass(this, HomeOpptyActivity.class);
			activityID=HomeOpptyActivity.class.getName();
			hideNoteNum();
			break;
		case R.id.tab_activity:
			i.setClass(this, HomeActivityActivity.class);
			activityID=HomeActivityActivity.class.getName();
			break;
		case R.id.tab_customer:
			i.setClass(this, HomeCustomerActivity.class);
			activityID=HomeCustomerActivity.class.getName();
			break;
		case R.id.tab_contact:
			i.setClass(this, HomeLinkManActivity.class);
			activityID=HomeLinkManActivity.class.getName();
			break;
		default:
			break;
		}
		return activityID;
	}

	@Override
	public void hideNoteNum() {
		tvPopOpptyNewChangedNum.setVisibility(View.GONE);
	}

	@Override
	public void showNoteNum(int num) {
		tvPopOpptyNewChangedNum.setVisibility(View.VISIBLE);
		// Concatenating with "" passes a String. TextView.setText(int) would treat the number as a
		// string resource id instead.
		tvPopOpptyNewChangedNum.setText(num+"");			
	}
	
	/**
	 * 初始化服务侧拉条
	 */
	private void initFilterQuickAction(){
		// Builds the grid only once. Items are added in the order risk survey, service, product
		// info, help, so grid position does not equal action id, and the click handler switches on
		// actionId.
		if (mQuiciAction==null) {
			mQuiciAction = new QuickActionGrid(this);
			ActionItem aiServ=new ActionItem(0, "服务", getResources().getDrawable(R.drawable.ico_service));
			ActionItem aiRiskSuv=new ActionItem(1, "风控查勘", getResources().getDrawable(R.drawable.icon_risk_survey));
			ActionItem aiKwinfo=new ActionItem(2,"产品资讯", getResources().getDrawable(R.drawable.icon_product_knowlege));
			ActionItem aiHelp=new ActionItem(3, "帮助", getResources().getDrawable(R.drawable.icon_help));
			mQuiciAction.addActionItem(aiRiskSuv);
			mQuiciAction.addActionItem(aiServ);
			mQuiciAction.addActionItem(aiKwinfo);
			mQuiciAction.addActionItem(aiHelp);
			mQuiciAction.setOnActionItemClickListener(new QuickActionGrid.OnActionItemClickListener() {
				@Override
				public void onItemClick(QuickActionGrid source, int pos,
						int actionId) {
					Intent intent=new Intent();
					
				    switch (actionId) {
			          case 0://服务
			        	  intent.setClass(MainActivity.this, ServicHomeActivity.class);
			        	  startActivity(intent);
			        	  break;
			          case 1://风控查勘
			        	  intent.setClass(MainActivity.this, RiskSurveyInquiryNewActivity.class);
			        	  startActivity(intent);
			        	  break;
			          case 2://产品资讯
			        	  intent.setClass(MainActivity.this, KnowledgeRiskActivity.class);
			        	  startActivity(intent);
			        	  break;
			          case 3:
			        	  intent.setClass(MainActivity.this, AboutActivity.class);
			        	  startActivity(intent);
			        	  break;
			          default:
			        	  break;
			      }
				}
			});
		}
	}
}
