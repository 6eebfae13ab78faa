/*
 * Creates one shared WalkDatabaseService on the first getInstance call, using LibApp's context. It
 * adds a TmpService as tmp and sets the pet field to a WalkPetDatabaseService.
 */
package com.beltavio.android.walk.data.dbaccess;

import android.content.Context;

import com.beltavio.android.commons.data.dbaccess.DatabaseService;
import com.beltavio.android.commons.util.LibApp;

public class WalkDatabaseService extends DatabaseService {

	private static WalkDatabaseService sInstance;

	public TmpService tmp;
	
	public WalkDatabaseService(Context context) {
		super();
		tmp = new TmpService();
		pet = new WalkPetDatabaseService();
	}

    public static WalkDatabaseService getInstance() {
        if (sInstance == null) {
            sInstance = new WalkDatabaseService(LibApp.getContext());
        }
        return sInstance;
    }

}
