/*
 * Thread body that prepares a looper, publishes it to the owning BackgroundLooper, wakes any
 * caller blocked in getLooper, and then runs the message loop.
 */
package com.vallalix.android.tapzoo.database;

import android.os.Looper;

class LooperThread extends Thread {
    final BackgroundLooper owner;

    LooperThread(BackgroundLooper owner, String name) {
        super(name);
        this.owner = owner;
    }

    @Override
    public void run() {
        Looper.prepare();
        synchronized (owner.looperLock) {
            owner.looper = Looper.myLooper();
            owner.looperLock.notifyAll();
        }
        Looper.loop();
    }
}
