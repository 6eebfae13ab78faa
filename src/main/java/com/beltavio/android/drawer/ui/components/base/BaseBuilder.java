/*
 * Base for fluent drawer item builders. The constructor creates the item through the subclass
 * hook, stores the id, and caches the subclass's own instance so that setters return the concrete
 * builder type.
 */
package com.beltavio.android.drawer.ui.components.base;

import com.beltavio.android.drawer.elements.DrawerText;

@SuppressWarnings("unused")
public abstract class BaseBuilder<I extends BaseItem, B extends BaseBuilder<I,B>> {

    protected I mMenuItem;
    protected B mBuilder;

    /**
     * createMenuItem and getBuilder run here, before any subclass fields are initialised, so
     * overrides must not rely on such fields.
     */
    public BaseBuilder(int id){
        mMenuItem = createMenuItem();
        mMenuItem.mId = id;
        mBuilder = getBuilder();
    }

    public <T> BaseBuilder(int id, T text){
        this(id);
        mMenuItem.mText = new DrawerText<>(text);
    }

    public I build(){
        return mMenuItem;
    }

    protected abstract I createMenuItem();

    protected abstract B getBuilder();

    /**
     * Shares the same DrawerText object as mText, so the title shows whatever text the constructor
     * received.
     */
    public B customTitle(){
        mMenuItem.mCustomTitle = true;
        mMenuItem.mTitle = mMenuItem.mText;
        return mBuilder;
    }

    public B noHighlight(){
        mMenuItem.mNoHighlight = true;
        return mBuilder;
    }

    public <T> B customTitle(T title){
        mMenuItem.mCustomTitle = true;
        mMenuItem.mTitle = new DrawerText<>(title);
        return mBuilder;
    }
}
