/*
 * Each start posts the evening reminder and then asks the service to stop. onStart builds an
 * Intent for MessageDisplayActivity with TIME=EVENING and DATE=N, ties it to a PendingIntent with
 * request code 2 and posts it under notification id 2. EveningReceiver uses the same pair, so
 * either one replaces the other's notification.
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

public class EveningAlarmService extends Service {
    private NotificationManager mManager;
    String TIME="T";
    public EveningAlarmService() {
    }

    @Override
    public void onCreate() {
        super.onCreate();

    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null tells the system that clients may only start this service, not bind to
        // it.
        return null;
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
        // The manager is fetched on each start, so the field holds only the one from the latest
        // call.
        mManager = (NotificationManager) getApplicationContext().getSystemService(getApplicationContext().NOTIFICATION_SERVICE);

        Intent notifyIntent = new Intent(getApplicationContext(),MessageDisplayActivity.class);
        notifyIntent.putExtra("TIME","EVENING");
        notifyIntent.putExtra("DATE","N");

        notifyIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(),2, notifyIntent,PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(getApplicationContext())
                .setContentIntent(pendingIntent)
                .setSmallIcon(R.mipmap.logologo)
                .setContentTitle("WordDose")
                .setContentText("It's time to Medicate on the Word")
                .setSound(alarmSound)
                .setAutoCancel(true);

        mManager.notify(2, notificationBuilder.build());
        // Passing startId means the service is not stopped while a newer start request is pending.
        stopSelf(startId);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }
}
