// Stand-in for the cocos2d-android engine (not rebuilt): a list of frame textures shown delay seconds apart by CCAnimate.
package org.cocos2d.nodes;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.cocos2d.opengl.CCTexture2D;

public class CCAnimation {
  private final float delay;
  private final List<CCTexture2D> frames = new ArrayList<>();

  public CCAnimation(String name, float delay, CCTexture2D... textures) {
    // The name is dropped here, unlike cocos2d, which keeps it.
    this.delay = delay;
    if (textures != null) {
      frames.addAll(Arrays.asList(textures));
    }
  }

  public void addFrame(String assetPath) {
    frames.add(new CCTexture2D(assetPath));
  }

  public List<CCTexture2D> getFrames() {
    return frames;
  }

  public float getDelay() {
    return delay;
  }
}
