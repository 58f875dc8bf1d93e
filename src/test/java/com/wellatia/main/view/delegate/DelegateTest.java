/*
 * Checks the Delegates module: the delegates in the order the app shows them, an email row that
 * opens a mail app, and a list that survives recreation of the activity. It opens the module from
 * the main screen, reads every row through the RecyclerView's view holders into one block of text,
 * taps the second row's email, then recreates the activity through its ActivityController and
 * counts the adapter's items again.
 */
package com.wellatia.main.view.delegate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.wellatia.main.TestSupport;
import com.wellatia.main.view.main.NavigationActivity;
import com.wellatia.v5.iwf2017.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class DelegateTest {

    @Test
    public void delegatesInDisplayOrderATappedEmailIsWrittenToAndTheListSurvivesARotation() throws Exception {
        TestSupport.server();
        NavigationActivity main = Robolectric.buildActivity(NavigationActivity.class,
                TestSupport.mainScreen("Harbour Health Forum", "ENTER")).setup().get();
        ActivityController<DelegateActivity> controller = Robolectric.buildActivity(DelegateActivity.class,
                TestSupport.openModule(main, "Delegates")).setup();
        DelegateActivity screen = controller.get();
        // Idling lets the adapter fill and lay out its rows before the view holders are read.
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView list = screen.findViewById(R.id.rv_delegate);
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // findViewHolderForAdapterPosition returns only rows that are laid out, so each row
            // must be on screen when it is read.
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            rows.append(((TextView) row.findViewById(R.id.text_delegate_name)).getText()).append(" | ")
                    .append(((TextView) row.findViewById(R.id.text_delegate_company)).getText());
            // The email is appended only when its layout is visible, which is why the first row
            // has no third part.
            if (row.findViewById(R.id.layout_delegate_email).getVisibility() == View.VISIBLE) {
                rows.append(" | ").append(((TextView) row.findViewById(R.id.text_delegate_email)).getText());
            }
            rows.append("\n");
        }
        assertEquals("Sam Ortiz | Harbour Council\n"
                + "Paula Reyes | Northwind Health | paula.reyes@example.org\n"
                + "Yusuf Demir | Clinic Group | yusuf.demir@example.org\n", rows.toString());

        // Position 1 is the second row, the first one that shows an email.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.layout_delegate_email).performClick();
        Intent mail = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:paula.reyes@example.org", mail.getDataString());

        // After a rotation the list shows again.
        controller.recreate();
        // recreate() builds a new activity instance, so the list is looked up again through
        // controller.get() once the looper has run.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView shown = controller.get().findViewById(R.id.rv_delegate);
        assertNotNull(shown);
        assertEquals(3, shown.getAdapter().getItemCount());
    }
}
