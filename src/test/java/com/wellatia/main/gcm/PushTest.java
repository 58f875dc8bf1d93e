/*
 * Simulates a GCM push and checks the notification it raises and the screen the main activity
 * opens afterwards. push sends the receive broadcast to the receiver declared in the manifest,
 * then runs the intent service that receiver starts until the service stops itself. mainScreen
 * enters event 1 and resets the app's start and stop counters, so the main screen counts as the
 * only visible one. Tests pause and stop it to put the app in the background, push, then restart
 * and resume it to see which screen it starts. The cases covered are a linked schedule push,
 * pushes in the foreground, a push for another event, a push without a type, and a push whose
 * objectid cannot be used.
 */
package com.wellatia.main.gcm;

import static com.wellatia.main.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import com.wellatia.main.App;
import com.wellatia.main.TestSupport;
import com.wellatia.main.event.activity.EventAnnouncementActivity;
import com.wellatia.main.view.agenda.AgendaContentActivity;
import com.wellatia.main.view.login.StartActivity;
import com.wellatia.main.view.main.NavigationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

    /** Ada on the main screen of Harbour Health Forum (event 1). */
    private static ActivityController<NavigationActivity> mainScreen() throws Exception {
        TestSupport.server();
        Intent main = TestSupport.mainScreen("Harbour Health Forum", "ENTER");
        // The screens before it have finished; Robolectric does not stop finished screens, so the
        // app's count of visible screens starts again here.
        App.activityStartCount = App.activityStopCount = 0;
        return Robolectric.buildActivity(NavigationActivity.class, main).setup();
    }

    /**
     * What the push service does with a message for this device: the GCM broadcast with the
     * message's data to the receiver the manifest declares; then the service the receiver starts
     * runs until it stops itself.
     */
    private static void push(String... keysAndValues) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The receive action plus the package name as a category is what the declared filter
        // matches. Extras are added as strings, the form the push data takes here.
        Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE").addCategory(app.getPackageName());
        for (int i = 0; i < keysAndValues.length; i += 2) {
            push.putExtra(keysAndValues[i], keysAndValues[i + 1]);
        }
        // Robolectric hands broadcasts only to receivers registered at run time: the receiver the
        // manifest declares for this intent is registered as declared (filter, sender's permission).
        ResolveInfo declared = app.getPackageManager().queryBroadcastReceivers(push, PackageManager.GET_RESOLVED_FILTER).get(0);
        // The receiver is built from its manifest class name by reflection, so it needs an
        // accessible no-argument constructor. get(0) throws if the manifest declares no receiver
        // for this intent.
        BroadcastReceiver receiver = (BroadcastReceiver) Class.forName(declared.activityInfo.name).getDeclaredConstructor().newInstance();
        // The receiver is registered with the permission the manifest declares, so it gets the
        // broadcast only when the sender holds SEND, which the next line passes.
        app.registerReceiver(receiver, declared.filter, declared.activityInfo.permission, null, Context.RECEIVER_EXPORTED);
        app.sendBroadcast(push, "com.google.android.c2dm.permission.SEND");
        // Delivery runs on the main looper. Idling it before unregistering is what lets the
        // receiver see the broadcast at all.
        shadowOf(Looper.getMainLooper()).idle();
        app.unregisterReceiver(receiver);
        // The receiver must have started GcmIntentService. The service is then built from that
        // exact intent and started once, with start id 1.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(GcmIntentService.class.getName(), started.getComponent().getClassName());
        ServiceController<GcmIntentService> service = Robolectric.buildService(GcmIntentService.class, started)
                .create().startCommand(0, 1);
        // Waiting until the service stops itself makes sure any notification and any stored link
        // exist before the caller checks them.
        await(() -> shadowOf(service.get()).isStoppedBySelf());
    }

    private static List<Notification> notifications() {
        // This returns every notification the shadow NotificationManager currently holds.
        return shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class))
                .getAllNotifications();
    }

    @Test
    public void aPushForThisEventInTheBackgroundNotifiesAndOpeningItStartsTheAppAndTheLinkedScreen() throws Exception {
        // The main screen is built, then paused and stopped, so the push arrives while the app is
        // in the background.
        ActivityController<NavigationActivity> main = mainScreen().pause().stop();

        push("type", "schedule", "objectid", "1", "instanceid", "1",
                "notificationmessage", "Opening keynote starts in 10 minutes");

        Notification notification = notifications().get(0);
        assertEquals("Opening keynote starts in 10 minutes", shadowOf(notification).getContentText());
        // Opening it starts the app's launcher screen, which gives way to the running main screen ...
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(StartActivity.class.getName(), open.getComponent().getClassName());
        ActivityController<StartActivity> start = Robolectric.buildActivity(StartActivity.class, open);
        // Reporting that the start screen is not the task root tells it a task is already running
        // under it. In that case it must finish at once and give way to that task.
        shadowOf(start.get()).setIsTaskRoot(false);
        assertTrue(start.setup().get().isFinishing());
        // ... which then opens the session the push links to.
        main.restart().resume();
        // Once resumed, the main screen must start the session screen with scheduleid 1, the
        // objectid of the schedule push.
        Intent linked = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(AgendaContentActivity.class.getName(), linked.getComponent().getClassName());
        assertEquals(1, linked.getIntExtra("scheduleid", 0));
    }

    @Test
    public void anAnnouncementOpensItsMessageWhileOtherEventsPushesAndPushesInTheForegroundShowAndOpenNothing() throws Exception {
        ActivityController<NavigationActivity> main = mainScreen();
        // In the foreground, the app's own live channels show what is new: the push is left alone.
        push("instanceid", "1", "message", "Lunch is served", "notificationmessage", "Lunch");
        // While the main screen is in the foreground, the push raises no notification at all.
        assertTrue(notifications().isEmpty());

        main.pause().stop();
        // This push is for event 2, not the event 1 that was entered. It raises no notification,
        // and resuming the main screen starts nothing.
        push("type", "schedule", "objectid", "1", "instanceid", "2", "notificationmessage", "Other event");
        assertTrue(notifications().isEmpty());
        main.restart().resume();
        assertNull(shadowOf(main.get()).getNextStartedActivity());

        // A push without a type is an announcement: opening the app shows its message.
        main.pause().stop();
        push("instanceid", "1", "message", "Lunch is served in the foyer", "notificationmessage", "Lunch moved");
        // The notification shows notificationmessage, while the message field is what the
        // announcement screen opens with later.
        assertEquals("Lunch moved", shadowOf(notifications().get(0)).getContentText());
        main.restart().resume();
        Intent announcement = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(EventAnnouncementActivity.class.getName(), announcement.getComponent().getClassName());
        assertEquals("Lunch is served in the foyer", announcement.getStringExtra("message"));
    }

    @Test
    public void aPushWithAnEmptyOrNonNumericObjectIdStillNotifiesAndOpensItsMessage() throws Exception {
        ActivityController<NavigationActivity> main = mainScreen().pause().stop();

        // An empty objectid with no type is handled as an announcement: it still notifies, and
        // resuming opens the screen with its message.
        push("objectid", "", "instanceid", "1", "message", "Doors open at 9", "notificationmessage", "Doors open");
        assertEquals("Doors open", shadowOf(notifications().get(0)).getContentText());
        main.restart().resume();
        assertEquals("Doors open at 9", shadowOf(main.get()).getNextStartedActivity().getStringExtra("message"));

        main.pause().stop();
        // A schedule push whose objectid keynote is not a number still notifies. Instead of a
        // session it opens the announcement screen with the push's message.
        push("type", "schedule", "objectid", "keynote", "instanceid", "1",
                "message", "Keynote moved to hall B", "notificationmessage", "Keynote moved");
        assertEquals("Keynote moved", shadowOf(notifications().get(0)).getContentText());
        main.restart().resume();
        Intent announcement = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(EventAnnouncementActivity.class.getName(), announcement.getComponent().getClassName());
        assertEquals("Keynote moved to hall B", announcement.getStringExtra("message"));
    }
}
