/*
 * Holds fixed client settings for the walk app: the client type, the REST and channel API version
 * numbers, and the account type, read from string resources through the application context.
 */
package com.beltavio.android.walk.config;

import com.beltavio.android.network.Constants;
import com.beltavio.android.walk.R;
import com.beltavio.android.walk.util.app.MyApplication;

public class ProjectConstantsBase {

    public static final Constants.ClientType client = Constants.ClientType.WALK;
    public static final int REST_API_VERSION = 3;
    public static final int CHANNEL_API_VERSION = 1;

    public static String getAccountType() {
        return MyApplication.getContext().getResources().getString(R.string.account_type);
    }
}
