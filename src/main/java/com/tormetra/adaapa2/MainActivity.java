/*
 * Starts the app by placing the event list fragment over the whole activity content.
 */
package com.tormetra.adaapa2;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.tormetra.adaapa2.news.userinterface.NewsListActivity;

/**
 * Launcher: shows the event list fragment.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On a recreation the fragment manager restores the fragment by itself, so adding it again
        // would stack a second list.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction()
                    .add(android.R.id.content, new NewsListActivity())
                    .commit();
        }
    }
}
