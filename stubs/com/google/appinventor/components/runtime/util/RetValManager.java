// Plain stand-in for RetValManager, the channel to the live-development companion (not rebuilt).
package com.google.appinventor.components.runtime.util;

import android.util.Log;

public final class RetValManager {
  private RetValManager() {
  }

  /** Writes the error to the Android log instead of sending it to the companion. */
  public static void sendError(String error) {
    Log.e("RetValManager", String.valueOf(error));
  }
}
