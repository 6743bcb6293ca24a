/*
 * Each callback is handed to one static cached pool shared by every instance. Idle threads are
 * reused and new ones are created when needed, so several calls run at the same time in no set
 * order.
 */
package com.drateza.twisthk.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs work on a shared background thread pool.
 */
public class ThreadRipper {

    private static final ExecutorService pool = Executors.newCachedThreadPool();

    public interface NewThreadRunnable {
        void run();
    }

    public void getThreadPool(final NewThreadRunnable runnable) {
        pool.execute(new Runnable() {
            @Override
            public void run() {
                runnable.run();
            }
        });
    }
}
