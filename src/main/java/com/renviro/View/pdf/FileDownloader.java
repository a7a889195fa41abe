/*
 * Blocking copy of everything a URL returns into a file, 8 KB at a time.
 */
package com.renviro.View.pdf;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

public class FileDownloader {

    public static void downloadFile(String fileUrl, File file) throws IOException {
        // The URL opens before the file, so a failed connection never creates the file; both
        // streams close even when copying throws.
        try (InputStream in = new URL(fileUrl).openStream();
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
        }
    }
}
