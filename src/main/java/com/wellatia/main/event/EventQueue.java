/*
 * Holds events between the connection callbacks that enqueue them and the repeating step that
 * takes them, using concurrent queues. enqueue drops events that have no instance id, belong to
 * another event instance, or carry a broadcastId seen recently.
 */
package com.wellatia.main.event;

import android.util.Log;

import com.wellatia.main.config.AppState;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public class EventQueue {

    private static final Queue<EventMessage> events = new ConcurrentLinkedQueue<>();

    /**
     * nextEvent trims recentIds to this size, oldest first; with 53 ids it drops the three oldest.
     * Trimming happens only on reads.
     */
    private static int maxTrackedIds = 50;

    private static final Queue<Long> recentIds = new ConcurrentLinkedQueue<>();

    public static EventMessage nextEvent() {
        while (recentIds.size() > maxTrackedIds) {
            recentIds.poll();
        }

        return events.poll();
    }

    public static void enqueue(EventMessage event) {
        if (event.getInstanceId() == null || !event.getInstanceId().equals(AppState.eventId) ||
                isDuplicate(event)) {
            return;
        }

        events.offer(event);
        if (event.getBroadcastId() != null) {
            recentIds.offer(event.getBroadcastId());
        }

        logWarning("Event enqueued: " + event.getBroadcastId());
    }

    static void logWarning(String msg) {
        Log.w("EventManager", msg);
    }

    /**
     * Clears pending events only; recentIds keeps its ids, so a replayed broadcastId is still
     * rejected after a restart.
     */
    public static void clearQueue() {
        events.clear();
    }

    /**
     * Events without a broadcastId are never treated as duplicates, so each one is accepted.
     */
    public static boolean isDuplicate(EventMessage e) {
        if (e.getBroadcastId() != null) {
            return recentIds.contains(e.getBroadcastId());

        }
        return false;
    }

    public static boolean hasEvents() {
        return !events.isEmpty();
    }
}
