/*
 * Hosts a WebView that signs the user in through a single-sign-on URL built from stored
 * credentials, then lets the loaded pages call native code through two JavaScript bridge objects.
 * onCreate sets up the views, builds the share menu items, starts the sign-on load and registers
 * the bridges. MyWebViewClient updates the page-host flag and the home-page flag on every
 * navigation, and the bridge methods and the back key read those flags. Image saving and the
 * share-thumbnail download run on worker threads and report to the UI thread through the handler.
 * Its LOAD_LOGO_FINISH message opens a bottom share dialog that sends a webpage message through
 * the WeChat SDK, using the JSON and bitmap stored by share().
 */
package com.pingan.paecss.ui.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.ClipboardManager;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.pingan.paecss.R;
import com.pingan.paecss.common.Constants;
import com.pingan.paecss.utils.AndroidUtils;
import com.pingan.paecss.utils.BitmapUtils;
import com.pingan.paecss.utils.DESCoder;
import com.pingan.paecss.utils.HttpUtils;
import com.pingan.paecss.utils.Tools;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.apache.http.HttpEntity;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用于显示车易险的H5页面
 */
@SuppressLint({ "JavascriptInterface", "SetJavaScriptEnabled" })
public class CaiYiXianActivity extends GloabalActivity {

	// Shown while a page or download is in progress, and hidden by page-finish, page errors and
	// the handler's finish and error messages.
	private ProgressBar loadPagePB;

	private WebView webView;

	// True when the last page started ends with the list-page path; while it is false the back key
	// steps back in WebView history instead of leaving.
	private boolean isHomePage = true;

	// Volatile because WebViewClient callbacks write it on the UI thread, while JavaScript bridge
	// methods read it on the WebView's bridge thread.
	private volatile boolean isTrustedPage = true;// 当前页面是否来自单点登录站点(首个页面即单点登录页)

	private String loginName;// 用户登录名称

	private String userPwd;// 用户登录密码

	// Message codes for the handler; the image save and the share-thumbnail download both use the
	// START and ERROR codes.
	private final int LOAD_IMAGE_START = 0;
	private final int LOAD_IMAGE_FINISH = 1;
	private final int LOAD_ERROR = 2;
	private final int LOAD_LOGO_FINISH = 3;

	/**
	 * 分享到微信好友
	 */
	private final int SHARE_TO_WEIXIN = 0;

	/**
	 * 分享到微信朋友圈
	 */
	private final int SHARE_TO_PENGYOUQUAN = 1;

	// Created in onCreate with Constants.APP_ID and used only by the share dialog's item click.
	private IWXAPI api;

	private ArrayList<Item> items;

	// Share thumbnail, downloaded once; while it is non-null, later share() calls skip the
	// download and reuse it even if their imgurl differs.
	private Bitmap bm;

	// Last JSON parsed by share(), read by the share dialog for url and title; if parsing fails it
	// keeps its previous value, possibly null.
	private JSONObject data;

	// Built during activity construction, so it runs on the main looper; worker threads send codes
	// here so that views and dialogs are touched only on the UI thread.
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case LOAD_IMAGE_START:
				loadPagePB.setVisibility(View.VISIBLE);
				break;
			case LOAD_IMAGE_FINISH:
				loadPagePB.setVisibility(View.GONE);
				Toast.makeText(CaiYiXianActivity.this, "图片保存成功", Toast.LENGTH_LONG)
						.show();
				try {
					// A scanning failure is ignored because the success toast has already been
					// shown.
					scanPhotos((File) msg.obj);
				} catch (Exception e) {
				}
				break;
			case LOAD_ERROR:
				loadPagePB.setVisibility(View.GONE);
				Toast.makeText(CaiYiXianActivity.this, "图片加载失败",
						Toast.LENGTH_LONG).show();
				break;
			case LOAD_LOGO_FINISH:
				loadPagePB.setVisibility(View.GONE);
				final Dialog dlg = showAlert(CaiYiXianActivity.this, items);
				dlg.show();

			default:
				break;
			}
		}
	};

	/**
	 * 将图片添加到图库
	 */
	public void scanPhotos(File file) {
		// Broadcasts a media-scanner request for the saved file so that it appears in the gallery.
		Intent mediaScanIntent = new Intent(
				Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
		Uri fileContentUri = Uri.fromFile(file);
		mediaScanIntent.setData(fileContentUri);
		this.sendBroadcast(mediaScanIntent);
	}

	private void setupView() {
		webView = (WebView) (findViewById(R.id.wv_car_push_repair));
		loadPagePB = (ProgressBar) findViewById(R.id.pb_car_push_repair);
	}

	// Order matters: index 0 is the friend share and index 1 the moments share, matching the grid
	// positions SHARE_TO_WEIXIN and SHARE_TO_PENGYOUQUAN.
	private void setupData() {
		items = new ArrayList<Item>();
		Item item1 = new Item();
		item1.imageId = R.drawable.shared__weixin_icon_disable;
		item1.title = "微信好友";
		items.add(item1);

		Item item2 = new Item();
		item2.imageId = R.drawable.shared__pengyouquan_icon;
		item2.title = "微信朋友圈";
		items.add(item2);
	}

	/**
	 * 车易险登录方式，采用单点登录
	 */
	private void load() {
		loginName = AndroidUtils.getStringByKey(this,
				"LOGIN_NAME");// 用户登录名称
		userPwd = AndroidUtils.getStringByKey(this,
				"USER_PWD");// 用户登录密码
		// If either stored value is missing, the user is sent to LoginActivity and this activity
		// finishes; the WebView settings below still run.
		if (Tools.isNull(loginName) || Tools.isNull(userPwd)) {
			Intent intent = new Intent(this, LoginActivity.class);
			startActivity(intent);
			finish();
		} else {
			// The credentials are joined as a query-style string, encrypted by DESCoder and sent
			// as rsaStr, with a redirectUrl pointing at the list page that onPageStarted treats as
			// home.
			String rsaStr = DESCoder.DESedeEncode("loginName=" + loginName
					+ "&passWord=" + userPwd, "YOUR_3DES_KEY");
			webView.loadUrl(getSsoUrl() + "?rsaStr="
					+ rsaStr + "&redirectUrl=qrcode/QRCList.html");
		}
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new MyWebViewClient());
		webView.setWebChromeClient(new MyWebChromeClient());
	}

	private String getSsoUrl() {
		// The sign-on URL can be overridden through the system property paecss.ssoUrl; load() and
		// isTrustedUrl both call this, so the host check follows the override.
		return System.getProperty("paecss.ssoUrl", "https://sso.example/pss_pcs/servlet/ssoServlert.do");
	}

	// Compares hosts case-insensitively; for example "A.b" against a sign-on host "a.b" gives
	// true, while "c.a.b" gives false, and a sign-on URL without a host always gives false.
	private boolean isTrustedUrl(String url) {
		Uri page = Uri.parse(url);
		String host = Uri.parse(getSsoUrl()).getHost();
		return host != null && host.equalsIgnoreCase(page.getHost());
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.car_push_repair);
		api = WXAPIFactory.createWXAPI(this, Constants.APP_ID);
		// setupView must run before load(), which uses webView.
		setupView();
		setupData();
		load();
		FinishPage finishPage = new FinishPage();
		// The page reaches these objects by the names androidFinishObject and androidPhoneObject.
		webView.addJavascriptInterface(finishPage, "androidFinishObject");
		PhoneObject phoneObject = new PhoneObject();
		webView.addJavascriptInterface(phoneObject, "androidPhoneObject");
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A first back press away from the home page steps back in WebView history; any other case
		// falls through to the default key handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0
				&& !isHomePage) {
			webView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 供H5页面调用，关闭当前界面
	 */
	final class FinishPage {
		/**
		 * Lets the page close this activity; unlike saveImage and share, it does not check the
		 * page host.
		 */
		@JavascriptInterface
		public void finish() {
			CaiYiXianActivity.this.finish();
		}
	}

	// saveImage and share return without doing anything when the last page started is not on the
	// sign-on host; copy has no such check.
	final class PhoneObject {
		/**
		 * 保存图片，根据车易险界面给出的url去下载文件
		 * 
		 * @param imgUrl
		 *            图片地址
		 */
		@JavascriptInterface
		public void saveImage(final String imgUrl) {
			if (!isTrustedPage) {
				return;
			}
			// Downloads, decodes and saves on a background thread, sending START, then FINISH with
			// the file or ERROR to the handler.
			new Thread() {
				@Override
				public void run() {
					try {
						handler.sendEmptyMessage(LOAD_IMAGE_START);
						HttpEntity e = HttpUtils.execute(imgUrl, null,
								1);
						byte[] data = EntityUtils.toByteArray(e);

						Bitmap bm = BitmapUtils.getBitmap(data, 430, 430);

						// The timestamp becomes the file name, with colons replaced by dashes; for
						// example, a time of 09:05:30 ends the name with "09-05-30.jpg".
						SimpleDateFormat sdf = new SimpleDateFormat(
								"yyyy-MM-dd HH:mm:ss");
						String time = sdf.format(new Date());
						time = time.replaceAll(":", "-");
						time += ".jpg";
						File file = getFileInfo(time);
						BitmapUtils.save(bm, file);
						// The file travels in obj so that the handler can pass it to scanPhotos.
						Message message = new Message();
						message.obj = file;
						message.what = LOAD_IMAGE_FINISH;
						handler.sendMessage(message);

					} catch (Exception e) {
						// Any failure in download, decoding or saving lands here and hides the
						// progress bar with an error toast.
						handler.sendEmptyMessage(LOAD_ERROR);
						e.printStackTrace();
					}
				};
			}.start();
		}

		/**
		 * 获取存放图片的地址
		 */
		private File getFileInfo(String fileName) {
			// The public DCIM directory on external storage.
			File path = Environment
					.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
			return new File(path, fileName);
		}

		/**
		 * 复制文本到剪切板
		 * 
		 * @param text
		 *            要复制的文本
		 */
		@SuppressWarnings("deprecation")
		@JavascriptInterface
		public void copy(String text) {
			ClipboardManager cmb = (ClipboardManager) CaiYiXianActivity.this
					.getSystemService(Context.CLIPBOARD_SERVICE);
			cmb.setText(text);
			Toast.makeText(CaiYiXianActivity.this, "复制成功", Toast.LENGTH_LONG)
					.show();
		}

		/**
		 * 分享至微信，获取h5界面传递的json值
		 * title（分享的标题），imgurl（分享图标的地址），url（分享内容url）
		 */
		@JavascriptInterface
		public void share(String str) {
			if (!isTrustedPage) {
				return;
			}
			Log.i("str---------------->", str);
			try {
				// Invalid JSON is only logged, so the later steps use whatever data held before.
				data = new JSONObject(str);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			if (bm == null) {
				new Thread() {
					public void run() {
						handler.sendEmptyMessage(LOAD_IMAGE_START);
						try {
							// This reads imgurl from the JSON field, because the byte-array local
							// named data only shadows the field after its declaration; a null
							// field or a missing key is caught and reported as LOAD_ERROR.
							HttpEntity e = HttpUtils.execute(
									data.getString("imgurl"), null,
									1);
							byte[] data = EntityUtils.toByteArray(e);
							bm = BitmapUtils.getBitmap(data, 100, 100);
							handler.sendEmptyMessage(LOAD_LOGO_FINISH);
						} catch (Exception e) {
							handler.sendEmptyMessage(LOAD_ERROR);
							e.printStackTrace();
						}
					}
				}.start();
			} else {
				// The cached thumbnail goes straight to the share dialog.
				handler.sendEmptyMessage(LOAD_LOGO_FINISH);
			}
		}
	}

	/**
	 * 页面加载时记录是否位于主页面，并显示加载进度
	 */
	final class MyWebViewClient extends WebViewClient {
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			Log.i("MyWebViewClient.url------------->", url.split("\\?")[0]);
			// Recomputed on every navigation start, including redirects that follow sign-on, so
			// the bridge checks always follow the latest page.
			isTrustedPage = isTrustedUrl(url);
			// This is a suffix check, so "…/qrcode/QRCList.html?x=1" does not count as the home
			// page.
			if (url.endsWith("qrcode/QRCList.html")) {// 主页面时返回键不做页面回退
				isHomePage = true;
			} else {
				isHomePage = false;
			}
			loadPagePB.setVisibility(View.VISIBLE);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			loadPagePB.setVisibility(View.GONE);
		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
			loadPagePB.setVisibility(View.GONE);
			// After a load error the page is treated as home, so back leaves the activity instead
			// of stepping back.
			isHomePage = true;
		}
	}

	/**
	 * 以原生对话框显示h5的alert
	 */
	final class MyWebChromeClient extends WebChromeClient {

		@Override
		public boolean onJsAlert(WebView view, String url, String message,
				JsResult result) {
			// The native dialog only displays the message; the result is confirmed immediately, so
			// the page's script continues without waiting for OK.
			new AlertDialog.Builder(CaiYiXianActivity.this)
					.setTitle("温馨提示：")
					.setMessage(message)
					.setPositiveButton("OK",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
								}
							}).setCancelable(true).create().show();
			result.confirm();// 通知h5弹框已处理
			return true;
		}

		@Override
		public boolean onJsConfirm(WebView view, String url, String message,
				JsResult result) {
			// Confirm and prompt dialogs keep the default WebView behaviour.
			return super.onJsConfirm(view, url, message, result);
		}

		@Override
		public boolean onJsPrompt(WebView view, String url, String message,
				String defaultValue, JsPromptResult result) {
			return super.onJsPrompt(view, url, message, defaultValue, result);
		}

	}

	/**
	 * 分享界面
	 */
	private Dialog showAlert(Context context, final ArrayList<Item> items) {
		final Dialog dlg = new Dialog(context, R.style.share_dialog);
		LayoutInflater li = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A very large minimum width, so the menu layout stretches to the full width of the
		// dialog.
		final int cFullFillWidth = 10000;
		LinearLayout layout = (LinearLayout) li.inflate(
				R.layout.alert_dialog_menu_layout, null);
		// 分享菜单
		layout.setMinimumWidth(cFullFillWidth);
		Button btn = (Button) layout
				.findViewById(R.id.bt_alert_dialog_menu_layout);
		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dlg.dismiss();
			}
		});

		GridView list = (GridView) layout
				.findViewById(R.id.gv_alert_dialog_menu_layout);
		AlertAdapter adapter = new AlertAdapter(context, items);
		list.setAdapter(adapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				try {
					if (!api.isWXAppInstalled()) {
						Toast.makeText(context, "您未安装微信,请安装后再分享",
								Toast.LENGTH_LONG).show();
					} else {
						WXWebpageObject webpage = new WXWebpageObject();
						// Relies on share() having stored data and bm before LOAD_LOGO_FINISH; a
						// missing key throws, is caught, and leaves the dialog open.
						webpage.webpageUrl = data.getString("url");
						WXMediaMessage msg = new WXMediaMessage(webpage);
						msg.title = data.getString("title");
						msg.thumbData = BitmapUtils.bmpToByteArray(bm, false);
						SendMessageToWX.Req req = new SendMessageToWX.Req();
						req.transaction = buildTransaction("webpage");
						req.message = msg;
						switch (position) {
						case SHARE_TO_WEIXIN:
							req.scene = SendMessageToWX.Req.WXSceneSession;
							break;
						case SHARE_TO_PENGYOUQUAN:
							req.scene = SendMessageToWX.Req.WXSceneTimeline;
							break;
						}
						// The dialog closes only after the request has been sent; on an exception
						// it stays open.
						api.sendReq(req);
						dlg.dismiss();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		// 调整dialog位置
		Window w = dlg.getWindow();
		WindowManager.LayoutParams lp = w.getAttributes();
		lp.x = 0;
		// Combined with BOTTOM gravity, this pins the dialog to the bottom of the screen;
		// onWindowAttributesChanged applies the changed parameters.
		lp.y = -1000; // 新位置Y坐标
		lp.gravity = Gravity.BOTTOM;
		dlg.onWindowAttributesChanged(lp);
		dlg.setCanceledOnTouchOutside(true);
		dlg.setContentView(layout);
		return dlg;
	}

	/**
	 * 以类型加当前时间生成分享所使用的字符串标记
	 */
	private String buildTransaction(final String type) {
		// Gives, for example, "webpage" followed by the current millisecond count; a null type
		// yields only the digits.
		return type == null ? String.valueOf(System.currentTimeMillis())
				: type + System.currentTimeMillis();
	}

	class Item {
		/**
		 * 标题
		 */
		String title;
		/**
		 * 图标
		 */
		int imageId;
	}

	class AlertAdapter extends BaseAdapter {

		private ArrayList<Item> items;

		private final Context context;

		public AlertAdapter(Context context, ArrayList<Item> items) {
			// A null list is replaced by an empty one, so getCount returns 0 instead of failing.
			if (items == null) {
				this.items = new ArrayList<Item>();
			} else {
				this.items = items;
			}
			this.context = context;
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder h;
			// Reuses recycled rows through the ViewHolder tag, inflating and looking up views only
			// for new rows.
			if (convertView == null) {
				h = new ViewHolder();
				convertView = View.inflate(context,
						R.layout.alert_dialog_menu_layout_item, null);
				h.tv = (TextView) convertView
						.findViewById(R.id.tv_alert_dialog_menu_layout_item);
				h.iv = (ImageView) convertView
						.findViewById(R.id.iv_alert_dialog_menu_layout_item);
				convertView.setTag(h);
			} else {
				h = (ViewHolder) convertView.getTag();
			}
			h.tv.setText(items.get(position).title);
			h.iv.setImageResource(items.get(position).imageId);
			return convertView;
		}

		class ViewHolder {
			ImageView iv;
			TextView tv;
		}
	}
}
