/*
 * Shows the about screen: on create it only sets the activity_about layout, with no state or
 * handlers.
 */
package com.zenvovan.wordmeds.Activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.zenvovan.wordmeds.R;

public class AboutActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
    }
}
