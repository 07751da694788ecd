/*
 * Shows a registration form, checks that the required fields are filled, and sends it through the
 * injected API while a progress dialog is up. Both the signup button and the send menu item run
 * validateAndSend. It marks every empty required field, focuses the first one, and calls send only
 * when all are filled. send's callback dismisses the dialog and passes the outcome to
 * processResult. On success, processResult saves the registered flag that MarketTrendFragment
 * reads, then lets the host activity or a plain dialog report the result.
 */
package com.calnenex.insights.ui.fragment;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AlertDialog;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.BulletSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.calnenex.insights.Constants;
import com.calnenex.insights.CoreLogicApplication;
import com.calnenex.insights.R;
import com.calnenex.insights.api.CoreLogicApi;
import com.calnenex.insights.api.model.RegistrationData;
import com.google.android.gms.analytics.HitBuilders;

import javax.inject.Inject;
import javax.inject.Named;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class RegistrationFragment extends BaseFragment {

    private static final String TAG = RegistrationFragment.class.getSimpleName();
    @Inject SharedPreferences mSharedPreferences;
    @Inject @Named("corelogic") CoreLogicApi mCoreLogicApi;
    @InjectView(R.id.registration_body) TextView mBodyTextView;
    @InjectView(R.id.registration_body_bullets) TextView mBulletsTextView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_registration, container, false);
        ButterKnife.inject(this, view);
        // The signup button is not a bound field and is looked up directly. Its click runs the
        // same validation as the send menu item.
        final Button registrationButton = (Button) view.findViewById(R.id.registration_signup_button);
        registrationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                validateAndSend();
            }
        });
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ((CoreLogicApplication) getActivity().getApplication()).getApplicationComponent().inject(this);

        // Both helpers write into the text views bound in onCreateView. The component injection
        // just above fills mSharedPreferences and mCoreLogicApi before any send can happen.
        formatText();
        addBulletPoints();
    }

    private void formatText() {
        String bodyText = getString(R.string.registration_body);
        String freeText = getString(R.string.registration_body_free);
        bodyText = String.format(bodyText, freeText);
        Spannable ss = new SpannableString(bodyText);
        // Bolds the first place where the free text appears. For example, a body of "Try %s now"
        // with free text "FREE" becomes "Try FREE now", with start 4 and end 8. The body resource
        // must contain a format slot for the free text, otherwise start would be -1.
        int start = bodyText.indexOf(freeText);
        int end = start + freeText.length();
        ss.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mBodyTextView.setText(ss);
    }

    private void addBulletPoints() {
        String bulletOne = getString(R.string.registration_body_bullet_one);
        String bulletTwo = getString(R.string.registration_body_bullet_two);
        String bulletThree = getString(R.string.registration_body_bullet_three);
        SpannableString s1 = new SpannableString(bulletOne);
        // Each BulletSpan covers a whole string with a 100-pixel gap. TextUtils.concat keeps the
        // spans, and the newlines make each string its own paragraph, so each gets its own bullet.
        s1.setSpan(new BulletSpan(100), 0, bulletOne.length(), 0);
        SpannableString s2 = new SpannableString(bulletTwo);
        s2.setSpan(new BulletSpan(100), 0, bulletTwo.length(), 0);
        SpannableString s3 = new SpannableString(bulletThree);
        s3.setSpan(new BulletSpan(100), 0, bulletThree.length(), 0);
        mBulletsTextView.setText(TextUtils.concat(s1, "\n", s2, "\n", s3, "\n"));
    }

    /**
     * Returns true only when every required field is non-empty and send has been called. Phone is
     * never checked.
     */
    Boolean validateAndSend() {
        View toFocus = null;

        RegistrationData reg = new RegistrationData();
        final EditText firstNameEt = (EditText) getView().findViewById(R.id.contactus_first_name);
        String firstName = firstNameEt.getEditableText().toString();
        TextInputLayout textInputLayout = (TextInputLayout) getView().findViewById(R.id.contactus_first_name_til);
        // Only an empty string fails. Input made of spaces counts as filled.
        if (firstName.length() < 1) {
            toFocus = firstNameEt;
            textInputLayout.setError("Enter first name");
        }
        else {
            // Turning the error off removes a message left by an earlier failed attempt once the
            // field has been filled.
            textInputLayout.setErrorEnabled(false);
        }
        reg.firstName = firstName;

        EditText lastNameEt = (EditText) getView().findViewById(R.id.contactus_last_name);
        String lastName = lastNameEt.getEditableText().toString();
        textInputLayout = (TextInputLayout) getView().findViewById(R.id.contactus_last_name_til);
        if (lastName.length() < 1) {
            // toFocus keeps the first invalid field in form order. Every error is still shown, but
            // focus goes to the earliest one.
            if (toFocus == null)
                toFocus = lastNameEt;
            textInputLayout.setError("Enter last name");
        }
        else {
            textInputLayout.setErrorEnabled(false);
        }
        reg.lastName = lastName;


        EditText emailEt = (EditText) getView().findViewById(R.id.contactus_email);
        String email = emailEt.getEditableText().toString();
        textInputLayout = (TextInputLayout) getView().findViewById(R.id.contactus_email_til);
        if (email.length() < 1) {
            if (toFocus == null)
                toFocus = emailEt;
            textInputLayout.setError("Enter email");
        }
        else {
            textInputLayout.setErrorEnabled(false);
        }
        reg.email = email;


        EditText companyEt = (EditText) getView().findViewById(R.id.contactus_company);
        String company = companyEt.getEditableText().toString();
        textInputLayout = (TextInputLayout) getView().findViewById(R.id.contactus_company_til);
        if (company.length() < 1) {
            if (toFocus == null)
                toFocus = companyEt;
            textInputLayout.setError("Enter company");
        }
        else {
            textInputLayout.setErrorEnabled(false);
        }
        reg.company = company;

        reg.phone = ((EditText) getView().findViewById(R.id.contactus_phone)).getEditableText().toString();

        Boolean sent;
        // When any field is invalid, nothing is sent and focus moves to the first bad field.
        if (toFocus == null) {
            send(reg);
            sent = true;
        }
        else {
            toFocus.requestFocus();
            sent = false;
        }
        return sent;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = false;
        int id = item.getItemId();
        // The send action does the same as the signup button. Any other item returns false so that
        // other handlers can take it.
        if (id == R.id.action_send) {
            validateAndSend();
            handled = true;
        }
        return handled;
    }

    /**
     * A host activity that implements this interface receives the outcome and shows it itself
     * instead of the default dialog.
     */
    public interface RegistrationInterface {
        void registrationResult(Boolean success);
    }

    /**
     * On success the flag is saved and an analytics event is sent before any UI. If the host
     * implements RegistrationInterface it decides what to show; otherwise a plain dialog appears.
     * When the fragment was left before the answer came, only the flag is saved.
     */
    void processResult(Boolean success) {
        if (success) {
            // apply writes the flag in the background. MarketTrendFragment sees it the next time
            // it reads preferences in onCreateView.
            mSharedPreferences.edit().putBoolean(Constants.IS_REGISTERED_KEY, true).apply();
            if (getActivity() != null) {
                ((CoreLogicApplication) getActivity().getApplication())
                        .getDefaultTracker().send(new HitBuilders.EventBuilder()
                        .setCategory("User")
                        .setAction("Registration")
                        .build());
            }
        }
        // instanceof is false for a null activity, so the else-if below also handles a fragment
        // that has already been left.
        if (getActivity() instanceof  RegistrationInterface) {
            ((RegistrationInterface)getActivity()).registrationResult(success);
        }
        else if (getActivity() != null) {
            if (success) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setMessage("Registration Successful")
                        .setPositiveButton(android.R.string.ok, null);
                AlertDialog dialog = builder.create();
                dialog.show();
            }
            else {
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setMessage("Registration Error")
                        .setPositiveButton(android.R.string.ok, null);
                AlertDialog dialog = builder.create();
                dialog.show();
            }
        }
    }

    void send(RegistrationData reg) {

        // The dialog cannot be cancelled, so the form cannot be sent again while the call runs.
        // Both callbacks dismiss it.
        final ProgressDialog dialog = new ProgressDialog(getActivity());
        dialog.setIndeterminate(true);
        dialog.setMessage("Registering...");
        dialog.setCancelable(false);
        dialog.show();

        // A raw Callback is used, so the response body is ignored. Only which method runs decides
        // the outcome.
        Callback callback = new Callback() {
            @Override
            public void success(Object o, Response response) {
                // Clears all five inputs only after a successful response, so a failure keeps what
                // was typed. The form is gone when the fragment was left before the answer came.
                View root = getView();
                if (root != null) {
                    ((EditText) root.findViewById(R.id.contactus_first_name)).setText("");
                    ((EditText) root.findViewById(R.id.contactus_last_name)).setText("");
                    ((EditText) root.findViewById(R.id.contactus_company)).setText("");
                    ((EditText) root.findViewById(R.id.contactus_phone)).setText("");
                    ((EditText) root.findViewById(R.id.contactus_email)).setText("");
                }

                dialog.dismiss();
                processResult(true);
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                // Failure leaves the inputs as typed, so the user can fix them and try again.
                dialog.dismiss();
                processResult(false);
            }
        };
        // The call returns at once. The dialog stays up until one of the callbacks above runs.
        mCoreLogicApi.register(reg, callback);
    }
}
