/*
 * Shows a promotional page in a WebView and turns each link tapped on it into an app launch or a
 * store visit instead of a page load. shouldOverrideUrlLoading pulls a package name out of the
 * link into the splitted field and asks appInstalledOrNot whether it is present. It then starts
 * the app or opens its store page and reloads the promo page. Every activity start goes through
 * the static PromotionalApps.context, so nothing launches while that is null. Check_NetworkStatus
 * runs once in onCreateView and, when offline, swaps the WebView for a panel with Wi-Fi,
 * mobile-data and retry controls.
 */
package com.miritra.the.it.solution.market.library.fragments;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.miritra.the.it.solution.market.library.R;
import com.miritra.the.it.solution.market.library.activity.PromotionalApps;

import java.io.File;

public class Games extends Fragment {
    /**
     * Store page prefix for a market: link; playstore_url below is the web fallback for when no
     * app handles market: links.
     */
    private static String market_url = "market://details?id=";
    private static String playstore_url = "https://play.google.com/store/apps/details?id=";
    WebView games_webview;
    /**
     * Rewritten by each intercepted link: checkurl holds the raw address and splitted the package
     * name the rest of that callback reads.
     */
    String splitted, checkurl;
    private static final String SETTINGS_PACKAGE = "com.android.settings";
    /**
     * Explicit settings screen for data usage; devices without it are handled where it is started.
     */
    private static final String SETTINGS_CLASS_DATA_USAGE_SETTINGS = SETTINGS_PACKAGE + ".Settings$DataUsageSummaryActivity";
    TextView tvCellurData, tvwifi;
    Button games_retry;
    /**
     * Promo page loaded at creation, on retry and after every handled link.
     */
    private static final String Game_url = "http://promo.example/market/gamespage.html";
    RelativeLayout relativeLayout_newtwork;
    ProgressBar pbNetWork;
    View view;
    File lFile;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.games_fragment, container, false);
        relativeLayout_newtwork = view.findViewById(R.id.rel_network);
        games_webview = view.findViewById(R.id.webview_games);
        tvwifi = view.findViewById(R.id.textView3);
        tvCellurData = view.findViewById(R.id.textView6);
        games_retry = view.findViewById(R.id.retrybutton);
        pbNetWork = view.findViewById(R.id.pb_network);

        // Only switches visibility and wires the offline panel; the page below is loaded whether
        // or not a connection was found.
        Check_NetworkStatus();
        games_webview.getSettings().setJavaScriptEnabled(true);
        games_webview.getSettings().setUseWideViewPort(true);
        games_webview.getSettings().setLoadWithOverviewMode(true);
        games_webview.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        games_webview.getSettings().setUserAgentString("Mozilla/5.0 (Linux; U; Android 2.2; en-gb; Nexus One Build/FRF50) AppleWebKit/533.1 (KHTML, like Gecko) Version/4.0 Mobile Safari/533.1");
        games_webview.setFocusableInTouchMode(true);
        games_webview.requestFocus();
        games_webview.loadUrl(Game_url);

        games_webview.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView v, String url) {
                // Spinner shown for each intercepted tap; the reload that follows ends in
                // onPageFinished, which hides it again.
                pbNetWork.setVisibility(View.VISIBLE);
                // the package name is taken from the "id=" parameter, or else from the last "com." part
                try {
                    checkurl = url;
                    String[] split = checkurl.split("=");
                    splitted = split[1].split("&")[0];
                } catch (Exception e) {
                    try {
                        splitted = checkurl.substring(checkurl.lastIndexOf("com."));
                    } catch (Exception ee) {
                        if (PromotionalApps.context != null) {
                            Uri uri = Uri.parse("https://play.google.com/store/apps/developer?id=Sample%20Studio&hl=en");
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            PromotionalApps.context.startActivity(intent);
                        }
                        games_webview.loadUrl(Game_url);
                        // Returning here skips the install check, since splitted holds no name
                        // taken from this link.
                        return true;
                    }

                }

                // A package found on the device is launched; otherwise its store page is opened.
                if (appInstalledOrNot(splitted)) {
                    if (PromotionalApps.context != null) {
                        try {
                            if (PromotionalApps.context != null) {
                                // Any exception while getting or starting the launch intent lands
                                // in the empty catch below, which also skips the reload after it.
                                Intent intent = PromotionalApps.context.getPackageManager().getLaunchIntentForPackage(splitted);
                                PromotionalApps.context.startActivity(intent);
                            }
                            games_webview.loadUrl(Game_url);
                        } catch (Exception e) {

                        }
                    }

                } else {
                    try {
                        if (PromotionalApps.context != null) {
                            // A market: link needs an installed store app;
                            // ActivityNotFoundException means there is none, and the https store
                            // page is tried instead.
                            PromotionalApps.context.startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse(market_url + splitted)));
                        }
                        games_webview.loadUrl(Game_url);
                    } catch (ActivityNotFoundException anfe) {
                        if (PromotionalApps.context != null) {
                            PromotionalApps.context.startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse(playstore_url + splitted)));
                        }
                        games_webview.loadUrl(Game_url);
                    }
                }
                // Every path returns true, so the WebView never navigates to a tapped link itself.
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                System.out.println("on finish");
                pbNetWork.setVisibility(View.GONE);

            }
        });


        return view;
    }


    /**
     * A package counts as installed only when getPackageInfo finds it; NameNotFoundException and a
     * null PromotionalApps.context both give false.
     */
    private boolean appInstalledOrNot(String uri) {
        PackageManager pm = null;
        if (PromotionalApps.context != null) {
            pm = PromotionalApps.context.getPackageManager();

            try {
                pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
                return true;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

            return false;
        } else {
            return false;
        }
    }

    /**
     * Page-finished handler that reveals the WebView and hides the offline panel.
     */
    private class MyWebViewClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            System.out.println("on finish");
            games_webview.setVisibility(View.VISIBLE);
            relativeLayout_newtwork.setVisibility(View.GONE);
        }
    }

    /**
     * Click listeners are attached only in the offline branch, because only then is the panel
     * holding those controls shown.
     */
    public void Check_NetworkStatus() {
        if (NetworkStatus.isConnectingToInternet(getActivity())) {
            games_webview.setVisibility(View.VISIBLE);
            relativeLayout_newtwork.setVisibility(View.GONE);
        } else {
            games_webview.setVisibility(View.GONE);
            relativeLayout_newtwork.setVisibility(View.VISIBLE);

            tvwifi.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PromotionalApps.context != null) {
                        PromotionalApps.context.startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                    }
                }
            });

            games_retry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Retry does nothing while still offline; once connected it reloads, since the
                    // load made at creation ran without a connection.
                    if (NetworkStatus.isConnectingToInternet(getActivity())) {
                        games_webview.loadUrl(Game_url);
                        games_webview.setVisibility(View.VISIBLE);
                        relativeLayout_newtwork.setVisibility(View.GONE);
                    }
                }
            });

            tvCellurData.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PromotionalApps.context != null) {
                        Intent intent = new Intent();
                        // Targets the data usage screen by explicit class name in the settings
                        // package rather than by a settings action.
                        intent.setComponent(new ComponentName(SETTINGS_PACKAGE, SETTINGS_CLASS_DATA_USAGE_SETTINGS));
                        try {
                            PromotionalApps.context.startActivity(intent);
                        } catch (ActivityNotFoundException anfe) {
                            // not every device has that screen: the wireless and network settings hold mobile data
                            PromotionalApps.context.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                        }
                    }
                }
            });
        }

    }
}
