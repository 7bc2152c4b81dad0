/*
 * Keeps a local SQLite table of typed code/value entries, t_paecss_value, and reads it back as
 * PaecssValue objects. insertValue replaces the whole table with a new list. The query methods
 * select rows by type name, optionally narrowed by code or description text. Each row is mapped to
 * an object through setPaecssValue. Each insert and query method gets a database from the shared
 * DBOpenHelper and calls closeDB before returning, so no connection is held between calls.
 */
package com.pingan.paecss.domain.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.pingan.paecss.domain.model.base.PaecssValue;
import com.pingan.paecss.utils.DateUtil;
import com.pingan.paecss.utils.Logs;
import com.pingan.paecss.utils.StringUtils;

import java.util.ArrayList;
import java.util.Date;

/**
 * paecss_value数据持久类,包含对数据的插入 查询等操作
 */
public class PaecssValueDAO {
	/**
	 * Single helper shared by every method here; closeDB closes it at the end of each insert or
	 * query.
	 */
	private final DBOpenHelper dbHelper;
	private Context context;

	public PaecssValueDAO(Context context) {
		super();
		dbHelper = new DBOpenHelper(context);
	}

	/**
	 * 清空后插入paecssValue
	 */
	public void insertValue(ArrayList<PaecssValue> pList) {
		// A null list leaves the table untouched. An empty list still runs the delete, so it
		// clears the table and inserts nothing.
		if (pList != null) {
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			db.beginTransaction();
			// The delete runs inside the same transaction as the inserts, so clearing and
			// refilling commit together.
			db.execSQL("delete from [t_paecss_value] where _id not null ");
			for (PaecssValue p : pList) {
				// Field mapping: getType goes to type_name, getName to code and getVal to value.
				// create_date is stamped with the current time, formatted by DateUtil, separately
				// for each row.
				db.execSQL("insert into t_paecss_value (type_name,code,value,descText,create_date) values (?,?,?,?,?)",
						new Object[] { p.getType(), p.getName(), p.getVal(),
								p.getDescText(),
								DateUtil.date2String(new Date()) });
			}
			// Marks the transaction successful before endTransaction. Without this, endTransaction
			// rolls back both the delete and the inserts.
			db.setTransactionSuccessful();
			db.endTransaction();
			if (Logs.IS_DEBUG)
				Logs.v("插入数据！");
			closeDB();
		}
	}

	/**
	 * 获取某值类型数据
	 */
	public ArrayList<PaecssValue> getPaecssValuesByType(String type_name) {
		// A type name flagged by StringUtils.isNull returns null rather than an empty list, so
		// callers must check for both.
		if (!StringUtils.isNull(type_name)) {
			ArrayList<PaecssValue> paecssValues = new ArrayList<PaecssValue>();
			SQLiteDatabase db = dbHelper.getReadableDatabase();
			// The type name is trimmed before matching, so " A " finds rows stored as "A".
			Cursor cs = db.rawQuery(
					"select * from t_paecss_value where type_name = ? ",
					new String[] { type_name.trim() });
			while (cs.moveToNext()) {
				PaecssValue pv = setPaecssValue(cs);
				paecssValues.add(pv);
			}
			cs.close();
			closeDB();
			if (Logs.IS_DEBUG){
				Logs.v("数据库-获取某值类型数据！");
				for(PaecssValue p:paecssValues)
					Logs.v(p.toString());
			}
			return paecssValues;
		} else
			return null;
	}

	/**
	 * 获取某值数据
	 */
	public PaecssValue getPaecssValueByTypeCode(String type_name, String code) {
		// Returns only the first matching row, or null when none match. The type name is trimmed
		// but the code is matched exactly as given.
		PaecssValue pv = null;
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cs = db.rawQuery(
				"select * from t_paecss_value where type_name = ? and code=? ",
				new String[] { type_name.trim(), code });
		if (cs.moveToFirst()) {
			pv = setPaecssValue(cs);
		}
		cs.close();
		closeDB();
		if (Logs.IS_DEBUG)
			Logs.v("数据库-获取某值数据！");
		return pv;
	}
	
	/**
	 * 获取某值数据
	 */
	public PaecssValue getPaecssValueByTypeCodeDescText(String type_name, String code,String descText) {
		// Unlike the other lookups, none of the three arguments is trimmed, so all must match the
		// stored text exactly. Only the first matching row is returned, or null.
		PaecssValue pv = null;
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cs = db.rawQuery(
				"select * from t_paecss_value where type_name = ? and code=? and descText=? ",
				new String[] { type_name, code, descText});
		if (cs.moveToFirst()) {
			pv = setPaecssValue(cs);
		}
		cs.close();
		closeDB();
		if (Logs.IS_DEBUG)
			Logs.v("数据库-获取某值数据！");
		return pv;
	}
	
	/**
	 * 获取相应中文的所有数据
	 */
	public ArrayList<PaecssValue> getPaecssValuesByTypeDescText(String type_name,String descText) {
		// Both arguments must pass the isNull check, otherwise null is returned. Both are trimmed
		// before matching.
		if (!StringUtils.isNull(type_name)&&!StringUtils.isNull(descText)) {
			ArrayList<PaecssValue> paecssValues = new ArrayList<PaecssValue>();
			SQLiteDatabase db = dbHelper.getReadableDatabase();
			Cursor cs = db.rawQuery("select * from t_paecss_value where type_name = ? and descText=?",
					new String[]{type_name.trim(),descText.trim()});
			while (cs.moveToNext()) {
				PaecssValue pv = setPaecssValue(cs);
				paecssValues.add(pv);
			}
			cs.close();
			closeDB();
			if (Logs.IS_DEBUG){
				Logs.v("数据库-获取某值类型数据！");
				for(PaecssValue p:paecssValues)
					Logs.v(p.toString());
			}
			return paecssValues;
		} else
			return null;
	}

	/**
	 * 通用获取paecssvalue
	 */
	public PaecssValue setPaecssValue(Cursor cs) {
		// Columns are looked up by name, so column order does not matter. create_date is written
		// on insert but not read back here.
		PaecssValue pv = new PaecssValue();
		pv.set_id(cs.getInt(cs.getColumnIndex("_id")));
		pv.setType(cs.getString(cs.getColumnIndex("type_name")));
		pv.setName(cs.getString(cs.getColumnIndex("code")));
		pv.setVal(cs.getString(cs.getColumnIndex("value")));
		pv.setDescText(cs.getString(cs.getColumnIndex("descText")));
		return pv;
	}

	public void closeDB() {
		dbHelper.close();
	}
}
