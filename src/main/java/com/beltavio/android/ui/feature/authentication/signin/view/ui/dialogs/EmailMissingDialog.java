/*
 * Asks the user for an email address, checks it with the server, writes it into the user model and
 * reports success through an optional callback. newInstance stores the version string in the
 * arguments, and onCreateView reads it back and wires up the field: a space-blocking input filter,
 * a validation subscription on the input layout and button, and the button's click handler. A
 * click runs validate directly once the form has been marked valid; otherwise it hands the
 * composite subscription a callback that records validity, plus onVerifyClicked. validate chains
 * the server check into updateEmail, records analytics at each step and shows an alert on failure.
 * The validation subscription is attached in onResume and released in onPause.
 */
package com.beltavio.android.ui.feature.authentication.signin.view.ui.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.fragment.app.DialogFragment;

import com.crashlytics.android.Crashlytics;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputLayout;
import com.beltavio.android.authenticator.utility.validation.ValidationCompositeSubscription;
import com.beltavio.android.authenticator.utility.validation.ValidationSubscription;
import com.beltavio.android.network.BeltavioRetrofit;
import com.beltavio.android.network.error.BeltavioNetworkError;
import com.beltavio.android.network.log.SLog;
import com.beltavio.android.network.requests.utility.StringValueRequestObject;
import com.beltavio.android.ui.R;
import com.beltavio.android.ui.feature.authentication.commons.analytics.AuthenticatorAnalytics;
import com.beltavio.android.utils.data.ValidationUtils;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONException;
import org.json.JSONObject;

public class EmailMissingDialog extends DialogFragment {

    /**
     * Holds the running validate-and-update chain; while it is not disposed, validate refuses to
     * start another request and shows a snackbar instead.
     */
    @Nullable
    private Disposable mEmailSubscription;
    private final AuthenticatorAnalytics mAnalytics = AuthenticatorAnalytics.getInstance();

    private Button mBtnNext;
    private EditText mEtEmail;
    private TextInputLayout mTilMail;
    /**
     * Read from the arguments in onCreateView and passed by validate as the first argument of
     * updateUserModel.
     */
    private String mVersion;
    private ValidationCompositeSubscription mCompositeSubscription;

    private BeltavioRetrofit mNetwork;

    private static final String ARG_VERSION = "version";

    /**
     * Set by the composite subscription's validity callback; once true, clicks go straight to
     * onVerifyClicked.
     */
    private boolean mFormsValid;
    /**
     * Optional; it is called only when the whole chain completes, never on failure.
     */
    private EmailUpdatedCallback mListener;

    public interface EmailUpdatedCallback {
        void onEmailSuccessfullySet();
    }

    /**
     * The version goes into the fragment arguments rather than a field, so it is still there when
     * the framework recreates the fragment.
     */
    public static EmailMissingDialog newInstance(String version) {
        EmailMissingDialog dialog = new EmailMissingDialog();
        Bundle args = new Bundle();
        args.putString(ARG_VERSION, version);
        dialog.setArguments(args);
        return dialog;
    }

    private void onVerifyClicked() {
        validate();
    }

    /**
     * show dialog
     *
     * @param title message to show in the dialog
     */
    private void showAlert(@StringRes int title) {
        // The alert needs an Activity context, which is absent while the fragment is detached; in
        // that case the failure is only logged to Crashlytics.
        if(getActivity() != null) {
            new AlertDialog.Builder(getActivity())
                    .setTitle(R.string.missingemail_erroralert_title)
                    .setMessage(title)
                    .setPositiveButton(android.R.string.ok, null)
                    .create()
                    .show();
        } else {
            Crashlytics.log("getActivity() is null so alertDialog cannot be shown.");
        }
    }

    /**
     * show snackbar
     *
     * @param beltavioError message to show in the snackbar
     */
    private void showSnackbar(@StringRes int beltavioError) {
        // Anchored to the button, so this needs onCreateView to have run first.
        Snackbar.make(mBtnNext, beltavioError, Snackbar.LENGTH_SHORT).show();
    }

    /**
     * Update the users email
     *
     * @param trackerId the dialog's version argument
     * @param email     the validated email address
     * @return a completable that returns the result
     */
    private Completable updateEmail(String trackerId, final String email) {
        JSONObject jsonToPost = new JSONObject();
        JSONObject settingsObj = new JSONObject();
        try {
            jsonToPost.put("email", email);
            settingsObj.put("email", email);
            jsonToPost.put("settings", settingsObj);
        } catch (JSONException e) {
            // A failed put is only printed, and the request still goes out with whichever fields
            // were set.
            e.printStackTrace();
        }

        // The request runs on the IO scheduler and its result arrives on the main thread.
        return mNetwork.getUtilityApi().updateUserModel(trackerId, jsonToPost)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Validate entered email
     */
    private void validate() {
        // Guards against repeated taps starting parallel requests.
        if (mEmailSubscription != null && !mEmailSubscription.isDisposed()) {
            showSnackbar(R.string.missingemail_pendingnetworkrequest);
            return;
        }

        SLog.e("ValidateEmail: from EmailMissingDialog");
        final String email = mEtEmail.getText().toString().replace(" ", "");

        // The first doOnError sees only failures of the validation call itself. The second sees
        // every failure, including those and a rejected address, so both are also counted as a
        // failed update.
        mEmailSubscription = mNetwork.getUtilityApi().validateEmail(new StringValueRequestObject(email))
                .subscribeOn(Schedulers.io())
                .doOnError(throwable -> mAnalytics.emailValidateCheckResult(false))
                .flatMapCompletable(response -> {
                    // Reaching here means the server answered, so the check counts as successful
                    // even when it rejects the address.
                    mAnalytics.emailValidateCheckResult(true);
                    if (response.isValid()) {
                        return updateEmail(mVersion, email);
                    } else {
                        // Fails the chain, so the alert is shown on the main thread below and the
                        // email is not reported as set.
                        return Completable.error(new BeltavioNetworkError(new IllegalArgumentException("Email not valid")));
                    }
                }).doOnError(throwable -> mAnalytics.emailUpdateResult(false))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> {
                    mAnalytics.emailUpdateResult(true);
                    if (mListener != null) {
                        mListener.onEmailSuccessfullySet();
                    }
                }, throwable -> {
                    // BeltavioNetworkError gets the request-failed message; every other throwable
                    // is shown as a connectivity problem.
                    if (throwable instanceof BeltavioNetworkError) {
                        showAlert(R.string.missingemail_requestfailed_error);
                    } else {
                        showAlert(R.string.missingemail_nointernet_error);
                    }
                });
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The title feature is requested before onCreateView supplies the content, because
        // Window.requestFeature must come before content is set.
        Dialog dialog = super.onCreateDialog(savedInstanceState);

        if (dialog.getWindow() != null) {
            dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }

        // Recorded each time the dialog is created, including when the fragment is recreated.
        mAnalytics.emailUpdateScreenShown();

        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_missingemail, container, false);
        mBtnNext = view.findViewById(R.id.btn_missingemail);
        mEtEmail = view.findViewById(R.id.et_missingemail_email);
        mTilMail = view.findViewById(R.id.til_missingemail_mail);
        mNetwork = BeltavioRetrofit.getInstance();

        // Without arguments no view is returned, and the filter, version and validation setup
        // below are skipped.
        if (getArguments() == null) {
            return null;
        }
        mEtEmail.setFilters(new InputFilter[]{mNoSpaceFilter});

        mVersion = getArguments().getString(ARG_VERSION);

        // Binds the email rule, with the all_notvalidemail error, to the layout and edit text, and
        // ties the button to the result.
        mCompositeSubscription = new ValidationCompositeSubscription.Builder().addValidationSubscription(
                new ValidationSubscription.Builder()
                        .layout(mTilMail, mEtEmail)
                        .validate(ValidationUtils::isMailValid, R.string.all_notvalidemail).build()
        ).button(mBtnNext).build();

        mBtnNext.setOnClickListener(v -> {
            if (mFormsValid) {
                onVerifyClicked();
            } else {
                mCompositeSubscription.createSubscription(valid -> mFormsValid = valid, this::onVerifyClicked);
            }
        });


        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with subscribe in onResume, so validation listens only while the dialog is in the
        // foreground.
        mCompositeSubscription.unsubscribe();
    }

    @Override
    public void onResume() {
        super.onResume();
        mCompositeSubscription.subscribe();
    }

    public void setResultCallback(EmailUpdatedCallback listener) {
        mListener = listener;
    }

    /**
     * If any character in the inserted span is a space character, the whole insertion is replaced
     * by nothing; returning null keeps the input. Pasting "a b" therefore adds nothing.
     */
    private InputFilter mNoSpaceFilter = (source, start, end, dest, dstart, dend) -> {
        for (int i = start; i < end; i++) {
            if (Character.isSpaceChar(source.charAt(i))) {
                return "";
            }
        }
        return null;
    };
}
