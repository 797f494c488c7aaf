/*
 * Shows the mobile saved-items page of Facebook in a WebView and turns taps on video-redirect
 * links into a choice to download, play or cancel. onCreateView configures the WebView and
 * installs HelloWebViewClient, which intercepts those links. GetDirectURL pulls the video address
 * out of a redirect link. Download sends that address to DownloadService under "url", and Play
 * sends it to PlayVideo under "path". A download starts only when the read-storage permission is
 * granted; otherwise the permission is requested and the user has to tap Download again.
 */
package com.miritra.facebook.video.solutions.videodownloaderforfacebook;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.IOException;

public class FiveFragment extends Fragment {
    WebView mWebView1;
    InterstitialAd mInterstitialAd5;
    /**
     * Request code that onRequestPermissionsResult matches to recognise the answer to this
     * fragment's storage request.
     */
    private int STORAGE_PERMISSION_CODE = 23;
    /**
     * Holds the last link the user chose to download.
     */
    String url1;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(
                R.layout.fragment_five, container, false);
        mWebView1 = rootView.findViewById(R.id.webview1);
        // JavaScript is enabled for the mobile site shown in this WebView.
        mWebView1.getSettings().setJavaScriptEnabled(true);
        mWebView1.setWebViewClient(new HelloWebViewClient());
        // With overview mode, a wide viewport makes the page load zoomed out to fit the screen
        // width.
        mWebView1.getSettings().setUseWideViewPort(true);
        mWebView1.getSettings().setLoadWithOverviewMode(true);
        mWebView1.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        // Every request from this WebView carries this fixed user agent instead of the default
        // one.
        String newUA= "Mozilla/5.0 (Linux; U; Android 2.2; en-gb; Nexus One Build/FRF50) AppleWebKit/533.1 (KHTML, like Gecko) Version/4.0 Mobile Safari/533.1";
        mWebView1.getSettings().setUserAgentString(newUA);
        mWebView1.loadUrl("https://m.facebook.com/saved");
        // The OnKeyListener receives key events only while the WebView holds focus, so focus is
        // taken here.
        mWebView1.setFocusableInTouchMode(true);
        mWebView1.requestFocus();
        mWebView1.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Back is consumed on key-down only while the WebView has history. Returning false
                // otherwise lets the activity handle the key.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    WebView wv = (WebView) v;
                    if (event.getAction() == KeyEvent.ACTION_DOWN && wv.canGoBack()) {
                        wv.goBack();
                        return true;
                    }
                }
                return false;
            }
        });

        return rootView;
    }

    public String GetDirectURL(String str) {
        String newstr = str.replace("%3A", ":");
        newstr = newstr.replace("%2F", "/");
        newstr = newstr.replace("%26", "&");
        newstr = newstr.replace("%3F", "?");
        newstr = newstr.replace("%3D", "=");
        // The marker " cut1 " is 6 characters long, hence pos1 + 6. Callers pass only links that
        // contain "?src=", so pos1 is found.
        newstr = newstr.replace("?src=", " cut1 ");
        int pos1 = newstr.indexOf(" cut1 ");
        String afterSrc = newstr.substring(pos1 + 6, newstr.length());
        afterSrc = afterSrc.replace("&source=misc&id=", " cut ");
        int pos = afterSrc.indexOf(" cut ");
        // Without the "&source=misc&id=" marker, pos is -1 and the whole rest is kept.
        String videoUrl = afterSrc.substring(0, pos < 0 ? afterSrc.length() : pos);
        Log.i("replace cut", "CUT " + videoUrl);
        // Rewrites one fixed host prefix to another. A URL without that prefix is returned
        // unchanged.
        return videoUrl.replace("https://scontent-cdg.xx.fbcdn.net/hvideo-xpf1", "https://fbcdn-creative-a.akamaihd.net/hads-ak-xpa1");
    }

    /**
     * True only when READ_EXTERNAL_STORAGE is granted.
     */
    private boolean isReadStorageAllowed() {
        int result = ContextCompat.checkSelfPermission(getContext(),
                Manifest.permission.READ_EXTERNAL_STORAGE);
        if (result == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        return false;
    }

    /**
     * Requests READ_EXTERNAL_STORAGE from this fragment with STORAGE_PERMISSION_CODE, so the answer
     * reaches this fragment's onRequestPermissionsResult, which checks for that code.
     */
    private void requestStoragePermission() {
        ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                Manifest.permission.READ_EXTERNAL_STORAGE);

        requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                STORAGE_PERMISSION_CODE);
    }

    // Handles the answer to the storage permission request
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == STORAGE_PERMISSION_CODE) {
            // An empty result array counts as denied. A grant only shows a toast; the user has to
            // tap Download again.
            if (grantResults.length > 0 && grantResults[0] ==
                    PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(getContext(), "Permission granted now you can read the storage", Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(getContext(), "Oops you just denied the permission", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Intercepts navigation in the WebView. It answers redirect links with a dialog and loads
     * every other link itself.
     */
    private class HelloWebViewClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {

            super.onPageStarted(view, url, favicon);
        }

        @Override
        public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
            // Any of the three hosts' redirect links opens the dialog. Returning true keeps the
            // WebView from following the redirect.
            if (url.contains("https://m.facebook.com/video_redirect/?src=")
                    || url.contains("https://web.facebook.com/video_redirect/?src=")
                    || url.contains("https://www.facebook.com/video_redirect/?src=")) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                builder.setTitle(getString(R.string.alertdilaogtitle));
                builder.setMessage("Are you sure you want to download this video ?");
//Set positive button
                builder.setPositiveButton("Download", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        url1 = url;
                        File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/VDFacebookZee");
                        if (isReadStorageAllowed()) {
                            // The service starts only if the folder exists or mkdirs creates it.
                            // When both fail, the code tries to create a plain file with that
                            // name, and this tap starts no download.
                            if (!file.exists() && !file.mkdirs()) {
                                File file1 = new File(Environment.getExternalStorageDirectory(),
                                        "VDFacebookZee");
                                try {
                                    file1.createNewFile();
                                } catch (IOException e1) {
                                    e1.printStackTrace();
                                }
                            } else {


                                // Sends the extracted direct URL under "url", the key that
                                // onHandleIntent reads.
                                Intent intent = new Intent(getContext(), DownloadService.class);
                                intent.putExtra("url", GetDirectURL(url));
                                getActivity().startService(intent);
                            }
                        }
                        // Ask for the storage permission while it is not granted
                        else requestStoragePermission();

                    }
                });

//Set negative button
                builder.setNegativeButton("Play", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent playVideo = new Intent(getContext(), PlayVideo.class);
                        // PlayVideo receives the same extracted URL, here under the "path" key.
                        playVideo.putExtra("path", GetDirectURL(url));
                        startActivity(playVideo);
                    }
                });

//Set neutral button
                builder.setNeutralButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });

                builder.show();
                return true;
            } else if (url.contains("m.facebook.com") || url.contains("web.facebook.com") || url.contains("www.facebook.com")) {
                view.loadUrl(url);
                return super.shouldOverrideUrlLoading(view, url);
            } else {
                view.loadUrl(url);
                return super.shouldOverrideUrlLoading(view, url);
            }
        }


        @Override
        public void onPageFinished(WebView view, String url) {

            super.onPageFinished(view, url);
        }

    }
}
