/*
 * Posts the morning reminder when a broadcast arrives and the shared preference STATUS is true. It
 * logs the STATUS value on every call. It then builds an Intent for MessageDisplayActivity with
 * TIME=MORNING and DATE=N under request code 0 and notification id 0, the same values
 * MorningAlarmService uses.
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

public class MorningReceive extends BroadcastReceiver {
    public MorningReceive() {

    }

    @Override
    public void onReceive(Context context, Intent amIntent) {
        // A missing STATUS reads as false, so no notification appears until true has been stored.
        boolean status= PreferenceManager.getDefaultSharedPreferences(context).getBoolean("STATUS",false);
        Log.e("Morning rec","outside if"+status);
        if(status) {
            NotificationManager mManager=(NotificationManager) context.getSystemService(context.NOTIFICATION_SERVICE);

            Intent notifyIntent = new Intent(context,MessageDisplayActivity.class);
            notifyIntent.putExtra("TIME","MORNING");
            notifyIntent.putExtra("DATE","N");

            notifyIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            // Request code 0 separates this PendingIntent from the afternoon, evening and night
            // ones, because extras do not count when intents are matched.
            PendingIntent pendingIntent = PendingIntent.getActivity(context,0, notifyIntent,PendingIntent.FLAG_UPDATE_CURRENT);
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context)
                    .setContentIntent(pendingIntent)
                    .setSmallIcon(R.mipmap.logologo)
                    .setContentTitle("WordDose")
                    .setContentText("It's time to Medicate on the Word")
                    .setSound(alarmSound)
                    .setAutoCancel(true);

            // Auto-cancel removes it on tap, and reposting id 0 replaces it instead of adding a
            // second one.
            mManager.notify(0, notificationBuilder.build());
        }
    }
}
