// Stand-in for the component runtime's Notifier: shows dialogs on the form.
package com.google.appinventor.components.runtime;

import android.app.ProgressDialog;

public class Notifier implements Component {
  private final Form form;

  public Notifier(Form form) {
    this.form = form;
  }

  public void ShowProgressDialog(String message, String title) {
    ProgressDialog.show(this.form, title, message);
  }
}
