/*
 * Drives the floor-plan module under Robolectric against the server started by
 * TestSupport.server(). The list of plans is opened from the tab bar's last tab, one row opens the
 * plan screen, and the downloaded bitmap is then read pixel by pixel and tapped. awaitPlan polls
 * the main looper until the bitmap arrives. color reads pixels from that bitmap, and tap turns
 * fractions of the image into view points through the image matrix. Both therefore depend on
 * awaitPlan having returned first.
 */
package com.wellatia.main.view.floorplan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.wellatia.main.TestSupport;
import com.wellatia.main.view.exhibitor.ExhibitorDetailActivity;
import com.wellatia.main.view.main.TabFragmentActivity;
import com.wellatia.v5.iwf2017.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class FloorplanTest {

    /**
     * Runs what is due on the main looper, without moving its clock (the screen's delayed drawing
     * waits), until the view shows the plan downloaded from the server, of the given width.
     */
    public static void awaitPlan(ImageView view, int width) throws InterruptedException {
        // The deadline uses wall-clock time because idle() never advances the looper's clock. The
        // loop keeps waiting in real time between idles until the plan appears or 15 seconds pass.
        long end = System.currentTimeMillis() + 15000;
        // The check is on width as well as type, so any other bitmap shown earlier is ignored. For
        // example, awaitPlan(plan, 200) returns only once a bitmap 200 px wide is on the view.
        while (!(view.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth() == width)) {
            if (System.currentTimeMillis() > end) {
                fail("the floorplan image did not show");
            }
            shadowOf(Looper.getMainLooper()).idle();
            // A short sleep between idles gives the loading work time to finish instead of
            // spinning the loop.
            Thread.sleep(10);
        }
    }

    /**
     * Taps the tab bar's MORE tab and there the module, which opens inside that tab; returns the
     * view of the module's fragment.
     */
    public static View openFromMore(TabFragmentActivity main, String module, Class<? extends Fragment> screen) {
        // The tab layout's first child is its strip of tab views. The last view in that strip is
        // taken to be the MORE tab, so this helper breaks if another tab is added after it.
        ViewGroup strip = (ViewGroup) ((ViewGroup) main.findViewById(R.id.tabs)).getChildAt(0);
        strip.getChildAt(strip.getChildCount() - 1).performClick();
        TestSupport.openModule(main, module);
        // Idling runs the pending fragment transaction so that the module's fragment appears in
        // getFragments().
        shadowOf(Looper.getMainLooper()).idle();
        // The first fragment of the requested class wins. If none is found, the AssertionError
        // names the module that failed to open.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (screen.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        throw new AssertionError(module + " did not open");
    }

    /** The colour the view shows at a pixel of the plan image, as #RRGGBB. */
    public static String color(ImageView view, int x, int y) {
        // Masking with 0xFFFFFF drops the alpha byte so that exactly six hex digits print. For
        // example, the opaque pixel 0xFF1565C0 becomes "#1565C0".
        return String.format("#%06X", 0xFFFFFF & ((BitmapDrawable) view.getDrawable()).getBitmap().getPixel(x, y));
    }

    /** A finger's tap on the plan where it shows the given fraction of the image's width and height. */
    static void tap(ImageView view, float fx, float fy) {
        // The rectangle starts in image pixels, and mapRect moves it to where the image matrix
        // draws the image in the view. This lets fractions of the image hit the same spot whatever
        // the scaling or offset.
        RectF shown = new RectF(0, 0, view.getDrawable().getIntrinsicWidth(), view.getDrawable().getIntrinsicHeight());
        view.getImageMatrix().mapRect(shown);
        // For example, if the image is drawn from left 0 with width 400, fx 0.2 gives x 80.
        float x = shown.left + fx * shown.width();
        float y = shown.top + fy * shown.height();
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // DOWN and UP at the same point 50 ms apart read as a tap. idleFor then moves the looper
        // clock 400 ms so that delayed click handling runs before the caller checks results.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
    }

    @Test
    public void thePlansAPlanWithItsBoothsOutlinedAndATapOpensWhatABoothHolds() throws Exception {
        // The server must be running before any screen is built, because the screens download from
        // it.
        TestSupport.server();
        TabFragmentActivity main = Robolectric.buildActivity(TabFragmentActivity.class,
                TestSupport.mainScreen("Northern Tech Days", "English")).setup().get();
        // openFromMore returns the fragment's view, and the plans list is looked up inside it.
        ListView list = openFromMore(main, "Floor plans", FloorplanListFragment.class).findViewById(R.id.discussion_room_list);
        shadowOf(list).populateItems();
        StringBuilder rows = new StringBuilder();
        // Each row contributes its name, then its description in parentheses only when that view
        // is visible. The expected text therefore shows that the second plan has no visible
        // description.
        for (int i = 0; i < list.getChildCount(); i++) {
            View desc = list.getChildAt(i).findViewById(R.id.desc);
            rows.append(((TextView) list.getChildAt(i).findViewById(R.id.name)).getText())
                    .append(desc.getVisibility() == View.VISIBLE ? " (" + ((TextView) desc).getText() + ")" : "").append("\n");
        }
        assertEquals("Hall B (Ground floor, stands A1 to A3)\nPier deck\n", rows.toString());

        list.getChildAt(0).performClick();
        // Tapping a row only records the intent, so the plan screen is built from that same intent
        // to give it the row's extras.
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(FloorplanViewActivity.class.getName(), opened.getComponent().getClassName());
        FloorplanViewActivity screen = Robolectric.buildActivity(FloorplanViewActivity.class, opened).setup().get();
        ImageView plan = screen.findViewById(R.id.floorplan);
        // The expected width of 200 matches the plan size named in the colour check below.
        awaitPlan(plan, 200);
        // awaitPlan leaves the clock still, so the screen's delayed drawing of the stands is
        // released here by moving the clock 200 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));

        // The three stands (x 100, 400 and 700 thousandths of the 200 px plan) in the event's brand colour.
        assertEquals("#1565C0 #E1E1E1 #1565C0 #1565C0 #FFFFFF", color(plan, 20, 40) + " " + color(plan, 40, 40) + " "
                + color(plan, 80, 40) + " " + color(plan, 140, 40) + " " + color(plan, 180, 100));

        // The stand at 0.8 of the width is not assigned to anything, so the tap only raises a
        // toast.
        tap(plan, 0.8f, 0.35f);
        assertEquals("This booth area has not been assigned to any Exhibitor or other activities", ShadowToast.getTextOfLatestToast());
        // The stand at 0.2 of the width belongs to an exhibitor, so the tap starts its detail
        // screen.
        tap(plan, 0.2f, 0.35f);
        Intent stand = shadowOf(screen).getNextStartedActivity();
        assertEquals(ExhibitorDetailActivity.class.getName(), stand.getComponent().getClassName());
        // The exhibitor arrives as the int extra "id". The default of 0 would show up here if the
        // extra were missing.
        assertEquals(1601, stand.getIntExtra("id", 0));
    }

    @Test
    public void aPlanThatIsNotStoredOpensBlank() throws Exception {
        TestSupport.server();
        // mainScreen is called only for its effect of storing the event, so there is no main
        // activity to build.
        TestSupport.mainScreen("Northern Tech Days", "English");
        // Plan id 9999 is not in the stored data, yet the screen still builds without throwing.
        FloorplanViewActivity screen = Robolectric.buildActivity(FloorplanViewActivity.class,
                new Intent().putExtra("id", 9999)).setup().get();
        // A null drawable shows that no plan image was set.
        assertNull(((ImageView) screen.findViewById(R.id.floorplan)).getDrawable());
    }
}
