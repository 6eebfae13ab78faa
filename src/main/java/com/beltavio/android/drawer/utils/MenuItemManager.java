package com.beltavio.android.drawer.utils;

import com.beltavio.android.drawer.ui.components.base.BaseItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the drawer's items in the order they were added, to find them by id.
 */
public class MenuItemManager {
    private final List<BaseItem> mMenuItems = new ArrayList<>();

    public void addMenuItem(BaseItem item) {
        mMenuItems.add(item);
    }

    /**
     * The first item added with the id, or null.
     */
    public BaseItem findById(int id) {
        for (BaseItem item : mMenuItems) {
            if (item.getId() == id) {
                return item;
            }
        }
        return null;
    }

    public void reset() {
        mMenuItems.clear();
    }
}
