/*
 * Runs PasswordResetActivity against a local AccountServer holding one account, checking field
 * errors, which panel is shown, what reaches the server and when the screen closes. Before each
 * test the server starts and CommonPlist's shared apiUrl is pointed at it. AsyncTask work runs on
 * the calling thread, and click() idles the main looper, so each request and its result finish
 * before the next assertion.
 */
package com.renviro.View.password;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.renviro.R;
import com.renviro.Util.CommonPlist;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;

import stubs.AccountServer;

@RunWith(RobolectricTestRunner.class)
public class PasswordResetActivityTest {

    private AccountServer server;
    private PasswordResetActivity activity;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system choose a free port, which port() reads back; the server accepts
        // only assoc_id "1".
        server = new AccountServer(0, "1", new File("."));
        server.passwords.put("ann@example.com", "old");
        CommonPlist.getInstance(RuntimeEnvironment.getApplication()).apiUrl = "http://localhost:" + server.port();
        // Runnable::run makes each AsyncTask's background work run inline on the thread that
        // executes it.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private EditText field(int id) {
        return activity.findViewById(id);
    }

    private void click(int button) {
        activity.findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void resetShowsChangePanelAndBackTwiceCloses() {
        activity = Robolectric.setupActivity(PasswordResetActivity.class);
        click(R.id.button_reset);
        assertNotNull(field(R.id.email).getError());
        assertTrue(server.requests.isEmpty());

        field(R.id.email).setText("bob@example.com");
        // bob has no account, so the server answers with an error and the change panel stays
        // hidden.
        click(R.id.button_reset);
        assertEquals(View.GONE, activity.findViewById(R.id.changePassword).getVisibility());
        field(R.id.email).setText("ann@example.com");
        click(R.id.button_reset);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.changePassword).getVisibility());
        // The first back returns from the change panel to the reset panel; only the second back
        // finishes the screen.
        activity.onBackPressed();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.resetPassword).getVisibility());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void changeAfterResetStoresNewPasswordAndCloses() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PasswordResetActivity.class)
                .putExtra("email", "bob@example.com");
        activity = Robolectric.buildActivity(PasswordResetActivity.class, intent).setup().get();
        field(R.id.email).setText("ann@example.com");
        // The successful reset replaces ann's password with a random temporary one, so "old" no
        // longer matches.
        click(R.id.button_reset);
        field(R.id.old_password).setText("old");
        click(R.id.button_change);
        assertNotNull(field(R.id.new_password).getError());
        // The only request is the reset, so the empty new password was rejected before anything
        // was sent.
        assertEquals(1, server.requests.size());

        field(R.id.new_password).setText("new");
        click(R.id.button_change);
        assertNotNull(field(R.id.old_password).getError());
        field(R.id.old_password).setText(server.passwords.get("ann@example.com"));
        click(R.id.button_change);
        assertEquals("new", server.passwords.get("ann@example.com"));
        assertTrue(activity.isFinishing());
    }
}
