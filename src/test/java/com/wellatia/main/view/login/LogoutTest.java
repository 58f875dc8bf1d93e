/*
 * Covers two ways the app logs out: the log-off button on event selection, and a 401 answer to a
 * key the server no longer holds. Both tests log in with a PIN and no password through
 * TestSupport.logIn. Both expect StartActivity next with the login state cleared.
 */
package com.wellatia.main.view.login;

import static com.wellatia.main.TestSupport.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;

import com.wellatia.main.TestSupport;
import com.wellatia.main.config.AppState;
import com.wellatia.main.shared.util.CommonUtils;
import com.wellatia.standin.EventServer;
import com.wellatia.v5.iwf2017.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LogoutTest {

    @Test
    public void logOffOnTheEventSelectionReturnsToTheLogin() throws Exception {
        TestSupport.server();
        EventSelectionActivity selection = TestSupport.logIn("2468", null);
        // The log-off button is tapped directly on the event selection screen.
        selection.findViewById(R.id.btn_eventSelectionlogoff).performClick();

        assertEquals(StartActivity.class.getName(), shadowOf(selection).getNextStartedActivity().getComponent().getClassName());
        assertFalse(CommonUtils.isLoggedIn());
        // The in-memory key is emptied as well as the preferences.
        assertEquals("", AppState.apiKey);
    }

    @Test
    public void aKeyTheServerNoLongerKnowsGets401AndLogsOut() throws Exception {
        EventServer server = TestSupport.server();
        EventSelectionActivity selection = TestSupport.logIn("2468", null);
        // Emptying the server's apikeys table makes the stored key unknown to it.
        server.data.table("apikeys").clear();
        ((ViewGroup) TestSupport.card(selection, "Harbour Health Forum").findViewById(R.id.llEnterWrapper))
                .getChildAt(0).performClick();

        assertEquals(StartActivity.class.getName(), nextStarted(selection).getComponent().getClassName());
        // A recorded select call shows that the logout followed the server's answer and not a
        // local check.
        assertFalse(server.callsTo("/api/events/select").isEmpty());
        assertFalse(CommonUtils.isLoggedIn());
    }
}
