/*
 * Covers the two login routes on StartActivity: an e-mail, which opens PasswordActivity, and a
 * PIN, which logs in at once. Each test types into the single login field, follows the started
 * intents and checks what is kept in the shared preferences against the server's data. The e-mail
 * test also checks the event cards shown after login.
 */
package com.wellatia.main.view.login;

import static com.wellatia.main.TestSupport.nextStarted;
import static com.wellatia.main.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.wellatia.main.TestSupport;
import com.wellatia.main.shared.activity.PasswordActivity;
import com.wellatia.main.shared.util.CommonUtils;
import com.wellatia.standin.EventServer;
import com.wellatia.v5.iwf2017.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /**
     * Builds a fresh StartActivity, types the PIN or e-mail into the single login field and taps
     * Login; the caller reads what that started.
     */
    private static StartActivity submit(String pinOrEmail) {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        ((EditText) start.findViewById(R.id.editTextLoginEmail)).setText(pinOrEmail);
        start.findViewById(R.id.LoginButton).performClick();
        return start;
    }

    private static String buttons(ViewGroup card) {
        ViewGroup wrapper = card.findViewById(R.id.llEnterWrapper);
        StringBuilder labels = new StringBuilder();
        for (int i = 0; i < wrapper.getChildCount(); i++) {
            // Joins the labels with commas and no spaces, so two buttons give "English,Français";
            // every child is cast to TextView.
            labels.append(i > 0 ? "," : "").append(((TextView) wrapper.getChildAt(i)).getText());
        }
        return labels.toString();
    }

    @Test
    public void anEmailAccountAsksForItsPasswordThenShowsTheEvents() throws Exception {
        EventServer server = TestSupport.server();
        StartActivity start = submit("ada@example.org");

        Intent asked = nextStarted(start);
        assertEquals(PasswordActivity.class.getName(), asked.getComponent().getClassName());
        PasswordActivity dialog = Robolectric.buildActivity(PasswordActivity.class, asked).setup().get();
        // PasswordActivity is started for a result; giving its shadow a calling activity lets it
        // hand that result back to the start screen.
        shadowOf(dialog).setCallingActivity(start.getComponentName());
        EditText password = dialog.findViewById(R.id.dialog_edittext);
        password.setText("tulip2017");
        dialog.findViewById(R.id.button_ok).performClick();
        await(() -> "Wrong password".equals(ShadowToast.getTextOfLatestToast()));
        // A wrong password only shows a toast; the dialog starts nothing.
        assertNull(shadowOf(dialog).peekNextStartedActivity());

        password.setText("orchid2017");
        dialog.findViewById(R.id.button_ok).performClick();
        Intent events = nextStarted(dialog);
        assertEquals(EventSelectionActivity.class.getName(), events.getComponent().getClassName());
        SharedPreferences prefs = CommonUtils.getPrefs();
        assertEquals("ada@example.org", prefs.getString("email", ""));
        assertEquals("2", prefs.getString("userid", ""));
        // The password key must hold "" rather than be absent: the null default would make this
        // fail if the key were missing.
        assertEquals("", prefs.getString("password", null));
        // The API key saved in preferences must be one the server issued to user 2.
        assertEquals(2, server.data.find("apikeys", "apikey", prefs.getString("apikey", "")).getInt("userid"));

        EventSelectionActivity selection = TestSupport.events(events);
        assertEquals("Two days on health at work", ((TextView) TestSupport.card(selection, "Harbour Health Forum")
                .findViewById(R.id.lblEventDescription)).getText().toString());
        // One event card offers a single ENTER button, another one button per language.
        assertEquals("ENTER", buttons(TestSupport.card(selection, "Harbour Health Forum")));
        assertEquals("English,Français", buttons(TestSupport.card(selection, "Northern Tech Days")));
    }

    @Test
    public void aWrongPinShowsTheErrorAndTheRightOneLogsIn() throws Exception {
        EventServer server = TestSupport.server();
        StartActivity start = submit("1357");
        TextView error = start.findViewById(R.id.lbl_loginerrormsg);
        // The invalid-PIN message appears on the start screen itself, and no login is kept.
        await(() -> error.getVisibility() == View.VISIBLE);
        assertEquals(start.getString(R.string.login_error_invalidpin), error.getText().toString());
        assertFalse(CommonUtils.isLoggedIn());

        ((EditText) start.findViewById(R.id.editTextLoginEmail)).setText("2468");
        start.findViewById(R.id.LoginButton).performClick();
        // A valid PIN goes straight to event selection with no password step, logging in user 1.
        assertEquals(EventSelectionActivity.class.getName(), nextStarted(start).getComponent().getClassName());
        String apikey = CommonUtils.getPrefs().getString("apikey", "");
        assertEquals(1, server.data.find("apikeys", "apikey", apikey).getInt("userid"));
        assertEquals("1", CommonUtils.getPrefs().getString("userid", ""));
    }
}
