/*
 * Shows an opportunity's notes and lets the user post new ones, in one of two modes chosen by the
 * "from" intent extra. With "from" set, the opportunity and message ids come from the intent, and
 * notes are fetched from the server on create and on every resume. Otherwise the opportunity held
 * by PaecssApp supplies its cached notes, and each id in the app's comma-separated message-id list
 * is sent as a read request. Requests go through BaseTask: doDataConnection makes the service
 * call, and doProcessData updates the list, the progress bar and the application state.
 */
package com.pingan.paecss.ui.activity.oppty;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pingan.paecss.R;
import com.pingan.paecss.common.PaecssApp;
import com.pingan.paecss.domain.http.service.OpptyService;
import com.pingan.paecss.domain.http.service.SystemService;
import com.pingan.paecss.domain.model.base.oppty.Note;
import com.pingan.paecss.ui.activity.BaseActivity;
import com.pingan.paecss.ui.activity.BaseMainActivity;
import com.pingan.paecss.ui.adapter.NoteListAdapter;
import com.pingan.paecss.utils.AndroidUtils;
import com.pingan.paecss.utils.BaseTask;
import com.pingan.paecss.utils.DateUtil;
import com.pingan.paecss.utils.StringUtils;

import java.util.ArrayList;
import java.util.Date;

public class NoteActivity extends BaseActivity implements View.OnClickListener,
        AbsListView.OnScrollListener, BaseTask.OnDataConnectionListener {

    /**
     * Operation codes passed to mTask.connection and switched on in doDataConnection and
     * doProcessData.
     */
    private final static int CONNECTION_TYPE_GET_NOTES = 1;
    private final static int CONNECTION_TYPE_SEND_NOTE = 2;
    private final static int CONNECTION_TYPE_READ_MSG = 3;
    private String opptyId;
    private String msgId;
    private String opptyName;
    private String opptyPostnId;
    private String scope;
    private String includeClosedOppty;

    /**
     * A non-empty value selects intent mode. In that mode onKeyDown also finishes the screen on
     * the back key.
     */
    private String fromActivity;
    private EditText etNote;
    private Button btnSend;
    private Button btnFanhui;
    private TextView tvTitleName;
    private ListView listView;
    private LinearLayout llSendNote;
    private ProgressBar progressBar;
    private NoteListAdapter noteListAdapter;
    private BaseTask mTask;
    /**
     * Starts empty so that a sent note can be appended even when no notes were loaded.
     */
    private ArrayList<Note> opptyNotes = new ArrayList<Note>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.note);
        initView();
    }

    private void initView() {
        etNote = (EditText) findViewById(R.id.et_content);
        btnSend = (Button) findViewById(R.id.btn1);
        btnFanhui = (Button) findViewById(R.id.left_btn);
        tvTitleName = (TextView) findViewById(R.id.title_bar_text);
        tvTitleName.setText("商机留言");
        listView = (ListView) findViewById(R.id.list_view);
        llSendNote = (LinearLayout) findViewById(R.id.ll_send_note);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        progressBar.setVisibility(View.GONE);

        btnSend.setOnClickListener(this);
        btnFanhui.setOnClickListener(this);

        mTask = new BaseTask();
        mTask.setDataListener(this);

        fromActivity = getIntent().getStringExtra("from");
        if (!StringUtils.isNull(fromActivity)) {
            opptyId = getIntent().getStringExtra("opptyId");
            msgId = getIntent().getStringExtra("msgId");
            // In this mode opptyPostnId stays null and opptyName is empty, and a sent note passes
            // both values as they are.
            opptyName = "";
            // onResume issues this same request each time the screen comes back.
            mTask.connection(CONNECTION_TYPE_GET_NOTES);
            progressBar.setVisibility(View.VISIBLE);

        } else {
            ((LinearLayout) findViewById(R.id.ll_gloable)).setBackgroundDrawable(null);
            PaecssApp app = (PaecssApp) getApplication();
            opptyId = app.getOpportunity().getOpptyId();
            opptyName = app.getOpportunity().getOpptyName();
            opptyPostnId = app.getOpportunity().getPrimaryPostnId();

            //只有未结束商机才需要发送留言
            doInvisibleSendFrame(app);

            // Batch mode is switched on before the loop queues one read request per message id.
            // refresh() pops that queue whenever no connection is running.
            mTask.setBacthTask(true);

            if (!StringUtils.isNull(app.getMsgId())) {
                // Splitting "a,,b" gives "a", "" and "b", and the empty id is skipped. Each id
                // goes in as the request value, so doDataConnection reads it from values rather
                // than from the shared msgId field.
                String[] msgIds = app.getMsgId().split(",");
                for (int i = 0; i < msgIds.length; i++) {
                    msgId = msgIds[i];
                    if (!StringUtils.isNull(msgId)) {
                        mTask.connection(CONNECTION_TYPE_READ_MSG, msgId);
                        progressBar.setVisibility(View.VISIBLE);
                    }
                }
            }
            // This mode shows the cached notes and makes no server fetch. With none cached, it
            // shows a toast and hides the note count through the static BaseMainActivity.instance,
            // which must be set.
            if (app.getOpportunity().getNotes() != null
                    && app.getOpportunity().getNotes().size() > 0) {
                opptyNotes = app.getOpportunity().getNotes();
                setListView();
            } else {
                AndroidUtils.Toast(this, "暂无商机留言！");
                BaseMainActivity.instance.hideNoteNum();
            }
        }
    }

    private void doInvisibleSendFrame(PaecssApp app) {

        boolean isClosed = false;
        // Only the value "Y" counts as closed, so a null or empty flag leaves the send frame
        // visible.
        if (!StringUtils.isNull(app.getOpportunity().getIsClosed())) {
            isClosed = "Y".equals(app.getOpportunity().getIsClosed());
        }

        if (isClosed) {
            llSendNote.setVisibility(View.GONE);
        } else {
            // For an open opportunity the list height is fixed to half the display height plus 10
            // pixels, leaving room for the send frame. For example, a 1280-pixel display gives
            // 650.
            int height = this.getWindowManager().getDefaultDisplay().getHeight() / 2 + 10;
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
            listView.setLayoutParams(params);
        }
    }

    @Override
    protected void onResume() {
        if (!StringUtils.isNull(fromActivity)) {
            mTask.connection(CONNECTION_TYPE_GET_NOTES);
            progressBar.setVisibility(View.VISIBLE);

        }
        super.onResume();
    }

    public void refresh() {
        if (!mTask.isConnection()) {
            mTask.popConnQueue();
        }
    }

    @Override
    public void onClick(View arg0) {
        switch (arg0.getId()) {
            case R.id.btn1:
                // Whitespace-only text is rejected. doDataConnection reads the field again when
                // sending, and the field is only cleared in doProcessData after a successful send.
                if (StringUtils.isNull(etNote.getText().toString().trim())) {
                    AndroidUtils.Toast(this, "留言内容不能为空哦!");
                } else {
                    AndroidUtils.Toast(this, "发送中...");
                    mTask.connection(CONNECTION_TYPE_SEND_NOTE);
                    InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputmanger.hideSoftInputFromWindow(etNote.getWindowToken(), 0);
                }
                break;
            case R.id.left_btn:
                finish();
                break;

            default:
                break;
        }
    }


    @Override
    public Object doDataConnection(int operatorType, Object... values)
            throws Exception {
        Object mObject = null;
        switch (operatorType) {
            case CONNECTION_TYPE_GET_NOTES:
                mObject = new OpptyService().queryOpptyNote(opptyId);
                break;
            case CONNECTION_TYPE_SEND_NOTE:
                mObject = new OpptyService().addOpptyNote(opptyId, opptyPostnId, opptyName, etNote.getText()
                        .toString().trim());
                break;
            case CONNECTION_TYPE_READ_MSG:
                // A value passed by the batch loop wins. Otherwise the msgId field is used, which
                // comes from the intent or is the last id the loop assigned.
                String readId = (values != null && values.length > 0)
                        ? (String) values[0] : msgId;
                mObject = new SystemService().readMsg(readId, opptyId);
                break;
            default:
                break;
        }
        return mObject;
    }

    @Override
    public void doProcessData(int operatorType, Object value) {
        // Hides the spinner for every result, before the operation-specific handling below.
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
        switch (operatorType) {
            case CONNECTION_TYPE_GET_NOTES:
                if (value == null) {
                    AndroidUtils.ToastMsg(this, getResources().getString(R.string.no_data_with_sorry));
                } else {
                    opptyNotes = (ArrayList<Note>) value;
                    setListView();
                    progressBar.setVisibility(View.GONE);
                    // This follow-up read request carries no value, so doDataConnection falls back
                    // to the msgId field.
                    if (StringUtils.areNotAllEmpty(msgId, opptyId)) {
                        mTask.connection(CONNECTION_TYPE_READ_MSG);
                    }
                }
                break;
            case CONNECTION_TYPE_SEND_NOTE:
                AndroidUtils.Toast(this, "留言已成功发送！");
                // Builds a local note from the field text, the current time and the stored user
                // name. The sent note then shows without a refetch, the list scrolls to it, and
                // the field is emptied afterwards.
                Note note = new Note();
                note.setNote(etNote.getText().toString());
                note.setNoteDate(DateUtil.date2String(new Date()));
                note.setUserLastName(AndroidUtils.getStringByKey(this, "USER_NAME"));
                opptyNotes.add(note);
                setListView();
                listView.setSelection(opptyNotes.size() - 1);
                etNote.setText(null);
                break;
            case CONNECTION_TYPE_READ_MSG:
                PaecssApp app = (PaecssApp) getApplication();
                // Any successful read request clears the application's message-id list.
                app.setMsgId(null);
                break;

            default:
                break;
        }

    }

    /**
     * Builds a new adapter on every call, and a null list leaves the current adapter in place.
     */
    private void setListView() {
        if (opptyNotes != null) {
            noteListAdapter = new NoteListAdapter(this, opptyNotes);
            listView.setAdapter(noteListAdapter);
        }
    }


    @Override
    public void doProcessError(int operatorType, Exception exception) {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
        // A toast appears only when the exception carries no message. Errors that do have a
        // message only hide the spinner.
        if (StringUtils.isNull(exception.getMessage())) {
            AndroidUtils.Toast(this, getString(R.string.no_data_with_sorry));

        }
    }

    @Override
    public void onIntoScreen() {

    }

    @Override
    public void onIntoScreenEnd() {

    }

    @Override
    public void onLeaveScreen() {

    }

    @Override
    public void onLeaveScreenEnd() {

    }

    @Override
    public void onScroll(AbsListView arg0, int arg1, int arg2, int arg3) {

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    /**
     * In server mode the back key closes the screen and consumes the event.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (!StringUtils.isNull(fromActivity) && keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
