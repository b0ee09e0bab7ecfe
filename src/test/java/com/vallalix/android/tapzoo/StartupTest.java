package com.vallalix.android.tapzoo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.vallalix.android.tapzoo.database.GameDatabaseHelper;
import com.vallalix.android.tapzoo.iap.amazon.AmazonStore;
import com.vallalix.android.tapzoo.screen.ParkScreen;

import org.cocos2d.nodes.CCDirector;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartupTest {
  private GameHarness game;

  @After
  public void tearDown() {
    game.stop();
  }

  @Test
  public void startReachesTheZooScreen() throws Exception {
    game = new GameHarness(GameHarness.state(50, 3600));
    ZooActivity activity = game.start();
    assertTrue(activity.isLoaded());
    assertNotNull(GameDatabaseHelper.getExistingInstance());
    assertTrue(activity.getIapManager() instanceof AmazonStore);
    assertTrue(activity.getIapManager().isStarted());
    assertTrue(activity.getZooViewGrid().getScreen() instanceof ParkScreen);
    assertEquals(activity.getZooView().getScene(), CCDirector.sharedDirector().getRunningScene());
    assertEquals("1,000", activity.getHud().topLabel.getString());
    assertTrue(activity.getHud().saleBadge.getVisible());
    assertTrue(activity.getGameGrid().getAnimalCount() > 0);
  }

  @Test
  public void secondStartInTheSameJvm() throws Exception {
    game = new GameHarness(GameHarness.state(0, 0));
    ZooActivity activity = game.start();
    assertTrue(activity.isLoaded());
    assertTrue(!activity.getHud().saleBadge.getVisible());
  }
}
