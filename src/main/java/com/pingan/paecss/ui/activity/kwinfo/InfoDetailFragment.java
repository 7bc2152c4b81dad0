/*
 * One page that loads and shows a single knowledge article. newInstance stores the id and type as
 * arguments, and onCreate reads them back. onCreateView builds the views and starts a BaseTask
 * with this fragment as listener. doDataConnection picks the service call by type, doProcessData
 * fills the title, author, date and web body, and cancelWork stops a pending load when the page is
 * left.
 */
package com.pingan.paecss.ui.activity.kwinfo;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pingan.paecss.R;
import com.pingan.paecss.domain.http.service.KwInfoService;
import com.pingan.paecss.domain.model.base.knowlegeinfo.Info;
import com.pingan.paecss.domain.model.base.knowlegeinfo.RiskDetail;
import com.pingan.paecss.utils.AndroidUtils;
import com.pingan.paecss.utils.BaseTask;
import com.pingan.paecss.utils.StringUtils;

/**
 * One page of InfoDetailActivity: loads one knowledge article and shows its title, author,
 * publish date and html body. infoType 0 is a product article, 1 a risk article.
 */
public class InfoDetailFragment extends Fragment implements BaseTask.OnDataConnectionListener {
	/**
	 * Argument keys. newInstance and onCreate must use the same keys.
	 */
	private static final String INFO_ID = "infoId";
	private static final String INFO_TYPE = "infoType";
	private static final int CONNECTION_TYPE_GET_DETAIL = 1;

	private String infoId;
	private int infoType;
	private BaseTask mBaseTask;
	private TextView tvTitle, tvAuthor, tvPublishDate;
	private WebView webView;
	private ProgressBar progressBar;

	/**
	 * Empty constructor as per the Fragment documentation
	 */
	public InfoDetailFragment() {
	}

	/**
	 * Arguments survive the fragment being recreated by the framework, unlike constructor
	 * parameters, so id and type are passed this way.
	 */
	public static InfoDetailFragment newInstance(String infoId, int infoType) {
		InfoDetailFragment f = new InfoDetailFragment();
		Bundle args = new Bundle();
		args.putString(INFO_ID, infoId);
		args.putInt(INFO_TYPE, infoType);
		f.setArguments(args);
		return f;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// getArguments() returns null for an instance built with the empty constructor instead of
		// newInstance, and this line then throws.
		infoId = getArguments().getString(INFO_ID);
		infoType = getArguments().getInt(INFO_TYPE);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.info_detail_fragement, container, false);
		tvTitle = (TextView) v.findViewById(R.id.tv_info_title);
		tvAuthor = (TextView) v.findViewById(R.id.tv_author);
		tvPublishDate = (TextView) v.findViewById(R.id.tv_publish_date);
		webView = (WebView) v.findViewById(R.id.webView1);
		progressBar = (ProgressBar) v.findViewById(R.id.progress);
		// Stays visible until doProcessData or doProcessError hides it.
		progressBar.setVisibility(View.VISIBLE);
		// The listener is set once attached, so BaseTask gets the activity as its context.
		mBaseTask = new BaseTask();
		mBaseTask.setDataListener(this);
		// Runs on every view creation, so a page whose view is rebuilt loads the article again.
		mBaseTask.connection(CONNECTION_TYPE_GET_DETAIL);
		return v;
	}

	/** 页面被翻走时停止加载 */
	public void cancelWork() {
		// The task exists only after onCreateView, so calling this before that does nothing.
		if (mBaseTask != null) {
			mBaseTask.disConnection();
		}
	}

	@Override
	public Object doDataConnection(int connectionId, Object... params) throws Exception {
		// Only 0 picks the product call. Any other value, for example 2, falls through to the
		// risk-report call.
		if (infoType == 0) {
			return new KwInfoService().queryProductInfoDetail(infoId);
		}
		return new KwInfoService().queryRiskReportDetail(infoId);
	}

	@Override
	public void doProcessData(int connectionId, Object obj) {
		// A result that arrives after the fragment is detached is dropped. Toast and getString
		// need an attached activity.
		if (getActivity() == null) {
			return;
		}
		progressBar.setVisibility(View.GONE);
		// Dispatches on the runtime type of the result. A null or unrecognised object shows the
		// no-data toast.
		if (obj instanceof Info) {
			Info info = (Info) obj;
			showDetail(info.getTitle(), info.getAuthor(), info.getPublishDate(), info.getContent());
		} else if (obj instanceof RiskDetail) {
			RiskDetail detail = (RiskDetail) obj;
			showDetail(detail.getRiskTitle(), detail.getPublishBy(), detail.getPublishDate(), detail.getContent());
		} else {
			AndroidUtils.Toast(getActivity(), getString(R.string.sorry_for_no_data));
		}
	}

	private void showDetail(String title, String author, String publishDate, String content) {
		tvTitle.setText(title);
		tvAuthor.setText(author);
		tvPublishDate.setText(publishDate);
		// A null base URL with the HTML passed straight in. Null content becomes an empty page
		// instead of the text "null".
		webView.loadDataWithBaseURL(null, content == null ? "" : content, "text/html", "utf-8", null);
	}

	@Override
	public void doProcessError(int connectionId, Exception e) {
		if (getActivity() == null) {
			return;
		}
		progressBar.setVisibility(View.GONE);
		// The progress bar hides on every error, but the toast appears only for messages that
		// StringUtils.isNull does not reject.
		if (!StringUtils.isNull(e.getMessage())) {
			AndroidUtils.Toast(getActivity(), e.getMessage());
		}
	}
}
