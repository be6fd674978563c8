package com.dalritra.dominos;

public final class BuildConfig {
  public final static boolean DEBUG = false;
}
