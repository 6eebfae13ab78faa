package com.beltavio.android.drawer;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.beltavio.android.drawer.config.DrawerConfig;
import com.beltavio.android.drawer.config.DrawerOptions;
import com.beltavio.android.drawer.events.DrawerCallbacks;
import com.beltavio.android.drawer.ui.AnimatedDrawerToggle;
import com.beltavio.android.drawer.ui.DrawerFragment;
import com.beltavio.android.drawer.ui.DrawerViewBuilder;
import com.beltavio.android.drawer.ui.components.DrawerAboutMenuItem;
import com.beltavio.android.drawer.ui.components.DrawerAddItem;
import com.beltavio.android.drawer.ui.components.DrawerDivider;
import com.beltavio.android.drawer.ui.components.DrawerHeader;
import com.beltavio.android.drawer.ui.components.DrawerMenuDialog;
import com.beltavio.android.drawer.ui.components.DrawerMenuItem;
import com.beltavio.android.drawer.ui.components.DrawerMenuView;
import com.beltavio.android.drawer.ui.components.base.BaseItem;
import com.beltavio.android.drawer.utils.DrawerMenuDialogCallback;
import com.beltavio.android.drawer.utils.MenuItemManager;
import com.beltavio.android.drawer.utils.SharedPrefHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Be the main point of contact for the programmer.
 */
public class DrawerMenu {

    private static final String TAG = DrawerMenu.class.getSimpleName();
    private DrawerLayout mDrawerLayout;
    private final List<Toolbar> mToolbars;
    private Activity mActivity;
    /**
     * Provide access to the main interior shell of the drawer.
     */
    private DrawerFragment mDrawerFragment;
    /**
     * Is in charge of building up the drawer menu.
     */
    private DrawerViewBuilder mDrawerViewBuilder;
    /**
     * Holds the drawer header view.
     */
    private DrawerHeader mHeader;

    private List<ActionBarDrawerToggle> mDrawerToggles = new ArrayList<>();
    private DrawerOptions mDrawerOptions = new DrawerOptions();
    private final MenuItemManager mMenuItemManager = new MenuItemManager();
    private DrawerCallbacks mDrawerCallbacks = new DrawerCallbacks.Builder().build();

    /**
     * Initializes the drawer.
     *
     * @param appCompatActivity The parent activity.
     * @param useActionBar      Whether the action bar of the activity should be set up.
     * @param toolbars          The toolbars (as an array of varargs).
     */
    public DrawerMenu(AppCompatActivity appCompatActivity, boolean useActionBar, Toolbar...
            toolbars) {
        // The builder starts with the default options object. setDrawerOptions swaps it out later.
        mDrawerViewBuilder = new DrawerViewBuilder(appCompatActivity, mDrawerOptions);

        mActivity = appCompatActivity;
        // Fixed-size view of the varargs array. createToggle makes one toggle per entry.
        mToolbars = Arrays.asList(toolbars);

        // Finds the DrawerLayout and sets the DrawerFragment.
        mDrawerLayout = (DrawerLayout) appCompatActivity
                .findViewById(R.id.drawer_layout);
        // The activity layout must contain a DrawerFragment with the id R.id.drawer_fragment.
        // Otherwise this is null and the next line throws.
        mDrawerFragment = (DrawerFragment) appCompatActivity
                .getSupportFragmentManager()
                .findFragmentById(R.id.drawer_fragment);
        // The fragment gets the default callbacks built at field initialization, so it has
        // listeners before setCallbacks is ever called.
        mDrawerFragment.setCallbacks(mDrawerCallbacks);

        // If there is an actionbar...
        if (useActionBar && appCompatActivity.getActionBar() != null) {
            // Sets the DrawerFragment actionbar to the given up actionbar.
            mDrawerFragment.setActionbar(appCompatActivity.getActionBar());
            // Enables the 'back' button of the actionbar.
            appCompatActivity.getActionBar().setDisplayHomeAsUpEnabled(true);
            // This block runs only when useActionBar is true and the framework action bar exists.
            // Otherwise the action bar is left untouched.
            appCompatActivity.getActionBar().setHomeButtonEnabled(true);
        }
        mDrawerFragment.setDrawerBuilder(mDrawerViewBuilder);

        // reset() is final, so calling it from the constructor cannot dispatch to a subclass
        // override. No toggles exist yet; they are created only in setDrawerOptions.
        reset();
    }

    public DrawerMenu(AppCompatActivity appCompatActivity, Toolbar toolbar) {
        // The single-toolbar form always asks for the action bar to be set up.
        this(appCompatActivity, true, toolbar);
    }

    public DrawerMenu(AppCompatActivity appCompatActivity, boolean useActionBar, List<Toolbar>
            toolbars) {
        // The list is copied into an array for the varargs constructor. A null list throws here.
        this(appCompatActivity, useActionBar, toolbars.toArray(new Toolbar[toolbars.size()]));
    }

    /**
     * This is static, so the app-open event can be recorded in shared preferences without a
     * DrawerMenu instance.
     */
    public static void appOpened(Context context) {
        SharedPrefHelper helper = new SharedPrefHelper(context);
        helper.appOpened();
    }

    /**
     * Every call replaces the toggles and drawer listeners. The ones from earlier calls are
     * unregistered and removed from mDrawerToggles.
     */
    private void createToggle() {
        for (ActionBarDrawerToggle oldToggle: mDrawerToggles) {
            mDrawerLayout.removeDrawerListener(oldToggle);
        }
        mDrawerToggles.clear();
        for (Toolbar toolbar: mToolbars) {
            // The animation is read from the options current at creation time.
            AnimatedDrawerToggle drawerToggle = new AnimatedDrawerToggle(mActivity, mDrawerLayout,
                    toolbar, mDrawerOptions.getDrawerAnimation()) {
                @Override public void onDrawerClosed(View drawerView) {
                    // The callbacks field is read when the event fires, so callbacks replaced
                    // later by setCallbacks still reach existing toggles.
                    mDrawerCallbacks.drawerClosedListener.drawerClosed();
                }

                @Override public void onDrawerOpened(View drawerView) {
                    mDrawerCallbacks.drawerOpenedListener.drawerOpened();
                }
            };
            mDrawerLayout.addDrawerListener(drawerToggle);
            mDrawerToggles.add(drawerToggle);
        }
    }

    /**
     * Add a clickable dialog item to the drawer menu.
     *
     * @param text                             Text of the dialog item.
     * @param title                            Text of the question item.
     * @param drawerMenuDialogCallback         The callback for the dialog item.
     * @param drawerMenuDialogCallbackQuestion The callback for the question item.
     * @param appearance                       The value for the show condition of this dialog.
     * @param id                               The drawer id.
     */
    public void addDialog(String text, String title,
                          DrawerMenuDialogCallback drawerMenuDialogCallback,
                          DrawerMenuDialogCallback drawerMenuDialogCallbackQuestion,
                          int appearance, int id) {
        // The int appearance is wrapped in a ShowCondition before delegating.
        DrawerMenuDialog.ShowCondition condition = new DrawerMenuDialog.ShowCondition(appearance);
        addDialog(text, title, drawerMenuDialogCallback, drawerMenuDialogCallbackQuestion,
                condition, id);
    }

    /**
     * Add a divider to the drawer.
     */
    public void addDivider() {
        // The divider comes from the options current at call time. Replacing the options later
        // does not change dividers already added.
        addDivider(mDrawerOptions.getDivider());
    }

    /**
     * Add a divider to the bottom of the drawer.
     */
    public void addDividerBottom() {
        addDividerBottom(mDrawerOptions.getDivider());
    }

    /**
     * Add a drawer header to the drawer.
     *
     * @param header The header to be added.
     */
    public void addHeader(DrawerHeader header) {
        // The header is kept here for getHeader. reset() does not clear this field.
        mHeader = header;

        mDrawerFragment.addHeader(header);
    }

    /**
     * Add a menu item to the drawer.
     *
     * @param item The Menu item to be added.
     */
    public void addItem(DrawerMenuItem item) {
        // The item is added to the fragment for display and to the manager for id lookup. Without
        // the manager entry, findItemById and setActiveItem cannot find it.
        mDrawerFragment.addItem(item);
        mMenuItemManager.addMenuItem(item);
    }

    /**
     * Add a menu item at the bottom of the drawer.
     *
     * @param item The menu item to be added.
     */
    public void addItemBottom(DrawerMenuItem item) {
        mDrawerFragment.addItemBottom(item);
        mMenuItemManager.addMenuItem(item);
    }

    /**
     * Add a plus icon item to the drawer.
     *
     * @param item The menu item to be added.
     */
    public void addPlusIcon(DrawerAddItem item) {
        mDrawerFragment.addPlusIcon(item);
        mMenuItemManager.addMenuItem(item);
    }

    /**
     * Add a simple dialog trigger to the drawer menu that contains only the header button and no
     * question.
     *
     * @param text                     First text of the dialog.
     * @param title                    Second text of the dialog.
     * @param actionbarButtonText      Third text of the dialog.
     * @param drawerMenuDialogCallback The callback of the dialog.
     * @param appearance               The value for the show condition of this dialog.
     * @param id                       The drawer id.
     * @param count                    Second number passed to the dialog.
     */
    public void addSimpleDialog(String text, String title, String actionbarButtonText,
                                 DrawerMenuDialogCallback drawerMenuDialogCallback,
                                 int appearance, int id, int count) {
        DrawerMenuDialog.ShowCondition condition = new DrawerMenuDialog.ShowCondition(appearance);
        addSimpleDialog(text, title, actionbarButtonText, drawerMenuDialogCallback, condition, id,
                count);
    }

    /**
     * Add a simple dialog trigger to the drawer menu that contains only the header button and no
     * question.
     *
     * @param text                     First text of the dialog.
     * @param title                    Second text of the dialog.
     * @param actionbarButtonText      Third text of the dialog.
     * @param drawerMenuDialogCallback The callback of the dialog.
     * @param appeareance              The value for the show condition of this dialog.
     * @param id                       The drawer id.
     * @param order                    Second number passed to the dialog.
     * @param withHelpCenter           Flag passed to the dialog.
     */
    public void addSimpleDialog(String text, String title, String actionbarButtonText,
                                 DrawerMenuDialogCallback drawerMenuDialogCallback,
                                 int appeareance, int id, int order, boolean withHelpCenter) {
        DrawerMenuDialog.ShowCondition condition = new DrawerMenuDialog.ShowCondition(appeareance);
        addSimpleDialog(text, title, actionbarButtonText,
                drawerMenuDialogCallback, condition, id, order, withHelpCenter);
    }

    /**
     * Add a custom view to the drawer.
     *
     * @param item The menu item to be added.
     */
    public void addView(DrawerMenuView item) {
        // Unlike addView(String, View), this overload also registers the item with the manager, so
        // it can be found by id.
        mDrawerFragment.addView(item);
        mMenuItemManager.addMenuItem(item);
    }

    /**
     * Close the drawer.
     */
    public void closeDrawer() {
        mDrawerLayout.closeDrawer(GravityCompat.START);
    }

    /**
     * Returns null when no item has the id. The miss is logged only in debug builds.
     */
    public BaseItem findItemById(int id) {
        BaseItem menuItem = mMenuItemManager.findById(id);
        if (menuItem == null && DrawerConfig.isDebug()) {
            Log.i("beltavioDrawer" + TAG, "Menu item with the id " + id + " was not found. Returning null" +
                    ".");
        }
        return menuItem;
    }

    /**
     * Find a view in the drawer by its tag.
     *
     * @param tag Find a view with the given tag.
     * @return The view that has been found.
     */
    public View findViewByTag(String tag) {
        return mDrawerFragment.findViewByTag(tag);
    }

    /**
     * Returns the current {@link DrawerHeader}.
     *
     * @return The {@link DrawerHeader}
     */
    public DrawerHeader getHeader() {
        return mHeader;
    }

    /**
     * Passes the new configuration on to all drawer toggles.
     *
     * @param newConfig The new config.
     */
    public void onConfigurationChanged(Configuration newConfig) {
        // The list stays empty until setDrawerOptions creates toggles, so before that this loop
        // does nothing.
        for (ActionBarDrawerToggle drawerToggle: mDrawerToggles) {
            drawerToggle.onConfigurationChanged(newConfig);
        }
    }

    /**
     * Opens the drawer.
     */
    public void openDrawer() {
        mDrawerLayout.openDrawer(GravityCompat.START);
    }

    /**
     * Reset the menu drawer.
     */
    public final void reset() {
        // Only the fragment items and the manager entries are cleared. The header field, the
        // toggles and the callbacks remain.
        if (DrawerConfig.isDebug()) {
            Log.i("beltavioDrawer" + TAG, "Drawer was reset. Clearing drawer fragment menu items and menu"
                    + " items in the menu item manager.");
        }
        mDrawerFragment.reset();
        mMenuItemManager.reset();
    }

    /**
     * Set the item with the corresponding id as the active item in the drawer and mark it there.
     *
     * @param id The id of the item to be marked as the active item.
     */
    public void setActiveItem(int id) {
        // A missing id leaves the current active item as it is. The lookup is repeated for the
        // actual call below.
        if (findItemById(id) == null) {
            if (DrawerConfig.isDebug()) {
                Log.i("beltavioDrawer" + TAG, "Can't set active item because id was not found");
            }
            return;
        }

        mDrawerFragment.setActiveItem(findItemById(id));
    }

    /**
     * Sets the callbacks for the drawer.
     *
     * @param drawerCallbacks All the callbacks that the drawer will have.
     */
    public void setCallbacks(DrawerCallbacks drawerCallbacks) {
        // The fragment gets the new callbacks. Toggles pick them up from the field when their next
        // event fires.
        mDrawerCallbacks = drawerCallbacks;

        mDrawerFragment.setCallbacks(mDrawerCallbacks);
    }

    /**
     * Set the options for the drawer.
     *
     * @param options The options that should be set.
     */
    public void setDrawerOptions(DrawerOptions options) {
        // The order matters: the options go into the builder, the builder is passed to the
        // fragment again, and then the toggles are built with the new options' animation.
        mDrawerOptions = options;
        mDrawerViewBuilder.setDrawerOptions(mDrawerOptions);
        mDrawerFragment.setDrawerBuilder(mDrawerViewBuilder);
        createToggle();
    }

    /**
     * Synchronize the menu.
     */
    public void syncState() {
        for (ActionBarDrawerToggle drawerToggle: mDrawerToggles) {
            drawerToggle.syncState();
        }
    }

    /**
     * Toggle the menu to open or close it.
     */
    public void toggleMenu() {
        // Only the drawer at the START gravity is considered.
        if (mDrawerLayout.isDrawerOpen(GravityCompat.START)) {
            mDrawerLayout.closeDrawer(GravityCompat.START);
        } else {
            mDrawerLayout.openDrawer(GravityCompat.START);
        }
    }

    private void addDividerBottom(DrawerDivider divider) {
        mDrawerFragment.addDividerBottom(divider);
    }

    /**
     * Add a clickable dialog item to the drawer menu.
     *
     * @param actionbarButtonText      Text of the dialog item.
     * @param text                     Text of the question item.
     * @param drawerMenuDialogCallback The callback for the dialog item.
     * @param questionCallback         The callback for the question item.
     * @param condition                The show condition of this dialog.
     * @param id                       The drawer id.
     */
    public void addDialog(String actionbarButtonText, String text, DrawerMenuDialogCallback
            drawerMenuDialogCallback, DrawerMenuDialogCallback questionCallback, DrawerMenuDialog
            .ShowCondition condition, int id) {
        // The help center flag defaults to false.
        addDialog(actionbarButtonText, text, drawerMenuDialogCallback, questionCallback,
                condition, id, false);
    }

    public void addDivider(DrawerDivider divider) {
        mDrawerFragment.addDivider(divider);
    }

    /**
     * Add a dialog view item to the drawer.
     *
     * @param actionbarButtonText      Text of the dialog item.
     * @param text                     Text of the question item.
     * @param drawerMenuDialogCallback The callback for the dialog item.
     * @param questionCallback         The callback for the question item.
     * @param condition                The show condition of this dialog.
     * @param id                       The drawer id.
     * @param hasHelpCenterButton      Flag passed to both dialog items.
     */
    public void addDialog(String actionbarButtonText, String text, DrawerMenuDialogCallback
            drawerMenuDialogCallback, DrawerMenuDialogCallback questionCallback, DrawerMenuDialog
                                   .ShowCondition condition, int id,
                           boolean hasHelpCenterButton) {
        // The question dialog is built first because its view is embedded in the main dialog
        // through buildDialog.
        DrawerMenuDialog questionText = new DrawerMenuDialog(text, questionCallback,
                id, hasHelpCenterButton);
        DrawerMenuDialog menuDialog = new DrawerMenuDialog(actionbarButtonText,
                drawerMenuDialogCallback, mDrawerViewBuilder.buildDialog(questionText), condition, id, hasHelpCenterButton);
        // Only the main dialog goes into the fragment directly. Both dialogs are registered with
        // the manager under the same id.
        mDrawerFragment.addDialog(menuDialog);
        mMenuItemManager.addMenuItem(menuDialog);
        mMenuItemManager.addMenuItem(questionText);
    }

    /**
     * Add an about menu item to the drawer.
     *
     * @param item The Menu item to be added.
     */
    public void addItem(DrawerAboutMenuItem item) {
        mDrawerFragment.addItem(item);
        mMenuItemManager.addMenuItem(item);
    }

    /**
     * Add a simple dialog trigger to the drawer menu without help center flag.
     *
     * @param buttonRightText First text of the dialog.
     * @param text            Second text of the dialog.
     * @param descriptionText Third text of the dialog.
     * @param callback        The callback of the dialog.
     * @param condition       The show condition of this dialog.
     * @param id              The drawer id.
     * @param order           Second number passed to the dialog.
     */
    public void addSimpleDialog(String buttonRightText, String text, String descriptionText,
                                 DrawerMenuDialogCallback callback, DrawerMenuDialog.ShowCondition
                                         condition, int id, int order) {
        // The help center flag defaults to false.
        addSimpleDialog(buttonRightText, text, descriptionText, callback, condition, id, order,
                false);
    }

    /**
     * Add a simple dialog trigger to the drawer menu.
     *
     * @param buttonRightText     First text of the dialog.
     * @param text                Second text of the dialog.
     * @param descriptionText     Third text of the dialog.
     * @param callback            The callback of the dialog.
     * @param condition           The show condition of this dialog.
     * @param id                  The drawer id.
     * @param order               Second number passed to the dialog.
     * @param hasHelpCenterButton Flag passed to the dialog.
     */
    public void addSimpleDialog(String buttonRightText, String text, String descriptionText,
                                 DrawerMenuDialogCallback callback, DrawerMenuDialog.ShowCondition
                                         condition, int id, int order, boolean hasHelpCenterButton) {
        // The constructor takes its arguments in a different order from the parameters: text and
        // descriptionText come after the callback, and order comes before id.
        DrawerMenuDialog menuDialog = new DrawerMenuDialog(buttonRightText, callback, text,
                descriptionText, condition, order, id, hasHelpCenterButton);
        mDrawerFragment.addDialog(menuDialog);
        mMenuItemManager.addMenuItem(menuDialog);
    }

    /**
     * Add a custom view to the drawer with a certain tag.
     *
     * @param tag  Tag for the view.
     * @param view the view.
     */
    public void addView(@NonNull String tag, @NonNull View view) {
        // The tag is set before the view is added so that findViewByTag can locate it. This view
        // is not registered with the manager and cannot be found by id.
        view.setTag(tag);
        mDrawerFragment.addView(view);
    }
}
