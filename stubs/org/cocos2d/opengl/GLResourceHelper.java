// Stand-in for the cocos2d-android engine (not rebuilt): runs "GL thread" tasks at once on the calling thread (there is no GL thread).
package org.cocos2d.opengl;

import javax.microedition.khronos.opengles.GL10;

public class GLResourceHelper {
  private static final GLResourceHelper shared = new GLResourceHelper();
  // Kept only: no GL context is ever lost, so no reload runs them.
  private Runnable preReload;
  private Runnable postReload;

  public interface GLResourceTask {
    void perform(GL10 gl);
  }

  public static GLResourceHelper sharedHelper() {
    return shared;
  }

  public void perform(GLResourceTask task) {
    task.perform(null);
  }

  public void setPreReloadResourcesRunnable(Runnable r) {
    preReload = r;
  }

  public void setPostReloadResourcesRunnable(Runnable r) {
    postReload = r;
  }
}
