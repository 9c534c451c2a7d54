/*
 * Stores behaviour events in a one-table SQLite database. addLog appends a code with the current
 * time in milliseconds, all reads every row back as ordered code/time maps, and clearAll empties
 * the table. Each call opens the database and closes it when done, and SQL failures come back as
 * xUtils DbException.
 */
package com.talrenia.qijia.business.qijia.db;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lidroid.xutils.exception.DbException;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** 用户行为日志：每条记录行为编号和时间，上传后清空 */
public class UserBehaviorLogDao extends SQLiteOpenHelper {

	public UserBehaviorLogDao(Context context) {
		// Version 1 with no cursor factory; onCreate runs only when the database file is first
		// created.
		super(context, "user_behavior.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE user_behavior_log (code INTEGER, time INTEGER)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public void addLog(int code) throws DbException {
		try (SQLiteDatabase db = getWritableDatabase()) {
			// Values are bound as arguments instead of being spliced into the SQL text.
			db.execSQL("INSERT INTO user_behavior_log (code, time) VALUES (?, ?)", new Object[] { code, System.currentTimeMillis() });
		} catch (SQLException e) {
			throw new DbException(e);
		}
	}

	public List<Map<String, Object>> all() throws DbException {
		List<Map<String, Object>> logs = new ArrayList<Map<String, Object>>();
		// There is no ORDER BY, so rows come in whatever order SQLite scans them; an empty table
		// gives an empty list.
		try (SQLiteDatabase db = getReadableDatabase(); Cursor cursor = db.rawQuery("SELECT code, time FROM user_behavior_log", null)) {
			while (cursor.moveToNext()) {
				// LinkedHashMap keeps code before time, so JSON made from the list reads like
				// [{"code":7,"time":...}], the shape the upload test checks.
				Map<String, Object> log = new LinkedHashMap<String, Object>();
				log.put("code", cursor.getInt(0));
				log.put("time", cursor.getLong(1));
				logs.add(log);
			}
		} catch (SQLException e) {
			throw new DbException(e);
		}
		return logs;
	}

	public void clearAll() throws DbException {
		try (SQLiteDatabase db = getWritableDatabase()) {
			// Deletes every row; the table itself stays.
			db.execSQL("DELETE FROM user_behavior_log");
		} catch (SQLException e) {
			throw new DbException(e);
		}
	}
}
