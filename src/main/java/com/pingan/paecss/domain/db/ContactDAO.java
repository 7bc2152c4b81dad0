/*
 * Keeps a local copy of contacts in t_contact. Batch sync methods upsert or delete lists received
 * elsewhere and save the newest bench time of each batch, single-row methods edit one contact, and
 * queries rebuild Contact objects through setContact. Each public method opens the database
 * through its DBOpenHelper and closes it with closeDB before returning, with mDb holding only the
 * handle of the current query. The batch insert relies on this order: it calls queryContactIdAll,
 * which opens and closes the database itself, before taking its own writable handle.
 */
package com.pingan.paecss.domain.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.pingan.paecss.domain.model.base.Contact;
import com.pingan.paecss.domain.model.base.SyncConcactListDeleted;
import com.pingan.paecss.utils.AndroidUtils;
import com.pingan.paecss.utils.DateUtil;
import com.pingan.paecss.utils.Logs;
import com.pingan.paecss.utils.PingYinUtil;
import com.pingan.paecss.utils.StringUtils;

import java.util.ArrayList;
import java.util.Date;

/**
 * 
 * @Description:数据库CURD
 * 
 */
public class ContactDAO {
    private final DBOpenHelper dbHelper;

    /**
     * Used by the two batch methods to save their bench times through AndroidUtils.
     */
    private final Context mContext;

    private SQLiteDatabase mDb;

    public ContactDAO(Context context) {
        this.dbHelper = new DBOpenHelper(context);
        this.mContext = context;
    }

    /**
     * 新增多条数据
     * 
     * @param pList
     */
    public void insert(ArrayList<Contact> pList) {

        // This must run before getWritableDatabase: queryContactIdAll ends with closeDB, which
        // would close a handle taken earlier.
        ArrayList<String> alreadyExistedIDs = queryContactIdAll();
        SQLiteDatabase db = this.dbHelper.getWritableDatabase();
        // A null or empty batch closes the database and returns without touching the saved bench
        // time.
        if (pList == null || pList.size() == 0) {
            this.closeDB();
            return;
        }
        // Latest bench time seen in the batch; it starts null so the first parsed time is taken as
        // is.
        Date tempMax = null;
        for (Contact p : pList) {
            // A contact_id already stored turns into an update of every column except contact_id;
            // a new one is inserted. The check uses the id snapshot taken before the loop, so two
            // entries with the same new id in one batch are both inserted.
            if (alreadyExistedIDs.contains(p.getContactId())) {
                // modifyData
                db.execSQL("update t_contact set "
                           + "company_id=?,"
                           + "company_name=?, "
                           + "email=?,"
                           + "gender=?,"
                           + "job_title=?,"
                           + "lastname=?,"
                           + "mobile_phone=?,"
                           + "work_phone=?,"
                           + "name_pinyin=?"
                           + " where contact_id =?", new Object[] {p.getCompanyId(), p.getCompanyName(),
                                                                   p.getEmailAddress(), p.getGender(),
                                                                   p.getJobTitle(), p.getLastName(),
                                                                   p.getMobilePhone(), p.getWorkPhone(),
                                                                   p.getNamePinyin(), p.getContactId()});
            } else {
                // addData
                Logs.v("contact:" + p.toString());
                db.execSQL(
                    "insert into t_contact (company_id,company_name,contact_id,email,gender,job_title,lastname,mobile_phone,work_phone,name_pinyin) values (?,?,?,?,?,?,?,?,?,?)",
                    new Object[] {p.getCompanyId(), p.getCompanyName(), p.getContactId(), p.getEmailAddress(),
                                  p.getGender(), p.getJobTitle(), p.getLastName(), p.getMobilePhone(),
                                  p.getWorkPhone(), p.getNamePinyin()});
            }

            // Bench times are parsed with the pattern yyyy-MM-dd HH:mm:ss. For times T1, T3, T2
            // with T1 < T2 < T3, tempMax becomes T1, then T3, and then stays T3.
            Date benchTime = DateUtil.string2Date(p.getBenchTime(), "yyyy-MM-dd HH:mm:ss");
            Logs.v("p.benchTime:" + p.getBenchTime());
            if (tempMax != null) {
                if (tempMax.before(benchTime)) {
                    tempMax = benchTime;
                }
            } else {
                tempMax = benchTime;
            }
        }
        // Stores the newest bench time in milliseconds under CONTACT_BENCHTIME_QUERY_LIST, a key
        // kept apart from the one the delete batch writes.
        AndroidUtils.saveLongByKey(mContext, "CONTACT_BENCHTIME_QUERY_LIST", tempMax.getTime());
        if (Logs.IS_DEBUG) {
            Logs.v("创建联系人数据表成功！(insert)");
        }
        this.closeDB();
    }

    /**
     * 删除多条数据
     * 
     * @param pList
     */
    public void delete(ArrayList<SyncConcactListDeleted> pList) {
        // Deletes each listed contact_id and, like the batch insert, keeps the latest bench time,
        // saved under CONTACT_BENCHTIME_DELETED. An id that is not stored deletes nothing but
        // still counts toward that time.
        SQLiteDatabase db = this.dbHelper.getWritableDatabase();
        if (pList == null || pList.size() == 0) {
            this.closeDB();
            return;
        }
        Date tempMax = null;
        for (SyncConcactListDeleted p : pList) {
            db.execSQL("delete from t_contact where contact_id =?", new Object[] {p.getContactId()});

            Date benchTime = DateUtil.string2Date(p.getBenchTime(), "yyyy-MM-dd HH:mm:ss");
            if (tempMax != null) {
                if (tempMax.before(benchTime)) {
                    tempMax = benchTime;
                }
            } else {
                tempMax = benchTime;
            }
        }
        AndroidUtils.saveLongByKey(mContext, "CONTACT_BENCHTIME_DELETED", tempMax.getTime());
        if (Logs.IS_DEBUG) {
            Logs.v("删除联系人数据表成功！");
        }
        this.closeDB();
    }

    /**
     * 清空数据
     */
    public void dropDownAll() {
        // Empties t_contact only; neither saved bench time is changed here.
        SQLiteDatabase db = this.dbHelper.getWritableDatabase();
        db.execSQL("delete from t_contact");
        this.closeDB();
    }

    /**
     * 删除（单个： contact_id）
     * 
     * @param contact_id
     */
    public void delete(String contact_id) {
        SQLiteDatabase db = this.dbHelper.getWritableDatabase();
        // An id that StringUtils.isNull treats as absent ends the call after closing the database.
        if (StringUtils.isNull(contact_id)) {
            this.closeDB();
            return;
        }
        db.execSQL("delete from t_contact where contact_id =?", new Object[] {contact_id});
        this.closeDB();
    }

    /**
     * 编辑（单个： id）
     * 
     * @param p
     */
    public void update(Contact p) {
        SQLiteDatabase db = this.dbHelper.getWritableDatabase();

        if (p != null) {
            // name_pinyin is recomputed from lastname and upper-cased before the write, so later
            // pinyin searches see the edited name; this also changes the caller's p.
            p.setNamePinyin(PingYinUtil.getPingYin(p.getLastName()).toUpperCase());

            // Matches on contact_id, not _id; when no row has that id, nothing changes.
            db.execSQL(
                "update t_contact set company_id=?,company_name=?, email=?,gender=?,job_title=?,lastname=?,mobile_phone=?,work_phone=?,name_pinyin=? where contact_id =?",
                new Object[] {p.getCompanyId(), p.getCompanyName(), p.getEmailAddress(), p.getGender(),
                              p.getJobTitle(), p.getLastName(), p.getMobilePhone(), p.getWorkPhone(),
                              p.getNamePinyin(), p.getContactId()});
            if (Logs.IS_DEBUG) {
                Logs.v("编辑联系人成功！");
            }
            this.closeDB();
        }
    }

    /**
     * 新增单条数据
     * 
     * @param p
     */
    public void insert(Contact p) {
        SQLiteDatabase db = this.dbHelper.getWritableDatabase();

        if (p != null) {
            // Unlike update, this writes p's name_pinyin as given and does not recompute it from
            // lastname.
            db.execSQL(
                "insert into t_contact (company_id,company_name,contact_id,email,gender,job_title,lastname,mobile_phone,work_phone,name_pinyin) values (?,?,?,?,?,?,?,?,?,?)",
                new Object[] {p.getCompanyId(), p.getCompanyName(), p.getContactId(), p.getEmailAddress(),
                              p.getGender(), p.getJobTitle(), p.getLastName(), p.getMobilePhone(), p.getWorkPhone(),
                              p.getNamePinyin()});
            if (Logs.IS_DEBUG) {
                Logs.v("新增单条联系人成功！");
            }
            this.closeDB();
        }
    }

    /**
     * 查询（所有） contact_id
     * 
     * @return ArrayList<String>
     */
    public ArrayList<String> queryContactIdAll() {
        // Returns the stored contact_ids in cursor order; the batch insert checks membership
        // against this list.
        ArrayList<String> sContactId = new ArrayList<String>();
        this.mDb = this.dbHelper.getReadableDatabase();
        String sql = "select contact_id from t_contact";
        Cursor cursor = this.mDb.rawQuery(sql, null);
        while (cursor.moveToNext()) {
            sContactId.add(cursor.getString(cursor.getColumnIndex("contact_id")));
        }
        if (Logs.IS_DEBUG) {
            Logs.v("查询联系人ID！");
        }
        cursor.close();
        this.closeDB();
        return sContactId;
    }

    /**
     * 查询（所有）
     * 
     * @return ArrayList<Contact>
     */
    public ArrayList<Contact> queryContactAll() {
        ArrayList<Contact> cs = new ArrayList<Contact>();
        this.mDb = this.dbHelper.getReadableDatabase();
        String sql = "select * from t_contact";
        Cursor cursor = this.mDb.rawQuery(sql, null);
        while (cursor.moveToNext()) {
            cs.add(this.setContact(cursor));
        }
        if (Logs.IS_DEBUG) {
            Logs.v("查询 数据库！");
        }
        cursor.close();
        this.closeDB();
        return cs;
    }

    /**
     * 查询（单个：contact_id）
     * 
     * @param contact_id
     */
    public Contact queryContactByContactId(String contact_id) {
        // An unknown contact_id returns this empty Contact rather than null; with duplicate ids
        // the last row read wins.
        Contact c = new Contact();
        this.mDb = this.dbHelper.getReadableDatabase();
        String sql = "select * from t_contact where contact_id =?";
        Cursor cursor = this.mDb.rawQuery(sql, new String[] {String.valueOf(contact_id)});
        while (cursor.moveToNext()) {
            c = this.setContact(cursor);
        }
        Logs.v("查询单个联系人数据库！");
        cursor.close();
        this.closeDB();
        return c;
    }

    /**
     * 查询 key :" name_pinyin","lastname"
     * 
     * @param key
     */
    public ArrayList<Contact> queryContactIdByContactKey(String key) {
        ArrayList<Contact> contacts = new ArrayList<Contact>();
        this.mDb = this.dbHelper.getReadableDatabase();
        // Matches the key anywhere in lastname or name_pinyin. The key LI becomes %LI%, which
        // finds a name_pinyin of ZHANGLI, and because SQLite's LIKE ignores case for ASCII
        // letters, li finds it too; a % or _ in the key acts as a wildcard.
        String sql = "select * from t_contact where lastname like ? or name_pinyin like ?";
        String pattern = "%" + key + "%";
        Cursor cursor = this.mDb.rawQuery(sql, new String[] {pattern, pattern});
        while (cursor.moveToNext()) {
            Contact contact = this.setContact(cursor);
            contacts.add(contact);
        }
        if (Logs.IS_DEBUG) {
            Logs.v("搜索联系人数据库！");
        }
        cursor.close();
        this.closeDB();
        return contacts;
    }

    /**
     * Builds a Contact from the current row by column name. _id is not read, so contacts read back
     * are identified only by contact_id.
     */
    private Contact setContact(Cursor cursor) {
        Contact contact = new Contact();
        contact.setCompanyId(cursor.getString(cursor.getColumnIndex("company_id")));
        contact.setCompanyName(cursor.getString(cursor.getColumnIndex("company_name")));
        contact.setContactId(cursor.getString(cursor.getColumnIndex("contact_id")));
        contact.setEmailAddress(cursor.getString(cursor.getColumnIndex("email")));
        contact.setGender(cursor.getString(cursor.getColumnIndex("gender")));
        contact.setJobTitle(cursor.getString(cursor.getColumnIndex("job_title")));
        contact.setLastName(cursor.getString(cursor.getColumnIndex("lastname")));
        contact.setNamePinyin(cursor.getString(cursor.getColumnIndex("name_pinyin")));
        contact.setMobilePhone(cursor.getString(cursor.getColumnIndex("mobile_phone")));
        contact.setWorkPhone(cursor.getString(cursor.getColumnIndex("work_phone")));
        return contact;
    }

    /**
     * 关闭数据库连接
     */
    public void closeDB() {
        this.dbHelper.close();
    }
}
