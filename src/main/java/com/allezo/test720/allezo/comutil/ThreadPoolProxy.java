/*
 * Lazily builds a ThreadPoolExecutor with the given core and maximum sizes and hands submitted
 * tasks to it. execute always calls ensureExecutor first, which creates the pool on first use and
 * again whenever the previous pool is shut down or terminated.
 */
package com.allezo.test720.allezo.comutil;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadPoolProxy {

    ThreadPoolExecutor executor;
    // 最大线程数
    private int maxPoolSize;
    // 核心线程数
    private int corePoolSize;

    /**
     * Only stores the sizes; no thread starts until the first execute.
     */
    public ThreadPoolProxy(int corePoolSize, int maxPoolSize) {
        this.corePoolSize = corePoolSize;
        this.maxPoolSize = maxPoolSize;
    }

    private void ensureExecutor() {
        if (executor == null || executor.isShutdown() || executor.isTerminated()) {
            synchronized (ThreadPoolProxy.class) {
                // Checked again inside the class lock, so two threads that race past the first
                // check still create only one executor.
                if (executor == null || executor.isShutdown() || executor.isTerminated()) {
                    // 超时线程删除：时间单位
                    TimeUnit unit = TimeUnit.MILLISECONDS;
                    // 保持队列
                    BlockingQueue<Runnable> deque = new LinkedBlockingDeque<>();
                    //按默认的方式给线程地方工厂
                    ThreadFactory defaultThreadFactory = Executors.defaultThreadFactory();
                    //当出现异常的时候，丢弃掉当前的任务
                    RejectedExecutionHandler handler = new ThreadPoolExecutor.DiscardPolicy();
                    // Idle threads above the core size time out after 3000 ms. Because the deque
                    // is unbounded, work beyond the busy core threads waits in the queue, and
                    // DiscardPolicy silently drops a task only when the pool rejects it, for
                    // example after shutdown.
                    executor = new ThreadPoolExecutor(corePoolSize, maxPoolSize, 3000, unit, deque, defaultThreadFactory, handler);
                }
            }
        }
    }

    /**
     * 生产对象，设置工作线程给线程池
     *
     * @param runnable
     */
    public void execute(Runnable runnable) {
        ensureExecutor();
        executor.execute(runnable);
    }
}
