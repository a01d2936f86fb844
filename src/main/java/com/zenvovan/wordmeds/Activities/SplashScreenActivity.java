/*
 * Chooses which screen follows the splash and seeds the topic table on first launch. onCreate
 * first checks the TOPIC_MASTER_READY preference and, if it is unset, writes the topic names
 * through insertIntoTopicMaster on the calling thread. A background thread then waits two seconds
 * and reads the STATUS, LAST_DATE and TUTORIAL_STATUS preferences. These decide whether to open
 * the daily routine, the topic list or the tutorial. Whichever screen it opens, the thread then
 * finishes the splash.
 */
package com.zenvovan.wordmeds.Activities;

import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.zenvovan.wordmeds.Module.DBHelpers;
import com.zenvovan.wordmeds.R;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class SplashScreenActivity extends AppCompatActivity {
    /**
     * Raw LAST_DATE preference string, in MM-dd-yyyy form, that the background thread reads.
     */
    String LAST_DATES;
    SharedPreferences preferences;
    SharedPreferences.Editor editor;
    int value;
    ArrayList<Date> arrayList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);

        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        editor = preferences.edit();

        arrayList = new ArrayList<>();

        // Defaults to false, so a fresh install, or one whose earlier seeding never reached the
        // commit, takes the insert branch.
        boolean insertStatus = preferences.getBoolean("TOPIC_MASTER_READY", false);

        if(insertStatus) {
            Log.e("Data","Stored in topic master table");
        } else {
            // Runs on the main thread before the delay starts, so the seeding time is added to the
            // splash time.
            insertIntoTopicMaster();
        }        getSupportActionBar().hide();

        // The delay runs off the main thread so the splash layout can draw while it waits;
        // navigation happens from this thread once the sleep ends.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(2000);

                    // Re-fetches the default preferences into locals that shadow the fields, so
                    // this thread does not touch the field editor.
                    SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(SplashScreenActivity.this);
                    SharedPreferences.Editor editor = preferences.edit();

                   // STATUS true means a routine with an end date in LAST_DATE is in progress;
                   // false sends the user to the tutorial or topic checks below.
                   boolean status =  preferences.getBoolean("STATUS", false);
                   Log.e("STATUS",""+status);
                    value = preferences.getInt("SPINNER", 0);
                    Log.e("VALUE", "" + value);

                    if (status) {
                        Calendar calendar = Calendar.getInstance();
                        Date today = calendar.getTime();
                        // Formatting today to MM-dd-yyyy and parsing it back drops the time of
                        // day, giving midnight today. A launch at any hour then compares as a
                        // whole day against LAST_DATE, which carries no time either.
                        SimpleDateFormat formatter = new SimpleDateFormat("MM-dd-yyyy");
                        String day = formatter.format(today);

                        Date todaysDate = stringToDate(day, "MM-dd-yyyy");

                        value = preferences.getInt("SPINNER", 0);

                        // Falls back to an empty string when no end date was stored, and
                        // stringToDate returns null for text it cannot parse.
                        LAST_DATES = preferences.getString("LAST_DATE", "");

                        Date endDate = stringToDate(LAST_DATES, "MM-dd-yyyy");

                        Log.e("" + todaysDate, "" + endDate);

                        // Date.after is strict. When today equals the stored end date, both sides
                        // are the same midnight, so the else branch opens the daily routine; the
                        // topic list appears from the next day on.
                        if (todaysDate.after(endDate)) {
                            Log.e("end date", "is big");
                            startActivity(new Intent(SplashScreenActivity.this, TopicListActivity.class));
                            // Clearing STATUS ends the routine, so the next launch skips the date
                            // check and goes through the tutorial check instead.
                            editor.putBoolean("STATUS", false);
                            editor.apply();
                            finish();

                        } else {
                            Log.e("end date", "is small");
                            startActivity(new Intent(SplashScreenActivity.this,DailyRoutineActivity.class));
                            finish();
                        }
                    } else {
                        // Defaults to false, so a user with no stored flag is shown the tutorial.
                        boolean tutorialSeen = preferences.getBoolean("TUTORIAL_STATUS",false);

                        if(tutorialSeen) {
                            startActivity(new Intent(SplashScreenActivity.this, TopicListActivity.class));
                            finish();

                        } else {
                            Intent intent = new Intent(SplashScreenActivity.this, TutorialActivity.class);
                            // Only marks this intent as coming from the splash; what the tutorial
                            // does with the extra depends on TutorialActivity.
                            intent.putExtra("A", "B");
                            startActivity(intent);
                            finish();
                        }
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();

    }

    /**
     * Parses aDate with the pattern aFormat and returns null for a null input. The ParsePosition
     * overload also returns null, rather than throwing, when the text does not match, such as the
     * empty string.
     */
    private Date stringToDate(String aDate, String aFormat) {

        if (aDate == null) {
            return null;
        }
        // Parsing starts at index 0. Text after a valid date is ignored, because this overload
        // does not require the whole string to be consumed.
        ParsePosition pos = new ParsePosition(0);
        SimpleDateFormat simpledateformat = new SimpleDateFormat(aFormat);

        Date stringDate = simpledateformat.parse(aDate, pos);
        return stringDate;
    }


    // Fills the topic table once and marks it as ready in the preferences
    public void insertIntoTopicMaster() {

        DBHelpers helper = new DBHelpers(SplashScreenActivity.this);
        SQLiteDatabase db = helper.getWritableDatabase();
        // One ContentValues is reused for every row. Each put replaces the single TopicName entry,
        // so each insert writes exactly one new name in the order listed.
        ContentValues contentValues = new ContentValues();

        contentValues.put("TopicName", "Ability");
        db.insert("TopicMaster", null, contentValues);

        contentValues.put("TopicName", "Abstinence");
        db.insert("TopicMaster", null, contentValues);

        contentValues.put("TopicName", "Abundance");
        db.insert("TopicMaster", null, contentValues);

        contentValues.put("TopicName", "Abundant Life");
        db.insert("TopicMaster", null, contentValues);

        contentValues.put("TopicName", "Addictions");
        db.insert("TopicMaster", null, contentValues);

        contentValues.put("TopicName", "Agreement");
        db.insert("TopicMaster", null, contentValues);

        contentValues.put("TopicName", "Anger");
        db.insert("TopicMaster", null, contentValues);

        contentValues.put("TopicName", "Answered Prayers");
        db.insert("TopicMaster", null, contentValues);

        contentValues.put("TopicName", "Anxiety");
        db.insert("TopicMaster", null, contentValues);

        contentValues.put("TopicName", "Anxious");
        db.insert("TopicMaster", null, contentValues);

        contentValues.put("TopicName", "Ask And Receive");
        db.insert("TopicMaster", null, contentValues);

        contentValues.put("TopicName", "Attitude");
        db.insert("TopicMaster", null, contentValues);

        contentValues.put("TopicName", "Bad Thoughts");
        db.insert("TopicMaster", null, contentValues);

        contentValues.put("TopicName", "Bad Words");
        db.insert("TopicMaster", null, contentValues);

        contentValues.put("TopicName", "Be Encouraged");
        db.insert("TopicMaster", null, contentValues);

        contentValues.put("TopicName", "Be Yourself");
        db.insert("TopicMaster", null, contentValues);

        contentValues.put("TopicName", "Being Falsly Accused");
        db.insert("TopicMaster", null, contentValues);

        contentValues.put("TopicName", "Blessings");
        db.insert("TopicMaster", null, contentValues);

        contentValues.put("TopicName", "Care Of The Body");
        db.insert("TopicMaster", null, contentValues);

        contentValues.put("TopicName", "Confidence");
        db.insert("TopicMaster", null, contentValues);

        contentValues.put("TopicName", "Decision Making");
        db.insert("TopicMaster", null, contentValues);

        contentValues.put("TopicName", "Deliverance");
        db.insert("TopicMaster", null, contentValues);

        contentValues.put("TopicName", "Depression");
        db.insert("TopicMaster", null, contentValues);

        contentValues.put("TopicName", "Direction");
        db.insert("TopicMaster", null, contentValues);

        contentValues.put("TopicName", "Discouragement");
        db.insert("TopicMaster", null, contentValues);

        contentValues.put("TopicName", "Divine Favour");
        db.insert("TopicMaster", null, contentValues);

        contentValues.put("TopicName", "Divine Healing");
        db.insert("TopicMaster", null, contentValues);

        contentValues.put("TopicName", "Faith");
        db.insert("TopicMaster", null, contentValues);

        contentValues.put("TopicName", "Fear Not");
        db.insert("TopicMaster", null, contentValues);

        contentValues.put("TopicName", "Financial Increase");
        db.insert("TopicMaster", null, contentValues);

        contentValues.put("TopicName", "Find A Job");
        db.insert("TopicMaster", null, contentValues);

        contentValues.put("TopicName", "Find A Spouse");
        db.insert("TopicMaster", null, contentValues);

        contentValues.put("TopicName", "Love Your Enemy");
        db.insert("TopicMaster", null, contentValues);

        contentValues.put("TopicName", "Marriage");
        db.insert("TopicMaster", null, contentValues);

        contentValues.put("TopicName", "Overcoming");
        db.insert("TopicMaster", null, contentValues);

        contentValues.put("TopicName", "Peace");
        db.insert("TopicMaster", null, contentValues);

        contentValues.put("TopicName", "Promotion");
        db.insert("TopicMaster", null, contentValues);

        contentValues.put("TopicName", "Purpose");
        db.insert("TopicMaster", null, contentValues);

        contentValues.put("TopicName", "Sowing And Reaping");
        db.insert("TopicMaster", null, contentValues);

        contentValues.put("TopicName", "Spiritual Growth");
        db.insert("TopicMaster", null, contentValues);

        contentValues.put("TopicName", "Stewardship");
        db.insert("TopicMaster", null, contentValues);

        contentValues.put("TopicName", "Success");
        db.insert("TopicMaster", null, contentValues);

        contentValues.put("TopicName", "Want A Baby");
        db.insert("TopicMaster", null, contentValues);

        // The database is closed before the flag is written. If the process stops partway through
        // the inserts, TOPIC_MASTER_READY stays false and the full list is inserted again on the
        // next launch.
        db.close();
        helper.close();

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(SplashScreenActivity.this);

        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("TOPIC_MASTER_READY", true);
        // commit writes synchronously, so the flag is on disk before onCreate moves on to start
        // the delay thread.
        editor.commit();

    }

}
