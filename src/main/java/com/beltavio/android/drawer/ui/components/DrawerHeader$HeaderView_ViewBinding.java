/*
 * Looks up the six views of the drawer header by id in the given root view and stores them on a
 * HeaderView, then clears them all on unbind. Unlike the item bindings, it implements Unbinder
 * directly and calls no base binding, which matches HeaderView extending no base view. Each
 * required lookup fails if its id is missing, and unbind throws once the target has already been
 * cleared.
 */
package com.beltavio.android.drawer.ui.components;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beltavio.android.drawer.R;

public class DrawerHeader$HeaderView_ViewBinding implements Unbinder
{
    private DrawerHeader.HeaderView target;

    @UiThread
    public DrawerHeader$HeaderView_ViewBinding(DrawerHeader.HeaderView target, View source)
    {
        this.target = target;

        target.textView = Utils.findRequiredViewAsType(source, R.id.fragment_drawer_tv_header_text, "field 'textView'", TextView.class);
        target.profilePhoto = Utils.findRequiredViewAsType(source, R.id.fragment_drawer_iv_header_profile_photo, "field 'profilePhoto'", ImageView.class);
        target.image = Utils.findRequiredViewAsType(source, R.id.fragment_drawer_iv_header_image, "field 'image'", ImageView.class);
        // The selector is bound as a plain View, so no type check applies to it.
        target.selector = Utils.findRequiredView(source, R.id.fragment_drawer_v_header_selection, "field 'selector'");
        target.mailView = Utils.findRequiredViewAsType(source, R.id.fragment_drawer_tv_header_mail, "field 'mailView'", TextView.class);
        target.mPremiumStar = Utils.findRequiredViewAsType(source, R.id.fragment_drawer_iv_header_premiumstar, "field 'mPremiumStar'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind()
    {
        DrawerHeader.HeaderView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.textView = null;
        target.profilePhoto = null;
        target.image = null;
        target.selector = null;
        target.mailView = null;
        target.mPremiumStar = null;
    }
}
