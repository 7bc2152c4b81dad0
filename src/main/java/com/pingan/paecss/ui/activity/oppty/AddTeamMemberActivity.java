/*
 * Lets the user pick positions from a paged, searchable server list and add them to the current
 * opportunity's sales team. Work runs through a BaseTask: doDataConnection makes the service call
 * for an operation code, and doProcessData or doProcessError applies the result to the views.
 * Pull-to-refresh and search reset the paging state (currentPage, mNoMoreData), and scrolling to
 * the last row advances it. Fetched pages pile up in mTeamMemberList. Row taps toggle a selection
 * and build the comma-joined mPostnId string that the add operation sends. Positions already in
 * the opportunity's sales teams cannot be selected.
 */
package com.pingan.paecss.ui.activity.oppty;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.pingan.paecss.R;
import com.pingan.paecss.common.PaecssApp;
import com.pingan.paecss.domain.http.service.OpptyService;
import com.pingan.paecss.domain.model.base.Position;
import com.pingan.paecss.domain.model.base.Revenue;
import com.pingan.paecss.domain.model.base.oppty.TeamMember;
import com.pingan.paecss.ui.activity.GloabalActivity;
import com.pingan.paecss.ui.adapter.AddTeamMemberAdapter;
import com.pingan.paecss.ui.widget.pulltorefresh.PullToRefreshBase;
import com.pingan.paecss.ui.widget.pulltorefresh.PullToRefreshListView;
import com.pingan.paecss.utils.AndroidUtils;
import com.pingan.paecss.utils.BaseTask;
import com.pingan.paecss.utils.DateUtil;
import com.pingan.paecss.utils.Logs;
import com.pingan.paecss.utils.StringUtils;

import java.util.ArrayList;
import java.util.Date;

public class AddTeamMemberActivity extends GloabalActivity implements BaseTask.OnDataConnectionListener, View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * Operation codes passed to mBaseTask.connection and switched on in doDataConnection,
     * doProcessData and doProcessError.
     */
    private static final int CONNECTION_GET_TEAMMEMBERS = 1;
    private static final int CONNECTION_ADD_TEAMMEMBERS = 2;
    private TextView tvProductType;
    private Button btnSearche;
    private Button btnLeft;
    private Button btnRight;
    private EditText metSearch;
    private PullToRefreshListView lvPullRefresh;
    private ListView listView;
    private View mFooterView;
    private View mFooterProgress;
    private TextView mFooterTipTextView;
    private ProgressBar mProgressBar;
    private LinearLayout llTitleBar;
    private TextView tvBarTitle;
    private AddTeamMemberAdapter adapter;
    /**
     * Holds every page fetched so far, in order. refreshData hands this same list to the adapter,
     * and onItemClick reads it at the clicked position minus one.
     */
    private ArrayList<TeamMember> mTeamMemberList;
    private String searchKey;
    private BaseTask mBaseTask;
    private String mOpptyName;
    private String mOpptyId;
    private ArrayList<Position> mOpptyPositions;
    /**
     * 1-based page number read by doDataConnection on each query. It is raised before a next-page
     * load and lowered again in doProcessError if that load fails.
     */
    private int currentPage = 1;
    /** Set when a page comes back empty; cleared when paging restarts from page 1. */
    private boolean mNoMoreData = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.teammember_main);
        // Nulled here so that initContentView creates a fresh list.
        mTeamMemberList = null;
        mBaseTask = new BaseTask();
        mBaseTask.setDataListener(this);
        initContentView();
        final PaecssApp app = (PaecssApp) getApplication();
        // The current opportunity's sales-team positions, held by the application. onItemClick
        // compares their ids with each row's postnId to refuse duplicates.
        mOpptyPositions = app.getOpportunity().getSalesTeams();

    }

    private void initContentView() {
        btnLeft = (Button) findViewById(R.id.left_btn);
        btnRight = (Button) findViewById(R.id.right_btn);
        btnRight.setBackgroundDrawable(getResources().getDrawable(R.drawable.wancheng_btn));
        btnRight.setVisibility(View.VISIBLE);
        btnSearche = (Button) findViewById(R.id.btn_search);

        btnLeft.setOnClickListener(this);
        btnRight.setOnClickListener(this);
        btnSearche.setOnClickListener(this);

        tvBarTitle = (TextView) findViewById(R.id.title_bar_text);
        tvBarTitle.setVisibility(View.VISIBLE);
        tvBarTitle.setText("新增团队成员");

        tvProductType = (TextView) findViewById(R.id.tv_product_line);
        tvProductType.setOnClickListener(this);
        llTitleBar = (LinearLayout) findViewById(R.id.ll_title_bar_text);
        llTitleBar.setOnClickListener(this);
        metSearch = (EditText) findViewById(R.id.et_search);
        mProgressBar = (ProgressBar) findViewById(R.id.progress);

        //list数据刷新控件相关
        mFooterView = ((LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.list_footer_view, null);
        mFooterProgress = mFooterView.findViewById(R.id.progressbar);
        mFooterTipTextView = (TextView) mFooterView.findViewById(R.id.tip_text);
        mFooterView.setOnClickListener(this);
        mFooterView.setVisibility(View.GONE);

        lvPullRefresh = (PullToRefreshListView) findViewById(R.id.list_view);
        listView = lvPullRefresh.getRefreshableView();
        listView.addFooterView(mFooterView);
        listView.setOnItemClickListener(this);
        lvPullRefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull-to-refresh restarts from page 1 and drops the rows already shown. The
                // central progress bar stays hidden during it, because reNewConnection sees the
                // refresh is running.
                currentPage = 1;
                mNoMoreData = false;
                mTeamMemberList.clear();
                reNewConnection();
            }
        });

        lvPullRefresh.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                // Skip paging until the list has rows, while any load is running, and after the
                // last page, so the page counter is not raised needlessly.
                if (mTeamMemberList.isEmpty() || mNoMoreData || lvPullRefresh.isRefreshing()
                        || mProgressBar.getVisibility() == View.VISIBLE
                        || (mFooterView.getVisibility() == View.VISIBLE && mFooterProgress.getVisibility() == View.VISIBLE))
                    return;
                mFooterView.setVisibility(View.VISIBLE);
                mFooterProgress.setVisibility(View.VISIBLE);
                mFooterTipTextView.setText(getString(R.string.loading));
                // The counter is raised before the request is sent. If page 3 fails,
                // doProcessError brings the counter back to 2, so the next scroll asks for page 3
                // again.
                currentPage++;
                // The page argument is not read by doDataConnection, which uses the currentPage
                // field instead.
                mBaseTask.connection(CONNECTION_GET_TEAMMEMBERS, currentPage);
            }
        });

        // The launching intent must carry extras. getExtras() returns null otherwise, and this
        // line would then throw.
        mOpptyId = getIntent().getExtras().getString("opptyId");
        mOpptyName = getIntent().getExtras().getString("opptyName");
        Log.i("test", "商机名称 ====" + mOpptyName);

        // The listeners above only touch this list when they fire, which is after this assignment.
        if (mTeamMemberList == null)
            mTeamMemberList = new ArrayList<TeamMember>();
    }

    private void reNewConnection() {
        // The central spinner is shown only when neither it nor the pull-to-refresh header is
        // already signalling a load.
        if (mProgressBar.getVisibility() != View.VISIBLE && !lvPullRefresh.isRefreshing())
            mProgressBar.setVisibility(View.VISIBLE);
        mBaseTask.connection(CONNECTION_GET_TEAMMEMBERS);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_btn:   //返回
                setResult(Activity.RESULT_CANCELED);
                finish();
                break;
            case R.id.right_btn:    //完成
                boolean isAdd = false;
                // The add request is sent only if at least one row has isSelected set. The request
                // itself sends mPostnId, not these flags.
                for (int i = 0; i < mTeamMemberList.size(); i++) {
                    if (mTeamMemberList.get(i).isSelected) {
                        isAdd = true;
                        break;
                    }
                }
                if (isAdd) {
                    mProgressBar.setVisibility(View.VISIBLE);
                    mBaseTask.connection(CONNECTION_ADD_TEAMMEMBERS);
                } else {
                    AndroidUtils.Toast(AddTeamMemberActivity.this, "请至少勾选一个团队成员!");
                }

                break;
            case R.id.btn_search:

                // Clears the rows and gives the adapter the empty list, so old results disappear
                // while the new search loads.
                if (adapter != null) {
                    mTeamMemberList.clear();
                    adapter.setData(mTeamMemberList);
                }
                currentPage = 1;
                mNoMoreData = false;
                InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputmanger.hideSoftInputFromWindow(metSearch.getWindowToken(), 0);
                // Both branches send the same request. doDataConnection reads the search box again
                // and overwrites searchKey, so an empty box means an unfiltered query.
                if (StringUtils.isNull(metSearch.getText().toString().trim())) {   //没有输入名字
                    mBaseTask.connection(CONNECTION_GET_TEAMMEMBERS);
                    mProgressBar.setVisibility(View.VISIBLE);
                } else {
                    searchKey = metSearch.getText().toString().trim();
                    mBaseTask.connection(CONNECTION_GET_TEAMMEMBERS);
                    mProgressBar.setVisibility(View.VISIBLE);
                }
                break;
        }
    }


    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public Object doDataConnection(int operatorType, Object... values)
            throws Exception {
        Object mObject = null;
        switch (operatorType) {
            case CONNECTION_GET_TEAMMEMBERS: //获取团队成员

                // The search box is read on every request, so each page uses whatever text is in
                // the box when that page is fetched.
                if (!StringUtils.isNull(metSearch.getText())) {
                    searchKey = metSearch.getText().toString().trim();
                } else {
                    searchKey = "";
                }
                System.out.println("logcurrentPage" + currentPage);
                // The result is cast to ArrayList<TeamMember> in doProcessData. A null or empty
                // result counts as the end of the data.
                mObject = new OpptyService().queryTeamMemberList(searchKey, currentPage);
                break;

            case CONNECTION_ADD_TEAMMEMBERS:     //添加团队成员

                Log.i("test", "optyId" + mOpptyId + "====" + mOpptyName);
                // mPostnId carries a leading comma, for example ",A,B". replaceFirst strips that
                // comma to give "A,B", and an empty string is sent as it is.
                String postnIds = mPostnId;
                if (mPostnId.length() > 0) {
                    postnIds = mPostnId.replaceFirst(",", "");
                }

                mObject = new OpptyService().addTeamMember(postnIds, mOpptyId, mOpptyName);
                // The screen is finished right after the add call returns. doProcessData's add
                // case only hides the progress bar.
                finish();

                break;
        }
        return mObject;
    }

    @Override
    public void doProcessData(int operatorType, Object value) {
        switch (operatorType) {
            case CONNECTION_GET_TEAMMEMBERS:
                // A non-empty page is appended and rendered, and the footer is hidden. A null or
                // empty page shows the footer tip instead: one text for page 1 (nothing found) and
                // another for later pages (no more data).
                ArrayList<TeamMember> tmpList = (ArrayList<TeamMember>) (value);
                if (tmpList != null && tmpList.size() > 0) {
                    mTeamMemberList.addAll(tmpList);
                    refreshData(mTeamMemberList);
                    mFooterView.setVisibility(View.GONE);
                } else {
                    mFooterView.setVisibility(View.VISIBLE);
                    mFooterProgress.setVisibility(View.GONE);
                    // Stops onLastItemVisible from asking for more pages until a refresh or a new
                    // search clears it.
                    mNoMoreData = true;
                    mFooterTipTextView.setVisibility(View.VISIBLE);
                    mFooterTipTextView.setText(currentPage == 1 ? "暂无数据!" : "没有数据了!");
                }
                dismissPullRefresh();
                break;
            case CONNECTION_ADD_TEAMMEMBERS:

                break;
        }
        // Runs for both operations, hiding the central spinner whichever request finished.
        if (mProgressBar != null && mProgressBar.getVisibility() == View.VISIBLE) {
            mProgressBar.setVisibility(View.GONE);
        }
    }

    private void dismissPullRefresh() {
        if (lvPullRefresh.isRefreshing()) {
            // Stamps the last-updated label with the current time and closes the header, but only
            // when a pull-to-refresh is active.
            lvPullRefresh.setLastUpdatedLabel(getString(R.string.pull_to_refresh_refreshing_Time) + DateUtil.date2String(new Date()));
            lvPullRefresh.onRefreshComplete();
        }
    }

    /**
     * The adapter is built once and then only given new data. setAdapter runs only on page 1 or
     * while no adapter is attached, so loading later pages keeps the scroll position.
     */
    private void refreshData(ArrayList<TeamMember> data) {

        if (adapter == null) {
            adapter = new AddTeamMemberAdapter(this, data);
        } else {
            adapter.setData(data);
        }
        if (currentPage == 1 || listView.getAdapter() == null) {
            listView.setAdapter(adapter);
        }
    }

    @Override
    public void doProcessError(int operatorType, Exception exception) {
        dismissPullRefresh();
        // Undoes the page advance from onLastItemVisible. The counter never drops below 1, and add
        // failures leave it untouched.
        if (operatorType == CONNECTION_GET_TEAMMEMBERS && currentPage > 1)
            currentPage--;
        if (mProgressBar != null)
            mProgressBar.setVisibility(View.GONE);
        // The footer shows the exception message with its spinner hidden. A toast repeats the
        // message only when it is non-empty.
        mFooterView.setVisibility(View.VISIBLE);
        mFooterProgress.setVisibility(View.GONE);
        mFooterTipTextView.setText(exception.getMessage());
        if (!StringUtils.isNull(exception.getMessage())) {
            AndroidUtils.Toast(this, exception.getMessage());
        }
    }

    /**
     * Comma-prefixed list of the selected postnIds, such as ",A,B". onItemClick appends to it on
     * select and removes from it on deselect.
     */
    private String mPostnId = "";

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Subtracting one maps the clicked list position to an index in mTeamMemberList.
        int i = position - 1;
        boolean isAlreadyMember = false;

        // A single matching sales-team position id blocks the selection and shows a toast instead.
        for (int j = 0; j < mOpptyPositions.size(); j++) {
            if (mTeamMemberList.get(i).getPostnId().equals(mOpptyPositions.get(j).getId())) {
                isAlreadyMember = true;
                break;
            }
        }

        if (!isAlreadyMember) {

            CheckBox ck = (CheckBox) view.findViewById(R.id.cb_product_selected);
            if (ck.isChecked()) {
                ck.setChecked(false);
                mTeamMemberList.get(i).isSelected = false;
                // The adapter's static selectedPosition map, keyed by data index, is kept in step
                // with the checkbox and isSelected.
                AddTeamMemberAdapter.selectedPosition.put(i, false);
                // Removal example: ",A,B" plus a trailing comma is ",A,B,". Replacing ",A," with
                // "," gives ",B,", and cutting the last character leaves ",B". Removing B instead
                // gives ",A".
                mPostnId = (mPostnId + ",").replace("," + mTeamMemberList.get(i).getPostnId() + ",", ",");
                mPostnId = mPostnId.substring(0, mPostnId.length() - 1);
            } else {
                ck.setChecked(true);
                mTeamMemberList.get(i).isSelected = true;
                AddTeamMemberAdapter.selectedPosition.put(i, true);
                // Each selection appends a comma and then the id, which keeps the leading-comma
                // form that doDataConnection strips.
                mPostnId = mPostnId + "," + mTeamMemberList.get(i).getPostnId();
            }

            for (int k = 0; k < mTeamMemberList.size(); k++) {
                System.out.println("teamMember" + mTeamMemberList.get(k).isSelected);
            }
            System.out.println("mPostnId" + mPostnId);

        } else {
            Toast.makeText(AddTeamMemberActivity.this, "已是团队成员,无需重复添加!", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Returns true exactly when one of the two strings contains the marker text and the other does
     * not; null or empty counts as not containing it. Both or neither containing it gives false.
     */
    private boolean  isProductlineConflict(String first,String second){
        boolean flag = false;
        Logs.v("第一个: " + first +" 第二个: " +second);

        if(!StringUtils.isNull(first) && first.contains("年金")){
            Logs.v("年金");
            if((StringUtils.isNull(second) || !second.contains("年金")) && !first.equals(second)){
                return true;
            }
        }

        if(!StringUtils.isNull(second) && second.contains("年金")){
            Logs.v("年金");
            if((StringUtils.isNull(first) || !first.contains("年金")) && !second.equals(first)){
                return true;
            }
        }
        return  flag;
    }

    /**
     * 同类型只能选择一个
     *
     * @param competitorProducts
     * @param productId
     * @param dcode
     * @return
     */
    private boolean isOverQuantityLimit(ArrayList<Revenue> competitorProducts, String productId, String dcode) {

        // Checked only for dcode "Y" or "F" with a non-empty list, and a null or empty productId
        // always returns false. Otherwise it returns true, with a toast, at the first revenue
        // whose id differs from productId and whose open product type is "Y" or "F". The toast
        // text follows the item's type, not dcode.
        if (("Y".equals(dcode) || "F".equals(dcode)) && competitorProducts != null && competitorProducts.size() > 0) {
            for (Revenue item : competitorProducts) {
                String revenueId = item.getRevenueId();
                if (!StringUtils.isNull(productId) && !productId.equals(revenueId)) {
                    if ("Y".equals(item.getOpenProductType())) {
                        AndroidUtils.Toast(this, "抱歉！开户商机只能选择一个产品。");
                        return true;
                    } else if ("F".equals(item.getOpenProductType())) {
                        AndroidUtils.Toast(this, "抱歉！理财商机只能选择一个产品。");
                        return true;
                    }
                }
            }
        }
        return false;
    }
}
