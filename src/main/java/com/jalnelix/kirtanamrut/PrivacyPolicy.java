/*
 * Displays the privacy policy from its layout under an action-bar title that follows Datas.is_guj,
 * and closes when the action bar's home item is tapped.
 */
package com.jalnelix.kirtanamrut;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

import comman.Datas;

/**
 * Shows the privacy policy text held in its layout.
 */
public class PrivacyPolicy extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.privacy_policy);
        // Enabling the home button makes android.R.id.home reach onOptionsItemSelected, where it
        // finishes the activity.
        getSupportActionBar().setHomeButtonEnabled(true);
        if (Datas.is_guj) {
            getSupportActionBar().setTitle(getString(R.string.app_name_guj));
        } else {
            getSupportActionBar().setTitle(getString(R.string.app_name));
        }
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
