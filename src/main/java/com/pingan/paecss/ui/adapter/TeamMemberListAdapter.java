/*
 * Backs a list of team members (Position records), building one row per member with name, role
 * text, a role icon chosen from the member's flag and a tappable phone number. Tapping the name or
 * the role icon starts a one-shot Timer. After 100 ms its ShowPopupTask sends message 1 to
 * mHandler, which calls showPopupWindow, so the popup is built on the handler's thread rather than
 * the timer thread. At most one showing popup is kept in mPopupWindow, and each new one dismisses
 * the previous one. The row count comes from mCount, which the constructor and both data setters
 * refresh from the list size.
 */
package com.pingan.paecss.ui.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pingan.paecss.R;
import com.pingan.paecss.domain.model.base.Position;
import com.pingan.paecss.utils.AndroidUtils;
import com.pingan.paecss.utils.StringUtils;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class TeamMemberListAdapter extends BaseAdapter {
	private final Context context;

	private ArrayList<Position> listContent;
	private PopupWindow mPopupWindow;
	/**
	 * Row count reported by getCount; it is not read from the list, so code that changes
	 * listContent other than through the constructor, setData or setDataTag must call setCount to
	 * keep the count in step.
	 */
	private int mCount;

	/**
	 * Built with the no-argument Handler constructor, so messages run on the looper of the thread
	 * that creates the adapter; only what == 1 is handled, and its obj must be a PopProperties.
	 */
	private final Handler mHandler = new Handler() {

		@Override
		public void handleMessage(final Message msg) {
			switch (msg.what) {
			case 1:
				PopProperties popPro = (PopProperties) msg.obj;
				showPopupWindow(popPro);
				break;
			}
		}
	};

	/**
	 * The list is stored by reference, not copied, and must be non-null because its size is read
	 * at once.
	 */
	public TeamMemberListAdapter(final Context context, final ArrayList<Position> listContent) {
		this.context = context;
		this.listContent = listContent;
		setCount(listContent.size());
	}

	/**
	 * Replaces the list reference and refreshes mCount before notifying, so the ListView sees the
	 * new size.
	 */
	public void setData(final ArrayList<Position> addData) {
		listContent = addData;
		setCount(listContent.size());
		notifyDataSetChanged();
	}

	public void setDataTag(final ArrayList<Position> addData, final boolean tag) {
		if (listContent == null && listContent.size() == 0) {
			listContent = addData;
		} else {

			// Appends in place, so the list object the adapter already holds, which may be the
			// caller's own list, grows too.
			listContent.addAll(addData);
		}
		setCount(listContent.size());
		notifyDataSetChanged();
	}

	public ArrayList<Position> getData() {
		return listContent;
	}

	@Override
	public int getCount() {
		return mCount;
	}

	public void setCount(final int count) {
		this.mCount = count;
	}

	@Override
	public Object getItem(final int position) {

		return null;
	}

	@Override
	public long getItemId(final int position) {
		return 0;
	}

	/**
	 * Inflates a fresh row on every call without reusing convertView, so nothing from an earlier
	 * row carries over; the holder is set as the tag but not read back here. A member whose flag
	 * is empty or not one of pp, ip and pi gets no icon setup and no icon click listener from this
	 * method.
	 */
	@Override
	public View getView(final int position, final View convertView, final ViewGroup parent) {
		final ViewHolder holder = new ViewHolder();
		final View view = LayoutInflater.from(context).inflate(R.layout.team_member_liste_item, null);
		holder.tvName = (TextView) view.findViewById(R.id.tv_user_name);
		holder.imgRole = (ImageView) view.findViewById(R.id.img1);
		holder.tvRole = (TextView) view.findViewById(R.id.tv_user_role);
		holder.tvPhoneNum = (TextView) view.findViewById(R.id.tv_mobile_phone_num);
		view.setTag(holder);
		holder.tvName.setText(listContent.get(position).getPrimaryEmpLastName());
		// Same view as holder.tvName, looked up again by id; it is the anchor the name popup is
		// placed against.
		final View tvNameView = view.findViewById(R.id.tv_user_name);
		final String orgName = listContent.get(position).getOrgName();
		holder.tvName.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(final View arg0) {
				final Timer timer = new Timer();
				// When StringUtils.isNull reports the department name missing, a fixed placeholder
				// caption is shown instead.
				final PopProperties pop = new PopProperties(tvNameView, StringUtils.isNull(orgName) ? "暂无部门信息" : orgName);
				// Fires once after 100 ms; the task cancels its own timer after posting, which
				// ends that Timer's thread.
				timer.schedule(new ShowPopupTask(pop, timer), 100);
			}
		});
		final Drawable drwCommon = context.getResources().getDrawable(R.drawable.team_member_common_icon);
		final Drawable drwMain = context.getResources().getDrawable(R.drawable.team_member_main_icon);
		final Drawable drwAll = context.getResources().getDrawable(R.drawable.team_member_all_icon);
		final View parentView = view.findViewById(R.id.img1);
		if (!StringUtils.isNull(listContent.get(position).getUserflg())) {
			// The flag is compared lower-cased, so PP and pp match alike; each of the three flags
			// picks its own icon and popup caption, anchored on the icon view.
			if ("pp".equals(listContent.get(position).getUserflg().toLowerCase())) {
				holder.imgRole.setImageDrawable(drwMain);
				holder.imgRole.setVisibility(View.VISIBLE);
				holder.imgRole.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(final View arg0) {
						final Timer timer = new Timer();
						final PopProperties pop = new PopProperties(parentView, "主开拓人");
						timer.schedule(new ShowPopupTask(pop, timer), 100);
					}
				});
			} else if ("ip".equals(listContent.get(position).getUserflg().toLowerCase())) {
				holder.imgRole.setVisibility(View.VISIBLE);
				holder.imgRole.setImageDrawable(drwAll);
				holder.imgRole.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(final View arg0) {
						final Timer timer = new Timer();
						final PopProperties pop = new PopProperties(parentView, "主开拓人/主介绍人");
						timer.schedule(new ShowPopupTask(pop, timer), 100);
					}
				});
			} else if ("pi".equals(listContent.get(position).getUserflg().toLowerCase())) {
				holder.imgRole.setVisibility(View.VISIBLE);
				holder.imgRole.setImageDrawable(drwCommon);
				holder.imgRole.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(final View arg0) {
						final Timer timer = new Timer();

						final PopProperties pop = new PopProperties(parentView, "主介绍人");
						timer.schedule(new ShowPopupTask(pop, timer), 100);
					}
				});
			}
		}
		holder.tvName.postInvalidate();
		holder.tvName.refreshDrawableState();
		holder.tvRole.setText(listContent.get(position).getPrimaryEmpResp());
		final String phoneNum = listContent.get(position).getPrimaryEmpCellPhone();
		// Without a phone number the field is made INVISIBLE rather than GONE, so the row keeps
		// its layout space.
		if (!StringUtils.isNull(phoneNum)) {
			holder.tvPhoneNum.setText(phoneNum);
			holder.tvPhoneNum.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(final View arg0) {
					// The dialog offers call, SMS or cancel for the number captured in phoneNum.
					final AlertDialog dialog = new AlertDialog.Builder(context).setMessage("请选择联系方式              ").setPositiveButton("电话", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(final DialogInterface dialog, final int whichButton) {
							// ACTION_CALL dials directly; any exception from startActivity, such
							// as no handling activity or a missing call permission, becomes a
							// toast instead of a crash.
							final Intent inent = new Intent("android.intent.action.CALL", Uri.parse("tel:" + phoneNum));
							try {
								context.startActivity(inent);
							} catch (final Exception e) {
								AndroidUtils.Toast(context, "电话功能不可用");
							}
						}
					}).setNeutralButton("短信", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(final DialogInterface dialog, final int whichButton) {
							// The smsto: URI opens a message composer addressed to the number;
							// failures are reported the same way as for calls.
							final Intent intent = new Intent("android.intent.action.SENDTO", Uri.parse("smsto:" + phoneNum));
							try {
								context.startActivity(intent);
							} catch (final Exception e) {
								AndroidUtils.Toast(context, "短信功能不可用");
							}
						}
					}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(final DialogInterface dialog, final int whichButton) {
							dialog.dismiss();
						}
					}).create();
					dialog.show();
				}
			});
		} else {
			holder.tvPhoneNum.setVisibility(View.INVISIBLE);
		}
		return view;
	}

	/**
	 * Builds and shows the caption popup for popPro's anchor view: the text is wrapped at 12
	 * characters per line, any popup still showing is dismissed first, then the new one replaces
	 * mPopupWindow.
	 */
	public void showPopupWindow(final PopProperties popPro) {
		final View pop = LayoutInflater.from(context).inflate(R.layout.description_pop_view, null);
		final String msg = popPro.msg;
		final TextView tvPopDes = (TextView) pop.findViewById(R.id.pop_description);
		tvPopDes.setText(processStringForPop(msg));
		dismissPopWindown();
		mPopupWindow = new PopupWindow(pop, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// getHeight returns the height passed to the constructor, WRAP_CONTENT (-2), so wh is 2
		// here, not a measured height.
		final int wh = Math.abs(mPopupWindow.getHeight());
		final int y = popPro.v.getHeight() + wh;
		// The upward offset grows with text length: anchor height plus 2, plus (length / 6 + 2) *
		// 2, plus 22 dp converted by AndroidUtils.dip2px. For a 40 px anchor and a 4-character
		// caption that is 42 + (0 + 2) * 2 = 46 px plus the converted 22 dp.
		final int offy = y + ((msg.length() / 6 + 2) * wh + AndroidUtils.dip2px(context, 22.0F));
		// An x offset of the anchor's width places the popup past the anchor's right edge, and the
		// negative offy lifts it above the anchor's bottom.
		mPopupWindow.showAsDropDown(popPro.v, popPro.v.getWidth(), -offy);
		mPopupWindow.update();

		// Tapping the popup content dismisses whichever popup mPopupWindow holds at that moment.
		pop.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View arg0) {
				mPopupWindow.dismiss();
			}
		});

	}

	/**
	 * Inserts a newline after every 12 characters. A 30-character text becomes lines of 12, 12 and
	 * 6; a text of exactly 12 or 24 characters gets no trailing newline because the loop only runs
	 * while more than 12 remain; empty text returns empty.
	 */
	private String processStringForPop(final String msg) {
		final int span = 12;
		String left = msg;

		final StringBuilder sbMsg = new StringBuilder();
		int i = 0;
		while (left.length() > span) {
			final String s1 = left.substring(0, span);
			i += span;
			// Cutting from the original msg at the running offset i gives the same result as
			// dropping the first 12 characters of left.
			left = msg.substring(i);
			sbMsg.append(s1).append("\n");
		}
		sbMsg.append(left);
		return sbMsg.toString();
	}

	/**
	 * Only a showing popup is dismissed and cleared; one that is no longer showing stays
	 * referenced until the next popup replaces it.
	 */
	public void dismissPopWindown() {
		if ((mPopupWindow != null) && mPopupWindow.isShowing()) {
			mPopupWindow.dismiss();
			mPopupWindow = null;
		}

	}

	class ViewHolder {
		public ImageView imgRole;
		public TextView tvName;
		public TextView tvRole;
		public TextView tvPhoneNum;
	}

	/**
	 * Runs on the Timer's background thread, so it only posts a message; the popup itself is
	 * created when mHandler handles it.
	 */
	class ShowPopupTask extends TimerTask {
		private final PopProperties properties;
		private final Timer timer;

		/**
		 * With no timer given, run has nothing to cancel, and ending the Timer is up to whoever
		 * scheduled the task.
		 */
		public ShowPopupTask(final PopProperties p) {
			this(p, null);
		}

		public ShowPopupTask(final PopProperties p, final Timer t) {
			properties = p;
			timer = t;
		}

		@Override
		public void run() {
			final Message message = new Message();
			message.what = 1;
			message.obj = properties;
			mHandler.sendMessage(message);
			if (timer != null) {
				timer.cancel();
			}
		}
	}

	/**
	 * Pairs the anchor view with the popup text carried by the what == 1 message.
	 */
	class PopProperties {
		private final View v;
		private final String msg;

		public PopProperties(final View v, final String msg) {
			this.v = v;
			this.msg = msg;
		}
	}
}
