/*
 * Shows the map's grid overlay on attach and hides it on detach; the zoom and bounds hooks do
 * nothing.
 */
package com.vallalix.android.tapzoo.view;

import com.vallalix.android.tapzoo.GridOverlayLayer;
import com.vallalix.android.tapzoo.MapLayer;

import org.cocos2d.nodes.CCNode;

/**
 * The debug focus: shows the map's grid overlay while attached.
 */
public class MapFocus {
  private CCNode overlay;

  public void attach(MapLayer map) {
    // Every overlay child is shown, but only the last one found is kept and later hidden by
    // detach.
    for (CCNode child : map.getChildren()) {
      if (child instanceof GridOverlayLayer) {
        overlay = child;
        overlay.setVisible(true);
      }
    }
  }

  public void detach() {
    // The reference is kept after hiding, so a later detach without an attach hides it again.
    if (overlay != null) {
      overlay.setVisible(false);
    }
  }

  // The overlay is a child of the map, so it follows zoom and bounds by itself.
  public void onZoomChanged() {
  }

  public void onBoundsChanged() {
  }
}
