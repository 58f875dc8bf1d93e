/*
 * Checks that the last row of the navigation screen's module menu opens the support screen. It
 * also checks that the screen shows its title, its help text and the details to quote, taken from
 * the server and login that TestSupport sets up.
 */
package com.wellatia.main.view.menu;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.wellatia.main.TestSupport;
import com.wellatia.main.view.main.NavigationActivity;
import com.wellatia.v5.iwf2017.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SupportScreenTest {

    @Test
    public void theMenusLastRowOpensSupportWithItsHelpTextAndTheDetailsToQuote() throws Exception {
        TestSupport.server();
        NavigationActivity main = Robolectric.buildActivity(NavigationActivity.class,
                TestSupport.mainScreen("Harbour Health Forum", "ENTER")).setup().get();
        ListView menu = main.findViewById(R.id.list_module_menu);
        // The Support row comes after the event's modules, so its index is getCount() - 1.
        shadowOf(menu).performItemClick(menu.getCount() - 1);
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(SupportActivity.class.getName(), opened.getComponent().getClassName());

        SupportActivity support = Robolectric.buildActivity(SupportActivity.class, opened).setup().get();
        assertEquals("Support", support.getTitle().toString());
        assertEquals("Need help with the app? Please contact the event organiser and quote the details below.",
                ((TextView) support.findViewById(R.id.text_support_message)).getText().toString());
        // Three newline-joined lines: the app version, the user and the event.
        assertEquals("App version: 1.0\nUser: 2\nEvent: 1",
                ((TextView) support.findViewById(R.id.text_support_details)).getText().toString());
    }
}
