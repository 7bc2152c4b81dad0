/*
 * Static helpers that read login results through AndroidUtils keys to decide car and service
 * permissions. They also map a risk-survey category name to its string-array resource and turn
 * barcode records into the JSON array string sent for document collection.
 * hasPermissionServiceMenu links a screen's class name to a menu name through SERVICE_MENUS, then
 * looks for that name in the comma-separated SERVICE_MENU value.
 */
package com.pingan.paecss.common;

import android.content.Context;

import com.pingan.paecss.R;
import com.pingan.paecss.domain.model.base.serv.deliverbill.BarcodeInfo;
import com.pingan.paecss.utils.AndroidUtils;
import com.pingan.paecss.utils.StringUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * 
 * 公用方法：权限判断、风控查勘模板、收单参数
 *
 */
public class Commons {

	/**
	 * 服务菜单名称与界面的对应关系。登录返回的serviceMenu（保存为SERVICE_MENU）是用逗号分隔的菜单名称，
	 * 如"报案提醒,绩效查询,续保查询,契约追踪,核保查询,收单管理,受理跟踪监控"
	 */
	private static final String SERVIC = "com.pingan.paecss.ui.activity.servic.";
	/**
	 * Keyed by full class name; a class not listed here never gets service-menu permission.
	 */
	private static final Map<String, String> SERVICE_MENUS = new HashMap<String, String>();
	static {
		SERVICE_MENUS.put(SERVIC + "ReportListActivity", "报案提醒");
		SERVICE_MENUS.put(SERVIC + "PerformanceQueryActivity", "绩效查询");
		SERVICE_MENUS.put(SERVIC + "SearchRenewActivity", "续保查询");
		SERVICE_MENUS.put(SERVIC + "SearchBargainActivity", "契约追踪");
		SERVICE_MENUS.put(SERVIC + "SearchUnderwritingActivity", "核保查询");
		SERVICE_MENUS.put(SERVIC + "DeliverNewActivity", "收单管理");
		SERVICE_MENUS.put(SERVIC + "SearchDeliverTraceActivity", "受理跟踪监控");
	}

	/**
	 * 是否有车险服务权限（登录返回carPermisson为Y）
	 */
	public static boolean hasCarPermission(Context context) {
		// The comparison ignores case, so "y" also passes; a missing value gives false.
		return "Y".equalsIgnoreCase(AndroidUtils.getStringByKey(context, "CAR_PERMISSION"));
	}

	/**
	 * 是否有任意服务办理菜单
	 */
	public static boolean hasServiceMenu(Context context) {
		return !StringUtils.isNull(AndroidUtils.getStringByKey(context, "SERVICE_MENU"));
	}

	/**
	 * 是否有某个服务菜单的权限
	 * 
	 * @param context
	 * @param activityName
	 *            菜单对应界面的类名
	 * @return
	 */
	public static boolean hasPermissionServiceMenu(Context context, String activityName) {
		String serviceMenu = AndroidUtils.getStringByKey(context, "SERVICE_MENU");
		String menuName = SERVICE_MENUS.get(activityName);
		// No stored menu, or a class with no menu name, gives false before any split.
		if (StringUtils.isNull(serviceMenu) || menuName == null) {
			return false;
		}
		// Entries are trimmed, so "报案提醒, 绩效查询" matches both names; matching is exact, not by
		// prefix.
		for (String menu : serviceMenu.split(",")) {
			if (menuName.equals(menu.trim())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 取风控查勘拍摄情景分类的模板（每个拍摄位置的说明）
	 * 
	 * @param context
	 * @param templateName
	 *            分类名称：企财险、建工意外险、成长动力、公共模板
	 * @return 未知分类返回null
	 */
	public static ArrayList<String> getTemplate(Context context, String templateName) {
		int arrayId;
		if ("企财险".equals(templateName)) {
			arrayId = R.array.qicaiInsure;
		} else if ("建工意外险".equals(templateName)) {
			arrayId = R.array.jiangongInsure;
		} else if ("成长动力".equals(templateName)) {
			arrayId = R.array.chenzhangDongLi;
		} else if ("公共模板".equals(templateName)) {
			arrayId = R.array.commonInsure;
		} else {
			return null;
		}
		// Copied into a new ArrayList so callers may add or remove items, which the fixed-size
		// Arrays.asList view would reject.
		return new ArrayList<String>(Arrays.asList(context.getResources().getStringArray(arrayId)));
	}

	/**
	 * 收单的业务单证列表参数：JSON数组，每个单证一项，
	 * 含barcode、barcodeType、copyNum、billMoney、insuredPerson、remarks
	 * 
	 * @param barcodeList
	 * @return
	 */
	public static String getBarcodeInfoListParam(Collection<BarcodeInfo> barcodeList) {
		JSONArray array = new JSONArray();
		// A null collection yields "[]", the same as an empty one.
		if (barcodeList != null) {
			// The try wraps the whole loop, so a JSONException ends it at that record, and the
			// items built so far are still returned.
			try {
				for (BarcodeInfo info : barcodeList) {
					JSONObject item = new JSONObject();
					// Null fields become empty strings, so all six keys are present in every item.
					item.put("barcode", nullToEmpty(info.getBarcode()));
					item.put("barcodeType", nullToEmpty(info.getBarcodeType()));
					item.put("copyNum", nullToEmpty(info.getCopyNum()));
					item.put("billMoney", nullToEmpty(info.getBillMoney()));
					item.put("insuredPerson", nullToEmpty(info.getInsuredPerson()));
					item.put("remarks", nullToEmpty(info.getRemarks()));
					array.put(item);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return array.toString();
	}

	private static String nullToEmpty(String value) {
		return value == null ? "" : value;
	}
}
