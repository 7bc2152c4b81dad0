/*
 * Stores and reads scanned barcode rows in the t_barcode table, each tied to a parent record by
 * parentId. Every public method takes a database from its DBOpenHelper, runs one statement or
 * query, and ends with closeDB, so each call is its own open-and-close cycle and no handle stays
 * open between calls. Query methods turn rows into BarcodeInfo objects through setObject.
 */
package com.pingan.paecss.domain.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.pingan.paecss.domain.model.base.serv.deliverbill.BarcodeInfo;
import com.pingan.paecss.utils.DateUtil;
import com.pingan.paecss.utils.Logs;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;

/**
 * 
 * @Description: 快递单
 * 
 */
public class BarcodeDAO {
    private final DBOpenHelper dbHelper;

    private final Context mContext;

    /**
     * Handle of the query in progress; each query method reassigns it and closeDB closes it, so it
     * is not usable between calls.
     */
    private SQLiteDatabase mDb;

    public BarcodeDAO(Context context) {
        this.dbHelper = new DBOpenHelper(context);
        this.mContext = context;
    }

    /**
     * 清空数据
     */
    public void dropDownAll() {
        // Removes every barcode row of every parent; the table itself stays.
        SQLiteDatabase db = this.dbHelper.getWritableDatabase();
        db.execSQL("delete from t_barcode");
        this.closeDB();
    }

    public void delete(int id) {
        SQLiteDatabase db = this.dbHelper.getWritableDatabase();
        db.execSQL("delete from t_barcode where _id =?", new Object[] {id});
        this.closeDB();
    }

    /**
     * Removes all barcodes under one parent: parentId 7 deletes every row recorded for that parent
     * and no others.
     */
    public void deleteByParentId(int parentId) {
        SQLiteDatabase db = this.dbHelper.getWritableDatabase();
        db.execSQL("delete from t_barcode where parentId =?", new Object[] {parentId});
        this.closeDB();
    }

    /**
     * Rewrites only the four editable fields, matched by _id; parentId, barcode, barcodeType and
     * createDate keep their inserted values.
     */
    public void update(BarcodeInfo p) {
        SQLiteDatabase db = this.dbHelper.getWritableDatabase();
        if (p != null) {
            db.execSQL("update t_barcode set copyNum=?,billMoney=?,insuredPerson=?,remarks=? where _id =?",
                new Object[] {p.getCopyNum(), p.getBillMoney(), p.getInsuredPerson(), p.getRemarks(), p.getId()});
            if (Logs.IS_DEBUG) {
                Logs.v("编辑成功！");
            }
            this.closeDB();
        }
    }

    /**
     * createDate comes from the current time through DateUtil.date2YMDString, not from p, and _id
     * is assigned by the autoincrement key.
     */
    public void insert(BarcodeInfo p) {
        SQLiteDatabase db = this.dbHelper.getWritableDatabase();
        if (p != null) {
            db.execSQL(
                "insert into t_barcode (parentId,barcode,barcodeType,copyNum,billMoney,insuredPerson,remarks,createDate) values (?,?,?,?,?,?,?,?)",
                new Object[] {p.getParentId(), p.getBarcode(), p.getBarcodeType(), p.getCopyNum(), p.getBillMoney(),
                              p.getInsuredPerson(), p.getRemarks(), DateUtil.date2YMDString(new Date())});
            if (Logs.IS_DEBUG) {
                Logs.v("新增单条成功！");
            }
            this.closeDB();
        }
    }

    /**
     * Returns only the barcode strings under one parent, in cursor order; a parentId with no rows
     * gives an empty list.
     */
    public ArrayList<String> queryBarcodeAll(int parentId) {
        ArrayList<String> barcodes = new ArrayList<String>();
        this.mDb = this.dbHelper.getReadableDatabase();
        String sql = "select barcode from t_barcode where parentId =" + parentId;
        Cursor cursor = this.mDb.rawQuery(sql, null);
        while (cursor.moveToNext()) {
            barcodes.add(cursor.getString(cursor.getColumnIndex("barcode")));
        }
        if (Logs.IS_DEBUG) {
            Logs.v("查询图片ID！");
        }
        cursor.close();
        this.closeDB();
        return barcodes;
    }

    /**
     * 查询（所有）
     */
    public HashSet<BarcodeInfo> queryAll(int parentId) {

        HashSet<BarcodeInfo> cs = new HashSet<BarcodeInfo>();
        this.mDb = this.dbHelper.getReadableDatabase();
        String sql = "select * from t_barcode where parentId=" + parentId;
        Cursor cursor = this.mDb.rawQuery(sql, null);
        while (cursor.moveToNext()) {
            cs.add(this.setObject(cursor));
        }
        if (Logs.IS_DEBUG) {
            Logs.v("查询 所有！");
        }
        cursor.close();
        this.closeDB();
        return cs;
    }

    /**
     * 查询（单个： id）
     */
    public BarcodeInfo querybyId(String id) {
        BarcodeInfo c = new BarcodeInfo();
        this.mDb = this.dbHelper.getReadableDatabase();
        String sql = "select * from t_barcode where _id =?";
        Cursor cursor = this.mDb.rawQuery(sql, new String[] {String.valueOf(id)});
        while (cursor.moveToNext()) {
            c = this.setObject(cursor);
        }
        Logs.v("查询单个！");
        cursor.close();
        this.closeDB();
        return c;
    }

    /**
     * With no match the empty BarcodeInfo comes back; if several rows share this barcode and
     * parent, the last one read is kept.
     */
    public BarcodeInfo querybyBarcodeParentId(String barcode, String parentId) {
        BarcodeInfo c = new BarcodeInfo();
        this.mDb = this.dbHelper.getReadableDatabase();
        String sql = "select * from t_barcode where barcode =? and parentId=?";
        Cursor cursor = this.mDb.rawQuery(sql, new String[] {String.valueOf(barcode), String.valueOf(parentId)});
        while (cursor.moveToNext()) {
            c = this.setObject(cursor);
        }
        Logs.v("查询单个！");
        cursor.close();
        this.closeDB();
        return c;
    }

    /**
     * Reads each column by name, so column order in t_barcode does not matter; copyNum is stored
     * as an integer and comes back as a String, so 3 becomes "3".
     */
    private BarcodeInfo setObject(Cursor cursor) {
        BarcodeInfo bi = new BarcodeInfo();
        bi.setId(cursor.getInt(cursor.getColumnIndex("_id")));
        bi.setParentId(cursor.getInt(cursor.getColumnIndex("parentId")));
        bi.setBarcode(cursor.getString(cursor.getColumnIndex("barcode")));
        bi.setBarcodeType(cursor.getString(cursor.getColumnIndex("barcodeType")));
        bi.setCopyNum(String.valueOf(cursor.getInt(cursor.getColumnIndex("copyNum"))));
        bi.setBillMoney(cursor.getString(cursor.getColumnIndex("billMoney")));
        bi.setInsuredPerson(cursor.getString(cursor.getColumnIndex("insuredPerson")));
        bi.setRemarks(cursor.getString(cursor.getColumnIndex("remarks")));
        return bi;
    }

    /**
     * 关闭数据库连接
     */
    public void closeDB() {
        this.dbHelper.close();
    }
}
