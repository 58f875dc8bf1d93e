/*
 * Starts DebugActivity under Robolectric and checks its five button labels. It then drives the
 * CBadgeView through its states by clicking those buttons, asserting the badge's visibility and
 * text after each click.
 */
package com.wellatia.debug;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.wellatia.main.shared.view.CBadgeView;
import com.wellatia.v5.iwf2017.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DebugScreenTest {

    /**
     * Casts the found view to TextView, so an id for any other kind of view fails the test with a
     * ClassCastException.
     */
    private static String text(DebugActivity debug, int id) {
        return ((TextView) debug.findViewById(id)).getText().toString();
    }

    @Test
    public void theDebugScreenShowsItsBadgeTestsAndTheBadgeFollowsThem() {
        DebugActivity debug = Robolectric.buildActivity(DebugActivity.class).setup().get();
        // Joining the labels with "|" checks all five in one assertion and shows every label when
        // one of them differs.
        assertEquals("NORMAL|Files downloaded count: -1|Unbind|MODAL CUSTOM DIALOG|CANCEL CURRENT DOWNLOAD",
                text(debug, R.id.button1) + "|" + text(debug, R.id.button2) + "|" + text(debug, R.id.button3) + "|"
                        + text(debug, R.id.button4) + "|" + text(debug, R.id.button5));
        CBadgeView badge = debug.findViewById(R.id.badge);
        assertEquals(View.INVISIBLE, badge.getVisibility());

        // The badge only shows after two clicks on the NORMAL button, and it then reads "6".
        debug.findViewById(R.id.button1).performClick();
        debug.findViewById(R.id.button1).performClick();
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("6", badge.getText().toString());
        debug.findViewById(R.id.button4).performClick();
        assertEquals("...", badge.getText().toString());
        debug.findViewById(R.id.button5).performClick();
        assertEquals(" ! ", badge.getText().toString());
        // Clicking Unbind hides the badge again.
        debug.findViewById(R.id.button3).performClick();
        assertEquals(View.INVISIBLE, badge.getVisibility());
    }
}
