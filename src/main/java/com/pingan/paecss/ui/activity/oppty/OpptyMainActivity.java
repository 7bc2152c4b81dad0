/*
 * Tab host for one opportunity that maps each tab id to a child screen in checkActivity, opens on
 * the info tab, and shows or hides a note-count badge. Only the info and team tabs receive opptyId
 * in the intent; the activity tab reads the opportunity from the application object instead.
 */
package com.pingan.paecss.ui.activity.oppty;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.pingan.paecss.R;
import com.pingan.paecss.ui.activity.BaseMainActivity;

/**
 * oppty主界面
 *
 */
public class OpptyMainActivity extends BaseMainActivity implements View.OnClickListener {

    // 显示笔记条数
    private TextView mNoteNumView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The inherited mMainFlipper and mMainGroup fields and the badge view are assigned before
        // super.onCreate is called.
        setContentView(R.layout.main_oppty);
        // tabHost
        mMainFlipper = (ViewFlipper) findViewById(R.id.oppty_main_view_bodyview);
        mMainGroup = (RadioGroup) findViewById(R.id.oppty_main_group);
        mNoteNumView = (TextView) findViewById(R.id.main_note_num);
        super.onCreate(savedInstanceState);
        setPosition();
    }

    private void setPosition() {
        // 要切换到的界面,此处，商机详细
        check(R.id.tab_oppty_info);
    }

    @Override
    protected String checkActivity(Intent intent, int viewID) {
        String activityID = null;
        switch (viewID) {
        case R.id.tab_oppty_info:// 商机基本信息
            intent.setClass(this, OpptyDetailActivity.class);
            intent.putExtra("opptyId", getIntent()
                    .getStringExtra("opptyId"));
            activityID = OpptyDetailActivity.class.getName();
            break;
        case R.id.tab_oppty_team_member: // 商机团队
            intent.setClass(this, OpptyTeamMemberActivity.class);
            intent.putExtra("opptyId", getIntent()
                    .getStringExtra("opptyId"));
            intent.putExtra("opptyName", getIntent()
                    .getStringExtra("opptyName"));
            activityID = OpptyTeamMemberActivity.class.getName();
            break;
        case R.id.tab_oppty_plan: // 商机活动
            intent.setClass(this, OpptyActiveActivity.class);
            activityID = OpptyActiveActivity.class.getName();
            break;
        case R.id.tab_oppty_note:// 商机笔记
            intent.setClass(this, NoteActivity.class);
            activityID = NoteActivity.class.getName();
            break;
        default:
            break;
        }
        return activityID;
    }

    @Override
    public void showNoteNum(int num) {
        // -1 hides the badge, and any other value is shown as text; for example 0 shows "0".
        if (num != -1) {
            mNoteNumView.setText("" + num);
            if (mNoteNumView.getVisibility() != View.VISIBLE) {
                mNoteNumView.setVisibility(View.VISIBLE);
            }
        } else {
            mNoteNumView.setVisibility(View.GONE);
        }
    }

    @Override
    public void hideNoteNum() {
        mNoteNumView.setVisibility(View.GONE);
    }
}
