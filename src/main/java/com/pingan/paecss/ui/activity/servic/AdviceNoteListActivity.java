/*
 * Queries renewal advice notes matching search parameters from the "params" extra and lists them
 * in a pull-to-refresh list, letting the user mark notes and forward them to
 * LiushuiDetailActivity. onCreate reads the extras, wires the views, reads the parameters,
 * registers this activity as the BaseTask listener and starts the first query. BaseTask calls
 * doDataConnection to fetch through ServiceService, then doProcessData or doProcessError with the
 * result. Row positions are the shared key between adviceNoteList, the adapter's checked map and
 * the "position" value sent to and returned from AdviceNoteDetailActivity. The "arrayList" extra
 * is carried through unchanged to the next screen.
 */
package com.pingan.paecss.ui.activity.servic;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pingan.paecss.R;
import com.pingan.paecss.domain.http.service.ServiceService;
import com.pingan.paecss.domain.model.base.serv.AdviceNote;
import com.pingan.paecss.domain.model.base.serv.AdviceNoteParams;
import com.pingan.paecss.domain.model.base.serv.LiushuiListBean;
import com.pingan.paecss.ui.activity.GloabalActivity;
import com.pingan.paecss.ui.activity.car.LiushuiDetailActivity;
import com.pingan.paecss.ui.adapter.AdviceNoteAdapter;
import com.pingan.paecss.ui.widget.pulltorefresh.PullToRefreshBase;
import com.pingan.paecss.ui.widget.pulltorefresh.PullToRefreshListView;
import com.pingan.paecss.utils.AndroidUtils;
import com.pingan.paecss.utils.BaseTask;
import com.pingan.paecss.utils.DateUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * <p>
 * 描述: 续费通知单列表
 */
public class AdviceNoteListActivity extends GloabalActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener,
		com.pingan.paecss.utils.BaseTask.OnDataConnectionListener {

	private static final int CONNECTION_TYPE_DEFAULT_LIST_DATA = 1;
	/**
	 * Both the first load and each pull refresh use this connection type.
	 */
	private static final int CONNECTION_TYPE_FILTER_LIST_DATA = 2;

	/**
	 * Request code for the detail screen; its result is handled in onActivityResult.
	 */
	private static final int RESULT_ADVICE_NOTE_ADD = 2; // 添加为缴费通知单请求码

	private Button btnLeft;
	private TextView tvTitle;
	private Button btnNext;
	private ProgressBar loadingProgressBar;

	private PullToRefreshListView pulltoListView;
	private ListView listView;
	private View footerView;
	private ProgressBar footerProgressBar;
	private TextView tvFooterTip;

	private Intent intent;
	private BaseTask baseTask;
	private AdviceNoteParams params; // 续费通知单参数
	/**
	 * Grows by appending each query's results and is cleared only on pull refresh; the adapter is
	 * given this same list.
	 */
	private ArrayList<AdviceNote> adviceNoteList; // 续费通知单列表
	private AdviceNoteAdapter adviceNoteAdapter; // 续费通知单Adapter
	/**
	 * Replaced by the adapter's own map whenever a detail result comes back.
	 */
	private HashMap<Integer, Boolean> checkedItems = new HashMap<Integer, Boolean>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.advice_note_list_layout);
		intent = getIntent();
		adviceNoteList = new ArrayList<AdviceNote>();
		// mLiushuiList stays null when the extra is absent and is then forwarded as null.
		if (intent.getSerializableExtra("arrayList") != null) {
			mLiushuiList = (ArrayList<LiushuiListBean>) getIntent()
					.getSerializableExtra("arrayList");
		}
		initView();
		// finish() inside getParameters does not end onCreate; the query below still starts, and
		// with params null doDataConnection returns null, so doProcessData shows its not-found
		// toast.
		getParameters();
		baseTask = new BaseTask();
		baseTask.setDataListener(this);
		loadData();
	}

	private void initView() {
		btnLeft = (Button) findViewById(R.id.left_btn);
		tvTitle = (TextView) findViewById(R.id.title_bar_text);
		btnLeft.setOnClickListener(this);
		tvTitle.setText("缴费通知单");
		btnNext = (Button) findViewById(R.id.btn_advice_note_list_next);
		btnNext.setOnClickListener(this);
		footerView = LayoutInflater.from(this).inflate(
				R.layout.list_footer_view, null);
		footerProgressBar = (ProgressBar) footerView
				.findViewById(R.id.progressbar);
		tvFooterTip = (TextView) footerView.findViewById(R.id.tip_text);
		footerView.setOnClickListener(this);
		// Hidden until a query returns an empty list.
		footerView.setVisibility(View.GONE);
		pulltoListView = (PullToRefreshListView) findViewById(R.id.advice_note_list_view);
		listView = pulltoListView.getRefreshableView();
		loadingProgressBar = (ProgressBar) findViewById(R.id.advice_note_progressbar);
		listView.addFooterView(footerView);
		listView.setOnItemClickListener(this);
		adviceNoteAdapter = new AdviceNoteAdapter(this);
		listView.setAdapter(adviceNoteAdapter);
		pulltoListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
					@Override
					public void onRefresh() {
						// 清空
						if (adviceNoteList != null) {
							adviceNoteList.clear();
							adviceNoteAdapter.clearDataList();
						}
						// Goes straight to the task, skipping loadData's empty-adapter check.
						baseTask.connection(CONNECTION_TYPE_FILTER_LIST_DATA);
					}
				});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_btn:
			finish();
			break;
		case R.id.btn_advice_note_list_next:
			List<AdviceNote> items = getCheckedItem();
			if (items != null && items.size() > 0) {
				Intent intent = new Intent(AdviceNoteListActivity.this,
						LiushuiDetailActivity.class);
				intent.putExtra("adviceNoteItems",
						(Serializable) items);
				intent.putExtra("filterSearch", true);
				intent.putExtra("arrayList", mLiushuiList);
				startActivity(intent);
			} else {
				AndroidUtils.Toast(this, "请至少选择一项!");
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		// The clicked position is shifted by one before indexing, e.g. position 1 opens the first
		// note; the shifted value is what is sent to the detail screen and comes back as the
		// checked-map key.
		int position = arg2 - 1;
		if (adviceNoteList != null) {
			AdviceNote adviceNote = adviceNoteList.get(position);
			if (adviceNote != null) {
				Intent intent = new Intent(this,
						AdviceNoteDetailActivity.class);
				intent.putExtra("adviceNote", adviceNote);
				intent.putExtra("position", position);
				startActivityForResult(intent, RESULT_ADVICE_NOTE_ADD);
			}
		}
	}

	@Override
	protected void onActivityResult(int arg0, int arg1, Intent intent) {
		// The detail screen's left button finishes without setResult, so its result is
		// RESULT_CANCELED and nothing changes here.
		if (arg1 == RESULT_OK && intent != null) {
			switch (arg0) {
			case RESULT_ADVICE_NOTE_ADD:
				int position = intent.getIntExtra("position", -1);
				// Starting from the adapter's current map keeps ticks already made in the list; a
				// key that is already present keeps its value.
				checkedItems = adviceNoteAdapter.getCheckedItems();
				if (position != -1) {
					if (!checkedItems.containsKey(position)) {
						checkedItems.put(position, true);
					}
				}
				adviceNoteAdapter.setCheckedItems(checkedItems);
				adviceNoteAdapter.notifyDataSetChanged();
				break;
			default:
				break;
			}
		}
	}

	// get remote data
	@Override
	public Object doDataConnection(int type, Object... values) throws Exception {
		Object object = null;
		switch (type) {
		case CONNECTION_TYPE_FILTER_LIST_DATA:
			// With no parameters nothing is fetched and null is returned.
			if (params != null) {
				object = new ServiceService().queryAdviceNoteList(
						params.getHandleTimeBeginCalimInfo(),
						params.getHandleTimeEndCalimInfo(),
						params.getAdviceNoteMinNum(),
						params.getAdviceNoteMaxNum(), params.getAgentCode(),
						params.getDepartmentCode(),
						params.getPayMoneyMin(), params.getPayMoneyMax());
			}
			break;
		default:
			break;
		}
		return object;
	}

	// process remote data when sucess
	@Override
	public void doProcessData(int type, Object value) {
		// Hides the first-load spinner for every result.
		loadingProgressBar.setVisibility(View.GONE);
		switch (type) {
		case CONNECTION_TYPE_FILTER_LIST_DATA:
			if (value != null) {
				ArrayList<AdviceNote> list = (ArrayList<AdviceNote>) value;
				// A non-empty result is appended and handed to the adapter; an empty one shows the
				// footer tip with its spinner hidden.
				if (list != null && list.size() != 0) {
					adviceNoteList.addAll(list);
					adviceNoteAdapter.setDataSource(adviceNoteList);
					footerView.setVisibility(View.GONE);
				} else {
					footerView.setVisibility(View.VISIBLE);
					footerProgressBar.setVisibility(View.GONE);
					tvFooterTip.setText("暂无数据!");
				}
				// Only acts while a pull refresh is running, so the first load is unaffected.
				dismissPullRefresh();
			} else {
				AndroidUtils.Toast(this, "未查询到通知单！");
			}
			break;
		default:
			break;
		}
	}

	// process remote data when error
	@Override
	public void doProcessError(int type, Exception exception) {
		// Any failure hides the spinner, ends a running refresh and shows the same toast, whatever
		// the type.
		loadingProgressBar.setVisibility(View.GONE);
		dismissPullRefresh();
		AndroidUtils.Toast(this, "未查询到记录！");
	}

	private void loadData() {
		// Starts a query only when the adapter holds nothing and no request is in flight, so
		// repeated calls cannot start duplicate requests.
		if (adviceNoteAdapter.isEmpty() && !baseTask.isConnection()) {
			loadingProgressBar.setVisibility(View.VISIBLE);
			baseTask.connection(CONNECTION_TYPE_FILTER_LIST_DATA);
		}
	}

	private void getParameters() {
		if (intent.getSerializableExtra("params") != null) {
			params = (AdviceNoteParams) intent.getSerializableExtra("params");
		} else {
			AndroidUtils.Toast(this, "请填写必要搜索条件！");
			finish();
		}
	}

	private void dismissPullRefresh() {
		if (pulltoListView.isRefreshing()) {
			// Label is the string resource prefix followed by the current time formatted by
			// DateUtil, set before the refresh indicator is closed.
			pulltoListView.setLastUpdatedLabel(getString(R.string.pull_to_refresh_refreshing_Time)
					+ DateUtil.date2String(new Date()));
			pulltoListView.onRefreshComplete();
		}
	}

	/**
	 * Every key in the adapter's map is included whatever its Boolean value, in HashMap iteration
	 * order, so a map holding 3 and 0 yields the notes at indexes 3 and 0 in no guaranteed order;
	 * an empty or null map gives an empty list.
	 */
	private List<AdviceNote> getCheckedItem() {
		List<AdviceNote> items = new ArrayList<AdviceNote>();
		HashMap<Integer, Boolean> checkedMap = adviceNoteAdapter.getCheckedItems();
		if (checkedMap != null && checkedMap.size() > 0) {
			Iterator<Integer> iterator = checkedMap.keySet().iterator();
			while (iterator.hasNext()) {
				Integer position = iterator.next();
				if (adviceNoteList != null) {
					AdviceNote adviceNote = adviceNoteList.get(position);
					if (adviceNote != null) {
						items.add(adviceNote);
					}
				}
			}
		}
		return items;
	}

	/**
	 * Read from the "arrayList" extra and passed on unchanged when moving to
	 * LiushuiDetailActivity.
	 */
	ArrayList<LiushuiListBean> mLiushuiList;
}
