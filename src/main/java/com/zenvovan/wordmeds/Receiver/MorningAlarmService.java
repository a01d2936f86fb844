/*
 * Each start posts the morning reminder and then asks the service to stop. onStart builds an
 * Intent for MessageDisplayActivity with TIME=MORNING and DATE=N, wraps it in a PendingIntent with
 * request code 0 and posts it under notification id 0. MorningReceive uses the same values, so the
 * two share one notification slot.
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

public class MorningAlarmService extends Service {
    private NotificationManager mManager;
    String TIME="T";
    public MorningAlarmService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null rejects binding, so the service works only through start requests.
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
        notifyIntent.putExtra("TIME","MORNING");
        notifyIntent.putExtra("DATE","N");

        // With CLEAR_TOP, an instance of MessageDisplayActivity already in the task receives this
        // intent once the activities above it are closed.
        notifyIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(),0, notifyIntent,PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(getApplicationContext())
                .setContentIntent(pendingIntent)
                .setSmallIcon(R.mipmap.logologo)
                .setContentTitle("WordDose")
                .setContentText("It's time to Medicate on the Word")
                .setSound(alarmSound)
                .setAutoCancel(true);

        mManager.notify(0, notificationBuilder.build());
        // Passing startId stops the service only when this is the latest start, so a newer request
        // is not cut off.
        stopSelf(startId);
    }

    @Override
    public void onDestroy() {
    super.onDestroy();
    }
}
