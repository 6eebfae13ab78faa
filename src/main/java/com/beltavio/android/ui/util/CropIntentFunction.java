package com.beltavio.android.ui.util;

import android.content.Intent;

import io.reactivex.functions.Function;

public final class CropIntentFunction implements Function<Intent, Intent> {
    private final int requestCode;
    public CropIntentFunction(int requestCode) {
        this.requestCode = requestCode;
    }

    /**
     * Hands over the request code and intent to the picker's check, then passes the intent on
     * unchanged to the next Rx step.
     */
    @Override
    public final Intent apply(Intent intent) throws Exception {
        ImageCropPicker.checkPickResult(requestCode, intent);
        return intent;
    }
}
