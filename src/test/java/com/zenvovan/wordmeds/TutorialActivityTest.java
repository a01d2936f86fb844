/*
 * Tests how TutorialActivity's Done button behaves for each way in, using the Flow helpers. When
 * the tutorial is opened with the intent the splash screen starts, Done saves TUTORIAL_STATUS,
 * starts TopicListActivity and finishes. When it is opened from the Tutorial menu entry of either
 * menu screen, Done only finishes.
 */
package com.zenvovan.wordmeds;

import static com.zenvovan.wordmeds.Flow.choose;
import static com.zenvovan.wordmeds.Flow.next;
import static com.zenvovan.wordmeds.Flow.open;
import static com.zenvovan.wordmeds.Flow.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.zenvovan.wordmeds.Activities.DailyRoutineActivity;
import com.zenvovan.wordmeds.Activities.SplashScreenActivity;
import com.zenvovan.wordmeds.Activities.TopicListActivity;
import com.zenvovan.wordmeds.Activities.TutorialActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TutorialActivityTest {

    @Test
    public void fromTheSplashItIsMarkedSeenAndGoesOnToTheTopicList() throws InterruptedException {
        // setup() takes the splash through its lifecycle, and the intent it starts is fed to the
        // tutorial, so the tutorial is built as it would be on a real launch.
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        TutorialActivity tutorial = open(TutorialActivity.class, next(splash));

        tutorial.findViewById(R.id.buttonDone).performClick();
        // The default is false, so this fails unless Done actually writes the flag as true.
        assertTrue(prefs().getBoolean("TUTORIAL_STATUS", false));
        assertEquals(TopicListActivity.class.getName(), next(tutorial).getComponent().getClassName());
        // The tutorial finishes as well, so it does not stay under the topic list.
        assertTrue(tutorial.isFinishing());
    }

    @Test
    public void fromEitherMenuItReturns() throws InterruptedException {
        // The flag is written before either screen is built, so it is already set when their setup
        // runs.
        prefs().edit().putBoolean("CSV_TABLE_READY", true).commit();
        Activity[] screens = {Robolectric.buildActivity(TopicListActivity.class).setup().get(),
                Robolectric.buildActivity(DailyRoutineActivity.class).setup().get()};
        for (Activity screen : screens) {
            choose(screen, "Tutorial");
            Intent intent = next(screen);
            // Only the menu path checks this "A" extra, and with it Done starts nothing.
            assertEquals("A", intent.getStringExtra("A"));
            TutorialActivity tutorial = open(TutorialActivity.class, intent);

            tutorial.findViewById(R.id.buttonDone).performClick();
            assertTrue(tutorial.isFinishing());
            // Done starts no new screen and only finishes, leaving the menu screen that opened the
            // tutorial.
            assertNull(shadowOf(tutorial).getNextStartedActivity());
        }
    }
}
