package com.vallalix.android.tapzoo.database;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Runs posted tasks one after another on a single daemon thread with its own looper.
 * While paused, posted tasks are queued and handed to the looper later.
 */
public class BackgroundLooper {
    /**
     * looperLock guards the handoff of the looper from the thread. flushLock guards the flushed
     * flag that FlushTask sets.
     */
    final Object looperLock = new Object();
    final Object flushLock = new Object();

    Looper looper;
    private boolean paused;
    boolean flushed;

    private final Object queueLock = new Object();
    private ConcurrentLinkedQueue<Runnable> pendingTasks = new ConcurrentLinkedQueue<Runnable>();

    /**
     * Construct a background looper
     */
    public BackgroundLooper() {
        // The thread is a daemon, so it never keeps the process alive.
        Thread th = new LooperThread(this, this.getClass().getSimpleName());
        th.setDaemon(true);
        th.start();
    }

    /**
     * Posts all queued tasks to the looper.
     */
    private void runPending(){
        while(pendingTasks.size() > 0){
            Runnable pendingTask = pendingTasks.poll();
            if (pendingTask != null) {
                new Handler(getLooper()).post(pendingTask);
            }
        }
    }

    /**
     * Flushes out the current queue and runs all pending items in the queue, and blocks this thread until those
     * pending jobs are complete
     */
    public void flush() {
        // Queued tasks are posted before the FlushTask, so by the time flushed is set, every
        // earlier task has run. Blocks the caller. Interrupts are swallowed and the wait
        // continues.
        synchronized (flushLock) {
            flushed = false;
            runPending();
            new Handler(getLooper()).post(new FlushTask(this));
            while(!flushed){
                try {
                    flushLock.wait();
                } catch (InterruptedException e) { }
            }
        }

    }

    /**
     * Blocks until the looper thread has published its looper.
     */
    protected Looper getLooper() {
        synchronized (looperLock) {
            while(looper == null){
                try {
                    looperLock.wait();
                } catch (InterruptedException e) { }
            }
        }


        return looper;
    }

    /**
     * Post a runnable to this background looper
     */
    public void post(Runnable runnable) {
        synchronized (queueLock) {
            if (paused) {
                pendingTasks.add(runnable);
            } else {
                new Handler(getLooper()).post(runnable);
            }
        }
    }

    /**
     * Sets paused before flushing, so tasks posted from now on are queued while the tasks already
     * posted drain.
     */
    public void pause(){
        synchronized (queueLock) {
            paused = true;
        }

        flush();
    }

    /**
     * Posts queued tasks before clearing paused, under the same lock as post(). This way no queued
     * task runs after a task posted later.
     */
    public void resume() {
        synchronized (queueLock) {
            runPending();
            paused = false;
        }
    }
}
