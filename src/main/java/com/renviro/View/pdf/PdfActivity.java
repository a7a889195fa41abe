/*
 * Downloads the PDF named by the intent's url and name extras through DownloadFile, passing "pdfs"
 * as well. It then either opens the saved file in a PDF viewer or shows an error toast, and closes
 * itself in both cases.
 */
package com.renviro.View.pdf;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.renviro.R;
import com.renviro.View.BaseActivity;

import java.io.File;

public class PdfActivity extends BaseActivity implements DownloadFile.Callback {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf);
        new DownloadFile(this, getIntent().getStringExtra("url"), getIntent().getStringExtra("name"), "pdfs")
                .execute();
    }

    @Override
    public void downloadComplete(final String filePath) {
        // runOnUiThread lets DownloadFile call back from any thread; on the main thread it runs at
        // once.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                startActivity(new Intent(Intent.ACTION_VIEW)
                        .setDataAndType(Uri.fromFile(new File(filePath)), "application/pdf"));
                // Finishing after starting the viewer keeps this blank screen off the back stack.
                finish();
            }
        });
    }

    @Override
    public void downloadError() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(PdfActivity.this, R.string.download_error, Toast.LENGTH_LONG).show();
                finish();
            }
        });
    }
}
