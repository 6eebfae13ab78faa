/*
 * Turns a downloaded binary into a file on external storage and records that file's path in the
 * matching table row. SaveFileSubscriber runs as the source of an Observable: subscribe stores the
 * emitter first, because decompress and save both report failures through it. It then gunzips the
 * bytes if they are gzip data, stops if that failed, and otherwise writes the file and completes.
 * JSON payloads are pretty-printed before writing, and other extensions are written byte for byte.
 * Each step adds a message or an error to the entry log it was given.
 */
package com.beltavio.android.commons.network.graph.sync.binary;

import android.content.ContentValues;
import android.net.Uri;
import android.os.Environment;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.beltavio.android.commons.data.sqlbrite.SqlBriteDatabase;
import com.beltavio.android.commons.network.graph.log.subsyncs.RxLog;
import com.beltavio.android.network.Constants;
import com.beltavio.android.utils.io.CompressionService;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import kotlin.Unit;

public class SyncBinariesObservable {

    public static class SaveFileSubscriber implements ObservableOnSubscribe<Unit> {
        private byte[] data;
        private String mResourceId;
        private String mTableName;
        private final String mSubFolder;
        private final RxLog.RxEntryLog mEntryLog;
        private final String mFilepathField;
        private final String mExtension;
        /**
         * Set only by subscribe, so decompress and save must run after subscribe has stored the
         * emitter, or their error paths have nothing to call.
         */
        private ObservableEmitter<? super Unit> mSubscriber;
        /**
         * Lets subscribe skip saving once decompress has already sent onError.
         */
        private boolean mDecompressionFailed;
        public static final String BELTAVIO_RESOURCE_DIR = "BeltavioResources";

        public SaveFileSubscriber(byte[] data, String resourceId, String tableName, String subFolder, String filepathField, String extension, RxLog.RxEntryLog entryLog) {
            this.data = data;
            this.mResourceId = resourceId;
            this.mTableName = tableName;
            this.mSubFolder = subFolder;
            this.mEntryLog = entryLog;
            this.mFilepathField = filepathField;
            this.mExtension = extension;
        }

        /**
         * Data that is not gzip is returned as the same array, unchanged. If decompression throws,
         * the original compressed bytes are returned, but the flag is set and onError has already
         * been sent, so the caller must check the flag before using the result.
         */
        public byte[] decompress() {
            byte[] decompressed = data;
            if (CompressionService.getInstance().isGzip(data)) {
                try {
                    decompressed = CompressionService.getInstance().decompressToByte(data);
                    mEntryLog.addMessage("Decompression successful");
                } catch (IOException e) {
                    e.printStackTrace();
                    mEntryLog.addError("Decompression failed");
                    mDecompressionFailed = true;
                    mSubscriber.onError(e);
                }
            } else {
                mEntryLog.addMessage("No Decompression necessary");
            }
            return decompressed;
        }


        public void save(byte[] data) {
            try {

                // The folder is <external storage>/BeltavioResources/<subFolder>/. The mkdirs
                // result is ignored, so an existing folder is fine.
                File folder = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + BELTAVIO_RESOURCE_DIR + "/" + mSubFolder + "/");
                folder.mkdirs();

                // The name is "<table>_<resourceId>.<extension>". For example, table "image", id
                // "42" and extension "jpg" give "image_42.jpg", and an existing file with that
                // name is overwritten.
                File resultFile = new File(folder, mTableName + "_" + mResourceId + "." + mExtension);

                byte[] resultBuffer;

                // The match is exact and case-sensitive, so only "json" is reformatted. The bytes
                // are decoded and re-encoded with the platform default charset.
                if ("json".equals(mExtension)) {
                    JsonParser parser = new JsonParser();

                    String jsonString = new String(data);
                    JsonElement successParsed = parser.parse(jsonString);

                    Gson gson = new GsonBuilder().setPrettyPrinting().create();

                    String resultString = gson.toJson(successParsed);

                    resultBuffer = resultString.getBytes();

                } else {
                    resultBuffer = data;
                }
                // now attach the OutputStream to the file object, instead of a String representation
                FileOutputStream fos = new FileOutputStream(resultFile);
                // The finally block closes the stream even when write throws, and that IOException
                // then reaches the catch below.
                try {
                    fos.write(resultBuffer);
                } finally {
                    fos.close();
                }
                // Runs only after a successful write, so the database never points at a file that
                // was not written. The row is matched on _remoteId.
                final ContentValues values = new ContentValues();
                values.put(mFilepathField, resultFile.getAbsolutePath());
                SqlBriteDatabase.getInstance().update(
                        Uri.parse(Constants.getInstance().getContentUrl() + mTableName),
                        values, "_remoteId = ?", new String[]{mResourceId}
                );
                mEntryLog.addMessage("File saved on disk, local path update in database");
            } catch (final FileNotFoundException e) {
                mEntryLog.addError("Error during file saving: file not found");
                mSubscriber.onError(e);
            } catch (IOException e) {
                e.printStackTrace();
                mEntryLog.addError("Error during file saving: could not save on disk");
                mSubscriber.onError(e);
            }
        }

        @Override
        public void subscribe(ObservableEmitter<Unit> subscriber) throws Exception {
            mSubscriber = subscriber;
            byte[] decompressed = decompress();
            // decompress has already emitted onError, so returning here avoids writing the
            // still-compressed bytes.
            if (mDecompressionFailed) {
                return;
            }
            save(decompressed);
            // If save hit an error, onError has already disposed the emitter, and this check keeps
            // onComplete from following it.
            if (!subscriber.isDisposed()) {
                subscriber.onComplete();
            }
        }
    }


}
