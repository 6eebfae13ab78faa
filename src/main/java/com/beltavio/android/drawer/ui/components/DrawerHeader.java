/*
 * Holds the content of the drawer header: background image, profile photo, text, mail, title,
 * placeholders, blur and highlight settings. It is built once through Builder, whose fields the
 * private constructor copies. Most settings are final after build. Only the image, photo, text and
 * mail can change later, through the change methods, which replace the stored value and push it
 * straight into the bound HeaderView. Those methods need setHeaderView to have been called first;
 * otherwise checkView throws.
 */
package com.beltavio.android.drawer.ui.components;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.beltavio.android.drawer.elements.DrawerImage;
import com.beltavio.android.drawer.elements.DrawerText;
import com.beltavio.android.drawer.ui.components.features.Highlightable;
import com.beltavio.android.drawer.ui.components.features.MenuTitle;
import com.beltavio.android.drawer.R;

public final class DrawerHeader implements Highlightable, MenuTitle
{
    /**
     * Upper bound checked by Builder.blur; radii above it are rejected when blur is called.
     */
    private static final float MAX_BLUR_RADIUS = 25f;
    private final boolean mBlur;
    private final float mBlurRadius;
    private final DrawerText mTitle;
    private final boolean mHasCustomTitle;
    private final DrawerImage mPlaceholder;
    private final boolean mHighlight;
    private final int mTextColor;
    private final DrawerImage mImagePlaceholder;

    /**
     * These four non-final fields are the ones the change methods replace after construction.
     */
    private DrawerImage mProfilePhoto;
    private DrawerImage mImage;
    private DrawerText mText;
    private DrawerText mMail;

    /**
     * Null until setHeaderView is called; checkView and getHighlightView both read it.
     */
    private HeaderView mHeaderView;
    private final boolean mIsPremium;

    private DrawerHeader(final Builder builder)
    {
        mProfilePhoto = builder.mProfilePhoto;
        mImage = builder.mImage;
        mText = builder.mText;
        mBlur = builder.mBlur;
        mBlurRadius = builder.mBlurRadius;
        mTitle = builder.mTitle;
        mHasCustomTitle = builder.mHasCustomTitle;
        mPlaceholder = builder.mPlaceholder;
        mHighlight = builder.mHighlight;
        mTextColor = builder.mTextColor;
        mImagePlaceholder = builder.mImagePlacholder;
        mMail = builder.mMail;
        mIsPremium = builder.mIsPremium;
    }

    private void checkView()
    {
        // Guards each change method, so a header not yet attached fails with this message instead
        // of dereferencing a null view.
        if(mHeaderView == null)
            throw new IllegalStateException("View has not been build. Be sure to add the MenuItem to the Drawer before making changes to it");
    }

    public <T> void changeImage(T newImage)
    {
        checkView();

        // The stored image is replaced before injection, so getImage already returns the new value
        // even if injection throws.
        mImage = new DrawerImage<>(newImage);

        //we now inject the image
        if (mBlur)
            mImage.injectImage(mHeaderView.image, mBlurRadius);
        else
            mImage.injectImage(mHeaderView.image);
    }

    public <T> void changeMail(T newMail)
    {
        checkView();

        mMail = new DrawerText<>(newMail);
        mMail.injectText(mHeaderView.mailView);
    }

    public <T> void changePhoto(T icon)
    {
        checkView();

        // The profile photo always goes through injectCircleImage with the fixed arguments null
        // and 0, and is never blurred.
        mProfilePhoto = new DrawerImage<>(icon);
        //we now inject the image
        mProfilePhoto.injectCircleImage(mHeaderView.profilePhoto, null, 0);
    }

    public <T> void changeText(T newText)
    {
        checkView();

        mText = new DrawerText<>(newText);
        mText.injectText(mHeaderView.textView);
    }

    public float getBlurRadius()
    {
        return mBlurRadius;
    }

    @Override
    public View getHighlightView()
    {
        // There is no checkView guard here, so setHeaderView must have been called before this is
        // used.
        return mHeaderView.selector;
    }

    /**
     * which image do we want to load
     */

    public DrawerImage getImage()
    {
        return mImage;
    }

    /**
     * which placeholder do want to show?
     */

    public DrawerImage getImagePlaceholder()
    {
        // Null unless imagePlaceholder or imagePlaceholderColor was called on the builder.
        return mImagePlaceholder;
    }
    /**
     * which mail do we want to show
     */

    public DrawerText getMail()
    {
        return mMail;
    }

    public DrawerImage getProfilePhoto()
    {
        return mProfilePhoto;
    }

    public DrawerImage getProfilePlaceholder()
    {
        // Null unless profilePlaceholder was called on the builder.
        return mPlaceholder;
    }

    /**
     * which text do we want to show
     */
    public DrawerText getText()
    {
        return mText;
    }

    public int getTextColor()
    {
        return mTextColor;
    }

    @Override
    public DrawerText getTitle()
    {
        return mTitle;
    }

    @Override
    public boolean hasCustomTitle()
    {
        // True only when the builder's customTitle ran; in that case getTitle is non-null,
        // otherwise it is null.
        return mHasCustomTitle;
    }

    @Override
    public boolean hasHighlight()
    {
        return mHighlight;
    }

    public boolean isBlurred()
    {
        return mBlur;
    }

    public boolean isPremium() {
        return mIsPremium;
    }

    public void setHeaderView(final HeaderView headerView)
    {
        // Must run before any change method; passing null makes checkView fail again.
        mHeaderView = headerView;
    }

    public static class Builder
    {
        /**
         * Image, photo, text and mail default to empty wrappers, so their getters never return
         * null for a header built without them; title and both placeholders have no default and
         * stay null.
         */
        private DrawerImage mProfilePhoto = new DrawerImage<>();
        private DrawerImage mImage = new DrawerImage<>();
        private DrawerText mText = new DrawerText<>();
        /**
         * A platform color resource id, not a resolved color value.
         */
        private int mTextColor = android.R.color.white;
        /**
         * Stays 0, and blur stays off, unless blur is called.
         */
        private float mBlurRadius;
        private boolean mBlur;
        private DrawerText mTitle;
        private boolean mHasCustomTitle;
        private DrawerImage mPlaceholder;
        private DrawerImage mImagePlacholder;
        private DrawerText mMail = new DrawerText<>();
        private boolean mHighlight = true;

        private boolean mIsPremium;

        public Builder blur(final float blurRadius)
        {
            // Both ends are inclusive: 0 and 25 pass, while -1 or 25.5 throw; a radius of 0 still
            // switches blur on.
            if (blurRadius < 0 || blurRadius > MAX_BLUR_RADIUS)
                throw new IllegalStateException("Blur Radius has to be between 0 and 25");

            mBlurRadius = blurRadius;
            mBlur = true;
            return this;
        }

        public DrawerHeader build()
        {
            return new DrawerHeader(this);
        }

        public <T> Builder customTitle(T title)
        {
            mHasCustomTitle = true;
            mTitle = new DrawerText<>(title);
            return this;
        }

        public <T> Builder image(T image)
        {
            mImage = new DrawerImage<>(image);
            return this;
        }

        /**
         * Passes the int to the same DrawerImage constructor as image; the builder itself adds no
         * color handling.
         */
        public Builder imageColor(int image)
        {
            mImage = new DrawerImage<>(image);
            return this;
        }

        public <T> Builder imagePlaceholder(T placeholder)
        {
            mImagePlacholder = new DrawerImage<>(placeholder);
            return this;
        }

        public Builder imagePlaceholderColor(final int placeholder)
        {
            mImagePlacholder = new DrawerImage<>(placeholder);
            return this;
        }

        /**
         * Only stores the flag, which the header exposes through isPremium.
         */
        public <T> Builder isPremium(boolean isPremium)
        {
            mIsPremium = isPremium;
            return this;
        }

        public <T> Builder mail(T mail)
        {
            mMail = new DrawerText<>(mail);
            return this;
        }

        /**
         * Highlight defaults to on, and this is the only way to turn it off.
         */
        public Builder noHighlight()
        {
            mHighlight = false;
            return this;
        }

        public <T> Builder profilePhoto(T profilePhoto)
        {
            mProfilePhoto = new DrawerImage<>(profilePhoto);
            return this;
        }

        public Builder profilePhotoColor(final int profilePhoto)
        {
            mProfilePhoto = new DrawerImage<>(profilePhoto);
            return this;
        }

        /**
         * Keeps the given DrawerImage as is instead of wrapping it, so a prepared image passes
         * through.
         */
        public <T> Builder profilePhoto(DrawerImage<T> profilePhoto) {
            mProfilePhoto = profilePhoto;
            return this;
        }

        public <T> Builder profilePlaceholder(T placeholder)
        {
            mPlaceholder = new DrawerImage<>(placeholder);
            return this;
        }

        public <T> Builder text(T text)
        {
            mText = new DrawerText<>(text);
            return this;
        }

        public Builder textColor(int textColor)
        {
            mTextColor = textColor;
            return this;
        }
    }

    public static class HeaderView
    {
        @BindView(R.id.fragment_drawer_tv_header_text)
        public TextView textView;
        @BindView(R.id.fragment_drawer_iv_header_profile_photo)
        public ImageView profilePhoto;
        @BindView(R.id.fragment_drawer_iv_header_image)
        public ImageView image;
        @BindView(R.id.fragment_drawer_v_header_selection)
        public View selector;
        @BindView(R.id.fragment_drawer_tv_header_mail)
        public TextView mailView;
        @BindView(R.id.fragment_drawer_iv_header_premiumstar)
        public ImageView mPremiumStar;

        /**
         * Binds the annotated fields in place; HeaderView keeps no reference to the root view.
         */
        public HeaderView(View view)
        {
            ButterKnife.bind(this, view);
        }
    }
}
