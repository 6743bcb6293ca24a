/*
 * Reads a text asset as UTF-8, line by line. A '\n' is appended after every line, so "a\r\nb"
 * comes back as "a\nb\n". If the file cannot be opened the result is "". A failure partway through
 * returns the lines read up to that point.
 */
package com.drateza.twisthk.utils.fileutils;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class FileResUtils {

    //text of an asset file, "" when it cannot be read
    public String getJson(String fileName, Context context) {
        StringBuilder sb = new StringBuilder();
        // try-with-resources closes the reader, and with it the asset stream, on success and on
        // failure.
        try (BufferedReader reader = new BufferedReader(
                new InputStreamReader(context.getAssets().open(fileName), "UTF-8"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                sb.append(line).append('\n');
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return sb.toString();
    }
}
