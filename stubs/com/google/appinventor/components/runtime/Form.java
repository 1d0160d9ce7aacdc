// Stand-in for the component runtime's Form: the screen activity that holds and builds components.
package com.google.appinventor.components.runtime;

import android.app.ActionBar;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import com.google.appinventor.components.runtime.util.RuntimeErrorAlert;
import java.lang.reflect.Method;

public class Form extends AppInventorCompatActivity implements Component, HandlesEventDispatching {
  private static Form activeForm;
  private LinearLayout layout;

  public static Form getActiveForm() {
    return activeForm;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    activeForm = this;
    this.layout = new LinearLayout(this);
    this.layout.setOrientation(LinearLayout.VERTICAL);
    setContentView(this.layout);
    $define();
    EventDispatcher.dispatchEvent(this, "Initialize");
  }

  /** Components add their views here, top to bottom, in the order they are created. */
  void addView(View view, LinearLayout.LayoutParams params) {
    this.layout.addView(view, params);
  }

  public void $define() {
  }

  @Override
  public boolean dispatchEvent(Component component, String componentName, String eventName, Object[] args) {
    return false;
  }

  /** Accepted for the screen; the stand-in's theme is fixed. */
  public void ActionBar(boolean enabled) {
  }

  /** Accepted for the screen; the app name comes from the manifest. */
  public void AppName(String name) {
  }

  public void Title(String title) {
    setTitle(title);
  }

  public void TitleVisible(boolean visible) {
    ActionBar bar = getActionBar();
    if (bar != null) {
      if (visible) {
        bar.show();
      } else {
        bar.hide();
      }
    }
  }

  public void callInitialize(Object component) {
    Method initialize;
    try {
      initialize = component.getClass().getMethod("Initialize");
    } catch (NoSuchMethodException e) {
      return;
    }
    try {
      initialize.invoke(component);
    } catch (ReflectiveOperationException e) {
      throw new RuntimeException(e);
    }
  }

  public void PermissionDenied(Component component, String functionName, String permissionName) {
    if (!EventDispatcher.dispatchEvent(this, "PermissionDenied", component, functionName, permissionName)) {
      RuntimeErrorAlert.alert(this, "Permission " + permissionName + " was denied.", "Permission Denied", "OK");
    }
  }

  public void dispatchErrorOccurredEvent(Component component, String functionName, int errorNumber, String message) {
    // An ErrorOccurred event that no handler takes is dropped in this stub; the component
    // runtime's Form then shows the error number and message in an alert.
    runOnUiThread(() -> EventDispatcher.dispatchEvent(this, "ErrorOccurred", component, functionName, Integer.valueOf(errorNumber), message));
  }
}
