package com.pingan.paecss.utils.contact;

/**
 * Progress callbacks for restore. onRestore receives index 0..sum-1.
 */
public interface IRestoreListener {
	/**
	 * 恢复进度*
	 * 
	 * @param name 恢复的联系人姓名
	 * @param sum 总数
	 * @param index  序号
	 */
	void onRestore(String name, int sum, int index);
	
	void onDelete(String name);
}
