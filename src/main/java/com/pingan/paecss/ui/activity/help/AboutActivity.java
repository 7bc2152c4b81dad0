/*
 * Shows the installed version and lets the user check the server for a newer build, open the
 * feedback form in its about mode, or open the guide pages. Tapping the check text creates a fresh
 * BaseTask with this activity as listener and starts connection type 6. doDataConnection then
 * sends the version name to SystemService.checkApp, and doProcessData or doProcessError handle the
 * outcome. The AutoUpdate made on the same tap is the one the upgrade dialog later uses.
 */
package com.pingan.paecss.ui.activity.help;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.pingan.paecss.R;
import com.pingan.paecss.domain.http.service.SystemService;
import com.pingan.paecss.domain.model.base.App;
import com.pingan.paecss.ui.activity.GloabalActivity;
import com.pingan.paecss.ui.widget.AutoUpdate;
import com.pingan.paecss.utils.AndroidUtils;
import com.pingan.paecss.utils.BaseTask;
import com.pingan.paecss.utils.Logs;
import com.pingan.paecss.utils.StringUtils;

public class AboutActivity extends GloabalActivity implements BaseTask.OnDataConnectionListener{

	private TextView tvVersion,tvCheckVersion;
	private BaseTask mBaseTask;
	/**
	 * Request code passed to BaseTask.connection and matched in each listener callback; all three
	 * switches must use this same value or the result is silently dropped by their default
	 * branches.
	 */
	private final int CONNECTION_TYPE_CHECK_APP = 6;
	private AutoUpdate update;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about);
		Button btnLeft = (Button)findViewById(R.id.left_btn);
		tvVersion = (TextView)findViewById(R.id.tv_app_version);
		tvCheckVersion = (TextView)findViewById(R.id.tv_check_new_version);
		btnLeft.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		tvCheckVersion.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The update field is assigned here, before the request starts, because the
				// upgrade button in doProcessData reads it when clicked; each tap replaces both
				// the task and the updater.
				mBaseTask = new BaseTask();
				mBaseTask.setDataListener(AboutActivity.this);
				update = new AutoUpdate(AboutActivity.this);
				mBaseTask.connection(CONNECTION_TYPE_CHECK_APP);
			}
		});
		TextView title = (TextView)findViewById(R.id.title_bar_text);
		title.setText("关于示例E行销手机平台");
		
		tvVersion.setText("版本号:"+AndroidUtils.getAppVersionName(this));
		Button btnFeedback = (Button) findViewById(R.id.feedback);
		btnFeedback.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				// The about launcher type makes FeedbackContentActivity show its title field and
				// submit to the server instead of returning the text to this screen.
				intent.putExtra(FeedbackContentActivity.Param.PARAM_LAUCHER_TYPE, FeedbackContentActivity.LauncherType.LAUNCHER_TYPE_ABOUT_FEEDBACK);
				intent.setClass(AboutActivity.this, FeedbackContentActivity.class);
				startActivity(intent);
			}
		});
		Button btnGuidHelp = (Button) findViewById(R.id.help);
		btnGuidHelp.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(AboutActivity.this, HelpGuideActivity.class);
				startActivity(intent);
			}
		});
		
	}
	@Override
	public Object doDataConnection(int type, Object... values) throws Exception {
		Object mObject = null;
		switch (type) {
		case CONNECTION_TYPE_CHECK_APP:
			String appVersion = AndroidUtils.getAppVersionName(this);
			Logs.v("应用版本号:"+appVersion);
			mObject = new SystemService().checkApp(appVersion);
			break;
		default:
			break;
		}
		return mObject;
	}
	@Override
	public void doProcessData(int type, Object value) {
		switch (type) {
		case CONNECTION_TYPE_CHECK_APP:
			// A null reply shows nothing at all, neither the dialog nor the up-to-date toast.
			if(value != null){
				final App appInfo = (App) value;
				boolean isHasNew;
				// A newer build is signalled only by the download URL; when StringUtils.isNull
				// reports it empty, the installed version counts as current and no other App field
				// is examined.
				if(StringUtils.isNull(appInfo.getDownloadUrl())){
					isHasNew = false;
				}else{
					isHasNew = true;
				}
				
				if(isHasNew){
					AlertDialog.Builder dialog = new AlertDialog.Builder(this);
			        dialog.setTitle("检查更新")
				        .setMessage("发现有团E新版本")
				        .setPositiveButton("升级", new DialogInterface.OnClickListener() {
					        @Override
					        public void onClick(DialogInterface dialogInterface, int i) {
					        	// Passes the URL from the server reply to the updater created on
					        	// the last check tap, then starts the download before closing the
					        	// dialog.
					        	update.setApkUrl(appInfo.getDownloadUrl());
								update.update();
					            dialogInterface.dismiss();
					        }
			        	})
			        	.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					        @Override
					        public void onClick(DialogInterface dialogInterface, int i) {
					            dialogInterface.dismiss();
					        }
			        	}).create();
			        // Not cancelable, so back or an outside touch won't close it; the user must
			        // pick upgrade or cancel.
			        dialog.setCancelable(false);
				    dialog.show();

				}else{
					AndroidUtils.Toast(this, "您的版本已经是最新！");
				}
				
			}
			break;
		default:
			break;
		}

	}
	@Override
	public void doProcessError(int type, Exception exception) {
		switch (type) {
		case CONNECTION_TYPE_CHECK_APP:
			// Failures are logged and shown to the user.
			Logs.v(exception.toString());
			AndroidUtils.Toast(this, "检查更新失败，请检查网络后重试！");
			break;
		default:
			break;
		}

	}

}
