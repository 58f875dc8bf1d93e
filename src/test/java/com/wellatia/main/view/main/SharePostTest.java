package com.wellatia.main.view.main;

import static com.wellatia.main.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.sromku.simple.fb.SimpleFacebook;
import com.wellatia.main.TestSupport;
import com.wellatia.main.shared.util.CommonUtils;
import com.wellatia.main.shared.util.LinkedInUtil;
import com.wellatia.main.shared.util.TwitterUtil;
import com.wellatia.standin.EventServer;
import com.wellatia.v5.iwf2017.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;

@RunWith(RobolectricTestRunner.class)
public class SharePostTest {
    /**
     * Set by home() and read after sharing; null until home() has run.
     */
    private EventServer server;

    /** Ada on the home screen of Harbour Health Forum. */
    private NavigationActivity home() throws Exception {
        server = TestSupport.server();
        return Robolectric.buildActivity(NavigationActivity.class,
                TestSupport.mainScreen("Harbour Health Forum", "ENTER")).setup().get();
    }

    /**
     * Ada taps the share button of the home feed's item with the given title; from the share
     * sheet that opens she picks the app's own share screen.
     */
    private static SharePostActivity share(NavigationActivity main, String title) {
        RecyclerView feed = main.findViewById(R.id.feed_lv);
        // Rows are bound only once scrolled into view, so each position is scrolled to and awaited
        // before its view holder is read. A row qualifies only with a visible share button and
        // text containing the title; if none does, the AssertionError at the end is thrown.
        for (int i = 0; i < feed.getAdapter().getItemCount(); i++) {
            feed.scrollToPosition(i);
            int position = i;
            await(() -> feed.findViewHolderForAdapterPosition(position) != null);
            View row = feed.findViewHolderForAdapterPosition(i).itemView;
            View button = row.findViewById(R.id.share_homefeed);
            if (button != null && button.getVisibility() == View.VISIBLE && rowText(row).contains(title)) {
                button.performClick();
                Intent sheet = shadowOf(main).getNextStartedActivity();
                ResolveInfo own = null;
                // Of the activities that answer the share intent, the one named SharePostActivity
                // is kept, and the screen is built from a copy of the intent aimed at it, as
                // picking it from a chooser would do.
                for (ResolveInfo target : RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(sheet, 0)) {
                    own = target.activityInfo.name.equals(SharePostActivity.class.getName()) ? target : own;
                }
                return Robolectric.buildActivity(SharePostActivity.class,
                        new Intent(sheet).setClassName(own.activityInfo.packageName, own.activityInfo.name)).setup().get();
            }
        }
        throw new AssertionError("no shareable item " + title);
    }

    /**
     * Collects the text of every TextView under the view, depth first, each followed by "|" so
     * neighbouring texts don't run together. A row with "Starting soon" and "09:00" gives
     * "Starting soon|09:00|"; a view that is neither a TextView nor a ViewGroup gives "".
     */
    private static String rowText(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "|";
        }
        StringBuilder text = new StringBuilder();
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            text.append(rowText(((android.view.ViewGroup) view).getChildAt(i)));
        }
        return text.toString();
    }

    private static void tapAndAwaitToast(SharePostActivity screen, int button, String toast) {
        // Reset first so that a toast with the same text left by an earlier step can't end the
        // wait.
        ShadowToast.reset();
        screen.findViewById(button).performClick();
        await(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Taps the service's button while signed out: its sign-in page opens in the web view, and the
     * page's redirect, as the device's browser gets it, goes to the web view's client.
     */
    private static void signIn(SharePostActivity screen, int button, String toast) throws Exception {
        WebView web = screen.findViewById(R.id.web_login);
        // The previously loaded URL is kept so that the wait ends only once the click has loaded
        // the sign-in page.
        String before = shadowOf(web).getLastLoadedUrl();
        ShadowToast.reset();
        screen.findViewById(button).performClick();
        await(() -> web.getVisibility() == View.VISIBLE && shadowOf(web).getLastLoadedUrl() != before);
        HttpURLConnection page = (HttpURLConnection) new URL(shadowOf(web).getLastLoadedUrl()).openConnection();
        // With redirects off, the 302 and its Location header can be read; passing that location
        // to shouldOverrideUrlLoading plays the part of the web view following it.
        page.setInstanceFollowRedirects(false);
        assertEquals(302, page.getResponseCode());
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, page.getHeaderField("Location"));
        await(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
        // After the service answers, the web view is hidden and the share dialog's content is
        // shown again, whether the sign-in succeeded or not.
        assertEquals(View.GONE, web.getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.dialog_content_wrapper).getVisibility());
    }

    @Test
    public void aSharedPostGoesToFacebookAndAfterSigningInToTwitterAndLinkedIn() throws Exception {
        // published is static, so it is cleared to keep another test's post out of index 0.
        SimpleFacebook.published.clear();
        NavigationActivity main = home();
        SharePostActivity screen = share(main, "Read before you come");
        EditText text = screen.findViewById(R.id.dialog_edittext);
        // The text box starts with an empty line followed by the item's link.
        assertEquals("\nhttps://www.example.org/harbour/reading", text.getText().toString());
        String edited = "Our reading list https://www.example.org/harbour/reading";
        text.setText(edited);

        // Facebook publishes the text with its link.
        tapAndAwaitToast(screen, R.id.button_facebook_share, "Your post has been submitted");
        // Facebook receives the edited text as message and the item's link separately as link.
        Bundle feed = SimpleFacebook.published.get(0).getBundle();
        assertEquals(edited, feed.getString("message"));
        assertEquals("https://www.example.org/harbour/reading", feed.getString("link"));

        // Twitter: the first tap signs in, the next one posts and closes the screen.
        signIn(screen, R.id.button_twitter_share, "Logged In ");
        // Once signed in, the same button posts; the screen finishing and the server holding the
        // edited text confirm it.
        tapAndAwaitToast(screen, R.id.button_twitter_share, "Tweet Sucessfully Posted");
        assertTrue(screen.isFinishing());
        assertEquals(edited, server.data.table("twitterstatuses").get(0).getString("text"));

        // LinkedIn, from the item's Share again.
        screen = share(main, "Read before you come");
        ((EditText) screen.findViewById(R.id.dialog_edittext)).setText("Worth reading before the forum");
        signIn(screen, R.id.button_linkedin_share, "Logged In ");
        tapAndAwaitToast(screen, R.id.button_linkedin_share, "Status successfully updated");
        assertTrue(screen.isFinishing());
        assertEquals("Worth reading before the forum", server.data.table("linkedinshares").get(0).getString("comment"));
    }

    @Test
    public void aRefusedSignInKeepsTheScreenWithItsMessage() throws Exception {
        // This is a session's item, so with no link the Facebook button is hidden.
        SharePostActivity screen = share(home(), "Starting soon");
        // A session's item has no link: Facebook isn't offered.
        assertEquals(View.GONE, screen.findViewById(R.id.button_facebook_share).getVisibility());
        // From here the server turns sign-ins down, so each signIn ends on an error toast, while
        // signIn's own checks on the web view and dialog still hold.
        server.social.refuseSignIn = true;

        signIn(screen, R.id.button_twitter_share, "Twitter Permission Denied");
        // A LinkedIn token that LinkedIn no longer takes: nothing is posted and the token is forgotten.
        CommonUtils.getPrefs().edit().putString("LINKEDIN_ACCESS_TOKEN", "expired").commit();
        tapAndAwaitToast(screen, R.id.button_linkedin_share, "Error encountered while posting status");
        assertFalse(LinkedInUtil.isLoggedIn());
        signIn(screen, R.id.button_linkedin_share, "LinkedIn sign-in cancelled");

        // After both refusals the screen stays open, neither service is logged in, and nothing was
        // posted.
        assertFalse(screen.isFinishing());
        assertFalse(TwitterUtil.isLoggedIn() || LinkedInUtil.isLoggedIn());
        assertTrue(server.data.table("twitterstatuses").isEmpty() && server.data.table("linkedinshares").isEmpty());
    }
}
