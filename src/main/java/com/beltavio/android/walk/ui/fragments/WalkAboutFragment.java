/*
 * An about screen that gives the base about fragment its license info, support and blog actions,
 * fixed build values and launcher icon. It also returns false for the FAQ button.
 */
package com.beltavio.android.walk.ui.fragments;

import android.content.Intent;
import android.net.Uri;

import com.beltavio.android.ui.ui.fragments.AboutFragment;
import com.beltavio.android.utils.data.licenses.LicenseInfo;
import com.beltavio.android.walk.R;
import com.beltavio.android.walk.config.WalkConfig;
import com.beltavio.android.walk.util.WalkBlogLinkCreator;

public class WalkAboutFragment extends AboutFragment {

    public static WalkAboutFragment newInstance() {

        return new WalkAboutFragment();
    }

    @Override
    protected LicenseInfo getLicenseInfo() {
        return WalkConfig.getLicenseInfo();
    }

    @Override
    protected boolean showFaqButton() {
        return false;
    }

    @Override
    protected void onFaqClicked() {

    }

    @Override
    protected void onSupportClicked() {
        mBeltavioSocial.openSupportContactForm("walk");
    }

    @Override
    protected void showBlog() {
        // Opens the about-blog link through an ACTION_VIEW intent, so any app that handles that
        // URI can show it.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(WalkBlogLinkCreator.getAboutLink())));
    }

    @Override
    protected long getBuildDate() {
        return 1569497355627L;
    }

    @Override
    protected String getCommitHash() {
        return "9c93a24f";
    }

    protected int getAppIcon() {
        return com.beltavio.android.walk.R.mipmap.ic_launcher_round;
    }
}
