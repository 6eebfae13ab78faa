/*
 * Uploads a local file's bytes, optionally compressed first, to a given URL through
 * BeltavioRetrofit's Amazon API. The public uploadToS3 reads the whole file into a byte array on
 * the calling thread. It then hands the bytes to the private overload, which splits the URL into a
 * base address and a map of its query parameters and sends the bytes as the request body on the io
 * scheduler. Failures reach the caller as errors from the returned Single. One shared instance is
 * created when the class loads.
 */
package com.beltavio.android.network.service;

import androidx.annotation.Nullable;

import com.annimon.stream.Stream;
import com.beltavio.android.network.BeltavioRetrofit;
import com.beltavio.android.network.log.SLog;
import com.beltavio.android.utils.io.CompressionService;
import com.beltavio.android.utils.io.FileService;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Simple S3 helper for interacting with amazon S3 uploads.
 */
public class AmazonService {
    private static final String TAG = AmazonService.class.getSimpleName();

    private static AmazonService sInstance;

    static {
        sInstance = new AmazonService();
    }

    /**
     * Copies the stream into memory in 1024-byte chunks until read reports end of stream (-1). Any
     * exception is logged and turned into null, which the private uploadToS3 reports as "No Binary
     * Data available for upload".
     */
    @Nullable
    private byte[] convertInputStreamToByteArray(InputStream in) {
        byte[] byteArray;
        ByteArrayOutputStream stream = new ByteArrayOutputStream();

        try {
            BufferedInputStream bis = new BufferedInputStream(in);
            byte[] buffer = new byte[1024];
            int read;
            while ((read = bis.read(buffer)) > 0) {
                stream.write(buffer, 0, read);
            }
            stream.close();
            // Closing the buffered wrapper also closes the stream passed in, so the
            // FileInputStream opened by uploadToS3 is released here once reading succeeds.
            bis.close();
        } catch (Exception e) {
            SLog.e("ERROR during Upload to S3 when reading binary data: " + e.getMessage());
            e.printStackTrace();
            return null;
        }
        byteArray = stream.toByteArray();
        return byteArray;
    }

    public static AmazonService getInstance() {
        return sInstance;
    }


    public Single<Object> uploadImageToS3(String url, String imagePath) {
        return uploadToS3(url, imagePath, false, true);
    }


    /**
     * The file is read when this method is called, not when the Single is subscribed, so reading
     * runs on the caller's thread; only the network step moves to io.
     */
    public Single<Object> uploadToS3(String url, String imagePath, boolean compress, boolean deleteFile) {

        // A missing file, or an IOException while reading or compressing (including
        // FileNotFoundException from the stream constructor), falls through to the error Single at
        // the end.
        if (FileService.getInstance().fileExists(imagePath)) {
            try {
                byte[] binData;
                if (compress) {
                    // TODO clarify if this makes problems on uploading the image.
                    InputStream inputStream = new ByteArrayInputStream(
                            CompressionService.getInstance().compress(
                                    FileService.getInstance().readFile(imagePath)
                            ));

                    binData = convertInputStreamToByteArray(
                            inputStream
                    );


                } else {
                    SLog.i("Image Upload - start");
                    FileInputStream fileInputStream = new FileInputStream(new File(imagePath));
                    binData = convertInputStreamToByteArray(
                            fileInputStream
                    );
                }


                return uploadToS3(url, binData);

            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return Single.create(subscriber -> {
            subscriber.onError(new Throwable("Failed to create file input stream"));
        });
    }

    /**
     * A null binData, which is how a read failure arrives here, is reported as an error on
     * subscription instead of sending an empty body.
     */
    private Single<Object> uploadToS3(String url, byte[] binData) {
        return Single.unsafeCreate(subscriber -> {
            if (binData != null) {
                SLog.i("Image Upload - start network request");

                // The query parameters are pulled out into params, and the base address is rebuilt
                // without them so the API call can pass them separately. queryParameterNames is a
                // set and queryParameter returns the first value, so a name repeated in the URL
                // keeps only its first value.
                HttpUrl httpUrl = HttpUrl.parse(url);
                final Map<String, String> params = new HashMap<>();

                Stream.of(httpUrl.queryParameterNames()).forEach(value ->
                        params.put(value, httpUrl.queryParameter(value))
                );

                RequestBody body = RequestBody.create(MediaType.parse(""), binData);

                StringBuilder builder = new StringBuilder();

                builder.append(httpUrl.scheme())
                        .append("://")
                        .append(httpUrl.host())
                        .append(":").append(httpUrl.port());

                // Path segments are appended still percent-encoded, as they appeared in the URL.
                Stream.of(httpUrl.encodedPathSegments()).forEach(path -> {
                    builder.append("/").append(path);
                });

                // The inner Completable's outcome is forwarded. Success emits an empty string, so
                // the value carries nothing and callers can only tell success from error.
                BeltavioRetrofit.getInstance().getAmazonApi()
                        .uploadToS3(builder.toString(), params, body)
                        .subscribe(
                                () -> {
                                    SLog.i("Image Upload - success");
                                    subscriber.onSuccess("");
                                },
                                throwable -> {
                                    SLog.e("Image Upload - error during s3 upload " + throwable.getMessage());
                                    subscriber.onError(throwable);
                                }
                        );

            } else {
                subscriber.onError(new Throwable("No Binary Data available for upload"));
            }
        })
                .subscribeOn(Schedulers.io());
    }

}
