/*
 * Application subclass that records itself as the shared instance in onCreate and keeps public
 * static session fields; the last update time is loaded from shared preferences there. The Volley
 * queue and image loader are created on first request and then reused, and addToRequestQueue tags
 * a request and enqueues it.
 */
package com.raldetra.wayanad.app;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.ImageLoader;

/**
 * The application: holds the app's session values and the one Volley queue. When the system
 * property wayanad.server is set, every request goes to that server in place of the URL's scheme
 * and host.
 */
public class AppController extends Application {

	public static String app_id = "1";
	public static String phoneNumber1, phoneNumber2, gcm_key, last_update_time;
	public static boolean gcm_reg = false;

	private static AppController mInstance;
	private RequestQueue mRequestQueue;
	private ImageLoader mImageLoader;

	@Override
	public void onCreate() {
		super.onCreate();
		mInstance = this;
		// Preference file indigo, key updatetime; "0" when it was never saved.
		last_update_time = getSharedPreferences("indigo", MODE_PRIVATE).getString("updatetime", "0");
	}

	/**
	 * Null until onCreate has run.
	 */
	public static synchronized AppController getInstance() {
		return mInstance;
	}

	public RequestQueue getRequestQueue() {
		if (mRequestQueue == null) {
			HurlStack stack = new HurlStack(new HurlStack.UrlRewriter() {
				@Override
				public String rewriteUrl(String originalUrl) {
					String server = System.getProperty("wayanad.server");
					if (server == null) {
						return originalUrl;
					}
					// The regex strips the scheme, host and any port and keeps the path and query,
					// so the property's value is prefixed to text such as /api.php?api=register.
					return server + originalUrl.replaceFirst("^[a-zA-Z]+://[^/]*", "");
				}
			});
			// Disk cache in the app's cache directory; start() launches the dispatcher threads
			// before any add.
			mRequestQueue = new RequestQueue(new DiskBasedCache(getCacheDir()), new BasicNetwork(stack));
			mRequestQueue.start();
		}
		return mRequestQueue;
	}

	public ImageLoader getImageLoader() {
		if (mImageLoader == null) {
			mImageLoader = new ImageLoader(getRequestQueue(), new ImageLoader.ImageCache() {
				// sizeOf is not overridden, so 20 counts bitmaps rather than bytes; the least
				// recently used is evicted first.
				private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(20);

				@Override
				public Bitmap getBitmap(String url) {
					return cache.get(url);
				}

				@Override
				public void putBitmap(String url, Bitmap bitmap) {
					cache.put(url, bitmap);
				}
			});
		}
		return mImageLoader;
	}

	public <T> void addToRequestQueue(Request<T> req, String tag) {
		req.setTag(tag);
		getRequestQueue().add(req);
	}

	/**
	 * Shows a message on the splash screen through its DISPLAY_MESSAGE receiver.
	 */
	public static void displayMessage(Context context, String message) {
		Intent intent = new Intent("com.raldetra.wayanad.DISPLAY_MESSAGE");
		intent.putExtra("message", message);
		context.sendBroadcast(intent);
	}
}
