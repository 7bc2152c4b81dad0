/*
 * Shows one preservation ("baoquan") or contract problem item passed in through the intent.
 * onCreate copies the ProblemBean's basic fields into the views. For withdrawn items (type "03")
 * it also shows the stored withdrawal reason and fetches nothing. For any other item it picks the
 * matching question id, labels the status and starts a BaseTask with this activity as listener, so
 * doDataConnection runs the ServiceService lookup and doProcessData or doProcessError updates the
 * screen. The query_type and questionInfoId fields carry state from onCreate into those callbacks.
 */
package com.pingan.paecss.ui.activity.servic;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pingan.paecss.R;
import com.pingan.paecss.domain.http.service.ServiceService;
import com.pingan.paecss.domain.model.base.serv.BQProblemDetailBean;
import com.pingan.paecss.domain.model.base.serv.ProblemBean;
import com.pingan.paecss.domain.model.base.serv.ProblemDetailBean;
import com.pingan.paecss.ui.activity.GloabalActivity;
import com.pingan.paecss.utils.AndroidUtils;
import com.pingan.paecss.utils.BaseTask;

public class ProblemDetailActivity extends GloabalActivity implements
		View.OnClickListener, BaseTask.OnDataConnectionListener {

	/**
	 * Request code given to BaseTask.connection and switched on in each callback.
	 */
	private static final int DATA_CONNECTION_SEARCH = 1;

	ProblemBean mProblemBean;

	private TextView tiao_tv;// 条码
	private TextView name_tv;// 投保人姓名
	private TextView time_tv;// 保单提出时间
	private TextView date_tv;// 回复时间
	private TextView need_tv;// 是否需要补充
	private TextView state_tv;// 问题件状态
	TextView firstOPTV;
	private TextView agentOPTV;
	private TextView firstBackTV;

	private Button leftBtn;

	private ProgressBar mProgressBar;

	String query_type;

	private LinearLayout yewuLayout;

	String questionInfoId;
	TextView titleTV;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initUI must run before any setText below, since every view field stays null until it
		// looks the views up.
		setContentView(R.layout.problem_detail);
		initUI();

		// The "problem", "type" and "query_type" extras are all dereferenced without a null check,
		// so the caller must supply each of them.
		Intent mIntent = getIntent();
		mProblemBean = (ProblemBean) mIntent.getSerializableExtra("problem");
		String type = mIntent.getStringExtra("type");
		query_type = mIntent.getStringExtra("query_type");

		titleTV = (TextView) findViewById(R.id.title_bar_text);
		// Any query_type other than "baoquan" is treated as a contract item, here and in both
		// callbacks.
		if (query_type.equals("baoquan")) {
			titleTV.setText("保全问题件查看");
		} else {
			titleTV.setText("契约问题件查看");
		}
		tiao_tv.setText(mProblemBean.getBarCode());
		name_tv.setText(mProblemBean.getCustomerName());
		time_tv.setText(mProblemBean.getDateQuestionStart());
		date_tv.setText(mProblemBean.getDateDesireFeedback());
		need_tv.setText(mProblemBean.getIsNeedSupplement());
		// Withdrawn items relabel the first-opinion row as the withdrawal reason and leave the
		// progress bar hidden, because no query is started.
		if (type.equals("03")) {
			state_tv.setText("已撤回");
			firstBackTV.setText("撤回原因");
			firstOPTV.setText(mProblemBean.getBackReason());
		} else {
			mProgressBar.setVisibility(View.VISIBLE);
			// questionInfoId must be set before connection() because doDataConnection reads the field
			// rather than a passed value.
			if (query_type.equals("baoquan")) {
				// The id must come from the ProblemBean field that matches the service
				// doDataConnection calls for this query_type.
				questionInfoId = mProblemBean.getIdSalesPosQuestionInfo();
			} else {
				questionInfoId = mProblemBean.getIdSalesNbsQuestionInfo();
			}

			Log.e("test", "问题件 id：" + questionInfoId);

			// 00 待处理 01 已完成 02 已退回 03 已撤回 04 处理失败
			String status = mProblemBean.getStatus();
			// Codes outside 00–04 leave the label empty; for example "02" shows "已退回" and reveals
			// the business-opinion layout before the fetch returns.
			String statusName = "";
			if (status.equals("00")) {
				statusName = "待处理";
			} else if (status.equals("01")) {
				statusName = "已完成";
			} else if (status.equals("02")) {
				statusName = "已退回";
				yewuLayout.setVisibility(View.VISIBLE);
			} else if (status.equals("03")) {
				statusName = "已撤回";
			} else if (status.equals("04")) {
				statusName = "处理失败";
			}
			state_tv.setText(statusName);

			BaseTask mBaseTask = new BaseTask();
			mBaseTask.setDataListener(this);
			mBaseTask.connection(DATA_CONNECTION_SEARCH);
		}

	}

	/**
	 * Looks up every view the screen writes to and hides the progress bar, which onCreate shows
	 * again only when a query starts.
	 */
	private void initUI() {
		yewuLayout = (LinearLayout) findViewById(R.id.yewu_op_layout);
		tiao_tv = (TextView) findViewById(R.id.item_tiao_tv);
		name_tv = (TextView) findViewById(R.id.item_tou_name_tv);
		time_tv = (TextView) findViewById(R.id.item_time_tv);
		date_tv = (TextView) findViewById(R.id.item_date_tv);
		need_tv = (TextView) findViewById(R.id.item_need_tv);
		state_tv = (TextView) findViewById(R.id.item_state_tv);
		firstBackTV = (TextView) findViewById(R.id.first_opin_back);
		agentOPTV = (TextView) findViewById(R.id.agent_op_tv);
		firstOPTV = (TextView) findViewById(R.id.item_first_op_tv);
		leftBtn = (Button) findViewById(R.id.left_btn);
		leftBtn.setOnClickListener(this);

		mProgressBar = (ProgressBar) this.findViewById(R.id.progress);
		mProgressBar.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.left_btn:
			// 设置返回
			this.finish();
			break;
		default:
			break;
		}
	}

	@Override
	public Object doDataConnection(int type, Object... values)
			throws Exception {
		// Returns null for unknown request codes; values is ignored because the id is read from
		// the questionInfoId field.
		Object mObject = null;
		switch (type) {
		case DATA_CONNECTION_SEARCH:
			if (query_type.equals("baoquan")) {
				// 保全
				mObject = new ServiceService().queryBQProblemDetail(questionInfoId);
			} else {
				mObject = new ServiceService().queryProblemDetail(questionInfoId);
			}

			break;

		}

		return mObject;
	}

	@Override
	public void doProcessData(int type, Object value) {
		mProgressBar.setVisibility(View.GONE);
		switch (type) {
		case DATA_CONNECTION_SEARCH:
			if (value != null) {
				// 00 待处理 01 已完成 02 已退回 03 已撤回 04 处理失败
				if (query_type.equals("baoquan")) {
					BQProblemDetailBean proBean = (BQProblemDetailBean) value;
					// Statuses 02 and 01 both show the agent's opinion and the first opinion,
					// which here is built as the description and the suggested solution joined by
					// a newline; 00 and 04 match no branch and keep what onCreate set.
					if (mProblemBean.getStatus().equals("02")) {
						yewuLayout.setVisibility(View.VISIBLE);
						agentOPTV.setText(proBean.getAgentDealOpinion());
						String firstOpinion = "问题件描述："
								+ proBean.getQuestionnaireDescription()
								+ "\n建议解决方案："
								+ proBean.getSuggestSolution();
						firstOPTV.setText(firstOpinion);
					} else if (mProblemBean.getStatus().equals(
							"01")) {
						String firstOpinion = "问题件描述："
								+ proBean.getQuestionnaireDescription()
								+ "\n建议解决方案："
								+ proBean.getSuggestSolution();
						firstOPTV.setText(firstOpinion);
						yewuLayout.setVisibility(View.VISIBLE);
						agentOPTV.setText(proBean.getAgentDealOpinion());
					} else if (mProblemBean.getStatus()
							.equals("03")) {
						// Withdrawn items take the reason from the ProblemBean, not from the
						// fetched detail.
						firstOPTV.setText(mProblemBean.getBackReason());
						yewuLayout.setVisibility(View.GONE);
						firstBackTV.setText("撤回原因");
					}
				} else {
					ProblemDetailBean proBean = (ProblemDetailBean) value;

					if (mProblemBean.getStatus().equals("02")) {
						yewuLayout.setVisibility(View.VISIBLE);
						agentOPTV.setText(proBean.getAgentDealOpinion());
						firstOPTV.setText(proBean.getFirstTrialOpinion());
					} else if (mProblemBean.getStatus().equals("01")) {
						firstOPTV.setText(proBean.getFirstTrialOpinion());
						yewuLayout.setVisibility(View.VISIBLE);
						agentOPTV.setText(proBean.getAgentDealOpinion());
					} else if (mProblemBean.getStatus()
							.equals("03")) {
						firstOPTV.setText(mProblemBean.getBackReason());
						yewuLayout.setVisibility(View.GONE);
						firstBackTV.setText("撤回原因");
					}
				}
			} else {
				// A null result keeps the fields filled from the ProblemBean and only shows a
				// toast.
				AndroidUtils.Toast(this, "没查询到记录！");
			}

			break;
		default:
			break;
		}
	}

	@Override
	public void doProcessError(int type, Exception exception) {
		// A failure only hides the spinner and shows a toast; nothing is retried.
		mProgressBar.setVisibility(View.GONE);
		AndroidUtils.Toast(this, "查询错误！");
	}
}
