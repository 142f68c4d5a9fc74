/*
 * Reads named columns out of database cursors, fetches images through the app's shared Volley
 * image loader, and saves them as JPEG files under fixed names in the external storage root. The
 * background file written by getBgImageToSD is the one forceBgImage later decodes and sets on an
 * activity's outer layout.
 */
package com.raldetra.wayanad.utils;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.util.Log;
import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.raldetra.wayanad.R;
import com.raldetra.wayanad.app.AppController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class EntityUtils {
	/**
	 * File name shared by the background save and forceBgImage, so both point at the same file.
	 */
	static final String BG_IMAGE = "wayanadBgImage.jpg";

	public static ArrayList<String> getProperties(Cursor c) {
		return column(c, "property");
	}

	public static ArrayList<String> getValues(Cursor c) {
		return column(c, "value");
	}

	/**
	 * Rewinds with moveToFirst before reading, so one cursor can go to getProperties and then to
	 * getValues; each call leaves it past the last row. A null or empty cursor gives an empty
	 * list.
	 */
	private static ArrayList<String> column(Cursor c, String name) {
		ArrayList<String> list = new ArrayList<String>();
		if (c != null && c.moveToFirst()) {
			int i = c.getColumnIndex(name);
			do {
				list.add(c.getString(i));
			} while (c.moveToNext());
		}
		return list;
	}

	public static void getPostImageToSD(String url, ImageLoader.ImageListener l) {
		imageToSD(url, "wayanadPostImage.jpg", l);
	}

	public static void getBgImageToSD(String url, ImageLoader.ImageListener l) {
		imageToSD(url, BG_IMAGE, l);
	}

	private static void imageToSD(String url, final String name, final ImageLoader.ImageListener l) {
		AppController.getInstance().getImageLoader().get(url, new ImageLoader.ImageListener() {

			@Override
			public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
				Bitmap bmp = response.getBitmap();
				// Volley's loader can call onResponse with no bitmap before the image arrives;
				// only a real bitmap is written, at full JPEG quality, replacing any earlier file
				// of that name.
				if (bmp != null) {
					try {
						FileOutputStream out = new FileOutputStream(new File(Environment.getExternalStorageDirectory(), name));
						bmp.compress(Bitmap.CompressFormat.JPEG, 100, out);
						out.close();
					} catch (IOException e) {
						Log.e("EntityUtils", "cannot save " + name, e);
					}
				}
				// The caller's listener gets every response, whether or not the save worked.
				l.onResponse(response, isImmediate);
			}

			@Override
			public void onErrorResponse(VolleyError error) {
				l.onErrorResponse(error);
			}
		});
	}

	public static void forceBgImage(Activity activity) {
		Bitmap bmp = BitmapFactory.decodeFile(new File(Environment.getExternalStorageDirectory(), BG_IMAGE).getPath());
		// With no saved file, or one that cannot be decoded, the background stays as it was.
		if (bmp != null)
			activity.findViewById(R.id.outerlayout).setBackgroundDrawable(new BitmapDrawable(activity.getResources(), bmp));
	}

	public static Drawable getActionBarBgImage(Context context) {
		BitmapDrawable d = new BitmapDrawable(context.getResources(),
				BitmapFactory.decodeResource(context.getResources(), R.drawable.translusant_dark_overlay));
		d.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
		return d;
	}

	public static void lazyImageLoad(ImageView v, String url) {
		// Null or empty URLs are skipped; the 0 resource ids give no placeholder or error image.
		if (url != null && url.length() > 0)
			AppController.getInstance().getImageLoader().get(url, ImageLoader.getImageListener(v, 0, 0));
	}
}
