/*
 * Checks the splash's start-up work and routing. It fills TopicMaster with 43 topics once and
 * marks it ready, waits before moving on, then opens the tutorial on first run, the topic list
 * once the tutorial is done, or the routine if one is running for today. A routine whose last date
 * is not today is ended and the topic list is shown. route builds a fresh splash each time against
 * the same preferences, so flags from earlier steps carry into later checks.
 */
package com.zenvovan.wordmeds;

import static com.zenvovan.wordmeds.Flow.date;
import static com.zenvovan.wordmeds.Flow.next;
import static com.zenvovan.wordmeds.Flow.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.DatabaseUtils;

import com.zenvovan.wordmeds.Activities.DailyRoutineActivity;
import com.zenvovan.wordmeds.Activities.SplashScreenActivity;
import com.zenvovan.wordmeds.Activities.TopicListActivity;
import com.zenvovan.wordmeds.Activities.TutorialActivity;
import com.zenvovan.wordmeds.Module.DBHelpers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenActivityTest {

    private static long topicCount() {
        return DatabaseUtils.queryNumEntries(
                new DBHelpers(RuntimeEnvironment.getApplication()).getReadableDatabase(), "TopicMaster");
    }

    /** The splash finishes on its routing thread, just after it starts the next screen. */
    private static boolean finished(SplashScreenActivity splash) throws InterruptedException {
        // Up to 100 × 20 ms, about 2 s, before giving up and returning the current state.
        for (int i = 0; i < 100 && !splash.isFinishing(); i++) {
            Thread.sleep(20);
        }
        return splash.isFinishing();
    }

    private static String route() throws InterruptedException {
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        String screen = next(splash).getComponent().getClassName();
        assertTrue(finished(splash));
        return screen;
    }

    /** The app's start: the manifest's launcher shows the splash, then the tutorial on first run. */
    @Test
    public void launcherShowsSplashThenTutorialOnFirstRun() throws InterruptedException {
        // The launch intent comes from the manifest's launcher entry, so this checks the manifest
        // too.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.zenvovan.wordmeds");
        assertEquals(SplashScreenActivity.class.getName(), launch.getComponent().getClassName());

        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class, launch).setup().get();
        // Setup alone fills the 43 topics and sets the ready flag, before any routing.
        assertEquals(43, topicCount());
        assertTrue(prefs().getBoolean("TOPIC_MASTER_READY", false));
        assertNull("the splash stays for 2 s", shadowOf(splash).peekNextStartedActivity());

        Intent tutorial = next(splash);
        assertEquals(TutorialActivity.class.getName(), tutorial.getComponent().getClassName());
        // A=B marks the first-run path, after which the tutorial goes on to the topic list.
        assertEquals("B", tutorial.getStringExtra("A"));
        assertTrue(finished(splash));
    }

    @Test
    public void routesByTutorialAndRoutineState() throws InterruptedException {
        prefs().edit().putBoolean("TUTORIAL_STATUS", true).commit();
        assertEquals(TopicListActivity.class.getName(), route());
        assertEquals(TopicListActivity.class.getName(), route());
        assertEquals("topics are filled once", 43, topicCount());

        // A running routine last dated today sends the user straight back to it.
        prefs().edit().putBoolean("STATUS", true).putString("LAST_DATE", date(0)).commit();
        assertEquals(DailyRoutineActivity.class.getName(), route());

        // Dated yesterday, the routine is treated as over: STATUS is cleared and the topic list
        // opens.
        prefs().edit().putString("LAST_DATE", date(-1)).commit();
        assertEquals(TopicListActivity.class.getName(), route());
        assertFalse(prefs().getBoolean("STATUS", true));
    }
}
