/*
 * Shows an about screen whose action-bar title follows the language flag in Datas and whose text
 * names the app and its build version; tapping the action bar's home item closes the screen.
 */
package com.jalnelix.kirtanamrut;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.widget.TextView;

import comman.Datas;

/**
 * Short text about the app and its version.
 */
public class About_us extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_us);
        getSupportActionBar().setHomeButtonEnabled(true);
        if (Datas.is_guj) {
            getSupportActionBar().setTitle(getString(R.string.app_name_guj));
        } else {
            getSupportActionBar().setTitle(getString(R.string.app_name));
        }

        TextView about = (TextView) findViewById(R.id.aboutText);
        // The body uses the English app name even in Gujarati mode, and the version name is read
        // from the build configuration, so it follows each build without code edits.
        about.setText(getString(R.string.app_name)
                + " is a songbook of kirtans in English and Gujarati.\n\n"
                + "Version " + BuildConfig.VERSION_NAME);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home closes this screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
