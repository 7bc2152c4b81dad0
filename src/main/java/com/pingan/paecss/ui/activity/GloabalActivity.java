package com.pingan.paecss.ui.activity;

import android.support.v4.app.FragmentActivity;

/**
 * 
 * 全局Activity基类,几乎所有界面都继承此类.<br/>
 * 继承FragmentActivity,子类通过getSupportFragmentManager()显示日期、列表、消息等对话框Fragment
 * 以及ViewPager页面;数据加载由各子类实现{@link com.pingan.paecss.utils.BaseTask.OnDataConnectionListener}
 * 并自行创建BaseTask完成.
 *
 */
public class GloabalActivity extends FragmentActivity {

}
