/*
 * Checks the reading screen and the daily alarms that lead to it. Opening a slot from a routine
 * card shows that schedule row, marks it read and returns to the routine. Firing the scheduled
 * alarms posts one notification per slot whose tap opens today's reading of that slot, and nothing
 * is posted when no routine runs. Each alarm service also posts its own slot's notification.
 * Schedule rows are read straight from WORDMeds.sqlite to compare with what the screen shows.
 */
package com.zenvovan.wordmeds;

import static com.zenvovan.wordmeds.DailyRoutineActivityTest.background;
import static com.zenvovan.wordmeds.DailyRoutineActivityTest.card;
import static com.zenvovan.wordmeds.Flow.next;
import static com.zenvovan.wordmeds.Flow.open;
import static com.zenvovan.wordmeds.Flow.prefs;
import static com.zenvovan.wordmeds.Flow.routine;
import static com.zenvovan.wordmeds.Flow.schedule;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.zenvovan.wordmeds.Activities.DailyRoutineActivity;
import com.zenvovan.wordmeds.Activities.MessageDisplayActivity;
import com.zenvovan.wordmeds.Receiver.AfternoonAlarmService;
import com.zenvovan.wordmeds.Receiver.EveningAlarmService;
import com.zenvovan.wordmeds.Receiver.MorningAlarmService;
import com.zenvovan.wordmeds.Receiver.NightAlarmService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MessageDisplayActivityTest {

    /**
     * Slot names by notification id, from id 0 for MORNING to id 3 for NIGHT; the alarm tests
     * index by this order.
     */
    private static final List<String> SLOTS = Arrays.asList("MORNING", "AFTERNOON", "EVENING", "NIGHT");

    private static ShadowNotificationManager notifications() {
        return shadowOf((NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE));
    }

    private static ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE));
    }

    /** The schedule row with that TopicId: its message, source and read status. */
    private static String[] row(String id) {
        Cursor rows = schedule();
        while (rows.moveToNext()) {
            if (rows.getString(rows.getColumnIndex("TopicId")).equals(id)) {
                return new String[]{rows.getString(rows.getColumnIndex("TopicMSG")),
                        rows.getString(rows.getColumnIndex("TopicSource")),
                        rows.getString(rows.getColumnIndex("ReadStatus"))};
            }
        }
        throw new AssertionError("no row " + id);
    }

    private static void assertShows(MessageDisplayActivity reading, String id) {
        String[] row = row(id);
        assertEquals(row[0], ((TextView) reading.findViewById(R.id.messageMsAc)).getText().toString());
        // The screen shows the source with each | turned into a comma. The row must already be
        // marked read, since opening the screen marks it.
        assertEquals(row[1].replace("|", ","), ((TextView) reading.findViewById(R.id.sourceMsAc)).getText().toString());
        assertEquals("true", row[2]);
    }

    @Test
    public void slotOpensItsReadingMarksItReadAndReturnsToTheRoutine() throws InterruptedException {
        // Topic 2 over 3 days. Tapping day one's afternoon button starts the reading with that
        // row's TopicId in the TIME extra.
        DailyRoutineActivity routine = routine(2, 1);
        card(routine, 0).findViewById(R.id.afternoonbtn).performClick();
        Intent intent = next(routine);
        MessageDisplayActivity reading = open(MessageDisplayActivity.class, intent);

        assertShows(reading, intent.getStringExtra("TIME"));
        assertTrue(((TextView) reading.findViewById(R.id.sourceMsAc)).getText().toString().contains(","));
        assertTrue(reading.findViewById(R.id.adView) instanceof AdView);

        // The home item starts the routine screen. That new instance shows afternoon marked and
        // morning still unread, so only the opened slot changed.
        reading.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        DailyRoutineActivity back = open(DailyRoutineActivity.class, next(reading));
        assertEquals(R.drawable.afternoon_marked, background(card(back, 0), R.id.afternoonbtn));
        assertEquals(R.drawable.morning, background(card(back, 0), R.id.morning));

        // Back also starts the routine screen.
        reading.onBackPressed();
        assertEquals(DailyRoutineActivity.class.getName(), next(reading).getComponent().getClassName());
    }

    /** Each alarm's receiver posts its slot's notification, and a tap opens today's reading of it. */
    @Test
    public void alarmsNotifyAndATapOpensTodaysReadingOfTheSlot() throws InterruptedException {
        // Topic 3 over 7 days sets the four daily alarms; firing each one runs its receiver at
        // once.
        routine(3, 2);
        Cursor today = schedule();
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms().getScheduledAlarms()) {
            alarms().fireAlarm(alarm);
        }
        Flow.idle();
        // One notification per slot, with ids 0 to 3 in slot order.
        assertEquals(4, notifications().size());
        for (int id = 0; id < 4; id++) {
            Notification notification = notifications().getNotification(id);
            Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
            assertEquals(SLOTS.get(id), tap.getStringExtra("TIME"));
            // A notification tap carries the slot name in TIME and N in DATE, where a card tap
            // carries a TopicId in TIME.
            assertEquals("N", tap.getStringExtra("DATE"));

            // The schedule is ordered by TopicId and its first four rows are day one's slots in
            // order. So position id is today's row for that slot; position 2, for example, is
            // EVENING.
            today.moveToPosition(id);
            assertShows(open(MessageDisplayActivity.class, tap), today.getString(today.getColumnIndex("TopicId")));
        }
    }

    @Test
    public void alarmsPostNothingWhileNoRoutineRuns() throws InterruptedException {
        routine(4, 1);
        // Clearing STATUS after the alarms are set is enough for every receiver to post nothing.
        prefs().edit().putBoolean("STATUS", false).commit();
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms().getScheduledAlarms()) {
            alarms().fireAlarm(alarm);
        }
        Flow.idle();
        assertEquals(0, notifications().size());
    }

    @Test
    public void alarmServicesPostTheirSlotsNotification() {
        List<Class<? extends Service>> services = Arrays.asList(MorningAlarmService.class,
                AfternoonAlarmService.class, EveningAlarmService.class, NightAlarmService.class);
        for (int id = 0; id < 4; id++) {
            // Starting each service directly, without any alarm or routine, still posts a
            // notification whose id is the service's index in the list.
            Robolectric.buildService(services.get(id)).create().startCommand(0, 1);
            Intent tap = shadowOf(notifications().getNotification(id).contentIntent).getSavedIntent();
            assertEquals(SLOTS.get(id), tap.getStringExtra("TIME"));
            assertEquals(MessageDisplayActivity.class.getName(), tap.getComponent().getClassName());
        }
        // No fifth notification exists.
        assertNull(notifications().getNotification(4));
    }
}
