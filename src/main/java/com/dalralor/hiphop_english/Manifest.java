/*
 * Exposes the push-message permission name as one string constant.
 */
package com.dalralor.hiphop_english;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE = "com.dalralor.hiphop_english.permission.JPUSH_MESSAGE";
  }
}
