/*
 * Builds the daily routine screen. On creation it regroups the rows of the TopicMain table four at
 * a time into rows of a TopicFour table, then reads TopicFour back into CardData objects that a
 * NewDailyRoutineAdapter shows in a ListView. Default shared preferences carry state in and out:
 * the selected topic name is read, and the last card date and a card-created flag are written. The
 * options menu opens other screens, sharing and feedback intents, a confirmation that clears two
 * routine flags, and a result dialog that counts TopicMain rows whose ReadStatus is the string
 * "true". Back must be pressed twice before the home screen is shown.
 */
package com.zenvovan.wordmeds.Activities;

import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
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
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvovan.wordmeds.Adapter.NewDailyRoutineAdapter;
import com.zenvovan.wordmeds.Module.CardData;
import com.zenvovan.wordmeds.Module.DBHelpers;
import com.zenvovan.wordmeds.R;

import java.util.ArrayList;

public class DailyRoutineActivity extends AppCompatActivity {

    NewDailyRoutineAdapter newDailyRoutineAdapter ;
    String clikedDate;
    TextView topicNameDR ;
    TextView textDay;
    int value;
    SharedPreferences preferences;
    SharedPreferences preferences2;
    SharedPreferences.Editor editor ;
    ListView list_routine;
    /**
     * backButtonCount counts back presses for onBackPressed and lives only as long as this
     * instance, so a recreated activity starts again at 0.
     */
    int counter,backButtonCount=0;
    /**
     * Card list shared with the adapter; CardFromDB appends to it, so it must be filled before the
     * adapter is created.
     */
    ArrayList<CardData> data = new ArrayList<>();
    /**
     * Incremented once per TopicFour row read in CardFromDB.
     */
    int NO_OF_TIME =0;
    private DBHelpers dbHelpers;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daily_routine);
        preferences = PreferenceManager.getDefaultSharedPreferences(DailyRoutineActivity.this);
        editor = preferences.edit();
        value = preferences.getInt("SPINNER",0);

        preferences2 = PreferenceManager.getDefaultSharedPreferences(this);
        // Replaces the editor taken from preferences; both objects use the same default
        // preferences file, and CardFromDB writes LAST_DATE and CARD_CREATED through this editor.
        editor = preferences2.edit();
        counter = preferences2.getInt("count",0);
        // data is still empty at this point, so size is 0 and "size" is stored as -1.
        int size = data.size();
        editor.putInt("size",size-1);
        editor.apply();
        // Gives an empty string when no topic has been stored yet.
        String topicName = preferences.getString("SELECTED_TOPIC","");
        topicNameDR = (TextView)findViewById(R.id.topicNameDR);
        topicNameDR.setText(topicName);
        textDay = (TextView)findViewById(R.id.textDay);
        list_routine = (ListView)findViewById(R.id.list_routine);
        //dbhelper initialize
        dbHelpers = new DBHelpers(DailyRoutineActivity.this);
        // Called before readTopicsFromDB adds TopicFour rows and CardFromDB reads them back.
        dbHelpers.deleteFOUR();

        // The order matters: readTopicsFromDB writes TopicFour, CardFromDB reads it into data, and
        // only then is the adapter built on the filled list.
        readTopicsFromDB();
        CardFromDB();

        newDailyRoutineAdapter = new NewDailyRoutineAdapter(DailyRoutineActivity.this,data);
        list_routine.setAdapter(newDailyRoutineAdapter);
        newDailyRoutineAdapter.notifyDataSetChanged();
    }

    //Method to read records from the DB
    public void readTopicsFromDB() {

        //helper
        DBHelpers helper = new DBHelpers(DailyRoutineActivity.this);
        SQLiteDatabase database = helper.getReadableDatabase();
        // Reads every TopicMain row in the order the query returns them and packs each run of four
        // into one TopicFour row. The first to fourth rows give the M, A, E and N id and status
        // columns, and the date and day come from the fourth row. Example: ten rows make two
        // TopicFour rows from rows 1 to 4 and 5 to 8, and rows 9 and 10 are not written.
        String [] col= {"TopicId" , "TopicName","TopicSource",
                "TopicMSG","ReadStatus","Day","WhenDate","WhatTime"};
        Cursor cursor = database.query("TopicMain",col,null,null,null,null,null);
        int i=0;
        String id1="", id2="", id3="", id4="";
        String status1="", status2="", status3="", status4="";
        Log.e("NO OF RECORDS",String.valueOf(cursor.getCount()));
        // Before moveToFirst the cursor sits before the first row, so isAfterLast is false unless
        // the result is empty; an empty table skips the loop and inserts nothing.
        if (!cursor.isAfterLast()) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()){
                String date = cursor.getString(cursor.getColumnIndex("WhenDate"));
                String day = cursor.getString(cursor.getColumnIndex("Day"));
                // i is the position within the current group of four; the id and status variables
                // keep earlier values, but each full group overwrites all four before it is
                // inserted.
                if (i==0) {
                    id1 = cursor.getString(cursor.getColumnIndex("TopicId"));
                    status1 = cursor.getString(cursor.getColumnIndex("ReadStatus"));
                }
                if (i==1) {
                    id2 = cursor.getString(cursor.getColumnIndex("TopicId"));
                    status2 = cursor.getString(cursor.getColumnIndex("ReadStatus"));
                }
                if (i==2) {
                    id3 = cursor.getString(cursor.getColumnIndex("TopicId"));
                    status3 = cursor.getString(cursor.getColumnIndex("ReadStatus"));
                }
                if (i==3) {
                    id4 = cursor.getString(cursor.getColumnIndex("TopicId"));
                    status4 = cursor.getString(cursor.getColumnIndex("ReadStatus"));
                }
                i++;
                // After the fourth row of a group, i returns to 0 and the group is inserted; date
                // and day hold the values read from this fourth row.
                if (i==4){
                    i=0;
                    Log.e(date+"-"+day,id1+id2+id3+id4);
                    Log.e("ReadStatus ",status1+status2+status3+status4);
                    insertIntoFourTable( date,  day,  id1,  id2,  id3,  id4,  status1,  status2,  status3,  status4);
                }
                cursor.moveToNext();
            }
        }
        cursor.close();
        database.close();
        helper.close();


    }

    /**
     * Writes one TopicFour row: the four ids go to M_D, A_D, E_D and N_D and their statuses to
     * M_S, A_S, E_S and N_S in the same order, with one date and day shared by all four.
     */
    public void insertIntoFourTable(String date, String day, String id1, String id2, String id3, String id4,
                                    String status1, String status2, String status3, String status4){

        DBHelpers helpers = new DBHelpers(DailyRoutineActivity.this);
        SQLiteDatabase database = helpers.getWritableDatabase();
        Log.e("infour ",(id1+id2+id3+id4+status1+status2+status3+status4));

        ContentValues values = new ContentValues();
        values.put("DATE_ON_FOUR",date);
        values.put("DAY_ON_FOUR",day);
        values.put("M_D",id1);
        values.put("A_D",id2);
        values.put("E_D",id3);
        values.put("N_D",id4);
        values.put("M_S",status1);
        values.put("A_S",status2);
        values.put("E_S",status3);
        values.put("N_S",status4);
        database.insert("TopicFour",null,values);
        helpers.close();
        database.close();
    }

    /**
     * Turns each TopicFour row, in query order, into a CardData appended to data, so calling it
     * twice without clearing data adds the cards again. LAST_DATE is rewritten for every row and
     * ends as the last row's date; CARD_CREATED is set to true even when no rows were read.
     */
    public void CardFromDB(){
        DBHelpers helper = new DBHelpers(DailyRoutineActivity.this);
        SQLiteDatabase database = helper.getReadableDatabase();
        String [] col= {"DATE_ON_FOUR" , "DAY_ON_FOUR","M_D",
                "A_D","E_D","N_D","M_S","A_S",
                "E_S","N_S"};
        Cursor cursor = database.query("TopicFour",col,null,null,null,null,null);
        if (!cursor.isAfterLast()) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()){
                String DATE_ON_FOURS = cursor.getString(cursor.getColumnIndex("DATE_ON_FOUR"));
                String DAY_ON_FOURS = cursor.getString(cursor.getColumnIndex("DAY_ON_FOUR"));
                String M_DS = cursor.getString(cursor.getColumnIndex("M_D"));
                String A_DS = cursor.getString(cursor.getColumnIndex("A_D"));
                String E_DS = cursor.getString(cursor.getColumnIndex("E_D"));
                String N_DS = cursor.getString(cursor.getColumnIndex("N_D"));
                String M_SS= cursor.getString(cursor.getColumnIndex("M_S"));
                String A_SS = cursor.getString(cursor.getColumnIndex("A_S"));
                String E_SS = cursor.getString(cursor.getColumnIndex("E_S"));
                String N_SS = cursor.getString(cursor.getColumnIndex("N_S"));
                Log.e("ARRAY "+DATE_ON_FOURS,DAY_ON_FOURS);
                Log.e(M_DS+A_DS,E_DS+N_DS);
                Log.e(M_SS,A_SS);
                Log.e(E_SS,N_SS);

                 NO_OF_TIME++;
                Log.e("NOT",""+NO_OF_TIME);

                // Argument order follows the column order: date, day, the four ids, then the four
                // statuses.
                CardData cardData = new CardData(DATE_ON_FOURS,DAY_ON_FOURS,M_DS,A_DS,E_DS,N_DS,M_SS,A_SS,E_SS,N_SS);
                data.add(cardData);
                editor.putString("LAST_DATE",DATE_ON_FOURS);
                editor.apply();
                cursor.moveToNext();
            }
        }
        cursor.close();
        editor.putBoolean("CARD_CREATED",true);
        editor.apply();
        database.close();
        helper.close();
    }
    @Override
    public void onBackPressed() {
        // The first press only shows a toast and raises the count; every later press sends the
        // home screen intent. super.onBackPressed is not called, so this activity is not finished
        // and stays in its task.
        if (backButtonCount >= 1)
        {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
        else
        {
            Toast.makeText(this, "Press the back button once again to close the application.", Toast.LENGTH_SHORT).show();
            backButtonCount++;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Items are added without ids, so onOptionsItemSelected matches them by title text;
        // renaming a title here needs the same change there.
        menu.add("Result");
        menu.add("Share");
        menu.add("Feedback");
        menu.add("Tutorial");
        menu.add("About Us");
        menu.add("Abort Daily Routine");
        menu.add("Exit");
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Each branch compares the title against the exact strings added in onCreateOptionsMenu.
        if(item.getTitle().equals("About Us"))
        {
            startActivity(new Intent(DailyRoutineActivity.this,AboutActivity.class));
        }
        else if(item.getTitle().equals("Exit"))
        {
            // Exit opens the launcher home screen, as the second back press does, rather than
            // finishing activities.
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
        else if(item.getTitle().equals("Share"))
        {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_SUBJECT, "WordDose");
            String shareBody = "You have been prescribed to take WordDose.\nDownload it here \nAndroid: http://android.example/app\nIOS: http://ios.example/app";
            intent.putExtra(Intent.EXTRA_TEXT, shareBody);

            try
            {
                // The chooser lets the user pick any app that accepts plain text;
                // ActivityNotFoundException is caught so a device with no such app gets a toast
                // instead of a crash.
                startActivity(Intent.createChooser(intent, "Pick an sms client!"));
            }

            catch (ActivityNotFoundException e)
            {
                Toast.makeText(DailyRoutineActivity.this, "There is no sms clients", Toast.LENGTH_SHORT).show();
            }
        }
        else if(item.getTitle().equals("Tutorial"))
        {
            Intent intent = new Intent(DailyRoutineActivity.this,TutorialActivity.class);
            intent.putExtra("A","A");

            startActivity(intent);
        }
        else if(item.getTitle().equals("Abort Daily Routine"))
        {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("CONFIRM");
            builder.setMessage("Are you sure you want to abort daily routine ?");
            builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    // Clears the STATUS and DATES_STATUS flags before opening TopicListActivity;
                    // finish is not called, so this activity stays on the back stack.
                    SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(DailyRoutineActivity.this);
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putBoolean("STATUS", false);
                    editor.putBoolean("DATES_STATUS", false);
                    editor.apply();
                    startActivity(new Intent(DailyRoutineActivity.this, TopicListActivity.class));

                }
            });

            builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    // cancel closes the dialog and leaves the preferences untouched.
                    dialogInterface.cancel();
                }
            });
            builder.create().show();
        }
        else if(item.getTitle().equals("Show Topic List"))
        {

        }
        else if(item.getTitle().equals("Feedback"))
        {
            Intent emailIntent = new Intent(Intent.ACTION_SEND);
            // EXTRA_EMAIL takes a String array of recipients; this intent goes straight to
            // startActivity without a chooser, so the system picks or asks for the handler.
            String[] aEmailList = { "feedback@mail.example","feedback@mail.example" };
            emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, aEmailList);
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, "WordDose");
            emailIntent.setType("text/plain");
            emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, "");
            try
            {
                startActivity(emailIntent);
            }
            catch (ActivityNotFoundException e)
            {
                Toast.makeText(DailyRoutineActivity.this, "There is no email clients", Toast.LENGTH_SHORT).show();
            }
        }
        else if(item.getTitle().equals("Result"))
        {
            LayoutInflater layoutInflater
                    = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            View view = layoutInflater.inflate(R.layout.result_dialogue,null);
            final TextView title =(TextView)view.findViewById(R.id.resultTitleName);
            final TextView noOfTimes = (TextView)view.findViewById(R.id.forNoOfTimes);
            final TextView completedTime = (TextView)view.findViewById(R.id.completedTime);
            Button ok = (Button)view.findViewById(R.id.OK);

            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(DailyRoutineActivity.this);
            SharedPreferences.Editor editor = preferences.edit();

            // Stored NUMBER_OF_TIME and COMPLETED_TIME strings fill the dialog first, empty when
            // never stored; completedTime is then replaced by a fresh count below.
            String TITLE = preferences.getString("SELECTED_TOPIC","");
            String TOTAL_NUMBER_OF_TIME = preferences.getString("NUMBER_OF_TIME","");
            String TOTAL_COMPLETED_TIME = preferences.getString("COMPLETED_TIME","");
            title.setText(TITLE);
            noOfTimes.setText(TOTAL_NUMBER_OF_TIME);
            completedTime.setText(TOTAL_COMPLETED_TIME);

//calculate completed times:
            DBHelpers helper = new DBHelpers(DailyRoutineActivity.this);
            SQLiteDatabase database = helper.getReadableDatabase();
            String myQuery ="Select * " +
                    "from TopicMain " +
                    "where ReadStatus=?";
            // Counts TopicMain rows whose ReadStatus is the string "true", the value
            // MessageDisplayActivity writes when a message is shown. Example: three opened
            // messages give a count of 3, shown and saved as "3".
            Cursor cursor = database.rawQuery(myQuery,new String[]{"true"});
            int count = cursor.getCount();
            Log.e("NO OF RECORDS",String.valueOf(count));
            if (!cursor.isAfterLast()) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()){
                    String ID = cursor.getString(cursor.getColumnIndex("TopicId"));
                    Log.e("TRUE RECORD ID ",ID);
                    cursor.moveToNext();
                }
            }
            cursor.close();
            database.close();
            helper.close();
            String countOfRecord = String.valueOf(count);
            completedTime.setText(countOfRecord);
            // Saves the fresh count, so the stored value shown first the next time already matches
            // it.
            editor.putString("COMPLETED_TIME",countOfRecord);
            editor.apply();
            AlertDialog mDialog = new AlertDialog.Builder(DailyRoutineActivity.this).create();
            mDialog.setView(view);
            // Called before show, since window features can only be requested before the dialog's
            // content is installed.
            mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

            WindowManager.LayoutParams wmlp = mDialog.getWindow().getAttributes();

            wmlp.gravity = Gravity.CENTER;
            wmlp.x = 100;   //x position
            wmlp.y = 100;   //y position
            mDialog.show();
            // Button press will dismiss the dialog
            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mDialog.dismiss();
                }
            });
        }
        // Every branch falls through to here, so the return value comes from the superclass.
        return super.onOptionsItemSelected(item);
    }
}
