package com.pingan.icorepts.download;

public interface DataConnectListener {
	
	/***
	 * 处理UI界面 
	 * @param connType 数据线程连接类型 
	 * @param result 线程运行返回的数据
	 */
	void doProcessData(int connType, Object... result);
	
	/**
	 * 返回数据连接 
	 * @param connType 数据线程连接类型
	 * @param parame 数据参数
	 * @return
	 */
	Object doDataConnection(int connType, Object... parame);
}
