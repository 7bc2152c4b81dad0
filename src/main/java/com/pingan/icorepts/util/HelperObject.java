/*
 * Describes help content as groups: each HelperObject has a title, a "current" flag and an ordered
 * list of FunctionItem images. getHelperList builds the group list once and keeps it in a static
 * field. getCurHelper searches that list for the flagged group, and getHelperMapList returns a
 * separate title-only map list that repeats the same title literal.
 */
package com.pingan.icorepts.util;

import com.pingan.paecss.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HelperObject {
	private String mTitle = null;
	private boolean isCurHelper = false;
	private List<FunctionItem> mHelperFunctionList = null;
	/**
	 * Static cache shared by all callers, filled on the first getHelperList call; every later call
	 * returns this same mutable list.
	 */
	private static List<HelperObject> mHelperList;

	private HelperObject(String title , boolean isCurHelper){
		mTitle = title;
		this.isCurHelper = isCurHelper;
		mHelperFunctionList = new ArrayList<HelperObject.FunctionItem>();
	}

	public String getTitle(){
		return mTitle;
	}

	public boolean isCurHelper(){
		return isCurHelper;
	}

	/**
	 * Returns the live list, so a caller's changes show up in the cached helper.
	 */
	public List<FunctionItem> getHelperFunctionList(){
		return mHelperFunctionList;
	}

	public void addFuncationItem(FunctionItem functionItem){
		mHelperFunctionList.add(functionItem);
	}

	public static List<HelperObject> getHelperList(){
		// Lazy build: the four help images are added in display order once, and later calls skip
		// this block.
		if(mHelperList == null){
			mHelperList = new ArrayList<HelperObject>();

			HelperObject helperObject = new HelperObject("第一期", true);
			helperObject.addFuncationItem(new FunctionItem("help_1.jpg", R.drawable.help_1));
			helperObject.addFuncationItem(new FunctionItem("help_2.jpg", R.drawable.help_2));
			helperObject.addFuncationItem(new FunctionItem("help_3.jpg", R.drawable.help_3));
			helperObject.addFuncationItem(new FunctionItem("help_4.jpg", R.drawable.help_4));
			mHelperList.add(helperObject);
		}

		return mHelperList;
	}

	/**
	 * Builds a new list on every call, holding one map whose "title" key matches the title of the
	 * group built in getHelperList.
	 */
	public static List<Map<String, Object>> getHelperMapList(){
		List<Map<String, Object>> helperMapList = new ArrayList<Map<String,Object>>();

		Map<String, Object> mapData = new HashMap<String, Object>();
		mapData.put("title", "第一期");
		helperMapList.add(mapData);

		return helperMapList;
	}

	/**
	 * Scans in list order and returns the first group whose flag is set, or null if none is
	 * flagged; with the list built above this is the single "第一期" group.
	 */
	public static HelperObject getCurHelper(){
		List<HelperObject> helperList = getHelperList();
		if(helperList != null ){
			for(int i = 0 ; i < helperList.size() ; i++){
				if(helperList.get(i).isCurHelper){
					return helperList.get(i);
				}
			}
		}

		return null;
	}

	/**
	 * Each item carries either a drawable resource ID or an image URL: the resource stays -1 for
	 * the URL constructor, and the URL stays null for the resource constructor. Both constructors
	 * are private, so only HelperObject creates items.
	 */
	public static class FunctionItem{
		private final String mName;
		private String mImageUrl = null;
		private int mImageResource = -1;

		private FunctionItem(String name , int imageResource){
			mName = name;
			mImageResource = imageResource;
		}

		private FunctionItem(String name , String imageUrl){
			mName = name;
			mImageUrl = imageUrl;
		}

		public String getName() {
			return mName;
		}

		public String getImageUrl(){
			return mImageUrl;
		}

		public int getImageResource(){
			return mImageResource;
		}
	}
}
