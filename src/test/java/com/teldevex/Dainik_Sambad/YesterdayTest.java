/*
 * Robolectric tests that drive the yesterday screen against the component runtime of the stubs
 * folder. Most start from launch, which builds the activity through setup and then idles the main
 * looper until a dialog appears. It waits because Web.Get fetches on a thread of its own and its
 * error reaches the UI thread later. The helpers bind handlers through the form's own environment
 * procedure and read the newest alert through Robolectric shadows. The tests cover bindings, the
 * loaded page, error notices, event routing, exception alerts, REPL redefinition, procedure
 * dispatch and the companion error log.
 */
package com.teldevex.Dainik_Sambad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.google.appinventor.components.runtime.EventDispatcher;
import com.google.appinventor.components.runtime.errors.PermissionException;
import com.google.appinventor.components.runtime.errors.YailRuntimeError;
import com.google.youngandroid.runtime;

import gnu.mapping.Procedure;
import gnu.mapping.SimpleSymbol;
import gnu.mapping.WrongType;

import kawa.lib.misc;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class YesterdayTest {
  static final String PAGE = "www.newspaper-archive.example/paper/previous_day.php";

  /** Opens the screen as Android's launcher does and waits (bounded) for its request to fail. */
  static yesterday launch() throws InterruptedException {
    // setup() runs create, start, resume and visible, so onCreate has already built the components
    // and fired Initialize.
    yesterday form = Robolectric.buildActivity(yesterday.class).setup().get();
    // Polls at most 200 times at 50 ms, about ten seconds. The failed request's error is posted to
    // the main looper from the fetch thread, and idle() runs it. If no dialog appears, the form is
    // returned anyway.
    for (int i = 0; i < 200 && ShadowDialog.getLatestDialog() == null; i++) {
      Thread.sleep(50);
      shadowOf(Looper.getMainLooper()).idle();
    }
    return form;
  }

  static SimpleSymbol symbol(String name) {
    // Kawa interns symbols, so the same name always gives the same symbol that the screen bound.
    return misc.string$To$Symbol(name);
  }

  /** A handler that fails as given, bound as the live-development companion binds one. */
  static void bindFailingHandler(yesterday form, String eventName, RuntimeException failure) throws Throwable {
    // The name yesterday$<event> is what makeFullEventName builds from component name yesterday,
    // so dispatchEvent(form, "yesterday", eventName, ...) finds this procedure.
    form.addToFormEnvironmentProc.apply2(symbol("yesterday$" + eventName), new Procedure() {
      @Override
      public Object applyN(Object[] args) {
        throw failure;
      }
    });
  }

  /**
   * Checks the newest AlertDialog: the exact title, a message that contains the given text (so ""
   * matches any message), and the positive button's label.
   */
  static void assertAlert(String title, String message, String button) {
    AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
    assertEquals(title, shadowOf(alert).getTitle().toString());
    assertTrue(shadowOf(alert).getMessage().toString().contains(message));
    assertEquals(button, alert.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
  }

  @Test
  public void opensTheScreenWithItsComponentsAndProperties() throws Throwable {
    yesterday form = launch();
    // Each component is bound in the form environment under its own name, as the very object held
    // in the form's field.
    assertSame(form.Web_Viewer1, form.lookupInFormEnvironment(symbol("Web_Viewer1")));
    assertSame(form.AdMob_Banner1, form.lookupInFormEnvironment(symbol("AdMob_Banner1")));
    assertSame(form.Notifier1, form.lookupInFormEnvironment(symbol("Notifier1")));
    assertSame(form.Web1, form.lookupInFormEnvironment(symbol("Web1")));
    assertSame(form, form.lookupInFormEnvironment(symbol("yesterday")));
    assertEquals("yesterday", form.getTitle().toString());
    assertFalse(form.getActionBar().isShowing());
    assertEquals("YOUR_ADMOB_AD_UNIT_ID", form.AdMob_Banner1.AdUnitID());
  }

  @Test
  public void showsYesterdaysPaper() throws Throwable {
    yesterday form = launch();
    ViewGroup layout = (ViewGroup) ((ViewGroup) form.findViewById(android.R.id.content)).getChildAt(0);
    // The WebView is the layout's first child, above the ad strip; it loads the https address
    // while Web1 holds the http address of the same page.
    assertEquals("https://" + PAGE, shadowOf((WebView) layout.getChildAt(0)).getLastLoadedUrl());
    assertEquals("http://" + PAGE, form.Web1.Url());
  }

  @Test
  public void showsTheNoInternetNoticeOnlyForError1101() throws Throwable {
    yesterday form = launch();
    // launch returned once the failed request opened this notice.
    Dialog notice = ShadowDialog.getLatestDialog();
    assertEquals("Oops! No Internet Connection", shadowOf(notice).getTitle().toString());
    assertEquals("Please turn on your internet connection", shadowOf((ProgressDialog) notice).getMessage().toString());
    notice.dismiss();
    // Error 1109 from the same component and function is expected to open no new dialog, so the
    // latest is still the dismissed notice.
    form.dispatchErrorOccurredEvent(form.Web1, "Get", 1109, "The specified URL is not valid");
    shadowOf(Looper.getMainLooper()).idle();
    assertSame(notice, ShadowDialog.getLatestDialog());
  }

  @Test
  public void routesEventsByBoundNameOnly() throws Throwable {
    yesterday form = launch();
    // The form refuses a GotText for Notifier1 even though Web1 fired it.
    assertFalse(form.dispatchEvent(form.Web1, "Notifier1", "GotText", new Object[0]));
    EventDispatcher.registerEventForDelegation(form, "Button1", "Click");
    assertFalse(form.dispatchEvent(form.Web1, "Button1", "Click", new Object[0]));
    // Once refused for an unbound name, the event is no longer routed to the form.
    form.addToFormEnvironment(symbol("Button1"), form.Web1);
    // Binding Button1 and giving Button1$Click a procedure turns the name into a bound one; the
    // direct dispatch still fails because the route was dropped.
    form.addToFormEnvironment(symbol("Button1$Click"), form.initializeProc);
    assertFalse(EventDispatcher.dispatchEvent(form.Web1, "Click"));
    // Registering again restores the route, and now the form handles the event.
    EventDispatcher.registerEventForDelegation(form, "Button1", "Click");
    assertTrue(EventDispatcher.dispatchEvent(form.Web1, "Click"));
  }

  @Test
  public void reportsFailingHandlers() throws Throwable {
    yesterday form = launch();
    // A YailRuntimeError is expected to alert with its error type as title and its message as
    // text.
    bindFailingHandler(form, "Bad", new YailRuntimeError("Bad value", "Invalid Value"));
    assertFalse(form.dispatchEvent(form, "yesterday", "Bad", new Object[0]));
    assertAlert("Invalid Value", "Bad value", "End Application");
    // Any other exception gets the title Runtime Error, with its message.
    bindFailingHandler(form, "Broken", new IllegalStateException("Broken handler"));
    assertFalse(form.dispatchEvent(form, "yesterday", "Broken", new Object[0]));
    assertAlert("Runtime Error", "Broken handler", "End Application");
    // This matches the fallback alert of Form.PermissionDenied, whose message "Permission CAMERA
    // was denied." contains CAMERA and whose button is OK.
    bindFailingHandler(form, "Camera", new PermissionException("CAMERA"));
    assertFalse(form.dispatchEvent(form, "yesterday", "Camera", new Object[0]));
    assertAlert("Permission Denied", "CAMERA", "OK");
    // Thrown from the PermissionNeeded handler itself, the same exception is expected to fall
    // through to the generic Runtime Error alert; "" matches any message.
    bindFailingHandler(form, "PermissionNeeded", new PermissionException("CAMERA"));
    assertFalse(form.dispatchEvent(form, "yesterday", "PermissionNeeded", new Object[0]));
    assertAlert("Runtime Error", "", "End Application");
  }

  @Test
  public void appliesDeclarationsAtOnceInTheRepl() throws Throwable {
    yesterday form = launch();
    Object oldViewer = form.Web_Viewer1;
    // With the REPL flag true, running a fresh yesterday applies its declarations to the running
    // form, the active one recorded by Form.onCreate.
    runtime.$Stthis$Mnis$Mnthe$Mnrepl$St = Boolean.TRUE;
    try {
      yesterday update = new yesterday();
      update.run();
      assertSame(yesterday.replWebUrlProc, form.globalVarEnvironment.get(symbol("p$Internet")));
      assertSame(update.initializeProc, form.lookupInFormEnvironment(symbol("yesterday$Initialize")));
      // In REPL mode the viewer is created anew through addComponentWithinRepl, which stores it in
      // the form's field and rebinds it under its name.
      assertNotSame(oldViewer, form.Web_Viewer1);
      assertSame(form.Web_Viewer1, form.lookupInFormEnvironment(symbol("Web_Viewer1")));
      assertEquals("YOUR_ADMOB_AD_UNIT_ID", form.AdMob_Banner1.AdUnitID());
    } finally {
      // The flag is static, so it is reset even when an assertion fails, keeping later tests out
      // of REPL mode.
      runtime.$Stthis$Mnis$Mnthe$Mnrepl$St = Boolean.FALSE;
    }
  }

  @Test
  public void runsTheFormsProceduresWithTheirArguments() throws Throwable {
    // Built without setup, so onCreate has not run and no component is bound yet; lookup gives
    // FALSE.
    yesterday form = Robolectric.buildActivity(yesterday.class).get();
    assertSame(Boolean.FALSE, form.lookupInFormEnvironmentProc.apply1(symbol("Web1")));
    form.onCreateProc.apply1(new Bundle());
    // After onCreateProc ran with a Bundle, Web1 is bound.
    assertSame(form.Web1, form.lookupInFormEnvironmentProc.apply1(symbol("Web1")));
    assertSame(Boolean.FALSE, form.lookupInFormEnvironmentProc.apply1(symbol("Button1")));
    // The two-argument lookup returns the given default for an unbound name.
    assertEquals("none", form.lookupInFormEnvironmentProc.apply2(symbol("Button1"), "none"));
    assertSame(Boolean.FALSE, form.dispatchEventProc.apply4(form.Web1, "Notifier1", "GotText", new Object[0]));
    form.processExceptionProc.apply1(new IllegalStateException("Reported"));
    assertAlert("Runtime Error", "Reported", "End Application");
    try {
      // A String where a component is expected is refused. ModuleMethod turns the refusal code
      // into a WrongType that names dispatchEvent and argument 1.
      form.dispatchEventProc.apply4("Web1", "Web1", "GotText", new Object[0]);
      fail();
    } catch (WrongType expected) {
      assertTrue(expected.getMessage().startsWith("argument 1 of dispatchEvent"));
    }
  }

  @Test
  public void sendsErrorsToTheCompanionChannel() throws Throwable {
    yesterday form = launch();
    form.sendErrorProc.apply1("Companion error");
    // RetValManager logs under its own tag here, so the first log with that tag is this error.
    assertEquals("Companion error", ShadowLog.getLogsForTag("RetValManager").get(0).msg);
  }

  @Test
  public void appendsSymbolsIntoTheSharedSymbol() throws Throwable {
    // Appending Web and 1 gives Web1, the very symbol held in web1Symbol, since symbols are
    // interned.
    assertSame(yesterday.web1Symbol, yesterday.symbolAppend(new Object[] {symbol("Web"), symbol("1")}));
  }
}
