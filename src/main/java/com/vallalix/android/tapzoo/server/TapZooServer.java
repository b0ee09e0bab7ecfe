/*
 * Builds requests from the configured server URL, sends them through HttpRequester and turns every
 * outcome into a value: get yields a 2xx body or null, post yields whether a 2xx came back, and
 * parse turns a body into a GameState or null. The public calls sit on these: the game state and
 * neighbor fetches parse a GET, while crash reports and purchase notices post JSON built by json.
 * Each request makes a new HttpRequester, so calls share no connection state.
 */
package com.vallalix.android.tapzoo.server;

import android.content.Context;

import com.vallalix.android.tapzoo.Config;
import com.vallalix.android.tapzoo.ProgressTracker;
import com.vallalix.android.tapzoo.ZooActivity;
import com.vallalix.android.tapzoo.database.GameDatabaseHelper;
import com.vallalix.android.tapzoo.model.Reward;
import com.vallalix.android.tapzoo.net.HttpRequester;
import com.vallalix.android.tapzoo.net.HttpResult;
import com.vallalix.android.tapzoo.util.DeviceId;
import com.vallalix.android.tapzoo.util.Logger;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * The game's client of the game server. Calls block; failures give null or false, never throw.
 */
public class TapZooServer {
  public static String getServerUrl() {
    return Config.serverUrl();
  }

  /** GET /gamestate; reports 0.5 after the answer and 1.0 once parsed. */
  public GameState getGameState(String udid, boolean reload, ProgressTracker.Listener listener,
      long progressValue, Context context) {
    // The listener must be non-null; progress still reaches 1 when the fetch or parse fails and
    // null is returned.
    listener.onProgress(0);
    // Only udid is URL-encoded; reload and progress go in as plain boolean and number text.
    String body = get("/gamestate?udid=" + URLEncoder.encode(udid, StandardCharsets.UTF_8)
        + "&reload=" + reload + "&progress=" + progressValue);
    listener.onProgress(0.5);
    GameState state = parse(body);
    listener.onProgress(1);
    return state;
  }

  public GameState getNeighbor() {
    return parse(get("/neighbor"));
  }

  /** Posts the report; when that fails it is kept in the crash-report table. */
  public void sendCrashReport(String reportId, Throwable e) {
    StringWriter trace = new StringWriter();
    e.printStackTrace(new PrintWriter(trace));
    // A failed post stores the report id and trace joined by a newline, with the version kept
    // apart.
    if (!post("/crash", json("report_id", reportId, "version", ZooActivity.versionName,
        "trace", trace.toString()))) {
      GameDatabaseHelper.getExistingInstance().insertCrashReport(reportId + "\n" + trace,
          ZooActivity.versionName);
    }
  }

  public void iapCompleted(String sku, Reward reward) {
    // The post's result is ignored: a failed purchase notice is neither retried nor stored.
    post("/iap", json("udid", DeviceId.getUdid(), "sku", sku, "amount", reward.getAmount(),
        "currency", reward.getCurrency().name()));
  }

  private static String json(Object... pairs) {
    Map<String, Object> m = new HashMap<String, Object>();
    // Pairs alternate key and value; an odd count throws ArrayIndexOutOfBoundsException, a
    // repeated key keeps its last value, and the HashMap leaves the JSON key order unspecified.
    for (int i = 0; i < pairs.length; i += 2) {
      m.put((String) pairs[i], pairs[i + 1]);
    }
    return new JSONObject(m).toString();
  }

  /** The body of a 2xx answer, or null. */
  private String get(String path) {
    try {
      HttpResult r = new HttpRequester().get(getServerUrl() + path, new HashMap<String, String>(), "", "");
      return isOk(r) ? r.getBody() : null;
    } catch (Exception e) {
      Logger.e("server", "GET " + path + " failed: " + e);
      return null;
    }
  }

  private boolean post(String path, String body) {
    Map<String, String> headers = new HashMap<String, String>();
    headers.put("Content-Type", "application/json");
    try {
      return isOk(new HttpRequester().post(getServerUrl() + path, headers, body, "", ""));
    } catch (Exception e) {
      // Any exception is logged and counted as a failed post.
      Logger.e("server", "POST " + path + " failed: " + e);
      return false;
    }
  }

  private static boolean isOk(HttpResult r) {
    // Inclusive range: 200 and 204 pass, 199 and 304 fail.
    return r.getStatusCode() >= 200 && r.getStatusCode() <= 299;
  }

  private static GameState parse(String body) {
    try {
      // A null body from a failed GET passes through as null without a log line; only unparseable
      // text is logged.
      return body == null ? null : new GameState(body);
    } catch (Exception e) {
      Logger.e("server", "bad game state: " + e);
      return null;
    }
  }
}
