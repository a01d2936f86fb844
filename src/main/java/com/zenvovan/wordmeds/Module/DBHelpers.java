/*
 * Creates and opens the WORDMeds.sqlite database through SQLiteOpenHelper, defining four tables in
 * onCreate and offering methods that empty three of them. onCreate runs only when the database
 * file does not exist yet, so a schema change here reaches an existing install only through
 * onUpgrade. Table and column names are written as literals that match the values in Constants.
 */
package com.zenvovan.wordmeds.Module;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DBHelpers extends SQLiteOpenHelper {


    private static final String DB_NAME = "WORDMeds.sqlite";
    /**
     * A database stored at a lower version calls onUpgrade, which does nothing, so it keeps its
     * old tables while being marked as version 2.
     */
    private static final int DB_VERSION = 2;


    public DBHelpers(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
        // Only logs. No database is opened until getWritableDatabase or getReadableDatabase is
        // called.
        Log.e("CONST","CALLED");

    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        // Each table has an autoincrement TopicId primary key. All other columns are text except
        // RT_RANDOM_NO, which is integer; RandomNO in TopicMain is text.
        sqLiteDatabase.execSQL("CREATE TABLE TopicMaster ( "
                + "TopicId" + "  integer primary key autoincrement, "
                + "TopicName" +" "+" text"+");");

        sqLiteDatabase.execSQL("CREATE TABLE RAMDOM_TABLE ( "
                + "TopicId" + " integer primary key autoincrement, "
                + "RT_NAME" +"  text,"
                + "RT_SOURCE" +"  text,"
                + "RT_MSG" +"  text,"
                + "RT_RANDOM_NO" +" "+"integer"+");");
        sqLiteDatabase.execSQL("CREATE TABLE TopicMain ( "
                + "TopicId" + " integer primary key autoincrement, "
                + "TopicName" +"  text,"
                + "TopicSource" +"  text,"
                + "TopicMSG" +"  text,"
                + "WhenDate"+" "+"text,"
                + "Day"+" "+"text,"
                + "RandomNO"+" "+"text,"
                + "WhatTime"+" "+"text,"
                + "ReadStatus" +" "+"text"+");");


        sqLiteDatabase.execSQL("CREATE TABLE TopicFour ( "
                + "TopicId"+" "+"integer"+" "+"primary key autoincrement, "
                + "DATE_ON_FOUR"+"  "+"text,"
                + "DAY_ON_FOUR"+"  "+"text,"
                + "M_D"+"  "+"text,"
                + "A_D"+"  "+"text,"
                + "E_D"+"  "+"text,"
                + "N_D"+"  "+"text,"
                + "M_S"+"  "+"text,"
                + "A_S"+"  "+"text,"
                + "E_S"+"  "+"text,"
                + "N_S"+" "+"text"+");");
        Log.e("DATABASE","CREATED");



    }

    public void deleteAll()
    {
        // Each delete method removes every row but keeps the table. It opens the writable
        // database, which runs onCreate if the file does not exist yet.
        this.getWritableDatabase()
                .execSQL("delete from TopicMain");

    }
    public void deleteRandomTable()
    {
        this.getWritableDatabase()
                .execSQL("delete from RAMDOM_TABLE");

    }

    public void deleteFOUR()
    {
        this.getWritableDatabase()
                .execSQL("delete from TopicFour");

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }




}
