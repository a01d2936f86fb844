/*
 * Drives the real screens through Robolectric: reads the default preferences, waits for work on
 * the main looper or on the app's own threads, and opens whatever screen another one started.
 * topicList, pickDays and routine build on each other in that order, and schedule reads back what
 * pickDays wrote, so a test must make these calls in sequence.
 */
package com.zenvovan.wordmeds;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.Spinner;

import com.zenvovan.wordmeds.Activities.DailyRoutineActivity;
import com.zenvovan.wordmeds.Activities.SplashScreenActivity;
import com.zenvovan.wordmeds.Activities.TopicListActivity;
import com.zenvovan.wordmeds.Module.DBHelpers;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

/** Drives the app the way a user does: its own screens, taps and menu items. */
abstract class Flow {

    static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    /** A day's date as the schedule writes it (M-d-yyyy, no padding), offset days from today. */
    static String date(int offset) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, offset);
        // Calendar.MONTH counts from zero, hence the + 1; with no padding, a single-digit month or
        // day stays one digit.
        return (day.get(Calendar.MONTH) + 1) + "-" + day.get(Calendar.DATE) + "-" + day.get(Calendar.YEAR);
    }

    static void idle() {
        // Runs every task posted to the main looper so far, such as dialog and list updates,
        // before the test looks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next activity that a screen starts, from the main thread or from its own. */
    static Intent next(Activity activity) throws InterruptedException {
        // Polls up to 200 times with 50 ms sleeps, about 10 s, so a start made later from another
        // thread is still caught; idling each round lets main-thread starts through too.
        for (int i = 0; i < 200; i++) {
            idle();
            Intent intent = shadowOf(activity).getNextStartedActivity();
            if (intent != null) {
                return intent;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no activity started");
    }

    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // Fails at once if the intent names a different screen than the one expected.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The topic list as on first run, after the splash filled TopicMaster and the readings loaded. */
    static TopicListActivity topicList() throws InterruptedException {
        // The splash is only created, never set up, so its routing never runs; the TopicMaster
        // fill is called directly instead.
        Robolectric.buildActivity(SplashScreenActivity.class).get().insertIntoTopicMaster();
        TopicListActivity list = Robolectric.buildActivity(TopicListActivity.class).setup().get();
        // Waits up to 600 × 50 ms, about 30 s, for the readings load to set CSV_TABLE_READY; it
        // returns anyway on timeout, leaving later asserts to fail.
        for (int i = 0; i < 600 && !prefs().getBoolean("CSV_TABLE_READY", false); i++) {
            Thread.sleep(50);
            idle();
        }
        return list;
    }

    /** Taps a topic, picks the spinner's entry (0 placeholder, 1 for 3 days, 2 for 7) and taps OK. */
    static void pickDays(TopicListActivity list, int topic, int entry) {
        ListView topics = (ListView) list.findViewById(R.id.list_topic);
        // A click with a null view at the topic's position opens the days dialog.
        topics.performItemClick(null, topic, 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        idle();
        ((Spinner) dialog.findViewById(R.id.spinner)).setSelection(entry);
        dialog.findViewById(R.id.buttonSave).performClick();
        idle();
    }

    /** A routine started from the topic list, opened where the topic list sends the user. */
    static DailyRoutineActivity routine(int topic, int entry) throws InterruptedException {
        TopicListActivity list = topicList();
        pickDays(list, topic, entry);
        return open(DailyRoutineActivity.class, next(list));
    }

    static void choose(Activity activity, String title) {
        // A fresh menu each call, filled by the screen's own onCreateOptionsMenu. The item is
        // found by exact title, so the case must match what that screen uses.
        RoboMenu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        MenuItem item = menu.findMenuItem(title);
        activity.onOptionsItemSelected(item);
        idle();
    }

    /** The schedule in WORDMeds.sqlite, in the order it was written. */
    static Cursor schedule() {
        return new DBHelpers(RuntimeEnvironment.getApplication()).getReadableDatabase()
                .rawQuery("SELECT * FROM TopicMain ORDER BY TopicId", null);
    }
}
