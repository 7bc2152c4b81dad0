/*
 * Rewrites local HTML before a ManifestWebView shows it. onReplaceLocalPath prefixes the paths in
 * img, link and script tags and drops the manifest attribute from the html tag. For link hrefs it
 * also swaps the default theme folder for the white one when the white home style is active. It
 * stores the prefix in a field that both listener objects read, so those listeners give correct
 * paths only when called from inside it. enablecrossdomain separately uses reflection on WebView
 * internals to register http and https as local URL schemes.
 */
package com.pingan.icorepts.activity;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import com.garnonia.ccore.manifest.ManifestWebView;
import com.garnonia.ccore.manifest.log.AppLog;
import com.garnonia.ccore.manifest.utils.Tools;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CarManifestWebView extends ManifestWebView {

	private static final String THEMES_DEFAULT_PATH = "images/themes/default";
	
	private static final String THEMES_WHITE_PATH = "images/themes/white";
	
	private static final String TAG = "CarManifestWebView";

	/**
	 * Prefix last passed to onReplaceLocalPath, empty until then; both listeners read it, so it
	 * must be set before they run.
	 */
	private String pathPre = "";
	
	/**
	 * Used for img and script paths; empty content comes back unchanged.
	 */
	private Tools.OnReplaceContentListener onReplaceContentListener = new Tools.OnReplaceContentListener() {

		@Override
		public String onReplaceContent(String content) {
			
			if (!Tools.isEmpty(content)) {
				boolean flagPreSep = false;
				
				if (pathPre.endsWith("/")) {
					flagPreSep = true;
				}
				if (content.startsWith("/")) {
					
					if (flagPreSep) {
						content = new StringBuilder().append(pathPre).append(content.substring(1)).toString();
					} else {
						content = new StringBuilder().append(pathPre).append(content).toString();
					}
				} else {
					if (flagPreSep) {
						content = new StringBuilder().append(pathPre).append(content).toString();
					} else {
						content = new StringBuilder().append(pathPre).append("/").append(content).toString();
					}
				}
			}
			return content;
		}
	};
	
	/**
	 * Same one-slash joining as onReplaceContentListener, applied to link hrefs after the theme
	 * swap.
	 */
	private Tools.OnReplaceContentListener onReplaceLinkContentListener = new Tools.OnReplaceContentListener() {

		@Override
		public String onReplaceContent(String content) {
			
			if (!Tools.isEmpty(content)) {
				boolean flagPreSep = false;
				
				if (pathPre.endsWith("/")) {
					flagPreSep = true;
				}
				
				//判断是否是白标主题
				if (HomeStyle.getCurrentStyle() == HomeStyle.STYLE_WHITE) {
					// Swaps every occurrence before the prefix is added, e.g.
					// "images/themes/default/a.css" becomes "images/themes/white/a.css".
					content = content.replace(THEMES_DEFAULT_PATH, THEMES_WHITE_PATH);
				}
				
				if (content.startsWith("/")) {
					
					if (flagPreSep) {
						content = new StringBuilder().append(pathPre).append(content.substring(1)).toString();
					} else {
						content = new StringBuilder().append(pathPre).append(content).toString();
					}
				} else {
					
					if (flagPreSep) {
						content = new StringBuilder().append(pathPre).append(content).toString();
					} else {
						content = new StringBuilder().append(pathPre).append("/").append(content).toString();
					}
				}
			}
			return content;
		}
	};

	public CarManifestWebView(Context context, AttributeSet attrs, int defStyle,
			boolean privateBrowsing) {
		super(context, attrs, defStyle, privateBrowsing);
	}

	public CarManifestWebView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public CarManifestWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public CarManifestWebView(Context context) {
		super(context);
	}

	@Override
	protected String onReplaceLocalPath(String html, String pathPre) {
		
		if (!Tools.isEmpty(html)) {
			// Set before any replacement runs; when html is empty the field keeps the prefix from
			// the earlier call.
			this.pathPre = pathPre;
			StringBuffer sb = new StringBuffer(html);
			// Group 1 is the double-quoted src value; single-quoted or unquoted values are not
			// captured by this pattern.
			String expr = "<img.*?src=\"(.*?)\".*?>";
			sb = Tools.replaceLocalPath(sb, expr, onReplaceContentListener);
			
			expr = "<link.*?href=\"(.*?)\".*?>";
			sb = Tools.replaceLocalPath(sb, expr, onReplaceLinkContentListener);
			
			expr = "<script.*?src=\"(.*?)\".*?>";
			sb = Tools.replaceLocalPath(sb, expr, onReplaceContentListener);
			// Runs after the path rewrites, on the already rewritten buffer.
			sb = removeHtmlManifest(sb);
			html = sb.toString();
		}
		
		return html;
	}

	/**
	 * Removes the first manifest="..." text found inside an html tag, leaving the spaces around
	 * it. The buffer is edited in place and returned.
	 */
	private static StringBuffer removeHtmlManifest(StringBuffer html) {
		String expr = "<html.*?(manifest=\".*?\").*?>";
		Pattern p = Pattern.compile(expr);
		Matcher m = p.matcher(html);
		while (m.find()) {
			String src = m.group(1);
			int start = m.start(1);
			int end = m.end(1);
			if (start != end) {
				AppLog.d(TAG, "去掉html 的manifest标签:" + src);
				html = html.replace(start, end, "");
				// Stops after one removal, since the matcher was started over the buffer before
				// its length changed.
				break;
			}
		}
		return html;
	}

	/**
	 * Reads WebView's private mWebViewCore field and calls its nativeRegisterURLSchemeAsLocal
	 * method for "http", then for "https". If the field or method is missing at runtime, the
	 * exception is caught and logged and nothing further is registered.
	 */
	public void enablecrossdomain() {
		try {
			// 首先根据WebView实例获取WebViewCore实例
			Field field = WebView.class.getDeclaredField("mWebViewCore");
			field.setAccessible(true);
			Object webviewcore = field.get(this);

			// 而后获取WebViewCore实例对象的内部方法nativeRegisterURLSchemeAsLocal()
			Method method = webviewcore.getClass().getDeclaredMethod(
					"nativeRegisterURLSchemeAsLocal", String.class);
			method.setAccessible(true);

			// 执行本地方法进行注册
			method.invoke(webviewcore, "http");
			method.invoke(webviewcore, "https");

		} catch (Exception e) {
			AppLog.d(TAG, "enablecrossdomain error");
			e.printStackTrace();
		}
	}
}
