package com.miritra.facebook.video.solutions.videodownloaderforfacebook;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.NotificationCompat;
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

public class OneFragment extends Fragment {
	@SuppressLint("SetJavaScriptEnabled") WebView mWebView;
	String url1;
	private int STORAGE_PERMISSION_CODE = 23;
	ProgressDialog progress;






	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	InterstitialAd mInterstitialAd3;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {

		// This spinner is dismissed in HelloWebViewClient.onPageFinished, which runs after every
		// page, not only the first.
		progress = new ProgressDialog(this.getActivity(), ProgressDialog.THEME_HOLO_DARK);
		progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progress.setMessage("Loading.....");
		progress.show();

		SimpleTabsActivity.main = true;

		// Inflate the layout for this fragment
		View view = inflater.inflate(R.layout.fragment_one, container, false);

		mWebView = view.findViewById(R.id.webview);

		Log.i("iaminf", " onCreateView one fragmebnt");

		mWebView.getSettings().setJavaScriptEnabled(true);

		mWebView.setWebViewClient(new HelloWebViewClient());



		// enable the auto-resizing of the content
		mWebView.getSettings().setUseWideViewPort(true);

		// enable zoom the page width in fit to screen
		mWebView.getSettings().setLoadWithOverviewMode(true);

		mWebView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);

		String mobileUserAgent = "Mozilla/5.0 (Linux; U; Android 2.2; en-gb; Nexus One Build/FRF50) AppleWebKit/533.1 (KHTML, like Gecko) Version/4.0 Mobile Safari/533.1";
		// This agent string replaces the WebView default for every request this view makes.
		mWebView.getSettings().setUserAgentString(
				mobileUserAgent);


		mWebView.loadUrl("http://m.facebook.com");

		mWebView.setFocusableInTouchMode(true);
		mWebView.requestFocus();
		// Back steps through WebView history while it can. Returning false otherwise lets the key
		// reach the activity.
		mWebView.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					WebView webView = (WebView) v;

					// Only the key-down goes back, so one press steps back one page.
					if (event.getAction() == KeyEvent.ACTION_DOWN && webView.canGoBack()) {
						webView.goBack();
						return true;
					}
				}

				return false;
			}
		});

		return view;
	}

	public static int id = 1;
	public static NotificationManager mNotifyManager;
	public static android.support.v4.app.NotificationCompat.Builder mBuilder;

	private class HelloWebViewClient extends WebViewClient {

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {

			super.onPageStarted(view, url, favicon);

		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, final String url) {

			Log.i("iaminf", "fb rel  = " + url);

			// Only video_redirect links carrying a src parameter on these three hosts open the
			// dialog. Returning true keeps the WebView from loading the link itself.
			if (url.contains("https://m.facebook.com/video_redirect/?src=") || url.contains("https://web.facebook.com/video_redirect/?src=") || url.contains("https://www.facebook.com/video_redirect/?src=")) {

				AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
				builder.setTitle(getString(R.string.alertdilaogtitle));
				builder.setMessage("Are you sure you want to download this video ?");
				builder.setPositiveButton("Download",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
												int which) {

								url1 = url;

								File dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/VDFacebookZee");

								// The download starts only if read permission is already granted
								// and the folder exists or mkdirs creates it. If mkdirs fails, a
								// file is created at the same path and no download starts.
								if (isReadStorageAllowed()) {
									Log.i("iaminf", " broeser if isReadStorageAllowed");
									if (!dir.exists() && !dir.mkdirs()) {

										File file = new File(Environment.getExternalStorageDirectory(), "VDFacebookZee");
										try {
											file.createNewFile();
										} catch (IOException e) {
											e.printStackTrace();
										}
									} else {
										// Directory is available: start the download
										Intent intent = new Intent(getContext(), DownloadService.class);

										// The service receives the target unwrapped by
										// GetDirectURL, not the redirect link.
										intent.putExtra("url", GetDirectURL(url));

										getActivity().startService(intent);
									}
								}
								// The permission is requested only while it is not granted
								else requestStoragePermission();
							}
						});
				builder.setNegativeButton("Play",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
												int which) {


								Intent intent = new Intent(getContext(), PlayVideo.class);

								intent.putExtra("path", GetDirectURL(url));

								startActivity(intent);
							}
						});
				builder.setNeutralButton("Cancel",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
												int which) {
								dialog.cancel();
							}
						});


				builder.show();


	 			return true;
			}


			else if(url.contains("m.facebook.com")|| url.contains("web.facebook.com") || url.contains("www.facebook.com"))
			{
				// Any other link is loaded in this same WebView rather than handed to another app.
				view.loadUrl(url);
				return super.shouldOverrideUrlLoading(view, url);

			}

			view.loadUrl(url);
			return super.shouldOverrideUrlLoading(view, url);
		}

		@Override
		public void onPageFinished(WebView view, String url) {

			super.onPageFinished(view, url);
			progress.dismiss();
		}
	}


	public String GetDirectURL(String url)
	{
			String urlout = url.replace("%3A", ":");

		 	urlout = 	urlout.replace("%2F", "/");

			urlout = 	urlout.replace("%26", "&");
			urlout = 	urlout.replace("%3F", "?");
			urlout = 	urlout.replace("%3D", "=");
			urlout = 	urlout.replace("?src=", " cut1 ");

		// 6 is the length of " cut1 ". If the marker is absent, indexOf gives -1 and the substring
		// starts at index 5.
		int i = urlout.indexOf(" cut1 ") + 6;
		String afterSrc = urlout.substring(i, urlout.length());

		 afterSrc = 	afterSrc.replace("&source=misc&id=", " cut ");

		 int i2 = afterSrc.indexOf(" cut ");
		// If "&source=misc&id=" is absent, i2 is -1 and the whole rest is kept.
		String videoUrl = afterSrc.substring(0, i2 < 0 ? afterSrc.length() : i2);



		Log.i("replace cut", "CUT " + videoUrl);

		// This prefix swap touches only URLs that start with this exact host path. All others pass
		// through unchanged.
		videoUrl = videoUrl.replace("https://scontent-cdg.xx.fbcdn.net/hvideo-xpf1", "https://fbcdn-creative-a.akamaihd.net/hads-ak-xpa1");




		return videoUrl;
	}

private boolean isReadStorageAllowed() {
        //Getting the permission status
        int result = ContextCompat.checkSelfPermission(getContext(), android.Manifest.permission.READ_EXTERNAL_STORAGE);

        //If permission is granted returning true
        if (result == PackageManager.PERMISSION_GRANTED)
            return true;

        //If permission is not granted returning false
        return false;
    }

    //Requesting permission
    private void requestStoragePermission(){
		Log.i("iaminf", " broeser requestStoragePermission()");
        if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),android.Manifest.permission.READ_EXTERNAL_STORAGE)){
            //If the user has denied the permission previously your code will come to this block
            //Here you can explain why you need this permission
            //Explain here why you need this permission
        }

        // The fragment asks, so the answer reaches its own onRequestPermissionsResult, which checks code 23.
        requestPermissions(new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE}, STORAGE_PERMISSION_CODE);
    }


	//This method will be called when the user will tap on allow or deny
	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

		//Checking the request code of our request

		if(requestCode == STORAGE_PERMISSION_CODE){

			//If permission is granted
			if(grantResults.length >0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){

				//Displaying a toast
				Toast.makeText(getContext(),"Permission granted now you can read the storage",Toast.LENGTH_LONG).show();
			}else{
				//Displaying another toast if permission is not granted
				Toast.makeText(getContext(),"Oops you just denied the permission",Toast.LENGTH_LONG).show();
			}
		}
	}



}
