/*
 * Posts the afternoon reminder when a broadcast arrives, but only if the shared preference STATUS
 * is true. The notification matches AfternoonAlarmService's: an Intent for MessageDisplayActivity
 * with TIME=AFTERNOON and DATE=N, request code 1 and notification id 1.
 */
package com.zenvovan.wordmeds.Receiver;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.zenvovan.wordmeds.Activities.MessageDisplayActivity;
import com.zenvovan.wordmeds.R;

public class AfternoonReceive extends BroadcastReceiver {
    public AfternoonReceive() {
    }

    @Override
    public void onReceive(Context context, Intent afternoonIntent) {

        Log.e("AfterNoon Receiver","Gets Called");
        // STATUS defaults to false, so nothing is posted until true has been stored under that
        // key.
        boolean status= PreferenceManager.getDefaultSharedPreferences(context).getBoolean("STATUS",false);
        if(status)
        {
            NotificationManager mManager=(NotificationManager) context.getSystemService(context.NOTIFICATION_SERVICE);
            Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            Intent notifyIntent = new Intent(context,MessageDisplayActivity.class);
            notifyIntent.putExtra("TIME","AFTERNOON");
            notifyIntent.putExtra("DATE","N");

            // If MessageDisplayActivity is already in the task, CLEAR_TOP closes the activities
            // above it and delivers this intent there.
            notifyIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            PendingIntent pendingIntent = PendingIntent.getActivity(context,1, notifyIntent,PendingIntent.FLAG_UPDATE_CURRENT);
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context)
                    .setContentIntent(pendingIntent)
                    .setSmallIcon(R.mipmap.logologo)
                    .setContentTitle("WordDose")
                    .setContentText("It's time to Medicate on the Word")
                    .setSound(alarmSound)
                    .setAutoCancel(true);

            // Tapping dismisses it because of setAutoCancel, and a later post under id 1 replaces
            // it.
            mManager.notify(1, notificationBuilder.build());
        }
    }
}
