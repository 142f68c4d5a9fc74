package com.raldetra.wayanad;

public final class BuildConfig {
  public static final boolean DEBUG = false;
}
