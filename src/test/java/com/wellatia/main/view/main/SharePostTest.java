package com.wellatia.main.view.main;

import static com.wellatia.main.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.wellatia.main.TestSupport;
import com.wellatia.main.shared.util.CommonUtils;
import com.wellatia.v5.iwf2017.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SharePostTest {

    /** Ada on the home screen of Harbour Health Forum. */
    private static NavigationActivity home() throws Exception {
        TestSupport.server();
        return Robolectric.buildActivity(NavigationActivity.class,
                TestSupport.mainScreen("Harbour Health Forum", "ENTER")).setup().get();
    }

    /**
     * Ada taps the share button of the home feed's item with the given title; from the share
     * sheet that opens she picks the app's own share screen.
     */
    private static SharePostActivity share(NavigationActivity main, String title) {
        RecyclerView feed = main.findViewById(R.id.feed_lv);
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
                for (ResolveInfo target : RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(sheet, 0)) {
                    own = target.activityInfo.name.equals(SharePostActivity.class.getName()) ? target : own;
                }
                return Robolectric.buildActivity(SharePostActivity.class,
                        new Intent(sheet).setClassName(own.activityInfo.packageName, own.activityInfo.name)).setup().get();
            }
        }
        throw new AssertionError("no shareable item " + title);
    }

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
        ShadowToast.reset();
        screen.findViewById(button).performClick();
        await(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aSharedPostGoesToTwitterLinkedInOrFacebookEachOfWhichCantBeReached() throws Exception {
        SharePostActivity screen = share(home(), "Read before you come");
        EditText text = screen.findViewById(R.id.dialog_edittext);
        assertEquals("\nhttps://www.example.org/harbour/reading", text.getText().toString());
        text.setText("Our reading list https://www.example.org/harbour/reading");

        // Not signed in to Twitter, so its sign-in starts: the request for a sign-in page fails.
        tapAndAwaitToast(screen, R.id.button_twitter_share, "Network Error or Invalid Credentials");
        assertEquals(View.GONE, screen.findViewById(R.id.web_login).getVisibility());
        // Not signed in to LinkedIn either.
        tapAndAwaitToast(screen, R.id.button_linkedin_share, "LinkedIn sign-in is not available");
        // Facebook publishes the text with its link, through a service that isn't reached.
        tapAndAwaitToast(screen, R.id.button_facebook_share, "Post cancelled");

        assertEquals(View.VISIBLE, screen.findViewById(R.id.dialog_content_wrapper).getVisibility());
        assertFalse(screen.isFinishing());
        assertFalse(CommonUtils.getPrefs().contains("TWITTER_ACCESS_TOKEN"));
    }

    @Test
    public void facebookNeedsALinkAndAFailedTweetKeepsTheScreenAndTheTwitterLogin() throws Exception {
        // A session's item without a link to share: Facebook isn't offered.
        NavigationActivity main = home();
        SharePostActivity session = share(main, "Starting soon");
        assertEquals(View.GONE, session.findViewById(R.id.button_facebook_share).getVisibility());

        // A link taken out of the text before posting: Facebook refuses plain text.
        SharePostActivity link = share(main, "Read before you come");
        ((EditText) link.findViewById(R.id.dialog_edittext)).setText("Worth reading");
        tapAndAwaitToast(link, R.id.button_facebook_share, "Facebook Sharing is disabled for plain text");

        // Signed in to Twitter earlier: the tweet is sent, fails, and the screen stays for another try.
        CommonUtils.getPrefs().edit().putString("TWITTER_ACCESS_TOKEN", "token").putString("TWITTER_ACCESS_TOKEN_SECRET", "secret").commit();
        tapAndAwaitToast(link, R.id.button_twitter_share, "Error encountered while posting tweet");
        assertFalse(link.isFinishing());
        assertTrue(CommonUtils.getPrefs().contains("TWITTER_ACCESS_TOKEN"));
    }
}
