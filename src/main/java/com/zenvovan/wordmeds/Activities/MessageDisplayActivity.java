/*
 * Shows the message and source of one TopicMain entry and marks it read. The DATE extra decides
 * the lookup: "N" means the entry for today's date and the TIME slot, and any other value means
 * TIME holds a TopicId. The read methods fill the two TextViews and the mark methods set
 * ReadStatus to "true", which DailyRoutineActivity's cards and result count later read back. A
 * banner ad loads on start and an interstitial is shown once loaded; back and up both start
 * DailyRoutineActivity.
 */
package com.zenvovan.wordmeds.Activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.zenvovan.wordmeds.Module.DBHelpers;
import com.zenvovan.wordmeds.R;

import java.util.Calendar;

public class MessageDisplayActivity extends AppCompatActivity {
    TextView message,source;
    /**
     * Time holds a time slot, or a TopicId when DATE is not "N".
     */
    String date,Time;
    private InterstitialAd interstitial;
    SharedPreferences.Editor editor;
    SharedPreferences preferences ;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_message);
        message= (TextView) findViewById(R.id.messageMsAc);
        source = (TextView) findViewById(R.id.sourceMsAc);
        interstitial = new InterstitialAd(MessageDisplayActivity.this);
        interstitial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");

        AdView adView=(AdView)this.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        interstitial.loadAd(adRequest);
        interstitial.setAdListener(new AdListener(){
            // Shows the interstitial as soon as it finishes loading.
            public void onAdLoaded(){
                displayInterstitial();
            }
        });

        // Callers must supply both extras: date.equals below needs DATE to be non-null.
        Bundle extras = getIntent().getExtras();
        date=extras.getString("DATE");
        Time=extras.getString("TIME");

        if(date.equals("N"))
        {
            Calendar DisplayDate = Calendar.getInstance();
            // Calendar.MONTH is zero-based, hence the +1, and no part is zero-padded, so the third
            // month's fifth day gives "3-5-" followed by the year. WhenDate is compared as text,
            // so only rows stored in this exact format match.
            date = (DisplayDate.get(DisplayDate.MONTH)+1) + "-" + DisplayDate.get(DisplayDate.DAY_OF_MONTH) + "-" + DisplayDate.get(DisplayDate.YEAR);
            Log.e(date,Time);
            // Reads first, then marks read, both with the same slot and date.
            readTopicBySlot();
            markReadBySlot();
        }
        else {
            readTopicById();
            markReadById();
        }
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
    }



    /**
     * Looks up the TopicId held in Time. If several rows match, each overwrites the TextViews and
     * the last one stays; every '|' in the stored text is shown as a comma.
     */
    public void readTopicById(){
        DBHelpers helper = new DBHelpers(MessageDisplayActivity.this);
        SQLiteDatabase database = helper.getReadableDatabase();

        String myQuery ="Select * from TopicMain where TopicId = ?;";
        Cursor cursor = database.rawQuery(myQuery,new String[]{Time});
        Log.e("NO OF RECORDS",String.valueOf(cursor.getCount()));
        if (!cursor.isAfterLast()) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()){
                String MSG = cursor.getString(cursor.getColumnIndex("TopicMSG"));
                String SOURCE = cursor.getString(cursor.getColumnIndex("TopicSource"));
                Log.e(MSG,SOURCE);
                MSG=MSG.replace("|",",");
                SOURCE=SOURCE.replace("|",",");
                message.setText(MSG);
                source.setText(SOURCE);
                cursor.moveToNext();
            }
        }
        cursor.close();
        database.close();
        helper.close();
    }

    /**
     * Same display logic as readTopicById but selects by WhatTime and WhenDate, so with more than
     * one entry in a slot the last returned row is the one shown.
     */
    public void readTopicBySlot(){

        DBHelpers helper = new DBHelpers(MessageDisplayActivity.this);
        SQLiteDatabase database = helper.getReadableDatabase();

        String myQuery ="Select * from TopicMain where WhatTime = ? AND WhenDate =?;";
        Cursor cursor = database.rawQuery(myQuery,new String[]{Time,date});
        Log.e("NO OF RECORDS",String.valueOf(cursor.getCount()));

        if (!cursor.isAfterLast()) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()){
                String MSG = cursor.getString(cursor.getColumnIndex("TopicMSG"));
                String SOURCE = cursor.getString(cursor.getColumnIndex("TopicSource"));
                Log.e(MSG,SOURCE);
                MSG=MSG.replace("|",",");
                SOURCE=SOURCE.replace("|",",");
                message.setText(MSG);
                source.setText(SOURCE);
                cursor.moveToNext();
            }
        }
        cursor.close();
        database.close();
        helper.close();
    }

    /**
     * An UPDATE through rawQuery does not run when rawQuery returns; the cursor executes the
     * statement when it is first filled, which getCount below triggers. Without that call the
     * ReadStatus change would not be stored.
     */
    public void markReadById(){

        DBHelpers helpers = new DBHelpers(MessageDisplayActivity.this);
        SQLiteDatabase database = helpers.getWritableDatabase();
        Log.e("Insert in to king","READ_STATUS true");

        String myQuery ="UPDATE TopicMain " +
                        "SET ReadStatus = ? where TopicId = ?;";
        Cursor cursor = database.rawQuery(myQuery,new String[]{"true",Time});

        Log.e("NO OF RECORDS",String.valueOf(cursor.getCount()));
        if (!cursor.isAfterLast()) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()){
                String ID = cursor.getString(cursor.getColumnIndex("TopicId"));
                Log.e("id ",ID);
                cursor.moveToNext();
            }
        }
        cursor.close();
        database.close();
        helpers.close();
    }

    /**
     * Same as markReadById but marks every entry in the current slot and date.
     */
    public void markReadBySlot(){
        DBHelpers helpers = new DBHelpers(MessageDisplayActivity.this);
        SQLiteDatabase database = helpers.getWritableDatabase();
        Log.e("Insert in to king","READ_STATUS true");

        String myQuery ="UPDATE TopicMain " +
                        "SET ReadStatus = ? where WhatTime = ? AND WhenDate =?;";
        Cursor cursor = database.rawQuery(myQuery,new String[]{"true",Time,date});

        // Same as in markReadById: this getCount fills the cursor and so runs the UPDATE.
        Log.e("NO OF RECORDS",String.valueOf(cursor.getCount()));
        if (!cursor.isAfterLast()) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()){
                String ID = cursor.getString(cursor.getColumnIndex("TopicId"));
                Log.e("id ",ID);
                cursor.moveToNext();
            }
        }
        cursor.close();
        database.close();
        helpers.close();
    }

    /**
     * isLoaded keeps show from being called on an ad that has not finished loading.
     */
    public void displayInterstitial() {
        if(interstitial.isLoaded()) {
            interstitial.show();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the up arrow enabled in onCreate. When this starts a new
        // DailyRoutineActivity, its onCreate rebuilds the cards from TopicMain with the ReadStatus
        // written here.
        if(item.getItemId()==android.R.id.home)
        {
            Intent intent = new Intent(MessageDisplayActivity.this,DailyRoutineActivity.class);
            startActivity(intent);

        }
        return super.onOptionsItemSelected(item);
    }
    /**
     * Not calling super leaves this activity unfinished; back opens DailyRoutineActivity instead.
     */
    public void onBackPressed(){
        Intent intent = new Intent(MessageDisplayActivity.this,DailyRoutineActivity.class);
        startActivity(intent);
    }
}
