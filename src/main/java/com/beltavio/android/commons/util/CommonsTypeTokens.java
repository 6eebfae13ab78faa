package com.beltavio.android.commons.util;

import com.beltavio.android.commons.data.models.geotrace.WalkLocationModel;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

/**
 * Gson types of the lists that commons' models are stored as.
 */
public final class CommonsTypeTokens {

    public static final Type LOCATION_LIST_TOKEN = new TypeToken<List<WalkLocationModel>>() { }.getType();

    private CommonsTypeTokens() {
    }
}
