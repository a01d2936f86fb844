/*
 * Runs each shared menu item against both the topic list and the routine screen, both built fresh
 * before every test, and checks the intent each starts or the toast it shows. The routine screen
 * is built with no routine running.
 */
package com.zenvovan.wordmeds;

import static com.zenvovan.wordmeds.Flow.choose;
import static com.zenvovan.wordmeds.Flow.next;
import static com.zenvovan.wordmeds.Flow.open;
import static com.zenvovan.wordmeds.Flow.prefs;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenvovan.wordmeds.Activities.AboutActivity;
import com.zenvovan.wordmeds.Activities.DailyRoutineActivity;
import com.zenvovan.wordmeds.Activities.TopicListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The menu items that the topic list and the routine share, and leaving either screen. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {

    private TopicListActivity list;
    private DailyRoutineActivity routine;

    @Before
    public void screens() {
        // Presets CSV_TABLE_READY, the flag the topic list sets once its readings are loaded,
        // before the list is built.
        prefs().edit().putBoolean("CSV_TABLE_READY", true).commit();
        list = Robolectric.buildActivity(TopicListActivity.class).setup().get();
        routine = Robolectric.buildActivity(DailyRoutineActivity.class).setup().get();
    }

    /**
     * A home intent is ACTION_MAIN with CATEGORY_HOME.
     */
    private static void assertHome(Intent intent) {
        assertEquals(Intent.ACTION_MAIN, intent.getAction());
        assertTrue(intent.hasCategory(Intent.CATEGORY_HOME));
    }

    @Test
    public void shareOffersAChooserOrToastsWhenNothingTakesIt() throws InterruptedException {
        for (Activity screen : new Activity[]{list, routine}) {
            choose(screen, "Share");
            Intent chooser = next(screen);
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            // The send intent sits inside the chooser as its EXTRA_INTENT and carries the share
            // text.
            assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("You have been prescribed to take WordDose."));
        }
        // From here Robolectric resolves started intents against installed activities. Nothing
        // takes the share, so each screen's start fails and it toasts instead.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        for (Activity screen : new Activity[]{list, routine}) {
            ShadowToast.reset();
            choose(screen, "Share");
            assertEquals("There is no sms clients", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void feedbackWritesToTheFeedbackAddresses() throws InterruptedException {
        for (Activity screen : new Activity[]{list, routine}) {
            choose(screen, "Feedback");
            Intent mail = next(screen);
            assertEquals(Intent.ACTION_SEND, mail.getAction());
            // Both recipients in the list are the same address.
            assertArrayEquals(new String[]{"feedback@mail.example", "feedback@mail.example"},
                    mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        }
    }

    @Test
    public void aboutOpensTheAboutScreen() throws InterruptedException {
        // The two screens title this item with different case, About us and About Us, so each is
        // chosen by its own title.
        choose(list, "About us");
        choose(routine, "About Us");
        for (Activity screen : new Activity[]{list, routine}) {
            AboutActivity about = open(AboutActivity.class, next(screen));
            // The about layout's root is the content frame's first child, a TextView whose text
            // must be the about_text string.
            TextView text = (TextView) ((ViewGroup) about.findViewById(android.R.id.content)).getChildAt(0);
            assertEquals(about.getString(R.string.about_text), text.getText().toString());
        }
    }

    @Test
    public void exitAndBackGoHome() throws InterruptedException {
        // The routine exits straight to the home screen with no dialog.
        choose(routine, "Exit");
        assertHome(next(routine));

        choose(list, "Exit");
        // The topic list starts nothing until its confirm dialog's positive button is tapped.
        assertNull("the topic list asks first", shadowOf(list).getNextStartedActivity());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertHome(next(list));

        for (Activity screen : new Activity[]{list, routine}) {
            ShadowToast.reset();
            // The first back press only toasts and starts nothing; a second one on the same screen
            // goes home.
            screen.onBackPressed();
            assertEquals("Press the back button once again to close the application.", ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(screen).getNextStartedActivity());
            screen.onBackPressed();
            assertHome(next(screen));
        }
    }
}
