/*
 * A sign-in screen that returns an auth token to whatever started it. The user can sign in by
 * email and password, by Facebook, by a scanned or typed QR token, or by sign-up, and can first
 * pick a demo option. The email, Facebook and QR paths end in requestPermissionAndLogin. That
 * method parks a SignInInfo in this activity's own intent and recreates the activity. The next
 * onCreate requests storage permission and, only once it is granted, finishes with the token.
 * Email and QR logins go through SignIn.Presenter, which calls back finishLogin, finishLoginQr or
 * onNetworkError. Facebook calls AuthenticationService directly.
 */
package com.beltavio.android.ui.feature.authentication.signin.view.ui.activities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.VisibleForTesting;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;

import com.annimon.stream.Stream;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputEditText;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.beltavio.android.authenticator.utility.validation.ValidationCompositeSubscription;
import com.beltavio.android.authenticator.utility.validation.ValidationSubscription;
import com.beltavio.android.commons.util.LibApp;
import com.beltavio.android.network.Constants;
import com.beltavio.android.network.BeltavioRetrofit;
import com.beltavio.android.network.log.SLog;
import com.beltavio.android.network.responses.authentication.UserResponse;
import com.beltavio.android.network.service.AuthenticationService;
import com.beltavio.android.ui.R;
import com.beltavio.android.ui.analytics.DemoModeAnalytics;
import com.beltavio.android.ui.feature.authentication.commons.analytics.AuthenticatorAnalytics;
import com.beltavio.android.ui.feature.authentication.commons.utils.AuthenticationUtils;
import com.beltavio.android.ui.feature.authentication.commons.utils.BeltavioErrorResponseHandler;
import com.beltavio.android.ui.feature.authentication.forgotpassword.view.ForgotPasswordActivity;
import com.beltavio.android.ui.feature.authentication.signin.SignIn;
import com.beltavio.android.ui.feature.authentication.signin.domain.SignInPresenter;
import com.beltavio.android.ui.feature.authentication.signin.repository.SignInInfo;
import com.beltavio.android.ui.feature.authentication.signin.repository.SignInRepository;
import com.beltavio.android.ui.feature.authentication.signin.view.ui.dialogs.EmailMissingDialog;
import com.beltavio.android.ui.feature.authentication.signup.view.ui.SignUpActivity;
import com.beltavio.android.ui.feature.material.views.MaterialSingleLineEditText;
import com.beltavio.android.ui.feature.material.views.ProgressButton;
import com.beltavio.android.ui.feature.material.views.StackedAlertDialog;
import com.beltavio.android.ui.util.UiKotlinExtensionsKt;
import com.beltavio.android.utils.data.ValidationUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;
import io.reactivex.schedulers.Schedulers;

import java.util.Arrays;
import java.util.List;

import kotlin.Unit;

public class AuthenticatorActivity extends AppCompatActivity implements SignIn.View {

    /**
     * When USERNAME and PASSWORD are both non-empty and KEY_PERMISSION_AND_LOGIN is absent,
     * onCreate fills the form and starts the login at once.
     */
    public static final String USERNAME = "username";
    public static final String PASSWORD = "password";
    /**
     * Intent extra that carries a SignInInfo across recreate(); its presence switches onCreate
     * into the permission-then-finish path and suppresses auto-login.
     */
    public static final String KEY_PERMISSION_AND_LOGIN = "request_permission_and_login";
    /**
     * Result extra that holds the token returned with RESULT_OK.
     */
    public static final String KEY_AUTH_TOKEN = "auth_token";
    /**
     * Facebook read permissions; performFBLogin passes them as permissionList.
     */
    private static final String[] PERMISSION_ARRAY_READ = {
            "public_profile", "email", "user_friends"
    };
    /**
     * Request code for SignUpActivity, matched in onActivityResult.
     */
    private static final int REQ_SIGNUP = 1;
    public BeltavioRetrofit mNetwork;
    public AuthenticationService mAuthentication;

    
    private final List<String> permissionList = Arrays.asList(PERMISSION_ARRAY_READ);
    private SignIn.Presenter mPresenter;
    private MaterialSingleLineEditText mEmailView;
    private TextInputEditText mPasswordView;
    private ProgressButton mSignInButton;
    private ProgressBar mLoading;
    private View mGreyView;
    private CallbackManager mFbCallbackManager;

    private DemoModeAnalytics.Authentication demoAnalytics;

    private ValidationCompositeSubscription mCompositeSubscription;

    /**
     * Stays false until the validation callback from onSignInClicked reports valid, so the first
     * click always goes through createSubscription.
     */
    private boolean mFormsValid;


    /**
     * True from onResumeFragments until onPause; while false, the Facebook email dialog can't be
     * shown safely and is queued in mQueuedEmailDialog instead.
     */
    private boolean mFragmentsResumed;
    private Pair<UserResponse, String> mQueuedEmailDialog;

    /**
     * Copied into every SignInInfo so the demo flag survives recreate(); the permission callback
     * restores it from the extra.
     */
    private boolean isDemoModeClicked = false;
    /**
     * Starts as an already-disposed Disposable so onDestroy can dispose it unconditionally when no
     * permission request was made.
     */
    private Disposable mPermissionDisposable = Disposables.disposed();
    private final CompositeDisposable mFacebookDisposables = new CompositeDisposable();

    @SuppressWarnings("unused")
    enum DemoModeDialogOptions {
        REGISTER, LOGIN, CANCEL
    }


    private void hideLoadingSpinner() {
        mLoading.setVisibility(View.GONE);
        mGreyView.setVisibility(View.GONE);
    }

    /**
     * Exchanges a Facebook access token for a service token, then loads the user model. The shared
     * network token is cleared before the exchange and set to the new token before getUserModel is
     * called. If isFacebookEmail holds, the email dialog is shown, or queued while fragments
     * aren't resumed; otherwise login proceeds. A failed user fetch clears the token again; a
     * failed exchange logs out of Facebook. Both calls are kept in mFacebookDisposables so
     * onDestroy can cancel them.
     */
    @SuppressLint("RxLeakedSubscription")
    @VisibleForTesting
    private void loginFacebook(String token) {
        mNetwork.setToken("");
        mFacebookDisposables.add(mAuthentication.loginUserFacebook(token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(beltavioToken -> {
                    mNetwork.setToken(beltavioToken);
                    mFacebookDisposables.add(mAuthentication.getUserModel().subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(userResponse -> {
                                        if (mPresenter.isFacebookEmail(userResponse)) {
                                            if (mFragmentsResumed) {
                                                showEmailDialog(userResponse, beltavioToken);
                                            } else {
                                                mQueuedEmailDialog = Pair.create(userResponse, beltavioToken);
                                            }
                                        } else {
                                            requestPermissionAndLogin(
                                                    new SignInInfo.Facebook(beltavioToken, isDemoModeClicked)
                                            );
                                        }
                                    },
                                    throwable -> {
                                        hideLoadingSpinner();
                                        AuthenticatorAnalytics.getInstance().loginFailed("facebook", throwable);
                                        BeltavioErrorResponseHandler.getInstance()
                                                .showSnackBar(throwable, mGreyView);
                                        mNetwork.setToken("");

                                    }));
                },
                throwable -> {
                    hideLoadingSpinner();
                    LoginManager.getInstance().logOut();
                    BeltavioErrorResponseHandler.getInstance().showSnackBar(throwable, mGreyView);
                }));
    }

    /**
     * A null token shows a scan error. A token of exactly 8 characters shows the tracker-QR dialog
     * and is logged without logging in. Any other token, e.g. 12 characters, puts the button into
     * progress and goes to loginQr, whose success arrives in finishLoginQr.
     */
    private void loginWithToken(String token) {
        if (token != null) {
            if (token.length() == 8) {
                new AlertDialog.Builder(this)
                        .setTitle(R.string.authenticator_trackerqrcodescantitle)
                        .setMessage(R.string.authenticator_trackerqrcodescanmessage)
                        .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                        })
                        .show();
                AuthenticatorAnalytics.getInstance().logQrCodeAttempErrorTrackerId(token);
            } else {
                mSignInButton.setState(ProgressButton.State.PROGRESS);
                mPresenter.loginQr(token);
            }
        } else {
            showScanError();
            AuthenticatorAnalytics.getInstance().logQrCodeAttemptErrorOther("null");
        }
    }

    /**
     * Opens this app's system details page, the only remaining route once the storage permission
     * is denied without a rationale.
     */
    private void navigateToAppSettings() {
        Intent applicationDetailsIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", getPackageName(), null));
        applicationDetailsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(applicationDetailsIntent);
    }

    /**
     * Creates a fresh CallbackManager on each attempt; onActivityResult forwards every result to
     * it, and that is what fires these callbacks. Only onSuccess continues, into loginFacebook;
     * cancel and error just remove the spinner.
     */
    private void performFBLogin() {
        mFbCallbackManager = CallbackManager.Factory.create();
        SLog.i("Facebook login started");
        LoginManager.getInstance().registerCallback(mFbCallbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                SLog.i("facebook success");
                loginFacebook(loginResult.getAccessToken().getToken());
            }

            @Override
            public void onCancel() {
                SLog.i("facebook login cancelled");
                hideLoadingSpinner();
            }

            @Override
            public void onError(FacebookException error) {
                SLog.e("facebook login error " + error.getMessage());
                error.printStackTrace();
                AuthenticatorAnalytics.getInstance().loginFailed("facebook", error);
                hideLoadingSpinner();
            }
        });
        LoginManager.getInstance().logInWithReadPermissions(this, permissionList);
    }

    /**
     * Validates only the email field, with the result tied to the sign-in button; onResume
     * subscribes it and onPause unsubscribes it.
     */
    private void setupValiditySubscriptions() {

        ValidationSubscription mailSubscription = new ValidationSubscription.Builder()
                .layout(mEmailView)
                .validate(ValidationUtils::isMailValid, R.string.all_notvalidemail)
                .build();

        mCompositeSubscription = new ValidationCompositeSubscription.Builder()
                .addValidationSubscription(mailSubscription)
                .progressButton(mSignInButton)
                .build();
    }

    /**
     * Non-cancelable, so the dialog can only close through its result callback, which continues
     * the Facebook login with the same token. Callers invoke it only while fragments are resumed.
     */
    private void showEmailDialog(UserResponse userResponse, String token) {
        EmailMissingDialog dialog = EmailMissingDialog.newInstance(userResponse.getVersion());
        dialog.show(getSupportFragmentManager(), null);
        dialog.setCancelable(false);
        dialog.setResultCallback(() -> {
            dialog.dismiss();
            requestPermissionAndLogin(new SignInInfo.Facebook(token, isDemoModeClicked));
        });
    }

    private void showLoadingSpinner() {
        // The shade and progress bar are brought to the front so they cover the form while a login
        // runs.
        Stream.of(mLoading, mGreyView).forEach(progressBar -> {
            progressBar.setVisibility(View.VISIBLE);
            progressBar.bringToFront();
        });
    }

    private void showScanError() {
        Snackbar.make(mGreyView,
                R.string.authenticator_scanfailure,
                Snackbar.LENGTH_SHORT).show();
    }

    /**
     * The result comes back through finishLogin(LoginResult) on success or onNetworkError on
     * failure.
     */
    private void startLogin() {
        String mail = AuthenticationUtils.getCleanedupEmailString(mEmailView.getValueEditView().getText());
        mSignInButton.setState(ProgressButton.State.PROGRESS);
        mPresenter.login(mail, mPasswordView.getText().toString());
    }

    @Override
    public void finishLogin(SignIn.Repository.LoginResult loginResult) {
        // Email and password are kept so the recreated screen can refill the form while permission
        // is requested.
        requestPermissionAndLogin(
                new SignInInfo.Beltavio(loginResult.getEmail(), loginResult.getPassword(), loginResult.getToken(),
                        isDemoModeClicked));
    }

    @Override
    public void finishLoginQr(String token) {
        requestPermissionAndLogin(new SignInInfo.Qr(token, isDemoModeClicked));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (mFbCallbackManager != null) mFbCallbackManager.onActivityResult(requestCode, resultCode, intent);

        // A successful sign-up finishes immediately with its token and skips the permission step.
        if (requestCode == REQ_SIGNUP && resultCode == RESULT_OK) {

            if (isDemoModeClicked)
                demoAnalytics.signUp();

            finishLogin(intent.getStringExtra("signup_token"));
            return;
        }

        // Checked whatever the request code is; only the scanner's manual entry sets this result
        // code.
        if (resultCode == CustomScannerActivity.RESULT_TOKEN_SCANNED) {
            String tokenExtra = intent.getStringExtra(CustomScannerActivity.TOKEN);
            loginWithToken(tokenExtra);
            return;
        }

        // parseActivityResult returns null for request codes that IntentIntegrator didn't start.
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);
        if (result != null) {
            // Null contents with an error message means the scanner finished because camera
            // permission was denied; without a message the scan was cancelled.
            if (result.getContents() == null) {
                String message = null;
                if (intent != null) {
                    message = intent.getStringExtra(CustomScannerActivity.ERROR_MESSAGE_KEY);
                }
                if (message != null) {
                    SLog.d("Camera permission denied");
                    Snackbar.make(mEmailView, message, Snackbar.LENGTH_LONG).show();
                } else {
                    SLog.d("Cancelled scan");
                    Snackbar.make(mEmailView, R.string.signin_scan_cancelled, Snackbar.LENGTH_SHORT)
                            .show();
                }
            } else {
                SLog.d("Scanned");
                AuthenticatorAnalytics.getInstance().logQrCodeAttempt();
                final String token = result.getContents();
                loginWithToken(token);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, intent);
        }
    }

    /**
     * Reports RESULT_CANCELED to the caller instead of using the default back handling.
     */
    @Override
    public void onBackPressed() {
        setResult(RESULT_CANCELED);
        finish();
    }


    @SuppressLint("RxLeakedSubscription")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_authenticator);

        mNetwork = BeltavioRetrofit.getInstance();
        mAuthentication = AuthenticationService.getsInstance();
        mSignInButton = findViewById(R.id.btn_authenticator_tractivesignin);
        mPasswordView = findViewById(R.id.et_singlelineedittext_password);
        mEmailView = findViewById(R.id.view_authenticator_email);
        mLoading = findViewById(R.id.pbar_authenticator_login);
        mGreyView = findViewById(R.id.v_authenticator_shade);


        findViewById(R.id.btn_authenticator_tractivesignin)
                .setOnClickListener((view) -> onSignInClicked());
        findViewById(R.id.btn_authenticator_demo)
                .setOnClickListener((view) -> onDemoModeClicked());
        // A long press on the logo, rather than a visible button, opens the QR scanner.
        findViewById(R.id.iv_authenticator_applogo)
                .setOnLongClickListener((view) -> onQrCodeLoginClicked());
        findViewById(R.id.btn_authenticator_tractivesignup)
                .setOnClickListener((view -> onSignUpClicked()));
        findViewById(R.id.btn_authenticator_facebooksignin)
                .setOnClickListener((view) -> onFacebookLoginClicked());
        findViewById(R.id.btn_authenticator_forgotpw)
                .setOnClickListener((view) -> onForgotPasswordClicked());

        demoAnalytics = new DemoModeAnalytics(
                LibApp.getInstance().googleTrackerModule.getTracker()).getAuthentication();


        final TextView btnSignUp = findViewById(R.id.btn_authenticator_tractivesignup);
        btnSignUp.setText(UiKotlinExtensionsKt.getHtmlCompat(getString(R.string.authenticator_noaccount)));


        //email
        mEmailView.showUnderbar();
        mEmailView.enableEmailMode();

        //start product specific override
        AppCompatImageView iv = findViewById(R.id.iv_authenticator_applogo);
        // The logo depends on the client type; MOTION keeps whatever image the layout defines.
        switch (Constants.getInstance().getClientType()) {
            case UNKNOWN:
            case GPS:
                iv.setImageResource(R.drawable.ic_beltavio_logo_blue_216dp);
                break;
            case PHOTOS:
                iv.setImageResource(R.drawable.ic_photos_login_screen_185dp);
                break;
            case WALK:
                iv.setImageResource(R.drawable.ic_dogwalk_login_screen_185dp);
                break;
            case PET_BATTLE:
                iv.setImageResource(R.drawable.ic_petbattle_login_screen_185dp);
                break;
            case MOTION:
                //None
                break;
            default:
                iv.setImageResource(R.drawable.ic_beltavio_logo_blue_216dp);
                break;
        }
        //end product specific override

        if (AuthenticationUtils.isDemoModeSupported(Constants.getInstance().getClientType()))
            findViewById(R.id.btn_authenticator_demo).setVisibility(View.VISIBLE);

        // The presenter is created before the auto-login below because startLogin calls it.
        mPresenter = new SignInPresenter(
                new SignInRepository(mAuthentication, mNetwork),
                AndroidSchedulers.mainThread()
        );

        setupValiditySubscriptions();

        String username = getIntent().getStringExtra(USERNAME);
        String password = getIntent().getStringExtra(PASSWORD);

        // On the second creation after a successful login the permission extra is present, so
        // auto-login is skipped to avoid logging in twice.
        if (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(password)
                && !getIntent().hasExtra(KEY_PERMISSION_AND_LOGIN)) {
            // fill the fields
            mEmailView.setValue(username);
            mPasswordView.setText(password);

            // simulate a click to login
            startLogin();
        }


        final SignInInfo permissionAndLoginFields = getIntent().getParcelableExtra(KEY_PERMISSION_AND_LOGIN);
        if (permissionAndLoginFields != null) {

            // Only the email variant carries credentials, so only it refills the form behind the
            // permission prompts.
            if (permissionAndLoginFields instanceof SignInInfo.Beltavio) {
                SignInInfo.Beltavio typedFields = (SignInInfo.Beltavio) permissionAndLoginFields;
                mEmailView.setValue(typedFields.getEmail());
                mPasswordView.setText(typedFields.getPassword());
            }
            // A denial that still shows a rationale only gets a snackbar. A denial without a
            // rationale counts as permanent and offers the app settings. Only a grant logs
            // analytics and finishes with the token.
            mPermissionDisposable = new RxPermissions(this)
                    .requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .subscribe(
                            permission -> {
                                isDemoModeClicked = permissionAndLoginFields.isDemoModeClicked();

                                if (permission.shouldShowRequestPermissionRationale) {

                                    Snackbar.make(
                                            mGreyView,
                                            R.string.str_permission_readwriteexternal_denied,
                                            Snackbar.LENGTH_LONG).show();

                                } else if (!permission.granted) {

                                    // OPEN MORE SETTINGS
                                    new AlertDialog.Builder(this)
                                            .setTitle(R.string.all_missingexternalpermission)
                                            .setMessage(R.string.str_permission_readwriteexternal_denied_permanently)
                                            .setPositiveButton(android.R.string.ok, (dialog, which) -> navigateToAppSettings())
                                            .setNegativeButton(android.R.string.cancel, (dialog, which) -> {
                                            }).
                                            show();

                                } else {
                                    if (permissionAndLoginFields.isDemoModeClicked())
                                        demoAnalytics.signIn();


                                    if (permissionAndLoginFields instanceof SignInInfo.Facebook)
                                        AuthenticatorAnalytics.getInstance().loginSuccess("facebook");
                                    else if (permissionAndLoginFields instanceof SignInInfo.Beltavio)
                                        AuthenticatorAnalytics.getInstance().loginSuccess("email");
                                    else if (permissionAndLoginFields instanceof SignInInfo.Qr)
                                        AuthenticatorAnalytics.getInstance().loginSuccess("qr");

                                    finishLogin(permissionAndLoginFields.getToken());

                                }
                            },
                            throwable -> SLog.e("exception when requesting permission: " + throwable)
                    );
        }

        // The view is attached last, after every field the presenter callbacks touch has been set
        // up.
        mPresenter.attachView(this);
    }

    /**
     * Sets the demo flag before the dialog opens, so any later sign-up or login carries it.
     * REGISTER opens sign-up; LOGIN and CANCEL only record analytics and leave the form as it is.
     */
    public void onDemoModeClicked() {
        isDemoModeClicked = true;
        demoAnalytics.openDemoDialog();

        StackedAlertDialog
                .newInstance(
                        R.string.demo_demodialogtitle,
                        R.string.demo_demodialogmessage,
                        Arrays.asList(
                                new StackedAlertDialog.Option<>(DemoModeDialogOptions.REGISTER, getString(R.string.signup_signup)),
                                new StackedAlertDialog.Option<>(DemoModeDialogOptions.LOGIN, getString(R.string.login_label)),
                                new StackedAlertDialog.Option<>(DemoModeDialogOptions.CANCEL, getString(android.R.string.cancel))
                        ),
                        e -> {
                            switch (e) {

                                case REGISTER:
                                    onSignUpClicked();
                                    demoAnalytics.dialogSignUp();
                                    break;

                                case LOGIN:
                                    demoAnalytics.dialogSignIn();
                                    break;

                                case CANCEL:
                                    demoAnalytics.dialogSignIn();
                                    break;
                            }
                            // The dialog callback is a Kotlin function, so it must return Unit.
                            return Unit.INSTANCE;
                        }
                )
                .show(getSupportFragmentManager(), null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.detachView();
        mPermissionDisposable.dispose();
        mFacebookDisposables.dispose();
    }

    public void onFacebookLoginClicked() {
        showLoadingSpinner();
        performFBLogin();
    }

    public void onForgotPasswordClicked() {
        Intent intent = new Intent(this, ForgotPasswordActivity.class);

        // The cleaned email prefills the forgot-password screen.
        final String cleanedupEmail = AuthenticationUtils.getCleanedupEmailString(mEmailView.getValueEditView().getText());
        intent.putExtra(ForgotPasswordActivity.INTENTEXTRA_KEY_EMAIL, cleanedupEmail);
        startActivity(intent);
    }

    @Override
    public void onNetworkError(Throwable e) {
        BeltavioErrorResponseHandler.getInstance().showSnackBar(e, mEmailView);
        // Re-enables the sign-in button, which startLogin had put into progress.
        mCompositeSubscription.enableButton();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Resetting the flag makes Facebook email dialogs queue until onResumeFragments.
        mFragmentsResumed = false;
        mCompositeSubscription.unsubscribe();
    }


    public boolean onQrCodeLoginClicked() {
        new IntentIntegrator(this)
                .setCaptureActivity(CustomScannerActivity.class)
                .initiateScan();
        // Returning true consumes the long click.
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        mCompositeSubscription.subscribe();
    }

    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();
        mFragmentsResumed = true;

        // Shows a dialog queued while fragments were paused, at most once, then clears the queue.
        if (mQueuedEmailDialog != null) {
            showEmailDialog(mQueuedEmailDialog.first, mQueuedEmailDialog.second);
            mQueuedEmailDialog = null;
        }
    }

    public void onSignInClicked() {
        if (mFormsValid) {
            startLogin();
        } else {
            // Hands startLogin to createSubscription, along with a callback that records validity
            // in mFormsValid.
            mCompositeSubscription.createSubscription(formsValid -> mFormsValid = formsValid, this::startLogin);
        }
    }

    void onSignUpClicked() {
        final Intent signupActivityIntent = new Intent(this, SignUpActivity.class);
        startActivityForResult(signupActivityIntent, REQ_SIGNUP);
    }

    /**
     * The single exit point for the email, Facebook and QR logins. It stores the SignInInfo in
     * this activity's own intent and recreates, so onCreate runs again with
     * KEY_PERMISSION_AND_LOGIN set.
     */
    public void requestPermissionAndLogin(SignInInfo signInInfo) {

        getIntent().putExtra(KEY_PERMISSION_AND_LOGIN, signInInfo);
        recreate();

    }


    /**
     * Returns the token to the caller under KEY_AUTH_TOKEN with RESULT_OK.
     */
    private void finishLogin(String token) {
        Intent authIntent = new Intent();
        authIntent.putExtra(KEY_AUTH_TOKEN, token);
        setResult(RESULT_OK, authIntent);
        finish();
    }
}
