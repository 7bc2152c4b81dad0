/*
 * Provides one helper that filters a collection against another.
 */
package com.pingan.paecss.utils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 
 * 集合工具
 *
 */
public class CollectionUtil {

	/**
	 * 取出all中不在existed里的元素（按equals比较，保持all中的顺序）
	 * 
	 * @param existed
	 *            已存在的元素
	 * @param all
	 *            全部元素
	 * @return 新的ArrayList；all为null时为空列表
	 */
	public static <T> List<T> getDiffents(Collection<T> existed, Collection<T> all) {
		ArrayList<T> diffs = new ArrayList<T>();
		if (all == null) {
			return diffs;
		}
		for (T item : all) {
			// A null existed keeps every element, and duplicates in all are kept as often as they
			// occur.
			if (existed == null || !existed.contains(item)) {
				diffs.add(item);
			}
		}
		return diffs;
	}
}
