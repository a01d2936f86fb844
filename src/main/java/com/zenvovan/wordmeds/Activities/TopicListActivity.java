/*
 * Lists the topics read from a local database and, once a topic and a number of days are picked,
 * builds a reading schedule and opens the daily routine screen. Until a preference flag marks the
 * load as done, a background task copies the rows of a bundled CSV resource into the database
 * through DBHelper. Tapping a topic stores it and opens a dialog with a day-count spinner. Its
 * button arms four daily alarms the first time, copies the topic's messages into a random table
 * with a random number each, then takes four rows per day in random-number order and writes them
 * as morning, afternoon, evening and night slots on consecutive dates. The fields TopicSelected
 * and value carry the choice from the click handlers into these helper methods, so both must be
 * set before getDataForRandomTable and scheduleFromRandomTable run.
 */
package com.zenvovan.wordmeds.Activities;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvovan.wordmeds.Adapter.TopicListAdapter;
import com.zenvovan.wordmeds.Module.DBHelper;
import com.zenvovan.wordmeds.Module.DBHelpers;
import com.zenvovan.wordmeds.Module.TopicName;
import com.zenvovan.wordmeds.R;
import com.zenvovan.wordmeds.Receiver.AfternoonReceive;
import com.zenvovan.wordmeds.Receiver.EveningReceiver;
import com.zenvovan.wordmeds.Receiver.MorningReceive;
import com.zenvovan.wordmeds.Receiver.NightReceive;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Random;

public class TopicListActivity extends AppCompatActivity {


    //    for CSV FILE....
    public static final String external_sd = Environment.getExternalStorageDirectory().getAbsolutePath(),
            csvFileName = "a.csv", externalPath = "/A/";
    /**
     * Base directory for the CSV path, which is built from this plus externalPath and csvFileName.
     * The rows themselves are read from a raw resource, and the file at this path is only deleted
     * once a load ends.
     */
    public static final File sdCard = Environment.getExternalStorageDirectory();
    public static final String sdcardBaseDir = sdCard.getAbsolutePath();
    private static final int DIALOG_DOWNLOAD_PROGRESS = 0;
    /**
     * Static, so it outlives the activity instance. onCreate resets it to 0 and onPostExecute sets
     * it to the number of rows the load inserted.
     */
    private static int totalRowsUpdate = 0;
    private boolean isCsvFileNeedToInitialize = true;
    private ProgressDialog mProgressDialog;
    private DBHelper mDbHelper;
    private ProgressDialog pDialog;
    TopicListAdapter topicListAdapter;
    PendingIntent pendingIntent, pendingIntent1, pendingIntent2, pendingIntent3;
    ListView listView;
    TextView textTopicName;
    Button buttonSave;
    /**
     * todayValue is the current day of the month. value is the day count picked in the spinner (3
     * or 7) and is the multiplier for the number of scheduled rows.
     */
    int todayValue, value;
    Spinner spinner;
    ArrayList<TopicName> arrayList;
    private DBHelpers dbHelpers;
    SharedPreferences preferences;
    SharedPreferences.Editor editor;
    /**
     * Set by the list click handler. It is the bound query argument in both getDataForRandomTable
     * and scheduleFromRandomTable.
     */
    String TopicSelected;
    ArrayList<Date> dateList;
    /**
     * Incremented on the background thread once per inserted CSV row, then copied into
     * totalRowsUpdate on the UI thread in onPostExecute.
     */
    int csvRowCount = 0;
    /**
     * Never reset. Once the first warning toast has been shown, every later back press goes to the
     * home screen.
     */
    int backButtonCount = 0;
    int count = 0;
    public String[] topics = new String[5];
    /**
     * Only indices 0 to 12 are ever filled, by getDateLogic. The other slots stay null.
     */
    private String[] myDates = new String[100];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic_list);
        // This connection stays open for the background CSV load. onPostExecute and onDestroy
        // close it.
        mDbHelper = new DBHelper(this);
        mDbHelper.open();
        totalRowsUpdate = 0;
        dbHelpers = new DBHelpers(this);

        // Runs on every creation of the screen, before any topic is picked. The dialog's OK
        // handler runs the same pair again before each new schedule is built.
        dbHelpers.deleteAll();
        dbHelpers.deleteRandomTable();

        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        editor = preferences.edit();

        dateList = new ArrayList<>();
        listView = (ListView) findViewById(R.id.list_topic);
        buttonSave = (Button) findViewById(R.id.buttonSave);
        textTopicName = (TextView) findViewById(R.id.textTopicName);
        arrayList = new ArrayList<>();
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        editor = preferences.edit();
        // The flag is written only by onPostExecute, and only after a load that threw no
        // exception. When it is false, the load starts on a background thread and readTopicsFromDB
        // below runs without waiting for it.
        Boolean CSVStatus = preferences.getBoolean("CSV_TABLE_READY", false);
        if (CSVStatus) {
            Log.e("Data Stored", " Successfully from CSV");
        } else {
            Create_TABLE_BY_CSV();
        }

        // Fills arrayList from TopicMaster. This must happen before the adapter is built, because
        // the adapter and the click handler both use this same list.
        readTopicsFromDB();

        Calendar calendar = Calendar.getInstance();

        Date today = calendar.getTime();
        // The "dd" pattern gives a two-digit day of the month. For example, "07" parses to 7.
        SimpleDateFormat formatter = new SimpleDateFormat("dd");
        String day = formatter.format(today);

        todayValue = Integer.parseInt(day);

        Log.e("TODAY DAY", "" + todayValue);

        topicListAdapter = new TopicListAdapter(this, arrayList);
        listView.setAdapter(topicListAdapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {

                // The list position indexes straight into arrayList, the same list the adapter was
                // given.
                TopicName topicName = arrayList.get(position);
                Log.e("MY TOPIC NAME", topicName.getTopicName());
                TopicSelected = topicName.getTopicName();
                // The topic is saved under SELECTED_TOPIC as well as held in TopicSelected for the
                // helper methods.
                editor.putString("SELECTED_TOPIC", topicName.getTopicName());
                editor.apply();

                LayoutInflater factory = (LayoutInflater) TopicListActivity.this.getSystemService(TopicListActivity.this.LAYOUT_INFLATER_SERVICE);
                // The dialog's spinner and OK button both come from this layout. It is inflated
                // with no parent, so the dialog supplies its window.
                View dialogLayout = factory.inflate(R.layout.day_count_toast, null);
                spinner = (Spinner) dialogLayout.findViewById(R.id.spinner);

                final AlertDialog mAlertDialog = new AlertDialog.Builder(TopicListActivity.this).create();
                mAlertDialog.setView(dialogLayout);

                Button ok = (Button) dialogLayout.findViewById(R.id.buttonSave);

                ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // STATUS stays false until a valid day count is saved below. So the alarms
                        // are armed on the first press of OK, even if the spinner still shows its
                        // prompt, and never again once a count has been saved.
                        boolean status = preferences.getBoolean("STATUS", false);
                        if (!status) {
                            setMorningAlarm();

                            setAfternoonAlarm();

                            setEveningAlarm();

                            setNightAlarm();
                        }

                        String str = spinner.getSelectedItem().toString();

                        // The prompt is the first spinner entry and is rejected by its text. Only
                        // "3" or "7" reach parseInt.
                        if (str.equals("Enter number of days")) {
                            Toast.makeText(TopicListActivity.this, "Please select number of Days", Toast.LENGTH_LONG).show();
                        } else {
                            value = Integer.parseInt(str);

                            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(TopicListActivity.this);
                            SharedPreferences.Editor edits = prefs.edit();

                            // SPINNER holds the chosen day count, and STATUS stops the alarms from
                            // being armed again on later picks.
                            edits.putInt("SPINNER", value);
                            edits.putBoolean("STATUS", true);
                            edits.apply();
                            Log.e("MY SELECTED", str);
                            Log.e("DAY_COUNT", "" + value);

                            // The order matters. The random table must be filled for this topic
                            // before scheduleFromRandomTable picks rows from it by random number.
                            // An earlier pick's rows are cleared first, so a new pick replaces
                            // them.
                            dbHelpers.deleteAll();
                            dbHelpers.deleteRandomTable();
                            getDataForRandomTable();
                            scheduleFromRandomTable();
                            // The random table and the schedule are written on the UI thread, so
                            // all rows exist before the next screen starts.
                            startActivity(new Intent(TopicListActivity.this, DailyRoutineActivity.class));
                        }
                    }
                });

                // Window features must be requested before the dialog is shown.
                mAlertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                WindowManager.LayoutParams wmlp = mAlertDialog.getWindow().getAttributes();
                wmlp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                // With BOTTOM and CENTER_HORIZONTAL gravity, y lifts the dialog up from the bottom
                // edge and x shifts it sideways, both in pixels.
                wmlp.x = 100;   //x position
                wmlp.y = 100;   //y position
                // A fixed size of 700 by 200 pixels, set before show so the first layout already
                // uses it.
                mAlertDialog.getWindow().setLayout(700, 200);
                mAlertDialog.show();

                // Finds the same spinner view as above. Its adapter is attached after show, and
                // the entries appear once it is set.
                spinner = (Spinner) dialogLayout.findViewById(R.id.spinner);
                List<String> list = new ArrayList<>();
                // The first entry is the prompt text, which onClick matches by string to refuse a
                // pick without a number.
                list.add("Enter number of days");
                list.add("3");
                list.add("7");

                ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(TopicListActivity.this, android.R.layout.simple_spinner_item, list);
                dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spinner.setAdapter(dataAdapter);


            }
        });

    }

    /**
     * The four alarm methods differ only in hour, receiver and request code: 8 with code 0,
     * 12 with 1, 16 with 2, and 20 with 3. The distinct request codes keep the four PendingIntents
     * apart.
     */
    private void setMorningAlarm() {
        Log.e("First Noti", "Called");
        //Setting the alarm
        Calendar calendar = Calendar.getInstance();
        // Only the hour, minute and second are moved. If that time has already passed today, the
        // alarm starts tomorrow, since AlarmManager fires an alarm set in the past at once.
        calendar.set(Calendar.HOUR_OF_DAY, 8);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        if (calendar.before(Calendar.getInstance())) calendar.add(Calendar.DATE, 1);
        // Creating a new intent
        Intent myintent = new Intent(TopicListActivity.this, MorningReceive.class);
        // Creating a pending intent which we want to trigger when the alarm time is reached
        pendingIntent = PendingIntent.getBroadcast(this, 0, myintent, PendingIntent.FLAG_UPDATE_CURRENT);
        //Getting the alarm manager
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        //Creating a repeating alarm which will fire every 24 hours after the time we specified
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntent);
    }

    private void setAfternoonAlarm() {
        Log.e("Second Noti", "Called");
        //Setting the alarm
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 12);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        if (calendar.before(Calendar.getInstance())) calendar.add(Calendar.DATE, 1);
        // Creating a new intent
        Intent myintent = new Intent(TopicListActivity.this, AfternoonReceive.class);
        // Creating a pending intent which we want to trigger when the alarm time is reached
        pendingIntent1 = PendingIntent.getBroadcast(this, 1, myintent, PendingIntent.FLAG_UPDATE_CURRENT);
        //Getting the alarm manager
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        //Creating a repeating alarm which will fire every 24 hours after the time we specified
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntent1);
    }

    private void setEveningAlarm() {
        Log.e("Third Noti", "Called");
        //Setting the alarm
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 16);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        if (calendar.before(Calendar.getInstance())) calendar.add(Calendar.DATE, 1);
        // Creating a new intent
        Intent myintent = new Intent(TopicListActivity.this, EveningReceiver.class);
        // Creating a pending intent which we want to trigger when the alarm time is reached
        pendingIntent2 = PendingIntent.getBroadcast(this, 2, myintent, PendingIntent.FLAG_UPDATE_CURRENT);
        //Getting the alarm manager
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        //Creating a repeating alarm which will fire every 24 hours after the time we specified
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntent2);
    }

    private void setNightAlarm() {
        Log.e("Fourth Noti", "Called");
        //Setting the alarm
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 20);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        if (calendar.before(Calendar.getInstance())) calendar.add(Calendar.DATE, 1);
        // Creating a new intent
        Intent myintent = new Intent(TopicListActivity.this, NightReceive.class);
        // Creating a pending intent which we want to trigger when the alarm time is reached
        pendingIntent3 = PendingIntent.getBroadcast(this, 3, myintent, PendingIntent.FLAG_UPDATE_CURRENT);
        //Getting the alarm manager
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        //Creating a repeating alarm which will fire every 24 hours after the time we specified
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntent3);
    }

    public void Create_TABLE_BY_CSV() {
        // Runs asynchronously, so onCreate continues and returns before any CSV row has been
        // inserted.
        new InitializeCSVFileAsync().execute("");
    }

    /**
     * Copies every TopicMain row whose topic_name equals TopicSelected into RAMDOM_TABLE, each
     * tagged with a fresh random number. This connection comes from
     * AbstractDbAdapter.DatabaseHelper, while the inserts go through DBHelpers.
     */
    public void getDataForRandomTable() {

//        Get Data From CSV

        AbstractDbAdapter.DatabaseHelper mDbHelper = new AbstractDbAdapter.DatabaseHelper(this);
        SQLiteDatabase sqLiteDatabase = mDbHelper.getReadableDatabase();
        String[] column = {"topic_name", "topic_source", "topic_msg"};

        String sql = "Select * from TopicMain where topic_name = ?;";


        String[] whereArgs = {TopicSelected};
        Cursor c = sqLiteDatabase.rawQuery(sql, whereArgs);

        int count = 0;
        // On an empty result isAfterLast is already true, so nothing is copied. Otherwise
        // moveToFirst places the cursor on the first row.
        if (!c.isAfterLast()) {
            c.moveToFirst();
            while (c.isAfterLast() == false) {
                String topicName = c.getString(c.getColumnIndex("topic_name"));
                String source = c.getString(c.getColumnIndex("topic_source"));
                String msg = c.getString(c.getColumnIndex("topic_msg"));
                // nextInt(400) gives 0 to 399, so rand ranges from 1 to 400. For example, 0
                // becomes 1 and 399 becomes 400. Numbers can repeat across rows, and then SQLite
                // alone decides the order among equal values.
                int rand = new Random().nextInt(400) + 1;

                Log.e("topic", topicName);
                Log.e("msg", msg);
                Log.e("source", source);
                Log.e("random", "" + rand);
                Log.e("RecordCount", "" + count);

                // Each insert opens and closes its own DBHelpers connection while this read cursor
                // stays open.
                insertIntoRandomTable(topicName, source, msg, rand);

                ++count;
                c.moveToNext();
            }
        }
        c.close();
        sqLiteDatabase.close();
        mDbHelper.close();

    }

    /**
     * Writes one row per call into RAMDOM_TABLE. The local dbHelpers hides the field of the same
     * name.
     */
    public void insertIntoRandomTable(String topicName, String source, String msg, Integer rand) {

        DBHelpers dbHelpers = new DBHelpers(this);
        SQLiteDatabase sqLiteDatabase = dbHelpers.getWritableDatabase();

        Log.e("Insert in to Random", "insert in to Random");

        ContentValues cv = new ContentValues();
        cv.put("RT_NAME", topicName);
        cv.put("RT_SOURCE", source);
        cv.put("RT_MSG", msg);
        cv.put("RT_RANDOM_NO", rand);

        sqLiteDatabase.insert("RAMDOM_TABLE", null, cv);

        dbHelpers.close();
        sqLiteDatabase.close();
    }

    /**
     * Picks up to value*4 of the topic's random-table rows and spreads them over consecutive days,
     * four slots a day, inserting each into TopicMain through insertIntoSchedule.
     */
    public void scheduleFromRandomTable() {
        Log.e("DATA FROM", "DB @ DB OF APP");

        // four readings per selected day
        int Limit = value * 4;
        // For example, value 7 gives 28 rows and value 3 gives 12. The count is also saved as a
        // string under NUMBER_OF_TIME.
        String limit = String.valueOf(Limit);
        Log.e("" + Limit, limit);
        editor.putString("NUMBER_OF_TIME", limit);
        editor.apply();

        DBHelpers mDbHelper = new DBHelpers(this);
        SQLiteDatabase sqLiteDatabase = mDbHelper.getWritableDatabase();

        // Sorting by the stored random number yields a random subset of the topic's rows. If the
        // topic has fewer rows than the limit, all of them are scheduled. The limit is bound as a
        // string, and SQLite converts it to a number.
        String sql = "Select * from RAMDOM_TABLE where RT_NAME = ? ORDER BY RT_RANDOM_NO ASC LIMIT ?;";

        String[] whereArgs1 = {TopicSelected, limit};
        Cursor c = sqLiteDatabase.rawQuery(sql, whereArgs1);


        int count = 0;
        int slot = 0;
        String when = "";
        // Starts at the current moment and moves forward one day after every fourth row, so the
        // first day of the schedule is today.
        Calendar calendar = Calendar.getInstance();
        int noOfDay = 1;
        if (!c.isAfterLast()) {
            c.moveToFirst();

            while (c.isAfterLast() == false) {
                String topicName = c.getString(c.getColumnIndex("RT_NAME"));
                String source = c.getString(c.getColumnIndex("RT_SOURCE"));
                String msg = c.getString(c.getColumnIndex("RT_MSG"));
                int rand = c.getInt(c.getColumnIndex("RT_RANDOM_NO"));

                // MONTH is zero-based, hence the +1. No part is zero-padded, so MONTH 2 and DATE 5
                // give "3-5-" followed by the year.
                String todayDate = (calendar.get(Calendar.MONTH) + 1) + "-"
                        + calendar.get(Calendar.DATE) + "-" + calendar.get(Calendar.YEAR);

                // Read before the slot counter advances, so each row keeps the day it belongs to
                // rather than the next one.
                String Days = String.valueOf(noOfDay);
                if (slot == 0)
                    when = "MORNING";
                if (slot == 1)
                    when = "AFTERNOON";
                if (slot == 2)
                    when = "EVENING";
                if (slot == 3)
                    when = "NIGHT";

                // Trace with a limit of 12: rows 0 to 3 become MORNING to NIGHT on day 1. The slot
                // then wraps to 0, noOfDay becomes 2 and the date moves on, so row 4 is MORNING of
                // day 2 and row 11 is NIGHT of day 3.
                ++slot;
                if (slot == 4) {
                    slot = 0;
                    noOfDay++;
                    calendar.add(Calendar.DATE, 1);
                }

                Log.e("topic", topicName);
                Log.e("msg", msg);
                Log.e("source", source);
                Log.e("forwhat", when);
                Log.e("random", "" + rand);
                Log.e("DAY", Days);
                Log.e("DisplayDate", todayDate);
                Log.e("RecordCount", "" + count);

                // Each row is inserted as unread, and its random number is carried over from the
                // random table.
                insertIntoSchedule(topicName, source, msg, when, rand, todayDate, Days);
                count++;
                c.moveToNext();
            }
        }
        c.close();
        sqLiteDatabase.close();
        mDbHelper.close();
    }

    /**
     * Appends every TopicName in TopicMaster to arrayList without clearing it first. onCreate
     * calls it once, on a freshly created list.
     */
    public void readTopicsFromDB() {
        Log.e("READ Topic", "DB");
        DBHelpers mDbHelper = new DBHelpers(this);
        SQLiteDatabase sqLiteDatabase = mDbHelper.getReadableDatabase();

        String[] column = {"TopicName"};
        // With no selection or ordering, every row comes back in whatever order SQLite returns.
        Cursor c = sqLiteDatabase.query("TopicMaster", column, null, null, null, null, null);

        if (!c.isAfterLast()) {
            c.moveToFirst();

            while (c.isAfterLast() == false) {
                TopicName topic = new TopicName();
                topic.setTopicName(c.getString(c.getColumnIndex("TopicName")));

                arrayList.add(topic);
                Log.e("TOPIC_NAMES", topic.getTopicName());
                Log.e("TOPIC_NAMES", "CALLED");
                c.moveToNext();
            }

        }
        c.close();
        sqLiteDatabase.close();
        mDbHelper.close();
    }

    /**
     * Inserts one schedule row into TopicMain through its own DBHelpers connection, closed again
     * before returning.
     */
    public void insertIntoSchedule(String topicName, String source, String msg, String when, Integer rand, String displayDate, String day) {

        DBHelpers dbHelpers = new DBHelpers(this);
        SQLiteDatabase sqLiteDatabase = dbHelpers.getWritableDatabase();

        Log.e("Insert in to king", "insert in to king");

        ContentValues cv = new ContentValues();
        cv.put("TopicName", topicName);
        cv.put("TopicSource", source);
        cv.put("TopicMSG", msg);
        cv.put("WhatTime", when);
        cv.put("Day", day);
        cv.put("WhenDate", displayDate);
        // The read status is stored as the text "false", not as a boolean or an integer.
        cv.put("ReadStatus", "false");
        cv.put("RandomNO", rand);

        sqLiteDatabase.insert("TopicMain", null, cv);

        dbHelpers.close();
        sqLiteDatabase.close();
    }

    /**
     * Fills myDates[0] to myDates[12] with the strings "0" to "12".
     */
    public void getDateLogic(int value) {

        for (int i = 0; i <= 12; i++) {
            String d = String.valueOf(i);
            myDates[i] = d;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the DBHelper connection that onCreate opened.
        mDbHelper.close();
    }

    /* EXIT FROM THIS SCREEN */
    @Override
    public void onBackPressed() {
        // The first press only shows a toast and counts it. Later presses start the home screen
        // with ACTION_MAIN and CATEGORY_HOME, which puts the app in the background without
        // finishing this activity.
        if (backButtonCount >= 1) {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } else {
            Toast.makeText(this, "Press the back button once again to close the application.", Toast.LENGTH_SHORT).show();
            backButtonCount++;
        }
    }

    // MENU

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Items are added by title alone, with no ids. onOptionsItemSelected matches these exact
        // strings, so renaming one here needs the same change there.
        menu.add("About us");
        menu.add("Feedback");
        menu.add("Tutorial");
        menu.add("Share");
        menu.add("Exit");
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getTitle().equals("About us")) {

            Intent i = new Intent(TopicListActivity.this, AboutActivity.class);
            startActivity(i);

        } else if (item.getTitle().equals("Exit")) {

            // Yes sends the user to the home screen, the same way the back button does. No just
            // closes the dialog.
            android.support.v7.app.AlertDialog.Builder alertDialog = new android.support.v7.app.AlertDialog.Builder(TopicListActivity.this);
            alertDialog.setTitle("CONFIRM");

            alertDialog.setMessage("are you sure you want to exit?");
            alertDialog.setPositiveButton("Yes",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(Intent.ACTION_MAIN);
                            intent.addCategory(Intent.CATEGORY_HOME);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        }
                    });

            alertDialog.setNegativeButton("No",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog,
                                            int which) {
                            dialog.cancel();
                        }
                    });

            alertDialog.create().show();

        } else if (item.getTitle().equals("Tutorial")) {
            Intent intent = new Intent(TopicListActivity.this, TutorialActivity.class);
            intent.putExtra("A", "A");
            startActivity(intent);
        } else if (item.getTitle().equals("Feedback")) {
//            feedback
            Intent r = new Intent(android.content.Intent.ACTION_SEND);
            final String aEmailList[] = {"feedback@mail.example", "feedback@mail.example"};
            r.putExtra(android.content.Intent.EXTRA_EMAIL, aEmailList);
            String subject = "WordDose";
            r.putExtra(Intent.EXTRA_SUBJECT, subject);
            r.setType("text/plain");
            String body = "";
            r.putExtra(android.content.Intent.EXTRA_TEXT, body);
            try {
                startActivity(r);
            } catch (ActivityNotFoundException exception) {
                Toast.makeText(TopicListActivity.this, "There is no email clients", Toast.LENGTH_SHORT).show();
            }


        } else if (item.getTitle().equals("Share")) {
            Intent sendIntent = new Intent(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, "WordDose");
            sendIntent.putExtra(Intent.EXTRA_TEXT, "You have been prescribed to take WordDose.\nDownload it here \nAndroid: http://download.example/android\nIOS: http://download.example/ios");
            try {
                // The chooser lets the user pick any app that accepts plain-text ACTION_SEND, and
                // the caught exception covers the case where none can be started.
                startActivity(Intent.createChooser(sendIntent, "Pick an sms client!"));
            } catch (ActivityNotFoundException exception) {
                Toast.makeText(TopicListActivity.this, "There is no sms clients", Toast.LENGTH_SHORT).show();
            }
        }
        // Always returns the superclass result, whether or not a title matched.
        return super.onOptionsItemSelected(item);
    }

    //------------------------------------------------------------- CSV READER CODE-----------------------------------------------------------------------

    class InitializeCSVFileAsync extends AsyncTask<String, String, String> {


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Log.e("pre", "db");


            // The dialog cannot be cancelled, so it stays up until onPostExecute dismisses it,
            // whether the load succeeded or failed.
            pDialog = new ProgressDialog(TopicListActivity.this);
            pDialog.setMessage("Please wait...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(false);
            pDialog.show();

        }

        @Override
        protected String doInBackground(String... aurl) {

            try {
                // A load that failed before left some rows; it starts over from an empty table.
                mDbHelper.deleteAllReadings();

                // Each inserted row adds fctr, which is 1, to total. So the published progress
                // equals the number of rows processed so far.
                final float fctr = 1;
                float total = 0;
                boolean skipheader = true;
                String[] RowData;
                File csvfile = new File(sdcardBaseDir + externalPath + csvFileName);
                InputStream iStream = getResources().openRawResource(R.raw.scriptures);
                BufferedReader in = new BufferedReader(new InputStreamReader(iStream));
                String line;

                while ((line = in.readLine()) != null) {
                    // The first line of the resource is treated as a header and skipped.
                    if (skipheader) {
                        skipheader = false;
                        continue;
                    }
                    // A plain comma split. A quoted field that contains commas becomes several
                    // array entries, and String.split drops trailing empty fields, so rows can
                    // reach insertDB with differing lengths.
                    RowData = line.split(",");
                    mDbHelper.insertDB(RowData);
                    total += fctr;
                    Log.e("ctr", "" + csvRowCount);
                    csvRowCount++;
                    publishProgress("" + (int) total);

                }
                in.close();

            } catch (Exception e1) {
                return e1.toString();
            }
            // A null result means every line was read, and it is the only result that sets the
            // ready flag.
            return null;

        }

        @Override
        protected void onPostExecute(String error) {
            pDialog.dismiss();

            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
            SharedPreferences.Editor editor = prefs.edit();
            // Only a load that finished is marked ready; a failed one is tried again next launch.
            if (error == null) {
                editor.putBoolean("CSV_TABLE_READY", true);
                editor.commit();
            }

            // csvRowCount includes rows inserted before a failure, so after a failed load this is
            // a partial count.
            totalRowsUpdate = csvRowCount;
            File f = new File(sdcardBaseDir + externalPath + csvFileName);
            // Deletes the file at the CSV path whether or not the load succeeded. If no file is
            // there, delete just returns false.
            f.delete();
            // Closes the connection from onCreate on the UI thread once the background work has
            // ended.
            mDbHelper.close();
        }


        protected void onDestroy() {
            if (mDbHelper != null) {
                mDbHelper.close();
            }
        }
    }
}
