/*
 * Shared state and view access for every drawer item: id, text, optional custom title, highlight
 * flag and the bound row view. The view starts null and is set by setItemView. getItemView and
 * changeText call checkView, which throws until a view is set.
 */
package com.beltavio.android.drawer.ui.components.base;

import android.view.View;

import com.beltavio.android.drawer.elements.DrawerText;
import com.beltavio.android.drawer.ui.components.features.Highlightable;
import com.beltavio.android.drawer.ui.components.features.MenuTitle;

public abstract class BaseItem<V extends BaseItemView> implements Highlightable, MenuTitle {
    protected BaseItemView mItemView;
    protected int mId;
    protected DrawerText mTitle;
    protected DrawerText mText;
    protected boolean mCustomTitle;
    protected boolean mNoHighlight;

    /**
     * Text and title start as empty DrawerText objects, so getText and getTitle return non-null
     * values for an item built without text.
     */
    public BaseItem() {
        mTitle = new DrawerText<>();
        mText = new DrawerText<>();
    }

    public abstract int getLayoutId();

    public abstract Type getType();

    public int getId() {
        return mId;
    }

    public void setItemView(V view) {
        mItemView = view;
    }

    /**
     * The cast is unchecked; it holds as long as mItemView is set through setItemView with the
     * item's own view type.
     */
    @SuppressWarnings("unchecked")
    public V getItemView() {
        checkView();
        return (V) mItemView;
    }

    public DrawerText getText() {
        return mText;
    }

    public <T> void changeText(T value) {
        checkView();
        // The new text replaces the stored one before it is injected into the base textView.
        mText = new DrawerText<>(value);
        mText.injectText(mItemView.textView);
    }

    @Override
    public boolean hasCustomTitle() {
        return mCustomTitle;
    }

    @Override
    public DrawerText getTitle() {
        return mTitle;
    }

    @Override
    public boolean hasHighlight(){ return !mNoHighlight;}

    @Override
    public View getHighlightView() {
        return mItemView.relativeLayout;
    }

    protected void checkView(){
        if (mItemView == null) {
            throw new IllegalStateException("View has not been build. Be sure to add the MenuItem to the Drawer before making changes to it");
        }
    }

    public enum Type {
        ADD,
        DEFAULT,
        DIALOG,
        VIEW,
    }
}
