// Plain stand-in for the ad banner component: it loads no ad, only shows a banner-sized "Ad" strip.
package com.google.appinventor.components.runtime;

import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ThunkableAdMobBanner implements Component {
  private String adUnitId;

  public ThunkableAdMobBanner(Form form) {
    TextView strip = new TextView(form);
    strip.setText("Ad");
    strip.setGravity(Gravity.CENTER);
    strip.setBackgroundColor(Color.DKGRAY);
    strip.setTextColor(Color.WHITE);
    int height = Math.round(50 * form.getResources().getDisplayMetrics().density);
    form.addView(strip, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height));
  }

  public String AdUnitID() {
    return this.adUnitId;
  }

  public void AdUnitID(String adUnitId) {
    this.adUnitId = adUnitId;
  }

  /** Accepted for the screen; the stand-in loads no ad, test or live. */
  public void TestMode(boolean testMode) {
  }
}
