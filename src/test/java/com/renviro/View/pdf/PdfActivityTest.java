/*
 * Serves a folder holding one small PDF from AccountServer and opens PdfActivity twice for it and
 * once for a missing file. It checks the viewer intent, the saved bytes, that the second view made
 * no request, and the error toast.
 */
package com.renviro.View.pdf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;

import com.renviro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import stubs.AccountServer;

@RunWith(RobolectricTestRunner.class)
public class PdfActivityTest {

    private static PdfActivity download(String url, String name) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PdfActivity.class)
                .putExtra("url", url).putExtra("name", name);
        PdfActivity activity = Robolectric.buildActivity(PdfActivity.class, intent).setup().get();
        // Polls up to 500 times at 10 ms, about 5 s, idling the main looper each round so the
        // download's posted callbacks can run and finish the activity.
        for (int i = 0; i < 500 && !activity.isFinishing(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return activity;
    }

    @Test
    public void downloadsOnceViewsTwiceAndDropsMissingFile() throws Exception {
        File folder = Files.createTempDirectory("documents").toFile();
        Files.write(new File(folder, "a.pdf").toPath(), "%PDF-1.4".getBytes());
        AccountServer server = new AccountServer(0, "1", folder);
        String url = "http://localhost:" + server.port() + "/documents/";
        // The expected save path is the "pdfs" folder under external storage.
        File saved = new File(Environment.getExternalStorageDirectory(), "pdfs/a.pdf");
        try {
            for (int i = 0; i < 2; i++) {
                Intent view = shadowOf(download(url + "a.pdf", "a.pdf")).getNextStartedActivity();
                assertEquals(Uri.fromFile(saved), view.getData());
                assertEquals("application/pdf", view.getType());
            }
            assertEquals("%PDF-1.4", new String(Files.readAllBytes(saved.toPath())));
            // One request over two views means the second view used the saved copy.
            assertEquals(1, server.requests.size());

            download(url + "b.pdf", "b.pdf");
            assertEquals(RuntimeEnvironment.getApplication().getString(R.string.download_error),
                    ShadowToast.getTextOfLatestToast());
            // The missing file gets a 404, and no b.pdf is left behind.
            assertFalse(new File(saved.getParent(), "b.pdf").exists());
        } finally {
            server.stop();
        }
    }
}
