/*
 * Holds the app's C2D_MESSAGE permission name as a constant.
 */
package com.raldetra.wayanad;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.raldetra.wayanad.C2D_MESSAGE";
    }
}
