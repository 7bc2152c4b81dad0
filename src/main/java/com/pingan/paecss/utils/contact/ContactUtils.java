/*
 * Reads the device address book through the ContactsContract provider into Contact objects, and
 * writes such objects back as new device-local contacts after deleting local raw contacts that
 * match by name or by name and mobile number. A single lazily created instance holds one stop
 * flag. shareContactUtils clears the flag, stop() sets it, and the read and restore loops both
 * check it between contacts. Static helpers map provider type codes to the labels Home, Work,
 * Mobile, Main and Other and back, and any unknown value falls to Other. Phone entries travel
 * inside both loops as "label$$$number" strings.
 */
package com.pingan.paecss.utils.contact;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.database.CursorJoiner;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Organization;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.CommonDataKinds.StructuredPostal;
import android.provider.ContactsContract.CommonDataKinds.Website;
import android.provider.ContactsContract.Contacts;
import android.provider.ContactsContract.RawContacts;
import android.util.Log;

import com.pingan.paecss.domain.model.base.Contact;
import com.pingan.paecss.utils.Logs;
import com.pingan.paecss.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

public class ContactUtils {
	/**
	 * Cancellation flag polled by getContactList and restoreContact between contacts; it is
	 * cleared only in shareContactUtils.
	 */
	private boolean mIsStop;
	/**
	 * Created on the first shareContactUtils call and then reused by every caller.
	 */
	private static ContactUtils mContactUtils;

	private ContactUtils() {

	}

	/**
	 * Clearing the flag here cancels any earlier stop() request for every holder of the shared
	 * instance, not just the new caller.
	 */
	public static ContactUtils shareContactUtils() {
		if (mContactUtils == null)
			mContactUtils = new ContactUtils();
		mContactUtils.mIsStop = false;
		return mContactUtils;
	}

	/**
	 * Calling equals on the label means a null label throws NullPointerException; any unmatched
	 * text, such as "Fax" or "home" in another case, maps to Phone.TYPE_OTHER.
	 */
	public static Integer getPhoneKeyForLabel(String label) {
		if (label.equals("Home"))
			return Phone.TYPE_HOME;
		else if (label.equals("Work"))
			return Phone.TYPE_WORK;
		else if (label.equals("Mobile"))
			return Phone.TYPE_MOBILE;
		else if (label.equals("Main"))
			return Phone.TYPE_MAIN;
		else if (label.equals("Other"))
			return Phone.TYPE_OTHER;
		else
			return Phone.TYPE_OTHER;
	}

	/**
	 * A null key throws NullPointerException from intValue; any type code not listed, such as a
	 * fax or pager type, becomes "Other", so the original type is lost on a round trip.
	 */
	public static String getPhoneLabelforKey(Integer key) {
		if (key.intValue() == Phone.TYPE_HOME)
			return "Home";
		else if (key.intValue() == Phone.TYPE_WORK)
			return "Work";
		else if (key.intValue() == Phone.TYPE_MOBILE)
			return "Mobile";
		else if (key.intValue() == Phone.TYPE_MAIN)
			return "Main";
		else if (key.intValue() == Phone.TYPE_OTHER)
			return "Other";
		else
			return "Other";

	}

	/**
	 * Unlike the phone mapping, there is no "Main" entry here, so "Main" maps to Email.TYPE_OTHER.
	 */
	public static Integer getEmailKeyForLabel(String label) {
		if (label.equals("Home"))
			return Email.TYPE_HOME;
		else if (label.equals("Work"))
			return Email.TYPE_WORK;
		else if (label.equals("Mobile"))
			return Email.TYPE_MOBILE;
		else if (label.equals("Other"))
			return Email.TYPE_OTHER;
		else
			return Email.TYPE_OTHER;
	}

	public static String getEmailLabelforKey(Integer key) {
		if (key.intValue() == Email.TYPE_HOME)
			return "Home";
		else if (key.intValue() == Email.TYPE_WORK)
			return "Work";
		else if (key.intValue() == Email.TYPE_MOBILE)
			return "Mobile";
		else if (key.intValue() == Email.TYPE_OTHER)
			return "Other";
		else
			return "Other";

	}

	/**
	 * Only home, work and other postal types are recognised; every other code, custom included,
	 * returns "Other".
	 */
	public static String getAddressLabelforKey(Integer key) {
		if (key.intValue() == StructuredPostal.TYPE_HOME) {
			return "Home";
		} else if (key.intValue() == StructuredPostal.TYPE_WORK) {
			return "Work";
		} else if (key.intValue() == StructuredPostal.TYPE_OTHER) {
			return "Other";
		} else {
			return "Other";
		}
	}

	public static Integer getAddressKeyForLabel(String label) {
		if (label.equals("Home")) {
			return StructuredPostal.TYPE_HOME;
		} else if (label.equals("Work")) {
			return StructuredPostal.TYPE_WORK;
		} else if (label.equals("Other")) {
			return StructuredPostal.TYPE_OTHER;
		} else {
			return StructuredPostal.TYPE_OTHER;
		}
	}

	public static String getWebsiteLabelforKey(Integer key) {
		if (key.intValue() == Website.TYPE_HOME) {
			return "Home";
		} else if (key.intValue() == Website.TYPE_WORK) {
			return "Work";
		} else if (key.intValue() == Website.TYPE_OTHER) {
			return "Other";
		} else {
			return "Other";
		}
	}

	/**
	 * Matching is exact and case-sensitive, and unmatched or null-free unknown labels fall back to
	 * Website.TYPE_OTHER.
	 */
	public static Integer getWebsiteKeyForLabel(String label) {
		if (label.equals("Home")) {
			return Website.TYPE_HOME;
		} else if (label.equals("Work")) {
			return Website.TYPE_WORK;
		} else if (label.equals("Other")) {
			return Website.TYPE_OTHER;
		} else {
			return Website.TYPE_OTHER;
		}
	}

	public void stop() {
		mIsStop = true;
	}

	/**
	 * 获取手机通讯录
	 * 
	 * @param context
	 * @return
	 */
	public ArrayList<Contact> getContactList(Context context,
			IBackupListener listener) {
		// Of these columns the loop below reads only _ID, DISPLAY_NAME and HAS_PHONE_NUMBER.
		String[] mContacts = { ContactsContract.Contacts._ID,
				ContactsContract.Contacts.PHOTO_ID,
				ContactsContract.Contacts.DISPLAY_NAME,
				ContactsContract.Contacts.HAS_PHONE_NUMBER,
				ContactsContract.Contacts.CUSTOM_RINGTONE,
				};

		// 获取通讯录Uri和通讯录ContentResolver
		Uri myContactList = ContactsContract.Contacts.CONTENT_URI;
		ContentResolver mContentResolver = context.getContentResolver();
		// 获取通讯录列表
		// 参数分别为：1、查询列 2、查询条件语句 3、点页搜索时用到，其他默认为null
		Cursor cursor = mContentResolver.query(myContactList, mContacts, null,
				null, null);
		// 类似于iterator指针，必须先移至第一位，再遍历，判断是否有下一位
		int sum = cursor.getCount();
		// An empty address book returns null rather than an empty list, so callers must check for
		// null.
		if (sum > 0) {
			cursor.moveToFirst();

			// 记录开始获取时间
			long startTime = SystemClock.elapsedRealtime();
			List<Contact> contactList = new ArrayList<Contact>();

			// Column indexes are resolved once here and reused for every row of the outer cursor.
			int contact_IDIndex = cursor.getColumnIndex(ContactsContract.Contacts._ID);
			int disNamIndex = cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME);
			int hasPhoneNumIndex = cursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER);

			String[] companyProjection = new String[] { ContactsContract.CommonDataKinds.Organization.COMPANY
					,ContactsContract.CommonDataKinds.Organization.DATA4,};//DATA4对应的是职位

			// Progress indexes start at 1, so the listener sees 1..sum. The counter only advances
			// when a listener is present.
			int count = 1;
			// The loop exits in three ways: on the stop flag at the top, when moveToNext finds no
			// further row, or on the stop flag checked after advancing.
			do {
				if (mIsStop)
					break;

				Contact contact = new Contact();
				// 获取联系人ID
				String contactId = cursor.getString(contact_IDIndex);
				// 获取联系人姓名
				String name = cursor.getString(disNamIndex);
				// The whole display name is stored as the last name, and restoreContact reads it
				// back from there as the display name.
				contact.setLastName(name);
				if (listener != null)
					listener.onGetData(name, sum, count++);

				Logs.i("联系人姓名：" + name + "  ------------------");
				// 查看是否有电话，有可能有多个
				int hasPhoneNumber = 0;
				// When this is 0 the phone query is skipped and phoneNumList stays null. The
				// filter further down treats that the same as a contact without phones and keeps
				// it.
				hasPhoneNumber = cursor.getInt(hasPhoneNumIndex);
				List<String> phoneNumList = null;
				if (hasPhoneNumber > 0) {
					// 获取联系人电话
					// 参数分别为：1、查询Uri(要获取电话，就要查询Phone专用Uri)，2、查询列 3、查询条件语句 4、条件参数
					// 5、排序，一般为null，按默认的
					Cursor phones = mContentResolver.query(
							ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
							null,
							ContactsContract.CommonDataKinds.Phone.CONTACT_ID
									+ "="
									+ contactId
									+ " AND "
									+ ContactsContract.CommonDataKinds.Phone.MIMETYPE
									+ "='"
									+ ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE
									+ "'", null, null);
					if (phones.getCount() > 0) {
						phones.moveToFirst();
						phoneNumList = new ArrayList<String>();

						int phoneIndex = phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
						int data2Index = phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.TYPE);
						do {
							String phoneNumber = phones.getString(phoneIndex);
							String label = phones.getString(data2Index);
							// Rows with a null TYPE are skipped entirely. A stored
							// Phone.TYPE_MOBILE code becomes "Mobile", is added as
							// "Mobile$$$<number>", and is set as the mobile phone.
							if (label != null) {
								label = getPhoneLabelforKey(Integer.valueOf(label));
								phoneNumList.add(label + "$$$"+ phoneNumber);
								// Only Work and Mobile numbers reach the Contact fields, and a
								// later row of the same type overwrites an earlier one. Home, Main
								// and Other numbers stay only in phoneNumList.
								if (label.equals("Work")) {
									contact.setWorkPhone(phoneNumber);
								} else if (label.equals("Mobile")) {
									contact.setMobilePhone(phoneNumber);
								}
								Log.e("debug", "lable and num:"+ label + "$$$" + phoneNumber);
								Logs.v("phoneNum:" + phoneNumber);
							}
						} while (phones.moveToNext());
					}
					phones.close();
				}

				// 获取该联系人邮箱
				Cursor emails = mContentResolver.query(
							ContactsContract.CommonDataKinds.Email.CONTENT_URI,
							null,
							ContactsContract.CommonDataKinds.Email.CONTACT_ID
									+ "="
									+ contactId
									+ " AND "
									+ ContactsContract.CommonDataKinds.Email.MIMETYPE
									+ "='"
									+ ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE
									+ "'", null, null);
				// Every typed email row overwrites the contact's address, so the Contact keeps
				// only the last one the cursor returns.
				if (emails.getCount() > 0) {
					emails.moveToFirst();
					List<String> emailList = new ArrayList<String>();
					int emailIndex = emails.getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA);
					int data2Index = emails.getColumnIndex(ContactsContract.CommonDataKinds.Email.TYPE);
					do {
						String emailAddress = emails.getString(emailIndex);
						String label = emails.getString(data2Index);
						if (label != null) {
							label = getEmailLabelforKey(Integer.valueOf(label));
							emailList.add(label + "$$$" + emailAddress);
							// 电子邮件
							contact.setEmailAddress(emailAddress);
							Log.e("debug", "type and data  " + label + "$$$"+ emailAddress);
							Logs.v("电子邮件：" + emailAddress);
						}
					} while (emails.moveToNext());
				}
				emails.close();

				// 获取公司和职位
				Cursor companyCursor = mContentResolver.query(
						ContactsContract.Data.CONTENT_URI,
						companyProjection,// 上面定义的projection
						ContactsContract.CommonDataKinds.Organization.CONTACT_ID
								+ "="
								+ contactId
								+ " AND "
								+ ContactsContract.CommonDataKinds.Organization.MIMETYPE
								+ "='"
								+ ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE
								+ "'", null, null);

				// As with email, the last organization row's company wins. The title column is
				// read only for logging.
				if (companyCursor.getCount() > 0) {
					companyCursor.moveToFirst();
					int companyIndex = companyCursor
							.getColumnIndex(ContactsContract.CommonDataKinds.Organization.COMPANY);
					int positionColumnIndex = companyCursor
							.getColumnIndex(ContactsContract.CommonDataKinds.Organization.DATA4);
					do {
						String company = companyCursor.getString(companyIndex);
						String company_position = companyCursor
								.getString(positionColumnIndex);

						Logs.v("公司名称：" + company);// 员工的公司
						Logs.v("联系人职位：" + company_position);
						// 公司名称
						contact.setCompanyName(company);
					} while (companyCursor.moveToNext());
				}
				companyCursor.close();

				// Contacts with a null display name are never added to the result.
				if (name != null) {
					if (phoneNumList != null && !phoneNumList.isEmpty()) {
						String info = phoneNumList.get(0);
						// StringTokenizer treats each '$' as a delimiter, so "Mobile$$$555" splits
						// into the tokens "Mobile" and "555", and the number is the last token.
						StringTokenizer ContactPhoneToken = new StringTokenizer(info, "$$$");
						int i = 0;
						String[] arrayStr = new String[ContactPhoneToken.countTokens()];
						while (ContactPhoneToken.hasMoreElements()) {
							arrayStr[i] = ContactPhoneToken.nextToken(); //phone num
							i++;
						}
						// arrayStr[i - 1] is the number of the first listed phone. A contact whose
						// display name equals that number, for example name "555" with
						// "Mobile$$$555", is dropped.
						if (!name.equals(arrayStr[i - 1])) {// 跳过姓名就是号码的联系人
							contactList.add(contact);
						}
					}else{
						contactList.add(contact);
					}
				
				}
				// The cursor is advanced before the second stop check, so a stop request arriving
				// during a contact ends the loop right after that contact is stored.
				if (!cursor.moveToNext())
					break;

				if (mIsStop)
					break;
			} while (true);
			// Reached on every loop exit, including the stop breaks, so the outer cursor is closed
			// either way.
			cursor.close();

			// 记录结束时间
			long endTime = SystemClock.elapsedRealtime();
			Logs.i("获取：" + contactList.size() + " | Time:"
					+ (endTime - startTime));
			// The cast holds because contactList was created as an ArrayList.
			return (ArrayList<Contact>) contactList;
		} else {
			cursor.close();
			return null;
		}
	}

	/**
	 * 恢复联系人：先删除本机中同名（或同名同号码）的联系人，再插入备份数据*
	 * 
	 * @param context
	 * @param listener
	 *            进度监听器
	 * @return
	 */
	public boolean restoreContact(Context context,
			ArrayList<Contact> contactList, IRestoreListener listener) {
		// Any exception, including a null listener or a failing batch, ends the whole restore with
		// false. Contacts already applied before the failure stay on the device.
		try {
			// This stays 0 because each contact gets its own operation list whose first operation
			// is the raw contact insert, and every data row back-references that result.
			int rawContactInsertIndex = 0;
			int sum = contactList.size();
			for (int i = 0; i < sum; i++) {
				if (mIsStop)
					break;

				Contact contact = contactList.get(i);
				// String concatenation turns a null last name into the text "null", which is then
				// searched for and stored as the name.
				String backNameStr = "" + contact.getLastName();
				Log.i("debug", "backNameStr:" + backNameStr);
				// Here the listener is required, and its index is 0-based (0..sum-1), unlike the
				// 1-based index getContactList reports.
				listener.onRestore(backNameStr, sum, i);
				String email = contact.getEmailAddress();
				String companyName = contact.getCompanyName();
				
				// Only the work and mobile numbers the Contact carries are restored, work first,
				// using the same "label$$$number" form as the backup side.
				List<String> phoneNumList = new ArrayList<String>();
				String mobile  = contact.getMobilePhone();
				String work = contact.getWorkPhone();
				if (work != null)
					phoneNumList.add("Work" + "$$$"+ work);
				if (mobile != null)
					phoneNumList.add("Mobile" + "$$$"+ mobile);
				
				for (String str : phoneNumList) {// 调试输出
					Log.i("debug", "phone string:" + str);
				}
				
				/**删去已存在的联系人*/
				Log.i("debug", "--insert");
				ContentResolver contentResolver = context.getContentResolver();
				final String[] plist = new String[] { Phone.DISPLAY_NAME,Phone.NUMBER, Phone.RAW_CONTACT_ID };
				// When there is no mobile number the phone side matches phone rows whose NUMBER is
				// NULL instead of binding an argument. The same pattern is used for the name query
				// below.
				final String selection = new StringBuilder(Phone.NUMBER).append(!StringUtils.isNull(mobile) ? "=?" : " is Null")
									.append(" AND ").append(ContactsContract.Data.MIMETYPE).append("='")
									.append(Phone.CONTENT_ITEM_TYPE).append("'").toString();
				final String[] selectionArgs = !StringUtils.isNull(mobile) ? new String[] { mobile } : null;

				// CursorJoiner needs both cursors ordered the same way on the join columns.
				// Casting the raw contact ids to text makes both queries sort them identically.
				final Cursor phoneCursor = contentResolver.query(ContactsContract.Data.CONTENT_URI, plist, selection,
																 selectionArgs, "CAST(" + Phone.RAW_CONTACT_ID + " AS TEXT)");
				final String[] contactListStr = new String[] { Contacts.DISPLAY_NAME, Contacts._ID };

				final String contactListStrSelect = new StringBuilder(Contacts.DISPLAY_NAME)
													.append(!StringUtils.isNull(backNameStr) ? "=?" : " is Null")
													.toString();
				final String[] contactListStrArgs = !StringUtils.isNull(backNameStr) ? new String[] { backNameStr } : null;
				final Cursor contactListCursor = contentResolver.query(RawContacts.CONTENT_URI, contactListStr,
																	   contactListStrSelect, contactListStrArgs, "CAST(" + RawContacts._ID + " AS TEXT)");
				// LEFT is a raw contact holding the number under another name, RIGHT is a
				// same-named raw contact without that number, and BOTH is one holding both the
				// name and the number.
				final CursorJoiner joiner = new CursorJoiner(phoneCursor, new String[] { Phone.RAW_CONTACT_ID },
															 contactListCursor, new String[] { RawContacts._ID });

				try {
				for (final CursorJoiner.Result joinResult : joiner) {
					switch (joinResult) {
					case LEFT:
						Logs.e("ContactUtils->LEFT");
						break;
					// The delete is by display name, so it removes every raw contact carrying
					// backNameStr, not only the one at the cursor. A same-named local contact is
					// therefore replaced even when its number differs.
					case RIGHT:
						Logs.e("ContactUtils->RIGHT");
						 String rawContactName = contactListCursor.getString(0);
						 if(rawContactName.equals(backNameStr))
						    {
							   contentResolver.delete(RawContacts.CONTENT_URI, RawContacts.DISPLAY_NAME_PRIMARY + "=?",
									   new String[] { backNameStr });
						    }
						break;
					// Both cursors are already filtered by number and by name, so this check
					// repeats those filters on the joined row before deleting all raw contacts
					// with that name.
					case BOTH:
						Logs.e("ContactUtils->BOTH");
						String localName = phoneCursor.getString(0);
						String localNumber = phoneCursor.getString(1);
						
						Logs.e("ContactUtils->localName:"+localName+" localNumber"+localNumber);
						if (localName.equals(backNameStr) && localNumber.equals(mobile)) {
							contentResolver.delete(RawContacts.CONTENT_URI, RawContacts.DISPLAY_NAME_PRIMARY + "=?",
											       new String[] { backNameStr });
						}
						break;
					}
				}
				} finally {
					// The finally block closes both cursors even when a delete throws, before the
					// exception reaches the outer catch.
					phoneCursor.close();
					contactListCursor.close();
				}


				// BEGIN the transaction
				ArrayList<ContentProviderOperation> operationList = new ArrayList<ContentProviderOperation>();

				// INSERT THE DISPLAY NAME AND THE MOBILE NUMBER
				ContentProviderOperation.Builder builder = ContentProviderOperation
						.newInsert(RawContacts.CONTENT_URI)
						.withValue(RawContacts.ACCOUNT_TYPE, null)
						.withValue(RawContacts.ACCOUNT_NAME, null);
				// Null account type and name create a device-local raw contact. As operation 0,
				// its result is the target of every back-reference below.
				operationList.add(builder.build());

				// FIRST AND LAST NAME
				builder = ContentProviderOperation
						.newInsert(ContactsContract.Data.CONTENT_URI);
				// The back-reference fills RAW_CONTACT_ID with the id produced by operation
				// rawContactInsertIndex when the batch runs.
				builder.withValueBackReference(StructuredName.RAW_CONTACT_ID,
						rawContactInsertIndex);
				builder.withValue(ContactsContract.Data.MIMETYPE,
						StructuredName.CONTENT_ITEM_TYPE);
				builder.withValue(StructuredName.DISPLAY_NAME, backNameStr);
				operationList.add(builder.build());

				// add phone
				if (phoneNumList != null) {
					// The split uses an escaped regex, so "Work$$$555" gives ["Work", "555"]. An
					// entry without the separator yields one element and is skipped.
					for (int k = 0; k < phoneNumList.size(); k++) {
						String lablePhoneString = phoneNumList.get(k);
						String phoneArray[] = lablePhoneString
								.split("\\$\\$\\$");
						if (phoneArray != null && phoneArray.length > 1) {
							Integer label = getPhoneKeyForLabel(phoneArray[0]);
							String number = phoneArray[1];
							Logs.e("label :" + label + " number:" + number);

							operationList.add(ContentProviderOperation
									.newInsert(
											ContactsContract.Data.CONTENT_URI)
									.withValueBackReference(
											Phone.RAW_CONTACT_ID,
											rawContactInsertIndex)
									.withValue(
											ContactsContract.Data.MIMETYPE,
											ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
									.withValue(Phone.NUMBER, number)
									.withValue(Phone.TYPE, label)
									.withValue(Phone.LABEL, "手机号").build());
						}
					}
				}

				// INSERT THEIR EMAIL ADDRESS
				if (null != email) {
					String emailValue = email;
					// The original email label is not carried in Contact, so every restored
					// address is stored as TYPE_WORK.
					operationList.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
							.withValueBackReference(ContactsContract.CommonDataKinds.Email.RAW_CONTACT_ID, rawContactInsertIndex)
							.withValue(ContactsContract.Data.MIMETYPE,	ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE)
							.withValue(ContactsContract.CommonDataKinds.Email.DATA, emailValue)
							.withValue(ContactsContract.CommonDataKinds.Email.TYPE,ContactsContract.CommonDataKinds.Email.TYPE_WORK).build());
				}

				// 公司和职位信息
				if (companyName != null) {
					// DATA4 is written empty, so the job title read during backup is not restored.
					operationList.add(ContentProviderOperation
									.newInsert(ContactsContract.Data.CONTENT_URI)
									.withValueBackReference(Organization.RAW_CONTACT_ID,rawContactInsertIndex)
									.withValue(ContactsContract.Data.MIMETYPE,
											ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE)
									.withValue(Organization.COMPANY, companyName)
									.withValue(ContactsContract.CommonDataKinds.Organization.DATA4, "")
									.withValue(Organization.TYPE,ContactsContract.CommonDataKinds.Organization.TYPE_WORK)
									.build());
				}

				// Each contact's inserts are applied as one batch. A checked provider failure is
				// caught by the outer catch and stops the remaining contacts.
				contentResolver.applyBatch(ContactsContract.AUTHORITY,operationList);
			}
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		// Returns false when the loop ended early on stop(), and true only if every contact was
		// processed without a stop request.
		return !mIsStop;
	}

	/**
	 * 判断联系人是否在手机通讯录中存在
	 *
	 * @param contactList
	 *            手机通讯录
	 * @param name
	 *            联系人姓名
	 * @param mobielString
	 *            联系手机
	 * @return
	 */
	private boolean isLocalExist(ArrayList<Contact> contactList, String name,
			String mobielString) {
		// Returns true only on a contact whose name and mobile both match and are non-empty by
		// StringUtils.isNull. An entry missing either value is skipped instead of counted as a
		// match.
		for (Contact contact : contactList) {
			String localName = contact.getLastName();
			String localMobile = contact.getMobilePhone();

			if (StringUtils.isNull(localName) || StringUtils.isNull(name))
				continue;
			else {
				if (name.equals(localName)) {
					if (StringUtils.isNull(mobielString)
							|| StringUtils.isNull(localMobile))
						continue;
					else {
						if (mobielString.equals(localMobile))
							return true;
					}
				}
			}

		}
		return false;
	}
}
