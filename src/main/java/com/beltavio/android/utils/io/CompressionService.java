package com.beltavio.android.utils.io;

import androidx.annotation.Nullable;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Gzip for payloads, zip for sharing files.
 */
public class CompressionService {

    private static final CompressionService sInstance = new CompressionService();

    public static CompressionService getInstance() {
        return sInstance;
    }

    /**
     * The UTF-8 bytes of the text, gzipped.
     */
    public byte[] compress(String text) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (GZIPOutputStream gzip = new GZIPOutputStream(bytes)) {
            gzip.write(text.getBytes(StandardCharsets.UTF_8));
        }
        return bytes.toByteArray();
    }

    /**
     * Inflates gzipped bytes.
     */
    public byte[] decompressToByte(byte[] data) throws IOException {
        try (InputStream in = new GZIPInputStream(new ByteArrayInputStream(data))) {
            return FileService.readAll(in);
        }
    }

    /**
     * True if the bytes start with the gzip magic number.
     */
    public boolean isGzip(@Nullable byte[] data) {
        return data != null && data.length >= 2
                && (data[0] & 0xff) == (GZIPInputStream.GZIP_MAGIC & 0xff)
                && (data[1] & 0xff) == (GZIPInputStream.GZIP_MAGIC >> 8 & 0xff);
    }

    /**
     * Zips the files (each under its own name) into folder/zipName and gives the zip, or null if it
     * can't be written.
     */
    @Nullable
    public File generateZip(File[] files, File folder, String zipName) {
        folder.mkdirs();
        File zip = new File(folder, zipName);
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            byte[] buffer = new byte[8192];
            for (File file : files) {
                if (!file.isFile()) {
                    continue;
                }
                out.putNextEntry(new ZipEntry(file.getName()));
                try (InputStream in = new FileInputStream(file)) {
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                    }
                }
                out.closeEntry();
            }
            return zip;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
