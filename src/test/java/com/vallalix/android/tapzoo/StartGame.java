/*
 * Boots the game once from a state file, waits past the startup message, and prints the HUD
 * values, any dialog still showing and the latest toast to standard output.
 */
package com.vallalix.android.tapzoo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.TextView;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The start command (see README): runs ZooActivity under Robolectric, its host here, against the
 * game-server stand-in serving the JSON file named by -Dstate, and prints what the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartGame {

  @Test
  public void start() throws Exception {
    // The path comes from the state system property. If that property is unset, Paths.get throws
    // before any game starts.
    String state = new String(Files.readAllBytes(Paths.get(System.getProperty("state"))), "UTF-8");
    GameHarness game = new GameHarness(state);
    ZooActivity activity = game.start();
    // DelayedStartTask shows the server message 3 s after the scene starts.
    GameHarness.idle(4000);
    Hud hud = activity.getHud();
    // A null HUD means the zoo scene never loaded, so only that line is printed.
    if (hud == null) {
      System.out.println("The zoo screen did not come up.");
    } else {
      System.out.println("Coins:      " + hud.coinsLabel.getString());
      System.out.println("Stars:      " + hud.starsLabel.getString());
      System.out.println("Experience: " + hud.expLabel.getString());
      System.out.println("Grade:      " + hud.gradeLabel.getString());
      System.out.println("Sale badge: " + (hud.saleBadge.getVisible() ? "shown" : "hidden"));
    }
    Dialog dialog = ShadowDialog.getLatestDialog();
    // Only a dialog that is still showing is printed, as "title: message", with any empty part
    // left out.
    if (dialog != null && dialog.isShowing()) {
      TextView message = dialog.findViewById(android.R.id.message);
      CharSequence title = shadowOf(dialog).getTitle();
      System.out.println("Dialog:     " + (title == null || title.length() == 0 ? "" : title + ": ")
          + (message == null ? "" : message.getText()));
    }
    if (ShadowToast.getLatestToast() != null) {
      System.out.println("Toast:      " + ShadowToast.getTextOfLatestToast());
    }
    game.stop();
  }
}
