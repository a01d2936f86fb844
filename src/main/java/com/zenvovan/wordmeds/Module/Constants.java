/*
 * Holds string names for the database code: table names, column names, and a few other keys. The
 * table and column values match the literals in the CREATE TABLE statements in DBHelpers, so
 * renaming one here must be matched there and in any database that already exists.
 */
package com.zenvovan.wordmeds.Module;

public class Constants {

    public static final String TABLE_MAIN = "TopicMain";
    public static final String TABLE_FOUR = "TopicFour";
    public static final String TOPIC_MASTER = "TopicMaster";
    public static final String CSV_TABLE_READY = "CSV_TABLE_READY";
    /**
     * This value is the table name DBHelpers creates, spelling included.
     */
    public static final String RAMDOM_TABLE = "RAMDOM_TABLE";
    public static final String TOPIC_MASTER_READY = "TOPIC_MASTER_READY";

    public static final String TOPIC_NAME = "TopicName";
    public static final String TOPIC_SOURCE = "TopicSource";
    public static final String TOPIC_MSG = "TopicMSG";
    public static final String TOPIC_ID = "TopicId";
    public static final String WHAT_TIME = "WhatTime";
    public static final String READ_STATUS = "ReadStatus";
    public static final String RANDOM_NO = "RandomNO";
    public static final String WHEN_DATE = "WhenDate";
    public static final String SELECTED_TOPIC = "SELECTED_TOPIC";
    public static final String RT_NAME = "RT_NAME";
    public static final String RT_SOURCE = "RT_SOURCE";
    public static final String RT_MSG = "RT_MSG";
    public static final String RT_RANDOM_NO = "RT_RANDOM_NO";
    public static final String DATE_ON_FOUR = "DATE_ON_FOUR";
    public static final String DAY_ON_FOUR = "DAY_ON_FOUR";
    /**
     * These eight values are the TopicFour column names that follow DATE_ON_FOUR and DAY_ON_FOUR.
     */
    public static final String M_D = "M_D";
    public static final String A_D = "A_D";
    public static final String E_D = "E_D";
    public static final String N_D = "N_D";
    public static final String M_S = "M_S";
    public static final String A_S = "A_S";
    public static final String E_S = "E_S";
    public static final String N_S = "N_S";

    /**
     * LAST_DATE has the same value as the preference key that NewDailyRoutineAdapter reads. These
     * four values are not column names in the tables DBHelpers creates.
     */
    public static final String LAST_DATE= "LAST_DATE";
    public static final String DATES_STATUS= "DATES_STATUS";
    public static final String NUMBER_OF_TIME= "NUMBER_OF_TIME";
    public static final String COMPLETED_TIME= "COMPLETED_TIME";


    public static final String TUTORIAL_STATUS = "TUTORIAL_STATUS";
    /**
     * This value is the Day column of TopicMain.
     */
    public static final String DAY = "Day";



}
