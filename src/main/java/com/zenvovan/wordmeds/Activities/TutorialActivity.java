/*
 * Shows the tutorial layout and, when Done is tapped, records in the default preferences that the
 * tutorial was seen. It then either goes on to the topic list or just finishes, depending on the A
 * extra.
 */
package com.zenvovan.wordmeds.Activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

import com.zenvovan.wordmeds.Module.Constants;
import com.zenvovan.wordmeds.R;

/**
 * Tells how the app is used. The splash opens it with A=B on first run, the menus with A=A.
 */
public class TutorialActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tutorial);

        // Null when the intent has no A extra; the equals check below is written against the
        // literal, so null simply means finish without going on.
        final String from = getIntent().getStringExtra("A");
        Button done = (Button) findViewById(R.id.buttonDone);
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(TutorialActivity.this);
                // commit() writes synchronously, so the flag is stored before this screen finishes
                // and is there for the splash's routing on the next launch.
                preferences.edit().putBoolean(Constants.TUTORIAL_STATUS, true).commit();
                // From the splash the app goes on to the topic list; from a menu it only returns.
                if ("B".equals(from)) {
                    startActivity(new Intent(TutorialActivity.this, TopicListActivity.class));
                }
                finish();
            }
        });
    }
}
