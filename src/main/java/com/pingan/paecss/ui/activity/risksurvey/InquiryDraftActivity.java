/*
 * Shows locally stored risk-survey inquiries in a list, switching between unfinished drafts and
 * uploaded records through a popup on the title bar. On each resume, and after a filter pick, an
 * AsyncTask reads every inquiry from InquiryDAO off the main thread, keeps those matching
 * selectedShowType, and hands them to the adapter. While the activity is started, a broadcast
 * receiver for "uploadResult" updates the upload state of matching rows in place. When a matching
 * row becomes UPLOADED, it passes CONNECTION_SEND_REMIND_EMAIL to mBaseTask, whose data listener
 * is this activity's doDataConnection and doProcessData. The right button toggles a delete mode
 * that the left button or Back leaves first.
 */
package com.pingan.paecss.ui.activity.risksurvey;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.pingan.paecss.R;
import com.pingan.paecss.domain.db.InquiryDAO;
import com.pingan.paecss.domain.http.service.SystemService;
import com.pingan.paecss.domain.model.enums.UploadState;
import com.pingan.paecss.domain.model.list.InquiryListCell;
import com.pingan.paecss.ui.activity.GloabalActivity;
import com.pingan.paecss.ui.adapter.InquiryListAdapter;
import com.pingan.paecss.ui.widget.quicaction.ActionItem;
import com.pingan.paecss.ui.widget.quicaction.QuickAction;
import com.pingan.paecss.utils.AndroidUtils;
import com.pingan.paecss.utils.BaseTask;
import com.pingan.paecss.utils.Logs;
import com.pingan.paecss.utils.StringUtils;

import java.util.ArrayList;

/**
 * @ClassName InquiryDraftActivity
 * @Description 风险调查表草稿箱
 */
public class InquiryDraftActivity extends GloabalActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, BaseTask.OnDataConnectionListener {

    private Context mContext;
    private ListView mListview;
    public InquiryListAdapter mListAdapter;
    /**
     * Rows last loaded; the receiver changes these cells and pushes the same list back to the
     * adapter, so it must be the list the adapter was last given.
     */
    public ArrayList<InquiryListCell> mInquiryList;

    // 底部刷新
    private View mFooterView;
    private View mFooterProgress;
    private TextView mFooterTipTextView;

    private QuickAction mInquiryTypeQA;// 过滤条件
    private String fromActivity;

    private TextView tvTitleBar;
    private LinearLayout llTitleBarText;
    /**
     * 0 means drafts and 1 means submitted records; it is the popup position picked and decides
     * the filter in getListFromDb.
     */
    private int selectedShowType = 0;
    private BaseTask mBaseTask;

    /**
     * Type code passed to mBaseTask.connection and matched again in doDataConnection and
     * doProcessData.
     */
    private static final int CONNECTION_SEND_REMIND_EMAIL = 1;// 发送邮箱提醒

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.inquiry_draft);
        initViewContent();
        mBaseTask = new BaseTask();
        mBaseTask.setDataListener(this);
    }

    @Override
    protected void onStart() {
        // 注册广播
        IntentFilter filter = new IntentFilter();
        filter.addAction("uploadResult");
        // Registered in onStart and unregistered in onStop, so upload results only reach the list
        // between them; the two calls must stay paired or unregisterReceiver throws
        // IllegalArgumentException.
        registerReceiver(receiver, filter);
        Logs.v("注册广播");
        super.onStart();
    }

    @Override
    protected void onStop() {
        unregisterReceiver(receiver);
        super.onStop();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        // Reloads on every resume so the list matches the database whenever the screen returns;
        // the rows arrive later, in onPostExecute.
        reNewConnection();// 更新数据
        super.onResume();
    }

    private void initViewContent() {

        mContext = this;
        Button btnLeft = (Button) findViewById(R.id.left_btn);
        btnLeft.setOnClickListener(this);

        Button btnRight = (Button) findViewById(R.id.right_btn);
        btnRight.setOnClickListener(this);
        btnRight.setBackgroundDrawable(getResources().getDrawable(R.drawable.draft_delete_btn));
        btnRight.setVisibility(View.VISIBLE);

        // The footer is inflated without a parent and starts GONE; it is added before setAdapter,
        // which older Android versions require for addFooterView.
        mFooterView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.list_footer_view, null);
        mFooterProgress = mFooterView.findViewById(R.id.progressbar);
        mFooterTipTextView = (TextView) mFooterView.findViewById(R.id.tip_text);
        mFooterView.setOnClickListener(this);
        mFooterView.setVisibility(View.GONE);

        mListview = (ListView) findViewById(R.id.list_view);
        mListview.addFooterView(mFooterView);
        mListview.setOnItemClickListener(this);

        mListAdapter = new InquiryListAdapter(mContext);
        mListview.setOnItemClickListener(this);
        mListview.setAdapter(mListAdapter);
        llTitleBarText = (LinearLayout) findViewById(R.id.ll_title_bar_text);
        llTitleBarText.setOnClickListener(this);

        tvTitleBar = (TextView) findViewById(R.id.title_bar_text);
        tvTitleBar.setText("草稿箱");
    }

    /**
     * Whether the adapter shows delete controls; starts false.
     */
    private boolean mIsShowDelte;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_btn:
                if (mIsShowDelte) {
                    // Inside this branch the flag is true, so this always sets it to false: the
                    // first press leaves delete mode, and only a later press finishes the
                    // activity.
                    mIsShowDelte = !mIsShowDelte ? true : false;
                    mListAdapter.isShowDelete(mIsShowDelte);
                } else
                    finish();
                break;
            case R.id.right_btn:
                // 删除草稿
                Log.v("InquiryDraftActivity", "删除草稿按钮");
                // The adapter gets the negated value first, then the flag flips to match, so both
                // end up equal.
                mListAdapter.isShowDelete(!mIsShowDelte);
                mIsShowDelte = !mIsShowDelte ? true : false;
                break;
            case R.id.ll_title_bar_text:
                initFilterQuickAction();
                mInquiryTypeQA.show(v);
                break;
        }
    }

    private void initFilterQuickAction() {
        // A fresh popup with its own listener is built on every title tap.
        mInquiryTypeQA = new QuickAction(this, 1);
        ActionItem ai1 = new ActionItem(0, "草稿箱");
        ActionItem ai2 = new ActionItem(1, "我的提交记录");
        mInquiryTypeQA.addActionItem(ai1);
        mInquiryTypeQA.addActionItem(ai2);

        mInquiryTypeQA.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {
            @Override
            public void onItemClick(QuickAction source, int pos, int actionId) {
                tvTitleBar.setText(source.getActionItem(pos).getTitle());
                // Items were added in order with ids 0 and 1, so the position also equals the
                // action id.
                selectedShowType = pos;
                if (Logs.IS_DEBUG) {
                    Logs.v("类型:" + selectedShowType);
                }
                reNewConnection();
            }
        });
    }

    /**
     * 初始化列表
     */
    private void reNewConnection() {
        getDataFromDB();
    }

    private void getDataFromDB() {
        // Gives the receiver a non-null list to scan before the first load completes.
        if (mInquiryList == null) {
            mInquiryList = new ArrayList<InquiryListCell>();
        }
        new AsyncTask<Void, Void, ArrayList<InquiryListCell>>() {
            @Override
            protected ArrayList<InquiryListCell> doInBackground(Void... params) {
                // 获取数据
                return getListFromDb();
            }

            @Override
            protected void onPostExecute(ArrayList<InquiryListCell> result) {
                // onPostExecute runs on the main thread, so the list can be replaced and the
                // adapter touched here.
                mInquiryList = null;// 重置列表
                mInquiryList = result;
                // 修改适配器中的列表信息
                mListAdapter.setmData(result);
                super.onPostExecute(result);
            }
        }.execute();
    }

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String inqId = intent.getStringExtra("inqId");
            String opptyId = intent.getStringExtra("opptyId");
            int result = intent.getIntExtra("result", 0);
            Logs.v("inqId" + inqId);
            // The result is an ordinal of UploadState; values outside it are dropped before
            // indexing values(), which would otherwise throw ArrayIndexOutOfBoundsException.
            if (result < 0 || result >= UploadState.values().length) {
                return;
            }
            boolean matched = false;
            if (!StringUtils.isNull(inqId)) {
                for (int i = 0; i < mInquiryList.size(); i++) {
                    if (inqId.equals(mInquiryList.get(i).getInquiryId())) {
                        mInquiryList.get(i).setUploadState(UploadState.values()[result]);
                        matched = true;
                    }
                }
                mListAdapter.setmData(mInquiryList);
            }
            // The reminder is sent only if a shown row matched and its new state is UPLOADED; a
            // row that becomes UPLOADED while drafts are shown stays in that list until the next
            // reload.
            if (matched && result == UploadState.UPLOADED.ordinal()) {
                // 发送邮箱提醒
                mBaseTask.connection(CONNECTION_SEND_REMIND_EMAIL, opptyId);
            }
        }
    };

    private ArrayList<InquiryListCell> getListFromDb() {
        InquiryDAO dao = new InquiryDAO(this);
        // 草稿箱(0)列出未上传完的询价单，我的提交记录(1)列出已上传的
        ArrayList<InquiryListCell> cells = new ArrayList<InquiryListCell>();
        for (InquiryListCell cell : dao.queryInquiryAll()) {
            // This compares two booleans. In drafts (0) it keeps cells that are not UPLOADED, and
            // in records (1) it keeps UPLOADED ones. For example, an UPLOADED cell in drafts gives
            // true == false, so it is left out.
            if ((cell.getUploadState() == UploadState.UPLOADED) == (selectedShowType == 1)) {
                cells.add(cell);
            }
        }
        return cells;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (Logs.IS_DEBUG) {
            Log.e("debug", "(HomeCustomerActivity)onDestroy");
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The first Back press in delete mode only leaves that mode and consumes the key; repeat
        // count 0 ignores auto-repeat events.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0 && mIsShowDelte) {
            mIsShowDelte = !mIsShowDelte;
            mListAdapter.isShowDelete(mIsShowDelte);
            return true;
        } else if (!StringUtils.isNull(fromActivity)) {
            finish();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /*
     *
     * ************************** 以下是网络连接接口函数 *********************************
     */
    @Override
    public Object doDataConnection(int type, Object... values) throws Exception {

        Object mObj = null;

        switch (type) {
            case CONNECTION_SEND_REMIND_EMAIL:
                // values[0] is the opptyId passed by the receiver; String.valueOf turns a null
                // into the text "null".
                mObj = new SystemService().mobileEmailRemind(String.valueOf(values[0]), "survey");
                break;
        }

        return mObj;
    }

    @Override
    public void doProcessData(int type, Object value) {

        switch (type) {
            case CONNECTION_SEND_REMIND_EMAIL:
                // Success is judged only by the response text containing "true"; null or any other
                // reply shows nothing.
                if (value != null && value.toString().contains("true"))
                    AndroidUtils.Toast(this, "邮箱提醒发送成功!");
                break;
        }
    }

    @Override
    public void doProcessError(int type, Exception exception) {
    }

}
