package com.beltavio.android.commons.data.dbaccess;

/**
 * The app's DatabaseServiceBase. The last one created is the singleton, so an app's subclass
 * (such as the walk app's) takes the place of the plain one.
 */
public class DatabaseService extends DatabaseServiceBase {

    private static DatabaseService sInstance;

    public DatabaseService() {
        sInstance = this;
    }

    public static DatabaseService getInstance() {
        if (sInstance == null) {
            new DatabaseService();
        }
        return sInstance;
    }
}
