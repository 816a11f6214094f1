/*
 * Holds one lazily created, process-wide instance wrapping a cached thread pool and runs submitted
 * Runnables on it through mExecute. getInstance is synchronized, so concurrent first calls still
 * create a single instance.
 */
package com.galvetec.synag.cloud.cn.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ExecutorServiceUtil {
    private ExecutorService cachedThreadPool;

    public ExecutorServiceUtil() {
        newCachedThreadPool();
    }

    private static ExecutorServiceUtil executorServiceUtil;

    private void newCachedThreadPool() {
        cachedThreadPool = Executors.newCachedThreadPool();
    }

    public static synchronized ExecutorServiceUtil getInstance() {
        if (executorServiceUtil == null) {
            executorServiceUtil = new ExecutorServiceUtil();
        }
        return executorServiceUtil;
    }

    public void mExecute(Runnable runnable) {
        // The pool reuses idle threads and creates new ones on demand; nothing in this class shuts
        // it down.
        cachedThreadPool.execute(runnable);
    }
}
