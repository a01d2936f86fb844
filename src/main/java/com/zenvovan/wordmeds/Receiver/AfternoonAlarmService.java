/*
 * Each start posts the afternoon reminder and then asks the service to stop. onStart builds an
 * Intent for MessageDisplayActivity with TIME=AFTERNOON and DATE=N, wraps it in a PendingIntent
 * and posts it under notification id 1. AfternoonReceive uses the same id, so a repeat replaces
 * the earlier notification rather than adding another.
 */
package com.zenvovan.wordmeds.Receiver;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import com.zenvovan.wordmeds.Activities.MessageDisplayActivity;
import com.zenvovan.wordmeds.R;

public class AfternoonAlarmService extends Service {
    private NotificationManager mManager;
    String TIME="T";

    public AfternoonAlarmService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service can only be started, never bound.
        return null;
    }
    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onStart(Intent intent, int startId) {

        super.onStart(intent, startId);
        mManager = (NotificationManager) getApplicationContext().getSystemService(getApplicationContext().NOTIFICATION_SERVICE);

        Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        Intent notifyIntent = new Intent(getApplicationContext(),MessageDisplayActivity.class);
        notifyIntent.putExtra("TIME","AFTERNOON");
        notifyIntent.putExtra("DATE","N");

        notifyIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Request code 1 keeps this PendingIntent apart from the other time slots, which use 0, 2
        // and 3. FLAG_UPDATE_CURRENT rewrites the extras of an existing match.
        PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(),1, notifyIntent,PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(getApplicationContext())
                .setContentIntent(pendingIntent)
                .setSmallIcon(R.mipmap.logologo)
                .setContentTitle("WordDose")
                .setContentText("It's time to Medicate on the Word")
                .setSound(alarmSound)
                .setAutoCancel(true);

        mManager.notify(1, notificationBuilder.build());
        // With startId the service stops only if no newer start has arrived since.
        stopSelf(startId);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


}
