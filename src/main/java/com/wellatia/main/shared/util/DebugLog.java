/*
 * Writes warning-level logcat entries tagged "WIP", each prefixed with a running number,
 * optionally the calling class, method and line, and optionally a timestamp with the milliseconds
 * since the previous entry. All public methods funnel into write, which owns the shared static
 * counter and last-entry time.
 */
package com.wellatia.main.shared.util;

import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DebugLog {
    private static boolean enabled = true;
    private static boolean showCaller = true;
    private static boolean showTiming = true;

    private static long logCount = 1;
    private static Date lastLogTime;

    private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy MMM dd HH:mm:ss.SSS");

    public static void logMarker() {
        write("<logged>");
    }
    public static void log(String message) {
        write(message);
    }

    public static void logValue(String name, Object something) {
        String s = "";

        if (something == null) {
            s = "null";
        } else {
            Class ms = something.getClass();
            s = " is a "+ms.getSimpleName() + " " + something.toString();
        }

        write(name + ": " + s);
    }

    private static void write(String message) {
        if (!enabled) {
            // if disabled do not proceed with any calculations
            return;
        }

        // logCount only advances after an entry is written, so this banner comes before the first
        // entry alone, and disabled calls never trigger it.
        if (logCount == 1) {
            Log.w("WIP", "Log starts here: =========================================");
        }

        String caller = "#"+logCount;

        if (showCaller) {
            StackTraceElement[] steArray = Thread.currentThread().getStackTrace();
            // Index 4 is read as the caller of log, logValue or logMarker; this holds only while
            // write sits directly beneath those methods.
            StackTraceElement ste = steArray[4];

            // Get the Method Name
            String callerMethod = ste.getMethodName();
            int callerLine = ste.getLineNumber();
            String fullCallerClassName = ste.getClassName();
            // Drops the package: "a.b.Foo" becomes "Foo"; with no dot, lastIndexOf gives -1 and
            // the whole name is kept.
            String callerClassName = fullCallerClassName.substring(fullCallerClassName.lastIndexOf('.')+1, fullCallerClassName.length());

            caller += " :: " +callerClassName+":"+callerMethod+":"+callerLine;
        }

        if (showTiming) {
            Date now = new Date();
            caller += " :: " + dateFormat.format(now);

            if (lastLogTime == null) {
                caller += " 1st run";
            } else {
                // E.g. entries at 10:00:00.100 and 10:00:00.350 show "took 250ms".
                long diff = now.getTime() - lastLogTime.getTime();
                caller += " took "+diff+"ms";
            }

            lastLogTime = now;
        }


        // Write out the log
        Log.w("WIP", caller + " :: " + message);

        logCount++;
    }
}
