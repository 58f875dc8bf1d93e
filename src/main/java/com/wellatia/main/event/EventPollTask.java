/*
 * Runs a repeating step through RepeatingTask that takes at most one event from EventQueue and
 * routes it through EventCommandRouter. After each step it keeps running only while EventManager
 * exists and reports an active connection, and otherwise returns STOP. stop() also empties the
 * queue, so events not yet dispatched are lost.
 */
package com.wellatia.main.event;

import android.util.Log;

import com.wellatia.main.shared.util.RepeatingTask;

import java.util.concurrent.Callable;

public class EventPollTask {

    private static RepeatingTask pollScheduler = RepeatingTask.create(200L, new Callable() {
        @Override
        public Object call() {
            return runPollStep();
        }

        // The event is dispatched before the active check, so one last queued event is still
        // handled in the step that returns STOP.
        public RepeatingTask.TaskStatus runPollStep() {
            dispatchNextEvent();

            final EventManager instance = EventManager.getExistingInstance();
            if (instance != null && instance.isAnyPollerActive()) {
                return RepeatingTask.TaskStatus.CONTINUE;
            }
            logWarning("No more active server pollers; stopping polling");
            return RepeatingTask.TaskStatus.STOP;
        }
    });

    public static void start() {
        pollScheduler.start();

        logWarning("Started polling");
    }

    public static void stop() {
        logWarning("Stopped polling");
        pollScheduler.stop();

        EventQueue.clearQueue();
    }

    private static void logWarning(String msg) {
        Log.w("EventManager", msg);
    }

    /**
     * Handles a single event per call, so a backlog of five events takes five steps.
     */
    private static void dispatchNextEvent() {
        if (EventQueue.hasEvents()) {
            final EventMessage e = EventQueue.nextEvent();

            logWarning("Handling event: " + e.getBroadcastId());
            logWarning("module: " + e.getModule() + "\naction: " + e.getAction() +
                    "\nparams: " + e.getParams().toString());

            EventCommandRouter.route(e.getModule(), e.getAction(), e.getParams());
        }
    }
}
