/*
 * 手机通讯录的替身（stub，不是 Android 的联系人提供者）：Robolectric 里没有通讯录，测试用
 * Robolectric.setupContentProvider(PhoneContactsProvider.class, ContactsContract.AUTHORITY) 把它注册上。
 * 只有 ContactUtils 读写通讯录用到的部分，数据在内存 SQLite 里：原始联系人 raw_contacts 和数据行 data；
 * 每个原始联系人就是一个联系人（contacts 的 _id 与之相同）；姓名行（StructuredName）的 data1 即联系人的 display_name。
 * 支持的 Uri：contacts、raw_contacts、data、data/phones、data/emails；applyBatch 用 ContentProvider 的默认实现。
 */
package stubs.contacts;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;

public class PhoneContactsProvider extends ContentProvider {

	private SQLiteDatabase db;

	@Override
	public boolean onCreate() {
		// Contacts live only in memory and each new provider starts empty, whereas Android's
		// contacts provider keeps them on the device.
		db = SQLiteDatabase.create(null);
		db.execSQL("create table raw_contacts (_id integer primary key autoincrement, account_type text, account_name text, display_name text)");
		db.execSQL("create table data (_id integer primary key autoincrement, raw_contact_id integer, mimetype text,"
				+ " data1 text, data2 text, data3 text, data4 text, data5 text)");
		db.execSQL("create view contacts as select _id, display_name, null as photo_id, null as custom_ringtone,"
				+ " exists (select 1 from data d where d.raw_contact_id = r._id and d.mimetype = '" + Phone.CONTENT_ITEM_TYPE
				+ "') as has_phone_number from raw_contacts r");
		db.execSQL("create view data_view as select d.*, d.raw_contact_id as contact_id, r.display_name"
				+ " from data d join raw_contacts r on r._id = d.raw_contact_id");
		return true;
	}

	/** 表（或视图）名与该 Uri 固定的 mimetype 条件 */
	private static String[] target(Uri uri) {
		String path = uri.getPath().replaceAll("^/|/\\d+$", "");
		switch (path) {
		case "contacts":
		case "raw_contacts":
			return new String[] { path, null };
		case "data":
			return new String[] { "data_view", null };
		case "data/phones":
			return new String[] { "data_view", Phone.CONTENT_ITEM_TYPE };
		case "data/emails":
			return new String[] { "data_view", Email.CONTENT_ITEM_TYPE };
		default:
			throw new IllegalArgumentException("不支持的 Uri: " + uri);
		}
	}

	private static String where(String mimetype, String selection) {
		String w = mimetype == null ? null : "mimetype = '" + mimetype + "'";
		return selection == null ? w : w == null ? selection : w + " and (" + selection + ")";
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		String[] t = target(uri);
		return db.query(t[0], projection, where(t[1], selection), selectionArgs, null, null,
				sortOrder != null ? sortOrder : t[0].equals("data_view") ? "raw_contact_id, _id" : "_id");
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		String table = target(uri)[0].equals("raw_contacts") ? "raw_contacts" : "data";
		long id = db.insertOrThrow(table, table.equals("data") ? "mimetype" : "account_type", values);
		if (StructuredName.CONTENT_ITEM_TYPE.equals(values.getAsString("mimetype"))) {
			db.execSQL("update raw_contacts set display_name = ? where _id = ?",
					new Object[] { values.getAsString(StructuredName.DISPLAY_NAME), values.getAsLong("raw_contact_id") });
		}
		return ContentUris.withAppendedId(uri, id);
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		String[] t = target(uri);
		if (t[0].equals("raw_contacts")) {
			db.delete("data", "raw_contact_id in (select _id from raw_contacts where " + (selection == null ? "1" : selection) + ")",
					selectionArgs);
			return db.delete("raw_contacts", selection, selectionArgs);
		}
		return db.delete("data", where(t[1], selection), selectionArgs);
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		// Every update throws here, unlike Android's contacts provider, which updates the matching
		// rows and returns their count.
		throw new UnsupportedOperationException("通讯录替身不支持修改: " + uri);
	}

	@Override
	public String getType(Uri uri) {
		// Always null in this stub, while Android's contacts provider gives each Uri's MIME type.
		return null;
	}
}
