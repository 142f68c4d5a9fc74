/*
 * Instrumentation test case that only sets up the default Application class.
 */
package com.raldetra.wayanad;

import android.app.Application;
import android.test.ApplicationTestCase;

public class ApplicationTest extends ApplicationTestCase<Application> {
    public ApplicationTest() {
        super(Application.class);
    }
}
