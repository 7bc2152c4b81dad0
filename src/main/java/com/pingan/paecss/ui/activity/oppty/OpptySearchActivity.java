/*
 * Collects advanced search criteria for opportunities on an Android screen and hands them back to
 * the calling activity as an OpptyAdvancedParams result. On creation it reads an optional name and
 * type from the intent extras, builds and wires the form, then locks it while a BaseTask request
 * loads marketing tags; doProcessData or doProcessError unlocks it again. Each date bound is kept
 * twice, as a yyyy-MM-dd string for the request and as midnight milliseconds for checking one end
 * against the other. Product type and company arrive together from ProductCategoryActivity through
 * onActivityResult, and the search button packs everything into the result and finishes.
 */
package com.pingan.paecss.ui.activity.oppty;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;

import com.pingan.paecss.R;
import com.pingan.paecss.common.UIHelper;
import com.pingan.paecss.domain.db.PaecssValueDAO;
import com.pingan.paecss.domain.http.service.OpptyService;
import com.pingan.paecss.domain.model.base.PaecssValue;
import com.pingan.paecss.domain.model.base.oppty.MarketingTag;
import com.pingan.paecss.domain.model.base.oppty.ProductType;
import com.pingan.paecss.domain.model.base.serv.OpptyAdvancedParams;
import com.pingan.paecss.ui.activity.GloabalActivity;
import com.pingan.paecss.utils.AndroidUtils;
import com.pingan.paecss.utils.BaseTask;
import com.pingan.paecss.utils.DateUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * Acts as its own click, checked-change and BaseTask data listener, so every callback dispatches
 * on a view id or request type.
 */
public class OpptySearchActivity extends GloabalActivity implements View.OnClickListener, BaseTask.OnDataConnectionListener, CompoundButton.OnCheckedChangeListener {
    /**
     * Request type passed to baseTask.connection and matched in doDataConnection, doProcessData
     * and doProcessError.
     */
    private static final int CONNECTION_TYPE_QUERY_MARKETING_TAG = 2;
    /**
     * Placeholder for companyId, productTypeId and marketingTagId until a real choice replaces it;
     * companyOnClickListener compares against it.
     */
    private static final String DEFAULT_VALUE = "all";
    private static final String DEFAULT_NAME = "全部";
    /**
     * Matched in onActivityResult to recognise the product-category pick.
     */
    private static final int REQUEST_CODE_SELECT_PRODUCT = 1;

    private Context context;
    private BaseTask baseTask;
    private String companyId;
    private String productTypeId;
    /**
     * Only prefills the edit text; buildParams reads the edit text instead, so later typing wins.
     */
    private String opptyName;
    /**
     * Passed through to the params unchanged and checked by isTOP50 to block creation-date
     * picking.
     */
    private String opptyType;
    /**
     * Bound strings sent in the params; they stay null until a picker accepts a date.
     */
    private String createDateStart;
    private String createDateEnd;
    /**
     * Millisecond twins of the date strings, used only for the start-not-after-end checks; null
     * means that bound is unset and no check is made.
     */
    private Long createStartTime;
    private Long createEndTime;
    private Long tagStartTime;
    private Long tagEndTime;
    /**
     * Starts as "all"; once tags load it becomes a code from marketingTagCodes, where "" is the
     * whole-list entry.
     */
    private String marketingTagId;
    /**
     * "Y" or "N" from the radio buttons, or null if neither was ever checked.
     */
    private String isRenewal;
    private String tagDateStart;
    private String tagDateEnd;
    /**
     * Parallel arrays filled by buildMarketingTag: the name at an index is shown in the dialog and
     * the code at the same index is sent.
     */
    private String[] marketingTagCodes;
    private String[] marketingTagNames;

    private Button gobackBtn;
    private Button searchBtn;
    private EditText opptyNameEditText;
    private RadioButton yesBtn;
    private RadioButton noBtn;
    private Button createTimeStartBtn;
    private Button createTimeEndBtn;
    private Button tagTimeStartBtn;
    private Button tagTimeEndBtn;
    private ProgressBar loadingProgressBar;
    private TextView titleBarTextView;
    private TextView companyTextview;
    private TextView productTypeTextview;
    private TextView marketingTagTextview;
    private View companyView;
    private View productTypeView;
    private View marketingTagView;
    private View tagCrateTimeView;

    @Override
    protected void onCreate (final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.opportunity_advanced_search_layout);
        context = this;
        // Extras may be absent, in which case name and type stay null.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            opptyName = bundle.getString("opptyName");
            opptyType = bundle.getString("opptyType");
        }
        // The extras must be read first because initView writes opptyName into the edit text, and
        // bindListener needs the views initView finds.
        initView();
        // Listeners are attached before initData locks the form, since setting a click listener
        // makes a view clickable again and would undo the lock.
        bindListener();
        companyId = DEFAULT_VALUE;
        productTypeId = DEFAULT_VALUE;
        marketingTagId = DEFAULT_VALUE;
        baseTask = new BaseTask();
        // The listener is set before initData starts the request so its callbacks reach this
        // activity.
        baseTask.setDataListener(this);
        initData();
    }

    private void initView () {
        gobackBtn = (Button) findViewById(R.id.left_btn);
        searchBtn = (Button) findViewById(R.id.right_btn);
        titleBarTextView = (TextView) findViewById(R.id.title_bar_text);

        searchBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.search_service_btn));
        searchBtn.setVisibility(View.VISIBLE);
        titleBarTextView.setText("商机高级查询");

        companyView = findViewById(R.id.company_view);
        productTypeView = findViewById(R.id.product_type_view);
        marketingTagView = findViewById(R.id.marketing_tag_view);
        tagCrateTimeView = findViewById(R.id.tag_crate_time_view);
        loadingProgressBar = (ProgressBar) findViewById(R.id.advance_search_progressbar);

        opptyNameEditText = (EditText) findViewById(R.id.oppty_name_edittext);
        companyTextview = (TextView) findViewById(R.id.company_textview);
        productTypeTextview = (TextView) findViewById(R.id.product_type_textview);
        marketingTagTextview = (TextView) findViewById(R.id.marketing_tag_textview);
        createTimeStartBtn = (Button) findViewById(R.id.crate_time_start);
        createTimeEndBtn = (Button) findViewById(R.id.create_time_end);
        tagTimeStartBtn = (Button) findViewById(R.id.tag_time_start);
        tagTimeEndBtn = (Button) findViewById(R.id.tag_time_end);
        yesBtn = (RadioButton) findViewById(R.id.is_yes);
        noBtn = (RadioButton) findViewById(R.id.is_no);

        // The tag date row stays hidden until a specific marketing tag is chosen.
        tagCrateTimeView.setVisibility(View.GONE);
        opptyNameEditText.setText(opptyName);
    }

    private void bindListener () {
        gobackBtn.setOnClickListener(this);
        searchBtn.setOnClickListener(this);
        companyView.setOnClickListener(this);
        productTypeView.setOnClickListener(this);
        marketingTagView.setOnClickListener(this);
        createTimeStartBtn.setOnClickListener(this);
        createTimeEndBtn.setOnClickListener(this);
        tagTimeStartBtn.setOnClickListener(this);
        tagTimeEndBtn.setOnClickListener(this);
        yesBtn.setOnCheckedChangeListener(this);
        noBtn.setOnCheckedChangeListener(this);
    }

    private void initData () {
        // The form stays locked until doProcessData or doProcessError runs for this request.
        loadingProgressBar.setVisibility(View.VISIBLE);
        disableUI();
        baseTask.connection(CONNECTION_TYPE_QUERY_MARKETING_TAG);
    }

    @Override
    public Object doDataConnection (final int type, final Object... values) throws Exception {
        Object object = null;
        switch (type) {
        case CONNECTION_TYPE_QUERY_MARKETING_TAG:
            object = new OpptyService().queryCampaignAttrbute();
            break;
        default:
            break;
        }
        return object;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void doProcessData (final int type, final Object value) {
        switch (type) {
        case CONNECTION_TYPE_QUERY_MARKETING_TAG:
            // A null result skips both branches, but the form is still unlocked first.
            enableUI();
            if (value != null) {
                ArrayList<MarketingTag> marketingTagList = (ArrayList<MarketingTag>) value;
                if (marketingTagList != null && marketingTagList.size() > 0) {
                    buildMarketingTag(marketingTagList);
                    String item = marketingTagNames[0];
                    marketingTagTextview.setText(item);
                    marketingTagId = marketingTagCodes[0];
                    marketingTagView.setClickable(true);
                } else {
                    AndroidUtils.Toast(context, "未查询到营销标记");
                    marketingTagTextview.setText(null);
                    marketingTagTextview.setHint("未查询到营销标记");
                    marketingTagView.setClickable(false);
                }
            }
            loadingProgressBar.setVisibility(View.GONE);
            break;
        default:
            break;

        }
        loadingProgressBar.setVisibility(View.GONE);
    }

    @Override
    public void doProcessError (final int type, final Exception exception) {
        loadingProgressBar.setVisibility(View.GONE);
        enableUI();
        switch (type) {
        case CONNECTION_TYPE_QUERY_MARKETING_TAG:
            AndroidUtils.Toast(this, "查询营销标记失败！");
            break;
        default:
            AndroidUtils.Toast(this, "未查询到记录！");
            break;

        }
    }

    /**
     * Sizes both arrays at list size plus two: index 0 is the whole-list entry with code "", index
     * 1 the empty-tag entry, and tag i lands at i+2. With three tags the arrays have five slots,
     * the last being tag 2. Codes come from getName and labels from getValue.
     */
    private void buildMarketingTag (final ArrayList<MarketingTag> marketingTags) {
        marketingTagCodes = new String[marketingTags.size() + 2];
        marketingTagNames = new String[marketingTags.size() + 2];
        marketingTagCodes[0] = "";
        marketingTagNames[0] = "全部";
        marketingTagCodes[1] = "EmptyCampaignAttribute";
        marketingTagNames[1] = "空";
        for (int i = 0; i < marketingTags.size(); i++) {
            marketingTagCodes[i + 2] = marketingTags.get(i).getName();
            marketingTagNames[i + 2] = marketingTags.get(i).getValue();
        }
    }

    @SuppressWarnings("unused")
    private ArrayList<PaecssValue> getCompanyList () {
        PaecssValueDAO pvDao = new PaecssValueDAO(this);
        return pvDao.getPaecssValuesByType(getString(R.string.paecss_v_pa_product_company));
    }

    /**
     * Reads the name from the edit text at build time; unset date bounds and the renewal flag go
     * through as null.
     */
    private OpptyAdvancedParams buildParams () {
        OpptyAdvancedParams params = new OpptyAdvancedParams();
        params.setOpptyName(opptyNameEditText.getText() == null ? null : opptyNameEditText.getText().toString());
        params.setOpptyType(opptyType);
        params.setCompanyId(companyId);
        params.setBeginCreateTime(createDateStart);
        params.setBeginTagTime(tagDateStart);
        params.setEndCreateTime(createDateEnd);
        params.setEndTagTime(tagDateEnd);
        params.setIsRenewal(isRenewal);
        params.setMarketingTag(marketingTagId);
        params.setProductTypeId(productTypeId);
        return params;
    }

    private boolean validateValue () {
        return true;
    }

    /**
     * Rejects a start date strictly later than the stored end; an equal date is accepted. With the
     * end on the 10th, picking the 11th shows a toast and leaves start unchanged.
     */
    private final DatePickerDialog.OnDateSetListener createDateStartListner = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet (final DatePicker view, final int year, final int monthOfYear, final int dayOfMonth) {
            // The time of day is cleared, so both ends of a range compare by date alone.
            // monthOfYear is zero-based, as Calendar expects.
            Calendar c = Calendar.getInstance();
            c.clear();
            c.set(year, monthOfYear, dayOfMonth);
            if (createEndTime != null && c.getTimeInMillis() > createEndTime) {
                AndroidUtils.Toast(OpptySearchActivity.this, "开始时间不能晚于结束时间！");
            } else {
                createStartTime = c.getTimeInMillis();
                createDateStart = DateUtil.date2YMDString(c.getTime());
                createTimeStartBtn.setText(createDateStart);
            }
        }
    };

    /**
     * Mirror of the start listener: a date strictly earlier than the stored start is rejected and
     * nothing is stored.
     */
    private final DatePickerDialog.OnDateSetListener createDateEndListner = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet (final DatePicker view, final int year, final int monthOfYear, final int dayOfMonth) {
            Calendar c = Calendar.getInstance();
            c.clear();
            c.set(year, monthOfYear, dayOfMonth);
            if (createStartTime != null && c.getTimeInMillis() < createStartTime) {
                AndroidUtils.Toast(OpptySearchActivity.this, "结束时间不能早于开始时间！");
            } else {
                createEndTime = c.getTimeInMillis();
                createDateEnd = DateUtil.date2YMDString(c.getTime());
                createTimeEndBtn.setText(createDateEnd);
            }
        }
    };

    /**
     * Same check for the tag range, whose bounds may already have been set by
     * marketingTagOnClickListener.
     */
    private final DatePickerDialog.OnDateSetListener tagDateStartListner = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet (final DatePicker view, final int year, final int monthOfYear, final int dayOfMonth) {
            Calendar c = Calendar.getInstance();
            c.clear();
            c.set(year, monthOfYear, dayOfMonth);
            if (tagEndTime != null && c.getTimeInMillis() > tagEndTime) {
                AndroidUtils.Toast(OpptySearchActivity.this, "标记开始时间不能晚于结束时间！");
            } else {
                tagStartTime = c.getTimeInMillis();
                tagDateStart = DateUtil.date2YMDString(c.getTime());
                tagTimeStartBtn.setText(tagDateStart);
            }
        }
    };

    private final DatePickerDialog.OnDateSetListener tagDateEndListner = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet (final DatePicker view, final int year, final int monthOfYear, final int dayOfMonth) {
            Calendar c = Calendar.getInstance();
            c.clear();
            c.set(year, monthOfYear, dayOfMonth);
            if (tagStartTime != null && c.getTimeInMillis() < tagStartTime) {
                AndroidUtils.Toast(OpptySearchActivity.this, "标记结束时间不能早于开始时间！");
            } else {
                tagEndTime = c.getTimeInMillis();
                tagDateEnd = DateUtil.date2YMDString(c.getTime());
                tagTimeEndBtn.setText(tagDateEnd);
            }
        }
    };

    /**
     * With companyId still "all" it makes the product type view clickable; otherwise it shows
     * progress and locks the form, and no request is started here.
     */
    private final DialogInterface.OnClickListener companyOnClickListener = new DialogInterface.OnClickListener() {

        @Override
        public void onClick (final DialogInterface dialog, final int which) {
            if (DEFAULT_VALUE.equals(companyId)) {
                productTypeView.setClickable(true);
            } else {
                loadingProgressBar.setVisibility(View.VISIBLE);
                disableUI();
            }

        }
    };

    private final DialogInterface.OnClickListener productTypeOnClickListener = new DialogInterface.OnClickListener() {

        @Override
        public void onClick (final DialogInterface dialog, final int which) {
        }
    };

    /**
     * which indexes both parallel arrays, so the shown label and the stored code always come from
     * the same slot.
     */
    private final DialogInterface.OnClickListener marketingTagOnClickListener = new DialogInterface.OnClickListener() {

        @Override
        public void onClick (final DialogInterface dialog, final int which) {
            String item = marketingTagNames[which];
            marketingTagTextview.setText(item);
            marketingTagId = marketingTagCodes[which];
            // The whole-list entry hides the tag date row and clears both tag strings, so
            // buildParams sends no tag range.
            if ("".equals(marketingTagId)) {
                tagCrateTimeView.setVisibility(View.GONE);
                tagTimeStartBtn.setText(null);
                tagTimeEndBtn.setText(null);
                tagDateStart = null;
                tagDateEnd = null;
            } else {
                // Any other tag defaults the range to the current month so far: on the 17th, the
                // start becomes the 1st and the end the 17th of that month.
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");// 设置日期格式
                Calendar calendar = Calendar.getInstance();
                Date theDate = calendar.getTime();
                String currentDate = df.format(theDate);
                // The time is zeroed to midnight so these bounds compare on the same basis as the
                // cleared Calendars in the picker listeners.
                calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE), 0, 0, 0);
                calendar.set(Calendar.MILLISECOND, 0);
                tagEndTime = calendar.getTimeInMillis();
                tagTimeEndBtn.setText(currentDate);
                tagDateEnd = currentDate;
                // The end is stored before the day is moved to 1 because both bounds reuse this
                // one Calendar.
                calendar.set(Calendar.DATE, 1);
                tagStartTime = calendar.getTimeInMillis();
                String day_first = df.format(calendar.getTime());
                tagTimeStartBtn.setText(day_first);
                tagDateStart = day_first;
                tagCrateTimeView.setVisibility(View.VISIBLE);
            }
        }
    };

    @Override
    public void onClick (final View v) {
        switch (v.getId()) {
        // Opens ProductCategoryActivity; the pick comes back in onActivityResult.
        case R.id.product_type_view:
            Intent intent = new Intent();
            intent.setClass(this, ProductCategoryActivity.class);
            startActivityForResult(intent, REQUEST_CODE_SELECT_PRODUCT);
            break;
        case R.id.crate_time_start:
            // Creation-date pickers are refused for the top50 type, while tag-date pickers have no
            // such check.
            if (!isTOP50()) {
                UIHelper.showDatepickerDialog(getSupportFragmentManager(), createDateStartListner);
            }
            break;
        case R.id.create_time_end:
            if (!isTOP50()) {
                UIHelper.showDatepickerDialog(getSupportFragmentManager(), createDateEndListner);
            }
            break;
        case R.id.marketing_tag_view:
            // The arrays are null until tags load, so before then only a wait message is shown.
            if (marketingTagCodes != null && marketingTagCodes.length > 0) {
                UIHelper.showListDialog(getSupportFragmentManager(), "请选择营销标记", marketingTagNames, marketingTagOnClickListener);
            } else {
                AndroidUtils.Toast(this, "正在加载营销标记，请稍候！");
            }
            break;
        case R.id.tag_time_start:
            UIHelper.showDatepickerDialog(getSupportFragmentManager(), tagDateStartListner);
            break;
        case R.id.tag_time_end:
            UIHelper.showDatepickerDialog(getSupportFragmentManager(), tagDateEndListner);
            break;
        case R.id.left_btn:
            this.finish();
            break;
        // The caller receives "advanced" as true plus the serialized params under "params" with
        // RESULT_OK.
        case R.id.right_btn:
            if (validateValue()) {
                Intent mIntent = new Intent();
                Bundle b = new Bundle();
                b.putBoolean("advanced", true);
                b.putSerializable("params", buildParams());
                mIntent.putExtras(b);
                this.setResult(RESULT_OK, mIntent);
                this.finish();
            }
            break;
        default:
            break;
        }

    }

    /**
     * Only clickability changes, not the enabled state, so locked views keep their normal look.
     */
    private void enableView (final View view) {
        view.setClickable(true);
    }

    private void disableView (final View view) {
        view.setClickable(false);
    }

    /**
     * Locks every input and the search button; enableUI undoes the same set of views.
     */
    private void disableUI () {
        disableView(searchBtn);
        disableView(createTimeStartBtn);
        disableView(createTimeEndBtn);
        disableView(tagTimeStartBtn);
        disableView(tagTimeEndBtn);
        disableView(yesBtn);
        disableView(noBtn);

        disableView(companyView);
        disableView(productTypeView);
        disableView(marketingTagView);
    }

    private void enableUI () {
        enableView(searchBtn);
        enableView(createTimeStartBtn);
        enableView(createTimeEndBtn);
        enableView(tagTimeStartBtn);
        enableView(tagTimeEndBtn);
        enableView(yesBtn);
        enableView(noBtn);

        enableView(companyView);
        enableView(productTypeView);
        enableView(marketingTagView);
    }

    /**
     * True when DateUtil.getDays, given the end date first, yields 0 to 31 inclusive; a negative
     * or larger count gives false.
     */
    private boolean isInOneMonth (final String beginDate, final String endDate) {
        long days = DateUtil.getDays(endDate, beginDate);
        if (days >= 0 && days <= 31) {
            return true;
        }

        return false;
    }

    @Override
    public void onCheckedChanged (final CompoundButton buttonView, final boolean isChecked) {
        switch (buttonView.getId()) {
        case R.id.is_yes:
            if (isChecked) {
                isRenewal = "Y";
            }
            break;
        case R.id.is_no:
            if (isChecked) {
                isRenewal = "N";
            }
            break;
        default:
            break;
        }
    }

    /**
     * Also shows the refusal toast, so callers only need to skip the picker.
     */
    private boolean isTOP50 () {
        if ("top50Oppty".equals(opptyType)) {
            AndroidUtils.Toast(OpptySearchActivity.this, "TOP50商机不支持创建时间查询！");
            return true;
        }
        return false;
    }

    @Override
    protected void onActivityResult (final int requestCode, final int resultCode, final Intent intent) {
        // Cancelled picks and null intents leave product type and company unchanged.
        if (resultCode == RESULT_OK && intent != null) {
            switch (requestCode) {
            case REQUEST_CODE_SELECT_PRODUCT:
                // Expects a productType extra; without one productCategory is null and the next
                // line throws NullPointerException.
                ProductType productCategory = (ProductType) intent.getSerializableExtra("productType");
                productTypeTextview.setText(productCategory.getProductTypeName());
                productTypeId = productCategory.getProductTypeId();
                // Company is taken from the product pick, so product type and company always
                // change together here.
                companyId = productCategory.getComponyId();
                break;

            default:
                break;
            }

        }
    }
}
