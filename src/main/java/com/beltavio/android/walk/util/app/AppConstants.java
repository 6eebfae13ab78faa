/*
 * Holds app-wide configuration: the environment and client type taken from project constants when
 * the class initializes, API version numbers, and fixed service URLs.
 */
package com.beltavio.android.walk.util.app;

import com.beltavio.android.network.Constants;
import com.beltavio.android.walk.ProjectConstants;
import com.beltavio.android.walk.config.ProjectConstantsBase;

public class AppConstants {

   public static final Constants.Environment ENVIRONMENT = ProjectConstants.Companion.getEnv();
   public static final Constants.ClientType CLIENT_TYPE = ProjectConstantsBase.client;

   public static final int CHANNEL_API_VERSION = 1;
   public static final int REST_API_VERSION = 3;

   public static final String SERVICE_STATUS_URL = "https://service-status.petwalk.example";

   /**
    * Declared blank final and assigned exactly once in the static block below, which the compiler
    * requires before class initialization completes.
    */
   public static final String SERVER_RESOURCE_URL, MEDIA_URL, WEBSITE_URL, SERVER_URL, CHANNEL_SERVER_URL;
   public static final String WALK_SHARE_URL = "https://petwalk.example/dogwalk/share";

   static {
      WEBSITE_URL = "https://petwalk.example";
      SERVER_URL = "https://graph.petwalk.example/";
      SERVER_RESOURCE_URL = "https://resource.petwalk.example";
      MEDIA_URL = "https://cdn.petwalk.example";
      CHANNEL_SERVER_URL = "https://channel.petwalk.example";
   }

   /**
    * Delegates to ProjectConstantsBase on each call instead of caching the value.
    */
   public static String getAccountType() {
      return ProjectConstantsBase.getAccountType();
   }
}
