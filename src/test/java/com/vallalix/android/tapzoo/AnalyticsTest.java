package com.vallalix.android.tapzoo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.AsyncTask;

import com.vallalix.android.tapzoo.analytics.Analytics;
import com.vallalix.android.tapzoo.analytics.AnalyticsEvent;
import com.vallalix.android.tapzoo.database.DatabaseQueue;
import com.vallalix.android.tapzoo.database.GameDatabaseHelper;
import com.vallalix.android.tapzoo.model.GameClock;
import com.vallalix.android.tapzoo.model.MapItem;
import com.vallalix.android.tapzoo.stub.GameServerStub.Request;
import com.vallalix.android.tapzoo.util.DeviceId;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {
  private GameHarness game;

  @After
  public void tearDown() {
    game.stop();
  }

  private List<Request> received(String path) {
    return game.server.getRequests().stream().filter(r -> r.path.equals(path))
        .collect(Collectors.toList());
  }

  /** The content of the named part of a multipart body. */
  private static String part(String body, String name) {
    // Cuts from the part's name attribute to the blank line that ends its headers, then up to the
    // next CRLF, so only one-line values come out whole; a missing name makes indexOf return -1
    // and substring throw.
    String s = body.substring(body.indexOf("name=\"" + name + "\""));
    s = s.substring(s.indexOf("\r\n\r\n") + 4);
    return s.substring(0, s.indexOf("\r\n"));
  }

  /** Waits until the flush tasks started so far (serial AsyncTasks) have finished. */
  private static void awaitFlushTasks() throws InterruptedException {
    CountDownLatch done = new CountDownLatch(1);
    // The serial executor runs one task at a time in submission order, so this countdown runs only
    // after every flush task queued before it.
    AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
    assertTrue(done.await(60, TimeUnit.SECONDS));
  }

  @Test
  public void eventsAreStoredAndSentUntilAccepted() throws Exception {
    // The state's server_time of 1000 is what the t1 < 2000 check below expects the game clock to
    // start near.
    game = new GameHarness("{\"server_time\":1000}");
    // Uploads to /events answer 500 until the status is changed further down.
    game.server.setEventsStatus(500);
    game.start();
    Analytics analytics = Analytics.getInstance();
    // Seconds read before and after the naming bracket the time stored in the event.
    long t0 = GameClock.getTimeInMillis() / 1000;
    analytics.recordNaming(new MapItem() {
      public String getName() {
        return "\"Bo\\b\"";
      }

      public String getTypeName() {
        return "Animal";
      }
    });
    long t1 = GameClock.getTimeInMillis() / 1000;
    // Runs the queued database writes so the new event is in the pending list.
    DatabaseQueue.getInstance().flush();
    List<AnalyticsEvent> stored = analytics.getPendingEvents();
    String payload = stored.get(stored.size() - 1).getPayload();
    // The payload is seconds, then ":name:", the lower-cased type and the raw name; the part
    // before the first colon is the time.
    long time = Long.parseLong(payload.substring(0, payload.indexOf(':')));
    assertTrue(payload, time >= t0 && time <= t1 && t1 < 2000);
    assertEquals(":name:animal:\"Bo\\b\"", payload.substring(payload.indexOf(':')));
    // the start-up flush (3 s after the scene starts) gets a 500: the events stay
    GameHarness.waitFor(() -> received("/events").size() == 1);
    // Seeing the request is not enough: the flush task may still be handling the 500, so it is
    // awaited before the count.
    awaitFlushTasks();
    assertEquals(stored.size(), analytics.getPendingEvents().size());
    game.server.setEventsStatus(200);
    analytics.flush();
    GameHarness.waitFor(() -> received("/events").size() == 2);
    awaitFlushTasks();
    assertEquals(0, analytics.getPendingEvents().size());
    String body = received("/events").get(1).body;
    // start_id carries the id of the first pending event.
    assertEquals("" + stored.get(0).getId(), part(body, "start_id"));
    assertEquals(DeviceId.getUdid(), part(body, "udid"));
    // Inside the events JSON array the stored quotes and backslash come out escaped as \" and \\.
    assertEquals("[\"" + stored.get(0).getPayload() + "\",\"" + time + ":name:animal:\\\"Bo\\\\b\\\"\"]",
        part(body, "events"));
  }

  @Test
  public void uncaughtExceptionIsReportedOrKept() throws Exception {
    game = new GameHarness(GameHarness.state(0, 0));
    game.start();
    Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
    // The installed default handler is called directly with the exception; its report is already
    // recorded when it returns, which the next line relies on.
    handler.uncaughtException(Thread.currentThread(), new IllegalStateException("boom"));
    JSONObject report = new JSONObject(received("/crash").get(0).body);
    assertEquals(DeviceId.getUdid(), report.getString("report_id"));
    assertEquals(ZooActivity.versionName, report.getString("version"));
    assertTrue(report.getString("trace").startsWith("java.lang.IllegalStateException: boom\n"));
    // With the server stopped the sends fail, so the next two reports go to the crash table
    // instead.
    game.server.stop();
    handler.uncaughtException(Thread.currentThread(), new IllegalStateException("lost"));
    handler.uncaughtException(Thread.currentThread(), new IllegalStateException("kept"));
    List<String[]> kept = GameDatabaseHelper.getExistingInstance().newCrashReport().getEntries();
    assertEquals(2, kept.size());
    // Each entry is [text, version]; the text is the udid line followed by the stack trace, oldest
    // report first.
    assertTrue(kept.get(0)[0].startsWith(DeviceId.getUdid() + "\njava.lang.IllegalStateException: lost\n"));
    assertTrue(kept.get(1)[0].contains("IllegalStateException: kept\n"));
    assertEquals(ZooActivity.versionName, kept.get(1)[1]);
  }
}
