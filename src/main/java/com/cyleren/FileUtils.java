/*
 * Reads a file or a stream as UTF-8 text with its line breaks removed, and turns a failure to open
 * or read a file into an empty string.
 */
package com.cyleren;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Random;

public final class FileUtils {
    public static final Charset UTF_8 = StandardCharsets.UTF_8;
    public static final Random random = new Random();

    /**
     * Returns the file's lines joined with no separator. The result is empty when the file is
     * missing, access is denied or a read fails. The stream is closed on every path.
     */
    public static String readFile(File file) {
        StringBuilder stringBuilder = new StringBuilder();
        FileInputStream fileInputStream = null;

        try {
            fileInputStream = new FileInputStream(file);
            stringBuilder.append(readStream(fileInputStream));
        } catch (FileNotFoundException | SecurityException e) {
            stringBuilder.setLength(0);
        } catch (IOException e) {
            stringBuilder.setLength(0);
        } finally {
            IoUtils.closeQuietly(fileInputStream);
        }

        return stringBuilder.toString();
    }

    public static String readStream(InputStream inputStream) throws IOException {
        StringBuilder stringBuilder = new StringBuilder();
        InputStreamReader reader = new InputStreamReader(inputStream, UTF_8);

        BufferedReader bufferedReader = new BufferedReader(reader);
        String line;

        // readLine strips each line terminator, so a file holding "a", a newline and "b" is
        // returned as "ab".
        while ((line = bufferedReader.readLine()) != null) {
            stringBuilder.append(line);
        }

        return stringBuilder.toString();
    }
}
