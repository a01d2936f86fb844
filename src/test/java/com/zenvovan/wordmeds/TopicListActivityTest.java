/*
 * Checks the topic list from first run on. It loads the readings database behind a wait dialog and
 * lists 43 topics, and a failed load stays unmarked and is redone on the next launch. OK with a
 * day count sets four daily alarms and writes four readings per day into the schedule. Choosing a
 * topic again replaces its schedule, and OK on the placeholder only warns. All but one test start
 * from Flow.topicList, which fills the topics and waits for the readings.
 */
package com.zenvovan.wordmeds;

import static com.zenvovan.wordmeds.Flow.date;
import static com.zenvovan.wordmeds.Flow.next;
import static com.zenvovan.wordmeds.Flow.pickDays;
import static com.zenvovan.wordmeds.Flow.prefs;
import static com.zenvovan.wordmeds.Flow.schedule;
import static com.zenvovan.wordmeds.Flow.topicList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvovan.wordmeds.Activities.AbstractDbAdapter;
import com.zenvovan.wordmeds.Activities.DailyRoutineActivity;
import com.zenvovan.wordmeds.Activities.TopicListActivity;
import com.zenvovan.wordmeds.Receiver.AfternoonReceive;
import com.zenvovan.wordmeds.Receiver.EveningReceiver;
import com.zenvovan.wordmeds.Receiver.MorningReceive;
import com.zenvovan.wordmeds.Receiver.NightReceive;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowResources;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class TopicListActivityTest {

    @Test
    public void firstRunLoadsReadingsAndListsTopics() throws InterruptedException {
        TopicListActivity list = topicList();

        // The wait dialog is the first dialog shown, and by now the load has dismissed it.
        ProgressDialog wait = (ProgressDialog) ShadowDialog.getShownDialogs().get(0);
        assertEquals("Please wait...", shadowOf(wait).getMessage());
        assertFalse(wait.isShowing());
        assertTrue(prefs().getBoolean("CSV_TABLE_READY", false));
        // 43 topics with 28 readings each, 1204 rows, land in TopicMain of the readings file that
        // AbstractDbAdapter's helper opens.
        assertEquals(43 * 28, DatabaseUtils.queryNumEntries(
                new AbstractDbAdapter.DatabaseHelper(list).getReadableDatabase(), "TopicMain"));

        ListView topics = (ListView) list.findViewById(R.id.list_topic);
        ListAdapter adapter = topics.getAdapter();
        assertEquals(43, adapter.getCount());
        TextView first = (TextView) adapter.getView(0, null, topics).findViewById(R.id.textTopicName);
        assertEquals("Ability", first.getText().toString());
    }

    /** Readings whose second row has no message. */
    @Implements(Resources.class)
    public static class RowWithoutMessage extends ShadowResources {
        @Implementation
        protected InputStream openRawResource(int id) {
            // Every raw resource id gets this same stream: a header, then one full row before the
            // short one. So one reading is inserted before the load stops.
            return new ByteArrayInputStream("topic_name,topic_source,topic_msg\nAbility,Source,Message\nAbility,Source\n".getBytes());
        }
    }

    @Test
    @Config(shadows = RowWithoutMessage.class)
    public void aFailedLoadIsNotMarkedReadyAndStartsOverNextLaunch() throws InterruptedException {
        // Two launches with the same bad data. Each shows the wait dialog, polls up to 30 s for it
        // to close, and must leave CSV_TABLE_READY false.
        for (int launch = 0; launch < 2; launch++) {
            Robolectric.buildActivity(TopicListActivity.class).setup();
            ProgressDialog wait = (ProgressDialog) ShadowDialog.getLatestDialog();
            for (int i = 0; i < 600 && wait.isShowing(); i++) {
                Thread.sleep(50);
                Flow.idle();
            }
            assertFalse(prefs().getBoolean("CSV_TABLE_READY", false));
        }
        // One row after two launches: the second load starts over instead of adding to the row the
        // first one kept.
        assertEquals(1, DatabaseUtils.queryNumEntries(new AbstractDbAdapter.DatabaseHelper(
                RuntimeEnvironment.getApplication()).getReadableDatabase(), "TopicMain"));
    }

    @Test
    public void okOnSevenDaysSetsAlarmsAndSchedulesTheTopic() throws InterruptedException {
        TopicListActivity list = topicList();
        // Topic 7 is Answered Prayers and entry 2 is 7 days. OK starts the routine and stores 7 as
        // SPINNER and 7 × 4 = 28 as NUMBER_OF_TIME.
        pickDays(list, 7, 2);

        assertEquals(DailyRoutineActivity.class.getName(), next(list).getComponent().getClassName());
        assertEquals(7, prefs().getInt("SPINNER", 0));
        assertTrue(prefs().getBoolean("STATUS", false));
        assertEquals("28", prefs().getString("NUMBER_OF_TIME", ""));

        Set<String> alarms = new HashSet<>();
        ShadowAlarmManager alarmManager = shadowOf((AlarmManager) list.getSystemService(Context.ALARM_SERVICE));
        // Each alarm repeats daily and is keyed here by its hour and target receiver. The set must
        // be exactly 8 morning, 12 afternoon, 16 evening and 20 night.
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarmManager.getScheduledAlarms()) {
            Calendar at = Calendar.getInstance();
            at.setTimeInMillis(alarm.triggerAtTime);
            assertEquals(AlarmManager.INTERVAL_DAY, alarm.interval);
            alarms.add(at.get(Calendar.HOUR_OF_DAY) + " "
                    + shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        }
        Set<String> expected = new HashSet<>();
        expected.add("8 " + MorningReceive.class.getName());
        expected.add("12 " + AfternoonReceive.class.getName());
        expected.add("16 " + EveningReceiver.class.getName());
        expected.add("20 " + NightReceive.class.getName());
        assertEquals(expected, alarms);

        // Four readings a day, slots in order, the date a day later every four rows, all of the topic.
        String[] slots = {"MORNING", "AFTERNOON", "EVENING", "NIGHT"};
        Set<String> messages = new HashSet<>();
        Cursor rows = schedule();
        assertEquals(28, rows.getCount());
        // Row r has slot r % 4 and day r / 4 + 1, dated r / 4 days from today. For row 9 that is
        // AFTERNOON on day 3, two days ahead, still unread.
        for (int row = 0; rows.moveToNext(); row++) {
            assertEquals("Answered Prayers", rows.getString(rows.getColumnIndex("TopicName")));
            assertEquals(slots[row % 4], rows.getString(rows.getColumnIndex("WhatTime")));
            assertEquals(String.valueOf(row / 4 + 1), rows.getString(rows.getColumnIndex("Day")));
            assertEquals(date(row / 4), rows.getString(rows.getColumnIndex("WhenDate")));
            assertEquals("false", rows.getString(rows.getColumnIndex("ReadStatus")));
            messages.add(rows.getString(rows.getColumnIndex("TopicMSG")));
        }
        // With 28 readings per topic, a 7-day plan uses every reading of the topic exactly once.
        assertEquals("each reading once", 28, messages.size());
    }

    @Test
    public void pickingATopicAgainReplacesItsSchedule() throws InterruptedException {
        TopicListActivity list = topicList();
        // A 3-day plan, then a 7-day plan of the same topic. The second must not leave the first's
        // 12 rows behind, so there are 28 rows, not 40, each a different reading.
        pickDays(list, 7, 1);
        pickDays(list, 7, 2);

        Set<String> messages = new HashSet<>();
        Cursor rows = schedule();
        while (rows.moveToNext()) {
            messages.add(rows.getString(rows.getColumnIndex("TopicMSG")));
        }
        assertEquals(28, rows.getCount());
        assertEquals(28, messages.size());
    }

    @Test
    public void okOnThePlaceholderOnlyToasts() throws InterruptedException {
        TopicListActivity list = topicList();
        // Entry 0 is the placeholder: OK toasts, and nothing is then started, flagged or written.
        pickDays(list, 0, 0);

        assertEquals("Please select number of Days", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(list).getNextStartedActivity());
        assertFalse(prefs().getBoolean("STATUS", false));
        assertEquals(0, schedule().getCount());
    }
}
