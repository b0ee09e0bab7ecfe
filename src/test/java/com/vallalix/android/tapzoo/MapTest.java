package com.vallalix.android.tapzoo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.vallalix.android.tapzoo.model.Decoration;
import com.vallalix.android.tapzoo.model.HarvestTarget;
import com.vallalix.android.tapzoo.model.Park;
import com.vallalix.android.tapzoo.model.Point;
import com.vallalix.android.tapzoo.model.Reward;
import com.vallalix.android.tapzoo.model.Tree;
import com.vallalix.android.tapzoo.view.MapFocus;

import java.util.ArrayList;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.types.CGSize;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MapTest {
  private GameHarness game;

  @After
  public void tearDown() {
    Config.DEBUG = false;
    if (game != null) {
      game.stop();
    }
  }

  @Test
  public void boundsZoomPanAndReset() throws Exception {
    Config.DEBUG = true;
    game = new GameHarness("{}");
    MapLayer map = (MapLayer) game.start().getZooView().getScene().getChildren().get(0);
    // The zoo view's map shows the debug grid overlay.
    assertTrue(map.getChildren().get(0) instanceof GridOverlayLayer
        && map.getChildren().get(0).getVisible());
    CGSize d = CCDirector.sharedDirector().displaySize();
    // The default park's two 26x52 areas. Corners: widest right x 26*32, tallest top y 78*16,
    // leftmost x -52*32; 64 px inset.
    assertEquals(-768, map.getMinBounds().x, .01);
    assertEquals(-1184, map.getMinBounds().y, .01);
    assertEquals(d.width + 1664 - 64, map.getMaxBounds().x, .01);
    assertEquals(d.height - 64, map.getMaxBounds().y, .01);
    assertEquals(d.width / (832 + 1664 + 180), map.getMinZoom(), 1e-5);
    // The map point under the finger stays there; the scale stops at 1.5.
    map.setAnchor(500, 300);
    map.zoomBy(2);
    map.zoomBy(Float.NaN);
    assertEquals(1.5f, map.getScale(), 1e-5);
    assertEquals(40 / 1.3f, (500 - map.getPosition().x) / 1.5f, .01);
    assertEquals(270 / 1.3f, (300 - map.getPosition().y) / 1.5f, .01);
    map.zoomBy(.01f);
    float s = map.getMinZoom();
    assertEquals(s, map.getScale(), 1e-6);
    map.panBy(1e6f, -1e6f);
    assertEquals(map.getMaxBounds().x * s, map.getPosition().x, .01);
    assertEquals(-1184 * s, map.getPosition().y, .01);
    map.panBy(-1e6f, 1e6f);
    assertEquals(-768 * s, map.getPosition().x, .01);
    assertEquals((d.height - 64) * s, map.getPosition().y, .01);
    map.setScale(1);
    map.resetView();
    assertEquals(s, map.getScale(), 1e-6);
    assertEquals((map.getMaxBounds().x - 768) / 2 * s, map.getPosition().x, .01);
    assertEquals((d.height - 64 - 1184) / 2 * s, map.getPosition().y, .01);
  }

  @Test
  public void focusAndDebugOverlay() {
    Park park = new Park(new ArrayList<>());
    park.addEntity(new Tree(new Decoration("Oak Tree", Reward.ok, "Tree"), new Point(1, 1), 0));
    park.addEntity(new HarvestTarget(new Point(5, 5)));
    // The overlay outlines entity cells in cyan and trash cells in blue.
    assertEquals(4, park.getCyanCells().size());
    assertEquals(1, park.getBlueCells().size());
    assertEquals(5, park.getBlueCells().get(0).y);
    MapLayer map = new MapLayer();
    GridOverlayLayer overlay = new GridOverlayLayer(park);
    map.addChild(overlay);
    map.openOverlay();
    assertFalse(overlay.getVisible());
    Config.DEBUG = true;
    map.openOverlay();
    assertTrue(overlay.getVisible());
    map.clearFocus();
    assertTrue(overlay.getVisible());
    int[] calls = new int[2];
    MapFocus focus = new MapFocus() {
      @Override
      public void onZoomChanged() {
        calls[0]++;
      }

      @Override
      public void onBoundsChanged() {
        calls[1]++;
      }
    };
    map.setFocus(focus);
    map.zoomBy(1);
    map.updateBounds(park.getMapAreas());
    map.clearFocus();
    assertFalse(overlay.getVisible());
    map.zoomBy(1);
    assertArrayEquals(new int[] {1, 1}, calls);
  }
}
