/*
 * Keeps inquiry records in t_inquiry, whose _id is the inquiry id supplied by the caller, with
 * their pictures in t_image linked through parentId. Deleting an inquiry also deletes its
 * pictures, the stored picture count is adjusted by setInquiryImgCount, and refreshUploaded
 * derives each inquiry's upload state from the states of its pictures. Rows are mapped either to a
 * full Inquiry or to an InquiryListCell for lists, and methods close the shared DBOpenHelper once
 * their SQL has run.
 */
package com.pingan.paecss.domain.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.pingan.paecss.domain.model.base.Inquiry;
import com.pingan.paecss.domain.model.enums.UploadState;
import com.pingan.paecss.domain.model.list.InquiryListCell;
import com.pingan.paecss.utils.Logs;
import com.pingan.paecss.utils.StringUtils;

import java.util.ArrayList;

public class InquiryDAO {

    /**
     * Holds the handle last opened by insert, isExistedInquiry or a query; each such call
     * reassigns it.
     */
    private SQLiteDatabase mDb;
    private final DBOpenHelper dbHelper;
    private final Context mContext;

    public InquiryDAO(Context context) {
        dbHelper = new DBOpenHelper(context);
        mContext = context;
    }

    /**
     * 删除所有数据库
     */
    public void dropDownAll() {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // Picture rows are cleared first, then the inquiries, emptying both tables.
        db.execSQL("delete from t_image", new Object[0]);
        db.execSQL("delete from t_inquiry", new Object[0]);
        closeDB();
    }

    /**
     * 删除单个数据库
     */
    public void delete(String inqId) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        if (!StringUtils.isNull(inqId)) {
            // Pictures of the inquiry go first, then the inquiry row, so no picture keeps a
            // parentId pointing at a removed inquiry.
            db.execSQL("delete from t_image where parentId =?",
                    new Object[] {inqId});
            db.execSQL("delete from t_inquiry where _id =?",
                    new Object[] {inqId});
            closeDB();
        }
    }

    /**
     * 编辑单个数据库
     *
     * @param inquiry
     */
    public void update(Inquiry inquiry) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        if (inquiry != null) {
            // imgCount and uploadState are not touched; the row is matched by getInquiryId.
            db.execSQL(
                    "update t_inquiry set opptyId=?,opptyName=?, accountId=?,accountName=? where _id =?",
                    new Object[] {inquiry.getOpptyId(),
                            inquiry.getOpptyName(), inquiry.getAccountId(),
                            inquiry.getAccountName(), inquiry.getInquiryId()});
            if (Logs.IS_DEBUG) {
                Logs.v("编辑成功！");
            }
            closeDB();
        }

    }

    /**
     * 设定上传状态
     *
     * @param inqId
     * @param us
     */
    public void setUploadState(String inqId, UploadState us) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        if (!StringUtils.isNull(inqId)) {
            // us must not be null, since its ordinal is stored and later indexed back into
            // UploadState.values().
            db.execSQL("update t_inquiry set uploadState=? where _id =?",
                    new Object[] {us.ordinal(), inqId});
            Logs.v("(InquiryDAO)setUploadState");
            closeDB();
        }

    }

    /**
     * 设定询价的图片数目
     *
     * @param inqId
     * @param isAdd
     *            是：为增加 否：为删除
     * @param offNum
     *            增减的数目
     */
    public void setInquiryImgCount(String inqId, boolean isAdd, int offNum) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        if (!StringUtils.isNull(inqId)) {
            // The count is read, changed in Java, then written back in two statements; with
            // imgCount 3, isAdd false and offNum 1 the stored value becomes 2.
            Cursor cursor =
                    db.rawQuery("select imgCount from t_inquiry where _id=?",
                            new String[] {inqId});
            int currentImgCount = 0;
            // When the inquiry does not exist the count starts from 0, but the update that follows
            // then matches no row.
            if (cursor.moveToFirst()) {
                currentImgCount = cursor.getInt(0);
            }
            cursor.close();
            if (isAdd) {
                currentImgCount += offNum;
            } else {
                currentImgCount -= offNum;
            }
            db.execSQL("update t_inquiry set imgCount=? where _id =?",
                    new Object[] {currentImgCount, inqId});
            if (Logs.IS_DEBUG) {
                Logs.v("设定照片数成功！");
            }
            closeDB();
        }

    }

    /**
     * 上传成功后刷新询价上传状态
     */
    public void refreshUploaded() {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // For each inquiry the subquery counts its pictures whose isUploaded is 0 or 1, and when
        // that count is 0 the state becomes 2; these literals are compared with stored UploadState
        // ordinals. Pictures in states 2, 2 and 1 give a count of 1, so that inquiry is left as
        // is; an inquiry with no pictures, or whose pictures have NULL isUploaded, counts 0 and is
        // updated.
        db.execSQL(
                "update t_inquiry set uploadState=2 where (select count(*) from t_image where isUploaded in(0,1) and parentId =t_inquiry._id) =0");
        if (Logs.IS_DEBUG) {
            Logs.v("设定已上传成功！");
        }
        closeDB();
    }

    /**
     * 插入单个数据库
     *
     * @param inquiry
     */
    public void insert(Inquiry inquiry) {
        // Duplicates are skipped without error; isExistedInquiry closes the helper itself, so the
        // writable database is opened only after it returns.
        if (inquiry != null && !isExistedInquiry(inquiry.getInquiryId())) {
            mDb = dbHelper.getWritableDatabase();
            // The caller's inquiry id becomes _id; imgCount and uploadState are not written and
            // take the table defaults.
            mDb.execSQL(
                    "insert into t_inquiry (_id,opptyId,opptyName,accountId,accountName) values (?,?,?,?,?)",
                    new Object[] {inquiry.getInquiryId(),
                            inquiry.getOpptyId(), inquiry.getOpptyName(),
                            inquiry.getAccountId(), inquiry.getAccountName()});
            if (Logs.IS_DEBUG) {
                Logs.v("新增单条成功！" + "ID:" + inquiry.getInquiryId());
            }
            closeDB();
        }

    }

    /**
     * 判断是否有存在InquiryId
     *
     * @param id
     * @return
     */
    private boolean isExistedInquiry(String id) {
        boolean isExisted = false;
        mDb = dbHelper.getReadableDatabase();
        String sql = "select * from t_inquiry where _id=?";
        Cursor cursor = mDb.rawQuery(sql, new String[] {String.valueOf(id)});
        // One row is enough, so moveToNext is checked once rather than looped.
        if (cursor.moveToNext()) {
            isExisted = true;
        }
        cursor.close();
        closeDB();
        return isExisted;
    }

    /**
     * 查询所有询价单InquiryID
     *
     * @return
     */
    public ArrayList<String> queryInquiryIdAll() {
        ArrayList<String> sInquiryId = new ArrayList<String>();
        mDb = dbHelper.getReadableDatabase();
        String sql = "select _id from t_inquiry";
        Cursor cursor = mDb.rawQuery(sql, null);
        while (cursor.moveToNext()) {
            sInquiryId.add(cursor.getString(cursor.getColumnIndex("_id")));
        }
        if (Logs.IS_DEBUG) {
            Logs.v("查询ID！");
        }
        cursor.close();
        closeDB();
        return sInquiryId;

    }

    /**
     * 查询所有数据库
     *
     * @return
     */
    public ArrayList<InquiryListCell> queryInquiryAll() {
        ArrayList<InquiryListCell> cells = new ArrayList<InquiryListCell>();
        mDb = dbHelper.getReadableDatabase();
        String sql = "select * from t_inquiry";
        Cursor cursor = mDb.rawQuery(sql, null);
        while (cursor.moveToNext()) {
            cells.add(setInquiryListCell(cursor));
        }
        if (Logs.IS_DEBUG) {
            Logs.v("查询 数据库！");
        }
        cursor.close();
        closeDB();
        return cells;

    }

    /**
     * 查询单个数据库
     *
     * @param id
     * @return
     */
    public Inquiry queryInquiryByInquiryId(String id) {
        Inquiry inquiry = new Inquiry();
        Logs.v("inquiryId:" + id);
        mDb = dbHelper.getReadableDatabase();
        String sql = "select * from t_inquiry where _id =?";
        Cursor cursor = mDb.rawQuery(sql, new String[] {String.valueOf(id)});
        // If no row matches, the empty Inquiry created above is returned rather than null.
        while (cursor.moveToNext()) {
            inquiry = setInquiry(cursor);
        }
        Logs.v("结果:" + inquiry.toString());
        Logs.v("查询单个数据库！");
        cursor.close();
        closeDB();
        return inquiry;

    }

    /**
     * 用作查询单个询价
     *
     * @param cursor
     * @return
     */
    private Inquiry setInquiry(Cursor cursor) {
        // Maps every column used here except imgCount, which only setInquiryListCell reads;
        // uploadState must hold a valid enum ordinal.
        Inquiry inq = new Inquiry();
        inq.setOpptyId(cursor.getString(cursor.getColumnIndex("opptyId")));
        inq.setOpptyName(cursor.getString(cursor.getColumnIndex("opptyName")));
        inq.setAccountId(cursor.getString(cursor.getColumnIndex("accountId")));
        inq.setAccountName(cursor.getString(cursor
                .getColumnIndex("accountName")));
        inq.setInquiryId(cursor.getString(cursor.getColumnIndex("_id")));
        inq.setUploadState(UploadState.values()[cursor.getInt(cursor
                .getColumnIndex("uploadState"))]);
        return inq;
    }

    /**
     * 用作构建列表
     *
     * @param cursor
     * @return
     */
    private InquiryListCell setInquiryListCell(Cursor cursor) {
        InquiryListCell icell = new InquiryListCell();
        icell.setAccountName(cursor.getString(cursor
                .getColumnIndex("accountName")));
        icell.setOpptyName(cursor.getString(cursor.getColumnIndex("opptyName")));
        icell.setInquiryId(cursor.getString(cursor.getColumnIndex("_id")));
        // The list cell carries imgCount as stored, so it reflects only the adjustments made
        // through setInquiryImgCount.
        icell.setImgCount(cursor.getInt(cursor.getColumnIndex("imgCount")));
        icell.setUploadState(UploadState.values()[cursor.getInt(cursor
                .getColumnIndex("uploadState"))]);
        return icell;

    }

    /**
     * Closes the helper the methods open from; the next call reopens it.
     */
    public void closeDB() {
        dbHelper.close();
    }

}
