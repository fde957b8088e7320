/*
 * Reads an asset into a UTF-8 string and writes a string to a file as UTF-8. Both methods catch
 * I/O failures instead of passing them on: the reader returns "" and the writer only prints the
 * stack trace.
 */
package com.selvavel.eabcbfggg.urlhttp;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * File helpers for AutoJSPlugin.
 */
public class FileUtils {

    /**
     * Returns the text of the named asset, or "" when the app has no such asset.
     */
    public static String getFromAssets(Context context, String name) {
        try (InputStream in = context.getAssets().open(name)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int count;
            // read gives -1 at the end of the asset, and each pass appends only the count of bytes
            // actually read, which may be fewer than 8192.
            while ((count = in.read(buffer)) >= 0) {
                out.write(buffer, 0, count);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            return "";
        }
    }

    public static void writeFile(String path, String text) {
        // FileOutputStream creates or truncates the file at path, and callers get no sign when
        // opening or writing fails.
        try (FileOutputStream out = new FileOutputStream(path)) {
            out.write(text.getBytes("UTF-8"));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
