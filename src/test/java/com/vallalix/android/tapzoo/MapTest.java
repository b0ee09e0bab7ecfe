/*
 * Checks MapLayer's bounds, zoom limits, pinch zoom, panning and focus callbacks. The first test
 * runs the whole game with Config.DEBUG on and reads bounds derived from the default park. It
 * drives touches through the cocos2d dispatcher with MotionEvents built from x, y pairs. The
 * second test builds a map and grid overlay alone and counts MapFocus calls. Config.DEBUG is
 * static, so tearDown turns it off again.
 */
package com.vallalix.android.tapzoo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import com.vallalix.android.tapzoo.model.Park;
import com.vallalix.android.tapzoo.view.MapFocus;

import java.util.ArrayList;

import org.cocos2d.events.CCTouchDispatcher;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.types.CGPoint;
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
    // Set before start so the zoo view is built with the grid overlay shown.
    Config.DEBUG = true;
    game = new GameHarness("{}");
    // The map layer is the scene's first child.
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
    // The minimum zoom fits 832 + 1664 + 180 map pixels into the display width.
    assertEquals(d.width / (832 + 1664 + 180), map.getMinZoom(), 1e-5);
    // The view starts from resetView: the bounds' middle at the minimum zoom.
    float s = map.getMinZoom();
    CGPoint p = map.getPosition();
    assertEquals(s, map.getScale(), 1e-6);
    // The position is the middle of the bounds times the scale: x = (maxX + minX) / 2 * s, with
    // minX = -768; y likewise.
    assertEquals((map.getMaxBounds().x - 768) / 2 * s, p.x, .01);
    assertEquals((d.height - 64 - 1184) / 2 * s, p.y, .01);
    // A pinch keeps the map point under its middle there; the scale stops at 1.5.
    touches(new float[] {190, 300, 210, 300}, new float[] {100, 300, 300, 300});
    // A NaN factor leaves the pinched scale at 1.5.
    map.zoomBy(Float.NaN);
    assertEquals(1.5f, map.getScale(), 1e-5);
    // The map point under (200, 300), screen minus position over scale with y counted from the
    // bottom, is the same before and after.
    assertEquals((200 - p.x) / s, (200 - map.getPosition().x) / 1.5f, .01);
    assertEquals((d.height - 300 - p.y) / s, (d.height - 300 - map.getPosition().y) / 1.5f, .01);
    p = map.getPosition();
    // One finger moving 30 right and 40 down the screen pans x by +30 and y by -40, since cocos2d
    // y grows upward.
    touches(new float[] {100, 300}, new float[] {130, 340});
    assertEquals(p.x + 30, map.getPosition().x, .01);
    assertEquals(p.y - 40, map.getPosition().y, .01);
    // A tiny factor stops at the minimum zoom.
    map.zoomBy(.01f);
    assertEquals(s, map.getScale(), 1e-6);
    // A drag far off-screen stops at max x and min y, each times the scale.
    touches(new float[] {100, 300}, new float[] {1e6f, 1e6f});
    assertEquals(map.getMaxBounds().x * s, map.getPosition().x, .01);
    assertEquals(-1184 * s, map.getPosition().y, .01);
    // Panning the other way stops at min x and max y.
    map.panBy(-1e6f, 1e6f);
    assertEquals(-768 * s, map.getPosition().x, .01);
    assertEquals((d.height - 64) * s, map.getPosition().y, .01);
  }

  // Fingers (x, y pairs, y from the top) go down at the first points, move to the second, lift.
  private static void touches(float[] from, float[] to) {
    CCTouchDispatcher.sharedDispatcher().touchesBegan(event(MotionEvent.ACTION_DOWN, from));
    CCTouchDispatcher.sharedDispatcher().touchesMoved(event(MotionEvent.ACTION_MOVE, to));
    CCTouchDispatcher.sharedDispatcher().touchesEnded(event(MotionEvent.ACTION_UP, to));
  }

  private static MotionEvent event(int action, float[] xy) {
    // One pointer per x, y pair, with ids 0, 1 and so on.
    MotionEvent.PointerProperties[] ids = new MotionEvent.PointerProperties[xy.length / 2];
    MotionEvent.PointerCoords[] at = new MotionEvent.PointerCoords[xy.length / 2];
    for (int i = 0; i < ids.length; i++) {
      ids[i] = new MotionEvent.PointerProperties();
      ids[i].id = i;
      at[i] = new MotionEvent.PointerCoords();
      at[i].x = xy[2 * i];
      at[i].y = xy[2 * i + 1];
    }
    // Builds one event for all pointers, with precision 1 and zeros for time, meta state, buttons,
    // device, edges, source and flags.
    return MotionEvent.obtain(0, 0, action, ids.length, ids, at, 0, 0, 1, 1, 0, 0, 0, 0);
  }

  @Test
  public void focus() {
    // An empty park, so the overlay has no areas to draw.
    Park park = new Park(new ArrayList<>());
    MapLayer map = new MapLayer();
    GridOverlayLayer overlay = new GridOverlayLayer(park);
    map.addChild(overlay);
    // calls[0] counts onZoomChanged and calls[1] onBoundsChanged.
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
    // With focus set, the zoom and the bounds update each report once.
    map.zoomBy(1);
    map.updateBounds(park.getMapAreas());
    // clearFocus hides the overlay and drops the focus, so the later zoom adds no call.
    map.clearFocus();
    assertFalse(overlay.getVisible());
    map.zoomBy(1);
    assertArrayEquals(new int[] {1, 1}, calls);
  }
}
