/*
 * Follows a tapped video redirect link through the app's WebViews. The client consumes the link
 * and shows an AlertDialog: its positive button starts DownloadService with the direct URL,
 * negative starts PlayVideo, and neutral closes it. A local HttpServer on a free port serves the
 * same 100000 seeded random bytes at two paths, one with a fixed length and one chunked, so saved
 * files can be compared byte for byte. Further tests cover the permission answer, GetDirectURL on
 * three classes and the Back key in each WebView.
 */
package com.miritra.facebook.video.solutions.videodownloaderforfacebook;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.VideoView;

import com.miritra.facebook.video.solutions.videodownloaderforfacebook.TutorialActivities.webview;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.IntentServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.util.Random;

/** A tapped video link: its dialog, the download service, the permission answer and the player. */
@RunWith(RobolectricTestRunner.class)
public class VideoLinkTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Filled in serveVideo with seed 7, so every test serves identical bytes.
     */
    private final byte[] video = new byte[100000];
    private HttpServer server;
    private String videoUrl;

    @Before
    public void serveVideo() throws Exception {
        new Random(7).nextBytes(video);
        // Port 0 lets the system choose a free port, which is read back below to build videoUrl. A
        // backlog of 0 means the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        serve("/v.mp4", video.length);
        serve("/chunked.mp4", 0); // sent in chunks, with no length
        server.start();
        videoUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/v.mp4";
    }

    /**
     * The length goes to sendResponseHeaders: a positive value sends a fixed Content-Length, while
     * 0 selects chunked transfer with no length.
     */
    private void serve(String path, long length) {
        server.createContext(path, exchange -> {
            exchange.sendResponseHeaders(200, length);
            // Closing the body ends the exchange. Paths with no context, such as missing.mp4, get
            // the server's 404.
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(video);
            }
        });
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    /**
     * Wraps the target like the site's redirect link: the URL-encoded target goes in src, followed
     * by "&source=misc&id=7". GetDirectURL cuts that tail off to give the target back.
     */
    private static String redirect(String target) throws Exception {
        return "https://m.facebook.com/video_redirect/?src=" + URLEncoder.encode(target, "UTF-8") + "&source=misc&id=7";
    }

    /** The WebView of the main tabs' page at the given position. */
    private static WebView web(SimpleTabsActivity tabs, int position, int id) {
        // Position indexes the fragment manager's list: 0 is OneFragment with R.id.webview, and 1
        // is FiveFragment with R.id.webview1.
        return (WebView) tabs.getSupportFragmentManager().getFragments().get(position).getView().findViewById(id);
    }

    /** Taps the link in the given WebView and returns the dialog it opens. */
    private AlertDialog tap(WebView web, String url) {
        // true means the client consumed the link instead of letting the WebView load it.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, url));
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(app.getString(R.string.alertdilaogtitle), shadowOf(dialog).getTitle().toString());
        return dialog;
    }

    private static void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // Idling runs what the click posted to the main looper before the test checks for started
        // services or activities.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Notification download(Intent intent) {
        // The intent is handled synchronously on the test thread, then the service is destroyed.
        // The first posted notification is returned, and the tests expect it to carry the final
        // text.
        Robolectric.buildIntentService(DownloadService.class, intent).create().handleIntent().destroy();
        return shadowOf(notifications()).getAllNotifications().get(0);
    }

    private NotificationManager notifications() {
        return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Test
    public void downloadSavesTheVideoAndTellsOfIt() throws Exception {
        // With the permission granted, the positive button starts the service at once; the
        // permission test below covers the request path.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        SimpleTabsActivity tabs = Robolectric.buildActivity(SimpleTabsActivity.class).setup().get();
        click(tap(web(tabs, 0, R.id.webview), redirect(videoUrl)), DialogInterface.BUTTON_POSITIVE);
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(DownloadService.class.getName(), start.getComponent().getClassName());
        assertEquals(videoUrl, start.getStringExtra("url"));

        Notification done = download(start);
        assertTrue(done.extras.getString(Notification.EXTRA_TEXT).startsWith("Download completed"));
        // The file lands in VDFacebookZee under external storage. Exactly one file with a
        // digits-only name ending in .mp4 is expected.
        File[] saved = new File(Environment.getExternalStorageDirectory(), "VDFacebookZee").listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().matches("\\d+\\.mp4"));
        assertArrayEquals(video, Files.readAllBytes(saved[0].toPath()));
        // Tapping the finished notification opens the main tabs.
        Intent open = shadowOf(done.contentIntent).getSavedIntent();
        assertEquals(SimpleTabsActivity.class.getName(), open.getComponent().getClassName());
    }

    @Test
    public void aDownloadThatFailsSaysSoEvenAfterOneThatCompletedAndEndsTheWorker() throws Exception {
        Intent start = new Intent(app, DownloadService.class).putExtra("url", videoUrl);
        Intent missing = new Intent(app, DownloadService.class).putExtra("url", videoUrl.replace("v.mp4", "missing.mp4"));
        IntentServiceController<DownloadService> service =
                Robolectric.buildIntentService(DownloadService.class, start).create().handleIntent();
        // Calls onHandleIntent directly on the same instance, so one service handles a completed
        // download and then a 404.
        service.get().onHandleIntent(missing);
        // IntentService's private worker looper is read before destroy, so the test can check
        // afterwards that its thread ends.
        Looper worker = ReflectionHelpers.getField(service.get(), "mServiceLooper");
        service.destroy();
        // notificationId is held as a string. The last notification under it must say failed, not
        // keep the earlier completed text.
        Notification last = shadowOf(notifications()).getNotification(Integer.parseInt(service.get().notificationId));
        assertEquals("Downloading Failed ", last.extras.getString(Notification.EXTRA_TEXT));
        // Waits up to five seconds for the worker thread, which must have stopped once destroy
        // quit its looper.
        worker.getThread().join(5000);
        assertFalse(worker.getThread().isAlive());
    }

    @Test
    public void aDownloadOfUnknownLengthIsSavedAndCompletes() throws Exception {
        Intent start = new Intent(app, DownloadService.class).putExtra("url", videoUrl.replace("v.mp4", "chunked.mp4"));
        // The chunked path sends no length, so the download must finish without a known total and
        // still save every byte.
        assertTrue(download(start).extras.getString(Notification.EXTRA_TEXT).startsWith("Download completed"));
        File[] saved = new File(Environment.getExternalStorageDirectory(), "VDFacebookZee").listFiles();
        assertArrayEquals(video, Files.readAllBytes(saved[0].toPath()));
    }

    @Test
    public void withoutPermissionDownloadAsksAndTheFragmentGetsTheAnswer() throws Exception {
        SimpleTabsActivity tabs = Robolectric.buildActivity(SimpleTabsActivity.class).setup().get();
        click(tap(web(tabs, 0, R.id.webview), redirect(videoUrl)), DialogInterface.BUTTON_POSITIVE);
        // Without a grant no service starts; the fragment requests the permission instead.
        assertNull(shadowOf(app).getNextStartedService());
        // For a request made by a support fragment, the activity packs the fragment's index into
        // the upper 16 bits of the code. Passing the same code back routes the answer to that
        // fragment.
        int code = shadowOf(tabs).getLastRequestedPermission().requestCode;
        tabs.onRequestPermissionsResult(code, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("Oops you just denied the permission", ShadowToast.getTextOfLatestToast());

        // One request at a time: the saved-items tab asks from a fresh screen.
        tabs = Robolectric.buildActivity(SimpleTabsActivity.class).setup().get();
        // Uses the second page's WebView, so FiveFragment's handling of the answer is checked too.
        click(tap(web(tabs, 1, R.id.webview1), redirect(videoUrl)), DialogInterface.BUTTON_POSITIVE);
        code = shadowOf(tabs).getLastRequestedPermission().requestCode;
        tabs.onRequestPermissionsResult(code, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals("Permission granted now you can read the storage", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void playOpensThePlayerWhichStartsOnceReadyAndStaysPausedAfterARestore() throws Exception {
        SimpleTabsActivity tabs = Robolectric.buildActivity(SimpleTabsActivity.class).setup().get();
        // The negative button plays instead of downloading.
        click(tap(web(tabs, 0, R.id.webview), redirect(videoUrl)), DialogInterface.BUTTON_NEGATIVE);
        Intent play = shadowOf(tabs).getNextStartedActivity();
        assertEquals(PlayVideo.class.getName(), play.getComponent().getClassName());
        // The player gets the direct URL in the "path" extra.
        assertEquals(videoUrl, play.getStringExtra("path"));

        VideoView fresh = (VideoView) Robolectric.buildActivity(PlayVideo.class, play).setup().get().findViewById(R.id.video);
        ShadowVideoView player = shadowOf(fresh);
        assertEquals(videoUrl, player.getVideoURIString());
        // Invoking the prepared listener by hand triggers the ready step; with no saved state the
        // player starts.
        player.getOnPreparedListener().onPrepared(null);
        assertEquals(ShadowVideoView.START, player.getCurrentVideoState());

        Bundle saved = new Bundle();
        // PlayVideo restores from the key "Position"; setup(saved) passes this bundle to onCreate
        // and onRestoreInstanceState.
        saved.putInt("Position", 3000);
        VideoView restored = (VideoView) Robolectric.buildActivity(PlayVideo.class, play).setup(saved).get().findViewById(R.id.video);
        shadowOf(restored).getOnPreparedListener().onPrepared(null);
        assertEquals(3000, restored.getCurrentPosition());
        // After a restore the player seeks to 3000 ms and stays paused rather than starting.
        assertEquals(ShadowVideoView.PAUSE, shadowOf(restored).getCurrentVideoState());
    }

    @Test
    public void savedItemsAndTheWebviewScreenOpenTheSameDialog() throws Exception {
        SimpleTabsActivity tabs = Robolectric.buildActivity(SimpleTabsActivity.class).setup().get();
        // FiveFragment's page opens the saved-items address.
        assertEquals("https://m.facebook.com/saved", shadowOf(web(tabs, 1, R.id.webview1)).getLastLoadedUrl());
        AlertDialog dialog = tap(web(tabs, 1, R.id.webview1), redirect(videoUrl));
        // The neutral button closes the dialog.
        click(dialog, DialogInterface.BUTTON_NEUTRAL);
        assertFalse(dialog.isShowing());

        Intent open = new Intent(app, webview.class).putExtra("fburl", "https://m.facebook.com/groups");
        // The webview activity loads whatever address its "fburl" extra holds, and its dialog
        // starts the same download.
        webview screen = Robolectric.buildActivity(webview.class, open).setup().get();
        WebView web = screen.findViewById(R.id.webview1);
        assertEquals("https://m.facebook.com/groups", shadowOf(web).getLastLoadedUrl());
        click(tap(web, redirect(videoUrl)), DialogInterface.BUTTON_POSITIVE);
        assertEquals(videoUrl, shadowOf(app).getNextStartedService().getStringExtra("url"));
    }

    @Test
    public void directUrlIsDecodedCutAndMovedToTheOtherHost() {
        String link = "https://m.facebook.com/video_redirect/?src=https%3A%2F%2Fscontent-cdg.xx.fbcdn.net%2Fhvideo-xpf1"
                + "%2Fv%2Fa.mp4%3Foh%3D1%26oe%3D2&source=misc&id=42";
        // The src value is URL-decoded and cut before "&source=misc&id=". Its host and first path
        // segment are replaced by the ones in the expected value.
        assertEquals("https://fbcdn-creative-a.akamaihd.net/hads-ak-xpa1/v/a.mp4?oh=1&oe=2",
                new OneFragment().GetDirectURL(link));

        // A link without "&source=misc&id=" keeps all that follows src.
        String bare = "https://m.facebook.com/video_redirect/?src=https%3A%2F%2Fcdn.example%2Fv.mp4%3Foh%3D1";
        // All three classes give the same result for the same link.
        assertEquals("https://cdn.example/v.mp4?oh=1", new OneFragment().GetDirectURL(bare));
        assertEquals("https://cdn.example/v.mp4?oh=1", new FiveFragment().GetDirectURL(bare));
        assertEquals("https://cdn.example/v.mp4?oh=1", new webview().GetDirectURL(bare));
    }

    @Test
    public void onePressOfBackStepsBackOnePageInEachWebView() {
        SimpleTabsActivity tabs = Robolectric.buildActivity(SimpleTabsActivity.class).setup().get();
        Intent open = new Intent(app, webview.class).putExtra("fburl", "https://m.facebook.com/groups");
        WebView screen = (WebView) Robolectric.buildActivity(webview.class, open).setup().get().findViewById(R.id.webview1);
        for (WebView web : new WebView[]{web(tabs, 0, R.id.webview), web(tabs, 1, R.id.webview1), screen}) {
            shadowOf(web).pushEntryToHistory("https://m.facebook.com/a");
            shadowOf(web).pushEntryToHistory("https://m.facebook.com/b");
            shadowOf(web).pushEntryToHistory("https://m.facebook.com/c");
            // The view's own key listener, as View.dispatchKeyEvent calls it for the press and the release
            View.OnKeyListener keys = ReflectionHelpers.getField(
                    ReflectionHelpers.callInstanceMethod(View.class, web, "getListenerInfo"), "mOnKeyListener");
            keys.onKey(web, KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            keys.onKey(web, KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            // Three history entries make going back possible both times, yet exactly one goBack is
            // expected. So the listener acts on only one of the press and the release.
            assertEquals(1, shadowOf(web).getGoBackInvocations());
        }
    }
}
