/*
 * Base for schedulers that run a Runnable after a delay through a Worker. Each schedule call
 * creates a fresh Worker and wraps the task via TaskHooks.onSchedule. It returns that wrapper,
 * which disposes its Worker once the task finishes or when it is disposed.
 */
package com.test;

import java.util.concurrent.TimeUnit;

public abstract class Scheduler {

    /**
     * Default drift tolerance in nanoseconds.
     */
    static final long driftTolerance = TimeUnit.MINUTES.toNanos(Long.getLong("rx2.scheduler.drift-tolerance", 15));

    public Disposable scheduleNow(Runnable run) {
        return schedule(run, 0L, TimeUnit.NANOSECONDS);
    }

    /**
     * 延迟一段时间后执行任务
     */
    public Disposable schedule(Runnable run, long delay, TimeUnit unit) {
        Worker w = createWorker();

        Runnable decoratedRun = TaskHooks.onSchedule(run);

        ScheduledTask task = new ScheduledTask(decoratedRun, w);

        w.schedule(task, delay, unit);

        return task;
    }

    public void start() {

    }

    static final class ScheduledTask implements Disposable, Runnable {

        final Runnable task;

        final Worker worker;

        Thread runner;

        ScheduledTask(Runnable task, Worker worker) {
            this.task = task;
            this.worker = worker;
        }

        @Override
        public void run() {
            // The running thread is recorded so that dispose can tell whether it is being called
            // from inside the task itself.
            runner = Thread.currentThread();
            try {
                task.run();
            } finally {
                // Disposal sits in finally, so the Worker is released even when the task throws;
                // runner is cleared afterwards.
                dispose();
                runner = null;
            }
        }

        @Override
        public void dispose() {
            // 在自身线程内结束时只关闭线程工作者，否则释放工作者
            if (runner == Thread.currentThread() && worker instanceof ThreadWorker) {
                ((ThreadWorker)worker).shutdown();
            } else {
                // Any other call, such as disposal from another thread or of a non-ThreadWorker,
                // disposes the Worker.
                worker.dispose();
            }
        }
    }

    public abstract static class Worker implements Disposable {
        public Disposable scheduleNow(Runnable run) {
            return schedule(run, 0, TimeUnit.NANOSECONDS);
        }

        /**
         * 延迟执行
         */
        public abstract Disposable schedule(Runnable run, long delay,
                                            TimeUnit unit);

        /**
         * Wall-clock milliseconds converted to the requested unit; coarser units truncate, for
         * example 1,500 ms gives 1 in SECONDS.
         */
        public long now(TimeUnit unit) {
            return unit.convert(System.currentTimeMillis(),
                    TimeUnit.MILLISECONDS);
        }
    }

    /**
     * 创建工作者对象，负责线程操作
     */
    public abstract Worker createWorker();
}
