package com.raldetra.wayanad;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.IntentService;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.raldetra.wayanad.app.AppController;
import com.raldetra.wayanad.model.ActiveModels;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import backend.Backend;

/**
 * Does Android's part for the app under Robolectric: starts the activities and services the app
 * asks for, destroys the finished ones, reports the running task, and idles the main looper while
 * the network answers. The start (Launch) and the tests run the app through it.
 */
public class AppHost {
	static Backend backend;

	final Application app = RuntimeEnvironment.getApplication();
	final List<ActivityController<? extends Activity>> screens = new ArrayList<ActivityController<? extends Activity>>();
	/** Intents the app started that no screen of the app handles (links, share, dial). */
	final List<Intent> outside = new ArrayList<Intent>();

	/** Starts the backend stand-in once and points the app at it; clears what a run leaves in statics. */
	public AppHost() throws Exception {
		if (backend == null) {
			backend = Backend.start(0);
		}
		System.setProperty("wayanad.server", backend.url());
		AppController.phoneNumber1 = null;
		AppController.gcm_key = null;
		AppController.gcm_reg = false;
		AppController.app_id = "1";
		ActiveModels.menu_items = null;
		Menus.currentIdHoler = 0;
	}

	public <T extends Activity> T start(Class<T> cls, Intent intent) {
		ActivityController<T> c = Robolectric.buildActivity(cls, intent);
		screens.add(c);
		c.setup();
		return c.get();
	}

	public Activity launch() {
		return start(Flash.class, new Intent(app, Flash.class));
	}

	/** Launches Flash and runs the first sync until the sample content's dashboard is up. */
	public DashBoard_Block_Two sync() throws Exception {
		launch();
		return runUntil(DashBoard_Block_Two.class, 20000);
	}

	/** The newest screen that is not finishing. */
	public Activity top() {
		for (int i = screens.size() - 1; i >= 0; i--) {
			if (!screens.get(i).get().isFinishing()) {
				return screens.get(i).get();
			}
		}
		return null;
	}

	/** Runs the app for up to millis, or until a screen of class cls is on top. */
	@SuppressWarnings("unchecked")
	public <T extends Activity> T runUntil(Class<T> cls, long millis) throws Exception {
		long end = System.currentTimeMillis() + millis;
		while (System.currentTimeMillis() < end) {
			step();
			Activity top = top();
			if (cls != null && cls.isInstance(top)) {
				return (T) top;
			}
			Thread.sleep(10);
		}
		return null;
	}

	public void run(long millis) throws Exception {
		runUntil(null, millis);
	}

	void step() throws Exception {
		// time passes on the main looper as it does outside (Volley's image loader delivers after 100 ms)
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
		reportTask();
		Intent service;
		while ((service = shadowOf(app).getNextStartedService()) != null) {
			runService(service);
		}
		Intent next;
		while ((next = shadowOf(app).getNextStartedActivity()) != null) {
			ResolveInfo info = app.getPackageManager().resolveActivity(next, 0);
			if (info == null || !app.getPackageName().equals(info.activityInfo.packageName)) {
				outside.add(next);
				continue;
			}
			start(Class.forName(info.activityInfo.name).asSubclass(Activity.class), next);
		}
		for (ActivityController<? extends Activity> c : screens) {
			if (c.get().isFinishing() && !c.get().isDestroyed()) {
				c.pause().stop().destroy();
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	void reportTask() {
		Activity top = top();
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.topActivity = top == null ? null : new ComponentName(top, top.getClass());
		ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
		shadowOf(am).setTasks(top == null ? Collections.<ActivityManager.RunningTaskInfo>emptyList()
				: Collections.singletonList(task));
	}

	/** Runs an IntentService the way the system does: create, handle the intent, destroy. */
	public void runService(Intent intent) throws Exception {
		Class<? extends Service> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class);
		ServiceController<? extends Service> c = Robolectric.buildService(cls, intent).create();
		Method handle = IntentService.class.getDeclaredMethod("onHandleIntent", Intent.class);
		handle.setAccessible(true);
		handle.invoke(c.get(), intent);
		c.destroy();
	}

	/** The texts a screen shows: its visible text views, and the rows of its lists and grids. */
	public static List<String> texts(Activity activity) {
		List<String> out = new ArrayList<String>();
		collect(activity.getWindow().getDecorView(), out);
		return out;
	}

	static void collect(View v, List<String> out) {
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			out.add(((TextView) v).getText().toString());
		}
		if (v instanceof AdapterView && ((AdapterView<?>) v).getAdapter() != null) {
			AdapterView<?> list = (AdapterView<?>) v;
			for (int i = 0; i < list.getAdapter().getCount(); i++) {
				collect(list.getAdapter().getView(i, null, list), out);
			}
		} else if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				collect(((ViewGroup) v).getChildAt(i), out);
			}
		}
	}
}
