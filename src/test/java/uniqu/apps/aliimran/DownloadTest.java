/*
 * Runs the settings' download of all ten verses against a local HTTP server that stands in for the
 * network through the JVM proxy properties. The server echoes each request URL as the body, so
 * every saved file can be checked against the URL it came from. The fields let single tests turn
 * one file into a 404 or hold every response until a cancel has been tapped.
 */
package uniqu.apps.aliimran;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.widget.TextView;

import com.liulishuo.filedownloader.services.FileDownloadService;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;

/** The audio host is never reached: the JVM's HTTP proxy is a local server that answers every URL. */
@RunWith(RobolectricTestRunner.class)
public class DownloadTest {
    /**
     * Opened once, by the cancel test or by stopServer, so held handler threads can finish.
     */
    private final CountDownLatch release = new CountDownLatch(1);
    private HttpServer server;
    /**
     * URL suffix that gets a 404; the default matches no verse file.
     */
    private volatile String missing = "none";
    /**
     * Volatile because the server's own threads read it while the test thread sets it.
     */
    private volatile boolean holding;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, which is read back for the proxy setting.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // Through a proxy, the request line carries the absolute URL, so the full audio URL is
            // seen here.
            String url = exchange.getRequestURI().toString();
            try {
                if (holding) {
                    release.await();
                }
                if (url.endsWith(missing)) {
                    Thread.sleep(500);
                    // A length of -1 sends the 404 with no body. The half-second delay lets the
                    // other files finish first.
                    exchange.sendResponseHeaders(404, -1);
                } else {
                    byte[] body = url.getBytes(StandardCharsets.UTF_8);
                    exchange.sendResponseHeaders(200, body.length);
                    try (OutputStream out = exchange.getResponseBody()) {
                        out.write(body);
                    }
                }
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            exchange.close();
        });
        // A cached pool gives each request its own thread, so held requests do not block one
        // another.
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        // Plain HTTP connections in this JVM now go to the local server instead of the audio host.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
    }

    @After
    public void stopServer() {
        // Releases any still-held handlers before the server stops, and removes the proxy so later
        // tests reach no stale port.
        release.countDown();
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        server.stop(0);
    }

    /** Taps download in the settings, then starts the service that the host records but never creates. */
    private MainActivity download() {
        MainActivity activity = Host.start();
        Host.settings(activity).findViewById(R.id.bDownloadSurah).performClick();
        Intent started = shadowOf(activity.getApplication()).getNextStartedService();
        if (started != null) {
            Robolectric.buildService(FileDownloadService.SharedMainProcessService.class, started).create().startCommand(0, 1);
        }
        return activity;
    }

    private void awaitToast(MainActivity activity, int text) throws InterruptedException {
        // Downloads run on real background threads, so this polls for up to 20 real seconds. Each
        // turn runs the looper's posted callbacks and sleeps briefly; the final assert gives a
        // readable failure.
        long deadline = System.currentTimeMillis() + 20_000;
        while (!activity.getString(text).equals(ShadowToast.getTextOfLatestToast())
                && System.currentTimeMillis() < deadline) {
            Host.idle(20);
            Thread.sleep(10);
        }
        assertEquals(activity.getString(text), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void everyVerseLandsInTheReciterFolderAndThenPlaysFromThere() throws Exception {
        MainActivity activity = download();
        Dialog progress = ShadowDialog.getLatestDialog();
        awaitToast(activity, R.string.download_success);
        assertFalse(progress.isShowing());
        for (int verse = 1; verse <= 10; verse++) {
            // Names are the sura number 003 plus a three-digit verse, so verse 4 is
            // afasy/003004.mp3.
            String name = "afasy/003" + String.format("%03d", verse) + ".mp3";
            assertArrayEquals((Host.AUDIO + name).getBytes(StandardCharsets.UTF_8),
                    Files.readAllBytes(new File(activity.getFilesDir(), name).toPath()));
        }
        NotificationManager notifications = activity.getSystemService(NotificationManager.class);
        // The test expects channel "1" and a notification with id 1 carrying the success text.
        assertNotNull(notifications.getNotificationChannel("1"));
        assertEquals(activity.getString(R.string.download_success),
                shadowOf(notifications).getNotification(1).extras.getString(Notification.EXTRA_TEXT));

        // Only the local path is registered with the player, so the 00:04 duration proves verse 4
        // played from the downloaded file.
        Host.audio(new File(activity.getFilesDir(), "afasy/003004.mp3").getPath(), 4000);
        Host.tap(activity, 4);
        assertEquals("00:04", ((TextView) activity.findViewById(R.id.time)).getText().toString());
    }

    @Test
    public void aMissingFileCountsAsAnErrorAndEndsTheRunWithError() throws Exception {
        missing = "003010.mp3";
        MainActivity activity = download();
        awaitToast(activity, R.string.download_error);
        assertFalse(new File(activity.getFilesDir(), "afasy/003010.mp3").exists());
    }

    @Test
    public void cancelPausesEveryTask() throws Exception {
        // Every request now waits for the latch, so all tasks are still running when cancel is
        // tapped.
        holding = true;
        MainActivity activity = download();
        Dialog progress = ShadowDialog.getLatestDialog();
        ((android.app.AlertDialog) progress).getButton(Dialog.BUTTON_NEGATIVE).performClick();
        Host.idle(100);
        assertFalse(progress.isShowing());
        // Lets the held requests answer, so the tasks end after being paused.
        release.countDown();
        awaitToast(activity, R.string.download_canceled);
        // The extra wait and idle check that no late toast replaces the canceled one.
        Thread.sleep(500);
        Host.idle(500);
        assertEquals(activity.getString(R.string.download_canceled), ShadowToast.getTextOfLatestToast());
        assertFalse(new File(activity.getFilesDir(), "afasy/003001.mp3").exists());
    }
}
