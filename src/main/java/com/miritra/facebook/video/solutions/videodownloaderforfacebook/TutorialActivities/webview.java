/*
 * Shows a web page from the "fburl" intent extra in a WebView and watches every navigation that
 * page starts. A link to a video_redirect address is not followed. Instead a dialog offers to
 * download it through DownloadService or play it in PlayVideo, both fed with the direct address
 * GetDirectURL pulls out of the link. Other links load in the same view, and a back press with no
 * page history left reaches onBackPressed, which finishes the activity.
 */
package com.miritra.facebook.video.solutions.videodownloaderforfacebook.TutorialActivities;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.NotificationCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.android.gms.ads.InterstitialAd;
import com.miritra.facebook.video.solutions.videodownloaderforfacebook.DownloadService;
import com.miritra.facebook.video.solutions.videodownloaderforfacebook.PlayVideo;
import com.miritra.facebook.video.solutions.videodownloaderforfacebook.R;

import java.io.File;
import java.io.IOException;

public class webview extends AppCompatActivity {
    @SuppressLint("SetJavaScriptEnabled")
    WebView mWebView;
    ProgressDialog progress;
    /**
     * Start address, read once in onCreate and loaded into the view there.
     */
    String url;
    String url1;
    InterstitialAd mInterstitialAd3;
    public static NotificationCompat.Builder mBuilder;
    public static NotificationManager mNotifyManager;



    private int STORAGE_PERMISSION_CODE = 23;
    public static int id = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.web_browser);

        // getExtras() is null when the starting intent carries no extras at all, so callers must
        // attach a bundle; a bundle without "fburl" only gives the empty default.
        url = getIntent().getExtras().getString("fburl", "");

        mWebView = findViewById(R.id.webview1);
        mWebView.getSettings().setJavaScriptEnabled(true);
        // The client must be set so that taps reach shouldOverrideUrlLoading below; without one
        // the WebView would not route navigation through this activity.
        mWebView.setWebViewClient(new HelloWebViewClient());
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        // Every request carries this fixed user-agent string in place of the WebView default, so
        // the server sees that browser rather than the WebView.
        mWebView.getSettings().setUserAgentString("Mozilla/5.0 (Linux; U; Android 2.2; en-gb; Nexus One Build/FRF50) AppleWebKit/533.1 (KHTML, like Gecko) Version/4.0 Mobile Safari/533.1");
        mWebView.loadUrl(url);
        Log.d("checkfburl", url);
        // Enables back button on the Web Browser
        mWebView.setFocusableInTouchMode(true);
        // The view needs focus to receive key events, otherwise the listener below never sees the
        // back key.
        mWebView.requestFocus();
        mWebView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Back presses that are not handled here return false and fall through to
                // onBackPressed, which closes the activity.
                if ((keyCode == KeyEvent.KEYCODE_BACK)) {
                    WebView webView = (WebView) v;
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_BACK:
                            // only on key-down, so one press steps back one page
                            if (event.getAction() == KeyEvent.ACTION_DOWN && webView.canGoBack()) {
                                webView.goBack();
                                return true;
                            }
                    }
                }
                return false;
            }
        });
    }

    public String GetDirectURL(String url ) {
        // decoding percent-encoded url characters
        String s = url.replace("%3A", ":").replace("%2F", "/").replace("%26", "&").replace("%3F", "?").replace("%3D", "=");
        // keeping only the part after the "src" parameter
        s = s.replace("?src=", " cut1 ");
        // The marker " cut1 " is six characters, hence +6; when "?src=" is absent, indexOf gives
        // -1 and the substring starts at index 5 of the decoded text.
        String afterSrc = s.substring(s.indexOf(" cut1 ") + 6, s.length());
        // dropping everything from the trailing "source" parameter on
        afterSrc = afterSrc.replace("&source=misc&id=", " cut ");
        // or keeping it all when that parameter is absent
        int cut = afterSrc.indexOf(" cut ");
        String videoUrl = afterSrc.substring(0, cut < 0 ? afterSrc.length() : cut);
        Log.i("replace cut", "CUT " + videoUrl);

        // One fixed host prefix is swapped for another; addresses that lack it come back
        // unchanged.
        return videoUrl.replace("https://scontent-cdg.xx.fbcdn.net/hvideo-xpf1", "https://fbcdn-creative-a.akamaihd.net/hads-ak-xpa1");
    }


    @Override
    public void onBackPressed() {
        finish();
    }


    /**
     * Video_redirect links open the choice dialog and are consumed; every other address is loaded
     * into the same WebView.
     */
    private class HelloWebViewClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, final String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);

        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, final String url) {

            Log.d("Facebook Url", url);
            // Matching is by substring, so any of these three hosts followed by the redirect path
            // triggers the dialog, wherever it appears in the address.
            if (url.contains("https://m.facebook.com/video_redirect/?src=") || (url.contains("https://web.facebook.com/video_redirect/?src="))
                    || (url.contains("https://www.facebook.com/video_redirect/?src="))) {





                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(webview.this);
                alertDialogBuilder.setTitle(getString(R.string.alertdilaogtitle));
                alertDialogBuilder.setMessage("Are you sure you want to download this video ?");
                alertDialogBuilder.setPositiveButton("Download", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0, int which) {
                        url1 = url;
                        // Downloads are only handed off once the VDFacebookZee folder exists at
                        // the root of external storage.
                        File f = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/VDFacebookZee");
                        // The service starts only when the folder already exists or mkdirs just
                        // made it; when both fail, creating an empty file of that name is tried
                        // and nothing is downloaded.
                        if (!f.exists() && !f.mkdirs()) {
                            try {
                                File file = new File(Environment.getExternalStorageDirectory(), "VDFacebookZee");
                                file.createNewFile();
                            } catch (IOException e1) {
                                e1.printStackTrace();
                            }
                        } else {
                            Intent intent = new Intent(webview.this, DownloadService.class);
                            // DownloadService gets the direct address under the "url" extra, not
                            // the redirect link.
                            intent.putExtra("url", GetDirectURL(url));
                            webview.this.startService(intent);
                        }
                    }
                });

                alertDialogBuilder.setNegativeButton("Play", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        Intent playVideo = new Intent(getApplicationContext(), PlayVideo.class);
                        // Playing streams the same direct address, passed to PlayVideo as "path".
                        playVideo.putExtra("path", GetDirectURL(url));
                        startActivity(playVideo);
                    }
                });

                alertDialogBuilder.setNeutralButton("Cancel",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                            }
                        });
                AlertDialog alertDialog = alertDialogBuilder.create();
                alertDialog.show();



            } else {
                if (url.contains("m.facebook.com") || (url.contains("web.facebook.com"))
                        || (url.contains("www.facebook.com"))) {
                    // Both host cases behave the same: load the address here and return the base
                    // client's result.
                    view.loadUrl(url);
                    return super.shouldOverrideUrlLoading(view, url);
                } else {

                    view.loadUrl(url);
                    return super.shouldOverrideUrlLoading(view, url);
                }
            }
            // Reached only after the dialog is shown, so the WebView itself never follows the
            // redirect link.
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);


        }

    }
}
