package com.beltavio.android.ui.util;

import android.net.Uri;

import io.reactivex.functions.Function;

public final class CropUriFunction implements Function<Uri, Uri> {
    public static final CropUriFunction INSTANCE = new CropUriFunction();

    private CropUriFunction() {}

    /**
     * Returns the same uri, so the crop call runs as a side effect inside an Rx step.
     */
    @Override
    public final Uri apply(Uri uri) throws Exception {
        ImageCropPicker.access$2800(uri);
        return uri;
    }
}
