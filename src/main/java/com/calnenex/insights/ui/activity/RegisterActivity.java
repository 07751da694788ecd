/*
 * Activity that hosts the registration fragment and gets its outcome through registrationResult.
 * Success finishes with RESULT_OK; failure leaves the form open behind an alert so the user can
 * retry, and Up leaves with no result set.
 */
package com.calnenex.insights.ui.activity;

import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.calnenex.insights.R;
import com.calnenex.insights.ui.fragment.RegistrationFragment;

/**
 * Shows the registration form for a caller that waits for the result: RESULT_OK once the user is
 * registered.
 */
public class RegisterActivity extends AppCompatActivity implements RegistrationFragment.RegistrationInterface {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Added only on a fresh start; after recreation the fragment manager restores the fragment
        // with its state, which a new replace would discard.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.register_content_frame,
                    RegistrationFragment.newInstance(RegistrationFragment.class)).commit();
        }
    }

    @Override
    public void registrationResult(Boolean success) {
        // A null Boolean passed here throws when unboxed.
        if (success) {
            setResult(RESULT_OK);
            finish();
        } else {
            new AlertDialog.Builder(this)
                    .setMessage("Registration Error")
                    .setPositiveButton(android.R.string.ok, null)
                    .show();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
