package com.wellatia.main;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.wellatia.main.config.ApiEndpoints;
import com.wellatia.main.config.AppState;
import com.wellatia.main.config.DaoHolder;
import com.wellatia.main.shared.activity.PasswordActivity;
import com.wellatia.main.view.login.EventSelectionActivity;
import com.wellatia.main.view.login.StartActivity;
import com.wellatia.main.view.onboarding.OnboardingActivity;
import com.wellatia.standin.EventServer;
import com.wellatia.v5.iwf2017.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;

/**
 * What the tests share: the stand-in server, waiting for the app's network answers, and the way
 * from the launcher into an event (log in, choose the event, download it) as a user goes it.
 */
public class TestSupport {
    /**
     * The stand-in server where the app's base URL points, with the sample event loaded afresh,
     * and the app as after a fresh start (its static state cleared, storage access granted).
     */
    public static EventServer server() throws Exception {
        // The live-event transports of an earlier test stop, so this one's start afresh.
        com.wellatia.main.event.EventManager.destroy();
        // Answers still on their way to an earlier test are not delivered to this one.
        com.wellatia.main.shared.util.RestCall.getDefaultQueue().cancelAll(request -> true);
        // Tracking starts only after the earlier test's requests are cancelled. The pending set is
        // emptied so none of them can keep awaitAnswers waiting.
        watchRequests();
        AppState.resetState();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The server listens at the address the app already uses, so no app setting has to change.
        return EventServer.start(ApiEndpoints.baseUrl);
    }

    /** Runs the main looper (where Volley delivers answers) until the condition holds. */
    public static void await(BooleanSupplier condition) {
        // A 15 second deadline; fail throws an AssertionError, which ends both the loop and the
        // test.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting");
            }
            // The app's clock moves with real time, so its delayed posts run too.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            // The sleep gives Volley's network threads real time to answer between two turns of
            // the looper.
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        // A last full idle runs whatever the final turn posted, so nothing an answer queued is
        // left unrun when this returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Requests queued and not yet finished. The set is concurrent because the listener and the
     * test thread can reach it at the same time.
     */
    private static final Set<Object> pending = ConcurrentHashMap.newKeySet();
    /**
     * The queue that already carries the listener. Registering only when the queue differs keeps
     * one listener per queue, however many tests call server.
     */
    private static RequestQueue watched;

    private static void watchRequests() {
        pending.clear();
        RequestQueue queue = com.wellatia.main.shared.util.RestCall.getDefaultQueue();
        if (queue != watched) {
            watched = queue;
            queue.addRequestEventListener((request, event) -> {
                if (event == RequestQueue.RequestEvent.REQUEST_QUEUED) {
                    pending.add(request);
                } else if (event == RequestQueue.RequestEvent.REQUEST_FINISHED) {
                    pending.remove(request);
                }
            });
        }
    }

    /** Runs the main looper until every request the app has sent so far is answered. */
    public static void awaitAnswers() {
        // Only requests sent through the default queue are counted; with none pending, this
        // returns after a single idle.
        await(pending::isEmpty);
    }

    /** Waits until the activity starts another one, and returns that one's intent. */
    public static Intent nextStarted(Activity activity) {
        // peek leaves the intent queued and get then removes it, so a second call waits for a
        // further start.
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Logs in on the launcher with a PIN, or with an email and (when the account asks for one)
     * its password, and returns the event selection screen it opens, with the event cards shown.
     */
    public static EventSelectionActivity logIn(String pinOrEmail, String password) {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        ((EditText) start.findViewById(R.id.editTextLoginEmail)).setText(pinOrEmail);
        start.findViewById(R.id.LoginButton).performClick();
        Intent next = nextStarted(start);
        // Only an account that asks for a password goes through the dialog; otherwise the start
        // screen's intent already leads to the event list.
        if (next.getComponent().getClassName().equals(PasswordActivity.class.getName())) {
            PasswordActivity dialog = Robolectric.buildActivity(PasswordActivity.class, next).setup().get();
            // Gives the dialog the start screen as its caller, as an activity started for a result
            // has; without it, getCallingActivity() in the dialog returns null.
            shadowOf(dialog).setCallingActivity(start.getComponentName());
            ((EditText) dialog.findViewById(R.id.dialog_edittext)).setText(password);
            dialog.findViewById(R.id.button_ok).performClick();
            // After the dialog, the event list is started by the dialog, not by the start screen.
            next = nextStarted(dialog);
        }
        return events(next);
    }

    /** Starts the event selection screen from the intent and waits until its event cards show. */
    public static EventSelectionActivity events(Intent intent) {
        EventSelectionActivity selection = Robolectric.buildActivity(EventSelectionActivity.class, intent).setup().get();
        ViewGroup cards = selection.findViewById(R.id.layout_eventSelectionContent);
        // The cards are added one by one, one for each top-level event the event list held.
        await(() -> cards.getChildCount() > 0 && cards.getChildCount() == DaoHolder.daoSession.getCDInstanceDao()
                .queryBuilder().where(CDInstanceDao.Properties.ParentId.eq(0)).count());
        return selection;
    }

    /** The card of the named event on the event selection screen. */
    public static ViewGroup card(EventSelectionActivity selection, String eventName) {
        ViewGroup cards = selection.findViewById(R.id.layout_eventSelectionContent);
        // Cards match on the exact event name text, and the first match wins.
        for (int i = 0; i < cards.getChildCount(); i++) {
            ViewGroup card = (ViewGroup) cards.getChildAt(i);
            if (eventName.equals(((TextView) card.findViewById(R.id.lblEventName)).getText().toString())) {
                return card;
            }
        }
        throw new AssertionError("no card for " + eventName);
    }

    /**
     * Taps the event's button ("ENTER", or a language's name), waits for the download and returns
     * the onboarding screen that follows it.
     */
    public static OnboardingActivity enter(EventSelectionActivity selection, String eventName, String button) {
        // The buttons sit in each card's enter wrapper, and children that are not TextViews are
        // passed over.
        ViewGroup buttons = card(selection, eventName).findViewById(R.id.llEnterWrapper);
        for (int i = 0; i < buttons.getChildCount(); i++) {
            View child = buttons.getChildAt(i);
            if (child instanceof TextView && button.equals(((TextView) child).getText().toString())) {
                child.performClick();
                // The click starts the download. nextStarted waits until the selection screen
                // starts onboarding, and that intent builds the returned screen.
                return Robolectric.buildActivity(OnboardingActivity.class, nextStarted(selection)).setup().get();
            }
        }
        throw new AssertionError("no button " + button + " for " + eventName);
    }

    /**
     * A logged-in, downloaded state: Ada (email and password, onboarded in both events) enters the
     * event by its button; returns the intent of the main screen that follows.
     */
    public static Intent mainScreen(String eventName, String button) {
        // The main screen's intent is the one the onboarding screen starts once it is shown.
        return nextStarted(enter(logIn("ada@example.org", "orchid2017"), eventName, button));
    }

    /** Taps the named module in the main screen's module menu; returns the intent it starts. */
    public static Intent openModule(Activity main, String moduleName) {
        // The menu's items are Module objects, matched on their module name.
        android.widget.ListView menu = main.findViewById(R.id.list_module_menu);
        for (int i = 0; i < menu.getCount(); i++) {
            if (moduleName.equals(((Module) menu.getItemAtPosition(i)).getModuleName())) {
                shadowOf(menu).performItemClick(i);
                // Returns null if the click started nothing.
                return shadowOf(main).getNextStartedActivity();
            }
        }
        throw new AssertionError("no module " + moduleName);
    }
}
