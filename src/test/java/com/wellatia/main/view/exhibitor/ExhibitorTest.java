/*
 * Drives the exhibitor list, its detail screen and the booth map under Robolectric against the
 * EventServer from TestSupport.server(), and checks what each screen shows. The helpers rows and
 * shown flatten list rows and visible views into one joined string, so a single assertEquals
 * checks a whole screen state. The server and main screen are set up before any exhibitor activity
 * is built. The first test then passes each intent that a click starts on to the next
 * buildActivity, so the screens are visited in the order a user would visit them.
 */
package com.wellatia.main.view.exhibitor;

import static com.wellatia.main.TestSupport.await;
import static com.wellatia.main.view.floorplan.FloorplanTest.awaitPlan;
import static com.wellatia.main.view.floorplan.FloorplanTest.color;
import static com.wellatia.main.view.floorplan.FloorplanTest.openFromMore;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.wellatia.main.TestSupport;
import com.wellatia.main.view.main.TabFragmentActivity;
import com.wellatia.standin.EventServer;
import com.wellatia.v5.iwf2017.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ExhibitorTest {

    /** The rows the list shows: name and booth. */
    static String rows(ListView list) {
        // populateItems makes the ListView create its child rows, so getChildCount and getChildAt
        // see the adapter's items.
        shadowOf(list).populateItems();
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            // The booth text is only appended when its view is VISIBLE, so an exhibitor without a
            // booth reads as its bare name, e.g. "Gull Software" in the list string.
            TextView booth = list.getChildAt(i).findViewById(R.id.exhibitor_boothnmame);
            // A comma goes before every row but the first, giving "Blue Anchor Robotics A1,Cobalt
            // Sensors A2,...".
            rows.append(i > 0 ? "," : "").append(((TextView) list.getChildAt(i).findViewById(R.id.exhibitor_Name)).getText())
                    .append(booth.getVisibility() == TextView.VISIBLE ? " " + booth.getText() : "");
        }
        return rows.toString();
    }

    /**
     * Returns the resource entry names of the given ids whose views are shown, space-joined in the
     * order passed. isShown also needs every ancestor to be visible, so a view inside a hidden
     * container counts as not shown. Each id must exist in the layout, or findViewById returns
     * null and the call throws.
     */
    static String shown(Activity screen, int... ids) {
        StringBuilder shown = new StringBuilder();
        for (int id : ids) {
            if (screen.findViewById(id).isShown()) {
                shown.append(shown.length() > 0 ? " " : "").append(screen.getResources().getResourceEntryName(id));
            }
        }
        return shown.toString();
    }

    @Test
    public void exhibitorsSearchDetailRatingAndTheirBoothOnThePlan() throws Exception {
        EventServer server = TestSupport.server();
        // setup() takes the main screen through create, start and resume before the exhibitor
        // module is opened from it.
        TabFragmentActivity main = Robolectric.buildActivity(TabFragmentActivity.class,
                TestSupport.mainScreen("Northern Tech Days", "English")).setup().get();
        View screen = openFromMore(main, "Exhibitors", ExhibitorSearchFragment.class);
        ListView list = screen.findViewById(R.id.exhibitor_listView);
        assertEquals("Blue Anchor Robotics A1,Cobalt Sensors A2,Gull Software", rows(list));
        ((EditText) screen.findViewById(R.id.searchBox)).setText("SHIP");
        // Filtering is not done synchronously, so the test polls with await. "SHIP" leaves one
        // exhibitor whose row text does not contain it, so the filter matches on more than the
        // shown name and booth.
        await(() -> rows(list).equals("Cobalt Sensors A2"));
        screen.findViewById(R.id.cancelSearchButton).performClick();
        // Cancel restores the full list at once; this is asserted without await.
        assertEquals("Blue Anchor Robotics A1,Cobalt Sensors A2,Gull Software", rows(list));

        list.getChildAt(0).performClick();
        // Robolectric records started activities without launching them, so the detail intent is
        // taken from the main screen and built explicitly.
        ExhibitorDetailActivity detail = Robolectric.buildActivity(ExhibitorDetailActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals("Blue Anchor Robotics", ((TextView) detail.findViewById(R.id.personnelNamePortrait)).getText().toString());
        assertEquals("hello@blueanchor.example|North Pier, hall B|+47 555 0101",
                ((TextView) detail.findViewById(R.id.speakerEmailTxtview)).getText() + "|"
                        + ((TextView) detail.findViewById(R.id.speakerAddTxtView)).getText() + "|"
                        + ((TextView) detail.findViewById(R.id.speakerTelTxtView)).getText());
        // Of the ten candidate views, only the rating bar, the map button and three social buttons
        // are shown for this exhibitor; meeting, chat and the other social buttons stay hidden.
        assertEquals("rating_bar_exhibitor button_map speaker_twitter speaker_facebook speaker_linkedin", shown(detail,
                R.id.rating_bar_exhibitor, R.id.button_meeting, R.id.button_map, R.id.button_chat, R.id.speaker_twitter,
                R.id.speaker_facebook, R.id.speaker_linkedin, R.id.speaker_googleplus, R.id.speaker_line, R.id.speaker_wechat));
        detail.findViewById(R.id.speaker_linkedin).performClick();
        // The LinkedIn button starts an activity whose data is the exhibitor's company page URL.
        assertEquals("https://www.linkedin.com/company/blue-anchor", shadowOf(detail).getNextStartedActivity().getDataString());

        // Rated twice: the server keeps Ada's latest rating of it.
        RatingBar rating = detail.findViewById(R.id.rating_bar_exhibitor);
        rating.setRating(4);
        // The first wait ends once any rating row for object 1601 exists; the second waits until
        // that row holds the new value.
        await(() -> server.data.find("ratings", "objectid", 1601) != null);
        rating.setRating(3);
        await(() -> server.data.find("ratings", "objectid", 1601).optDouble("rating") == 3.0);
        List<JSONObject> ratings = server.data.table("ratings");
        // Both ratings land in one row, updated in place, rather than two rows.
        assertEquals(1, ratings.size());
        // The row carries user 2, type "exhibitor", the exhibitor id and the last rating 3.0.
        assertEquals("2 exhibitor 1601 3.0", ratings.get(0).getInt("userid") + " " + ratings.get(0).getString("type") + " "
                + ratings.get(0).getInt("objectid") + " " + ratings.get(0).getDouble("rating"));

        detail.findViewById(R.id.button_map).performClick();
        Intent map = shadowOf(detail).getNextStartedActivity();
        // The map button passes the exhibitor id under the "id" extra, with 0 as the fallback when
        // it is missing.
        assertEquals(1601, map.getIntExtra("id", 0));
        ExhibitorMapActivity booth = Robolectric.buildActivity(ExhibitorMapActivity.class, map).setup().get();
        ImageView plan = booth.findViewById(R.id.floorplan);
        awaitPlan(plan, 200);
        // Runs main-looper tasks posted up to half a second ahead before pixels are sampled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // Its stand A1 (x 100-300, y 200-500 thousandths) outlined, the stand beside it not.
        assertEquals("#1565C0 #E1E1E1 #E1E1E1", color(plan, 20, 40) + " " + color(plan, 40, 40) + " " + color(plan, 80, 40));
    }

    @Test
    public void anExhibitorWithoutBoothOrContactsShowsNoMapButtonNorContactRows() throws Exception {
        // The server and main screen are created only for their setup effects. The detail screen
        // is then built directly with id 1603 instead of through a list click.
        TestSupport.server();
        TestSupport.mainScreen("Northern Tech Days", "English");
        ExhibitorDetailActivity detail = Robolectric.buildActivity(ExhibitorDetailActivity.class,
                new Intent().putExtra("id", 1603)).setup().get();
        assertEquals("Gull Software", ((TextView) detail.findViewById(R.id.personnelNamePortrait)).getText().toString());
        // Only the rating bar is shown: no map button, no contact block and no social buttons for
        // an exhibitor that has none of them.
        assertEquals("rating_bar_exhibitor", shown(detail, R.id.rating_bar_exhibitor, R.id.button_map, R.id.contact_information,
                R.id.speaker_twitter, R.id.speaker_facebook, R.id.speaker_linkedin, R.id.speaker_googleplus, R.id.speaker_line, R.id.speaker_wechat));
    }
}
