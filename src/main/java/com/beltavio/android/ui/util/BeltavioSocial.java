/*
 * Opens the app's external destinations (social profiles, legal pages, store listing, helpdesk
 * form, shop) by starting ACTION_VIEW intents from the held Activity, with each URI taken from the
 * LinkService. Plain pages are started directly, so an exception from startActivity reaches the
 * caller. Pinterest and Twitter try the app URI first and start the web URI if that throws.
 * Facebook and Instagram first ask the PackageManager whether the app's package exists and pick
 * the app or web URI from that answer.
 */
package com.beltavio.android.ui.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.beltavio.android.commons.util.links.LinkService;
import com.beltavio.android.network.log.SLog;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class BeltavioSocial {
    public static final String PHOTO = "photo";
    public static final String MOTION = "motion";
    public static final String PETBATTLE = "petbattle";
    public static final String GPS = "gps";
    public static final String WALK = "walk";

    @Retention(RetentionPolicy.SOURCE)
    public @interface AppName {}

    /**
     * Every intent is started from this Activity, so the calls need a live Activity rather than an
     * application context.
     */
    private final Activity mActivity;
    private final PackageManager mPackageManager;
    private final LinkService mLinkService;

    public BeltavioSocial(Activity context, LinkService linkService) {
        mActivity = context;
        // Fetched once here and reused by the installed-app checks in the Facebook and Instagram
        // methods.
        mPackageManager = context.getPackageManager();
        mLinkService = linkService;
    }

    public void openGooglePlus() {
        // do not open in app
        final Intent intent = new Intent(Intent.ACTION_VIEW, mLinkService.getSocial().getGooglePlusWeb());
        mActivity.startActivity(intent);
    }

    /**
     * Any exception from starting the app URI, such as no installed handler, makes the web URI
     * start instead; an exception from the web start is not caught.
     */
    public void openPinterest() {
        try {
            final Intent intent = new Intent(Intent.ACTION_VIEW, mLinkService.getSocial().getPinterestApp());
            mActivity.startActivity(intent);
        } catch (Exception e) {
            final Intent intent = new Intent(Intent.ACTION_VIEW, mLinkService.getSocial().getPinterestWeb());
            mActivity.startActivity(intent);
        }
    }

    public void openPrivacy() {
        final Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(mLinkService.getLegal().getPrivacyPolicy());
        mActivity.startActivity(intent);
    }

    public void openStoreLink() {
        final Intent rateIntent = new Intent(Intent.ACTION_VIEW, mLinkService.getPlayStore());
        mActivity.startActivity(rateIntent);
    }

    public void openSupportContactForm(String email) {
        final Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(mLinkService.getHelpdesk().getContactForm());
        mActivity.startActivity(intent);
    }
    public void openTerms() {
        final Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(mLinkService.getLegal().getTermsOfService());
        mActivity.startActivity(intent);
    }
    /**
     * Only NameNotFoundException leads to the web URI, so it is used only when the package lookup
     * fails.
     */
    public void openBeltavioFacebook() {
        try {
            // check if facebook is installed
            ApplicationInfo app = mPackageManager.getApplicationInfo("com.facebook.katana", 0);
            // When the package exists but is disabled, neither the app nor the web URI is started.
            if (app.enabled) {
                final Intent intent = new Intent(Intent.ACTION_VIEW, mLinkService.getSocial().getFacebookApp());
                mActivity.startActivity(intent);
            }
        } catch (PackageManager.NameNotFoundException e) {
            final Intent intent = new Intent(Intent.ACTION_VIEW, mLinkService.getSocial().getFacebookWeb());
            mActivity.startActivity(intent);
        }
    }

    public void openBeltavioInstagram() {
        final Intent intent = new Intent(Intent.ACTION_VIEW);
        try {
            if (mPackageManager.getPackageInfo("com.instagram.android", 0) != null) {
                intent.setData(mLinkService.getSocial().getInstagrammApp());
                // Restricting the intent to the Instagram package means only that app can resolve
                // the app URI.
                intent.setPackage("com.instagram.android");
            }
        } catch (PackageManager.NameNotFoundException e) {
            intent.setData(mLinkService.getSocial().getInstagramWeb());
        }
        // A missing handler is logged here instead of being thrown.
        try {
            mActivity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            SLog.e("failed to open instagram activity: " + e);
        }
    }

    public void openBeltavioShop() {
        final Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(mLinkService.getShop());
        mActivity.startActivity(intent);
    }

    /**
     * Same fallback as openPinterest: an exception from the app URI start leads to the web URI,
     * whose own failure is not caught.
     */
    public void openBeltavioTwitter() {
        try {
            final Intent intent = new Intent(Intent.ACTION_VIEW, mLinkService.getSocial().getTwitterApp());
            mActivity.startActivity(intent);
        } catch (Exception e) {
            final Intent intent = new Intent(Intent.ACTION_VIEW, mLinkService.getSocial().getTwitterWeb());
            mActivity.startActivity(intent);
        }
    }
}
