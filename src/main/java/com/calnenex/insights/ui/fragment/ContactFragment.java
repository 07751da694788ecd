/*
 * Shows a contact form and posts it through the injected API when the send menu item is tapped.
 * validateAndSend reads every field, marks each empty required one with an error and either
 * focuses the first bad field or calls send. send shows a blocking progress dialog and hands the
 * form data to the API with a callback. On success the form is cleared and a confirmation shown;
 * on failure an error dialog is shown. Both outcomes first dismiss the progress dialog and check
 * that the fragment still has its view or activity.
 */
package com.calnenex.insights.ui.fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.calnenex.insights.CoreLogicApplication;
import com.calnenex.insights.R;
import com.calnenex.insights.api.CoreLogicApi;
import com.calnenex.insights.api.model.ContactUsData;

import javax.inject.Inject;
import javax.inject.Named;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ContactFragment extends BaseFragment {

    private static final String TAG = ContactFragment.class.getSimpleName();
    @Inject
    @Named("corelogic") CoreLogicApi mCoreLogicApi;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        final View view = inflater.inflate(R.layout.fragment_contact, container, false);
        ButterKnife.inject(this, view);
        ((CoreLogicApplication) getActivity().getApplication()).getApplicationComponent().inject(this);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without this call onCreateOptionsMenu is never invoked, so the send item would not
        // appear.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_send, menu);
    }

    /**
     * Checks the required fields in order: first name, last name, email, company, inquiry type.
     * Each check runs even after an earlier one fails, so all errors show at once, while focus
     * goes to the first failing field only. Example: first name and email both empty gives two
     * errors, focus on first name, no send, and false is returned. Returns true only when send was
     * called.
     */
    Boolean validateAndSend() {
        View toFocus = null;
        ContactUsData co = new ContactUsData();
        EditText firstNameEt = (EditText)getView().findViewById(R.id.contactus_first_name);
        String firstName = firstNameEt.getEditableText().toString();
        TextInputLayout textInputLayout = (TextInputLayout) getView().findViewById(R.id.contactus_first_name_til);
        // Any text counts, even spaces; only a zero-length string fails.
        if (firstName.length() < 1) {
            toFocus = firstNameEt;
            textInputLayout.setError("Enter first name");
        } else {
            // Clears the error left by an earlier failed attempt once the field is filled.
            textInputLayout.setErrorEnabled(false);
        }
        co.firstName = firstName;
        EditText lastNameEt = (EditText)getView().findViewById(R.id.contactus_last_name);
        String lastName = lastNameEt.getEditableText().toString();
        textInputLayout = (TextInputLayout) getView().findViewById(R.id.contactus_last_name_til);
        if (lastName.length() < 1) {
            // The null check keeps focus on the earliest failing field rather than the last one.
            if (toFocus == null) toFocus = lastNameEt;
            textInputLayout.setError("Enter last name");
        } else {
            textInputLayout.setErrorEnabled(false);
        }
        co.lastName = lastName;
        EditText emailEt = (EditText)getView().findViewById(R.id.contactus_email);
        String email = emailEt.getEditableText().toString();
        textInputLayout = (TextInputLayout) getView().findViewById(R.id.contactus_email_til);
        if (email.length() < 1) {
            if (toFocus == null) toFocus = emailEt;
            textInputLayout.setError("Enter email");
        } else {
            textInputLayout.setErrorEnabled(false);
        }
        co.email = email;
        EditText companyEt = (EditText)getView().findViewById(R.id.contactus_company);
        String company = companyEt.getEditableText().toString();
        textInputLayout = (TextInputLayout) getView().findViewById(R.id.contactus_company_til);
        if (company.length() < 1) {
            if (toFocus == null) toFocus = companyEt;
            textInputLayout.setError("Enter company");
        } else {
            textInputLayout.setErrorEnabled(false);
        }
        co.company = company;
        Spinner inquirySpinner = (Spinner)getView().findViewById(R.id.contactus_inquiry);

        // The spinner's chosen entry is read as text, so only an entry whose text is empty fails
        // this check.
        String inquiry = inquirySpinner.getSelectedItem().toString();
        if (inquiry.length() < 1) {
            if (toFocus == null)
                toFocus = inquirySpinner;
            ((TextView)getView().findViewById(R.id.contactus_inquiry_label)).setError("!!!");
        } else {
            ((TextView)getView().findViewById(R.id.contactus_inquiry_label)).setError(null);
        }
        co.inquiryType = inquiry;
        // Phone and message are copied unchecked; they may be empty.
        co.phone = ((EditText)getView().findViewById(R.id.contactus_phone)).getEditableText().toString();
        co.message = ((EditText)getView().findViewById(R.id.contactus_message)).getEditableText().toString();

        Boolean sent;
        // toFocus stays null only if every check passed, which is the sole path that sends.
        if (toFocus == null) {
            send(co);
            sent = true;
        } else {
            toFocus.requestFocus();
            sent = false;
        }
        return sent;

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = false;
        // Only the send item is consumed; any other id returns false so other handlers may take
        // it.
        if (item.getItemId() == R.id.action_send) {
            validateAndSend();
            handled = true;
        }
        return handled;
    }
    void send(ContactUsData c) {
        final ProgressDialog dialog = new ProgressDialog(getActivity());
        dialog.setIndeterminate(true);
        dialog.setMessage("Sending...");
        // Not cancelable, so the user cannot leave the dialog until the callback dismisses it.
        dialog.setCancelable(false);
        dialog.show();

        final Callback callback = new Callback() {

            @Override
            public void success(Object o, Response response){
                // Retrofit delivers these callbacks on the main thread, so the views can be
                // changed here. The form is gone when the fragment was left before the answer came.
                View root = getView();
                if (root == null) {
                    // The dialog is dismissed even with no view, so it is not left on screen.
                    dialog.dismiss();
                    return;
                }
                ((EditText)root.findViewById(R.id.contactus_first_name)).setText("");
                ((EditText)root.findViewById(R.id.contactus_last_name)).setText("");
                ((EditText)root.findViewById(R.id.contactus_company)).setText("");
                ((EditText)root.findViewById(R.id.contactus_phone)).setText("");
                ((EditText)root.findViewById(R.id.contactus_email)).setText("");
                ((EditText)root.findViewById(R.id.contactus_message)).setText("");
                ((Spinner)root.findViewById(R.id.contactus_inquiry)).setSelection(0);
                // The progress dialog is closed before the confirmation opens, so both never show
                // at once.
                dialog.dismiss();
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setMessage("Message Sent")
                        .setPositiveButton(android.R.string.ok, null);
                builder.create().show();
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                dialog.dismiss();
                // Without an activity there is no context to build the error dialog, so after
                // dismissing the progress dialog nothing more is shown.
                if (getActivity() == null) {
                    return;
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setMessage("Error sending message.")
                        .setPositiveButton(android.R.string.ok, null);
                builder.create().show();
            }


        };

        // The request runs asynchronously; this method returns at once, and the outcome reaches
        // success or failure above.
        mCoreLogicApi.submitContact(c, callback);
    }
}
