/*
 * Runs a Callable on the main thread's looper over and over, waiting delayMillis after each call,
 * until it returns STOP or null or throws. create only builds the task; start or startDelayed
 * posts the first run. The running flag turns repeated starts into no-ops while a run is pending.
 * stop drops every pending post.
 */
package com.wellatia.main.shared.util;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;

public class RepeatingTask
{
    public enum TaskStatus
    {
        CONTINUE,
        STOP
    }

    private Handler handler;
    private Runnable task;
    private long delayMillis;
    private boolean running;

    private RepeatingTask()
    {

    }

    public static RepeatingTask create(long _delayMilli, final Callable<TaskStatus> tc)
    {
        final RepeatingTask task = new RepeatingTask();
        task.handler = new Handler(Looper.getMainLooper());
        task.delayMillis = _delayMilli;
        task.running = false;
        task.task = new Runnable()
        {
            @Override
            public void run()
            {
                try
                {
                    TaskStatus result = tc.call();
                    // The next run is posted after call returns, so the delay counts from the end
                    // of one run, not from its start.
                    if (result != null && result == TaskStatus.CONTINUE)
                    {
                        task.handler.postDelayed(this, task.delayMillis);
                        task.running = true;
                    }

                    else
                    {
                        task.running = false;
                    }
                }

                catch (Exception e1)
                {
                    // Consider this stopped
                    task.running = false;
                    e1.printStackTrace();
                }
            }
        };

        return task;
    }

    public RepeatingTask start()
    {
        if (!running)
        {
            running = true;
            handler.post(task);
        }

        return this;
    }

    public RepeatingTask startDelayed(long delay)
    {
        if (!running)
        {
            running = true;
            handler.postDelayed(task, delay);
        }

        return this;
    }

    public RepeatingTask stop()
    {
        // removeCallbacksAndMessages(null) clears every post on this handler, which belongs to
        // this task alone.
        handler.removeCallbacksAndMessages(null);
        running = false;
        return this;
    }
}
