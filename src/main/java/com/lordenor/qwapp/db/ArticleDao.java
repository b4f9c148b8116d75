/*
 * Stores draft posts in one SQLite table through a single shared helper built on the application
 * context. insert and update write the title, the content and a fresh save time through values.
 * getContent reads one row back into an ArticleEntity by id, and delete removes that row.
 */
package com.lordenor.qwapp.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lordenor.qwapp.entity.ArticleEntity;

/** The draft posts, kept in SQLite. */
public class ArticleDao extends SQLiteOpenHelper {
	private static ArticleDao instance;
	private final Context context;

	private ArticleDao(Context context) {
		super(context, "article.db", null, 1);
		this.context = context;
	}

	public static synchronized ArticleDao getInstance(Context context) {
		Context app = context.getApplicationContext();
		// A caller with a different application context gets a new helper in place of the old one.
		if (instance == null || instance.context != app) {
			instance = new ArticleDao(app);
		}
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE article (id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, content TEXT, time INTEGER)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public void insert(String content, String title) {
		ContentValues values = values(content, title);
		// AUTOINCREMENT makes the row id, and this method does not return it.
		getWritableDatabase().insert("article", null, values);
	}

	public void update(ArticleEntity article) {
		// This also moves the saved time to now; an id with no row changes nothing.
		getWritableDatabase().update("article", values(article.content, article.title), "id = ?",
				new String[] { article.id });
	}

	/** The draft with that id, or null. */
	public ArticleEntity getContent(String id) {
		Cursor c = getReadableDatabase().rawQuery("SELECT title, content, time FROM article WHERE id = ?",
				new String[] { id });
		try {
			if (!c.moveToFirst()) {
				return null;
			}
			ArticleEntity article = new ArticleEntity();
			article.id = id;
			article.title = c.getString(0);
			article.content = c.getString(1);
			article.time = c.getLong(2);
			return article;
		} finally {
			c.close();
		}
	}

	public void delete(String id) {
		getWritableDatabase().delete("article", "id = ?", new String[] { id });
	}

	private static ContentValues values(String content, String title) {
		ContentValues values = new ContentValues();
		values.put("title", title);
		values.put("content", content);
		// Milliseconds since 1970, so both insert and update stamp the save time.
		values.put("time", System.currentTimeMillis());
		return values;
	}
}
