package com.beltavio.android.ui.ui.fragments;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.beltavio.android.commons.data.dbaccess.DatabaseService;
import com.beltavio.android.commons.util.LibApp;
import com.beltavio.android.network.Constants;
import com.beltavio.android.ui.R;
import com.beltavio.android.ui.analytics.AboutScreenAnalytics;
import com.beltavio.android.ui.config.UiLicensesKt;
import com.beltavio.android.ui.util.BeltavioSocial;
import com.beltavio.android.ui.util.UiSharedPreferences;
import com.beltavio.android.utils.AppUtils;
import com.beltavio.android.utils.data.licenses.LicenseInfo;

import de.psdev.licensesdialog.LicensesDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public abstract class AboutFragment extends BeltavioBaseFragment {

    /**
     * Compared by exact string equality in the password dialog.
     */
    private static final String DEBUG_PASSWORD = "DEBUG_PASSWORD_PLACEHOLDER";
    /**
     * Created in onCreateView; the privacy, shop, terms and rate handlers dereference it, so they
     * must not run before the view exists.
     */
    protected BeltavioSocial mBeltavioSocial;
    private TextView mTvApiVersion;
    private TextView mTvAppVersion;
    private TextView mBtnFaq;
    private Button mBtnRateUs;
    private TextView mBtnSupport;
    private TextView mTvCopyright;
    private TextView mTvBundle;
    private TextView mTvReact;
    private ImageView mIvAppLogo;
    /**
     * Null until setDebugModeListener is called; every debug path checks for null and quietly does
     * nothing without a listener.
     */
    private DebugModeListener mListener;
    private RelativeLayout mRlDebugContainer;
    private RelativeLayout mRlReactContainer;
    private TextView mTvStaging;
    private TextView mTvInstallationSource;
    private RelativeLayout mRlCommitContainer;
    private TextView mCommitView;
    private TextView mBuildDateView;
    /**
     * Taken once from the singleton when the fragment is constructed; FAQ, blog, support, licenses
     * and rate clicks log through it, while privacy, shop and terms clicks do not.
     */
    private AboutScreenAnalytics mAnalytics = AboutScreenAnalytics.getInstance();

    /**
     * Builds, but does not show, a dialog holding one EditText with black text. The positive
     * button closes the dialog in every case and notifies the listener only when the entered text
     * equals DEBUG_PASSWORD exactly; empty or different input does nothing.
     */
    private Dialog createPasswordDialog() {
        EditText password = new EditText(getActivity());
        password.setId(0);
        password.setTextColor(Color.BLACK);

        return new AlertDialog.Builder(getActivity()).setTitle("Debug")
                                                     .setMessage("Enter password for Debug Mode:")
                                                     .setView(password)
                                                     .setPositiveButton("Ok", (dialog, which) -> {
                                                         if (TextUtils.isEmpty(password.getText())) {
                                                             return;
                                                         }

                                                         String pass = password.getText().toString();

                                                         if (TextUtils.isEmpty(pass) ||
                                                             !pass.equals(DEBUG_PASSWORD)) {
                                                             return;
                                                         }

                                                         if (mListener != null) {
                                                             mListener.onDebugModeEnabled();
                                                         }
                                                     })
                                                     .create();
    }

    /**
     * Logs the FAQ event before delegating, so subclass overrides of onFaqClicked need not log it
     * themselves.
     */
    private void onFaqClickedEvent() {
        mAnalytics.faqClicked();
        onFaqClicked();
    }

    /**
     * Follows one of three paths. In debug mode it asks for confirmation, and choosing Disable
     * notifies the listener through onDebugModeEnabled, the only callback the interface has.
     * Otherwise, a user whose stored email contains the fixed domain text reaches the listener
     * directly, and any other user gets the password dialog.
     */
    public void askForDebugPassword() {
        if (UiSharedPreferences.getInstance().isDebugMode()) {
            new AlertDialog.Builder(getActivity()).setMessage(
                    "Do you want to disable the debug mode?")
                                                  .setPositiveButton("Disable",
                                                          (dialog, which) -> {
                                                              if (mListener != null) {
                                                                  mListener.onDebugModeEnabled();
                                                              }
                                                          })
                                                  .setNegativeButton("No", null)
                                                  .show();
            return;
        }

        // Reads the current user through the database singleton; contains is a substring test, so
        // the text can match anywhere in the address.
        boolean isBeltavioUser = DatabaseService.getInstance().user.getUserInfo().getEmail().contains("company.example");

        if (!isBeltavioUser) {
            createPasswordDialog().show();
        } else {
            if (mListener != null) {
                mListener.onDebugModeEnabled();
            }
        }
    }

    /**
     * Must be epoch milliseconds, because onCreateView hands it to SimpleDateFormat.format, which
     * reads a Number as milliseconds since the epoch.
     */
    protected abstract long getBuildDate();

    protected abstract String getCommitHash();

    protected abstract void onFaqClicked();

    protected abstract void onSupportClicked();

    protected abstract void showBlog();

    protected abstract LicenseInfo getLicenseInfo();

    /**
     * Hook defaults are rate hidden and support and FAQ shown; onCreateView sets a button to GONE
     * when its hook returns false.
     */
    protected boolean showRateButton() {
        return false;
    }

    protected boolean showSupportButton() {
        return true;
    }

    protected boolean showFaqButton() {
        return true;
    }

    /**
     * By default the React row stays hidden; a subclass returns an instance built with visible
     * true to show its two strings.
     */
    protected ReactBundleVesion getReactBundleVersion() {
        return new ReactBundleVesion("", "", false);
    }

    public void onBlogClicked() {
        mAnalytics.blogClicked();
        showBlog();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        final View root = inflater.inflate(R.layout.fragment_about, container, false);

        mTvApiVersion = (TextView) root.findViewById(R.id.tv_about_apiversion);
        mTvAppVersion = (TextView) root.findViewById(R.id.tv_about_appversion);
        mTvBundle = (TextView) root.findViewById(R.id.tv_about_bundleversion);
        mTvReact = (TextView) root.findViewById(R.id.tv_about_reactversion);
        mTvStaging = (TextView) root.findViewById(R.id.tv_about_staging);
        mIvAppLogo = (ImageView) root.findViewById(R.id.iv_about_applogo);
        mBtnFaq = (TextView) root.findViewById(R.id.btn_about_faq);
        mBtnSupport = (TextView) root.findViewById(R.id.btn_about_support);
        mBtnRateUs = (Button) root.findViewById(R.id.btn_about_rateus);
        mTvCopyright = (TextView) root.findViewById(R.id.tv_about_copyright);
        mTvInstallationSource = (TextView) root.findViewById(R.id.tv_about_source);
        mRlDebugContainer = (RelativeLayout) root.findViewById(R.id.rl_about_debugcontainer);
        mRlReactContainer = (RelativeLayout) root.findViewById(R.id.rl_about_reactcontainer);
        mRlCommitContainer = (RelativeLayout) root.findViewById(R.id.rl_about_commitcontainer);
        mCommitView = (TextView) root.findViewById(R.id.tv_about_commithash);
        mBuildDateView = (TextView) root.findViewById(R.id.tv_about_buildate);

        mBtnFaq.setOnClickListener(v -> onFaqClickedEvent());
        root.findViewById(R.id.btn_about_blog).setOnClickListener(v -> onBlogClicked());
        root.findViewById(R.id.btn_about_support).setOnClickListener(v -> onSupportClickedEvent());
        root.findViewById(R.id.btn_about_licenses).setOnClickListener(v -> onLicensesClicked());
        root.findViewById(R.id.btn_about_shop).setOnClickListener(v -> onShopClicked());
        root.findViewById(R.id.btn_about_privacy).setOnClickListener(v -> onPrivacyClicked());
        root.findViewById(R.id.btn_about_termsofuse).setOnClickListener(v -> onTermsClicked());
        mBtnRateUs.setOnClickListener(v -> onRateUsClicked());
        mIvAppLogo.setOnClickListener(v -> askForDebugPassword());

        mBeltavioSocial = new BeltavioSocial(getActivity(),
                LibApp.getInstance()
                      .getLinkService());

        final ActionBar supportActionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setTitle(R.string.str_about);
        }

        // Debug details appear for any non-production build, or in production once debug mode is
        // on, so the environment label reads Production only in that second case.
        if (!Constants.getInstance()
                      .isProduction() || UiSharedPreferences.getInstance()
                                                            .isDebugMode()) {
            mRlDebugContainer.setVisibility(View.VISIBLE);
            mTvStaging.setText(Constants.getInstance()
                                        .isProduction() ? "Production" : "Staging");
            mTvInstallationSource.setText(AppUtils.isInstalledFromStore(getContext()) ? "Play Store" : "APK");
            mRlCommitContainer.setVisibility(View.VISIBLE);

            // Month names are fixed to English so the label does not change with the device
            // locale, while the day shown follows the device time zone.
            mBuildDateView.setText(new SimpleDateFormat("MMM d, yyyy", Locale.ENGLISH)
                    .format(getBuildDate()));
            mCommitView.setText(getCommitHash());
        }

        final ReactBundleVesion reactBundleVesion = getReactBundleVersion();
        if (reactBundleVesion.showReactVersion) {
            mRlReactContainer.setVisibility(View.VISIBLE);
            mTvBundle.setText(reactBundleVesion.bundleVersion);
            mTvReact.setText(reactBundleVesion.reactVersion);
        }

        // Each of these checks only hides a button; none of them makes one visible.
        if (!showFaqButton()) {
            mBtnFaq.setVisibility(View.GONE);
        }

        if (!showSupportButton()) {
            mBtnSupport.setVisibility(View.GONE);
        }

        if (!showRateButton()) {
            mBtnRateUs.setVisibility(View.GONE);
        }

        // Both lookups ask for the app's own package with flags 0; a NameNotFoundException sets
        // both labels to N/A together.
        try {
            mTvAppVersion.setText(getActivity().getPackageManager()
                                               .getPackageInfo(
                                                       getActivity().getApplicationContext()
                                                                    .getPackageName(), 0)
                                               .versionName);

            // The empty-string prefix turns the int versionCode into text, because setText with a
            // bare int would be read as a string resource id.
            mTvApiVersion.setText("" + getActivity().getPackageManager()
                                                    .getPackageInfo(
                                                            getActivity().getApplicationContext()
                                                                         .getPackageName(), 0)
                                                    .versionCode);
        } catch (final PackageManager.NameNotFoundException e) {
            mTvAppVersion.setText("N/A");
            mTvApiVersion.setText("N/A");
        }

        final int year = Calendar.getInstance()
                                 .get(Calendar.YEAR);
        mTvCopyright.setText(getString(R.string.about_copyright, year));

        return root;
    }

    public void onLicensesClicked() {
        mAnalytics.licensesClicked();
        // Converts the subclass's LicenseInfo into notices, and setIncludeOwnLicense adds the
        // dialog library's own license to the list.
        new LicensesDialog.Builder(getActivity()).setNotices(UiLicensesKt.toNotices(getLicenseInfo()))
                                                 .setIncludeOwnLicense(true)
                                                 .build()
                                                 .show();
    }

    public void onPrivacyClicked() {
        mBeltavioSocial.openPrivacy();
    }

    public void onRateUsClicked() {
        mAnalytics.rateUsClicked();
        mBeltavioSocial.openStoreLink();
    }

    public void onShopClicked() {
        mBeltavioSocial.openBeltavioShop();
    }

    public void onSupportClickedEvent() {
        mAnalytics.supportClicked();
        onSupportClicked();
    }

    public void onTermsClicked() {
        mBeltavioSocial.openTerms();
    }

    /**
     * Replaces any earlier listener; passing null stops debug notifications.
     */
    public void setDebugModeListener(final DebugModeListener listener) {
        mListener = listener;
    }

    public interface DebugModeListener {
        void onDebugModeEnabled();
    }

    /**
     * Plain holder read directly by onCreateView, which can reach its private fields because the
     * class is nested in the fragment. The constructor takes the React version, then the bundle
     * version, then visibility.
     */
    protected class ReactBundleVesion {
        private boolean showReactVersion = false;
        private String reactVersion = "";
        private String bundleVersion = "";

        public ReactBundleVesion(final String reactVersion, final String bundleVersion, final boolean visible) {
            showReactVersion = visible;
            this.reactVersion = reactVersion;
            this.bundleVersion = bundleVersion;
        }
    }
}
