/*
 * Keeps one static session reference that other classes read directly, plus a clear that skips the
 * call when no session is open.
 */
package com.wellatia.main.config;

import com.wellatia.main.DaoSession;

/**
 * Holds the app's one DaoSession, opened by App.
 */
public class DaoHolder {
    public static DaoSession daoSession;

    /**
     * Drops the session's cached entities. Called during a schema upgrade, before App has opened
     * the session, so a missing session is left alone.
     */
    public static void reset() {
        if (daoSession != null) {
            daoSession.clear();
        }
    }
}
