/*
 * 保险公司移动网关的替身（stub，不是真的网关）：JDK 自带的 HTTP 服务，只监听 127.0.0.1，
 * 回答 App 调用的各个 .mdo 接口，回复为根标签 Data 的 XML。
 * 接口说明、用户，以及只有保险公司系统才产生的数据（保单、理赔、续保、通知书、报表、产品知识、代码表）
 * 在同目录的 gateway.xml 里；App 新建、修改、删除的记录保存在内存中，之后的查询和详情会查到。
 * 另在 /web/ 下提供网页(同目录 web/ 中的文件)：车险(PTS)网页、离线网页包的更新，
 * 系统属性 icorepts.serverUrl、manifest.hostUrl、paecss.questionUrl 指向这里；没有文件的车险页、问题件页和单点登录 ssoServlert.do
 * 的页面按请求和数据文件的表 page 算出。
 * 启动：GatewayServer.start() 返回基址 http://127.0.0.1:端口/mobile/，并设置系统属性 paecss.serverUrl；
 * 单独运行：java stubs.gateway.GatewayServer [端口]。
 */
package stubs.gateway;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.*;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.concurrent.Executors;
import java.util.regex.*;
import java.util.zip.*;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class GatewayServer {

	/** 记录：属性是简单字段，子节点是嵌套的对象或列表；回复时属性写成同名子元素 */
	static class Node {
		String tag;
		final Map<String, String> attrs = new LinkedHashMap<>();
		final List<Node> kids = new ArrayList<>();

		Node(String tag, String... kv) {
			this.tag = tag;
			for (int i = 0; i + 1 < kv.length; i += 2)
				attrs.put(kv[i], kv[i + 1]);
		}

		String get(String f) {
			return attrs.getOrDefault(f, "");
		}

		Node kid(String t) {
			for (Node n : kids)
				if (n.tag.equals(t))
					return n;
			return null;
		}

		List<Node> list(String t) {
			return kid(t) == null ? new ArrayList<>() : kid(t).kids;
		}

		Node copy(String t) {
			Node c = new Node(t.isEmpty() ? tag : t);
			c.attrs.putAll(attrs);
			for (Node n : kids)
				c.kids.add(n.copy(""));
			return c;
		}
	}

	/** 业务错误：回复 status=N、errorCode、errorMessage */
	static class Fail extends RuntimeException {
		final String code;

		Fail(String code, String msg) {
			super(msg);
			this.code = code;
		}
	}

	private static final Pattern TAG = Pattern.compile("<!--.*?-->|<\\?.*?\\?>|<(/?)([\\w.]+)((?:\\s+[\\w.]+=\"[^\"]*\")*)\\s*(/?)>", Pattern.DOTALL);
	private static final Pattern ATTR = Pattern.compile("([\\w.]+)=\"([^\"]*)\"");
	private static final Pattern TERM = Pattern.compile("([\\w.]+)([=~<>?^]?)([\\w.]*)");
	private static final String[] DIGITS = ("111101101101111 010110010010111 111001111100111 111001111001111 101101111001001 "
			+ "111100111001111 111100111101111 111001001001001 111101111101111 111101111001111").split(" ");

	private static HttpServer server;
	private static Node data, user;
	private static final Map<String, Node> apis = new HashMap<>(), tables = new HashMap<>();
	private static final Map<String, byte[]> files = new HashMap<>();
	private static final Random rnd = new Random();
	private static byte[] upload;
	private static String otp = "", captcha = "";
	/** App 加密单点登录串用的密钥（DESCoder，各网页屏用其一） */
	private static final String[] SSO_KEYS = { "YOUR_3DES_KEY", "YOUR-3DES-KEY-PLACEHOLDER" };
	private static int seq = 1000;
	private static boolean verbose;

	public static String start() throws IOException {
		return start(0);
	}

	/** 启动（已启动则直接返回基址）；port 为 0 时取空闲端口 */
	public static synchronized String start(int port) throws IOException {
		if (server == null) {
			reset();
			server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
			server.createContext("/", GatewayServer::handle);
			server.createContext("/web/", GatewayServer::web);
			server.createContext("/mobile/ssoServlert.do", GatewayServer::web);
			server.setExecutor(Executors.newCachedThreadPool());
			server.start();
			System.setProperty("paecss.serverUrl", base());
			System.setProperty("paecss.ssoUrl", base() + "ssoServlert.do"); // 财意投保、微门店、续保名单销售/兜底、推荐修理厂的单点登录页
			System.setProperty("paecss.shopUrl", base() + "ssoServlert.do");
			String web = "http://127.0.0.1:" + server.getAddress().getPort() + "/web";
			System.setProperty("icorepts.serverUrl", web); // 车险(PTS)网页
			System.setProperty("manifest.hostUrl", web + "/ebusiness/auto/mobile/"); // 离线包的更新
			System.setProperty("paecss.questionUrl", web + "/ecpub/mobile/question/start.html"); // 问题件管理网页
		}
		return base();
	}

	/** 重新读入数据文件，App 新建、修改的记录和登录状态随之清空（服务照常运行，测试之间用） */
	public static synchronized void reset() throws IOException {
		try (InputStream in = GatewayServer.class.getResourceAsStream("gateway.xml")) {
			// 数据文件里的 $month 换成本月（yyyy-MM），让日历当月就有日程
			data = parse(new String(in.readAllBytes(), StandardCharsets.UTF_8).replace("$month", new SimpleDateFormat("yyyy-MM").format(new Date())));
		}
		apis.clear();
		tables.clear();
		files.clear();
		user = null;
		for (Node n : data.kids)
			(n.tag.equals("api") ? apis : n.tag.equals("t") ? tables : new HashMap<String, Node>()).put(n.get("n"), n);
	}

	/** App 上传的文件内容（测试用），按记录的 fileId */
	public static synchronized byte[] file(String id) {
		return files.get(id);
	}

	/** 登录页的图形验证码上次画出的数字（测试读它，如同用户看图） */
	public static synchronized String captcha() {
		return captcha;
	}

	public static String base() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/mobile/";
	}

	/** 表中现有记录的字段（副本，新记录在前），供查看替身收到了什么 */
	public static synchronized List<Map<String, String>> rows(String t) {
		List<Map<String, String>> l = new ArrayList<>();
		for (Node r : table(t).kids)
			l.add(new HashMap<>(r.attrs));
		return l;
	}

	public static void main(String[] args) throws IOException {
		verbose = true;
		System.out.println("网关替身已启动: " + start(args.length > 0 ? Integer.parseInt(args[0]) : 0));
	}

	/** 网页：/web/ 下的路径取同目录 web/ 中的文件(车险网页，离线包的 version.json、manifest.json 和各文件)，没有文件时是算出的网页 */
	private static void web(HttpExchange x) throws IOException {
		String path = x.getRequestURI().getPath().replaceFirst("^/(web|mobile)/", "");
		byte[] out = null;
		try (InputStream in = path.contains("..") ? null : GatewayServer.class.getResourceAsStream("web/" + path)) {
			if (in != null)
				out = in.readAllBytes();
		}
		if (out == null)
			out = page(path, x.getRequestURI().getRawQuery());
		if (verbose)
			System.out.println("web/" + path + (out == null ? " 404" : ""));
		x.getResponseHeaders().set("Content-Type", path.matches(".*\\.(html|do)") ? "text/html;charset=UTF-8"
				: path.endsWith(".json") ? "application/json;charset=UTF-8" : path.endsWith(".css") ? "text/css" : "application/javascript");
		x.sendResponseHeaders(out == null ? HttpURLConnection.HTTP_NOT_FOUND : HttpURLConnection.HTTP_OK, out == null ? -1 : out.length);
		if (out != null)
			x.getResponseBody().write(out);
		x.close();
	}

	/**
	 * 算出的网页，按表 page 中页名 n 的记录（没有时为 null）：单点登录 ssoServlert.do 的页名是 redirectUrl，rsaStr 解开是
	 * loginName、passWord；别的页（问题件 start.html 带 loginName、password，车险 PTS 页）是路径。有 t 的页和单点登录的页要用户，
	 * 用户或密码不对时是错误页；有 t 时列出表 t（可多个）中按 q（参数是用户的字段）过滤的记录的字段 f，没有用户时列出请求的参数。
	 */
	private static synchronized byte[] page(String path, String query) throws IOException {
		Map<String, String> p = new LinkedHashMap<>();
		form(query, p);
		boolean sso = path.equals("ssoServlert.do");
		if (sso)
			form(sso(p.getOrDefault("rsaStr", "")), p);
		List<Node> pg = filter(table("page").kids, "n:" + (sso ? p.getOrDefault("redirectUrl", "") : path), p);
		if (pg.isEmpty())
			return null;
		Node g = pg.get(0), u = who(p.get("loginName"), p.get(sso ? "passWord" : "password"));
		StringBuilder b = new StringBuilder();
		if (u != null) {
			p.putAll(u.attrs);
			p.putAll(u.kid("login").attrs);
			b.append("<p>").append(p.get("userLastName")).append("（").append(p.get("loginName")).append("）</p><ul>");
			for (String t : ws(g.get("t")))
				for (Node r : filter(table(t).kids, g.get("q"), p)) {
					b.append("<li>");
					for (String f : ws(g.get("f")))
						b.append(r.get(f)).append(' ');
					b.append("</li>");
				}
			b.append("</ul>");
		} else if (sso || g.attrs.containsKey("t")) {
			g = new Node("", "title", "登录失败");
			b.append("<p>用户名或密码错误</p>");
		} else {
			for (Map.Entry<String, String> e : p.entrySet())
				b.append("<p>").append((e.getKey() + "=" + e.getValue()).replace("&", "&amp;").replace("<", "&lt;")).append("</p>");
		}
		return ("<!DOCTYPE html><html><head><meta charset=\"UTF-8\"><title>" + g.get("title") + "</title></head><body><h1>" + g.get("title")
				+ "</h1>" + b + "</body></html>").getBytes(StandardCharsets.UTF_8);
	}

	/** 单点登录串：App 用 DESCoder 以它的一个密钥 3DES 加密、写成十六进制的“loginName=..&passWord=..”，这里同样解开；解不开时为空 */
	private static String sso(String hex) {
		for (String k : SSO_KEYS)
			try {
				Cipher c = Cipher.getInstance("DESede/ECB/PKCS5Padding");
				c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(Arrays.copyOf(k.getBytes(StandardCharsets.UTF_8), 24), "DESede"));
				String s = new String(c.doFinal(HexFormat.of().parseHex(hex)), StandardCharsets.UTF_8);
				if (s.startsWith("loginName="))
					return s;
			} catch (Exception e) {
				// 不是用这个密钥加密的
			}
		return "";
	}

	/** 数据文件中登录名（不分大小写）和密码相符的用户，没有时为 null */
	private static Node who(String name, String password) {
		for (Node u : data.kids)
			if (u.tag.equals("user") && u.get("loginName").equalsIgnoreCase(String.valueOf(name).trim()) && u.get("password").equals(password))
				return u;
		return null;
	}

	/** 只认元素、属性和注释的小 XML 解析 */
	static Node parse(String s) {
		Deque<Node> st = new ArrayDeque<>();
		st.push(new Node("#"));
		Matcher m = TAG.matcher(s);
		while (m.find()) {
			if (m.group(2) == null)
				continue;
			if (!m.group(1).isEmpty()) {
				st.pop();
				continue;
			}
			Node n = new Node(m.group(2));
			st.peek().kids.add(n);
			for (Matcher am = ATTR.matcher(m.group(3)); am.find();)
				n.attrs.put(am.group(1), am.group(2).replace("&quot;", "\"").replace("&lt;", "<").replace("&gt;", ">").replace("&amp;", "&"));
			if (m.group(4).isEmpty())
				st.push(n);
		}
		return st.getLast().kids.get(0);
	}

	static void xml(StringBuilder b, Node n) {
		b.append('<').append(n.tag).append('>');
		for (Map.Entry<String, String> e : n.attrs.entrySet())
			b.append('<').append(e.getKey()).append('>').append(e.getValue().replace("$base", base()).replace("&", "&amp;")
					.replace("<", "&lt;").replace(">", "&gt;")).append("</").append(e.getKey()).append('>');
		for (Node c : n.kids)
			xml(b, c);
		b.append("</").append(n.tag).append('>');
	}

	private static void handle(HttpExchange x) throws IOException {
		String path = x.getRequestURI().getPath(), name = path.substring(path.lastIndexOf('/') + 1), type = "text/xml;charset=UTF-8";
		byte[] out;
		int code = HttpURLConnection.HTTP_OK;
		try {
			synchronized (GatewayServer.class) {
				Map<String, String> p = new HashMap<>();
				upload = null;
				form(x.getRequestURI().getRawQuery(), p);
				byte[] body = x.getRequestBody().readAllBytes();
				String ct = x.getRequestHeaders().getFirst("Content-Type");
				if (ct != null && ct.contains("multipart/"))
					multipart(new String(body, StandardCharsets.ISO_8859_1), ct.replaceAll(".*boundary=\"?([^\";]+).*", "$1"), p);
				else
					form(new String(body, StandardCharsets.UTF_8), p);
				if (verbose)
					System.out.println(name + " " + p);
				String op = apis.containsKey(name) ? apis.get(name).attrs.getOrDefault("op", "list") : "";
				if (name.equals("verifyImg.mdo") || op.equals("image")) {
					out = name.equals("verifyImg.mdo") ? png(captcha = digits(4)) : image(name, p);
					type = out[0] == '{' ? "application/json;charset=UTF-8" : "image/png";
				} else if (name.endsWith(".apk")) {
					out = apk();
					type = "application/vnd.android.package-archive";
				} else {
					code = op.isEmpty() ? HttpURLConnection.HTTP_NOT_FOUND : HttpURLConnection.HTTP_OK;
					StringBuilder b = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
					xml(b, reply(name, p));
					out = b.toString().getBytes(StandardCharsets.UTF_8);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			code = HttpURLConnection.HTTP_INTERNAL_ERROR;
			out = ("<Data><status>N</status><errorCode>500</errorCode><errorMessage>" + e + "</errorMessage></Data>").getBytes(StandardCharsets.UTF_8);
		}
		x.getResponseHeaders().set("Content-Type", type);
		x.sendResponseHeaders(code, out.length);
		x.getResponseBody().write(out);
		x.close();
	}

	private static void form(String s, Map<String, String> p) throws IOException {
		for (String kv : s == null || s.isEmpty() ? new String[0] : s.split("&"))
			if (kv.indexOf('=') > 0)
				p.put(URLDecoder.decode(kv.substring(0, kv.indexOf('=')), "UTF-8"), URLDecoder.decode(kv.substring(kv.indexOf('=') + 1), "UTF-8"));
	}

	/** multipart/form-data：文字段取其值，文件段记下文件名，内容留在 upload */
	private static void multipart(String s, String boundary, Map<String, String> p) {
		for (String part : s.split("--" + Pattern.quote(boundary))) {
			int h = part.indexOf("\r\n\r\n");
			Matcher m = Pattern.compile("name=\"([^\"]*)\"(?:; filename=\"([^\"]*)\")?") // 段头（文件名）是 UTF-8
					.matcher(new String(part.substring(0, Math.max(h, 0)).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
			if (h < 0 || !m.find())
				continue;
			byte[] v = part.substring(h + 4, Math.max(h + 4, part.length() - 2)).getBytes(StandardCharsets.ISO_8859_1);
			if (m.group(2) != null)
				upload = v;
			p.put(m.group(1), m.group(2) != null ? m.group(2) : new String(v, StandardCharsets.UTF_8));
		}
	}

	static Node reply(String name, Map<String, String> p) {
		Node api = apis.get(name);
		try {
			if (api == null)
				throw new Fail("404", "没有这个接口: " + name);
			Node d = data.kid("ok").copy("Data");
			List<Node> tb = table(api.get("t")).kids;
			String op = api.attrs.getOrDefault("op", "list"), i = api.get("i");
			for (String kv : ws(api.get("all"))) // 参数取这个值时表示全部，不过滤
				if (p.getOrDefault(kv.split(":")[0], "").equals(kv.split(":")[1]))
					p.remove(kv.split(":")[0]);
			if (op.equals("list")) {
				list(api, p, tb, d);
			} else if (op.equals("get")) {
				Node r = find(api, p, tb, api.get("key")).get(0);
				if (i.equals("."))
					d.attrs.putAll(r.attrs);
				else if (!i.equals("-"))
					d.kids.add(join(api.get("j"), r, r.copy(item(api))));
				join(api.get("jd"), r, d);
			} else if (op.equals("add")) {
				Node r = add(api, p, tb);
				if (upload != null) // 上传的文件：内容按记录的 fileId 保存
					files.put(r.attrs.computeIfAbsent("fileId", f -> String.valueOf(++seq)), upload);
				if (api.attrs.containsKey("ret"))
					d.kids.add(r.copy(api.get("ret")));
			} else if (op.equals("set") || op.equals("del")) {
				for (Node r : find(api, p, tb, api.get("key"))) {
					put(api, p, r);
					if (op.equals("del") && tb.remove(r) && api.attrs.containsKey("to"))
						table(api.get("to")).kids.add(0, r);
				}
			} else if (!op.equals("ok")) {
				special(op, api, p, tb, d);
			}
			for (String kv : ws(api.get("out")))
				d.attrs.put(kv.substring(0, kv.indexOf(':')), val(kv.substring(kv.indexOf(':') + 1), p));
			return d;
		} catch (Fail f) {
			Node e = data.kid("err").copy("Data");
			e.attrs.put("errorCode", f.code);
			e.attrs.put("errorMessage", f.getMessage());
			return e;
		}
	}

	/** 数据文件里 op 不是通用操作的接口 */
	private static void special(String op, Node api, Map<String, String> p, List<Node> tb, Node d) {
		String w = api.get("w");
		switch (op) {
		case "login": { // 带验证码时（手势登录不带）须是验证码图上次画出的数字
			Node u = who(p.get("loginName"), p.get("password"));
			if (p.containsKey("validateCode") && !captcha.equals(p.get("validateCode").trim()))
				throw new Fail("05", "验证码错误");
			if (u == null)
				throw new Fail("01", "用户名或密码错误");
			d.kids.add((user = u).kid("login").copy(api.get("i")));
			return;
		}
		case "logoff":
			user = null;
			return;
		case "otp": // 发送（打印到控制台，代替短信）或校验短信验证码
			if (!p.containsKey("otpCode"))
				System.out.println("短信验证码（发给 " + me().get("userLastName") + "）: " + (otp = digits(6)));
			else if ("Y".equals(me().get("otpEnabled")) && !otp.equals(p.get("otpCode").trim()))
				throw new Fail("02", "短信验证码不正确");
			return;
		case "app": { // 有比请求中更新的版本时给出下载地址
			Node c = table("app").kids.get(0).copy(api.get("i"));
			String[] x = c.get("newVersion").split("\\."), y = p.getOrDefault("appVersion", "0").split("\\.");
			for (int i = 0, v = 0; v == 0 && i < Math.max(x.length, y.length); i++)
				if ((v = Integer.compare(num(i < x.length ? x[i] : "0", 0), num(i < y.length ? y[i] : "0", 0))) > 0)
					c.attrs.put("downloadUrl", "$basepaecss-" + c.get("newVersion") + ".apk");
			d.kids.add(c);
			return;
		}
		case "lov": // 本地代码表已是最新版本时回空列表
			if (p.getOrDefault("lovVersion", "").isEmpty() || filter(tb, "type:LOV_VERSION lovVersion=val", p).isEmpty()
					|| !p.getOrDefault("type", "").isEmpty())
				list(api, p, tb, d);
			else
				d.kids.add(new Node(w));
			return;
		case "oppty":
			oppty(api, p, tb, d);
			return;
		case "judge": { // 开户商机要求客户尚未开户，理财商机要求已开户
			boolean opened = "Y".equals(find(api, p, tb, "accountId").get(0).get("opened"));
			String t = p.getOrDefault("openProductType", "N");
			d.attrs.put("resultCode", t.equals("Y") && opened ? "01" : t.equals("F") && !opened ? "02" : "00");
			return;
		}
		case "right": // 商机负责人可以加团队成员
			d.attrs.put("hasAddRight", find(api, p, tb, "optyId=opptyId").get(0).get("primaryPostnId").equals(me().get("primaryPostnId")) ? "Y" : "N");
			return;
		case "account": { // 改客户资料和地址，回复地址编号
			Node r = find(api, p, tb, api.get("key")).get(0), ad = r.kid("address");
			put(api, p, r);
			if (ad == null)
				r.kids.add(ad = new Node("address", "addressId", String.valueOf(++seq)));
			for (String f : ws("address zipcode"))
				if (!p.getOrDefault(f, "").isEmpty())
					ad.attrs.put(f, p.get(f));
			d.kids.add(new Node(api.get("i"), "addressId", ad.get("addressId")));
			return;
		}
		case "calendar": { // 日历：有已完成日程的日期、有未完成日程的日期、有陪访的日期，逗号分隔
			Node c = new Node(api.get("i"), "todoDate", "", "unfinishDate", "", "accompanyDate", "");
			for (Node r : filter(tb, api.get("q"), p)) {
				String day = r.get("planStartDate").length() >= 10 ? r.get("planStartDate").substring(0, 10) : "";
				mark(c, api.get("open").equals(r.get("status")) ? "unfinishDate" : "todoDate", day);
				mark(c, "Y".equals(r.get("accompanyFlag")) ? "accompanyDate" : "", day);
			}
			d.kids.add(c);
			return;
		}
		case "candel": // 未完成的活动才能删除
			d.attrs.put("canDelete", api.get("open").equals(find(api, p, tb, api.get("key")).get(0).get("status")) ? "Y" : "N");
			return;
		case "sso": // 单点登录到车险网页：跳转地址是 /web/ 下的 page，带当前用户的编号
			d.attrs.put("desCode", me().get("userId"));
			d.attrs.put("jumpURL", base().replace("/mobile/", "/web/") + api.get("page") + "?desCode=" + me().get("userId"));
			return;
		case "contacts": { // 联系人串“姓名~手机~办公电话~邮箱~!!”：查重（有 w）或批量新增（重复的跳过）
			Node l = new Node(w);
			for (String c : p.getOrDefault("contactList", "").split("!!")) {
				String[] f = (c + "~ ~ ~ ").split("~");
				Node q = new Node("", "lastName", f[0].trim(), "mobilePhone", f[1].trim(), "workPhone", f[2].trim(), "emailAddress", f[3].trim());
				List<Node> same = filter(tb, "lastName= mobilePhone=", q.attrs);
				for (Node r : same)
					l.kids.add(new Node(api.get("i"), "name", r.get("lastName"), "mobile", r.get("mobilePhone")));
				if (same.isEmpty() && w.isEmpty() && !f[0].trim().isEmpty())
					add(api, q.attrs, tb);
			}
			if (!w.isEmpty())
				d.kids.add(l);
			return;
		}
		case "deliver": { // 收单申请：businessInfoList 是单证的 JSON 数组，每个单证一条记录，共用一个收单号
			Node c = new Node(api.get("i"), "deliverNo", "S" + ++seq);
			for (Matcher m = Pattern.compile("\\{[^}]*\\}").matcher(p.getOrDefault("businessInfoList", "")); m.find();) {
				Map<String, String> q = new HashMap<>(p);
				q.put("barCode", json(m.group(), "barcode"));
				q.put("codeType", json(m.group(), "barcodeType"));
				q.put("deliverNo", c.get("deliverNo"));
				add(api, q, tb);
			}
			if (tb.isEmpty() || !tb.get(0).get("deliverNo").equals(c.get("deliverNo")))
				throw new Fail("03", "没有业务单证");
			d.kids.add(c);
			return;
		}
		case "codeType": { // 条码校验：前缀定券码类型（表 codeRule）；前缀不认识或已收单的条码回复错误信息
			String bc = p.getOrDefault("businessActivityId", "").trim(), t = "";
			for (Node r : table("codeRule").kids)
				if (t.isEmpty() && !bc.isEmpty() && bc.startsWith(r.get("prefix")))
					t = r.get("codeType");
			String err = t.isEmpty() ? "条码" + bc + "不存在，请核对" : filter(tb, "businessActivityId=barCode", p).isEmpty() ? "" : "条码" + bc + "已收单，不能重复添加";
			d.kids.add(err.isEmpty() ? new Node(api.get("i"), "codeType", t) : new Node(api.get("i"), "errorMessage", err));
			return;
		}
		case "car": { // 车牌批改：旧车牌带 * 号（临时牌）才允许改
			Node r = find(api, p, tb, api.get("key")).get(0);
			boolean ok = p.getOrDefault("oldLicenseNumber", "").contains("*");
			if (ok)
				put(api, p, r);
			d.attrs.put("resultCode", ok ? "1" : "-9");
			return;
		}
		case "claim": { // 到账流水认领（流水号、通知单号以 ^ 分隔）：流水标为已认领，生成一条已认领未确认的认领申请
			p.put("strSeqnolist", p.getOrDefault("strSeqnolist", "").replace('^', ','));
			List<Node> seqs = find(api, p, tb, "strSeqnolist=seqNo");
			Node a = seqs.get(0).copy("r");
			String no = "AC" + ++seq;
			a.attrs.putAll(new Node("", "applyConfirmNo", no, "amount", p.getOrDefault("calimMoney", a.get("tradeAmount")), "applyStatus", "已认领未确认",
					"statusCode", "05", "saleAgentCode", p.getOrDefault("userId", ""), "dateApplyTime", val("$today", p)).attrs);
			table("claimed").kids.add(0, a);
			for (Node s : seqs) {
				s.attrs.put("claimed", "Y");
				table("claimSeq").kids.add(new Node("r", "applyConfirmNo", no, "seqNo", s.get("seqNo"), "clientName", s.get("clientName"),
						"bankAccount", s.get("bankAccount"), "tradeAmount", s.get("tradeAmount"), "gainDate", s.get("gainDate")));
			}
			for (String n : p.getOrDefault("strNoticenolist", "").isEmpty() ? new String[] { p.getOrDefault("documentNo", "") }
					: p.get("strNoticenolist").split("\\^"))
				table("claimNotice").kids.add(new Node("r", "applyConfirmNo", no, "noticeNo", n, "clientName", a.get("clientName"),
						"currencyCode", a.get("currencyCode"), "collectAmount", a.get("amount")));
			opr(no, "提交认领");
			return;
		}
		case "claimDeal": { // 已退回的认领申请可以重新认领（01）或作废（02）
			Node l = new Node(w);
			for (Node r : find(api, p, tb, "applyConfirmNo")) {
				boolean ok = "已退回".equals(r.get("applyStatus"));
				if (ok) {
					r.attrs.put("applyStatus", "01".equals(p.get("dealFlag")) ? "已认领未确认" : "已作废");
					r.attrs.put("statusCode", "01".equals(p.get("dealFlag")) ? "05" : "09");
					opr(r.get("applyConfirmNo"), p.getOrDefault("untreadInfo", r.get("applyStatus")));
				}
				Node res = new Node("result");
				res.kids.add(new Node("rtnResultDTO", "rtnCode", ok ? "Y" : "N"));
				l.kids.add(res);
			}
			d.kids.add(l);
			return;
		}
		default:
			throw new Fail("404", "接口未实现: " + op);
		}
	}

	/** 商机：有 key 时修改（含各产品预计规模“产品:金额;”），否则登记新商机（查重名、查同客户未关闭商机的产品冲突） */
	private static void oppty(Node api, Map<String, String> p, List<Node> tb, Node d) {
		String[] revs = p.getOrDefault("revenueIdAmt", "").split(";");
		if (api.attrs.containsKey("key")) {
			Node r = find(api, p, tb, api.get("key")).get(0);
			put(api, p, r);
			for (String s : revs)
				for (Node rv : r.list("revenues"))
					if (s.split(":").length > 1 && rv.get("revenueId").equals(s.split(":")[0]))
						rv.attrs.put("revenueAmount", s.split(":")[1]);
			sum(r);
			return;
		}
		Node res = new Node(api.get("i"));
		d.kids.add(res);
		if (!filter(tb, "opptyName=", p).isEmpty()) {
			res.attrs.put("remindFlag", "repeated");
			return;
		}
		Node w = new Node("revenues");
		for (String s : revs) {
			String[] f = (s + ": : : ").split(":");
			for (Node pr : f[0].trim().isEmpty() ? new ArrayList<Node>() : filter(table("product").kids, "productId=", new Node("", "productId", f[0]).attrs)) {
				Node rv = pr.copy("revenue");
				rv.attrs.putAll(new Node("", "revenueId", f[0], "revenueAmount", f[1].trim(), "productLine", f[2].trim()).attrs);
				w.kids.add(rv);
				for (Node o : "Y".equals(p.get("ignoreConflictFlag")) ? new ArrayList<Node>() : filter(tb, "accountId= isClosed:N", p))
					for (Node x : o.list("revenues"))
						if (x.get("revenueId").equals(f[0])) {
							res.attrs.putAll(new Node("", "remindFlag", "conflicting", "remindMessage", "该客户已有含" + rv.get("productName") + "的商机：" + o.get("opptyName")).attrs);
							return;
						}
			}
		}
		Node r = add(api, p, tb);
		r.kids.add(w);
		r.kids.add(new Node("account", "accountId", r.get("accountId"), "accountName", r.get("accountName")));
		if (!w.kids.isEmpty())
			r.attrs.putAll(new Node("", "companyId", w.kids.get(0).get("companyId"), "productTypeId", w.kids.get(0).get("productTypeId")).attrs);
		sum(r);
		res.attrs.putAll(new Node("", "opptyId", r.get("opptyId"), "remindFlag", "successed", "remindMessage", "商机注册成功").attrs);
		if (!"N".equals(p.getOrDefault("openProductType", "N"))) {
			List<Node> a = filter(table("account").kids, "accountId=", p);
			d.attrs.putAll(new Node("", "precontractId", String.valueOf(++seq), "cellPhone", a.isEmpty() ? "" : a.get(0).get("cellPhone")).attrs);
		}
	}

	private static void sum(Node r) {
		BigDecimal s = BigDecimal.ZERO;
		for (Node rv : r.list("revenues"))
			if (rv.get("revenueAmount").matches("-?\\d*\\.?\\d+"))
				s = s.add(new BigDecimal(rv.get("revenueAmount")));
		r.attrs.put("summaryRevnAmt", s.stripTrailingZeros().toPlainString());
	}

	private static void opr(String no, String info) {
		table("claimOpr").kids.add(new Node("r", "applyConfirmNo", no, "submitBy", val("$uname", null), "submitTime", val("$now", null),
				"submitRole", "业务员", "untreadInfo", info));
	}

	private static String json(String obj, String key) {
		Matcher m = Pattern.compile("\"" + key + "\"\\s*:\\s*\"([^\"]*)\"").matcher(obj);
		return m.find() ? m.group(1) : "";
	}

	/** 问题件影像：上传（multipart，回复 JSON）；按 fileId 下载，没有原图的给一张写着编号的图 */
	private static byte[] image(String name, Map<String, String> p) throws IOException {
		if (upload == null) {
			byte[] b = files.get(p.getOrDefault("fileId", ""));
			return b != null ? b : png(p.getOrDefault("fileId", "").replaceAll("\\D", ""));
		}
		String q = p.getOrDefault("questionNo", ""), id = String.valueOf(++seq), aid = String.valueOf(++seq);
		table(apis.get(name).get("t")).kids.add(new Node("r", "fileId", id, "idSalesQuestionAttachment", aid, "idSalesNbsQuestionInfo", q,
				"idSalesPosQuestionInfo", q, "fileName", p.getOrDefault("fileName", "")));
		files.put(id, upload);
		return ("{\"returnFlag\":\"0\",\"returnMessage\":\"上传成功\",\"attachmentList\":[{\"fileId\":\"" + id
				+ "\",\"idSalesQuestionAttachment\":\"" + aid + "\"}]}").getBytes(StandardCharsets.UTF_8);
	}

	/** 当前登录用户的 login 记录；未登录时回复 99（App 据此回到登录页） */
	private static Node me() {
		if (user == null)
			throw new Fail("99", "登录已超时，请重新登录");
		return user.kid("login");
	}

	private static void mark(Node c, String f, String day) {
		String s = c.get(f);
		if (!f.isEmpty() && !day.isEmpty() && !s.contains(day))
			c.attrs.put(f, s.isEmpty() ? day : s + "," + day);
	}

	/** 列表：过滤、可按参数 sort 指定的“字段 [DESC]”排序、按 currentPage（或 page）和 pageSize 分页；有 none 时无记录就不回列表元素 */
	private static void list(Node api, Map<String, String> p, List<Node> tb, Node d) {
		List<Node> hits = filter(tb, api.get("q") + " " + api.get("c"), p);
		if (hits.isEmpty() && api.attrs.containsKey("none"))
			return;
		String[] by = ws(p.getOrDefault(api.get("sort"), ""));
		if (by.length > 0) {
			Comparator<Node> c = (x, y) -> cmp(x.get(by[0]), y.get(by[0]));
			hits.sort(by.length > 1 && by[1].equalsIgnoreCase("DESC") ? c.reversed() : c);
		}
		int size = num(p.get("pageSize"), 0), page = Math.max(1, num(p.containsKey("page") ? p.get("page") : p.get("currentPage"), 1));
		int from = size > 0 ? Math.min((page - 1) * size, hits.size()) : 0;
		Node w = d;
		for (String s : api.get("w").split("/"))
			if (!s.isEmpty())
				w.kids.add(w = new Node(s));
		for (Node r : hits.subList(from, size > 0 ? Math.min(from + size, hits.size()) : hits.size())) {
			Node c = r.copy(item(api));
			if (api.attrs.containsKey("tot"))
				c.attrs.put(api.get("tot"), String.valueOf(hits.size()));
			w.kids.add(c);
			for (String kv : ws(api.get("mark")))
				r.attrs.put(kv.substring(0, kv.indexOf(':')), kv.substring(kv.indexOf(':') + 1));
		}
	}

	/**
	 * 过滤：每项为 参数[运算符字段]：~ 包含（默认），= 相等（参数可为逗号分隔的多个值），&gt; 不小于，&lt; 不大于，
	 * ? 参数值所指的字段为 Y，^ 参数包含字段值；参数为空时该项不过滤。字段:值（值可逗号分隔）是固定条件。
	 */
	static List<Node> filter(List<Node> tb, String spec, Map<String, String> p) {
		List<Node> out = new ArrayList<>();
		next: for (Node r : tb) {
			for (String t : ws(spec)) {
				int c = t.indexOf(':');
				if (c > 0) {
					if (!Arrays.asList(t.substring(c + 1).split(",", -1)).contains(r.get(t.substring(0, c))))
						continue next;
					continue;
				}
				Matcher m = TERM.matcher(t);
				m.matches();
				String v = p.getOrDefault(m.group(1), "").trim(), x = r.get(m.group(3).isEmpty() ? m.group(1) : m.group(3));
				char op = m.group(2).isEmpty() ? '~' : m.group(2).charAt(0);
				if (!v.isEmpty() && !(op == '?' ? "Y".equals(r.get(v)) : op == '^' ? !x.isEmpty() && v.contains(x) : op == '=' ? Arrays.asList(v.split(",")).contains(x)
						: op == '~' ? x.toLowerCase().contains(v.toLowerCase())
								: !x.isEmpty() && (op == '>' ? cmp(x, v) >= 0 : cmp(x, v) <= 0 || x.startsWith(v))))
					continue next;
			}
			out.add(r);
		}
		return out;
	}

	private static int cmp(String x, String v) {
		try {
			return Double.compare(Double.parseDouble(x), Double.parseDouble(v));
		} catch (NumberFormatException e) {
			return x.compareTo(v);
		}
	}

	/** 按 key（参数[=字段]，须有值）找记录，找不到回复“记录不存在” */
	private static List<Node> find(Node api, Map<String, String> p, List<Node> tb, String key) {
		for (String t : ws(key))
			if (p.getOrDefault(t.split("=")[0], "").trim().isEmpty())
				throw new Fail("03", "缺少参数: " + t.split("=")[0]);
		List<Node> r = filter(tb, key.replaceAll("(^|\\s)([\\w.]+)(?=\\s|$)", "$1$2="), p);
		if (r.isEmpty())
			throw new Fail("04", "记录不存在");
		return r;
	}

	/** 新记录，放在表头；id 为生成编号的字段；copy=表:参数[=字段] 以该表的记录为底（参数可含多个编号，各成一条） */
	private static Node add(Node api, Map<String, String> p, List<Node> tb) {
		String[] cp = api.get("copy").split(":");
		Node r = null;
		for (Node b : cp.length > 1 ? find(api, p, table(cp[0]).kids, cp[1]) : Arrays.asList(new Node("r"))) {
			r = b.copy("r");
			if (api.attrs.containsKey("id"))
				r.attrs.put(api.get("id"), String.valueOf(++seq));
			put(api, p, r);
			tb.add(0, r);
		}
		return r;
	}

	/**
	 * 写字段，空参数不写：f 中每项为 参数、参数=字段、字段:值、字段:值?参数（参数非空才写）、字段:!（Y、N 互换）或 字段&lt;表.字段.键@参数（取别表的值）；
	 * 没有 f 时写入全部参数。lnk 中每项为 包装:表:字段:参数，取该表中字段值列在参数里（逗号分隔）的记录；包装前加 ^ 为单个对象。
	 */
	private static void put(Node api, Map<String, String> p, Node r) {
		if (!api.attrs.containsKey("f"))
			for (Map.Entry<String, String> e : p.entrySet())
				if (!e.getKey().matches("pageSize|page|currentPage") && !e.getValue().isEmpty())
					r.attrs.put(e.getKey(), e.getValue());
		for (String t : ws(api.get("f"))) {
			int c = t.indexOf(':'), q = t.indexOf('='), l = t.indexOf('<');
			String[] s = t.substring(l + 1).split("[.@]");
			if (l > 0) {
				List<Node> f = filter(table(s[0]).kids, s[3] + "=" + s[2], p);
				if (!p.getOrDefault(s[3], "").isEmpty() && !f.isEmpty())
					r.attrs.put(t.substring(0, l), f.get(0).get(s[1]));
			} else if (c > 0) {
				String v = t.substring(c + 1), cond = v.contains("?") ? v.substring(v.indexOf('?') + 1) : "";
				if (cond.isEmpty() || !p.getOrDefault(cond, "").trim().isEmpty())
					r.attrs.put(t.substring(0, c), v.equals("!") ? "Y".equals(r.get(t.substring(0, c))) ? "N" : "Y" : val(v.replaceAll("\\?.*", ""), p));
			} else if (!p.getOrDefault(q > 0 ? t.substring(0, q) : t, "").isEmpty()) {
				r.attrs.put(t.substring(q + 1), p.get(q > 0 ? t.substring(0, q) : t));
			}
		}
		for (String t : ws(api.get("lnk"))) {
			String[] s = t.split(":");
			String wn = s[0].replace("^", "");
			if (!p.containsKey(s[3]))
				continue;
			r.kids.remove(r.kid(wn));
			Node w = new Node(wn);
			for (Node x : p.get(s[3]).trim().isEmpty() ? new ArrayList<Node>() : filter(table(s[1]).kids, s[3] + "=" + s[2], p))
				if (s[0].startsWith("^"))
					w.attrs.putAll(x.attrs);
				else
					w.kids.add(x.copy(iname(s[1])));
			if (!s[0].startsWith("^") || !w.attrs.isEmpty())
				r.kids.add(w);
		}
	}

	/** 连带列表：包装:表:字段[:本记录字段] —— 该表中字段与本记录字段相等的记录 */
	private static Node join(String spec, Node r, Node into) {
		for (String t : ws(spec)) {
			String[] s = t.split(":");
			Node w = new Node(s[0]);
			String v = r.get(s[s.length > 3 ? 3 : 2]);
			for (Node x : table(s[1]).kids)
				if (!v.isEmpty() && x.get(s[2]).equals(v))
					w.kids.add(x.copy(iname(s[1])));
			into.kids.add(w);
		}
		return into;
	}

	/** 值：@参数、$now、$today、$uid、$uname、$postn，其余原样（$base 在输出时换成基址） */
	private static String val(String v, Map<String, String> p) {
		Node l = user == null ? new Node("") : user.kid("login");
		String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
		return v.startsWith("@") ? p.getOrDefault(v.substring(1), "") : v.equals("$now") ? now : v.equals("$today") ? now.substring(0, 10)
				: v.equals("$uid") ? l.get("userId") : v.equals("$uname") ? l.get("userLastName") : v.equals("$postn") ? l.get("primaryPostnId") : v;
	}

	private static Node table(String n) {
		return tables.computeIfAbsent(n, t -> new Node("t", "n", t));
	}

	/** 表中记录在回复里的标签：表的 i，没有时是表名 */
	private static String iname(String t) {
		return table(t).attrs.getOrDefault("i", t);
	}

	private static String item(Node api) {
		String i = api.get("i");
		return !i.isEmpty() && !i.equals("-") ? i : iname(api.get("t"));
	}

	private static String[] ws(String s) {
		return s.trim().isEmpty() ? new String[0] : s.trim().split("\\s+");
	}

	private static int num(String s, int dflt) {
		try {
			return Integer.parseInt(s.trim());
		} catch (Exception e) {
			return dflt;
		}
	}

	private static String digits(int n) {
		StringBuilder b = new StringBuilder();
		while (b.length() < n)
			b.append(rnd.nextInt(10));
		return b.toString();
	}

	/** 数字画成的小灰度 PNG：登录页的图形验证码，也用作没有原图的影像 */
	private static byte[] png(String text) throws IOException {
		int sc = 4, w = (text.length() * 4 + 1) * sc, h = 7 * sc;
		byte[] px = new byte[w * h];
		Arrays.fill(px, (byte) 0xEE);
		for (int i = 0; i < px.length; i += 7 + rnd.nextInt(11))
			px[i] = (byte) 0xB0;
		for (int d = 0; d < text.length(); d++)
			for (int j = 0; j < 15; j++)
				for (int yx = 0; DIGITS[text.charAt(d) - '0'].charAt(j) == '1' && yx < sc * sc; yx++)
					px[((1 + j / 3) * sc + yx / sc) * w + (1 + d * 4 + j % 3) * sc + yx % sc] = 0x20;
		ByteArrayOutputStream z = new ByteArrayOutputStream(), o = new ByteArrayOutputStream();
		try (DeflaterOutputStream dz = new DeflaterOutputStream(z)) {
			for (int y = 0; y < h; y++) {
				dz.write(0);
				dz.write(px, y * w, w);
			}
		}
		DataOutputStream out = new DataOutputStream(o);
		out.write(new byte[] { (byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10 });
		chunk(out, "IHDR", new byte[] { 0, 0, (byte) (w >> 8), (byte) w, 0, 0, (byte) (h >> 8), (byte) h, 8, 0, 0, 0, 0 });
		chunk(out, "IDAT", z.toByteArray());
		chunk(out, "IEND", new byte[0]);
		return o.toByteArray();
	}

	private static void chunk(DataOutputStream out, String t, byte[] b) throws IOException {
		CRC32 c = new CRC32();
		c.update(t.getBytes(StandardCharsets.ISO_8859_1));
		c.update(b);
		out.writeInt(b.length);
		out.writeBytes(t);
		out.write(b);
		out.writeInt((int) c.getValue());
	}

	/** 升级包下载：只是一个写着版本号的 zip，不是可安装的 APK */
	private static byte[] apk() throws IOException {
		ByteArrayOutputStream o = new ByteArrayOutputStream();
		try (ZipOutputStream z = new ZipOutputStream(o)) {
			z.putNextEntry(new ZipEntry("version.txt"));
			z.write(table("app").kids.get(0).get("newVersion").getBytes(StandardCharsets.UTF_8));
		}
		return o.toByteArray();
	}
}
