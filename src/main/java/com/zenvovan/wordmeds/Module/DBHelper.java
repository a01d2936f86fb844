/*
 * Inserts and deletes TopicMain rows through the mDb handle inherited from AbstractDbAdapter. One
 * insert form takes each field, the other takes a row array.
 */
package com.zenvovan.wordmeds.Module;

import android.content.ContentValues;
import android.content.Context;

import com.zenvovan.wordmeds.Activities.AbstractDbAdapter;

public class DBHelper extends AbstractDbAdapter
{
	public static final String KEY_ROWID = "_id";
	public static final String KEY_TOPIC_NAME = "topic_name";
	public static final String KEY_TOPIC_SOURCE = "topic_source";
	public static final String KEY_TOPIC_MSG = "topic_msg";
	public static final String KEY_POSTED_DATE = "createdAt";
	public static final String KEY_EDITED_DATE = "updatedAt";
	public static final String DATABASE_TABLE = "TopicMain";
	/**
	 * Starts at 1 and is only read and written through its getter and setter here.
	 */
	public int maxLevelOnCurrentMenu=1;

	public DBHelper(Context ctx)
	{
		super(ctx);
	}
	public int getMaxLevelOnCurrentMenu() {
		return maxLevelOnCurrentMenu;
	}

	public void setMaxLevelOnCurrentMenu(int maxLevelOnCurrentMenu) {
		this.maxLevelOnCurrentMenu = maxLevelOnCurrentMenu;
	}

	public long insertDB(String topicname,String topicsource,String topicmsg,String createdAt,String updatedAt){
		ContentValues initialValues = new ContentValues();
		initialValues.put(KEY_TOPIC_NAME, topicname);
		initialValues.put(KEY_TOPIC_SOURCE, topicsource);
		initialValues.put(KEY_TOPIC_MSG, topicmsg);
		initialValues.put(KEY_POSTED_DATE, createdAt);
		initialValues.put(KEY_EDITED_DATE, updatedAt);
		return mDb.insert(DATABASE_TABLE, null, initialValues);

	}

	/**
	 * Uses only RowData[0] to RowData[2] as name, source and message. An array with fewer than
	 * three elements throws ArrayIndexOutOfBoundsException, extra elements are ignored, and both
	 * date columns get empty strings.
	 */
	public long insertDB(String[] RowData){
		ContentValues initialValues = new ContentValues();
		initialValues.put(KEY_TOPIC_NAME, RowData[0]);
		initialValues.put(KEY_TOPIC_SOURCE, RowData[1]);
		initialValues.put(KEY_TOPIC_MSG, RowData[2]);
		initialValues.put(KEY_POSTED_DATE, "");
		initialValues.put(KEY_EDITED_DATE, "");
		return mDb.insert(DATABASE_TABLE, null, initialValues);
	}

	public boolean deleteList(long rowId)
	{
		// The row id is joined into the where clause, so rowId 5 gives "_id=5". Returns true only
		// if at least one row was removed.
		return mDb.delete(DATABASE_TABLE, KEY_ROWID + "=" + rowId, null) > 0;
	}
	public boolean deleteAllReadings(){
		// A null where clause removes every row. Returns false when the table was already empty.
		return mDb.delete(DATABASE_TABLE, null, null) > 0;
	}


}
