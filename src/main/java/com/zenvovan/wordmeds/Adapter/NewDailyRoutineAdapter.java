/*
 * Binds one row per day of a routine list, showing a day label, a date and four buttons for
 * morning, afternoon, evening and night. Each button's image comes from that day's status string
 * in CardData, and a click opens MessageDisplayActivity with that slot's time value and the day's
 * date as extras. Rows dated after today get disabled buttons. Every bind also writes the count
 * field to preferences under COUNT_STATUS.
 */
package com.zenvovan.wordmeds.Adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.zenvovan.wordmeds.Activities.MessageDisplayActivity;
import com.zenvovan.wordmeds.Module.CardData;
import com.zenvovan.wordmeds.R;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class NewDailyRoutineAdapter extends BaseAdapter {

    Context context;
    /**
     * Reassigned on every getView call, so these hold the views of the most recently bound row,
     * not of any particular position.
     */
    TextView textDay,textDate;
    /**
     * This class never changes it, so getView writes 0 unless it is set from outside.
     */
    public int count=0;
    /**
     * Set from the SPINNER preference on each bind and not read again in this class.
     */
    int value;
    private ArrayList<CardData> cards;

    /**
     * Keeps the caller's list itself, so later changes to it show up on later binds and clicks.
     */
    public NewDailyRoutineAdapter(Context context, ArrayList<CardData> cards){

        this.context = context;
        this.cards = cards;

    }
    @Override
    public int getCount() {

        // The row count comes from the "SPINNER" preference, not from cards.size(). The list must
        // hold at least that many entries, or getView's cards.get(i) throws.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        int i = prefs.getInt("SPINNER", 0);
        return i;
    }

    @Override
    public Object getItem(int position) {
        // Returns null here and 0 from getItemId for every position, so callers cannot get a card
        // or a stable id through the adapter.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int i, View view, ViewGroup parent) {


        final SharedPreferences prefs = PreferenceManager
                .getDefaultSharedPreferences(context);
        final SharedPreferences.Editor editor = prefs.edit();

        LayoutInflater mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
       // A new row is inflated on every call and the recycled view passed in is not used. With a
       // null parent, the root layout params from the XML are not applied.
       View convertView = mInflater.inflate(R.layout.daily_routine_item, null);
         textDay = (TextView)convertView.findViewById(R.id.textDay);
         textDate = (TextView)convertView.findViewById(R.id.textDate);

        final Button mrng = (Button)convertView.findViewById(R.id.morning);
        final Button afternoon = (Button)convertView.findViewById(R.id.afternoonbtn);
        final Button evening = (Button)convertView.findViewById(R.id.eveningbtn);
        final Button night = (Button)convertView.findViewById(R.id.night);



        textDate.setText(cards.get(i).getDate());
        // The label is built from the card's id, so an id of "3" shows "Day 3".
        textDay.setText("Day "+cards.get(i).getId());
        // Both size and LAST_DATE are only logged here.
        final int size =  prefs.getInt("size", 0);
        final String LD = prefs.getString("LAST_DATE","");

        Log.e("size"+cards.size(), ""+size);
        Log.e("LAST DATE",LD);

        String MRS = cards.get(i).getMs();
        Log.e(MRS, "RS");

        // Any value other than the exact string "false" shows the marked morning image. The
        // afternoon and evening checks work the same way.
        if (MRS.equals("false"))
        {
            mrng.setBackgroundResource(R.drawable.morning);

        }
        else {
            Log.e(MRS, "C");
            mrng.setBackgroundResource(R.drawable.morning_marked);
        }


        String ARS = cards.get(i).getAs();
        Log.e(ARS, "RS");
        if (ARS.equals("false"))
        {
            afternoon.setBackgroundResource(R.drawable.afternoon);
        }
        else { afternoon.setBackgroundResource(R.drawable.afternoon_marked); }

        String ERS = cards.get(i).getEs();
        Log.e(ERS, "RS");
        if (ERS.equals("false")){
            evening.setBackgroundResource(R.drawable.evening);
        }
        else {evening.setBackgroundResource(R.drawable.evening_marked);}
        String NRS = cards.get(i).getNs();
        Log.e(NRS, "RS");
        if (NRS.equals("false"))
        {

            night.setBackgroundResource(R.drawable.night);
        }
         // Night is checked against both "false" and "true". Any other value keeps the background
         // from the layout, unlike the other three slots.
         if (NRS.equals("true"))
        {
            night.setBackgroundResource(R.drawable.night_marked);
        }


        // All four listeners work the same way. Each reads its slot's time value and the date from
        // cards.get(i) and sends them as TIME and DATE extras. The status it also reads is only
        // logged.
        mrng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("Mrng click","Called");
                Intent mintent = new Intent(context, MessageDisplayActivity.class);

                // These values are read from cards when the button is clicked, not when the row is
                // bound, so the list's contents at click time are sent.
                String status =cards.get(i).getMs();
                String id = cards.get(i).getMorning();
                String DATE = cards.get(i).getDate();
                mintent.putExtra("TIME",id);
                mintent.putExtra("DATE",DATE);
                Log.e(id+status,DATE);

                context.startActivity(mintent);

            }
        });


        afternoon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("NOON click","Called");
                Intent mintent = new Intent(context, MessageDisplayActivity.class);

                String status =cards.get(i).getAs();
                String id = cards.get(i).getAfternoon();
                String DATE = cards.get(i).getDate();
                mintent.putExtra("TIME",id);
                mintent.putExtra("DATE",DATE);
                Log.e(id+status,DATE);

                context.startActivity(mintent);

            }
        });

        evening.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("EVENING click","Called");
                Intent mintent = new Intent(context, MessageDisplayActivity.class);

                String status =cards.get(i).getEs();
                String id = cards.get(i).getEvening();
                String DATE = cards.get(i).getDate();
                mintent.putExtra("TIME",id);
                mintent.putExtra("DATE",DATE);
                Log.e(id+status,DATE);

                context.startActivity(mintent);

            }
        });


        night.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("Night click","Called");
                Intent mintent = new Intent(context, MessageDisplayActivity.class);

                String status =cards.get(i).getNs();
                String id = cards.get(i).getNight();
                String DATE = cards.get(i).getDate();
                mintent.putExtra("TIME",id);
                mintent.putExtra("DATE",DATE);
                Log.e(id+status,DATE);

                context.startActivity(mintent);

            }
        });

            // Formatting today as MM-dd-yyyy and parsing it back drops the time of day, so
            // todaysDate is midnight today. A card dated today parses to that same instant, is not
            // after it, and keeps its buttons enabled. A card dated tomorrow is after it and gets
            // disabled.
            Date today = Calendar.getInstance().getTime();

            SimpleDateFormat formatter = new SimpleDateFormat("MM-dd-yyyy");
            String day = formatter.format(today);

            Date todaysDate = stringToDate(day, "MM-dd-yyyy");
                value = prefs.getInt("SPINNER", 0);

             // The card date must use the same MM-dd-yyyy pattern, or stringToDate returns null.
             Date rowDate = stringToDate(cards.get(i).getDate(), "MM-dd-yyyy");

        Log.e("count of i",""+i);
        Log.e(todaysDate+"",rowDate+"");

        // Days after today cannot be opened yet
        if (rowDate.after(todaysDate)){
            // The disabled images replace the status images set above, so a future day looks the
            // same whatever its status.
            mrng.setEnabled(false);
            mrng.setBackgroundResource(R.drawable.morning_disable);
            afternoon.setEnabled(false);
            afternoon.setBackgroundResource(R.drawable.afternoon_disable);
            evening.setEnabled(false);
            evening.setBackgroundResource(R.drawable.evening_disable);
            night.setEnabled(false);
            night.setBackgroundResource(R.drawable.night_disable);
        }
        else {
            // Enabled buttons keep the status images chosen above.
            mrng.setEnabled(true);
            afternoon.setEnabled(true);
            evening.setEnabled(true);
            night.setEnabled(true);
        }



             // Runs on every bind with whatever count holds. apply saves in the background, so it
             // does not block drawing.
             editor.putInt("COUNT_STATUS",count);
                editor.apply();



        return convertView;
    }


   /**
    * Makes a new SimpleDateFormat on each call and parses from index 0. Parsing with a
    * ParsePosition returns null instead of throwing when the text does not match, and any text
    * after a match is ignored. A null input returns null at once.
    */
   private Date stringToDate(String aDate,String aFormat) {

        if(aDate==null) {
            return null;

        }
        ParsePosition pos = new ParsePosition(0);
        SimpleDateFormat simpledateformat = new SimpleDateFormat(aFormat);
        Date stringDate = simpledateformat.parse(aDate, pos);
        return stringDate;
    }
}
