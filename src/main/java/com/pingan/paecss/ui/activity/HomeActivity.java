/*
 * Builds the home screen as a grid of menu shortcuts whose entries depend on values stored for the
 * signed-in user (role list, selected company, renewal-follow flag) and on the checks in Commons.
 * Each grid cell is a GridViewItem held in mItemList, which IconAdapter renders by position, and
 * the click listener launches the activity class of the same position. The logout cell and the
 * back key both go through showExitDialog; confirming it clears session cookies and sends a
 * "finish" broadcast. For logout it also sends a logoff request through mBaseTask, whose error
 * callback comes back to this activity, then opens the login screen.
 */
package com.pingan.paecss.ui.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.pingan.paecss.PhonegapWebViewActivity;
import com.pingan.paecss.R;
import com.pingan.paecss.common.Commons;
import com.pingan.paecss.domain.http.service.LoginService;
import com.pingan.paecss.ui.activity.car.HelpCenterActivity;
import com.pingan.paecss.ui.activity.car.XubaoFollowActivity;
import com.pingan.paecss.ui.activity.help.SettingActivity;
import com.pingan.paecss.ui.activity.kwinfo.KnowledgeRiskActivity;
import com.pingan.paecss.ui.activity.risksurvey.RiskSurveyInquiryNewActivity;
import com.pingan.paecss.ui.activity.servic.ReportListActivity;
import com.pingan.paecss.ui.activity.servic.ServicHomeActivity;
import com.pingan.paecss.utils.AndroidUtils;
import com.pingan.paecss.utils.BaseTask;
import com.pingan.paecss.utils.StringUtils;
import com.pingan.paecss.utils.SysApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the BaseTask listener so the logoff request started in logout runs doDataConnection and
 * reports failures to doProcessError here.
 */
public class HomeActivity extends GloabalActivity implements
		BaseTask.OnDataConnectionListener {
	/**
	 * Request type passed to mBaseTask.connection for logoff; doDataConnection ignores the type,
	 * so this value only labels the call.
	 */
	private static final int CONNECTION_TYPE_LOGOFF = 1;

	/**
	 * Grid contents in display order; the adapter and the click listener both index into it by
	 * position, so it must be filled before the adapter is attached.
	 */
	private List<GridViewItem> mItemList;
	private BaseTask mBaseTask;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home_grid_activity);
		SysApplication.getInstance().addActivity(this);
		initHomeData();
		initGridView();
		// Created after the grid is built; it is only needed once the user confirms logout, which
		// cannot happen before onCreate returns.
		mBaseTask = new BaseTask();
		mBaseTask.setDataListener(this);
	}

	private void initGridView() {
		GridView gvIcon = (GridView) findViewById(R.id.gridView);
		IconAdapter adapter = new IconAdapter(this);
		// 设置点击监听
		gvIcon.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The intent is built for every cell, including the logout cell, but it is only
				// started for cells whose target is not LoginActivity.
				Intent intent = new Intent();
				intent.setClass(HomeActivity.this,
						mItemList.get(position).actType);
				// -1 marks a cell without a tab index, so the "p" extra is sent only by cells that
				// set mainIndex, for example the contact cell with R.id.tab_contact.
				if (mItemList.get(position).mainIndex != -1) {
					intent.putExtra("p", mItemList.get(position).mainIndex);
				}

				// The logout cell opens a confirmation with quit=true instead of navigating, so
				// LoginActivity is started only after the server logoff in logout.
				if (LoginActivity.class.equals(mItemList.get(position).actType)) {
					showExitDialog("确定注销", "确定注销吗?", true);
				} else {
					startActivity(intent);
				}
			}
		});
		gvIcon.setAdapter(adapter);
	}

	/**
	 * Flags are derived from the stored role list and company. Example: roles containing PA_R061
	 * with a matching company give only the micro-store cell, while PA_R001 with the same company
	 * gives both the micro-store and property-casualty cells.
	 */
	private void initHomeData() {
		mItemList = new ArrayList<GridViewItem>();

		// 获取当前登录人员的角色信息及公司信息
		String mRoleList = AndroidUtils.getStringByKey(this, "ROLE_LIST");
		String mCompany = AndroidUtils.getStringByKey(this,
				"LAST_SELECTED_COMPNANY");
		String XubaoFollowPermission = AndroidUtils.getStringByKey(this,
				"XUBAO_FOLLOW_PERMISSION");
		boolean CaiYiXianPermission = false; // 财意险权限
		boolean isManager = false; // 是否是经理
		boolean smallDoorShopPermission = false; // 微门店权限
		// With no stored role list, all three role flags stay false and only cells that need no
		// role are added.
		if (StringUtils.isNull(mRoleList)) {
			isManager = false;
		} else {
			// 经理：PA_R060
			if (mRoleList.contains("PA_R060")) {
				isManager = true;
				if (mCompany.contains("2产险总公司")) {
					smallDoorShopPermission = true;
					CaiYiXianPermission = true;
				}
			}
			if (mRoleList.contains("PA_R001")
					&& mCompany.contains("2产险总公司")) {
				smallDoorShopPermission = true;
				CaiYiXianPermission = true;
			}
			// Roles PA_R061 and PA_R062 unlock only the micro-store cell, never the
			// property-casualty one.
			if ((mRoleList.contains("PA_R061") || mRoleList
					.contains("PA_R062"))
					&& mCompany.contains("2产险总公司")) {
				smallDoorShopPermission = true;
			}
		}
		boolean hasPermission = Commons.hasCarPermission(this);
		final boolean haseServiceMenu = Commons.hasServiceMenu(this);

		// Picks one of two fixed layouts; the other layout shows opportunity, customer and
		// activity tabs of MainActivity and the risk-survey entry instead of the self-help centre.
		if (hasPermission) {
			if (isManager) {
				GridViewItem item1 = new GridViewItem();
				item1.icon = R.drawable.car_b;
				item1.name = "车险投保";
				item1.mainIndex = R.id.tab_opppty;
				item1.actType = PhonegapWebViewActivity.class;
				mItemList.add(item1);
			}
			// 服务查询模块
			GridViewItem item4 = new GridViewItem();
			item4.icon = R.drawable.home_icon_service;
			item4.name = "服务查询";
			item4.actType = ServicHomeActivity.class;
			mItemList.add(item4);

			// 续保跟踪
			if ("Y".equals(XubaoFollowPermission)) {
				GridViewItem item12 = new GridViewItem();
				item12.icon = R.drawable.home_icon_xubaogenzong;
				item12.name = "续保跟踪";
				item12.actType = XubaoFollowActivity.class;
				mItemList.add(item12);
			}

			GridViewItem item2 = new GridViewItem();
			item2.icon = R.drawable.per_son;
			item2.name = "自助中心";
			item2.mainIndex = R.id.tab_customer;
			item2.actType = HelpCenterActivity.class;
			mItemList.add(item2);
			GridViewItem item3 = new GridViewItem();
			item3.icon = R.drawable.home_icon_linkman;
			item3.name = "联系人";
			item3.mainIndex = R.id.tab_contact;
			item3.actType = MainActivity.class;
			mItemList.add(item3);

			GridViewItem item8 = new GridViewItem();
			item8.icon = R.drawable.home_icon_kwinfo;
			item8.name = "知识资讯";
			item8.actType = KnowledgeRiskActivity.class;
			mItemList.add(item8);
			GridViewItem item7 = new GridViewItem();
			item7.icon = R.drawable.setting;
			item7.name = "设置";
			item7.actType = SettingActivity.class;
			mItemList.add(item7);
			if (CaiYiXianPermission) {
				GridViewItem item13 = new GridViewItem();
				item13.icon = R.drawable.home_icon_caiyixian;
				item13.name = "财意投保";
				item13.actType = CaiYiXianActivity.class;
				mItemList.add(item13);
			}
			if (smallDoorShopPermission) {
				GridViewItem item15 = new GridViewItem();
				item15.icon = R.drawable.home_icon_weimengdian;
				item15.name = "微门店";
				item15.actType = SmallDoorShopActivity.class;
				mItemList.add(item15);
			}

			GridViewItem item6 = new GridViewItem();
			item6.icon = R.drawable.home_icon_quit;
			item6.name = "注销";
			item6.actType = LoginActivity.class;
			mItemList.add(item6);
		} else {
			// 商机
			GridViewItem item1 = new GridViewItem();
			item1.icon = R.drawable.home_icon_oppty;
			item1.name = "商机";
			item1.actType = MainActivity.class;
			item1.mainIndex = R.id.tab_opppty;
			mItemList.add(item1);
			// 客户
			GridViewItem item2 = new GridViewItem();
			item2.icon = R.drawable.home_icon_customer;
			item2.name = "客户";
			item2.mainIndex = R.id.tab_customer;
			item2.actType = MainActivity.class;
			mItemList.add(item2);
			// 活动
			GridViewItem item11 = new GridViewItem();
			item11.icon = R.drawable.home_icon_activity;
			item11.name = "活动";
			item11.mainIndex = R.id.tab_activity;
			item11.actType = MainActivity.class;
			mItemList.add(item11);
			// 续保跟踪
			if ("Y".equals(XubaoFollowPermission)) {
				GridViewItem item12 = new GridViewItem();
				item12.icon = R.drawable.home_icon_xubaogenzong;
				item12.name = "续保跟踪";
				item12.actType = XubaoFollowActivity.class;
				mItemList.add(item12);
			}
			// 联系人
			GridViewItem item3 = new GridViewItem();
			item3.icon = R.drawable.home_icon_linkman;
			item3.name = "联系人";
			item3.mainIndex = R.id.tab_contact;
			item3.actType = MainActivity.class;
			mItemList.add(item3);
			// 服务
			if (haseServiceMenu) {
				GridViewItem item4 = new GridViewItem();
				item4.icon = R.drawable.home_icon_service;
				item4.name = "服务";
				item4.actType = ServicHomeActivity.class;
				mItemList.add(item4);
			}
			// 风控查勘
			GridViewItem item5 = new GridViewItem();
			item5.icon = R.drawable.home_icon_risksurvey;
			item5.name = "风控查勘";
			item5.actType = RiskSurveyInquiryNewActivity.class;
			mItemList.add(item5);

			// 知识资讯
			GridViewItem item8 = new GridViewItem();
			item8.icon = R.drawable.home_icon_kwinfo;
			item8.name = "知识资讯";
			item8.actType = KnowledgeRiskActivity.class;
			mItemList.add(item8);

			GridViewItem item7 = new GridViewItem();
			item7.icon = R.drawable.setting;
			item7.name = "设置";
			item7.actType = SettingActivity.class;
			mItemList.add(item7);
			// 财意险
			if (CaiYiXianPermission) {
				GridViewItem item13 = new GridViewItem();
				item13.icon = R.drawable.home_icon_caiyixian;
				item13.name = "财意投保";
				item13.actType = CaiYiXianActivity.class;
				mItemList.add(item13);
			}
			if (smallDoorShopPermission) {
				GridViewItem item15 = new GridViewItem();
				item15.icon = R.drawable.home_icon_weimengdian;
				item15.name = "微门店";
				item15.actType = SmallDoorShopActivity.class;
				mItemList.add(item15);
			}

			// Added last in both layouts, so logout is always the final grid cell.
			GridViewItem item6 = new GridViewItem();
			item6.icon = R.drawable.home_icon_quit;
			item6.name = "注销";
			item6.actType = LoginActivity.class;
			mItemList.add(item6);
		}

		Commons.hasPermissionServiceMenu(this,
				ReportListActivity.class.getName());
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A repeat count of 0 reacts only to the first back event, so holding the key does not
		// stack dialogs; returning true keeps the default back handling from closing the screen.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			showExitDialog(getString(R.string.home_exit_title),
					getString(R.string.home_exit_msg), false);
			return true;
		}
		return false;
	}

	/**
	 * CookieSyncManager.createInstance must run before getInstance, which needs an existing
	 * instance; only session cookies are removed, and persistent ones stay.
	 */
	public void clearCookies() {
		CookieSyncManager.createInstance(this);
		CookieSyncManager.getInstance().startSync();
		CookieManager.getInstance().removeSessionCookie();

	}

	/**
	 * quit=true is the logout path; quit=false, from the back key, still clears cookies and
	 * broadcasts "finish" but does not open the login screen or finish this activity here.
	 */
	private void showExitDialog(String titleString, String msgString,
			final boolean quit) {
		new AlertDialog.Builder(this).setTitle(titleString).setMessage(msgString)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						// Resets a static counter in GestureLoginActivity on confirmation, for
						// both logout and back-key exit.
						GestureLoginActivity.firstCount = 0;
						// Exceptions from clearing cookies or logging out are only printed, so the
						// dialog closes without feedback to the user.
						try {
							clearCookies();
							logout(quit);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}).create().show();
	}

	/**
	 * The broadcast goes out first in both cases; for quit, the logoff request is started before
	 * LoginActivity is launched with isLogout=true and this activity is finished.
	 */
	private void logout(boolean quit) throws Exception {
		// 发送广播
		getApplicationContext().sendBroadcast(new Intent("finish"));
		if (quit) {
			// 连接服务器，注销当前登录
			mBaseTask.connection(CONNECTION_TYPE_LOGOFF);

			Intent intent = new Intent();
			intent.setClass(HomeActivity.this, LoginActivity.class);
			intent.putExtra("isLogout", true);
			startActivity(intent);
			HomeActivity.this.finish();
		}
	}

	class IconAdapter extends BaseAdapter {
		private final LayoutInflater mInflater;
		private final Context context;

		public IconAdapter(Context context) {
			this.context = context;
			mInflater = LayoutInflater.from(context);
		}

		/**
		 * Returns 0 when the list was never built, so the grid shows no cells instead of failing.
		 */
		public int getCount() {
			return mItemList != null ? mItemList.size() : 0;
		}

		public Object getItem(int position) {
			return mItemList.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		/**
		 * Recycled views carry their ViewHolder in the tag, so findViewById runs only when a view
		 * is first inflated; icon and name are rebound on every call.
		 */
		public View getView(int position, View view, ViewGroup parent) {
			ViewHolder viewHolder = new ViewHolder();
			if (view == null) {
				view = mInflater.inflate(R.layout.home_grid_item, null);
				viewHolder.image = (ImageView) view.findViewById(R.id.image);
				viewHolder.name = (TextView) view.findViewById(R.id.tv_icon_name);
				view.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) view.getTag();
			}
			viewHolder.image.setImageResource(mItemList.get(position).icon);
			viewHolder.name.setText(mItemList.get(position).name);
			return view;
		}

	}

	class ViewHolder {
		ImageView image;
		TextView name;
	}

	class GridViewItem {
		int icon;
		String name;
		/**
		 * Defaults to -1, the value the click listener treats as no tab extra.
		 */
		int mainIndex = -1;
		Class actType;
	}

	@Override
	public Object doDataConnection(int type, Object... values) throws Exception {
		return new LoginService().logoff();
	}

	@Override
	public void doProcessData(int type, Object value) {

	}

	@Override
	public void doProcessError(int type, Exception exception) {
		// Falls back to a generic error toast when StringUtils.isNull reports that the exception
		// has no message.
		if (StringUtils.isNull(exception.getMessage())) {
			AndroidUtils.Toast(this, "请求错误");
		} else {
			AndroidUtils.Toast(this, exception.getMessage());
		}
	}

}
