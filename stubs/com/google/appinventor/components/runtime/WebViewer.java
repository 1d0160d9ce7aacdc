// Stand-in for the component runtime's WebViewer: a WebView filling the space left in the form.
package com.google.appinventor.components.runtime;

import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

public class WebViewer implements Component {
  private final WebView webView;
  private boolean ignoreSslErrors;

  public WebViewer(Form form) {
    this.webView = new WebView(form);
    this.webView.setWebViewClient(new WebViewClient() {
      @Override
      public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        if (WebViewer.this.ignoreSslErrors) {
          handler.proceed();
        } else {
          handler.cancel();
        }
      }
    });
    form.addView(this.webView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
  }

  public void HomeUrl(String url) {
    this.webView.loadUrl(url);
  }

  public void IgnoreSslErrors(boolean ignore) {
    this.ignoreSslErrors = ignore;
  }

  /** Zoom controls exist only with built-in zoom on, so this turns it on and sets their display. */
  public void ZoomDisplay(boolean display) {
    WebSettings settings = this.webView.getSettings();
    settings.setBuiltInZoomControls(true);
    settings.setDisplayZoomControls(display);
  }
}
