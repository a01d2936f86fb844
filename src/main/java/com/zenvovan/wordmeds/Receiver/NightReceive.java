/*
 * Posts the night reminder for each received broadcast, provided the shared preference STATUS is
 * true. After logging the call it reads STATUS with a default of false. When STATUS is set, it
 * builds an Intent for MessageDisplayActivity with TIME=NIGHT and DATE=N under request code 3 and
 * notification id 3, matching NightAlarmService.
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

public class NightReceive extends BroadcastReceiver {
    public NightReceive() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.e("Night Receiver","Gets Called");
        // If STATUS is absent or false, the method returns without posting anything.
        boolean status= PreferenceManager.getDefaultSharedPreferences(context).getBoolean("STATUS",false);
        if(status) {
            NotificationManager mManager=(NotificationManager) context.getSystemService(context.NOTIFICATION_SERVICE);
            Intent notifyIntent = new Intent(context,MessageDisplayActivity.class);
            notifyIntent.putExtra("TIME","NIGHT");
            notifyIntent.putExtra("DATE","N");

            // CLEAR_TOP sends the tap to an existing MessageDisplayActivity in the task and closes
            // the activities above it.
            notifyIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            PendingIntent pendingIntent = PendingIntent.getActivity(context,3, notifyIntent,PendingIntent.FLAG_UPDATE_CURRENT);
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context)
                    .setContentIntent(pendingIntent)
                    .setSmallIcon(R.mipmap.logologo)
                    .setContentTitle("WordDose")
                    .setContentText("It's time to Medicate on the Word")
                    .setSound(alarmSound)
                    .setAutoCancel(true);

            // Tapping dismisses it through auto-cancel, and a later night post replaces it under
            // the same id.
            mManager.notify(3, notificationBuilder.build());
        }
    }
}
