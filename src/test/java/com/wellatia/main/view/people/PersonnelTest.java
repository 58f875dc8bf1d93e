/*
 * Tests the personnel screens under Robolectric against the server that TestSupport.server()
 * starts. Each test starts the server, enters an event to build its main screen, then opens the
 * people module or a person's detail screen by intent. The static helpers read list rows and
 * detail fields back as joined strings, so one assertEquals checks both content and order. rows
 * and row make the ListView create its row views before reading them, because a list that was
 * never laid out may have no children. After typing into the search box or opening a detail,
 * results are polled with await rather than read at once.
 */
package com.wellatia.main.view.people;

import static com.wellatia.main.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.wellatia.main.TestSupport;
import com.wellatia.main.shared.util.IntentRouter;
import com.wellatia.main.view.agenda.AgendaContentActivity;
import com.wellatia.main.view.feedback.FeedbackQuestionActivity;
import com.wellatia.main.view.main.NavigationActivity;
import com.wellatia.main.view.main.TabFragmentActivity;
import com.wellatia.v5.iwf2017.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PersonnelTest {

    /** The names the list shows, in its order. */
    static String rows(ListView list) {
        // Makes the shadow list create its row views; without this, a list that was never laid out
        // may report no children and the result would be empty.
        shadowOf(list).populateItems();
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Names are joined by commas with no spaces, so three rows give "a,b,c". Each row must
            // contain a TextView with the personnelName id, or the cast or the getText call fails.
            names.append(i > 0 ? "," : "").append(((TextView) list.getChildAt(i).findViewById(R.id.personnelName)).getText());
        }
        return names.toString();
    }

    /** The row showing the name. */
    static View row(ListView list, String name) {
        shadowOf(list).populateItems();
        for (int i = 0; i < list.getChildCount(); i++) {
            // contentEquals compares the CharSequence that getText returns without converting it
            // first. The first matching row wins, so a later row with the same name is never
            // returned.
            if (name.contentEquals(((TextView) list.getChildAt(i).findViewById(R.id.personnelName)).getText())) {
                return list.getChildAt(i);
            }
        }
        // Throwing instead of returning null makes a missing name fail the test at once, with the
        // name in the message.
        throw new AssertionError("no row " + name);
    }

    /**
     * Throws if the id is absent from the screen or is not a TextView, which fails the test.
     */
    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * isShown is true only when the view and all of its ancestors are visible, so a section hidden
     * through its parent also reads as not shown.
     */
    static boolean shown(Activity screen, int id) {
        return screen.findViewById(id).isShown();
    }

    @Test
    public void speakersByCategorySearchAndAPersonsContactsSessionsAndSurvey() throws Exception {
        TestSupport.server();
        // Every screen below is built after the server is started and the event is entered.
        NavigationActivity main = Robolectric.buildActivity(NavigationActivity.class,
                TestSupport.mainScreen("Harbour Health Forum", "ENTER")).setup().get();
        PersonnelFragmentActivity screen = Robolectric.buildActivity(PersonnelFragmentActivity.class,
                TestSupport.openModule(main, "Speakers")).setup().get();
        ListView list = screen.findViewById(R.id.speakersContentContainer);

        // The two category buttons carry the module's category titles, and the list starts on the
        // first category.
        assertEquals("Speakers|Chairs", text(screen, R.id.speakerButton) + "|" + text(screen, R.id.participantButton));
        assertEquals("Mira Holt,Jon Vale", rows(list));
        // Switching category replaces every row with the second category's people, in the order
        // shown.
        screen.findViewById(R.id.participantButton).performClick();
        assertEquals("Ravi Ahmed,Anna Lind,Ines Okafor", rows(list));

        // The search box is used only after the search button has been tapped.
        screen.findViewById(R.id.spearkerSearchButton).performClick();
        ((EditText) screen.findViewById(R.id.searchBox)).setText("sleep");
        // The first term appears in no listed name, yet it still finds a row, so the search
        // matches more than names.
        await(() -> rows(list).equals("Jon Vale"));
        ((EditText) screen.findViewById(R.id.searchBox)).setText("OKA");
        // An upper-case term finds a mixed-case name, so matching ignores case.
        await(() -> rows(list).equals("Ines Okafor"));

        row(list, "Ines Okafor").performClick();
        // Idling the main looper runs the work the tap posted, so the detail views are filled
        // before they are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Ines Okafor|Ergonomics", text(screen, R.id.personnelNamePortrait) + "|" + text(screen, R.id.departmentDetailSpeaker));
        assertEquals("ines.okafor@example.org|Harbour Hall, desk 4|+44 20 7946 0101", text(screen, R.id.speakerEmailTxtview)
                + "|" + text(screen, R.id.speakerAddTxtView) + "|" + text(screen, R.id.speakerTelTxtView));
        // Each visible icon adds its word, so the expected string requires exactly two of the four
        // social icons to be shown and the other two hidden.
        assertEquals("twitter linkedin", (shown(screen, R.id.speaker_twitter) ? "twitter" : "") + (shown(screen, R.id.speaker_facebook) ? " facebook" : "")
                + (shown(screen, R.id.speaker_linkedin) ? " linkedin" : "") + (shown(screen, R.id.speaker_wechat) ? " wechat" : ""));
        screen.findViewById(R.id.speaker_linkedin).performClick();
        // getNextStartedActivity removes the intent it returns, so each launch is checked only
        // once. Here the icon opens a view intent on the person's profile address.
        Intent social = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW + " https://www.linkedin.com/in/ines-okafor", social.getAction() + " " + social.getDataString());

        // Her sessions by day (the links list Tuesday's first), then her survey, numbered on.
        ViewGroup sessions = screen.findViewById(R.id.ll_speaker_sessions);
        // The session entries arrive after the detail fields, so the test waits until all three
        // exist before reading them.
        await(() -> sessions.getChildCount() == 3);
        StringBuilder shown = new StringBuilder();
        // Each entry is rendered as "number. title (description)", with " >" added when its link
        // button is visible. The survey entry has an empty description but still shows the button.
        for (int i = 0; i < 3; i++) {
            View session = sessions.getChildAt(i);
            shown.append(((TextView) session.findViewById(R.id.agenda_number)).getText()).append(". ")
                    .append(((TextView) session.findViewById(R.id.text_agendaname)).getText()).append(" (")
                    .append(((TextView) session.findViewById(R.id.text_agendadescription)).getText()).append(")")
                    .append(session.findViewById(R.id.button_activity_link).getVisibility() == View.VISIBLE ? " >" : "").append("\n");
        }
        assertEquals("1. Speakers' briefing (Monday: 01:00PM to 01:30PM)\n"
                + "2. Sleep and shift work (Tuesday: 11:00AM to 12:00PM) >\n"
                + "3. Harbour survey () >\n", shown.toString());

        // The second entry opens the agenda detail and the third opens the survey, each passing
        // its id as an int extra.
        sessions.getChildAt(1).performClick();
        Intent session = shadowOf(screen).getNextStartedActivity();
        assertEquals(AgendaContentActivity.class.getName(), session.getComponent().getClassName());
        // A default of 0 makes a missing extra fail the comparison instead of throwing.
        assertEquals(2, session.getIntExtra("scheduleid", 0));
        sessions.getChildAt(2).performClick();
        Intent survey = shadowOf(screen).getNextStartedActivity();
        assertEquals(FeedbackQuestionActivity.class.getName(), survey.getComponent().getClassName());
        assertEquals(4, survey.getIntExtra("surveyid", 0));
    }

    @Test
    public void threeCategoriesAreTabsOverOneListAndInTabBarModeAPersonOpensInTheTab() throws Exception {
        TestSupport.server();
        // In the tab-based main screen the people module opens inside a tab, so every view below
        // is looked up on main.
        TabFragmentActivity main = Robolectric.buildActivity(TabFragmentActivity.class,
                TestSupport.mainScreen("Northern Tech Days", "English")).setup().get();
        ((ViewGroup) ((ViewGroup) main.findViewById(R.id.tabs)).getChildAt(0)).getChildAt(1).performClick();
        // Idling runs the tab switch, so the category header and the list exist before they are
        // read.
        shadowOf(Looper.getMainLooper()).idle();

        // In this mode each category becomes a tab in the header container, and the tab's title is
        // held in a dayName view.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) main.findViewById(R.id.categoriesHeaderContainer_fragment)).getChildAt(0);
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < tabs.getChildCount(); i++) {
            titles.append(i > 0 ? "," : "").append(((TextView) tabs.getChildAt(i).findViewById(R.id.dayName)).getText());
        }
        assertEquals("Keynotes,Panel,Hosts", titles.toString());
        ListView list = main.findViewById(R.id.speakersContentContainer);
        // Only the selected tab's category is listed, starting with the first tab.
        assertEquals("Lena Fischer", rows(list));
        tabs.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Tom Baker,Aiko Sato", rows(list));

        // A search covers every category; clearing it shows the tab's category again.
        ((EditText) main.findViewById(R.id.searchBox)).setText("berg");
        await(() -> rows(list).equals("Nils Berg"));
        main.findViewById(R.id.cancelSearchButton).performClick();
        await(() -> rows(list).equals("Tom Baker,Aiko Sato"));

        row(list, "Aiko Sato").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The detail replaces the list inside the tab, so its fields are also read from main.
        assertEquals("Aiko Sato|Port authority", text(main, R.id.personnelNamePortrait) + "|" + text(main, R.id.departmentDetailSpeaker));
    }

    @Test
    public void aPersonWithoutContactsSessionsOrSurveyShowsNoneOfThoseSections() throws Exception {
        TestSupport.server();
        // Called only to enter the event. The returned intent is discarded, and the detail screen
        // is opened directly by type and id through IntentRouter.
        TestSupport.mainScreen("Harbour Health Forum", "ENTER");
        PersonnelDetailActivity detail = Robolectric.buildActivity(PersonnelDetailActivity.class,
                IntentRouter.intentForId("personnel", 1602)).setup().get();
        assertEquals("Ravi Ahmed|Public health", text(detail, R.id.personnelNamePortrait) + "|" + text(detail, R.id.departmentDetailSpeaker));
        // This section is hidden only after a later update, so the test waits for that before
        // checking the other sections.
        await(() -> !shown(detail, R.id.speaker_speakers_detail));
        // Contacts, social links and description must all be hidden; any one of them being shown
        // fails the single assertFalse.
        assertFalse(shown(detail, R.id.contact_information) || shown(detail, R.id.social_media) || shown(detail, R.id.personnelDescription));
    }

    @Test
    public void aPersonWithNoStoredProfileOpensWithoutAProfile() throws Exception {
        TestSupport.server();
        TestSupport.mainScreen("Harbour Health Forum", "ENTER");
        PersonnelDetailActivity detail = Robolectric.buildActivity(PersonnelDetailActivity.class,
                IntentRouter.intentForId("personnel", 9999)).setup().get();
        // For an id with no stored profile the screen still builds, but it contains no name view
        // at all, so findViewById returns null rather than an empty field.
        assertNull(detail.findViewById(R.id.personnelNamePortrait));
    }
}
