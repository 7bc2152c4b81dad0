/*
 * Shows one progress record, passed as the "params" extra by the progress list screen, across a
 * set of text views, and closes on the left title-bar button. Most fields are trimmed and shown as
 * given. The settlement opinion, attachment count and questionnaire flag also decide whether a
 * companion view is shown.
 */
package com.pingan.paecss.ui.activity.servic;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.pingan.paecss.R;
import com.pingan.paecss.domain.model.base.serv.BProgressBean;
import com.pingan.paecss.ui.activity.GloabalActivity;

public class BQprogressDetailActivity extends GloabalActivity implements
		View.OnClickListener {

	private TextView applySeqTV;
	private TextView barCodeTV;
	private TextView acceptDateTV;
	private TextView endoitemNameTV;
	private TextView amtIncuredTV;
	private TextView endoStatusTV;
	private TextView applicantNameTV;
	private TextView corporationNameTV;
	private TextView workModeTV;
	private TextView taskSourceTV;
	private TextView polNoTV;
	private TextView workflowRoleTV;
	private TextView settlementOpinionTV;
	private TextView settlementOpinionCTV;// 附加说明，按内容设置可见与不可见
	private TextView attachmentCountTV;
	/**
	 * Companion of attachmentCountTV; it is shown or hidden depending on whether the attachment
	 * count text is "0".
	 */
	private TextView attachmentCountCTV;
	private TextView questionnaireFlagTV;
	/**
	 * Companion of questionnaireFlagTV; it is hidden when the flag text is "无".
	 */
	private TextView questionnaireFlagCTV;
	
	
	/**
	 * Set once in onCreate from the Intent extra and used only to fill the views.
	 */
	BProgressBean mBProgressBean = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bq_progress_detail);
		Button btnLeft = (Button) this.findViewById(R.id.left_btn);
		btnLeft.setOnClickListener(this);
		Intent mIntent = this.getIntent();// 得到intent
		TextView mTitleTV = (TextView) this.findViewById(R.id.title_bar_text);
		mTitleTV.setText("保全进度详情");
		mBProgressBean = (BProgressBean) mIntent.getSerializableExtra("params");
		applySeqTV = (TextView) this.findViewById(R.id.applyseq_tv);
		barCodeTV = (TextView) this.findViewById(R.id.barcode_tv);
		acceptDateTV = (TextView) this.findViewById(R.id.acceptdate_tv);
		endoitemNameTV = (TextView) this.findViewById(R.id.endoitemname_tv);
		amtIncuredTV = (TextView) this.findViewById(R.id.amtincured_tv);
		endoStatusTV = (TextView) this.findViewById(R.id.endostatus_tv);
		applicantNameTV = (TextView) this.findViewById(R.id.applicantname_tv);
		corporationNameTV = (TextView) this.findViewById(R.id.corporationname_tv);
		workModeTV = (TextView) this.findViewById(R.id.workmode_tv);
		taskSourceTV = (TextView) this.findViewById(R.id.tasksource_tv);
		polNoTV = (TextView) this.findViewById(R.id.polno_tv);
		workflowRoleTV = (TextView) this.findViewById(R.id.workflowrole_tv);
		settlementOpinionTV = (TextView) this.findViewById(R.id.settlementopinion_tv);
		settlementOpinionCTV = (TextView) this.findViewById(R.id.settlementopinion_c_tv);
		attachmentCountTV = (TextView) this.findViewById(R.id.attachmentcount_tv);
		attachmentCountCTV = (TextView) this.findViewById(R.id.attachmentcount_c_tv);
		questionnaireFlagTV = (TextView) this.findViewById(R.id.questionnaireflag_tv);
		questionnaireFlagCTV = (TextView) this.findViewById(R.id.questionnaireflag_c_tv);
		// Without the extra nothing is filled, and every view keeps its layout text and
		// visibility.
		if (mBProgressBean != null) {
			applySeqTV.setText(mBProgressBean.getApplySeq().toString().trim());
			barCodeTV.setText(mBProgressBean.getBarCode().toString().trim());
			acceptDateTV.setText(mBProgressBean.getAcceptDate().toString().trim());
			endoitemNameTV.setText(mBProgressBean.getEndoitemName().toString().trim());
			amtIncuredTV.setText(mBProgressBean.getAmtIncured().toString().trim());
			endoStatusTV.setText(mBProgressBean.getEndoStatus().toString().trim());
			applicantNameTV.setText(mBProgressBean.getApplicantName().toString().trim());
			corporationNameTV.setText(mBProgressBean.getCorporationName().toString().trim());
			workModeTV.setText(mBProgressBean.getWorkMode().toString().trim());
			taskSourceTV.setText(mBProgressBean.getTaskSource().toString().trim());
			polNoTV.setText(mBProgressBean.getPolNo().toString().trim());
			workflowRoleTV.setText(mBProgressBean.getWorkflowRole().toString().trim());
			//单独设置其附加-无的情况
			String settle = mBProgressBean.getSettlementOpinion().toString().trim();
			// Only the exact trimmed text "无" hides the companion view; other values leave its
			// layout visibility as it is, since it is never made visible here.
			if (settle.equals("无")) {
				settlementOpinionCTV.setVisibility(View.GONE);
			}
			settlementOpinionTV.setText(settle);
			//单独设置其附加-有无的情况
			if (mBProgressBean.getAttachmentCount().toString().trim().equals("0")) {
				attachmentCountTV.setText("无");
				attachmentCountCTV.setVisibility(View.GONE);
			}else {
				attachmentCountTV.setText("有");
				attachmentCountCTV.setVisibility(View.VISIBLE);
			}
			//单独设置其附加-无的情况
			String questionnaireFlag = mBProgressBean.getQuestionnaireFlag().toString().trim();
			// Same rule as the settlement opinion: only "无" hides the companion, which is
			// otherwise left as the layout sets it.
			if (questionnaireFlag.equals("无")) {
				questionnaireFlagCTV.setVisibility(View.GONE);
			}
			questionnaireFlagTV.setText(questionnaireFlag);

		}

	}



	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_btn:
			finish();
			break;
		}

	}

}
