/*
 * Launches the screen through YesterdayTest.launch, which returns once a dialog appears or after
 * about ten seconds. It then prints the title and whether the action bar shows, and each view of
 * the screen's layout with its text or last loaded URL. Last come Web1's URL and the newest
 * dialog, if it is still showing. It asserts nothing.
 */
package com.teldevex.Dainik_Sambad;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.AlertDialog;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start: opens the screen as Android's launcher does and prints what it shows. Run it with
 * "mvn -q test -Dtest=StartScreen"; the plain test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class StartScreen {
  @Test
  public void start() throws InterruptedException {
    yesterday form = YesterdayTest.launch();
    System.out.println("Title: " + form.getTitle() + " (title bar " + (form.getActionBar().isShowing() ? "shown" : "hidden") + ")");
    // The content frame holds one child, the vertical LinearLayout that Form.onCreate sets as
    // content view; components add their views to it in the order they are created.
    ViewGroup layout = (ViewGroup) ((ViewGroup) form.findViewById(android.R.id.content)).getChildAt(0);
    for (int i = 0; i < layout.getChildCount(); i++) {
      Object view = layout.getChildAt(i);
      String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
      String page = view instanceof WebView ? " showing " + shadowOf((WebView) view).getLastLoadedUrl() : "";
      System.out.println("View " + (i + 1) + ": " + view.getClass().getSimpleName() + text + page);
    }
    System.out.println("Web1 Url: " + form.Web1.Url());
    Dialog dialog = ShadowDialog.getLatestDialog();
    if (dialog != null && dialog.isShowing()) {
      // The cast also fits the no-internet ProgressDialog, since ProgressDialog extends
      // AlertDialog.
      System.out.println("Dialog: " + shadowOf(dialog).getTitle() + ": " + shadowOf((AlertDialog) dialog).getMessage());
    }
  }
}
