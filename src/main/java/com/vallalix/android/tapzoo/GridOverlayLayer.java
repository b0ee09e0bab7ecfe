/*
 * Draws a debug overlay on the park: red grid lines first, then cyan and then blue outlines for
 * two cell sets taken from a grid model. Each cell is drawn as a closed four-sided polygon through
 * its corners, converted with Point.toCGPoint. Both cell lists are fetched from the model on the
 * first draw and cached for every later frame, so changes in the model after that are not shown.
 * The layer starts hidden.
 */
package com.vallalix.android.tapzoo;

import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.opengl.CCDrawingPrimitives;
import org.cocos2d.types.CGPoint;

import com.vallalix.android.tapzoo.model.GridModel;
import com.vallalix.android.tapzoo.model.Park;
import com.vallalix.android.tapzoo.model.Point;

public class GridOverlayLayer extends CCLayer {
  private final GridModel model;
  private List<Point> cyanCells;
  private List<Point> blueCells;

  public GridOverlayLayer(GridModel model) {
    this.model = model;
    // Hidden from construction, so the overlay only renders once something makes the layer
    // visible.
    setVisible(false);
  }

  @Override
  public void draw(GL10 gl) {
    super.draw(gl);
    gl.glColor4f(1, 0, 0, 1);

    // Draws Park.SIZE lines each way at i = 0..SIZE - 1, each spanning 0 to SIZE.
    for (int i = 0; i < Park.SIZE; i++) {
      CCDrawingPrimitives.ccDrawLine(gl, new Point(i, 0).toCGPoint(), new Point(i,
          Park.SIZE).toCGPoint());
    }
    for (int i = 0; i < Park.SIZE; i++) {
      CCDrawingPrimitives.ccDrawLine(gl, new Point(0, i).toCGPoint(), new Point(
          Park.SIZE, i).toCGPoint());
    }

    // Fetched once and reused; the same lazy caching applies to the blue list below.
    if (cyanCells == null) {
      cyanCells = model.getCyanCells();
    }

    for (Point p : cyanCells) {
      // Corners go (x,y), (x,y+1), (x+1,y+1), (x+1,y); for cell (2,3) the outline runs from (2,3)
      // up to (3,4), covering one grid square.
      CGPoint points[] = { p.toCGPoint(), new Point(p.x, p.y + 1).toCGPoint(),
          new Point(p.x + 1, p.y + 1).toCGPoint(), new Point(p.x + 1, p.y).toCGPoint() };
      gl.glColor4f(0, 1, 1, 1);
      CCDrawingPrimitives.ccDrawPoly(gl, points, 4, true);
    }

    if (blueCells == null) {
      blueCells = model.getBlueCells();
    }

    for (Point p : blueCells) {
      CGPoint points[] = { p.toCGPoint(), new Point(p.x, p.y + 1).toCGPoint(),
          new Point(p.x + 1, p.y + 1).toCGPoint(), new Point(p.x + 1, p.y).toCGPoint() };
      gl.glColor4f(0, 0, 1, 1);
      CCDrawingPrimitives.ccDrawPoly(gl, points, 4, true);
    }
  }
}
