/*
 * A user details screen whose presenter gets a repository built from the walk database service,
 * the shared Retrofit client and a callback that starts a sync.
 */
package com.beltavio.android.walk.ui.activities;

import com.beltavio.android.network.BeltavioRetrofit;
import com.beltavio.android.ui.feature.userprofile.data.UserDetailsRepository;
import com.beltavio.android.ui.feature.userprofile.presenter.UserDetailsPresenter;
import com.beltavio.android.ui.feature.userprofile.ui.activities.UserDetailsActivity;
import com.beltavio.android.walk.data.dbaccess.WalkDatabaseService;
import com.beltavio.android.walk.util.app.MyApplication;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;

public class WalkUserDetailsActivity extends UserDetailsActivity {

    /**
     * The callback is a Kotlin function type, so after asking the application's sync component to
     * start with the "user_details_sync" tag it must return Unit.INSTANCE.
     */
    @NotNull
    @Override
    public UserDetailsPresenter providePresenter() {
        return new UserDetailsPresenter(
                this,
                this,
                new UserDetailsRepository(
                        WalkDatabaseService.getInstance(),
                        BeltavioRetrofit.getInstance(),
                        () -> {
                            MyApplication.getInstance().getSync().startSync("user_details_sync");
                            return Unit.INSTANCE;
                        }));
    }

}
