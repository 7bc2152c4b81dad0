/*
 * Shows the sales team of one opportunity, picked by the "opptyId" intent extra, and opens
 * AddTeamMemberActivity for users allowed to add members. Creation sends the add-member permission
 * query through BaseTask, and every onResume sends the opportunity detail query. Both requests
 * share type codes across doDataConnection, which calls OpptyService, and doProcessData, which
 * updates the screen. The detail result is stored on the PaecssApp application object, and its
 * sales teams feed a new TeamMemberListAdapter. mOpptyName is set only when a detail result
 * arrives, so the add screen receives it only after that.
 */
package com.pingan.paecss.ui.activity.oppty;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.pingan.paecss.R;
import com.pingan.paecss.common.PaecssApp;
import com.pingan.paecss.domain.http.response.QueryAddTeamMemberResponse;
import com.pingan.paecss.domain.http.service.OpptyService;
import com.pingan.paecss.domain.model.base.Position;
import com.pingan.paecss.domain.model.base.oppty.Opportunity;
import com.pingan.paecss.ui.activity.BaseActivity;
import com.pingan.paecss.ui.adapter.TeamMemberListAdapter;
import com.pingan.paecss.utils.AndroidUtils;
import com.pingan.paecss.utils.BaseTask;

import java.util.ArrayList;

/**
 * 商机团队成员
 * 
 */

public class OpptyTeamMemberActivity extends BaseActivity implements
		View.OnClickListener, BaseTask.OnDataConnectionListener {

	private Button btnFanhui, mBtnRight;;
	private TextView tvTitleBar, tvOpptyName;
	private ListView listView;

	private BaseTask mBaseTask;
	/**
	 * Holds the last fetched result and is what doDataConnection returns, so a type code with no
	 * case returns whatever the previous request left here.
	 */
	private Object mObject;
	/**
	 * Sales team positions of the loaded opportunity; null until the first detail result arrives,
	 * and it is the list handed to the adapter.
	 */
	private ArrayList<Position> opptyPositions;

	private Opportunity opportunity;
	private TeamMemberListAdapter teamMemberListAdapter;
	/**
	 * The team list is reloaded through onResume once the add screen closes.
	 */
	private final int REQUEST_CODE_ADD_TEAM_MEMBER = 0x00;
	private static final int CONNECTION_TYPE_GET_OPPTY_DETAIL = 1;
	private static final int CONNECTION_TYPE_GET_ADDTEAMMEMBER_PERMISSION = 2;
	private String mOpptyId;
	String mOpptyName;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.oppty_team_member);
		mBaseTask = new BaseTask();
		mBaseTask.setDataListener(this);
		initViewContent();
	}

	private void initViewContent() {
		tvTitleBar = (TextView) findViewById(R.id.title_bar_text);
		tvOpptyName = (TextView) findViewById(R.id.tv_oppty_name);
		listView = (ListView) findViewById(R.id.list_view);
		mBtnRight = (Button) findViewById(R.id.right_btn);
		btnFanhui = (Button) findViewById(R.id.left_btn);
		btnFanhui.setOnClickListener(this);
		LinearLayout ll_gloable = (LinearLayout) findViewById(R.id.ll_gloable);
		ll_gloable.setBackgroundDrawable(null);
		// This id is the argument of both service queries in doDataConnection.
		mOpptyId = getIntent().getStringExtra("opptyId");
		// Only the permission query is sent here; the detail query comes from onResume, which runs
		// after onCreate and again each time the screen returns.
		mBaseTask.connection(CONNECTION_TYPE_GET_ADDTEAMMEMBER_PERMISSION);

	}

	@Override
	public void onIntoScreen() {

	}

	@Override
	public void onIntoScreenEnd() {

	}

	@Override
	public void onLeaveScreen() {
		// Dismisses any popup the adapter opened, so it does not stay up once this screen is left.
		if (teamMemberListAdapter != null) {
			teamMemberListAdapter.dismissPopWindown();
		}
	}

	@Override
	public void onLeaveScreenEnd() {

	}

	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		switch (viewId) {
		case R.id.left_btn:
			finish();
			break;
		case R.id.right_btn:
			Intent intent = new Intent();
			intent.setClass(this,AddTeamMemberActivity.class);
			// Sends the same id that mOpptyId holds, plus the name, which stays null until a
			// detail result has arrived.
			intent.putExtra("opptyId", getIntent()
					.getStringExtra("opptyId"));
			intent.putExtra("opptyName", mOpptyName);
			startActivityForResult(intent, REQUEST_CODE_ADD_TEAM_MEMBER);

		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Empties the shown list before the detail is fetched again, so after returning from the
		// add screen the old members vanish until the reload arrives.
		if (opptyPositions != null && !opptyPositions.isEmpty()) {
			opptyPositions.clear();
			if (teamMemberListAdapter != null) {
				teamMemberListAdapter.setData(opptyPositions);
				teamMemberListAdapter.notifyDataSetChanged();
			}
		}
		if (mBaseTask != null) {
			mBaseTask.connection(CONNECTION_TYPE_GET_OPPTY_DETAIL);
		}
	}

	@Override
	public Object doDataConnection(int type, Object... values) throws Exception {
		switch (type) {
		case CONNECTION_TYPE_GET_OPPTY_DETAIL:
			mObject = new OpptyService().queryOpptyDetail(mOpptyId);
			break;
		case CONNECTION_TYPE_GET_ADDTEAMMEMBER_PERMISSION:
			mObject = new OpptyService().queryAddTeamMemberPermission(mOpptyId);
			break;
		default:
			break;
		}
		return mObject;
	}

	@Override
	public void doProcessData(int type, Object value) {
		PaecssApp app = (PaecssApp) getApplication();
		switch (type) {
		case CONNECTION_TYPE_GET_OPPTY_DETAIL:
			if (value == null) {
				AndroidUtils.Toast(OpptyTeamMemberActivity.this, getResources()
						.getString(R.string.no_data_with_sorry));
				return;
			}
			opportunity = (Opportunity) value;
			// The opportunity is stored on the application object first, and the fields below are
			// read back through it.
			app.setOpportunity(opportunity);
			opptyPositions = app.getOpportunity().getSalesTeams();
			System.out.println("addOpptyPositions" + opptyPositions.size());
			tvTitleBar.setText(app.getOpportunity().getOpptyId());
			mOpptyName = app.getOpportunity().getOpptyName();
			Log.i("test", "商机名称 ====" + mOpptyName);
			tvOpptyName.setText(app.getOpportunity().getOpptyName());
			LinearLayout ll_gloable = (LinearLayout) findViewById(R.id.ll_gloable);
			ll_gloable.setBackgroundDrawable(null);
			// A new adapter is built for every detail result, so each onResume replaces the
			// previous adapter instead of updating it.
			teamMemberListAdapter = new TeamMemberListAdapter(this,
					opptyPositions);
			listView.setAdapter(teamMemberListAdapter);
			tvTitleBar.setText(app.getOpportunity().getOpptyId());
			tvOpptyName.setText(app.getOpportunity().getOpptyName());
			break;
		case CONNECTION_TYPE_GET_ADDTEAMMEMBER_PERMISSION:
			if (value instanceof QueryAddTeamMemberResponse) {
				QueryAddTeamMemberResponse resp = (QueryAddTeamMemberResponse) value;
				// The add button is shown and wired to onClick only when getHasAddRight returns
				// exactly "Y"; any other value hides it, and a result of another type leaves it
				// unchanged.
				if (resp != null && resp.getHasAddRight().equals("Y")) {
					mBtnRight.setVisibility(View.VISIBLE);
					mBtnRight.setOnClickListener(this);
				} else {
					mBtnRight.setVisibility(View.GONE);
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void doProcessError(int type, Exception exception) {
		// Both the permission and the detail query end in the same generic message on failure.
		AndroidUtils.Toast(OpptyTeamMemberActivity.this, getResources()
				.getString(R.string.no_data_with_sorry));
	}

}
