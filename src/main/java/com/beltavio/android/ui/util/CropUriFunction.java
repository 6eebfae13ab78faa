package com.beltavio.android.ui.util;

import android.net.Uri;

import io.reactivex.functions.Function;

public final class CropUriFunction implements Function<Uri, Uri> {
    public static final CropUriFunction INSTANCE = new CropUriFunction();

    private CropUriFunction() {}

    /**
     * Returns the same uri, so the picker's call runs as a side effect inside an Rx step.
     */
    @Override
    public final Uri apply(Uri uri) throws Exception {
        ImageCropPicker.logPickedImage(uri);
        return uri;
    }
}
