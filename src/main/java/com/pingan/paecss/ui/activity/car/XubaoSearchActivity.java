/*
 * Lists renewal records for the saler code read from stored user info, lets the user mark rows,
 * and sends the marked rows either to a claim request or to a confirm screen. Network work goes
 * through mBaseTask: each call to connection passes one of the DATA_CONNECTION_* types,
 * doDataConnection builds the request for that type from fields set beforehand, and doProcessData
 * or doProcessError handles the outcome under the same type. Row marks are kept in
 * selectedPositions as string positions into mBaofeiList, and renling and zhuanxin turn them into
 * comma-joined batch, bid and phone lists. One search runs from onCreate, filtered only when the
 * launching intent carries params.
 */
package com.pingan.paecss.ui.activity.car;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pingan.paecss.R;
import com.pingan.paecss.domain.http.service.ServiceService;
import com.pingan.paecss.domain.model.base.serv.BaofeiBean;
import com.pingan.paecss.domain.model.base.serv.BaofeiParams;
import com.pingan.paecss.domain.model.base.serv.RenewObj;
import com.pingan.paecss.ui.activity.GloabalActivity;
import com.pingan.paecss.ui.adapter.BaofeiSearchAdapter;
import com.pingan.paecss.ui.widget.pulltorefresh.PullToRefreshBase;
import com.pingan.paecss.ui.widget.pulltorefresh.PullToRefreshListView;
import com.pingan.paecss.utils.AndroidUtils;
import com.pingan.paecss.utils.BaseTask;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 批量续保查询及认领
 */
public class XubaoSearchActivity extends GloabalActivity implements View.OnClickListener,
        BaseTask.OnDataConnectionListener {
    /**
     * Created once in onCreate with this activity as its data listener.
     */
    private BaseTask mBaseTask;

    private Button yearBtn, monBtn, suSearchBtn, reNewBtn, changeBtn;
    private ProgressBar mProgressBar;
    ArrayList<BaofeiBean> mBaofeiList;
    BaofeiSearchAdapter mBaofeiAdapter;
    boolean canGetMore = false;
    private PullToRefreshListView proPullRefresh;
    private ListView listView;
    /**
     * Row taps are ignored here; row marks are kept through addOrDel and isChosen instead.
     */
    AdapterView.OnItemClickListener onItemClickLis = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        }
    };

    /**
     * Request types; each value selects one branch in both doDataConnection and doProcessData.
     */
    private static final int DATA_CONNECTION_SEARCH = 1;
    private static final int DATA_CONNECTION_SEARCH_CAR = 2;
    private static final int DATA_CONNECTION_SEARCH_ZHUAN = 3;
    private static final int DATA_CONNECTION_SEARCH_REN = 4;

    String[] arrayMonth;
    String[] arrayYear;
    Button btnLeft;
    Button btnRight;

    /**
     * Read from the user_info preferences; a missing entry gives an empty code that is still sent
     * with every list query.
     */
    private String salerCode;
    /**
     * Fixed status code sent with every list query.
     */
    private String listStatusList;

    private String yearString;
    private String monthString;

    /**
     * Inputs read by the DATA_CONNECTION_SEARCH_CAR request.
     */
    private String policyNo;
    private String newLicenseNumber;
    private String oldLicenseNumber;

    /**
     * Super-search filters, present only when the launching intent carries a "params" extra; null
     * means an unfiltered list.
     */
    private BaofeiParams params;
    /**
     * Marked rows as decimal strings of list positions, kept in the order they were marked.
     */
    private ArrayList<String> selectedPositions = new ArrayList<String>();

    /**
     * Rebuilt by zhuanxin from the marked rows; the _r set below is rebuilt by renling and sent by
     * DATA_CONNECTION_SEARCH_REN.
     */
    String batchNoList_z = "";
    String bidNoList_z = "";
    String clientPhoneNumList_z = "";

    String batchNoList_r = "";
    String bidNoList_r = "";
    String clientPhoneNumList_r = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xubao_search_layout);

        btnLeft = (Button) findViewById(R.id.left_btn);
        btnLeft.setOnClickListener(this);

        yearBtn = (Button) findViewById(R.id.btn_year);
        monBtn = (Button) findViewById(R.id.btn_month);
        suSearchBtn = (Button) findViewById(R.id.btn_su_search);
        // Sets the underline flag on the button's text paint so its label is drawn underlined.
        suSearchBtn.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

        reNewBtn = (Button) findViewById(R.id.btn_renling);
        changeBtn = (Button) findViewById(R.id.btn_zhuanxin);

        reNewBtn.setOnClickListener(this);
        changeBtn.setOnClickListener(this);
        suSearchBtn.setOnClickListener(this);
        yearBtn.setOnClickListener(this);
        monBtn.setOnClickListener(this);

        // Year choices become "2012", "2013" and "2014"; month choices "1" to "12", without
        // leading zeros.
        arrayYear = new String[3];
        arrayMonth = new String[12];

        for (int i = 0; i < 3; i++) {
            arrayYear[i] = (2012 + i) + "";
        }

        for (int i = 0; i < 12; i++) {
            arrayMonth[i] = (i + 1) + "";
        }

        SharedPreferences sp = getSharedPreferences("user_info", Context.MODE_PRIVATE);
        salerCode = sp.getString("user_name", "");
        listStatusList = "02";

        TextView txtView = (TextView) findViewById(R.id.title_bar_text);
        txtView.setText("清单认领、转新");

        mBaseTask = new BaseTask();
        mBaseTask.setDataListener(this);

        Intent mIntent = getIntent();
        mProgressBar = (ProgressBar) findViewById(R.id.progress);
        mBaofeiList = new ArrayList<BaofeiBean>();

        proPullRefresh = (PullToRefreshListView) findViewById(R.id.list_view);
        proPullRefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {

            @Override
            public void onRefresh() {
            }
        });

        mBaofeiAdapter = new BaofeiSearchAdapter(this);

        listView = proPullRefresh.getRefreshableView();
        listView.setAdapter(mBaofeiAdapter);
        listView.setOnItemClickListener(onItemClickLis);

        // With filters present, the progress bar is shown for the load before the request starts.
        if (mIntent.getSerializableExtra("params") != null) {
            params = (BaofeiParams) getIntent().getSerializableExtra("params");
            mProgressBar.setVisibility(View.VISIBLE);
            // 查询结果为超级查询，则隐藏之
            suSearchBtn.setVisibility(View.GONE);
        }
        // The initial load runs with or without filters; its result is handled in doProcessData
        // under DATA_CONNECTION_SEARCH.
        mBaseTask.connection(DATA_CONNECTION_SEARCH);
    }

    /**
     * Toggles the mark on a row: an unmarked position is appended and a marked one removed, so
     * calling with 3 twice leaves no "3" entry. Because entries are Strings, remove takes the
     * remove(Object) overload and deletes by value rather than by index. A null list is recreated
     * holding just this position.
     */
    public void addOrDel(int pos) {
        String position = "" + pos;
        if (selectedPositions != null) {
            if (selectedPositions.isEmpty()) {
                selectedPositions.add(position);
            } else if (selectedPositions.contains(position)) {
                selectedPositions.remove(position);
            } else {
                selectedPositions.add(position);
            }
        } else {
            selectedPositions = new ArrayList<String>();
            selectedPositions.add(position);
        }
    }

    /**
     * A null list counts as nothing marked.
     */
    public boolean isChosen(int pos) {
        return selectedPositions != null && selectedPositions.contains("" + pos);
    }

    /**
     * Accepts a string only if all of it matches: one character that is a CJK ideograph in U+4E00
     * to U+9FA5, a space or a letter, then one letter, a hyphen and exactly five letters or
     * digits, ignoring case. For example "AB-12C45" matches, "AB12C45" fails for lack of the
     * hyphen, and "AB-1234" fails with only four trailing characters.
     */
    public boolean checkCarNum(String carNum) {
        Pattern p = Pattern.compile("[\u4E00-\u9FA5 A-Z]{1}[A-Z]{1}-[\\dA-Z]{5}$", Pattern.CASE_INSENSITIVE);
        Matcher m = p.matcher(carNum);
        return m.matches();
    }

    @Override
    public Object doDataConnection(int connType, Object... params) throws Exception {
        Object mObject = null;
        switch (connType) {
        case DATA_CONNECTION_SEARCH:
            // With filters, the licence code, insured name and policy number from the super search
            // narrow the query; otherwise those three are sent as null.
            if (this.params != null) {
                // 表示超级查询获得的列表
                mObject = new ServiceService().queryBaofeiList(salerCode, listStatusList, this.params
                        .getVehicleLicenceCode(), this.params.getInsuredName(), this.params.getPolicyNo(), 1, 20);
            } else {
                mObject = new ServiceService().queryBaofeiList(salerCode, listStatusList, null, null, null, 1, 20);
            }
            break;
        case DATA_CONNECTION_SEARCH_CAR:
            mObject = new ServiceService().queryModifyCar(policyNo, newLicenseNumber, oldLicenseNumber, 1, 20);
            break;
        case DATA_CONNECTION_SEARCH_ZHUAN:
            // Both claim-style requests call renLing with their own comma lists and differ only in
            // the fixed code, "11" here and "03" for DATA_CONNECTION_SEARCH_REN.
            mObject = new ServiceService().renLing(batchNoList_z, bidNoList_z, clientPhoneNumList_z, "11", 1, 20);
            break;
        case DATA_CONNECTION_SEARCH_REN:
            mObject = new ServiceService().renLing(batchNoList_r, bidNoList_r, clientPhoneNumList_r, "03", 1, 20);
            break;
        default:
            break;
        }

        return mObject;
    }

    @Override
    public void doProcessData(int connType, Object value) {
        switch (connType) {
        // On success mBaofeiList is replaced by the result. The stored selectedPositions index
        // into this list, so a reload changes what they refer to.
        case DATA_CONNECTION_SEARCH:
            mProgressBar.setVisibility(View.GONE);
            if (value == null) {
                AndroidUtils.Toast(this, "没有查询到数据");
            } else {
                // A non-null result is cast to RenewObj; a null, empty or missing list shows the
                // same no-data message and leaves the adapter's rows as they were.
                RenewObj mObj = (RenewObj) value;
                mBaofeiList = mObj.getmBaofeiBeanList();
                if (mBaofeiList != null) {
                    if (mBaofeiList.isEmpty()) {
                        AndroidUtils.Toast(this, "没有查询到数据");
                    } else {
                        mBaofeiAdapter.setmData(mBaofeiList);
                    }
                } else {
                    AndroidUtils.Toast(this, "没有查询到数据");
                }
            }
            break;
        case DATA_CONNECTION_SEARCH_CAR:
            if (value == null) {
                AndroidUtils.Toast(this, getString(R.string.no_data_with_sorry));
            } else {
                // The result is a status string mapped to a message; "0" and "2" share one
                // message, and any code not listed here shows nothing.
                String result = (String) value;
                if (result.equals("0")) {
                    AndroidUtils.Toast(this, "申请成功，等待人工处理中");
                } else if (result.equals("1")) {
                    AndroidUtils.Toast(this, "自动核保通过");
                } else if (result.equals("2")) {
                    AndroidUtils.Toast(this, "申请成功，等待人工处理中");
                } else if (result.equals("3")) {
                    AndroidUtils.Toast(this, "存在正在批改的保单");
                } else if (result.equals("4")) {
                    AndroidUtils.Toast(this, "保单内容不合法。");
                } else if (result.equals("-1")) {
                    AndroidUtils.Toast(this, "保单流程处理有误，请联系系统管理员。");
                } else if (result.equals("-2")) {
                    AndroidUtils.Toast(this, "操作不成功，须到柜面操作");
                } else if (result.equals("-8")) {
                    AndroidUtils.Toast(this, "系统异常，批改失败");
                } else if (result.equals("-9")) {
                    AndroidUtils.Toast(this, "待批改的旧车牌号不包含*号,不允许修改");
                }
            }
            break;

        case DATA_CONNECTION_SEARCH_ZHUAN:
            if (value == null) {
                AndroidUtils.Toast(this, "没有查询到数据");
            } else {
                // "0000" opens the success screen, "1007" gets its own message, and any other code
                // is reported as a generic failure; DATA_CONNECTION_SEARCH_REN below follows the
                // same scheme with its own success screen.
                String errcode = (String) value;
                if (errcode.equals("0000")) {
                    Intent mIntent = new Intent();
                    mIntent.setClass(this, ZhuanSucActivity.class);
                    startActivity(mIntent);
                } else if (errcode.equals("1007")) {
                    AndroidUtils.Toast(this, "只能处理待续保、脱保待赢回的未脱保名单！");
                } else {
                    AndroidUtils.Toast(this, "转新失败");
                }
            }
            break;
        case DATA_CONNECTION_SEARCH_REN:
            if (value == null) {
                AndroidUtils.Toast(this, "没有查询到数据");
            } else {
                String ercode = (String) value;
                if (ercode.equals("0000")) {
                    Intent mIntent = new Intent();
                    mIntent.setClass(this, RenlingSucActivity.class);
                    startActivity(mIntent);
                } else if (ercode.equals("1007")) {
                    AndroidUtils.Toast(this, "只能处理待续保、脱保待赢回的未脱保名单！");
                } else {
                    AndroidUtils.Toast(this, "认领失败");
                }
            }
            break;
        default:
            break;
        }
        mProgressBar.setVisibility(View.GONE);

    }

    @Override
    public void doProcessError(int connType, Exception e) {
        mProgressBar.setVisibility(View.GONE);
        showErrorDialog(e.getMessage());

    }

    /**
     * Notice dialog with a single OK button that only dismisses it.
     */
    void showErrorDialog(String message) {
        AlertDialog aDialog = new AlertDialog.Builder(this).setTitle("提示").setMessage(message)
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
        case R.id.btn_year:
            showYearDialog();
            break;
        case R.id.btn_month:
            showMonthDialog();
            break;

        case R.id.btn_su_search:
            superSearch();
            break;
        case R.id.btn_renling:
            renling();
            break;
        case R.id.btn_zhuanxin:
            zhuanxin();
            break;

        case R.id.left_btn:
            finish();

        default:
            break;
        }
    }

    /**
     * Joins the marked rows' batch, bid and phone values into comma lists in marking order and
     * opens the confirm screen with them, without sending any request from here. For example,
     * marks ["2","0"] with batch numbers "B2 " and "B0" give "B2,B0". With nothing marked a prompt
     * is shown instead.
     */
    private void zhuanxin() {
        batchNoList_z = "";
        bidNoList_z = "";
        clientPhoneNumList_z = "";
        if (selectedPositions != null && !selectedPositions.isEmpty()) {
            int j = selectedPositions.size();
            for (int i = 0; i < j; i++) {
                String pos = selectedPositions.get(i);
                int position = Integer.parseInt(pos);
                // The stored position must still be valid in the current mBaofeiList.
                BaofeiBean mBean = mBaofeiList.get(position);
                if (batchNoList_z.equals("")) {
                    // Each batch number is trimmed before it is added to the list.
                    batchNoList_z = mBean.getBatchNo().trim();
                } else {
                    batchNoList_z += "," + mBean.getBatchNo().trim();
                }

                if (bidNoList_z.equals("")) {
                    bidNoList_z = mBean.getBidNo().trim();
                } else {
                    bidNoList_z += "," + mBean.getBidNo().trim();
                }

                if (clientPhoneNumList_z.equals("")) {
                    clientPhoneNumList_z = mBean.getClientPhoneNum().trim();
                } else {
                    clientPhoneNumList_z += "," + mBean.getClientPhoneNum().trim();
                }
            }

            // The extras keys batch, client and bid carry the three lists to
            // ZhuanxinConfirmActivity.
            Intent mIntent = new Intent();
            mIntent.setClass(this, ZhuanxinConfirmActivity.class);
            mIntent.putExtra("batch", batchNoList_z);
            mIntent.putExtra("client", clientPhoneNumList_z);
            mIntent.putExtra("bid", bidNoList_z);
            startActivity(mIntent);

        } else {
            AndroidUtils.Toast(this, "请先选择一项");
        }
    }

    /**
     * Builds the same three comma lists as zhuanxin, but into the _r fields, then shows the
     * progress bar and sends DATA_CONNECTION_SEARCH_REN directly instead of opening a confirm
     * screen.
     */
    private void renling() {
        batchNoList_r = "";
        bidNoList_r = "";
        clientPhoneNumList_r = "";
        if (selectedPositions != null && !selectedPositions.isEmpty()) {
            int j = selectedPositions.size();
            for (int i = 0; i < j; i++) {
                String pos = selectedPositions.get(i);
                int position = Integer.parseInt(pos);
                BaofeiBean mBean = mBaofeiList.get(position);
                if (batchNoList_r.equals("")) {
                    batchNoList_r = mBean.getBatchNo().trim();
                } else {
                    batchNoList_r += "," + mBean.getBatchNo().trim();
                }

                if (bidNoList_r.equals("")) {
                    bidNoList_r = mBean.getBidNo().trim();
                } else {
                    bidNoList_r += "," + mBean.getBidNo().trim();
                }

                if (clientPhoneNumList_r.equals("")) {
                    clientPhoneNumList_r = mBean.getClientPhoneNum().trim();
                } else {
                    clientPhoneNumList_r += "," + mBean.getClientPhoneNum().trim();
                }
            }

            // The _r fields must be filled before connection is called, since doDataConnection
            // reads them for this type.
            mProgressBar.setVisibility(View.VISIBLE);
            mBaseTask.connection(DATA_CONNECTION_SEARCH_REN);
        } else {
            AndroidUtils.Toast(this, "请先选择一项");
        }

    }

    /**
     * Opens the super-search screen with a plain start, not waiting for a result.
     */
    private void superSearch() {
        Intent intent = new Intent(this, BaofeiSuperSearchActivity.class);
        startActivity(intent);
    }

    /**
     * Picks a year from arrayYear; the choice is stored in yearString and shown on the year
     * button. showMonthDialog follows the same pattern with arrayMonth.
     */
    private void showYearDialog() {
        Dialog dialog = new AlertDialog.Builder(this).setTitle("请选择年份").setIcon(null).setItems(arrayYear,
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which is the tapped row index, so it indexes the same array passed to
                        // setItems.
                        String mState = arrayYear[which];
                        yearString = mState;
                        yearBtn.setText(mState);
                    }
                }).create();
        dialog.show();
    }

    private void showMonthDialog() {
        Dialog dialog = new AlertDialog.Builder(this).setTitle("请选择月份").setIcon(null).setItems(arrayMonth,
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String mState = arrayMonth[which];
                        monthString = mState;
                        monBtn.setText(mState);
                    }
                }).create();
        dialog.show();
    }

}
