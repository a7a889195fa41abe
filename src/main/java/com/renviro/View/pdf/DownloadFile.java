/*
 * Downloads a file into a "pdfs" folder under external storage on a background thread. It reports
 * the file's absolute path or an error through the Callback. A file that already exists under that
 * name is not downloaded again; its path is reported straight away. Both callbacks are called from
 * doInBackground, so they run on the worker thread, not the UI thread.
 */
package com.renviro.View.pdf;

import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;

import java.io.File;

public class DownloadFile extends AsyncTask<Void, Void, Void> {

    public interface Callback {
        void downloadComplete(String filePath);
        void downloadError();
    }

    public static final String TAG = "DownloadFile";

    private final String fileUrl;
    private final String fileName;
    private final String downloadFolder;
    private final Callback callback;

    public DownloadFile(Callback callback, String fileUrl, String fileName, String downloadFolder) {
        this.callback = callback;
        this.fileUrl = fileUrl;
        this.fileName = fileName;
       this.downloadFolder = downloadFolder;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        final File pdfFile;
        String rootDir= Environment.getExternalStorageDirectory().toString();

        //create a directory
        File pdfFolder = new File(rootDir, "pdfs");
        // mkdirs returns false when the folder already exists, and that case is not an error here.
        pdfFolder.mkdirs();
            pdfFile = new File(pdfFolder, fileName);

       // An existing file counts as already downloaded, whatever its contents.
       if(!pdfFile.exists()){
            try {
                pdfFile.createNewFile();
                FileDownloader.downloadFile(fileUrl, pdfFile);

            } catch (Exception e) {
                Log.d(TAG, "Error Downloading file", e);
                // drop the incomplete file so a later attempt downloads it again
                pdfFile.delete();
                // After an error, only downloadError is called; downloadComplete is skipped by the
                // early return.
                callback.downloadError();
                return null;
            }
        }

        Log.i("download", "file: " + pdfFile.getAbsolutePath());
        callback.downloadComplete(pdfFile.getAbsolutePath());
        return null;
    }
}
