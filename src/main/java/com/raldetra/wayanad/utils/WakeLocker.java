/*
 * Holds at most one wake lock, in a static field, that brightens and wakes the screen; acquire
 * drops any earlier lock first, and release can be called repeatedly.
 */
package com.raldetra.wayanad.utils;

import android.content.Context;
import android.os.PowerManager;

public abstract class WakeLocker {
	static PowerManager.WakeLock wakeLock;

	public static void acquire(Context context) {
		release();
		PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
		wakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, "wayanad:message");
		wakeLock.acquire();
	}

	public static void release() {
		if (wakeLock != null)
			wakeLock.release();
		wakeLock = null;
	}
}
