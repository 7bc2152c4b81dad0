/*
 * Defines the SQLite file paecss.db at schema version 3 and the tables the DAO classes read and
 * write. Android's SQLiteOpenHelper calls onCreate when the file has no schema yet, which creates
 * all six tables from SQL. It calls onUpgrade when the stored version is below VERSION, which
 * rebuilds tables according to the old version. Apart from that path, the class can replace the
 * database file with a copy of the paecss.db asset and can check whether the file at DB_PATH
 * opens.
 */
package com.pingan.paecss.domain.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.pingan.paecss.utils.Logs;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 
 * @Description:数据库操作
 */

public class DBOpenHelper extends SQLiteOpenHelper {
    /**
     * DB_PATH 数据库所在目录
     */
    public static final String DB_PATH = "/data/data/com.pingan.paecss/databases/";

    /**
     * Raising this makes SQLiteOpenHelper call onUpgrade on the next open, passing the stored
     * version as oldVersion.
     */
    public static final int VERSION = 3; // 版本号

    public static final String DBNAME = "paecss.db"; // 数据库名称

    public static final String ASSETS_NAME = "paecss.db";

    /**
     * Set only by the first constructor; copyDataBase opens the asset through it.
     */
    private Context context;

    public DBOpenHelper(Context context) {
        super(context, DBOpenHelper.DBNAME, null, DBOpenHelper.VERSION);

        this.context = context;
    }

    public DBOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        this.createDataBaseBySql(db);
    }

    /**
     * Makes sure DB_PATH exists, deletes any database file already there and copies the asset in
     * its place. Any exception in these steps returns false, so the caller learns whether the copy
     * succeeded but not why it failed.
     */
    public boolean creteDataBaseByCopy(SQLiteDatabase db) {

        try {
            // 判断路径是否存在
            File dbPath = new File(DBOpenHelper.DB_PATH);
            if (!dbPath.exists()) {
                dbPath.mkdirs();
            }

            File dbFile = new File(DBOpenHelper.DB_PATH + DBOpenHelper.DBNAME);
            if (dbFile.exists()) {
                dbFile.delete();
            }
            this.copyDataBase();
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    // 将数据库复制到新路径下
    private void copyDataBase() throws IOException, FileNotFoundException {
        // Copies in 1024-byte chunks until read returns no more bytes. The nested finally blocks
        // close the output before the input, even when a write throws.
        InputStream in = this.context.getAssets().open(DBOpenHelper.ASSETS_NAME);
        try {
            String outFileName = DBOpenHelper.DB_PATH + DBOpenHelper.DBNAME;
            if (Logs.IS_DEBUG) {
                Logs.v("拷贝数据库!" + outFileName);
            }
            OutputStream out = new FileOutputStream(outFileName);
            try {
                byte[] buffer = new byte[1024];
                int lenght;
                while ((lenght = in.read(buffer)) > 0) {
                    out.write(buffer, 0, lenght);
                }

                out.flush();
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
    }

    // 检查数据库是否存在
    private boolean checkDataBase() {
        // Reports whether the file at DB_PATH opens read-only. Any exception leaves checkDB null
        // and gives false, and a successful open is closed at once so the check leaves nothing
        // open.
        SQLiteDatabase checkDB = null;
        try {
            String myPath = DBOpenHelper.DB_PATH + DBOpenHelper.DBNAME;
            checkDB = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READONLY);
        } catch (Exception e) {
        }
        if (checkDB != null) {
            checkDB.close();
        }
        return checkDB == null ? false : true;
    }

    // 创建数据库表格
    private void createDataBaseBySql(SQLiteDatabase db) {
        Logs.i("sqlite", "创建数据库表");
        // All six tables are created in the single onCreate call. t_inquiry alone is keyed by a
        // varchar _id that the caller supplies; the other five use an autoincrement integer.
        db.execSQL("create table t_paecss_value (_id integer primary key autoincrement, type_name varchar(200) , code varchar(80),value varchar(400), descText varchar(200),create_date varchar(40))");
        db.execSQL("create table t_contact (_id integer primary key autoincrement, company_id varchar(80),company_name varchar(400),contact_id varchar(80),email varchar(400),gender varchar(10),job_title varchar(200),lastname varchar(200),mobile_phone varchar(80),work_phone  varchar(80),name_pinyin varchar(400))");
        db.execSQL("create table t_inquiry (_id varchar(80) primary key,opptyId varchar(80),opptyName varchar(200),accountId varchar(80),accountName varchar(200),buildDate varchar(20),uploadState integer,imgCount integer)");
        db.execSQL("create table t_image (_id integer primary key autoincrement,parentId varchar(80),imgUrl varchar(200),localUri varchar(200),fileName varchar(200),indIndex integer,indType varchar(200),indText varchar(200),isSelfDef integer,createDate varchar(20),isUploaded integer)");
        db.execSQL("create table t_deliverbill (_id integer primary key autoincrement,deliverDate varchar(20), contactorType varchar(200),contactor varchar(200),phone varchar(200),email varchar(200),createDate varchar(20),isUploaded integer)");
        db.execSQL("create table t_barcode (_id integer primary key autoincrement,parentId integer,barcode varchar(200),barcodeType varchar(20),copyNum integer,billMoney varchar(200),insuredPerson varchar(200),remarks varchar(200), createDate varchar(20))");
    }

    // 按旧版本号逐级升级
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (Logs.IS_DEBUG) {
            Logs.i("sqlite", "升级数据库版本到:" + DBOpenHelper.VERSION);
        }
        // oldVersion picks the path. From version 1, the four old tables are dropped and onCreate
        // builds all six at version 3. From version 2, only upgradeToVersion3 runs. Any other old
        // version matches no case and changes nothing.
        switch (oldVersion) {

            case 1:
                db.execSQL("drop table if exists t_paecss_value");
                db.execSQL("drop table if exists t_contact");
                db.execSQL("drop table if exists t_inquiry");
                db.execSQL("drop table if exists t_image");
                this.onCreate(db);
                // onCreate 已建好当前版本的全部表
                break;
            case 2:
                this.upgradeToVersion3(db);
                oldVersion++;
        }

    }

    // 升级到版本3的数据库
    private void upgradeToVersion3(SQLiteDatabase db) {
        // Drops and recreates t_inquiry and t_image with the version 3 columns, discarding their
        // rows, then creates t_deliverbill and t_barcode with the same definitions used in
        // onCreate.
        db.execSQL("drop table if exists t_inquiry");
        db.execSQL("drop table if exists t_image");
        db.execSQL("create table t_inquiry (_id varchar(80) primary key,opptyId varchar(80),opptyName varchar(200),accountId varchar(80),accountName varchar(200),buildDate varchar(20),uploadState integer,imgCount integer)");
        db.execSQL("create table t_image (_id integer primary key autoincrement,parentId varchar(80),imgUrl varchar(200),localUri varchar(200),fileName varchar(200),indIndex integer,indType varchar(200),indText varchar(200),isSelfDef integer,createDate varchar(20),isUploaded integer)");
        db.execSQL("create table t_deliverbill (_id integer primary key autoincrement,deliverDate varchar(20), contactorType varchar(200),contactor varchar(200),phone varchar(200),email varchar(200),createDate varchar(20),isUploaded integer)");
        db.execSQL("create table t_barcode (_id integer primary key autoincrement,parentId integer,barcode varchar(200),barcodeType varchar(20),copyNum integer,billMoney varchar(200),insuredPerson varchar(200),remarks varchar(200), createDate varchar(20))");

    }
}
