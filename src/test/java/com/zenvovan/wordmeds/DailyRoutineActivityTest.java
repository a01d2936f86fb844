/*
 * Checks the daily routine screen as reached from the topic list: its title and one card per
 * planned day, which day's slot buttons are live, the Result dialog's counts after a reading is
 * opened, and the Abort menu's confirm dialog. Routines come from Flow.routine, so each test first
 * loads readings and schedules a real topic. card and background are shared with
 * MessageDisplayActivityTest.
 */
package com.zenvovan.wordmeds;

import static com.zenvovan.wordmeds.Flow.choose;
import static com.zenvovan.wordmeds.Flow.date;
import static com.zenvovan.wordmeds.Flow.next;
import static com.zenvovan.wordmeds.Flow.open;
import static com.zenvovan.wordmeds.Flow.prefs;
import static com.zenvovan.wordmeds.Flow.routine;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvovan.wordmeds.Activities.DailyRoutineActivity;
import com.zenvovan.wordmeds.Activities.MessageDisplayActivity;
import com.zenvovan.wordmeds.Activities.TopicListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DailyRoutineActivityTest {

    /**
     * Asks the adapter for a fresh view of that position with no recycled view, so the card
     * reflects the schedule's state at call time.
     */
    static View card(DailyRoutineActivity routine, int day) {
        ListView cards = (ListView) routine.findViewById(R.id.list_routine);
        return cards.getAdapter().getView(day, null, cards);
    }

    /**
     * Resource id that the button's background drawable was created from, read through the
     * Robolectric shadow; this is how read, unread and disabled states are told apart.
     */
    static int background(View card, int button) {
        return shadowOf(card.findViewById(button).getBackground()).getCreatedFromResId();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTopicAndOneCardPerDayWithFutureDaysDisabled() throws InterruptedException {
        // Topic 0 with entry 1 is Ability over 3 days, so three cards. Only the first day, today,
        // has enabled buttons with the plain drawables; later days show the _disable ones.
        DailyRoutineActivity routine = routine(0, 1);

        assertEquals("Ability", text(routine.getWindow().getDecorView(), R.id.topicNameDR));
        assertEquals(3, ((ListView) routine.findViewById(R.id.list_routine)).getAdapter().getCount());

        int[] buttons = {R.id.morning, R.id.afternoonbtn, R.id.eveningbtn, R.id.night};
        int[] unread = {R.drawable.morning, R.drawable.afternoon, R.drawable.evening, R.drawable.night};
        int[] disabled = {R.drawable.morning_disable, R.drawable.afternoon_disable,
                R.drawable.evening_disable, R.drawable.night_disable};
        for (int i = 0; i < 3; i++) {
            View card = card(routine, i);
            assertEquals("Day " + (i + 1), text(card, R.id.textDay));
            assertEquals(date(i), text(card, R.id.textDate));
            for (int slot = 0; slot < 4; slot++) {
                assertEquals(i == 0, card.findViewById(buttons[slot]).isEnabled());
                assertEquals(i == 0 ? unread[slot] : disabled[slot], background(card, buttons[slot]));
            }
        }
    }

    @Test
    public void resultShowsTopicPlannedAndReadCounts() throws InterruptedException {
        // Topic 1 over 3 days plans 3 × 4 = 12 readings. Opening the night reading of day one
        // marks one read, so the dialog shows 12 and 1.
        DailyRoutineActivity routine = routine(1, 1);
        card(routine, 0).findViewById(R.id.night).performClick();
        open(MessageDisplayActivity.class, next(routine));

        choose(routine, "Result");
        Dialog result = ShadowDialog.getLatestDialog();
        assertEquals("Abstinence", text(result.getWindow().getDecorView(), R.id.resultTitleName));
        assertEquals("12", text(result.getWindow().getDecorView(), R.id.forNoOfTimes));
        assertEquals("1", text(result.getWindow().getDecorView(), R.id.completedTime));

        ((Button) result.findViewById(R.id.OK)).performClick();
        // OK only dismisses the dialog.
        assertFalse(result.isShowing());
    }

    @Test
    public void abortAsksThenClearsTheRoutine() throws InterruptedException {
        // Sets the running flags directly, with no schedule, so the routine screen opens without
        // going through the topic list.
        prefs().edit().putBoolean("STATUS", true).putBoolean("DATES_STATUS", true).commit();
        DailyRoutineActivity routine = Robolectric.buildActivity(DailyRoutineActivity.class).setup().get();

        choose(routine, "Abort Daily Routine");
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        // Cancel leaves the routine running.
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Flow.idle();
        assertFalse(confirm.isShowing());
        assertTrue(prefs().getBoolean("STATUS", false));

        // Confirming clears both flags and sends the user back to the topic list.
        choose(routine, "Abort Daily Routine");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Flow.idle();
        assertFalse(prefs().getBoolean("STATUS", true));
        assertFalse(prefs().getBoolean("DATES_STATUS", true));
        assertEquals(TopicListActivity.class.getName(), next(routine).getComponent().getClassName());
    }
}
