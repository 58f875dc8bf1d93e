/*
 * Checks the information module in four cases: its cards in drawer mode, the content screen opened
 * by a card's more button, the same content inside the tab bar's INFORMATION tab, and content
 * screens opened with an unknown page or with no page at all. rows forces a RecyclerView through
 * measure and layout at a fixed size so that it creates row views. texts then joins every TextView
 * under each row depth-first, and rows separates the rows with "|". Every test starts the server
 * and stores the event through TestSupport before it opens a screen.
 */
package com.wellatia.main.view.infopage;

import static com.wellatia.main.TestSupport.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wellatia.main.TestSupport;
import com.wellatia.main.view.main.NavigationActivity;
import com.wellatia.main.view.main.TabFragmentActivity;
import com.wellatia.standin.EventServer;
import com.wellatia.v5.iwf2017.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InfoPagesTest {

    private static String text(View view, int id) {
        // The cast throws ClassCastException if the id belongs to a view that is not a TextView.
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The texts of the content rows laid out in the list. */
    static String rows(RecyclerView list) {
        // A RecyclerView creates children only during layout, and nothing lays it out here on its
        // own, so measure and layout are forced with exact specs. Only rows that fit within the
        // 1920 px height are ever read.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            // For example, two rows with texts "A" and "B" give "A|B", and a list with no rows
            // gives "".
            rows.append(i > 0 ? "|" : "").append(texts(list.getChildAt(i)));
        }
        return rows.toString();
    }

    private static String texts(View view) {
        // Any TextView subclass counts, buttons included, and its own children are not looked at.
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        StringBuilder texts = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Texts within one row are joined with no separator, so "Title" and "Body" become
                // "TitleBody".
                texts.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        // A view that is neither a TextView nor a ViewGroup, such as an image, contributes "".
        return texts.toString();
    }

    @Test
    public void theCardsShowTitleImageAndIntroductionAndMoreOpensThePagesContent() throws Exception {
        TestSupport.server();
        NavigationActivity main = Robolectric.buildActivity(NavigationActivity.class,
                TestSupport.mainScreen("Harbour Health Forum", "ENTER")).setup().get();
        ArticlesActivityFragment articles = Robolectric.buildActivity(ArticlesActivityFragment.class,
                TestSupport.openModule(main, "Information")).setup().get();

        // Type 3 pages are left out; a page without picture or content shows neither.
        ViewGroup cards = articles.findViewById(R.id.layout_articles);
        // The module's pages are rendered as direct children of this layout, one card each.
        assertEquals(2, cards.getChildCount());
        View welcome = cards.getChildAt(0);
        View gettingThere = cards.getChildAt(1);
        assertEquals("Welcome", text(welcome, R.id.IntroductionTxtTitle));
        assertEquals("Everything you need for two days at Harbour Hall.", text(welcome, R.id.IntroductionTxtContent));
        assertEquals(View.VISIBLE, welcome.findViewById(R.id.introduction_topic_image).getVisibility());
        assertEquals("Getting there", text(gettingThere, R.id.IntroductionTxtTitle));
        // A page without a picture hides its image view (GONE), and one without content hides its
        // more button.
        assertEquals(View.GONE, gettingThere.findViewById(R.id.introduction_topic_image).getVisibility());
        assertEquals(View.GONE, gettingThere.findViewById(R.id.btnJoinNew).getVisibility());

        // The "more" button carries the page's id.
        welcome.findViewById(1501).performClick();
        // nextStarted returns the intent the articles screen started when the button was clicked.
        Intent more = nextStarted(articles);
        assertEquals(InfoContentActivity.class.getName(), more.getComponent().getClassName());
        // The page id travels in the extra "scheduleid", and the page's title travels in "name".
        assertEquals(1501, more.getIntExtra("scheduleid", 0));
        assertEquals("Welcome", more.getStringExtra("name"));
        // The content screen is built from that intent, and its rows are read after a forced
        // layout.
        InfoContentActivity content = Robolectric.buildActivity(InfoContentActivity.class, more).setup().get();
        assertEquals("Welcome to Harbour Health Forum|Registration opens at 8:00 in the foyer.",
                rows(content.findViewById(R.id.rv_infocontent_contentbox)));
    }

    @Test
    public void inTabBarModeMoreShowsTheContentInTheInformationTab() throws Exception {
        EventServer server = TestSupport.server();
        // Settings row 3 gets the value "1", which in this test's name puts the app in tab-bar
        // mode. This has to happen before mainScreen stores the event, or the change would not be
        // used.
        server.data.find("settings", "id", 3).put("value", "1");
        TabFragmentActivity main = Robolectric.buildActivity(TabFragmentActivity.class,
                TestSupport.mainScreen("Harbour Health Forum", "ENTER")).setup().get();
        ViewGroup strip = (ViewGroup) ((ViewGroup) main.findViewById(R.id.tabs)).getChildAt(0);
        // Every tab whose title view reads INFORMATION is clicked. android.R.id.title is the view
        // where the tab shows its text.
        for (int i = 0; i < strip.getChildCount(); i++) {
            if ("INFORMATION".equals(text(strip.getChildAt(i), android.R.id.title))) {
                strip.getChildAt(i).performClick();
            }
        }
        // Idling commits the tab's fragment so that its cards exist before the click below.
        shadowOf(Looper.getMainLooper()).idle();

        // The more button is found through the page's id 1501 anywhere in the activity, just as in
        // drawer mode.
        main.findViewById(1501).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The content list is found in the main activity itself, which shows that no separate
        // screen was started.
        RecyclerView content = main.findViewById(R.id.rv_infocontent_contentbox);
        // isShown requires this view and all of its ancestors to be visible, not merely attached.
        assertTrue(content.isShown());
        assertEquals("Welcome to Harbour Health Forum|Registration opens at 8:00 in the foyer.", rows(content));
    }

    @Test
    public void contentOpenedWithAPageNotStoredOrWithoutAPageStillOpens() throws Exception {
        TestSupport.server();
        TestSupport.mainScreen("Harbour Health Forum", "ENTER");
        InfoContentActivity unknown = Robolectric.buildActivity(InfoContentActivity.class,
                new Intent().putExtra("scheduleid", 9999)).setup().get();
        // An unknown page gives "" because the list has no rows at all.
        assertEquals("", rows(unknown.findViewById(R.id.rv_infocontent_contentbox)));
        InfoContentActivity none = Robolectric.buildActivity(InfoContentActivity.class, new Intent()).setup().get();
        // With no "scheduleid" extra at all, the screen still builds and shows its list.
        assertTrue(none.findViewById(R.id.rv_infocontent_contentbox).isShown());
    }
}
