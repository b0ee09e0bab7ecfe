/*
 * Robolectric tests that walk the tutorial by calling its controller's event methods and tapping
 * OK in turn, reading the tutorial view's label after each. start() must run first in every test,
 * since it fills the game, view and tutorial fields that the helpers and tearDown use. Completion
 * is counted from shown "Tutorial complete" alert dialogs.
 */
package com.vallalix.android.tapzoo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;

import com.vallalix.android.tapzoo.controller.TutorialController;
import com.vallalix.android.tapzoo.model.AnimalRegistry;
import com.vallalix.android.tapzoo.model.PlacedAnimal;
import com.vallalix.android.tapzoo.ui.TutorialView;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.opengl.CCBitmapFontAtlas;
import org.cocos2d.types.CGSize;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class TutorialTest {
  private GameHarness game;
  private TutorialView view;
  private TutorialController tutorial;

  @After
  public void tearDown() {
    game.stop();
    // The flag is static, so a test that sets it would otherwise leak it into later tests.
    Config.NEIGHBORS_ENABLED = false;
  }

  private ZooActivity start() throws Exception {
    game = new GameHarness(GameHarness.state(0, 0));
    ZooActivity a = game.start();
    view = a.getZooView().getTutorialView();
    tutorial = a.getHud().getTutorialController();
    return a;
  }

  // Taps the middle of the OK button (y counted from the top).
  private void ok() {
    CGSize win = CCDirector.sharedDirector().winSize();
    // Half the height plus 60 lies below the centre: on an 800×480 window the tap lands at (400,
    // 300).
    GameHarness.touch(win.width / 2, win.height / 2 + 60);
  }

  private String text() {
    // The cast fails if the view's first child is not its bitmap font label.
    return ((CCBitmapFontAtlas) view.getChildren().get(0)).getString();
  }

  private static int completions() {
    int n = 0;
    // Shown dialogs collect over the whole test, so the count spans every start() made in it.
    for (Dialog d : ShadowDialog.getShownDialogs()) {
      if (d instanceof AlertDialog && "Tutorial complete".equals(shadowOf((AlertDialog) d).getTitle())) {
        n++;
      }
    }
    return n;
  }

  private PlacedAnimal animal(String name) {
    return game.activity.getGameGrid().findAnimal(AnimalRegistry.getInstance().getByName(name));
  }

  @Test
  public void tenStepsThenCompletionOnce() throws Exception {
    Config.NEIGHBORS_ENABLED = true;
    start();
    PlacedAnimal mouse = animal("Barbours Rock Mouse");
    String[] texts = {"Welcome", "Buy a Barbours", "Place the", "Buy another", "two", "Visit your",
        "Look around", "gold coin", "how\n much time", "More visitors"};
    Runnable[] events = {this::ok, tutorial::onGorillaSelected, tutorial::onGorillaPlaced,
        tutorial::onGorillaSelected, tutorial::onGorillaBred, tutorial::onNeighborVisited,
        tutorial::onReturnedHome, () -> tutorial.onAnimalHarvested(mouse),
        () -> tutorial.onAnimalInspected(mouse), this::ok};
    assertTrue(view.getVisible());
    // An event of a later step, fired at step 0, must be ignored, because the first check still
    // expects the welcome text.
    tutorial.onGorillaPlaced();
    for (int i = 0; i < 10; i++) {
      // Step i must show texts[i], and events[i] should then move past it; the message names the
      // step.
      assertTrue(i + text(), text().contains(texts[i]));
      if (i == 7) {
        tutorial.onAnimalHarvested(animal("Zebra"));
        assertTrue(text().contains(texts[7]));
        assertTrue(mouse.isGrowing());
      }
      events[i].run();
    }
    assertFalse(mouse.isGrowing());
    assertFalse(view.getVisible());
    assertEquals(1, completions());
    game.stop();
    // A second start must neither show the tutorial again nor add a completion dialog.
    start();
    assertFalse(view.getVisible());
    assertEquals(1, completions());
  }

  @Test
  public void neighborStepsPassWithoutNeighbors() throws Exception {
    start();
    ok();
    tutorial.onGorillaSelected();
    tutorial.onGorillaPlaced();
    tutorial.onGorillaSelected();
    tutorial.onGorillaBred();
    // With the neighbor flag off, the two visit steps are passed over, so the breed event leads
    // straight to the gold coin text.
    assertTrue(text().contains("gold coin"));
    assertEquals(8, game.activity.getPlayer().getStep());
  }
}
