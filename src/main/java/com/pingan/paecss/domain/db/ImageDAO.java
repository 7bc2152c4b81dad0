/*
 * Keeps picture records in the t_image table, each tied to a parent record through parentId and
 * placed in a template by indType and indIndex. Ordinary pictures are added with insert, while
 * self-defined template slots are added by insertSelfDefiniteTemplate without file data, later
 * filled through update and emptied again by deleteImgSelfDef without losing the slot. Queries
 * select by id, by parent, by type and index, or by whether a local file exists and has been
 * uploaded, and setImage maps each row into an Image. Methods open a database from the shared
 * DBOpenHelper and close it again through closeDB when done.
 */
package com.pingan.paecss.domain.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Pair;

import com.pingan.paecss.domain.model.base.Image;
import com.pingan.paecss.domain.model.enums.UploadState;
import com.pingan.paecss.utils.Logs;
import com.pingan.paecss.utils.StringUtils;

import java.util.ArrayList;

public class ImageDAO {

    /**
     * Holds the handle last opened by a query method; each query reassigns it.
     */
    private SQLiteDatabase mDb;
    private final DBOpenHelper dbHelper;
    private final Context mContext;

    public ImageDAO(Context context) {
        dbHelper = new DBOpenHelper(context);
        mContext = context;
    }

    /**
     * 删除所有数据库
     */
    public void dropDownAll() {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // Removes every picture row, whatever its parent, in one statement.
        db.execSQL("delete from t_image", new Object[0]);
        closeDB();
    }

    /**
     * 删除多个图片
     */
    public void delete(ArrayList<String> Image_id) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        if (!StringUtils.isNull(Image_id)) {
            // 每个ID对应一个占位符
            StringBuilder placeholders = new StringBuilder();
            for (int i = 0; i < Image_id.size(); i++) {
                placeholders.append(i == 0 ? "?" : ",?");
            }
            // The ids are bound as arguments, so list order matches the placeholders; with three
            // ids the statement reads delete from t_image where _id in(?,?,?).
            db.execSQL("delete from t_image where _id in(" + placeholders
                    + ")", Image_id.toArray());
            closeDB();
        }
    }

    public void delete(String Image_id) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        if (!StringUtils.isNull(Image_id)) {
            // Unlike deleteImgSelfDef, the row itself is removed, so a self-defined template slot
            // stored in it is lost too.
            db.execSQL("delete from t_image where _id =?",
                    new Object[] {Image_id});
            closeDB();
        }
    }

    /**
     * 删除自定义模板的图片，设置图片属性为null
     *
     * @param Image_id
     */
    public void deleteImgSelfDef(String Image_id) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        if (!StringUtils.isNull(Image_id)) {
            // The row stays, keeping parentId, indType, indIndex, indText and isSelfDef, so the
            // template slot survives with no picture; isUploaded becomes NULL, which a test such
            // as isUploaded in(0,1) never matches.
            db.execSQL(
                    "update t_image set imgUrl=?,localUri=?,isUploaded=?,fileName=? where _id =?",
                    new Object[] {null, null, null, null, Image_id});
            closeDB();
        }
    }

    /**
     * 删除询价的同时，对该询价下的所有图片进行删除
     *
     * @param inqId
     */
    public void deleteByParentId(String inqId) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        if (!StringUtils.isNull(inqId)) {
            // Works on parentId, not _id, so all pictures of the parent go at once, whatever their
            // upload state.
            db.execSQL("delete from t_image where parentId =?",
                    new Object[] {inqId});
            closeDB();
        }
    }

    /**
     * 编辑单个图片信息
     *
     * @param param
     */
    public void update(Image param) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        if (param != null) {
            // The upload state must be set on param, since its ordinal is taken; parentId,
            // indType, indIndex and indText are not changed by this update.
            db.execSQL(
                    "update t_image set imgUrl=?,localUri=?,isUploaded=?,fileName=? where _id =?",
                    new Object[] {param.getImgUrl(), param.getLocalUri(),
                            param.getIsUploaded().ordinal(),
                            param.getFileName(), param.getId()});
            if (Logs.IS_DEBUG) {
                Logs.v("编辑成功！");
            }
            closeDB();
        }

    }

    /**
     * 功能： 为修改自定义模板图片数量使用
     * <p/>
     * 现对单个数据库中某个询价下的未删除的图片数量进行查询，把该询价下的所有模板类型查询出来，并且以pair形式回传
     * <p/>
     * 此处数量为某个数据库某个询价下，未删除的该类型模板图片的总数
     *
     * @param inqId
     */

    public Pair<Integer, String> queryCountBy(String inqId) {
        // Stays null when the parent has no picture with a local file, because the loop below then
        // never runs.
        Pair<Integer, String> countIndexPair = null;
        mDb = dbHelper.getReadableDatabase();
        // Only rows with a local file are counted, grouped by indType; for a parent with two
        // pictures of type A and three of type B the cursor yields two rows, and the loop keeps
        // the pair from the last one it reads.
        String sql =
                "select count(*) as imgs_size,indType from t_image where parentId =?"
                        + " and localUri not null group by indType";
        Cursor cursor = mDb.rawQuery(sql, new String[] {String.valueOf(inqId)});
        while (cursor.moveToNext()) {
            int count = cursor.getInt(cursor.getColumnIndex("imgs_size"));
            String indType = cursor.getString(cursor.getColumnIndex("indType"));
            countIndexPair = new Pair<Integer, String>(count, indType);
        }
        Logs.v("查询单个数据库！");
        cursor.close();
        closeDB();
        return countIndexPair;
    }

    /**
     * 设定上传状态
     *
     * @param imgId
     * @param uploadState
     */
    public void setUploaded(String imgId, UploadState uploadState) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // uploadState must not be null, since its ordinal is what gets stored.
        if (!StringUtils.isNull(imgId)) {
            db.execSQL("update t_image set isUploaded=? where _id =?",
                    new Object[] {uploadState.ordinal(), imgId});
            Logs.v("(ImageDAO)setUploaded");
            closeDB();
        }
    }

    /**
     * 插入单个图片信息
     *
     * @param param
     */
    public void insert(Image param) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        if (param != null) {
            // isUploaded and isSelfDef are not in the column list, so they take whatever the
            // table's defaults are; _id is not supplied either.
            db.execSQL(
                    "insert into t_image (parentId,imgUrl,localUri,createDate,indIndex,fileName,indType) values (?,?,?,?,?,?,?)",
                    new Object[] {param.getParentId(), param.getImgUrl(),
                            param.getLocalUri(), param.getCreateDate(),
                            param.getIndIndex(), param.getFileName(),
                            param.getIndType()});
            if (Logs.IS_DEBUG) {
                Logs.v("新增单条成功！");
            }
            closeDB();
        }

    }

    /**
     * 用作创建自定义模板图片
     *
     * @param param
     */
    public void insertSelfDefiniteTemplate(Image param) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        if (param != null) {
            // No file columns are written, so the slot starts empty until update fills imgUrl,
            // localUri and fileName; the boolean from isSelfDef is bound by Android as 1 or 0,
            // matching the isSelfDef =1 filter and the == 1 test in setImage.
            db.execSQL(
                    "insert into t_image (parentId,createDate,indIndex,indText,isSelfDef,indType) values (?,?,?,?,?,?)",
                    new Object[] {param.getParentId(), param.getCreateDate(),
                            param.getIndIndex(), param.getIndText(),
                            param.isSelfDef(), param.getIndType()});
            if (Logs.IS_DEBUG) {
                Logs.v("新增成功！");
            }
            closeDB();
        }

    }

    /**
     * 查询所有图片ID
     *
     * @return
     */
    public ArrayList<String> queryImageIdAll() {
        ArrayList<String> sImageId = new ArrayList<String>();
        mDb = dbHelper.getReadableDatabase();
        String sql = "select _id from t_image";
        Cursor cursor = mDb.rawQuery(sql, null);
        while (cursor.moveToNext()) {
            // Ids are read as strings, the same form that delete and queryImageByImageId take.
            sImageId.add(cursor.getString(cursor.getColumnIndex("_id")));
        }
        if (Logs.IS_DEBUG) {
            Logs.v("查询图片ID！");
        }
        cursor.close();
        closeDB();
        return sImageId;

    }

    /**
     * 查询所有数据库
     *
     * @return
     */
    public ArrayList<Image> queryImageAll() {
        ArrayList<Image> images = new ArrayList<Image>();
        mDb = dbHelper.getReadableDatabase();
        String sql = "select * from t_image";
        Cursor cursor = mDb.rawQuery(sql, null);
        while (cursor.moveToNext()) {
            images.add(setImage(cursor));
        }
        if (Logs.IS_DEBUG) {
            Logs.v("查询 数据库！");
        }
        cursor.close();
        closeDB();
        return images;

    }

    /**
     * 查询单个图片信息
     *
     * @param Image_id
     * @return
     */
    public Image queryImageByImageId(String Image_id) {
        Image image = new Image();
        mDb = dbHelper.getReadableDatabase();
        String sql = "select * from t_image where _id =?";
        // When no row matches, the empty Image built above is returned, never null.
        Cursor cursor = mDb.rawQuery(sql, new String[] {String.valueOf(Image_id)});
        while (cursor.moveToNext()) {
            image = setImage(cursor);
        }
        Logs.v("查询单个数据库！");
        cursor.close();
        closeDB();
        return image;

    }

    /**
     * 查询单个图片信息 根据数据库id和image的index查询图片数据
     *
     * @param parentId
     * @param index 从1开始
     */
    public Image queryImageByParentIdandIndex(String parentId, String indType,
            int index) {
        Image image = new Image();
        mDb = dbHelper.getReadableDatabase();
        // index is an int, so it is concatenated as a number while parentId and indType are bound;
        // an index of 2 gives indIndex=2, and a missing row again yields the empty Image.
        String sql =
                "select * from t_image where parentId =?"
                        + " and indIndex=" + index + " and indType=?"
                        + " ";
        Cursor cursor = mDb.rawQuery(sql, new String[] {
                String.valueOf(parentId), String.valueOf(indType)});
        while (cursor.moveToNext()) {
            image = setImage(cursor);
        }
        Logs.v("查询单个数据库！");
        cursor.close();
        closeDB();
        return image;

    }

    /**
     * 查询单个图片信息，某个数据库下的某种模板类型
     *
     * @param parentId
     */
    public ArrayList<Image> querySelfDefImageByParentIdandIndex(
            String parentId, String indType) {
        ArrayList<Image> images = new ArrayList<Image>();
        mDb = dbHelper.getReadableDatabase();
        // Only self-defined slots are returned, sorted by indIndex so the list order follows slot
        // positions.
        String sql =
                "select * from t_image where parentId =?"
                        + " and indType=?"
                        + "  and isSelfDef =1 order by indIndex asc";
        Cursor cursor = mDb.rawQuery(sql, new String[] {
                String.valueOf(parentId), String.valueOf(indType)});
        while (cursor.moveToNext()) {
            images.add(setImage(cursor));
        }
        Logs.v("查询单个数据库！");
        cursor.close();
        closeDB();
        return images;

    }

    /**
     * 查询单个数据库所有图片
     */

    public ArrayList<Image> queryImageByParentId(String parentId) {
        ArrayList<Image> images = new ArrayList<Image>();
        mDb = dbHelper.getReadableDatabase();
        String sql =
                "select * from t_image where parentId=?";
        Cursor cursor = mDb.rawQuery(sql, new String[] {String.valueOf(parentId)});
        while (cursor.moveToNext()) {
            images.add(setImage(cursor));
        }
        Logs.v("查询 数据库！");
        cursor.close();
        closeDB();
        return images;
    }

    /**
     * 查询单个数据库下待上传的图片
     */

    public ArrayList<Image> queryToUploadImageByParentId(String parentId) {
        ArrayList<Image> images = new ArrayList<Image>();
        mDb = dbHelper.getReadableDatabase();
        // Rows without a local file are dropped by the SQL; the rest are mapped and compared with
        // UPLOADED in Java, and only those in any other state are returned.
        String sql =
                "select * from t_image where parentId=?"
                        + " and localUri not null";
        Cursor cursor = mDb.rawQuery(sql, new String[] {String.valueOf(parentId)});
        while (cursor.moveToNext()) {
            Image img = setImage(cursor);
            if (img.getIsUploaded().ordinal() != UploadState.UPLOADED.ordinal()) {
                images.add(setImage(cursor));
            }
        }
        Logs.v("查询 数据库！");
        cursor.close();
        closeDB();
        return images;
    }

    private Image setImage(Cursor cursor) {
        Image img = new Image();
        img.setId(cursor.getString(cursor.getColumnIndex("_id")));
        img.setImgUrl(cursor.getString(cursor.getColumnIndex("imgUrl")));
        img.setLocalUri(cursor.getString(cursor.getColumnIndex("localUri")));
        // isUploaded is read as an int and used as an index into UploadState.values(), so it must
        // be a valid ordinal of the enum or the lookup throws.
        img.setIsUploaded(UploadState.values()[cursor.getInt(cursor
                .getColumnIndex("isUploaded"))]);
        img.setCreateDate(cursor.getString(cursor.getColumnIndex("createDate")));
        img.setIndIndex(cursor.getInt(cursor.getColumnIndex("indIndex")));
        img.setParentId(cursor.getString(cursor.getColumnIndex("parentId")));
        img.setFileName(cursor.getString(cursor.getColumnIndex("fileName")));
        img.setIndType(cursor.getString(cursor.getColumnIndex("indType")));
        // Any stored value other than 1 maps to false.
        img.setSelfDef(cursor.getInt(cursor.getColumnIndex("isSelfDef")) == 1);
        img.setIndText(cursor.getString(cursor.getColumnIndex("indText")));
        return img;
    }

    /**
     * Closes the helper the methods open from; the next call opens the database again.
     */
    public void closeDB() {
        dbHelper.close();
    }

}
