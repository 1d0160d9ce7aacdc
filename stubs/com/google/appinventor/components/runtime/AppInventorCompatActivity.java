// Stand-in for the component runtime's AppInventorCompatActivity: the activity base of every screen.
package com.google.appinventor.components.runtime;

import android.app.Activity;

public class AppInventorCompatActivity extends Activity {
  /** Accepted for the screen; the stand-in has one theme. */
  public static void setClassicModeFromYail(boolean classic) {
  }
}
