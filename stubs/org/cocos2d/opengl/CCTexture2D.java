// Stand-in for the cocos2d-android engine (not rebuilt): a texture reduced to its size, read from the asset PNG's header.
package org.cocos2d.opengl;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import org.cocos2d.nodes.CCDirector;

public class CCTexture2D {
  private final int width;
  private final int height;

  public CCTexture2D(String assetPath) {
    byte[] b = readAsset(assetPath);
    if (b.length < 24 || b[1] != 'P' || b[2] != 'N' || b[3] != 'G') {
      throw new RuntimeException("not a PNG: " + assetPath);
    }
    // IHDR: width and height are big-endian ints at bytes 16 and 20.
    width = ByteBuffer.wrap(b).getInt(16);
    height = ByteBuffer.wrap(b).getInt(20);
  }

  // Reads an asset of the attached activity; a missing one throws naming the path.
  static byte[] readAsset(String path) {
    try (InputStream in = CCDirector.sharedDirector().getActivity().getAssets().open(path)) {
      return in.readAllBytes();
    } catch (IOException e) {
      throw new RuntimeException("cannot load asset " + path, e);
    }
  }

  public int getWidth() {
    return width;
  }

  public int getHeight() {
    return height;
  }
}
