package com.vallalix.android.tapzoo;

import java.util.List;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;

import com.vallalix.android.tapzoo.model.MapArea;
import com.vallalix.android.tapzoo.model.Point;
import com.vallalix.android.tapzoo.view.MapFocus;

public class MapLayer extends CCLayer {
	
	private Point sizeA;

	private Point sizeB;

	private Point heightA;

	private Point heightB;

	/**
	 * May be null.
	 */
	private MapFocus focusedTarget;

	/**
	 * Stored unscaled; clampPosition multiplies them by the current scale. getMinBounds and
	 * getMaxBounds return these same objects, and updateBounds changes them in place.
	 */
	private CGPoint minBounds = CGPoint.ccp(0, 0);

	private CGPoint maxBounds = CGPoint.ccp(0, 0);
	
	/**
	 * The minimum zoom supported by this layer. This is set as a function of
	 * the map size, w.r.t. the screen size.
	 */
	public float minZoom = .3f;
	
	/**
	 * Read during field initialization, before the constructor body runs, so it must stay declared
	 * above anchorX and anchorY.
	 */
	private CGPoint anchorPixels = getAnchorPointInPixels();
	
	private float anchorX = anchorPixels.x;
	
	private float anchorY = anchorPixels.y;

	/**
	 * The initial view is set without clamping, because the bounds stay at zero until updateBounds
	 * runs.
	 */
	public MapLayer() {
	    setScale(1.3f);
	    setPosition(460, 30);
	}

	/**
	 * Example: minBounds.x of -400 at scale 0.5 keeps x at or above -200. If the scaled minimum is
	 * above the scaled maximum, the maximum wins.
	 */
	private CGPoint clampPosition(CGPoint point) {
        float scale = getScale();
	    return CGPoint.ccp(Math.min(Math.max(point.x, minBounds.x * scale), maxBounds.x * scale),
                           Math.min(Math.max(point.y, minBounds.y * scale), maxBounds.y * scale));
	}
	
	public float getMinZoom() {
	    return minZoom;
	}

	public void resetView() {
        // Centers on the bounds midpoint at minimum zoom, without clamping. Bounds (-100,-200) to
        // (300,400) with minZoom 0.5 give position (50,50).
        setPosition(CGPoint.ccpMult(CGPoint.ccpMidpoint(maxBounds, minBounds),
                                    minZoom));
        setScale(minZoom);
    }

	/**
	 * The field is cleared before detach, so a call back into this layer during detach sees no
	 * focus.
	 */
	public void clearFocus() {
        if (focusedTarget != null) {
            MapFocus target = focusedTarget;
            focusedTarget = null;
            target.detach();
        }
	}

    public void openOverlay() {
        if (Config.DEBUG) {
            // The overlay is attached but not kept as the focused target.
            new MapFocus().attach(this);
        }
    }

    public CGPoint getMinBounds() {
        return minBounds;
    }

    public CGPoint getMaxBounds() {
        return maxBounds;
    }

    /**
     * Zooms the map around the current anchor point, shifting the map so that
     * it is not offset away from the anchor.
     * 
     * @param factor
     */
    public void zoomBy(float factor) {
        // NaN factors are ignored. The scale always stays between minZoom and 1.5.
        if (!Float.isNaN(factor)) {
            float scale = getScale();
            float newScale = Math.min(Math.max(scale * factor, minZoom), 1.5f);
            setScale(newScale);

            // This is the ratio actually applied after clamping. Scale 1 with factor 2 becomes
            // 1.5, so an anchor 100 px away pans by 50.
            float multiplier = newScale / scale;
            float dX = anchorPixels.x - anchorX;
            float dY = anchorPixels.y - anchorY;

            float dXScaled = dX * (multiplier -1);
            float dYScaled = dY * (multiplier -1);
            
            panBy(dXScaled, dYScaled);
            
            // The anchor shifts by the requested pan, even when the clamp in panBy moved the map
            // less.
            anchorX -= dXScaled;
            anchorY -= dYScaled;

            if (focusedTarget != null) {
                focusedTarget.onZoomChanged();
            }
        }
    }

    /**
     * Pans the map by the given amount, using the same scale as screen pixels.
     * The resulting position is clamped to the map bounds.
     * 
     * @param amtX
     * @param amtY
     */
    public void panBy(float amtX, float amtY) {
        setPosition(clampPosition(CGPoint.ccpAdd(getPosition(),
                                                 CGPoint.ccp(amtX, amtY))));
    }

    /**
     * Passing the current target does nothing. A different target detaches the old one first.
     * target must not be null, because attach is called on it.
     */
    public void setFocus(MapFocus target) {
        if (focusedTarget != null) {
            if (focusedTarget == target) {
                return;
            } else {
                clearFocus();
            }
        }
        focusedTarget = target;
        focusedTarget.attach(this);
    }

    /**
     * Computes the scroll bounds and the minimum zoom from the sizes of the
     * first two map areas.
     * 
     * @param areas the map areas
     */
    public void updateBounds(List<MapArea> areas) {
        // Needs at least two areas, because get(1) throws otherwise. Any areas after the first two
        // are ignored.
        sizeA = new Point(areas.get(0).size);
        sizeB = new Point(areas.get(1).size);

        float maxMapW = Math.max(sizeA.toCGPoint().y, sizeB.toCGPoint().y);

        Point widthA = new Point(areas.get(0).size.width, 0);
        Point widthB = new Point(areas.get(1).size.width, 0);
        heightA = new Point(0, areas.get(0).size.height);
        heightB = new Point(0, areas.get(1).size.height);

        float maxMapL = Math.max(widthA.toCGPoint().x, widthB.toCGPoint().x);
        float minMapR = Math.min(heightA.toCGPoint().x, heightB.toCGPoint().x);
        // The display width also sets minZoom below. Width 800 with maxMapL 1000 and minMapR 200
        // gives 800 / 980, about 0.82. The current scale is not changed here; the next zoomBy
        // clamps it.
        CGSize displaySize = CCDirector.sharedDirector().displaySize();

        // Each bound is inset by 64 pixels.
        minBounds.x = -maxMapL + 64;
        minBounds.y = -maxMapW + 64;
        maxBounds.x = displaySize.width - minMapR
                - 64;
        maxBounds.y = displaySize.getHeight() - 64;

        // compute the minimum scale, which is the scale where the whole map
        // width fits on the screen
        minZoom = displaySize.width / (maxMapL - minMapR + 180);

        if (focusedTarget != null) {
            focusedTarget.onBoundsChanged();
        }
    }

    /**
     * Stored relative to the layer position. A touch at (500,300) with position (460,30) gives
     * (40,270).
     */
    public void setAnchor(float x, float y) {
        CGPoint start = getPosition();

        anchorX = x - start.x;
        anchorY = y - start.y;
    }
}
