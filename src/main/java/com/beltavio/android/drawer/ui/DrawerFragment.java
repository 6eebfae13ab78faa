package com.beltavio.android.drawer.ui;

import android.app.ActionBar;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.beltavio.android.drawer.R;
import com.beltavio.android.drawer.config.DrawerConfig;
import com.beltavio.android.drawer.events.DrawerCallbacks;
import com.beltavio.android.drawer.ui.components.DrawerAboutMenuItem;
import com.beltavio.android.drawer.ui.components.DrawerAddItem;
import com.beltavio.android.drawer.ui.components.DrawerDivider;
import com.beltavio.android.drawer.ui.components.DrawerHeader;
import com.beltavio.android.drawer.ui.components.DrawerMenuDialog;
import com.beltavio.android.drawer.ui.components.DrawerMenuItem;
import com.beltavio.android.drawer.ui.components.DrawerMenuView;
import com.beltavio.android.drawer.ui.components.base.BaseItem;
import com.beltavio.android.drawer.ui.components.features.Highlightable;
import com.beltavio.android.drawer.ui.components.features.MenuTitle;

/**
 * Drawer where all the logic of the drawer takes place.
 *
 */
public class DrawerFragment extends Fragment {

    private static final String TAG = "DrawerFragment";
    private DrawerCallbacks mCallbacks;
    private RelativeLayout mRlHeader;
    private RelativeLayout mRlMain;
    private DrawerViewBuilder mDrawerViewBuilder;
    private LinearLayout mLlMenuItems;
    private LinearLayout mLlMenuItemsBottom;
    private ActionBar mActionbar;
    /**
     * The one item currently highlighted. Each new highlight first clears it, so at most one item
     * shows as highlighted.
     */
    private Highlightable mLastHighlight;

    /**
     * Change the name of the menu item which has to change the name as well.
     *
     * @param menuTitle menu title
     */
    private void changeMenuItemTitle(@NonNull final MenuTitle menuTitle) {
        // With no action bar set, titles never change, but highlighting still happens.
        if (null != mActionbar) {
            if (menuTitle.hasCustomTitle()) {
                menuTitle.getTitle().injectText(mActionbar);
            } else {
                // Items without a custom title fall back to the drawer's default title from the
                // options.
                mDrawerViewBuilder.getDrawerOptions().getTitle().injectText(mActionbar);
            }
        }
    }

    /**
     * Add a new dialog to the drawer.
     *
     * @param drawerDialog the dialog to add
     */
    public void addDialog(@NonNull final DrawerMenuDialog drawerDialog) {
        drawerDialog.setRootView(mLlMenuItems);
        mLlMenuItems.addView(mDrawerViewBuilder.buildDialog(drawerDialog));
        // The feedback view, when there is one, is added right after the dialog's own view.
        if (null != drawerDialog.getFeedbackDialogView()) {
            mLlMenuItems.addView(drawerDialog.getFeedbackDialogView());
        }
    }

    /**
     * Add a Divider to the drawer.
     *
     * @param drawerDivider the divider to add
     */
    public void addDivider(@NonNull final DrawerDivider drawerDivider) {
        mLlMenuItems.addView(mDrawerViewBuilder.buildDivider(drawerDivider));
    }

    /**
     * Add a Divider to the bottom of the drawer.
     *
     * @param drawerDivider the divider to add
     */
    public void addDividerBottom(@NonNull final DrawerDivider drawerDivider) {
        mLlMenuItemsBottom.addView(mDrawerViewBuilder.buildDivider(drawerDivider));
    }

    /**
     * Add the header to the drawer.
     *
     * @param header the header to add
     */
    public void addHeader(@NonNull final DrawerHeader header) {
        // The listener goes on the header container, so calling addHeader again replaces the
        // previous click listener.
        mRlHeader.setOnClickListener(v -> {
            if (header.hasHighlight()) {
                if (null != mLastHighlight) {
                    mDrawerViewBuilder.highlightMenuItem(mLastHighlight, false);
                }
                mLastHighlight = header;
                mDrawerViewBuilder.highlightMenuItem(header, true);
            }

            // If it has no highlight the title won't change
            if (null != mActionbar && header.hasHighlight()) {
                if (header.hasCustomTitle()) {
                    header.getTitle().injectText(mActionbar);
                } else {
                    mDrawerViewBuilder.getDrawerOptions().getTitle().injectText(mActionbar);
                }
            }
            // This fires on every header click, even when the header has no highlight.
            mCallbacks.headerClickListener.onHeaderClicked();
        });
        mDrawerViewBuilder.buildHeader(mRlHeader, header);
    }

    /**
     * Add item to drawer.
     *
     * @param drawerMenuItem the item to add
     */
    public void addItem(@NonNull final DrawerMenuItem drawerMenuItem) {
        addItem(drawerMenuItem, mLlMenuItems);
    }

    /**
     * Add item to the bottom of the drawer.
     *
     * @param drawerMenuItem the item to add
     */
    public void addItemBottom(@NonNull final DrawerMenuItem drawerMenuItem) {
        addItem(drawerMenuItem, mLlMenuItemsBottom);
    }

    /**
     * Add the plus icon item to the drawer.
     *
     * @param drawerAddItem the drawerAddItem to add
     */
    public void addPlusIcon(@NonNull final DrawerAddItem drawerAddItem) {
        // The plus item gets only click and long-click listeners.
        mLlMenuItems.addView(mDrawerViewBuilder.buildAddMenuItem(drawerAddItem, createItemClickListener(drawerAddItem),
                createLongItemClickListener(drawerAddItem.getId())));
    }

    /**
     * Add item to drawer.
     *
     * @param drawerAboutMenuItem the item to add
     */
    public void addItem(@NonNull final DrawerAboutMenuItem drawerAboutMenuItem) {
        addItem(drawerAboutMenuItem, mLlMenuItems);
    }

    /**
     * Add custom view to the drawer.
     *
     * @param drawerView the view to add
     */
    public void addView(@NonNull final View drawerView) {
        // The view is added as it is, with no click wiring. It can be found later through
        // findViewByTag.
        mLlMenuItems.addView(drawerView);
    }

    /**
     * Add custom view to the drawer.
     *
     * @param drawerMenuView the view to add
     */
    public void addView(@NonNull final DrawerMenuView drawerMenuView) {
        mLlMenuItems.addView(mDrawerViewBuilder.buildView(drawerMenuView));
    }

    /**
     * When you have the image type used it has its own added listener.
     *
     * @param id the id of the menu item
     * @return a onclick listener
     */
    public View.OnClickListener createImageClickListener(final int id) {
        return v -> mCallbacks.menuItemImageCLickListener.onMenuImageClicked(id);
    }

    /**
     * Callback for when you click on a menu item.
     *
     * @param drawerItem the menu item
     * @return a onclick listener
     */
    public View.OnClickListener createItemClickListener(@NonNull final BaseItem drawerItem) {
        // The order matters. The old item is unhighlighted, the new one is highlighted, the title
        // is updated, and only then does the callback run, so it sees the new state. Clicking the
        // highlighted item again unhighlights it and then highlights it again.
        return v -> {
            if (drawerItem.hasHighlight()) {
                if (null != mLastHighlight) {
                    mDrawerViewBuilder.highlightMenuItem(mLastHighlight, false);
                }
                mLastHighlight = drawerItem;
                mDrawerViewBuilder.highlightMenuItem(drawerItem, true);
            }

            // If it has no highlight the title won't change
            if (drawerItem.hasHighlight()) {
                changeMenuItemTitle(drawerItem);
            }

            // This runs on every click, even for items without a highlight.
            mCallbacks.menuItemCLickListener.onItemClicked(drawerItem.getId());
        };
    }

    /**
     * Callback for when you click long on a menu item.
     *
     * @param id the id of the menu item
     * @return a long click listener
     */
    public View.OnLongClickListener createLongItemClickListener(final int id) {
        return v -> {
            mCallbacks.menuItemLongCLickListener.onItemLongClicked(id);
            // Returning true consumes the long press, so no ordinary click follows it.
            return true;
        };
    }

    /**
     * Callback for when you click on the second row of a menu item.
     *
     * @param id the id of the menu item
     * @return a onclick listener
     */
    public View.OnClickListener createSecondRowClickListener(final int id) {
        return v -> mCallbacks.menuItemSecondRowCLickListener.onSecondRowClicked(id);
    }

    /**
     * Find a view by its tag.
     *
     * @param tag the tag name of the view
     * @return null if the view is not declared with tag. Otherwise
     * the view
     */
    @Nullable
    public View findViewByTag(@NonNull final String tag) {
        // Only direct children of the top list are searched. The bottom list and nested views are
        // skipped, and the first match wins. Views without a tag never match.
        for (int i = 0; i < mLlMenuItems.getChildCount(); i++) {
            final View view = mLlMenuItems.getChildAt(i);
            if (tag.equals(view.getTag())) {
                return view;
            }
        }
        return null;
    }

    @Nullable
    @Override
    public View onCreateView(
            @NonNull final LayoutInflater inflater,
            @Nullable final ViewGroup container,
            @Nullable final Bundle savedInstanceState
    ) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        final View view = inflater.inflate(R.layout.fragment_drawer, container, false);
        mLlMenuItems = view.findViewById(R.id.fragment_drawer_ll_menuitems);
        mLlMenuItemsBottom = view.findViewById(R.id.fragment_drawer_ll_menuitems_bottom);
        mRlHeader = view.findViewById(R.id.fragment_drawer_rl_header);
        mRlMain = view.findViewById(R.id.fragment_drawer_rl_main);

        return view;
    }

    /**
     * Clear the menu items and the list of views. To rebuild the menu again.
     */
    public void reset() {
        // Only the two lists are emptied. The header and mLastHighlight are left as they are.
        mLlMenuItems.removeAllViews();
        mLlMenuItemsBottom.removeAllViews();
    }

    /**
     * Set the action bar.
     *
     * @param actionBar the actionbar of the activity.
     */
    public void setActionbar(@NonNull final ActionBar actionBar) {
        mActionbar = actionBar;
    }

    /**
     * Highlight the given item and update the title if needed.
     *
     * @param highlightable the highlightable item
     */
    public void setActiveItem(@NonNull final Highlightable highlightable) {
        // A non-highlightable item is ignored, and the previous highlight stays. The log line
        // appears only in debug mode.
        if (!highlightable.hasHighlight()) {
            if (DrawerConfig.isDebug()) {
                Log.i("beltavioDrawer" + TAG, "Can't highlight item because the item has the noHighlight property");
            }
            return;
        } else if (highlightable instanceof MenuTitle && highlightable.hasHighlight()) {
            changeMenuItemTitle((MenuTitle) highlightable);
        }
        if (null != mLastHighlight) {
            mDrawerViewBuilder.highlightMenuItem(mLastHighlight, false);
        }
        mLastHighlight = highlightable;
        mDrawerViewBuilder.highlightMenuItem(highlightable, true);
    }

    /**
     * Set the callbacks to use.
     *
     * @param callbacks callbacks for menu items and stuff
     */
    public void setCallbacks(@NonNull final DrawerCallbacks callbacks) {
        mCallbacks = callbacks;
    }

    /**
     * Set an drawer item's builder.
     *
     * @param drawerItemBuilder drawer item builder
     */
    public void setDrawerBuilder(@NonNull final DrawerViewBuilder drawerItemBuilder) {
        mDrawerViewBuilder = drawerItemBuilder;
        // The background value is passed to getColor, so it must be a color resource id. This
        // needs the fragment attached and onCreateView already run, since mRlMain is used.
        mRlMain.setBackgroundColor(getResources().getColor(drawerItemBuilder.getDrawerOptions().getBackgroundDrawer()));
    }

    /**
     * Add item to the specific linear layout.
     *
     * @param drawerMenuItem the item to add
     * @param linearLayout   the layout to add the item to
     */
    private void addItem(@NonNull final DrawerMenuItem drawerMenuItem, @NonNull final LinearLayout linearLayout) {
        // Every listener is bound to the item's id at build time.
        linearLayout.addView(mDrawerViewBuilder.buildMenuItem(drawerMenuItem, createItemClickListener(drawerMenuItem),
                createImageClickListener(drawerMenuItem.getId()), createLongItemClickListener(drawerMenuItem.getId()),
                createSecondRowClickListener(drawerMenuItem.getId())));
    }

    /**
     * Add item to the specific linear layout.
     *
     * @param drawerAboutMenuItem the item to add
     * @param linearLayout        the layout to add the item to
     */
    private void addItem(@NonNull final DrawerAboutMenuItem drawerAboutMenuItem, @NonNull final LinearLayout linearLayout) {
        // About items get only a click listener.
        linearLayout.addView(mDrawerViewBuilder.buildAboutMenuItem(drawerAboutMenuItem, createItemClickListener(drawerAboutMenuItem)));
    }
}
