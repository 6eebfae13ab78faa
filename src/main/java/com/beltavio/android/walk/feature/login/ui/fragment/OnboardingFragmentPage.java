/*
 * Shows one of five onboarding pages in a single shared layout, choosing the title text and which
 * views are visible from a page index. onCreateView binds the four views first, then reads the
 * index from the arguments bundle, and only then lets initView apply the page's setup. The last
 * page hides the title and shows a login text and button; the button finishes the hosting
 * activity.
 */
package com.beltavio.android.walk.feature.login.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.beltavio.android.walk.R;

public class OnboardingFragmentPage extends Fragment {

    private TextView mTitel;
    private ImageView mLogo;
    private TextView mLoginText;
    private TextView mLoginButton;
    /**
     * Key for the page index in the fragment arguments; the int constructor writes it and
     * onCreateView reads it back.
     */
    private static final String ARG_PAGE_NUM = "page_num";
    /**
     * Set by the int constructor, and kept in the arguments so that a page the system recreates
     * through the no-argument constructor shows the same page.
     */
    int mPageNum;

    /**
     * The system uses this constructor to recreate the fragment; mPageNum stays 0 until
     * onCreateView restores it from the arguments.
     */
    public OnboardingFragmentPage() {}

    /**
     * Must run after the view fields are bound. Indexes 0 to 3 each set their own title with the
     * login views hidden, and only 0 shows the logo; index 4 is the login page. Any other index
     * matches no case, so the views keep their inflated defaults.
     */
    private void initView() {
        switch (mPageNum) {
            case 0:
                mTitel.setText(R.string.fragment_onboarding_page1_text);
                mLoginText.setVisibility(View.INVISIBLE);
                mLoginButton.setVisibility(View.INVISIBLE);
                mLogo.setVisibility(View.VISIBLE);
                break;
            case 1:
                mTitel.setText(R.string.fragment_onboarding_page2_text);
                mLoginText.setVisibility(View.INVISIBLE);
                mLoginButton.setVisibility(View.INVISIBLE);
                mLogo.setVisibility(View.INVISIBLE);
                break;
            case 2:
                mTitel.setText(R.string.fragment_onboarding_page3_text);
                mLoginText.setVisibility(View.INVISIBLE);
                mLoginButton.setVisibility(View.INVISIBLE);
                mLogo.setVisibility(View.INVISIBLE);
                break;
            case 3:
                mTitel.setText(R.string.fragment_onboarding_page4_text);
                mLoginText.setVisibility(View.INVISIBLE);
                mLoginButton.setVisibility(View.INVISIBLE);
                mLogo.setVisibility(View.INVISIBLE);
                break;
            case 4:
                mTitel.setVisibility(View.INVISIBLE);
                mLoginText.setVisibility(View.VISIBLE);
                mLoginButton.setVisibility(View.VISIBLE);
                mLogo.setVisibility(View.INVISIBLE);
                // The listener is attached only on the login page, so on other pages the button
                // has no click handler.
                mLoginButton.setOnClickListener(v -> {
                    getActivity().finish();
                });
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_onboarding_page, container, false);
        mTitel = view.findViewById(R.id.tv_fragment_onboarding_page_text);
        mLogo = view.findViewById(R.id.iv_fragment_onboarding_page_icon);
        mLoginText = view.findViewById(R.id.tv_fragment_onboarding_page_login_text);
        mLoginButton = view.findViewById(R.id.btn_fragment_onboarding_page_login);
        // Without arguments, such as a direct call to the no-argument constructor, mPageNum keeps
        // its field value, which is 0.
        if (getArguments() != null) {
            mPageNum = getArguments().getInt(ARG_PAGE_NUM);
        }
        initView();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Lint's check against fragment constructors with parameters is suppressed. setArguments is
     * called here, before the fragment is attached, which the arguments API requires.
     */
    @SuppressLint("ValidFragment")
    public OnboardingFragmentPage(int pageNum) {
        mPageNum = pageNum;
        Bundle args = new Bundle();
        args.putInt(ARG_PAGE_NUM, pageNum);
        setArguments(args);
    }
}
