package com.rennorio.multicolorphotoeffect;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.IOException;

/**
 * File helpers for the camera, the gallery and saving.
 */
public class FileUtils {

	/** A new, empty .jpg file in the device's pictures folder. */
	public static File createTmpImageFile() throws IOException {
		File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
		// The folder may not exist yet. If it still cannot be made, createTempFile fails with
		// IOException.
		dir.mkdirs();
		// createTempFile adds its own unique part to the name and creates the file empty.
		return File.createTempFile("IMG_" + System.currentTimeMillis() + "_", ".jpg", dir);
	}

	/** The file path (_data) of a media content URI, or null when the provider has none. */
	public static String getRealPathFromURI(Uri contentUri, Context context) {
		Cursor cursor = context.getContentResolver().query(contentUri,
				new String[] { MediaStore.Images.Media.DATA }, null, null, null);
		if (cursor == null) {
			return null;
		}
		try {
			// Only the first row is read. The cursor is closed even if getString throws.
			return cursor.moveToFirst() ? cursor.getString(0) : null;
		} finally {
			cursor.close();
		}
	}
}
