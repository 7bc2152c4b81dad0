package com.pingan.paecss.utils.contact;

/**
 * Progress callbacks for backup. getContactList calls only onGetData, with index 1..sum.
 */
public interface IBackupListener {
	/**
	 * 除了获取数据，所有的进度0-100%都由这个函数传递*
	 * 
	 * @param name
	 *            此次获取的联系人姓名
	 * @param sum
	 *            总数
	 * @param index
	 *            当前序号
	 */
	void onGetData(String name, int sum, int index);

	/**
	 * 类似0-？？？%的进度，凡虽需要操作比较繁琐，无法估计进度的功能通过此函数传递*
	 * 
	 */
	void onProcessData();

	/**
	 * 完成获取
	 */
	void onComplete();

	/**
	 * 保存数据*
	 */
	void onSaveData();

}
