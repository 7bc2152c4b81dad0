/*
 * Lets the user pick contacts and copy them in one of two directions, chosen by an intent extra:
 * from the phone's contacts out through ContactService, or from the ContactDAO database into the
 * phone book. onResume fills the list (phone contacts through RestoreContactTask, database
 * contacts through queryDBAsync). The search field and button filter the list, and taps,
 * select-all and cancel keep the picked Contact objects in mToPhoneContact. The right button
 * copies them into uploadContactList and starts the transfer. The phone-book path runs
 * RestoreContactTask, whose progress reaches the dialog as handler messages 0, 1 and 2. The upload
 * path asks BaseTask for a repeat check and then a batch add, with contactListString and
 * uploadContactList shared between the two steps in doProcessData.
 */
package com.pingan.paecss.ui.activity.linkman;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.PixelFormat;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.pingan.paecss.R;
import com.pingan.paecss.common.PaecssApp;
import com.pingan.paecss.domain.db.ContactDAO;
import com.pingan.paecss.domain.http.service.ContactService;
import com.pingan.paecss.domain.model.base.Contact;
import com.pingan.paecss.ui.activity.GloabalActivity;
import com.pingan.paecss.ui.adapter.LinkmanListAdapter;
import com.pingan.paecss.ui.widget.SideBar;
import com.pingan.paecss.utils.AndroidUtils;
import com.pingan.paecss.utils.AsynConQuery;
import com.pingan.paecss.utils.BaseTask;
import com.pingan.paecss.utils.CollectionUtil;
import com.pingan.paecss.utils.Logs;
import com.pingan.paecss.utils.StringUtils;
import com.pingan.paecss.utils.contact.ContactUtils;
import com.pingan.paecss.utils.contact.IRestoreListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * 本地电话簿
 * 
 */

public class LinkManToPhoneActivity extends GloabalActivity implements
                                                            View.OnClickListener,
                                                            AdapterView.OnItemClickListener,
                                                            AbsListView.OnScrollListener,
                                                            TextWatcher,
                                                            BaseTask.OnDataConnectionListener {

  /* 启动类型，表明是电话簿恢复还是备份 */
  public static class LauncherType {
    /**
     * Value 1 is also the default when the intent carries no launcher type.
     */
    public static final int LAUNCHER_TYPE_LOCAL_PHONE_TO_TUAN_E = 1;
    /**
     * In this mode the list comes from the local database and the selection is written into the
     * phone book.
     */
    public static final int LAUNCHER_TYPE_TUAN_E_TO_LOCAL_PHONE = 2;
  }

  /* 传递给本类的参数 */
  public static class Param {
    /*
     * 启动类型
     * 值可取LauncherType中成员
     */
    public static final String PARAM_LAUCHER_TYPE = "launcher_type";
  }

  /**
   * GET_CONTACT and RESTORE_CONTACT are passed to RestoreContactTask.execute and parsed back in
   * doInBackground; the other two are BaseTask connection types switched on in doDataConnection,
   * doProcessData and doProcessError.
   */
  private final int RESTORE_CONTACT = 2,GET_CONTACT = 1,CONNECTION_TYPE_BATCH_ADD_LINKMAN = 3,
          CONNECTION_TYPE_CHECK_REPEAT_LINKMAN = 5;
  /**
   * Loaded from resources in initViewContent; onClick compares the select-all button's current
   * text with these to decide which action it performs.
   */
  private String selectAllString = "",cancelAllString = "";
  private Button btnLeft,selectAllButton;
  /**
   * Set while an empty-key reload of the phone list is pending, so repeated search taps do not
   * queue a second reload.
   */
  private boolean isReClick = false;
  private HashMap<Integer, Object> mToPhoneContact;
  private EditText etSearchContent;
  private ProgressBar mProgressBar,mRestoreProgressBar;
  private ListView mLinkmanListView;
  private int mLauncherType;// 电话簿恢复还是备份
  private ContactDAO conDao;
  /* 本地DB中的所有联系人数据 */
  public ArrayList<Contact> mContactDaoAllList; //从本地取得的数据
  /* 手机上的所有联系人数据 */
  private ArrayList<Contact> mContactListFromPhone;

  /* 索引 */
  private SideBar indexBar;
  /**
   * Used to add the floating index-letter view over the activity and to remove it again in
   * onDestroy.
   */
  private WindowManager mWindowManager;
  /**
   * Overlay label that SideBar fills with the letter being touched; it starts invisible.
   */
  private TextView mDialogText;

  private Context mContext;
  /* 提交联系人 */
  private BaseTask mBaseTask;
  private Dialog dialog;
  /**
   * One record per contact as name~mobile~work~email~!!, built in startToPhoneOrTuanE, possibly
   * replaced after the repeat check, and sent by doDataConnection.
   */
  private String contactListString;
  /**
   * The contacts of the current transfer, copied from mToPhoneContact; the repeat-check step
   * compares against it.
   */
  ArrayList<Contact> uploadContactList = new ArrayList<Contact>();
  /**
   * Count shown in the success toast after the batch add; computed when the repeat-check result
   * arrives.
   */
  private int uploadCount = 0;

  /**
   * Created on the activity's thread, so the restore task's background callbacks reach the dialog
   * views through it. what 0 sets the bar maximum from "tot", 1 sets progress from "cur" and the
   * item name from "tipMsg", 2 closes the dialog and the activity.
   */
  private final Handler handler = new Handler() {
    @Override
    public void handleMessage(android.os.Message msg) {
      Bundle bundle = msg.getData();
      switch(msg.what) {
      case 0:
        int total = bundle.getInt("tot");
        mRestoreProgressBar.setMax(total);
        mRestoreItemNameTextView.setText("初始化中...");
        break;
      case 1:
        int cur = bundle.getInt("cur");
        mRestoreProgressBar.setProgress(cur);
        mRestoreItemNameTextView.setText(bundle.getString("tipMsg"));
        break;
      case 2:
        // The restore dialog is created in showNewRestoreDialog before the task starts, so it
        // exists whenever message 2 arrives.
        mRestoreProgressDialog.dismiss();
        finish();
        break;
      }
      super.handleMessage(msg);
    }
  };
  private Dialog mRestoreProgressDialog;
  private TextView mRestoreItemNameTextView;
  private TextView tvTitle;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The layout must be set before initViewContent, which looks up every view by id.
    setContentView(R.layout.linkman_to_phone);
    mWindowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);

    initViewContent();

    // BaseTask calls back into this activity through doDataConnection, doProcessData and
    // doProcessError for each connection type.
    mBaseTask = new BaseTask();
    mBaseTask.setDataListener(this);

  }

  private void initViewContent() {
    mContext = this;
    btnLeft = (Button) findViewById(R.id.left_btn);
    btnLeft.setBackgroundDrawable(getResources().getDrawable(R.drawable.fanhui_btn));
    btnLeft.setOnClickListener(this);

    tvTitle = (TextView) findViewById(R.id.title_bar_text);// 标题

    Button btnRight = (Button) findViewById(R.id.right_btn);
    btnRight.setBackgroundDrawable(getResources().getDrawable(R.drawable.wancheng_btn));
    btnRight.setVisibility(View.VISIBLE);
    btnRight.setOnClickListener(this);
    
    selectAllButton = (Button) findViewById(R.id.btn1);
    selectAllButton.setOnClickListener(this);
    selectAllString = getString(R.string.select_all_str);
    cancelAllString = getString(R.string.cancel_all_str);

    // If the extra is missing, the type defaults to local phone to TuanE.
    mLauncherType = getIntent().getIntExtra(Param.PARAM_LAUCHER_TYPE, LauncherType.LAUNCHER_TYPE_LOCAL_PHONE_TO_TUAN_E);
    Logs.e("mLauncherType:" + mLauncherType);
    // A launcher type other than 1 or 2 leaves the title text unchanged.
    if (mLauncherType == LauncherType.LAUNCHER_TYPE_LOCAL_PHONE_TO_TUAN_E) {
      tvTitle.setText("本地到团E");
    } else if (mLauncherType == LauncherType.LAUNCHER_TYPE_TUAN_E_TO_LOCAL_PHONE) {
      tvTitle.setText("团E到本地");
    }

    etSearchContent = (EditText) findViewById(R.id.search_linkman);
    etSearchContent.addTextChangedListener(this);

    Button btnSearch = (Button) findViewById(R.id.btn_search);
    btnSearch.setOnClickListener(this);

    mProgressBar = (ProgressBar) findViewById(R.id.progress);
    mLinkmanListView = (ListView) findViewById(R.id.list_view);
    mLinkmanListView.setOnItemClickListener(this);
    mLinkmanListView.setOnScrollListener(this);

    // 索引
    mDialogText = (TextView) LayoutInflater.from(this).inflate(R.layout.linkman_toast_position,
            null);
    mDialogText.setVisibility(View.INVISIBLE);
    // Not focusable and not touchable, so the letter overlay never takes input from the list
    // beneath it.
    WindowManager.LayoutParams lp = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
            WindowManager.LayoutParams.WRAP_CONTENT,
            WindowManager.LayoutParams.TYPE_APPLICATION,
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
            | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
            PixelFormat.TRANSLUCENT);
    mWindowManager.addView(mDialogText, lp);
    indexBar = (SideBar) findViewById(R.id.sideBar);
    indexBar.setTextView(mDialogText);
    // The index bar's height is the display height minus 230 pixels; on an 800-pixel-tall display
    // it gets 570.
    indexBar.setListView(mLinkmanListView, getWindowManager().getDefaultDisplay().getHeight() - 230, true);

    /* 初始化联系人列表 */
    mListAdapter = new LinkmanListAdapter(mContext, true);
    mLinkmanListView.setAdapter(mListAdapter);

    /* 联系人数据库访问对象 */
    conDao = new ContactDAO(this);
    // Keys are list positions (or the next free key) from onItemClick, or a running index from the select-all and invert
    // paths. Only the values are read when the transfer starts.
    mToPhoneContact = new HashMap<Integer, Object>();

    Log.e("debug", "(LinkmanToPhone)->onCreate() ");
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
    // Search hides the keyboard, empties the list and shows the spinner, then refills the list
    // according to the mode.
    case R.id.btn_search:
      ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(etSearchContent.getWindowToken(),
              0);
      mListAdapter.clearDataList();
      mListAdapter.notifyDataSetChanged();
      mProgressBar.setVisibility(View.VISIBLE);
      if (mLauncherType == LauncherType.LAUNCHER_TYPE_TUAN_E_TO_LOCAL_PHONE) {
        if (!StringUtils.isNull(etSearchContent.getText().toString().trim())) {
          // The database search runs on the calling thread, and its result replaces the list just
          // cleared above.
          ArrayList<Contact> contactDaoList = conDao.queryContactIdByContactKey(etSearchContent.getText()
                  .toString()
                  .trim());
          if (contactDaoList == null || contactDaoList.size() == 0) {
            AndroidUtils.Toast(this, "没搜索到联系人!");
            mProgressBar.setVisibility(View.GONE);
          } else {
            mProgressBar.setVisibility(View.GONE);
	          if (mListAdapter.isEmpty()) {// 如果已经添加了所有联系人，则不需要重复添加
		          mListAdapter.addLinkManList(contactDaoList);
		          mListAdapter.notifyDataSetChanged();
	          }
          }
        } else {
          // An empty key in database mode reloads the whole table in the background.
          queryDBAsync();
        }
      } else if(mLauncherType == LauncherType.LAUNCHER_TYPE_LOCAL_PHONE_TO_TUAN_E) {
	      /* 本地电话簿搜索 */
        if (!StringUtils.isNull(etSearchContent.getText().toString().trim())) {
          queryLocalsync();
        } else {
          /* 搜索内容为空时 重新显示所有数据 */
          if (!isReClick) {
            isReClick = true;
            // The background step does nothing; the callback only re-adds the phone contacts
            // already cached in mContactListFromPhone, with no new query.
            AsynConQuery.execute(new AsynConQuery.TaskDo() {

              @Override
              public Serializable run() {
                return null;
              }

            }, new AsynConQuery.TaskListener() {

              @Override
              public void callBack(Object result) {
                mListAdapter.addLinkManList(mContactListFromPhone);
                mListAdapter.notifyDataSetChanged();
                mProgressBar.setVisibility(View.GONE);
                isReClick = false;
              }

            });
          }
        }
      }
      break;
      case R.id.btn1:
        // The button toggles by its own label: select-all text selects every shown contact, cancel
        // text clears the selection.
        if(selectAllString.equals(((Button) v).getText().toString())){
          selectAllContacts();
          selectAllButton.setText(cancelAllString);
        } else if (cancelAllString.equals(((Button) v).getText().toString())) {
          cancelElection();
          selectAllButton.setText(selectAllString);
        }
        break;
    case R.id.left_btn:
      finish();
      break;
    case R.id.right_btn:
      // The transfer needs at least one picked contact; otherwise only a prompt is shown.
      if (mToPhoneContact != null && mToPhoneContact.size() > 0) {
        startToPhoneOrTuanE();
      } else {
        AndroidUtils.ToastMsg(mContext,
                getString(R.string.backup_to_phone_select_contact));
      }
      break;
    }
  }

  /**
   * 本地电话簿搜索
   */
  private void queryLocalsync() {
    // Filters the cached phone contacts off the main thread; the adapter was emptied by the search
    // click, so the result is shown in onPostExecute.
    new AsyncTask<Void, Void, ArrayList<Contact>>() {

      @Override
      protected ArrayList<Contact> doInBackground(Void... params) {
        ArrayList<Contact> result = searcheContact(etSearchContent.getText()
                .toString()
                .trim());
        return result;
      }

      @Override
      protected void onPostExecute(ArrayList<Contact> result) {
        if (result == null || result.size() == 0) {
          mProgressBar.setVisibility(View.GONE);
          AndroidUtils.Toast(mContext, "没搜索到联系人!");
        } else {
          mProgressBar.setVisibility(View.GONE);
	        if (mListAdapter.isEmpty()) {// 如果已经添加了所有联系人，则不需要重复添加
		        mListAdapter.addLinkManList(result);
		        mListAdapter.notifyDataSetChanged();
	        }
        }
        super.onPostExecute(result);
      }

    }.execute();
  }

  /**
   * 在本地电话簿中搜索联系人
   */
  private ArrayList<Contact> searcheContact(String key) {
    // Matches by case-sensitive substring of the last name only; key "an" keeps "Zhang" but not
    // "An". Before the phone contacts have loaded the result is an empty list.
    ArrayList<Contact> result = new ArrayList<Contact>();
    if (mContactListFromPhone != null) {
      for (Contact c : mContactListFromPhone) {
        if (c.getLastName() != null && c.getLastName().contains(key)) {
          result.add(c);
        }
      }
      return result;
    }
    return result;
  }

  /**
   * 选择全部显示的联系人
   */
  @SuppressWarnings("unchecked")
  private void selectAllContacts() {
    ArrayList<Contact> contacts = mListAdapter.getAllContacts();
    // If the map already holds exactly the shown contacts, it is left as is.
    // Otherwise keys run from 0 to n-1 in list order.
    if (contacts.size() != mToPhoneContact.size()
            || !mToPhoneContact.values().containsAll(contacts)) {
      mToPhoneContact.clear();
      synchronized (contacts) {
        int count = 0;
        for (Contact contact : contacts) {
          mToPhoneContact.put(count, contact);
          // Each contact is also flagged as selected so the adapter redraws it checked.
          contact.setSelected(true);
          count++;
        }
      }
    }
    mListAdapter.notifyDataSetChanged();
  }
  
  /**
   * Empties the selection map and clears the selected flag on every contact the adapter holds.
   */
  private void cancelElection(){
	  	ArrayList<Contact> contacts = mListAdapter.getAllContacts();
	    mToPhoneContact.clear();
	    synchronized (contacts) {
	       for (Contact contact : contacts) {
	    	  if(contact.isSelected()){
	    		  contact.setSelected(false);
	    	  }
	       }
	    mListAdapter.notifyDataSetChanged();
	     }
  }

  /**
   * 反选
   */
  @SuppressWarnings("unchecked")
  private void Antielection() {
	    // Flips each shown contact; only the newly selected ones go into the map, keyed 0 upward.
	    // Shown A (selected), B, C gives {0: B, 1: C}.
	    ArrayList<Contact> contacts = mListAdapter.getAllContacts();
	    mToPhoneContact.clear();
	    synchronized (contacts) {
	       int count = 0;
	       for (Contact contact : contacts) {
	    	  if(contact.isSelected()){
	    		  contact.setSelected(false);
	    	  }else{
	    		  contact.setSelected(true);
	    		  mToPhoneContact.put(count, contact);
	    	      count++;
	    	  }
	       }
	     mListAdapter.notifyDataSetChanged();
	    }
  }

  /**
   * Same record format as startToPhoneOrTuanE. Name "Wang", mobile "138", no work phone and a null
   * email give "Wang~138~~~!!".
   */
  private String convertToString(ArrayList<Contact> uploadContactList) {
    StringBuffer sb = new StringBuffer();
    for (Contact contact : uploadContactList) {
      sb.append((StringUtils.isNull(contact.getLastName()) ? "" : contact.getLastName()) + "~"
              + (StringUtils.isNull(contact.getMobilePhone()) ? "" : contact.getMobilePhone()) + "~"
              + (StringUtils.isNull(contact.getWorkPhone()) ? "" : contact.getWorkPhone()) + "~"
              + (StringUtils.isNull(contact.getEmailAddress()) ? "" : contact.getEmailAddress()) + "~"
              + "!!");
      // The log line repeats the whole buffer built so far on each pass.
      Logs.i("所有要到团E的联系人:" + sb.toString());
    }
    return sb.toString();
  }
  
  /**
   * 启动本地电话簿同步到团E或者团E同步到本地电话簿
   */
  private void startToPhoneOrTuanE() {
    // uploadContactList is a field, so it is cleared here before the current selection is added.
    uploadContactList.clear();
    // Values are taken in HashMap iteration order, which need not match the list order.
    Set<Map.Entry<Integer, Object>> set = mToPhoneContact.entrySet();
    Iterator<Map.Entry<Integer, Object>> its = set.iterator();

    while (its.hasNext()) {
      Map.Entry<Integer, Object> entry = its.next();
      Contact contact = (Contact) entry.getValue();
      uploadContactList.add(contact);
    }

    if (mLauncherType == LauncherType.LAUNCHER_TYPE_TUAN_E_TO_LOCAL_PHONE) {
      // 团E到本地电话簿同步
      
      for (Contact contact : uploadContactList) {
        Logs.i("所有的选中联系人:" + contact.toString());
      }
      // Phone-book path: the restore dialog runs RestoreContactTask with the selection, and that
      // flow ends the activity on completion.
      showNewRestoreDialog(uploadContactList);
      Toast.makeText(mContext, "团E到本地", Toast.LENGTH_SHORT).show();

    } else if (mLauncherType == LauncherType.LAUNCHER_TYPE_LOCAL_PHONE_TO_TUAN_E) {
      Toast.makeText(mContext, "本地到团E", Toast.LENGTH_SHORT).show();

      // Builds the upload string in the same format as convertToString, one "~!!"-terminated
      // record per selected contact.
      StringBuffer sb = new StringBuffer();
      for (Contact contact : uploadContactList) {
        sb.append((StringUtils.isNull(contact.getLastName()) ? "" : contact.getLastName()) + "~"
                + (StringUtils.isNull(contact.getMobilePhone()) ? "" : contact.getMobilePhone()) + "~"
                + (StringUtils.isNull(contact.getWorkPhone()) ? "" : contact.getWorkPhone()) + "~"
                + (StringUtils.isNull(contact.getEmailAddress()) ? "" : contact.getEmailAddress()) + "~"
                + "!!");
        Logs.i("所有要到团E的联系人:" + sb.toString());
      }
      contactListString = sb.toString();
      // Non-cancelable progress dialog that stays up until doProcessData or doProcessError
      // dismisses it.
      dialog = new Dialog(mContext, R.style.theme_dialog_alert);
      dialog.setContentView(R.layout.progress_dialog_layout);
      dialog.setCancelable(false);
      dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
        @Override
        public void onCancel(DialogInterface dialog) {
        }
      });
      dialog.show();
      // First network step; the repeat-check result arriving in doProcessData decides whether and
      // what to batch add.
      mBaseTask.connection(CONNECTION_TYPE_CHECK_REPEAT_LINKMAN);
    }

  }


  /**
   * 显示恢复进度框
   */
  private void showNewRestoreDialog(ArrayList<Contact> restoreContactList) {
    LinearLayout restoreLayout = (LinearLayout) LayoutInflater.from(mContext)
            .inflate(R.layout.restoring_progress_dialog, null);

    // Dimming is applied before show, and the content view is set on the window after show.
    mRestoreProgressDialog = new Dialog(mContext, android.R.style.Theme_Light_Panel);
    shadow(mRestoreProgressDialog);
    mRestoreProgressDialog.show();
    mRestoreProgressDialog.getWindow().setContentView(restoreLayout);
    mRestoreProgressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

      @Override
      public void onDismiss(DialogInterface dialog) {
      }

    });

    TextView restoringLabelTextView = (TextView) mRestoreProgressDialog.findViewById(R.id.restoring_label);
    mRestoreProgressBar = (ProgressBar) mRestoreProgressDialog.findViewById(R.id.restoring_progress);
    mRestoreItemNameTextView = (TextView) mRestoreProgressDialog.findViewById(R.id.restoring_item_name);

    restoringLabelTextView.setText("联系人");
    // Started only after the bar and text views are assigned, because handler messages write to
    // them.
    new RestoreContactTask(restoreContactList).execute(RESTORE_CONTACT);
  }

  /**
   * 发送消息
   */
  private void sendMsg(String tipMsg, int tot, int cur, int what) {
    // All three values are always put; the handler reads only those its "what" case needs.
    Message msg = new Message();
    msg.what = what;
    msg.getData().putString("tipMsg", tipMsg);
    msg.getData().putInt("cur", cur);
    msg.getData().putInt("tot", tot);
    handler.sendMessage(msg);
  }

  private void shadow(Dialog dialog) {
    WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
    // Replaces all window flags with FLAG_DIM_BEHIND alone, dimming the screen behind to 30
    // percent.
    lp.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
    lp.dimAmount = .3f;
    dialog.getWindow().setAttributes(lp);
  }

  /**
   * 联系人适配器
   */
  public LinkmanListAdapter mListAdapter;

  @Override
  public void onItemClick(AdapterView<?> parent, View view,
          int position, long id) {
    // Selecting stores the contact under its list position, probing upward past taken keys; if key
    // 2 is held by a contact picked in an earlier search, tapping position 2 stores the new one
    // under key 3.
    Contact c = mListAdapter.getLinkmanDataItem(position);
    boolean isSelect = c.isSelected();
    if (!isSelect) {
      int key = position;
      while (mToPhoneContact.containsKey(key)) {
        key++;
      }
      mToPhoneContact.put(key, c);
      c.setSelected(true);
    } else {
      // Deselection removes by contact, so it matches whatever key was used for this contact.
      mToPhoneContact.values().remove(c);
      c.setSelected(false);
    }
    mListAdapter.notifyDataSetChanged();
  }

  @Override
  public void onScroll(AbsListView view, int firstVisibleItem,
          int visibleItemCount, int totalItemCount) {

  }

  @Override
  public void onScrollStateChanged(AbsListView view, int scrollState) {

  }

  @Override
  protected void onResume() {
    // Runs on every resume: database mode requeries each time but fills only an empty adapter,
    // while phone mode loads only when the list is empty.
    loadData();
    super.onResume();
    Logs.v("LinkmanToPhoneActivity->onResume()");
  }

  private void loadData() {
    if (mLauncherType == LauncherType.LAUNCHER_TYPE_TUAN_E_TO_LOCAL_PHONE) {
      queryDBAsync();
    } else if (mLauncherType == LauncherType.LAUNCHER_TYPE_LOCAL_PHONE_TO_TUAN_E) {
      if (mListAdapter.isEmpty()) {
        // 获取手机上的联系人
        new RestoreContactTask(null).execute(GET_CONTACT);
      }
    }
  }

  private void queryDBAsync() {
    new AsyncTask<Void, Void, ArrayList<Contact>>() {

      @Override
      protected ArrayList<Contact> doInBackground(Void... params) {
        // The full table is also kept in mContactDaoAllList.
        mContactDaoAllList = conDao.queryContactAll();
        return mContactDaoAllList;
      }

      @Override
      protected void onPostExecute(ArrayList<Contact> result) {
        mProgressBar.setVisibility(View.GONE);
        // An adapter already holding rows is left unchanged, so the result is not added twice.
        if (mListAdapter.isEmpty()) {
          mListAdapter.addLinkManList(result);
          mListAdapter.notifyDataSetChanged();
        }
        super.onPostExecute(result);
      }

    }.execute();
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count,
          int after) {

  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {
    // Only database mode filters on every keystroke, with a query on the calling thread; phone
    // mode waits for the search button.
    if (mLauncherType == LauncherType.LAUNCHER_TYPE_TUAN_E_TO_LOCAL_PHONE) {
      String key = etSearchContent.getText().toString().trim();
      mListAdapter.clearDataList();
      mListAdapter.notifyDataSetChanged();
      if (!StringUtils.isNull(key)) {
        ArrayList<Contact> contactDaoList = conDao.queryContactIdByContactKey(key);
        if (contactDaoList == null || contactDaoList.size() == 0) {
          AndroidUtils.Toast(this, "没搜索到联系人!");
        } else {
          mProgressBar.setVisibility(View.GONE);
          mListAdapter.addLinkManList(contactDaoList);
          mListAdapter.notifyDataSetChanged();
        }
      } else {
        queryDBAsync();
      }
    }

  }

  @Override
  public void afterTextChanged(Editable s) {

  }

  /**
   * 异步获取联系人和恢复联系人到手机
   * 
   */
  public class RestoreContactTask extends AsyncTask<Object, Object, Object> {

    /**
     * Numeric result codes returned from doInBackground and checked in onPostExecute.
     */
    private final int STATE_NORMAL = 1;
    private final int STATE_ERROR = -1;
    /**
     * The contacts to write for RESTORE_CONTACT; null when the task only reads the phone contacts.
     */
    private final ArrayList<Contact> contactList;
    /**
     * Records which job ran, since onPostExecute receives only the state.
     */
    private int curType = 0;

    public RestoreContactTask(ArrayList<Contact> contactList) {
      this.contactList = contactList;
    }

    @Override
    protected Object doInBackground(Object... params) {
      Integer state = null;
      // The request code arrives boxed as an Integer and is read back through its text form.
      int type = Integer.parseInt(params[0].toString());
      switch (type) {
      case GET_CONTACT:
        try {
          curType = GET_CONTACT;
          ContactUtils contactUtils = ContactUtils.shareContactUtils();
          // Stored in the activity field, which searcheContact and the empty-search reload later
          // read.
          mContactListFromPhone = contactUtils.getContactList(mContext, null);
          state = STATE_NORMAL;
        } catch (Exception e) {
          e.printStackTrace();
          state = STATE_ERROR;
        }
        break;
      case RESTORE_CONTACT:
        try {
          curType = RESTORE_CONTACT;
          ContactUtils contactUtils = ContactUtils.shareContactUtils();
          boolean isSuccess = contactUtils.restoreContact(mContext,
                  contactList,
                  new IRestoreListener() {

                    @Override
                    public void onRestore(String tipMsg, int total, int current) {
                      // With total 3, calls with current 0, 1, 2 send: setup (max 3), progress 1,
                      // progress 2, finish, progress 3. The finish message goes out before the
                      // last progress update. A total of 1 sends setup, progress 1 and finish; a
                      // total below 1 sends nothing.
                      if (total > 1) {
                        if (current == 0) {
                          sendMsg("", total, 1, 0);
                        } else if (current + 1 == total) {
                          sendMsg("", 0, 0, 2);
                        }
                        sendMsg(tipMsg, 0, current + 1, 1);
                      } else if (total == 1) {
                        sendMsg("", total, 1, 0);
                        sendMsg(tipMsg, 0, current + 1, 1);
                        sendMsg("", 0, 1, 2);
                      }
                    }

                    @Override
                    public void onDelete(String tipMsg) {

                    }
                  });
          // restoreContact's boolean decides the state; a thrown exception also yields
          // STATE_ERROR.
          state = (isSuccess ? STATE_NORMAL : STATE_ERROR);
        } catch (Exception e) {
          Log.i("debug", e.getMessage() + "");
          state = STATE_ERROR;
        }
        break;
      }
      return state;
    }

    @Override
    protected void onPostExecute(Object result) {
      // Every handled case assigns state in both its success and its exception path.
      int state = Integer.parseInt(result.toString());
      switch (curType) {
      case GET_CONTACT:
        if (state == STATE_NORMAL) {
          mProgressBar.setVisibility(View.GONE);

	        // The list is added only once it is non-null.
	        if (mContactListFromPhone!=null && !mContactListFromPhone.equals("")) {
		        mListAdapter.addLinkManList(mContactListFromPhone);
		        mListAdapter.notifyDataSetChanged();
	        }
        } else if (state == STATE_ERROR) {
          mProgressBar.setVisibility(View.GONE);
        }
        break;
      case RESTORE_CONTACT:
        if (state == STATE_NORMAL) {
          Toast.makeText(mContext, "还原数据成功", Toast.LENGTH_SHORT).show();
        } else if (state == STATE_ERROR) {
          Toast.makeText(mContext, "还原数据出现错误", Toast.LENGTH_SHORT).show();
          // On error the dialog is closed here; on success handler message 2 closes it and ends
          // the activity.
          if (mRestoreProgressDialog != null && mRestoreProgressDialog.isShowing()) {
            mRestoreProgressDialog.dismiss();
          }
        }
        break;
      }
      super.onPostExecute(result);
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // The overlay added in initViewContent is removed once, and the manager is nulled so the
    // removal cannot repeat.
    if (mWindowManager != null) {
      mWindowManager.removeView(mDialogText);
      mWindowManager = null;
    }
    Logs.i("(LinkmanToPhone)onDestroy");
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    boolean flag;
    // Back always finishes the activity here.
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      finish();
      flag = true;
    } else {
      flag = super.onKeyDown(keyCode, event);
    }
    return flag;
  }

  @Override
  public Object doDataConnection(int type, Object... param) throws Exception {
    Object mObject = null;
    switch (type) {
    case CONNECTION_TYPE_BATCH_ADD_LINKMAN:
      mObject = new ContactService().batchAddContact(contactListString);
      Logs.e("doDataConnection->contactListString:" + contactListString);
      break;
    case CONNECTION_TYPE_CHECK_REPEAT_LINKMAN:
      mObject = new ContactService().checkRepeatContact(contactListString);
      break;

    default:
      break;
    }
    return mObject;

  }

  @SuppressWarnings("unchecked")
  @Override
  public void doProcessData(int type, Object result) {
    // The progress dialog shown before the repeat check is dismissed first, whatever the result.
    PaecssApp app = (PaecssApp) getApplication();
    if (dialog != null && dialog.isShowing()) {
      dialog.dismiss();
    }
    switch (type) {
    case CONNECTION_TYPE_BATCH_ADD_LINKMAN:
      // Any non-null batch-add result counts as success: the app is told the contact list changed,
      // the count is shown and the activity closes.
      if (result != null) {
        Boolean b = (Boolean) result;
        Log.e("debug", "(LinkmanToPhone)doProcessData - 数据");
        AndroidUtils.ToastMsg(mContext, "提交成功!", Gravity.CENTER);
        app.setIsConcactListChanged(true);
        AndroidUtils.Toast(this, "新增" + uploadCount + "个联系人");
        uploadContactList.clear();
        finish();
      } else {
        Log.e("debug", "(LinkmanToPhone)doProcessData - 无数据");
      }
      break;
    case CONNECTION_TYPE_CHECK_REPEAT_LINKMAN:
      // The repeat check returns contacts already present remotely. With 5 selected and 2 repeats,
      // the string is rebuilt from CollectionUtil.getDiffents, the batch add starts and
      // uploadCount becomes 3.
      uploadCount = 0;
      if (result != null) {
        ArrayList<Contact> resultList = (ArrayList<Contact>) result;
        ArrayList<Contact> validatedContacts = new ArrayList<Contact>();
        if (resultList.size() >= 0) {
          if (resultList.size() > 0) {
            validatedContacts = (ArrayList<Contact>) CollectionUtil.getDiffents(resultList,
                    uploadContactList);
            if (validatedContacts != null && validatedContacts.size() > 0) {
              contactListString = convertToString(validatedContacts);
            } else {
              // Every selected contact is already present, so the upload stops here without a
              // batch add.
              AndroidUtils.Toast(this, "已存在该联系人，无需重复上传");
              uploadContactList.clear();
              contactListString = "";
              break;
            }

          }
          mBaseTask.connection(CONNECTION_TYPE_BATCH_ADD_LINKMAN);
          uploadCount = uploadContactList.size() - resultList.size();
        }

      } else {
        // A null check result sends the original string, and every selected contact is counted.
        mBaseTask.connection(CONNECTION_TYPE_BATCH_ADD_LINKMAN);
        uploadCount = uploadContactList.size();
      }
      break;

    }

  }

  @Override
  public void doProcessError(int type, Exception e) {
    PaecssApp app = (PaecssApp) getApplication();
    // Any failure marks the app's contact list as unchanged, closes the progress dialog and shows
    // the exception text, or a network-busy message when that text is empty.
    app.setIsConcactListChanged(false);
    if (dialog != null && dialog.isShowing()) {
      dialog.dismiss();
    }
    switch (type) {
    case CONNECTION_TYPE_CHECK_REPEAT_LINKMAN:
    case CONNECTION_TYPE_BATCH_ADD_LINKMAN:
      if (!StringUtils.isNull(e.getMessage())) {
        AndroidUtils.Toast(mContext, e.getMessage(), Gravity.CENTER);
      } else {
        AndroidUtils.Toast(mContext,
                getString(R.string.network_connection_busy_msg),
                Gravity.CENTER);
      }
      break;
    }

  }

}
