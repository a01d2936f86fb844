/*
 * Posts the evening reminder for each broadcast it receives, gated on the STATUS preference being
 * true. It logs every call and reads STATUS with a default of false. When STATUS is set, it builds
 * an Intent for MessageDisplayActivity with TIME=EVENING and DATE=N under request code 2 and
 * notification id 2, the same values EveningAlarmService uses.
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

public class EveningReceiver extends BroadcastReceiver {
    public EveningReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.e("Eve Receiver","Gets Called");
        boolean status= PreferenceManager.getDefaultSharedPreferences(context).getBoolean("STATUS",false);
        if(status)
        {
            NotificationManager mManager=(NotificationManager) context.getSystemService(context.NOTIFICATION_SERVICE);

            Intent notifyIntent = new Intent(context,MessageDisplayActivity.class);
            notifyIntent.putExtra("TIME","EVENING");
            notifyIntent.putExtra("DATE","N");

            notifyIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            // FLAG_UPDATE_CURRENT keeps one PendingIntent per request code and overwrites its
            // extras. Code 2 must therefore differ from the other slots' 0, 1 and 3.
            PendingIntent pendingIntent = PendingIntent.getActivity(context,2, notifyIntent,PendingIntent.FLAG_UPDATE_CURRENT);
            // setSound plays the device's default notification tone, as fetched just above.
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context)
                    .setContentIntent(pendingIntent)
                    .setSmallIcon(R.mipmap.logologo)
                    .setContentTitle("WordDose")
                    .setContentText("It's time to Medicate on the Word")
                    .setSound(alarmSound)
                    .setAutoCancel(true);

            mManager.notify(2, notificationBuilder.build());
        }
    }
}
