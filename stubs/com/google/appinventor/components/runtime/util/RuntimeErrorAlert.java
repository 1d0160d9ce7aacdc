// Stand-in for the component runtime's RuntimeErrorAlert: the alert that ends the app on an error.
package com.google.appinventor.components.runtime.util;

import android.app.Activity;
import android.app.AlertDialog;

public final class RuntimeErrorAlert {
  private RuntimeErrorAlert() {
  }

  public static void alert(Object activity, String message, String title, String buttonText) {
    Activity context = (Activity) activity;
    new AlertDialog.Builder(context)
        .setTitle(title)
        .setMessage(message)
        .setPositiveButton(buttonText, (dialog, which) -> context.finish())
        .show();
  }
}
