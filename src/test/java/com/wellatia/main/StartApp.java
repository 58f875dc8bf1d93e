package com.wellatia.main;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.wellatia.main.shared.activity.PasswordActivity;
import com.wellatia.main.view.login.EventSelectionActivity;
import com.wellatia.v5.iwf2017.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/**
 * README's start command: starts the stand-in server, then the app as Android would (the
 * manifest's launcher activity), prints what the first screen shows and saves it as
 * target/start-screen.png. With -Dlogin=<PIN or email> (and -Dpassword=<password> for an email
 * account that asks for one) it logs in from that screen and prints the screen that follows too.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        TestSupport.server();
        // The launcher is looked up from the manifest rather than named, so whichever activity the
        // manifest marks as launcher is the one started.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity screen = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName())
                .asSubclass(Activity.class), launch).setup().get();
        show(screen, "start-screen");

        // The empty default means that without -Dlogin only the first screen is shown.
        String login = System.getProperty("login", "");
        if (!login.isEmpty()) {
            ((EditText) screen.findViewById(R.id.editTextLoginEmail)).setText(login);
            screen.findViewById(R.id.LoginButton).performClick();
            // Either outcome ends the wait: a started activity on success, or text in the error
            // label on failure. peek leaves the intent in place for the get below.
            TestSupport.await(() -> shadowOf(screen).peekNextStartedActivity() != null
                    || ((TextView) screen.findViewById(R.id.lbl_loginerrormsg)).getText().length() > 0);
            Intent next = shadowOf(screen).getNextStartedActivity();
            // No started activity means the login was refused, so the start screen with its error
            // text is saved under its own name.
            if (next == null) {
                show(screen, "start-screen-login");
                return;
            }
            Activity nextScreen = open(next);
            String password = System.getProperty("password", "");
            // Without a password, the dialog itself is shown as the next screen.
            if (nextScreen instanceof PasswordActivity && !password.isEmpty()) {
                Activity dialog = nextScreen;
                // Without this, getCallingActivity() in the dialog would return null, as it does
                // for an activity not started for a result.
                shadowOf(dialog).setCallingActivity(screen.getComponentName());
                ((EditText) dialog.findViewById(R.id.dialog_edittext)).setText(password);
                dialog.findViewById(R.id.button_ok).performClick();
                // On a wrong password no activity starts, so after stays null and the dialog is
                // the screen shown.
                TestSupport.await(() -> shadowOf(dialog).peekNextStartedActivity() != null
                        || "Wrong password".equals(ShadowToast.getTextOfLatestToast()));
                Intent after = shadowOf(dialog).getNextStartedActivity();
                if (after != null) {
                    nextScreen = open(after);
                }
            }
            show(nextScreen, "start-screen-next");
        }
    }

    /** Starts the screen as Android would; the event list once its event cards show. */
    private static Activity open(Intent intent) throws Exception {
        // The event selection screen fills its cards from network answers, so it is built by
        // TestSupport.events, which waits for them.
        if (intent.getComponent().getClassName().equals(EventSelectionActivity.class.getName())) {
            return TestSupport.events(intent);
        }
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class), intent).setup().get();
    }

    private static void show(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        System.out.println("== " + activity.getClass().getSimpleName() + " shows:");
        print(root);
        // createBitmap rejects a zero width or height, which a window that was never laid out
        // reports, hence the minimum of 1.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The target directory must already exist, or the stream cannot be opened.
        File png = new File("target", name + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== saved " + png.getAbsolutePath());
    }

    private static void print(View view) {
        // Returning here skips the whole subtree of a hidden view, so children of an invisible
        // layout are never printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // EditText is tested before TextView because an EditText is a TextView too. Fields print
        // even when empty, with their hint in parentheses.
        if (view instanceof EditText) {
            CharSequence hint = ((EditText) view).getHint();
            System.out.println("[field] " + ((EditText) view).getText() + (hint == null ? "" : " (" + hint + ")"));
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
