package com.raldetra.wayanad;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: `mvn -q test -Dtest=Launch` runs the backend stand-in and the app in its host from
 * Flash, and prints each screen that comes up with the texts it shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

	@Test
	public void start() throws Exception {
		AppHost host = new AppHost();
		System.out.println("Backend stand-in at " + AppHost.backend.url());
		int shown = 0;
		host.launch();
		long quietUntil = System.currentTimeMillis() + 5000;
		while (System.currentTimeMillis() < quietUntil) {
			host.run(100);
			while (shown < host.screens.size()) {
				Activity screen = host.screens.get(shown++).get();
				host.run(500);
				System.out.println("== " + screen.getClass().getSimpleName());
				for (String text : AppHost.texts(screen)) {
					System.out.println("   " + text.replace('\n', ' '));
				}
				quietUntil = System.currentTimeMillis() + 3000;
			}
		}
		Activity top = host.top();
		System.out.println("Running: " + (top == null ? "nothing" : top.getClass().getSimpleName()));
	}
}
