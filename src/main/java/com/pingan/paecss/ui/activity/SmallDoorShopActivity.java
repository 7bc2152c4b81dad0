/*
 * Opens the shop site in a WebView, signing in by encrypting the saved login name and password
 * into the first URL, and exposes two JavaScript objects to the pages. One closes the screen; the
 * other saves an image to the DCIM folder or starts a WeChat share. Downloads run on background
 * threads and report to the handler, which toggles the progress bar, shows toasts, triggers a
 * media scan or opens the share dialog. onPageStarted sets isTrustedPage and isHomePage on each
 * navigation. The first gates the JavaScript calls, and the second decides whether Back walks the
 * web history.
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

@SuppressLint({ "JavascriptInterface", "SetJavaScriptEnabled" })
public class SmallDoorShopActivity extends GloabalActivity {

	private boolean isHomePage=true;	
	// Volatile because it is written on the UI thread in onPageStarted but read inside JavaScript
	// bridge calls, which the WebView runs on its own thread.
	private volatile boolean isTrustedPage=true;//当前页面是否来自单点登录站点(首个页面即单点登录页)
	private WebView webView;
	private ProgressBar loadPagePB;
	// Message codes for the handler, posted by the download threads.
	private final int LOAD_IMAGE_START=0;
	private final int LOAD_IMAGE_FINISH=1;
	private final int LOAD_ERROR=2;
	private final int LOAD_LOGO_FINISH=3;
	// Match the grid positions of the two items added in setupData.
	private final int SHARE_TO_WEIXIN=0;
	private final int SHARE_TO_PENGYOUQUAN=1;
	private JSONObject data;
	private ArrayList<Item> items;
	private IWXAPI api;
	// Share thumbnail, set by the first successful download in share() and reused by later shares.
	private Bitmap bm;
	private String loginName;
	private String userPwd;

	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message message) {
			switch (message.what) {
			case LOAD_IMAGE_START:
				loadPagePB.setVisibility(View.VISIBLE);
				break;
			case LOAD_IMAGE_FINISH:
				loadPagePB.setVisibility(View.GONE);
				Toast.makeText(SmallDoorShopActivity.this, "图片保存成功",Toast.LENGTH_LONG).show();
				try {
					// message.obj carries the saved File; a failure while scanning is ignored
					// after the success toast.
					File file = (File) message.obj;
					scanPhotos(file);
				} catch (Exception e) {
				}
				break;
			case LOAD_ERROR:
				loadPagePB.setVisibility(View.GONE);
				Toast.makeText(SmallDoorShopActivity.this, "图片加载失败",Toast.LENGTH_LONG).show();
				break;
			case LOAD_LOGO_FINISH:
				loadPagePB.setVisibility(View.GONE);
				// Uses the share items from setupData, which runs in onCreate before any page can
				// call share().
				Dialog dlg = showAlert(SmallDoorShopActivity.this, items);
				dlg.show();
				break;
			default:
				break;
			}
		};
	};
	
	//刷新图片，将图片在手机相册显示出来
	public void scanPhotos(File imagePath) {
		// Asks the media scanner to index the file so it appears in the gallery.
		Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
		Uri uri = Uri.fromFile(imagePath);
		intent.setData(uri);
		sendBroadcast(intent);
	}
	
	private void setupView() {
		webView=(WebView) findViewById(R.id.wv_car_push_repair);
		loadPagePB=(ProgressBar) findViewById(R.id.pb_car_push_repair);
	}

	private void setupData() {
		items = new ArrayList<Item>();
		Item item1 = new Item();
		item1.imageId = com.pingan.paecss.R.drawable.shared__weixin_icon_disable;
		item1.title = "微信好友";
		items.add(item1);
		Item item2 = new Item();
		item2.imageId = com.pingan.paecss.R.drawable.shared__pengyouquan_icon;
		item2.title = "微信朋友圈";
		items.add(item2);
	}
	
	private void load() {
		loginName = AndroidUtils.getStringByKey(this, "LOGIN_NAME");
		userPwd = AndroidUtils.getStringByKey(this, "USER_PWD");
		// Login goes ahead only when Tools.isNull reports neither stored value as null.
		if(!Tools.isNull(loginName)&&!Tools.isNull(userPwd)){
			String value = "loginName="+loginName+"&passWord="+userPwd;
			// The query string is encrypted with DESCoder.DESedeEncode and sent as rsaStr. The
			// redirectUrl names the page that onPageStarted treats as home.
			String passport = DESCoder.DESedeEncode(value, "YOUR_3DES_KEY");
			webView.loadUrl(getShopUrl()+"?rsaStr="+passport+"&redirectUrl=qrcode/QRCSmallDoorShop.html");
		}else{
			// Without stored credentials it opens login and finishes; the WebView settings below
			// still run on this finishing screen.
			Intent intent =new Intent(this, LoginActivity.class);
			startActivity(intent);
			finish();
		}
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new MyWebViewClient());
		webView.setWebChromeClient(new MyWebChromeClient());
	}
	
	private String getShopUrl() {
		// A "paecss.shopUrl" system property overrides the built-in address; its host is also the
		// one onPageStarted compares against.
		return System.getProperty("paecss.shopUrl", "https://shop.example/pss_pcs/servlet/ssoServlert.do");
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.car_push_repair);
		api = WXAPIFactory.createWXAPI(this, Constants.APP_ID);
		setupView();
		load();
		setupData();
		//---------增加javascript接口----------------------------------
		FinishPage finishPage=new FinishPage();
		webView.addJavascriptInterface(finishPage, "androidFinishObject");
		PhoneObject phoneObject=new PhoneObject();
		webView.addJavascriptInterface(phoneObject, "androidPhoneObject");
	}

	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// While off the home page, a first Back press steps back in web history; otherwise the
		// activity handles it. Key repeats are ignored.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0&&!isHomePage) {
			webView.goBack();
			return true;
		}else{
			return super.onKeyDown(keyCode, event);
		}
	}

	class MyWebViewClient extends WebViewClient {           
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			// 不记录查询参数，其中含有登录凭据
			Log.i("MyWebViewClient.url------------->", url.split("\\?")[0]);
			String host = Uri.parse(getShopUrl()).getHost();
			// The host comparison ignores case, and a URL whose host is null makes the flag false.
			isTrustedPage = host != null && host.equalsIgnoreCase(Uri.parse(url).getHost());
			/**
			 * 判断是否在首页
			 */
			if(url.endsWith("qrcode/QRCSmallDoorShop.html")){
				isHomePage=true;
			}else{
				isHomePage=false;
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
			// After a load error, Back falls through to the activity's default handling instead of
			// web history.
			isHomePage=true;
		}
	}

	final class MyWebChromeClient extends WebChromeClient {
		@Override
		public boolean onJsAlert(WebView view, String url, String message,
				JsResult result) {
			// Shows the message in a native dialog and confirms at once, so the page script
			// continues without waiting; returning true stops the WebView's own alert.
			new AlertDialog.Builder(SmallDoorShopActivity.this).setTitle("温馨提示：")
			          .setMessage(message)
			          .setPositiveButton("OK",new DialogInterface.OnClickListener(){
	                      @Override
	                      public void onClick(DialogInterface dialog, int which) {                          
	                      }   
			          }).setCancelable(true).create().show();
			
			result.confirm();
			return true;
		}

		@Override
		public boolean onJsConfirm(WebView view, String url, String message,
				JsResult result) {
			return super.onJsConfirm(view, url, message, result);
		}

		@Override
		public boolean onJsPrompt(WebView view, String url, String message,
				String defaultValue, JsPromptResult result) {
			return super.onJsPrompt(view, url, message, defaultValue, result);
		}
	}

	final class FinishPage {
		@JavascriptInterface
		public void finish() {
			// Lets page script close this screen.
			SmallDoorShopActivity.this.finish();
		}
	}
	
	@SuppressLint("SimpleDateFormat")
	final class PhoneObject {
		@JavascriptInterface
		public void saveImage(final String imageUrl) {
			// Ignored unless the current page's host matches the shop host.
			if(!isTrustedPage){
				return;
			}
			new Thread() {
				@Override
				public void run() {
					try {
						handler.sendEmptyMessage(LOAD_IMAGE_START);
						HttpEntity entity = HttpUtils.execute(imageUrl, null, 1);
						// The decoded 430x430 bitmap is held in a local that shadows the bm field,
						// so saving never changes the share thumbnail.
						Bitmap bm = BitmapUtils.getBitmap(EntityUtils.toByteArray(entity), 430, 430);
						SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
						// Colons are replaced, giving names like "yyyy-MM-dd HH-mm-ss.jpg"; two
						// saves within the same second get the same file name.
						String fileName = sdf.format(new Date()).replaceAll(":", "-") + ".jpg";
						File file = getFileInfo(fileName);
						BitmapUtils.save(bm, file);
						Message message = new Message();
						message.obj = file;
						message.what = LOAD_IMAGE_FINISH;
						handler.sendMessage(message);
					} catch (Exception e) {
						handler.sendEmptyMessage(LOAD_ERROR);
						e.printStackTrace();
					} 
				}
			}.start();
		}
		private File getFileInfo(String fileName) {
			File file = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
			return new File(file, fileName);
		}
		@JavascriptInterface
		public void share(String str) {
			if(!isTrustedPage){
				return;
			}
			Log.i("str---------------->", str);
			try {
				// If parsing fails, data keeps its previous value, or null, and the code below
				// still runs.
				data= new JSONObject(str);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			// The thumbnail is downloaded at 144x144 only while bm is null; afterwards the dialog
			// opens straight away.
			if(bm==null){
				new Thread() {
					@Override
					public void run() {
						handler.sendEmptyMessage(LOAD_IMAGE_START);
						try {
							// Reads imgurl from the data field; the byte array declared on the
							// next line shadows that field only from there on.
							HttpEntity entity = HttpUtils.execute(data.getString("imgurl"), null, 1);
							byte[] data = EntityUtils.toByteArray(entity);
							bm=BitmapUtils.getBitmap(data, 144, 144);
							handler.sendEmptyMessage(LOAD_LOGO_FINISH);
						} catch (Exception e) {
							handler.sendEmptyMessage(LOAD_ERROR);
							e.printStackTrace();
						}
					}
				}.start();
			}else{
				handler.sendEmptyMessage(LOAD_LOGO_FINISH);
			}
		}
	}
	/**
	 * 组件含有图片和文本
	 */
	private Dialog showAlert(Context context, ArrayList<Item> items) {			
		Dialog dlg = new Dialog(context, R.style.share_dialog);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.alert_dialog_menu_layout, null);
		// A minimum width larger than any screen makes the menu fill the dialog width.
		int cFullFillWidth = 10000;
		layout.setMinimumWidth(cFullFillWidth);
		Button btn = (Button) layout.findViewById(R.id.bt_alert_dialog_menu_layout);
		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dlg.dismiss();
			}
		});
		GridView list = (GridView) layout.findViewById(R.id.gv_alert_dialog_menu_layout);
		AlertAdapter adapter = new AlertAdapter(context, items);
		list.setAdapter(adapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				try {
					if (!api.isWXAppInstalled()) {
						Toast.makeText(context, "您未安装微信,请安装后再分享", Toast.LENGTH_LONG).show();
					} else {
						WXWebpageObject webpage = new WXWebpageObject();
						// Title, description and link come from the JSON last passed to share(),
						// and the thumbnail comes from bm.
						webpage.webpageUrl = data.getString("url");
						WXMediaMessage msg = new WXMediaMessage(webpage);
						msg.title = data.getString("title");
						msg.description = data.getString("content");
						msg.thumbData  = BitmapUtils.bmpToByteArray(bm, false);
						SendMessageToWX.Req req = new SendMessageToWX.Req();
						req.transaction = buildTransaction("webpage");
						req.message = msg;
						// The tapped grid position selects chat or timeline; any other position
						// leaves the request's default scene.
						switch (position) {
						case SHARE_TO_WEIXIN:
							req.scene = SendMessageToWX.Req.WXSceneSession;
							break;
						case SHARE_TO_PENGYOUQUAN:
							req.scene = SendMessageToWX.Req.WXSceneTimeline;
							break;
						default:
							break;
						}
						api.sendReq(req);
						dlg.dismiss();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		Window w = dlg.getWindow();
		WindowManager.LayoutParams lp = w.getAttributes();
		lp.x = 0;
		final int cMakeBottom = -1000;
		// Together with bottom gravity, the large negative offset keeps the dialog against the
		// bottom edge.
		lp.y = cMakeBottom;
		lp.gravity = Gravity.BOTTOM;
		dlg.onWindowAttributesChanged(lp);
		dlg.setCanceledOnTouchOutside(true);
		dlg.setContentView(layout);
		return dlg;
	}
	
	private String buildTransaction(final String type) {
		// Appends the current millisecond count to the type, so "webpage" at 12345 ms gives
		// "webpage12345"; a null type gives just the digits.
		return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
	}

	class AlertAdapter extends BaseAdapter {
		private ArrayList<Item> items;
		private final Context context;

		class ViewHolder {
			TextView tv;
			ImageView iv;
		}

		public AlertAdapter(Context context, ArrayList<Item> items) {
			// A null list is replaced by an empty one, so getCount returns 0 instead of throwing.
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
			ViewHolder holder;
			// Inflates a row only when there is no recycled view, caching its child views in a
			// ViewHolder tag for reuse.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = View.inflate(context, R.layout.alert_dialog_menu_layout_item, null);
				holder.tv = (TextView) convertView.findViewById(R.id.tv_alert_dialog_menu_layout_item);
				holder.iv = (ImageView) convertView.findViewById(R.id.iv_alert_dialog_menu_layout_item);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.tv.setText(items.get(position).title);
			holder.iv.setImageResource(items.get(position).imageId);
			return convertView;
		}
	}
	class Item {
		int imageId;
		String title;
	}
}
