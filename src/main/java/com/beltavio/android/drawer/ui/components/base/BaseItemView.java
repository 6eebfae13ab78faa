/*
 * Base holder for a drawer row's views. On construction, ButterKnife fills the text view and the
 * main container that BaseItem uses for text changes and highlighting.
 */
package com.beltavio.android.drawer.ui.components.base;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.beltavio.android.drawer.R;

public class BaseItemView {

    /**
     * Nullable because its lookup is optional; a layout without this id leaves it null.
     */
    @Nullable
    @BindView(R.id.item_drawer_tv_text)
    public TextView textView;

    @BindView(R.id.item_drawer_rl_main)
    public RelativeLayout relativeLayout;

    public BaseItemView(View source) {
        ButterKnife.bind(this, source);
    }
}
