package com.vallalix.android.tapzoo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.vallalix.android.tapzoo.stub.GameServerStub;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/**
 * The start command (see README): runs ZooActivity under Robolectric, its host here, against the
 * game-server stand-in serving the JSON file named by -Dstate, and prints what the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartGame {

  @Test
  public void start() throws Exception {
    String state = new String(Files.readAllBytes(Paths.get(System.getProperty("state"))), "UTF-8");
    GameServerStub server = new GameServerStub(state, state, 0);
    server.start();
    System.setProperty("tapzoo.server", server.getUrl());
    ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    ZooActivity activity = Robolectric.buildActivity(ZooActivity.class).setup().get();
    for (int i = 0; i < 400 && activity.getHud() == null; i++) {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
      Thread.sleep(10);
    }
    // DelayedStartTask shows the server message 3 s after the scene starts.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
    Hud hud = activity.getHud();
    if (hud == null) {
      System.out.println("The zoo screen did not come up.");
    } else {
      System.out.println("Coins:      " + hud.topLabel.getString());
      System.out.println("Stars:      " + hud.moneyLabel.getString());
      System.out.println("Experience: " + hud.expLabel.getString());
      System.out.println("Grade:      " + hud.gradeLabel.getString());
      System.out.println("Sale badge: " + (hud.saleBadge.getVisible() ? "shown" : "hidden"));
    }
    Dialog dialog = ShadowDialog.getLatestDialog();
    if (dialog != null && dialog.isShowing()) {
      TextView message = dialog.findViewById(android.R.id.message);
      System.out.println("Dialog:     " + shadowOf(dialog).getTitle() + " / "
          + (message == null ? "" : message.getText()));
    }
    if (ShadowToast.getLatestToast() != null) {
      System.out.println("Toast:      " + ShadowToast.getTextOfLatestToast());
    }
    server.stop();
  }
}
