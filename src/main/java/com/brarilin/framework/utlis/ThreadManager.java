package com.brarilin.framework.utlis;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

/**
 * Scheduler for network requests: a bounded pool so that requests do not each take a new thread.
 */
public class ThreadManager {
    private static final int NETWORK_THREADS = 5;
    private static Scheduler sNetWorkScheduler;

    public static synchronized Scheduler getNetWorkScheduler() {
        if (sNetWorkScheduler == null) {
            // At most 5 requests run at once and further ones queue; the pool is created once and
            // never shut down.
            ExecutorService executor = Executors.newFixedThreadPool(NETWORK_THREADS);
            sNetWorkScheduler = Schedulers.from(executor);
        }
        return sNetWorkScheduler;
    }
}
