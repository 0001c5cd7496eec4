/*
 * Stores friend requests in SQLite, one database file per chat account, named after the current id
 * plus "_invite.db". DbOpenHelper creates the table on first open. save replaces a sender's
 * earlier request, updateStatus rewrites only the status column, and getMessagesList reads every
 * row, newest id first.
 */
package com.fenreto.iyao.hxsdkhelper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 好友申请表，每个环信账号一个数据库
 */
public class InviteMessgeDao {
	private static final String TABLE_NAME = "new_friends_msgs";
	private SQLiteOpenHelper helper;

	public InviteMessgeDao(Context context) {
		// The file name is fixed here from HXSDKHelper's current id, so this DAO keeps using that
		// file even if the id changes later; with no id stored, string concatenation makes the
		// name start with "null".
		helper = new DbOpenHelper(context, HXSDKHelper.getInstance().getHXId() + "_invite.db");
	}

	/**
	 * 保存一条申请（同一用户之前的申请被替换），返回其id
	 */
	public int save(InviteMessage msg) {
		SQLiteDatabase db = helper.getWritableDatabase();
		// Deleting first keeps at most one row per username; the new row gets a fresh, higher
		// autoincrement id, so it sorts to the top.
		db.delete(TABLE_NAME, "username = ?", new String[] { msg.getFrom() });
		ContentValues values = new ContentValues();
		values.put("username", msg.getFrom());
		values.put("reason", msg.getReason());
		values.put("time", msg.getTime());
		// Stored as the enum ordinal, e.g. AGREED as 1.
		values.put("status", msg.getStatus().ordinal());
		// insert returns the new row id as a long, or -1 on failure; it is cast to int and written
		// back into msg.
		int id = (int) db.insert(TABLE_NAME, null, values);
		msg.setId(id);
		return id;
	}

	/**
	 * 把msg的状态写入表中
	 */
	public void updateStatus(InviteMessage msg) {
		ContentValues values = new ContentValues();
		values.put("status", msg.getStatus().ordinal());
		// Matches on msg's id, so msg must come from save or getMessagesList.
		helper.getWritableDatabase().update(TABLE_NAME, values, "id = ?",
				new String[] { String.valueOf(msg.getId()) });
	}

	/**
	 * 所有申请，新的在前
	 */
	public List<InviteMessage> getMessagesList() {
		List<InviteMessage> msgs = new ArrayList<InviteMessage>();
		Cursor cursor = helper.getReadableDatabase().query(TABLE_NAME, null, null, null, null,
				null, "id desc");
		while (cursor.moveToNext()) {
			InviteMessage msg = new InviteMessage();
			msg.setId(cursor.getInt(cursor.getColumnIndex("id")));
			msg.setFrom(cursor.getString(cursor.getColumnIndex("username")));
			msg.setReason(cursor.getString(cursor.getColumnIndex("reason")));
			msg.setTime(cursor.getLong(cursor.getColumnIndex("time")));
			// Maps the stored ordinal back to the enum; a value outside 0 to 2 would throw.
			msg.setStatus(InviteMessage.InviteMesageStatus.values()[cursor.getInt(cursor
					.getColumnIndex("status"))]);
			msgs.add(msg);
		}
		cursor.close();
		return msgs;
	}

	private static class DbOpenHelper extends SQLiteOpenHelper {

		DbOpenHelper(Context context, String name) {
			// Schema version 1; onCreate runs only when the database file is first created.
			super(context, name, null, 1);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL("CREATE TABLE " + TABLE_NAME
					+ " (id INTEGER PRIMARY KEY AUTOINCREMENT, username TEXT, reason TEXT,"
					+ " time INTEGER, status INTEGER)");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}
	}
}
