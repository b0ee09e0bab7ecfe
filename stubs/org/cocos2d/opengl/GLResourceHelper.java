// Stand-in for the cocos2d-android engine (not rebuilt): runs "GL thread" tasks at once on the calling thread (there is no GL thread).
package org.cocos2d.opengl;

import javax.microedition.khronos.opengles.GL10;

public class GLResourceHelper {
  private static final GLResourceHelper shared = new GLResourceHelper();

  public interface GLResourceTask {
    void perform(GL10 gl);
  }

  public static GLResourceHelper sharedHelper() {
    return shared;
  }

  public void perform(GLResourceTask task) {
    // Tasks get a null GL10 here, where the engine passes its live context.
    task.perform(null);
  }

  // No GL context is ever lost, so no reload runs: the reload hooks are not kept.
  public void setPreReloadResourcesRunnable(Runnable r) {
  }

  public void setPostReloadResourcesRunnable(Runnable r) {
  }
}
