/*
 * Owns the park's entities and answers placement questions over a fixed 52x52 grid. Loading adds
 * entities silently through addEntity. Once setLoaded(true) is called, each addition also reaches
 * the grid listener. addObject additionally checks bounds and overlap, moves or drops the entity,
 * and reports the change. Typed queries filter the single entity list on each call, and the
 * overlay cell lists are rebuilt from it each time.
 */
package com.vallalix.android.tapzoo.model;

import com.vallalix.android.tapzoo.listener.ChangeListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The player's park: entities and animals on a 52x52 grid made of its map areas. */
public class Park implements GridModel {
  /** Cells per side of the grid. */
  public static final int SIZE = 52;
  private final List<MapArea> areas;
  private final List<Entity> entities = new ArrayList<Entity>();
  private final Settings settings = new Settings();
  private GridListener listener;
  private ChangeListener changeListener;
  private boolean loaded;

  /** Fewer than two areas give the default park: two 26x52 areas side by side. */
  public Park(List<MapArea> areas) {
    // The default areas cover 26x52 twice, so getArea gives 2704, the full grid. Otherwise the
    // passed list is kept as it is.
    this.areas = areas.size() >= 2 ? areas
        : Arrays.asList(new MapArea(SIZE / 2, SIZE), new MapArea(SIZE / 2, SIZE));
  }

  /** Once the park is loaded, the grid listener is told of each added entity. */
  public void addEntity(Entity e) {
    entities.add(e);
    if (loaded && listener != null) {
      listener.onEntityChanged(e);
    }
  }

  /**
   * Adds an entity placed during play, moved to findFreeLocation when canAdd refuses its place and
   * left out when there is no free place, and reports the park changed.
   */
  public void addObject(Entity e) {
    // Moving the entity calls setPosition, which also notifies the entity's own change listener.
    if (!canAdd(e)) {
      Point p = findFreeLocation(e);
      if (p == null) {
        // No change is reported either.
        return;
      }
      e.setPosition(p);
    }
    addEntity(e);
    if (changeListener != null) {
      changeListener.notifyChanged();
    }
  }

  /** In bounds and not overlapping another entity. */
  public boolean canAdd(Entity e) {
    Point p = e.getPosition();
    int s = e.getSize();
    // Bounds use the footprint; e.g. a 3-cell animal at x 50 would end at 53 and is refused.
    return p.x >= 0 && p.y >= 0 && p.x + s <= SIZE && p.y + s <= SIZE && isFree(p, s, e);
  }

  /** The first free spot for the entity's footprint, row by row from (0,0); null if none. */
  public Point findFreeLocation(Entity e) {
    int s = e.getSize();
    // The last start is SIZE minus s, e.g. 49 for an animal, so every candidate is already in
    // bounds.
    for (int y = 0; y + s <= SIZE; y++) {
      for (int x = 0; x + s <= SIZE; x++) {
        Point p = new Point(x, y);
        if (isFree(p, s, e)) {
          return p;
        }
      }
    }
    return null;
  }

  private boolean isFree(Point p, int s, Entity self) {
    for (Entity o : entities) {
      Point q = o.getPosition();
      // Squares overlap when they intersect on both axes; e.g. a 3-cell entity at (0,0) blocks
      // (2,2) but not (3,0). Entities without a position and the entity itself are skipped.
      if (o != self && q != null && p.x < q.x + o.getSize() && q.x < p.x + s
          && p.y < q.y + o.getSize() && q.y < p.y + s) {
        return false;
      }
    }
    return true;
  }

  /** Sum of the map areas' cells. */
  public int getArea() {
    int area = 0;
    for (MapArea a : areas) {
      area += a.size.width * a.size.height;
    }
    return area;
  }

  public List<MapArea> getMapAreas() {
    return areas;
  }

  public List<AnimalSpawn> getAnimalSpawns() {
    return select(AnimalSpawn.class);
  }

  public int getAnimalCount() {
    return getAnimalSpawns().size();
  }

  /** The first animal of the type, or null. */
  public PlacedAnimal findAnimal(AnimalType type) {
    for (AnimalSpawn a : getAnimalSpawns()) {
      if (a.getType() == type) {
        return a;
      }
    }
    return null;
  }

  public List<HarvestTarget> getHarvestTargets() {
    return select(HarvestTarget.class);
  }

  public List<Selectable> getSelectables() {
    return select(Selectable.class);
  }

  /**
   * A new list on each call, in the order the entities were added.
   */
  private <T> List<T> select(Class<T> type) {
    List<T> list = new ArrayList<T>();
    for (Entity e : entities) {
      if (type.isInstance(e)) {
        list.add(type.cast(e));
      }
    }
    return list;
  }

  /** Cells covered by entities other than harvest targets. */
  @Override
  public List<Point> getCyanCells() {
    return cells(false);
  }

  /** Cells covered by harvest targets. */
  @Override
  public List<Point> getBlueCells() {
    return cells(true);
  }

  private List<Point> cells(boolean harvest) {
    List<Point> cells = new ArrayList<Point>();
    for (Entity e : entities) {
      Point p = e.getPosition();
      int s = e.getSize();
      if (p != null && (e instanceof HarvestTarget) == harvest) {
        for (int i = 0; i < s * s; i++) {
          // Walks the s*s footprint row by row; for s 3 at (4,5), i 4 gives (5,6).
          cells.add(new Point(p.x + i % s, p.y + i / s));
        }
      }
    }
    return cells;
  }

  public Settings getSettings() {
    return settings;
  }

  public void setListener(GridListener listener) {
    this.listener = listener;
  }

  /** Told by addObject. */
  public void setChangeListener(ChangeListener listener) {
    changeListener = listener;
  }

  public void setLoaded(boolean loaded) {
    this.loaded = loaded;
  }
}
