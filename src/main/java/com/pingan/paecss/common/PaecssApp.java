/*
 * Holds the app-wide state shared between screens: static cookies, a queue of inquiries to submit,
 * a queue of deliverable drafts, opportunity scopes and template selection, plus instance fields
 * for the current opportunity, contact lists by type, change flags and a map of pushed opportunity
 * cells to their message ids. setOpptList merges incoming cells into that map, and clearOpptyList
 * discards it. saveObject and readObject write any Serializable to an app-private file and read it
 * back; readObject checks that the file exists first and deletes it when its stored classes no
 * longer match.
 */
package com.pingan.paecss.common;

import android.content.Context;

import com.pingan.icorepts.activity.IcorePtsApplication;
import com.pingan.paecss.domain.model.base.Contact;
import com.pingan.paecss.domain.model.base.Inquiry;
import com.pingan.paecss.domain.model.base.oppty.Opportunity;
import com.pingan.paecss.domain.model.base.oppty.OpptyScope;
import com.pingan.paecss.domain.model.base.serv.deliverbill.DeliverDraft;
import com.pingan.paecss.domain.model.list.OpportunityListCell;
import com.pingan.paecss.utils.StringUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListSet;

public class PaecssApp extends IcorePtsApplication {

	/**
	 * Keys for the type argument of setContactList and getContactList, separating activity
	 * participants from opportunity participants.
	 */
	public static final int CONTACT_IDS_ACTIVITY = 1;
	public static final int CONTACT_IDS_OPPTY = 2;

	/** cookies */
	public static HashMap<String, String> cookies = new HashMap<String, String>();

	/**
	 * 需要提交的问题列表
	 */
	public static LinkedList<Inquiry> inquiryQueue = new LinkedList<Inquiry>();
	
	public static Inquiry currentInquiry;
	
	/**提案模板查看标识**/
	public static int currentTemplateIndex = 0;
	
	/**提案模板类型**/
	public static String currentTemplateType = "";
	/**
	 * 交付物数据存放列表
	 */
	public static LinkedList<DeliverDraft> deliverQueue = new LinkedList<DeliverDraft>();
	
	/**
	 * 机会范围列表
	 */
	public static ArrayList<OpptyScope> opptyScopeList = new ArrayList<OpptyScope>();

	/**
	 * Null until setOpptList first receives a non-null list, and null again after clearOpptyList.
	 * Each value is a comma-joined string of message ids, and cells that count as equal keys share
	 * one entry.
	 */
	private HashMap<OpportunityListCell, String> opptyPushList;
	private String msgId;

	public HashMap<OpportunityListCell, String> getOpptList() {
		return opptyPushList;
	}

	public void clearOpptyList() {
		if (opptyPushList != null) {
			opptyPushList.clear();
			opptyPushList = null;
		}
	}

	public void setOpptList(ArrayList<OpportunityListCell> opptList) {
		if (opptList != null) {
			if (opptyPushList == null) {
				opptyPushList = new HashMap<OpportunityListCell, String>();
			}
			for (OpportunityListCell o : opptList) {
				// While the map is empty there is nothing to merge with, so the cell's id is
				// stored as is.
				if (opptyPushList.size() == 0) {
					opptyPushList.put(o, o.getMsgId());
				} else {
					if (opptyPushList.containsKey(o)) {
						String msgId = opptyPushList.get(o);
						if (!StringUtils.isNull(msgId)) {
							// Wrapping both sides in commas matches whole ids only: stored "12,5"
							// with new id "1" gives ",12,5," which lacks ",1,", so the value
							// becomes "12,5,1"; a new id "5" leaves it unchanged.
							if (!("," + msgId + ",").contains("," + o.getMsgId() + ",")) {
								opptyPushList.put(o, msgId + "," + o.getMsgId());
							}
						} else {
							// When StringUtils.isNull holds for the stored value, the new id
							// replaces it instead of being appended.
							opptyPushList.put(o, o.getMsgId());
						}
					} else {
						opptyPushList.put(o, o.getMsgId());
					}
				}
			}
		}
	}

	public Opportunity getOpportunity() {
		return opportunity;
	}

	public void setOpportunity(Opportunity opportunity) {
		this.opportunity = opportunity;
	}

	public String getMsgId() {
		return msgId;
	}

	public void setMsgId(String msgId) {
		this.msgId = msgId;
	}

	/** 存储关联活动或机会的参与人列表 */
	private final HashMap<Integer, ArrayList<Contact>> hashMapContactList = new HashMap<Integer, ArrayList<Contact>>();

	/** 存储上传完成的状态 */
	private final ConcurrentHashMap<String, ConcurrentSkipListSet<Integer>> uploadedStatus = new ConcurrentHashMap<String, ConcurrentSkipListSet<Integer>>();

	/**
	 * Replaces any earlier list for that type; the list object is stored as given, so later
	 * changes by the caller show here too.
	 */
	public void setContactList(int type, ArrayList<Contact> value) {
		hashMapContactList.put(type, value);
	}

	public ArrayList<Contact> getContactList(int type) {
		return hashMapContactList.get(type);
	}

	private Opportunity opportunity;
	private Boolean isConcactListChanged = false;
	public Boolean getIsConcactListChanged() {
		return isConcactListChanged;
	}

	public void setIsConcactListChanged(Boolean isConcactListChanged) {
		this.isConcactListChanged = isConcactListChanged;
	}
	
	
	private Boolean isHomeOpptyListChanged = false;

	public Boolean getisHomeOpptyListChanged() {
		return isHomeOpptyListChanged;
	}

	public void setisHomeOpptyListChanged(Boolean isHomeOpptyListChanged) {
		this.isHomeOpptyListChanged = isHomeOpptyListChanged;
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public void onTerminate() {
		opportunity = null;
		// Only the opportunity and contact lists are reset here; the static queues and lists keep
		// their contents.
		hashMapContactList.clear();
		super.onTerminate();
	}

	/**
	 * Writes with MODE_PRIVATE, overwriting any earlier file of that name. It returns true only
	 * after writeObject and flush succeed; any exception is printed and gives false.
	 */
	public boolean saveObject(Serializable ser, String file) {
		boolean isSuccess = false;
		FileOutputStream fos = null;
		ObjectOutputStream oos = null;
		try {
			fos = openFileOutput(file, Context.MODE_PRIVATE);
			oos = new ObjectOutputStream(fos);
			oos.writeObject(ser);
			oos.flush();
			isSuccess = true;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Either stream may still be null if opening failed; the resulting exception is
			// swallowed so the other stream is still closed.
			try {
				oos.close();
			} catch (Exception e) {
			}
			try {
				fos.close();
			} catch (Exception e) {
			}
		}
		return isSuccess;
	}

	/**
	 * 获取对象
	 * 
	 * @param file 缓存文件名
	 * @return 读取到的对象，失败时为null
	 */
	public Serializable readObject(String file) {
		// A missing file returns null without opening any stream.
		if (!isExistDataCache(file))
			return null;
		FileInputStream fis = null;
		ObjectInputStream ois = null;
		Serializable data = null;
		try {
			fis = openFileInput(file);
			ois = new ObjectInputStream(fis);
			data = (Serializable) ois.readObject();
		} catch (FileNotFoundException e) {
		} catch (Exception e) {
			e.printStackTrace();
			// 反序列化失败 - 删除缓存文件
			if (e instanceof InvalidClassException) {
				File data1 = getFileStreamPath(file);
				data1.delete();
			}
		} finally {
			try {
				ois.close();
			} catch (Exception e) {
			}
			try {
				fis.close();
			} catch (Exception e) {
			}
		}
		return data;
	}

	/**
	 * 判断缓存是否存在
	 * 
	 * @param cachefile 缓存文件名
	 * @return 是否存在
	 */
	private boolean isExistDataCache(String cachefile) {
		boolean exist = false;
		// Resolves the name in the same private files directory that openFileOutput and
		// openFileInput use.
		File data = getFileStreamPath(cachefile);
		if (data.exists())
			exist = true;
		return exist;
	}
}
