/*
 * Wraps a caller-supplied view as a drawer entry of type VIEW that uses the item_drawer_view
 * layout. The item only keeps the view. Its nested View holder offers addView, so code that builds
 * the row can place the kept view inside the bound relativeLayout.
 */
package com.beltavio.android.drawer.ui.components;

import butterknife.ButterKnife;

import com.beltavio.android.drawer.R;
import com.beltavio.android.drawer.ui.components.base.BaseItem;
import com.beltavio.android.drawer.ui.components.base.BaseItemView;

public class DrawerMenuView extends BaseItem<DrawerMenuView.View> {

    private android.view.View mInjectedView;

    public DrawerMenuView(android.view.View injectedView) {
        mInjectedView = injectedView;
    }

    public android.view.View getInjectedView(){
        return mInjectedView;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_drawer_view;
    }

    @Override
    public Type getType() {
        return Type.VIEW;
    }

    /**
     * Named View, so this file writes android.view.View wherever the platform class is meant.
     */
    public static class View extends BaseItemView {

        public View(android.view.View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        public void addView(android.view.View view) {
            relativeLayout.addView(view);
        }
    }
}
