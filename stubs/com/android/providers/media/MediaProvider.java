package com.android.providers.media;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Small stand-in for Android's media provider (authority "media"), which Robolectric lacks. It keeps
 * two SQLite tables: external/images/thumbnails (_data, image_id) and external/images/media
 * (_id, _data), with insert and query; .../media/ID selects one row. Like the real provider it
 * answers call("scan_file", path), which Android makes when a file:// EXTRA_OUTPUT of an image
 * capture becomes a content URI: the file gets a media row, and the answer's EXTRA_STREAM is its
 * URI; openFile opens that row's _data file, so a camera writing to the URI fills the file. The start
 * and the tests register it with Robolectric.setupContentProvider(MediaProvider.class, "media").
 */
public class MediaProvider extends ContentProvider {

	private SQLiteDatabase db;

	@Override
	public boolean onCreate() {
		db = new SQLiteOpenHelper(getContext(), null, null, 1) {
			@Override
			public void onCreate(SQLiteDatabase db) {
				db.execSQL("CREATE TABLE thumbnails (_id INTEGER PRIMARY KEY, _data TEXT, image_id INTEGER)");
				db.execSQL("CREATE TABLE media (_id INTEGER PRIMARY KEY, _data TEXT)");
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			}
		}.getWritableDatabase();
		return true;
	}

	/** external/images/thumbnails or external/images/media[/ID]: the third segment names the table. */
	private static String table(Uri uri) {
		String name = uri.getPathSegments().get(2);
		if (!name.equals("thumbnails") && !name.equals("media")) {
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
		return name;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		if (uri.getPathSegments().size() > 3) {
			selection = "_id=?";
			selectionArgs = new String[] { uri.getLastPathSegment() };
		}
		return db.query(table(uri), projection, selection, selectionArgs, null, null, sortOrder);
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return ContentUris.withAppendedId(uri, db.insert(table(uri), null, values));
	}

	@Override
	public Bundle call(String method, String arg, Bundle extras) {
		if (!method.equals("scan_file")) {
			return super.call(method, arg, extras);
		}
		ContentValues row = new ContentValues();
		row.put("_data", arg);
		Bundle out = new Bundle();
		out.putParcelable(Intent.EXTRA_STREAM, insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row));
		return out;
	}

	@Override
	public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
		try (Cursor row = query(uri, new String[] { "_data" }, null, null, null)) {
			if (!row.moveToFirst()) {
				throw new FileNotFoundException(uri.toString());
			}
			return ParcelFileDescriptor.open(new File(row.getString(0)), ParcelFileDescriptor.parseMode(mode));
		}
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}
}
