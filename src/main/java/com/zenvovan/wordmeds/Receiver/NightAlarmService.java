/*
 * Each start posts the night reminder and then asks the service to stop. onStart builds an Intent
 * for MessageDisplayActivity with TIME=NIGHT and DATE=N, ties it to a PendingIntent with request
 * code 3 and posts it under notification id 3. NightReceive also uses id 3, so these posts show
 * only one night notification at a time.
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

public class NightAlarmService extends Service {
    private NotificationManager mManager;
    String TIME="T";

    public NightAlarmService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service can only be started, not bound.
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

        Intent notifyIntent = new Intent(getApplicationContext(),MessageDisplayActivity.class);
        notifyIntent.putExtra("TIME","NIGHT");
        notifyIntent.putExtra("DATE","N");

        notifyIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        // FLAG_UPDATE_CURRENT rewrites the extras of an existing PendingIntent with request code 3
        // rather than creating another.
        PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(),3, notifyIntent,PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(getApplicationContext())
                .setContentIntent(pendingIntent)
                .setSmallIcon(R.mipmap.logologo)
                .setContentTitle("WordDose")
                .setContentText("It's time to Medicate on the Word")
                .setSound(alarmSound)
                .setAutoCancel(true);

        mManager.notify(3, notificationBuilder.build());
        // The startId form stops the service only if no later start has arrived.
        stopSelf(startId);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


}
