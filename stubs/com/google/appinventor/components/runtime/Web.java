// Stand-in for the component runtime's Web: fetches a URL off the UI thread and reports the answer.
package com.google.appinventor.components.runtime;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class Web implements Component {
  private static final int TIMEOUT_MS = 10000;
  private final Form form;
  private String url = "";

  public Web(Form form) {
    this.form = form;
  }

  public String Url() {
    return this.url;
  }

  public void Url(String url) {
    this.url = url;
  }

  /** Any HTTP status is a response and fires GotText; only getting no response at all is error 1101. */
  public void Get() {
    String url = this.url;
    URL target;
    try {
      target = new URL(url);
    } catch (MalformedURLException e) {
      this.form.dispatchErrorOccurredEvent(this, "Get", 1109, "The specified URL is not valid: " + url);
      return;
    }
    new Thread(() -> {
      try {
        HttpURLConnection connection = (HttpURLConnection) target.openConnection();
        // The timeout is fixed at ten seconds here and ends as error 1101, unlike the component
        // runtime's Web, whose Timeout property sets it and defaults to no limit.
        connection.setConnectTimeout(TIMEOUT_MS);
        connection.setReadTimeout(TIMEOUT_MS);
        int code = connection.getResponseCode();
        String type = connection.getContentType();
        String text;
        try (InputStream in = code >= 400 ? connection.getErrorStream() : connection.getInputStream()) {
          text = in == null ? "" : new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        connection.disconnect();
        this.form.runOnUiThread(() -> EventDispatcher.dispatchEvent(this, "GotText", url, code, type, text));
      } catch (IOException e) {
        this.form.dispatchErrorOccurredEvent(this, "Get", 1101, "Unable to get a response from " + url + ": " + e);
      }
    }).start();
  }
}
