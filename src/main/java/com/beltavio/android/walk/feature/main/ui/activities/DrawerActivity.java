/*
 * Hosts the main screen: a navigation drawer whose menu is built from pet data, a walk view
 * underneath, and other sections swapped into a content frame. Three loaders are created in
 * onCreate, resumed and paused with the activity, and report back here. Pet details rebuild the
 * drawer, sync status drives a progress dialog and error toasts, and survey results update a view
 * inside the drawer. Drawer clicks go by item type either to fragments pushed on the back stack
 * through showFragment or to other activities. Logout asks for confirmation, starts a sync if
 * changes are unsynced, and then hands off to the app start activity in logout mode.
 */
package com.beltavio.android.walk.feature.main.ui.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.annimon.stream.Stream;
import com.crashlytics.android.Crashlytics;
import com.beltavio.android.commons.analytics.NotificationAnalytics;
import com.beltavio.android.commons.data.dbaccess.DatabaseService;
import com.beltavio.android.commons.data.models.common.ApplicationDataModel;
import com.beltavio.android.commons.data.models.pet.PetDetailModel;
import com.beltavio.android.commons.network.loader.PetSurveyLoader;
import com.beltavio.android.commons.util.LibApp;
import com.beltavio.android.drawer.DrawerMenu;
import com.beltavio.android.drawer.events.DrawerCallbacks;
import com.beltavio.android.drawer.events.DrawerEvent;
import com.beltavio.android.network.responses.survey.NextSurveyResponse;
import com.beltavio.android.ui.feature.authentication.login.AppStartActivity;
import com.beltavio.android.ui.feature.authentication.utility.FirebaseService;
import com.beltavio.android.ui.feature.petsurvey.ui.views.PetSurveyDrawerQuestion;
import com.beltavio.android.ui.feature.terms.util.TermUtils;
import com.beltavio.android.ui.util.BeltavioSocial;
import com.beltavio.android.walk.R;
import com.beltavio.android.walk.config.MenuConfig;
import com.beltavio.android.walk.data.loader.SyncStatusLoader;
import com.beltavio.android.walk.feature.friends.ui.FriendsFragment;
import com.beltavio.android.walk.feature.jobscheduler.DogWalkReminder;
import com.beltavio.android.walk.feature.log.ui.activities.WalkLogsActivity;
import com.beltavio.android.walk.feature.login.ui.activities.WalkAppStartActivity;
import com.beltavio.android.walk.feature.main.data.loader.PetDetailLoader;
import com.beltavio.android.walk.feature.petcreation.ui.activities.WalkPetCreationFlowActivity;
import com.beltavio.android.walk.feature.publicsharing.ui.activities.PublicSharingWhatsNewActivity;
import com.beltavio.android.walk.feature.terms.WalkTermsActivity;
import com.beltavio.android.walk.feature.walk.view.BeltavioWalkActivityKt;
import com.beltavio.android.walk.feature.walklist.ui.fragments.MyWalksFragment;
import com.beltavio.android.walk.ui.activities.WalkPetDetailsActivity;
import com.beltavio.android.walk.ui.activities.WalkUserDetailsActivity;
import com.beltavio.android.walk.ui.dialogs.AlertDialogs;
import com.beltavio.android.walk.ui.fragments.SettingsFragment;
import com.beltavio.android.walk.ui.fragments.WalkAboutFragment;
import com.beltavio.android.walk.util.WalkBlogLinkCreator;
import com.beltavio.android.walk.util.WalkSharedPrefHelper;
import com.beltavio.android.walk.util.app.MyApplication;

import java.util.List;
import java.util.Locale;

import kotlin.Unit;

public class DrawerActivity extends BeltavioWalkActivityKt
        implements SyncStatusLoader.SyncStatusLoaderCallbacks
        , PetDetailLoader.PetDetailsLoaderCallback
        , DrawerEvent.Header.Click
        , DrawerEvent.MenuItem.Click
        , PetSurveyLoader.PetSurveyCallback {

    /**
     * The loaders live from onCreate on and run only between onResume and onPause.
     */
    private SyncStatusLoader mSyncStatusLoader;

    private PetDetailLoader mPetDetailLoader;

    private PetSurveyLoader mPetSurveyLoader;

    /**
     * Section fragments are created on first selection and kept, so each later visit re-adds the
     * same instance.
     */
    private MyWalksFragment mMyWalksFragment;
    private FriendsFragment mFriendsFragment;
    private SettingsFragment mSettingsFragment;
    private WalkAboutFragment mAboutFragment;
    private DrawerMenu mDrawerMenu;
    /**
     * Last list from the pet loader; null until its first callback. It is reused to rebuild the
     * menu after debug mode is toggled.
     */
    private List<PetDetailModel> mPetData;

    /**
     * When set, onSyncStatusChanged moves its progress and dismisses it once sync completes, then
     * logs out.
     */
    private ProgressDialog mBlockingDialog;

    @Override
    public void onHeaderClicked() {

        Intent intent = new Intent(this, WalkUserDetailsActivity.class);
        startActivity(intent);

    }

    @Override
    public void onItemClicked(int position) {

        // position indexes straight into MenuConfig.sMenuItems, so the drawer's item order must
        // match that array. A position outside it throws ArrayIndexOutOfBoundsException.
        MenuConfig.DrawerMenuItemData data = MenuConfig.sMenuItems[position];

        switch (data.type) {
            case WALK:
                showMapFragment();
                break;
            case MY_WALKS:
                showMyWalks();
                break;
            case FRIENDS:
                showFriends();
                break;

            case ADD_PET:
                startAddPetWorkflow();
                break;

            case PET:
                showPetDetailsFragment(data.localPetId);
                break;

            case SETTINGS:
                showSettings();
                break;

            case DEBUG:
                showDebug();
                break;

            case ABOUT:
                showAbout();
                break;

            case LOGOUT:
                checkForUnsyncedChanges();
                break;
            case BLOG:
                showBlog();
                break;

            default:
                break;
        }
    }

    @Override
    public void onPetDetailsUpdated(List<PetDetailModel> models) {
        // Each update throws away the current drawer and builds a new one from this list.
        mPetData = models;
        createMenu(mPetData);
    }


    private void checkForUnsyncedChanges() {

        AlertDialogs.showLogoutDialog(this, () -> {

            final DatabaseService database = DatabaseService.getInstance();

            // With unsynced data a sync tagged "LOGOUT" is started and a second dialog is shown.
            // Confirming that dialog logs out at once, while the sync keeps running.
            if (database.general.hasUnsyncedChanges()) {
                MyApplication.getInstance().getSync().startSync("LOGOUT");
                AlertDialogs.showUnsyncedLogoutDialog(this, () -> {
                    startLogoutProcedure();
                    // The dialog callbacks are Kotlin function types, so each Java lambda has to
                    // return Unit.INSTANCE.
                    return Unit.INSTANCE;
                });
            } else {
                startLogoutProcedure();
            }

            return Unit.INSTANCE;
        });


    }

    @Override
    public void onSyncStatusChanged(ApplicationDataModel data) {
        if (mBlockingDialog != null) {
            // 100.0 is treated as complete, and dividing by 10 gives the dialog a 0 to 10 value.
            // For example, 55.0 gives 5.5, which the int cast truncates to 5.
            mBlockingDialog.setProgress((int) (data.mSyncProgress / 10.0));

            // Exact equality, so only a progress of exactly 100.0 dismisses the dialog and logs
            // out.
            if (data.mSyncProgress == 100.0) {
                mBlockingDialog.dismiss();
                startLogoutProcedure();
            }
        }

        // This check doesn't depend on the dialog, so errors are reported after any completed
        // sync. A completed sync with 3 errors shows "Errors during synchronisation: 3".
        if (data.mSyncProgress == 100.0 && data.mSyncErrorCount > 0) {
            Toast.makeText(this, "Errors during synchronisation: " + data.mSyncErrorCount, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Accepts null, as onCreate passes before any pet data exists. Header clicks open the user
     * details screen and item clicks go to onItemClicked.
     */
    public void createMenu(@Nullable List<PetDetailModel> petData) {

        mDrawerMenu = new DrawerMenu(this, false, getToolbar());

        MenuConfig.createMenu(mDrawerMenu, petData, this, mPetSurveyLoader);

        DrawerCallbacks callbacks = new DrawerCallbacks.Builder()
                .headerClicked(this)
                .menuItemClicked(this)
                .build();

        mDrawerMenu.setCallbacks(callbacks);

    }

    @Override
    public void onBackPressed() {
        // This causes onCreateOptionsMenu to run again, which clears the toolbar menu.
        invalidateOptionsMenu();

        FragmentManager fm = getSupportFragmentManager();


        // With any back stack entry, back returns to the walk view rather than one step. It pops
        // every back stack entry, then restores the walk bar.
        if (fm == null || fm.getFragments() == null || fm.getBackStackEntryCount() <= 0) {
            // With nothing on the back stack, the default back handling runs.
            super.onBackPressed();
        } else {
            // The count is read once before popping, and each pop runs synchronously, so the stack
            // ends empty.
            Stream.range(0, fm.getBackStackEntryCount())
                    .forEach(value -> fm.popBackStackImmediate());

            getWalkBar().resetColors();
            getWalkBar().showWalk();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Clears items left over from an earlier pass before the superclass fills the menu.
        menu.clear();
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Relies on mDrawerMenu, which createMenu sets in onCreate.
        mDrawerMenu.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The loaders must exist before createMenu, because the survey loader is passed into the
        // menu builder.
        mSyncStatusLoader = new SyncStatusLoader(this);
        mPetDetailLoader = new PetDetailLoader(this);
        mPetSurveyLoader = new PetSurveyLoader(this);

        // Builds the drawer without pets so it exists before the pet loader's first result;
        // onPostCreate and onConfigurationChanged depend on it.
        createMenu(null);

        boolean handled = handleIntent(getIntent());

        // The what's-new screen is offered only when the intent did not open a URL or the store.
        if (!handled) {
            showWhatsNewScreen();
        }

        // The terms check and reminder scheduling run on every onCreate, whatever the intent did.
        TermUtils.Database.openTermsScreenIfRequired(this, WalkTermsActivity.class);
        DogWalkReminder.scheduleReminders(this);

    }

    /**
     * Returns true only when a notification command started another activity. The type is compared
     * ignoring case. For example, type "Notification_Command" with action "OPEN_URL" and a
     * non-empty reference opens that URL with ACTION_VIEW. An unknown action returns false.
     */
    private boolean handleIntent(Intent intent) {
        if (intent == null) {
            return false;
        }

        if ("notification_command".equalsIgnoreCase(intent.getStringExtra("notification_type"))) {
            String action = intent.getStringExtra("notification_action");

            if (TextUtils.isEmpty(action)) {
                return false;
            }

            // Locale.US keeps lowercasing independent of the device locale, so a Turkish locale
            // still yields "open_url".
            action = action.toLowerCase(Locale.US);

            switch (action) {
                case "open_url":

                    String url = intent.getStringExtra("notification_reference");

                    if (!TextUtils.isEmpty(url)) {

                        NotificationAnalytics.getInstance().openUrlOpened(url);

                        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));

                        startActivity(i);

                        return true;
                    }
                    // An empty URL counts as unhandled, so the what's-new screen may still appear.
                    return false;
                case "open_appstore":

                    NotificationAnalytics.getInstance().openStoreOpened();

                    final BeltavioSocial share = new BeltavioSocial(this, LibApp.getInstance().getLinkService());

                    share.openStoreLink();

                    return true;

                default:
                    break;
            }
        }

        return false;
    }

    private void showWhatsNewScreen() {
        // The flag is stored before the activity starts, so the screen is launched at most once
        // while the preference holds true.
        if (!WalkSharedPrefHelper.getInstance().getPublicSharingWhatsNewShown()) {
            WalkSharedPrefHelper.getInstance().setPublicSharingWhatsNewShown(true);
            startActivity(new Intent(this, PublicSharingWhatsNewActivity.class));
        }
    }

    @Override
    public void onSurveyReceived(@Nullable NextSurveyResponse response) {
        // A missing view (null) or one of another type throws here. The exception is logged to
        // Crashlytics instead of crashing the activity.
        try {
            if (mDrawerMenu != null) {
                PetSurveyDrawerQuestion surveyQuestion = (PetSurveyDrawerQuestion) mDrawerMenu.findViewByTag("pet_survey");
                surveyQuestion.setNextSurveyResponse(response);
            }
        } catch (Exception ex) {
            Crashlytics.logException(ex);
        }
    }

    private void showAbout() {

        // The fragment and its debug listener are created only once; later calls reuse both.
        if (mAboutFragment == null) {
            mAboutFragment = WalkAboutFragment.newInstance();
            // The switch turns debug mode on, or off when it is on (the fragment asks first), then
            // resumes the pet loader and rebuilds the menu from the last known pet list.
            mAboutFragment.setDebugModeListener(() -> {

                boolean debug = !WalkSharedPrefHelper.getInstance().isDebugMode();
                WalkSharedPrefHelper.getInstance().setDebugMode(debug);

                Toast.makeText(this, debug ? "DebugMode Enabled" : "DebugMode Disabled", Toast.LENGTH_LONG).show();

                mPetDetailLoader.resume();
                createMenu(mPetData);
            });
        }

        // The title setup runs after the transaction is committed and before the drawer closes.
        showFragment(mAboutFragment, "about", () -> {
            getWalkBar().showDefault();
            getToolbar().setTitle(R.string.action_about);
        });
    }

    private void showMapFragment() {

        final FragmentManager fm = getSupportFragmentManager();

        // Pops until the stack is empty, reaching the same walk bar state that back does in
        // onBackPressed.
        while (fm.getBackStackEntryCount() > 0) {
            fm.popBackStackImmediate();
        }

        getWalkBar().resetColors();
        getWalkBar().showWalk();

        mDrawerMenu.closeDrawer();
    }

    private void showMyWalks() {
        if (mMyWalksFragment == null) {
            mMyWalksFragment = MyWalksFragment.newInstance();
        }

        showFragment(mMyWalksFragment, "myWalks", () -> getToolbar().setTitle(R.string.my_walks));
    }

    private void showPetDetailsFragment(long petId) {
        Intent intent = new Intent(this, WalkPetDetailsActivity.class);

        // The pet id comes from the menu item's local pet id and is passed under "key_pet_id".
        intent.putExtra("key_pet_id", petId);

        startActivity(intent);
    }


    private void startAddPetWorkflow() {
        final Intent intent = new Intent(this, WalkPetCreationFlowActivity.class);
        startActivity(intent);
    }

    private void showSettings() {
        if (mSettingsFragment == null) {
            mSettingsFragment = SettingsFragment.newInstance();
        }

        showFragment(mSettingsFragment, "settings", () -> {
            getWalkBar().showDefault();
            getToolbar().setTitle(R.string.action_settings);
        });
    }

    private void showFriends() {

        if (mFriendsFragment == null) {
            mFriendsFragment = FriendsFragment.newInstance();
        }

        showFragment(mFriendsFragment, "friends", () -> {
            getWalkBar().showDefault();
            getToolbar().setTitle(R.string.friendsfragment_friendstitle);
        });
    }

    private void showDebug() {
        final Intent intent = new Intent(this, WalkLogsActivity.class);
        startActivity(intent);
    }

    private void showBlog() {
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(WalkBlogLinkCreator.getAboutLink()));
        startActivity(i);
    }

    /**
     * If the fragment is already showing, only the drawer closes, so no duplicate back stack entry
     * is made. Otherwise the fragment replaces the content frame under the given back stack name.
     * commit() only schedules the transaction, so beforeDrawerClosing runs before the fragment is
     * attached.
     */
    private void showFragment(Fragment fragment, String tag, @Nullable Runnable beforeDrawerClosing) {

        if (fragment.isAdded() && !fragment.isDetached() && !fragment.isRemoving()) {
            mDrawerMenu.closeDrawer();
            return;
        }

        getWalkBar().resetColors();

        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.content_frame_grid, fragment)
                .addToBackStack(tag)
                .commit();

        if (beforeDrawerClosing != null) {
            beforeDrawerClosing.run();
        }

        mDrawerMenu.closeDrawer();
    }

    private void startLogoutProcedure() {
        // Unregisters from FirebaseService before leaving the session.
        FirebaseService.getInstance().unregister();

        Intent intent = new Intent(this, WalkAppStartActivity.class);
        intent.putExtra("mode", AppStartActivity.Mode.Logout.INSTANCE);
        // CLEAR_TOP removes activities above an existing start activity in the task, and finish()
        // removes this one, so back does not return to the drawer.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Each loader resumed here is paused in onPause, so callbacks arrive only while the
        // activity is in the foreground.
        mSyncStatusLoader.resume();
        mPetDetailLoader.resume();
        mPetSurveyLoader.resume();

    }

    @Override
    protected void onPause() {
        super.onPause();

        mSyncStatusLoader.pause();
        mPetDetailLoader.pause();
        mPetSurveyLoader.pause();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        // onPostCreate runs after saved state is restored, so syncing here lets the drawer toggle
        // match whether the drawer is open.
        mDrawerMenu.syncState();
    }
}
