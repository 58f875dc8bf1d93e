/*
 * Walks a user who has not finished onboarding through the password, profile and contact steps,
 * and checks the skip for one who has. type() fills a field and next() presses Next, then waits
 * until the following step's field exists. The server's rows and the local database are read
 * afterwards to see that each step's values were saved in both places. The second test shows an
 * onboarded user passing straight to the main screen, and a relaunch going to event selection.
 */
package com.wellatia.main.view.onboarding;

import static com.wellatia.main.TestSupport.await;
import static com.wellatia.main.TestSupport.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.wellatia.main.TestSupport;
import com.wellatia.main.config.DaoHolder;
import com.wellatia.main.view.login.EventSelectionActivity;
import com.wellatia.main.view.login.StartActivity;
import com.wellatia.main.view.main.NavigationActivity;
import com.wellatia.standin.EventServer;
import com.wellatia.v5.iwf2017.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OnboardingTest {

    private static void type(OnboardingActivity onboarding, int id, String text) {
        ((EditText) onboarding.findViewById(id)).setText(text);
    }

    /**
     * A fieldOfNextStep of 0 means no wait, used where the step should not advance; otherwise the
     * next step may appear after the click returns, hence the await.
     */
    private static void next(OnboardingActivity onboarding, int fieldOfNextStep) {
        onboarding.findViewById(R.id.button_onboarding_next).performClick();
        if (fieldOfNextStep != 0) {
            await(() -> onboarding.findViewById(fieldOfNextStep) != null);
        }
    }

    @Test
    public void aNewUserSetsPasswordProfileAndContactThenReachesTheMainScreen() throws Exception {
        EventServer server = TestSupport.server();
        // The user logs in and enters the event through TestSupport, which yields the onboarding
        // screen.
        OnboardingActivity onboarding = TestSupport.enter(TestSupport.logIn("2468", null), "Harbour Health Forum", "ENTER");

        type(onboarding, R.id.edit_onboarding_newpassword, "garden");
        type(onboarding, R.id.edit_onboarding_reenter, "garden");
        // The password "garden" is refused: nothing reaches the password endpoint and the step
        // stays, so the same fields are retyped, and "garden2024" moves on to the name step.
        next(onboarding, 0);
        assertTrue(server.callsTo("/api/profile/password").isEmpty());
        type(onboarding, R.id.edit_onboarding_newpassword, "garden2024");
        type(onboarding, R.id.edit_onboarding_reenter, "garden2024");
        next(onboarding, R.id.edit_onboarding_name);
        type(onboarding, R.id.edit_onboarding_name, "Sam Lee");
        type(onboarding, R.id.edit_onboarding_title, "Physiotherapist");
        next(onboarding, R.id.edit_onboarding_mobile);
        type(onboarding, R.id.edit_onboarding_mobile, "555 0101");
        type(onboarding, R.id.edit_onboarding_email, "sam@example.org");
        // The last Next has no following field to wait on; nextStarted reports the screen it
        // opens.
        onboarding.findViewById(R.id.button_onboarding_next).performClick();

        assertEquals(NavigationActivity.class.getName(), nextStarted(onboarding).getComponent().getClassName());
        // Password and phone number land on the server's user 1, and title and status 1 on profile
        // 1. The same title and status are stored locally, so onboarding updates both copies.
        JSONObject user = server.data.find("users", "userid", 1);
        assertEquals("garden2024", user.getString("password"));
        assertEquals("555 0101", user.getString("phonenumber"));
        JSONObject profile = server.data.find("profiles", "id", 1);
        assertEquals("Physiotherapist", profile.getString("title"));
        assertEquals(1, profile.getInt("status"));
        assertEquals(1, (int) DaoHolder.daoSession.getCDProfileDao().load(1L).getStatus());
        assertEquals("Physiotherapist", DaoHolder.daoSession.getCDProfileDao().load(1L).getTitle());
    }

    @Test
    public void aUserWhoHasOnboardedGoesStraightToTheMainScreenAndARelaunchSkipsTheLogin() throws Exception {
        TestSupport.server();
        OnboardingActivity onboarding = TestSupport.enter(TestSupport.logIn("ada@example.org", "orchid2017"),
                "Harbour Health Forum", "ENTER");
        // With no Next button found, the onboarding steps never showed.
        assertNull(onboarding.findViewById(R.id.button_onboarding_next));
        assertEquals(NavigationActivity.class.getName(), nextStarted(onboarding).getComponent().getClassName());

        // A StartActivity built with no intent acts as a relaunch: with the login kept, it goes
        // straight to event selection and finishes itself.
        StartActivity relaunched = Robolectric.buildActivity(StartActivity.class).setup().get();
        assertEquals(EventSelectionActivity.class.getName(), shadowOf(relaunched).getNextStartedActivity().getComponent().getClassName());
        assertTrue(relaunched.isFinishing());
    }
}
