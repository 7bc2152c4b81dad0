/*
 * Stores delivery bill drafts in the t_deliverbill table and maps its rows to DeliverDraft
 * objects, with barcode rows in t_barcode linked to a bill through parentId. Methods take a
 * database from the shared DBOpenHelper, run their SQL and then close the helper through closeDB,
 * so the database is reopened on the next call. Upload state is persisted as the ordinal of
 * UploadState and read back by indexing UploadState.values(), so insert, setUploadState and
 * setObject all depend on the enum's constant order staying fixed.
 */
package com.pingan.paecss.domain.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.pingan.paecss.domain.model.base.serv.deliverbill.DeliverDraft;
import com.pingan.paecss.domain.model.enums.UploadState;
import com.pingan.paecss.utils.DateUtil;
import com.pingan.paecss.utils.Logs;

import java.util.ArrayList;
import java.util.Date;

public class DeliverBillDAO {

    /**
     * Holds the handle most recently opened by insert or one of the query methods; it is
     * reassigned on every such call rather than reused.
     */
    private SQLiteDatabase mDb;
    private final DBOpenHelper dbHelper;
    private final Context mContext;

    public DeliverBillDAO(Context context) {
        dbHelper = new DBOpenHelper(context);
        mContext = context;
    }

    /**
     * 根据ID删除单条发货单草稿
     *
     * @param deliverBillId
     */
    public void delete(int deliverBillId) {
        // Barcodes whose parentId is this bill are deleted before the bill row itself, so none is
        // left referring to a removed bill.
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.execSQL(
                "delete from t_barcode where parentId =?",
                new Object[] {deliverBillId});
        db.execSQL("delete from t_deliverbill where _id =?",
                new Object[] {deliverBillId});
        closeDB();
    }

    /**
     * 编辑单条发货单草稿信息
     *
     * @param param
     */
    public void update(DeliverDraft param) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        if (param != null) {
            // Only the contact fields change; deliverDate, isUploaded and createDate keep their
            // stored values, and the row is matched by the draft's id.
            db.execSQL(
                    "update t_deliverbill set contactorType=?,contactor=?, phone=?,email=? where _id =?",
                    new Object[] {param.getContactorType(),
                            param.getContactor(), param.getPhone(),
                            param.getEmail(), param.getId()});
            if (Logs.IS_DEBUG) {
                Logs.v("编辑成功！");
            }
            closeDB();
        }

    }

    /**
     * 设定上传状态
     *
     * @param deliverBillid
     * @param uploadState
     */
    synchronized public void setUploadState(int deliverBillid,
            UploadState uploadState) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // Ids below 1 or a null state cause no update; the enum is stored by its ordinal, which
        // setObject turns back into a constant.
        if (deliverBillid >= 1 && uploadState != null) {
            db.execSQL("update t_deliverbill set isUploaded=? where _id =?",
                    new Object[] {uploadState.ordinal(), deliverBillid});
            Logs.v("(DeliverBillDao)setUploadState");
            closeDB();
        }
    }

    /**
     * 插入单条发货单草稿信息
     *
     * @param param
     */
    public void insert(DeliverDraft param) {
        if (param != null) {
            mDb = dbHelper.getWritableDatabase();
            // No _id is given, so the database assigns it; every new draft starts as UNUPLOAD, and
            // createDate is the current time as formatted by DateUtil.date2YMDHMString.
            mDb.execSQL(
                    "insert into t_deliverbill (deliverDate,contactorType,contactor,phone,email,isUploaded,createDate) values (?,?,?,?,?,?,?)",
                    new Object[] {param.getDeliverDate(),
                            param.getContactorType(), param.getContactor(),
                            param.getPhone(), param.getEmail(),
                            UploadState.UNUPLOAD.ordinal(),
                            DateUtil.date2YMDHMString(new Date())});
            if (Logs.IS_DEBUG) {
                Logs.v("新增单条成功！" + "contactor:" + param.getContactor());
            }
            closeDB();
        }

    }

    /**
     * 查询单个数据库获取最大_id
     *
     * @return
     */
    public int queryMaxId() {
        int maxId = 0;
        mDb = dbHelper.getReadableDatabase();
        // An aggregate query returns exactly one row, so the loop runs once; on an empty table
        // that row holds NULL rather than a number.
        String sql = "select max(_id) as max_id from t_deliverbill";
        Cursor cursor = mDb.rawQuery(sql, null);
        while (cursor.moveToNext()) {
            maxId = cursor.getInt(cursor.getColumnIndex("max_id"));
        }
        if (Logs.IS_DEBUG) {
            Logs.v("查询 数据库！");
        }
        cursor.close();
        closeDB();
        Logs.v("获取的maxiId:" + maxId);
        return maxId;
    }

    /**
     * 查询所有数据库
     *
     * @return
     */
    public ArrayList<DeliverDraft> queryAll() {
        ArrayList<DeliverDraft> drafts = new ArrayList<DeliverDraft>();
        mDb = dbHelper.getReadableDatabase();
        String sql = "select * from t_deliverbill";
        Cursor cursor = mDb.rawQuery(sql, null);
        while (cursor.moveToNext()) {
            drafts.add(setObject(cursor));
        }
        if (Logs.IS_DEBUG) {
            Logs.v("查询 数据库！");
        }
        cursor.close();
        closeDB();
        return drafts;
    }

    /**
     * 查询单个数据库
     *
     * @param id
     * @return
     */
    public DeliverDraft querybyId(int id) {
        DeliverDraft draft = new DeliverDraft();
        Logs.v("id:" + id);
        mDb = dbHelper.getReadableDatabase();
        // The id is an int, so concatenating it into the SQL yields a plain number; when no row
        // matches, the empty DeliverDraft built above is returned instead of null.
        String sql = "select * from t_deliverbill where _id =" + id;
        Cursor cursor = mDb.rawQuery(sql, null);
        while (cursor.moveToNext()) {
            draft = setObject(cursor);
        }
        Logs.v("结果:" + draft.toString());
        Logs.v("查询单个！");
        cursor.close();
        closeDB();
        return draft;

    }

    /**
     * 用作查询
     *
     * @param cursor
     * @return
     */
    private DeliverDraft setObject(Cursor cursor) {
        DeliverDraft draft = new DeliverDraft();
        draft.setId(cursor.getInt(cursor.getColumnIndex("_id")));
        draft.setDeliverDate(cursor.getString(cursor
                .getColumnIndex("deliverDate")));
        draft.setContactorType(cursor.getString(cursor
                .getColumnIndex("contactorType")));
        draft.setContactor(cursor.getString(cursor.getColumnIndex("contactor")));
        draft.setEmail(cursor.getString(cursor.getColumnIndex("email")));
        draft.setPhone(cursor.getString(cursor.getColumnIndex("phone")));
        // The stored isUploaded integer indexes UploadState.values(), so it must lie between 0 and
        // the number of constants minus one or the lookup throws ArrayIndexOutOfBoundsException.
        draft.setUploadState(UploadState.values()[cursor.getInt(cursor
                .getColumnIndex("isUploaded"))]);
        draft.setCreateDate(cursor.getString(cursor.getColumnIndex("createDate")));
        return draft;

    }

    /**
     * Closes the helper that the methods of this class open from; the next call reopens the
     * database through getWritableDatabase or getReadableDatabase.
     */
    public void closeDB() {
        dbHelper.close();
    }

}
