package com.beltavio.android.drawer.ui.components.features;

import com.beltavio.android.drawer.elements.DrawerText;

/**
 * A drawer element that can set the action bar title when it becomes active.
 */
public interface MenuTitle {

    boolean hasCustomTitle();

    DrawerText getTitle();
}
