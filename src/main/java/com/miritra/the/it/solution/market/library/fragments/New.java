/*
 * Shows a web page of apps inside a fragment and turns each tapped link into an app action instead
 * of a page load. The WebViewClient pulls a package id out of the link into the shared splitted
 * field. It then either launches that app if it is installed, or opens its store listing, falling
 * back from the market scheme to the https store page. Every Android call goes through the static
 * PromotionalApps.context and is skipped while that is null. Check_NetworkStatus picks between the
 * WebView and an offline panel whose links open Wi-Fi or data settings and whose retry button
 * reloads once a connection is back.
 */
package com.miritra.the.it.solution.market.library.fragments;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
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

public class New extends Fragment
{
    WebView new_webview;
    private static final String New_url = "https://privacy.example/";
    /**
     * Prefixes that get the extracted package id appended. The market scheme is tried first, and
     * the https store page is used only when no installed app handles that scheme.
     */
    private static String market_url = "market://details?id=";
    private static String playstore_url = "https://play.google.com/store/apps/details?id=";
    /**
     * Written by shouldOverrideUrlLoading on each tap and read by the code after the parsing
     * block: checkurl holds the tapped address and splitted the package id found in it.
     */
    String checkurl, splitted;
    RelativeLayout relativeLayout_newtwork;
    TextView tvwifi, tvCellurData;
    Button new_retry;
    ProgressBar pbNetWork;
    /**
     * Kept empty and public because the framework re-creates fragments through a no-argument
     * constructor.
     */
    public New()
    {

    }


    private static final String SETTINGS_PACKAGE = "com.android.settings";
    /**
     * Explicit component for the data usage screen of the system settings app, started by the
     * mobile data link of the offline panel.
     */
    private static final String SETTINGS_CLASS_DATA_USAGE_SETTINGS = SETTINGS_PACKAGE + ".Settings$DataUsageSummaryActivity";


    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)
    {
        // The views must be bound before Check_NetworkStatus runs, because it changes the
        // visibility of the WebView and the offline panel and would otherwise meet null fields.
        View view = inflater.inflate(R.layout.new_fragment, container, false);
        relativeLayout_newtwork = view.findViewById(R.id.rel_network);
        new_webview = view.findViewById(R.id.webview_new);
        tvwifi = view.findViewById(R.id.textView3);
        tvCellurData = view.findViewById(R.id.textView6);
        new_retry = view.findViewById(R.id.retrybutton);
        pbNetWork = view.findViewById(R.id.pb_network);
        Check_NetworkStatus();
        new_webview.getSettings().setJavaScriptEnabled(true);
        new_webview.getSettings().setUseWideViewPort(true);
        new_webview.getSettings().setLoadWithOverviewMode(true);
        new_webview.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);

        new_webview.getSettings()
                .setUserAgentString(
                        "Mozilla/5.0 (Linux; U; Android 2.2; en-gb; Nexus One Build/FRF50) AppleWebKit/533.1 (KHTML, like Gecko) Version/4.0 Mobile Safari/533.1");

        new_webview.setFocusableInTouchMode(true);
        new_webview.requestFocus();
        // The first page is requested before the client below is attached; links tapped on it
        // afterwards still reach that client.
        new_webview.loadUrl(New_url);
        new_webview.setWebViewClient(new WebViewClient()
        {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url)
            {
                try
                {
                    checkurl = url;
                    String[] split = checkurl.split("=");
                    splitted = split[1].split("&")[0];
                }
                catch (Exception e)
                {
                    try
                    {
                        // Second try: take everything from the last "com." to the end, so
                        // ".../apps/com.foo.bar" gives "com.foo.bar". When "com." is absent,
                        // lastIndexOf returns -1 and substring throws.
                        splitted = checkurl.substring(checkurl.lastIndexOf("com."));
                    }
                    catch (Exception ec)
                    {
                        // Neither rule found a package id, so the developer page opens outside the
                        // app and the WebView loads the fixed page again. Returning here keeps a
                        // null splitted away from the install check.
                        if (PromotionalApps.context != null)
                        {
                            Uri uri = Uri.parse("https://play.google.com/store/apps/developer?id=Example%20Developer&hl=en");
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            PromotionalApps.context.startActivity(intent);
                        }
                        new_webview.loadUrl("http://market.example/market/newpage.html");
                        return true;
                    }
                }
                // An installed package is launched directly, and any other package id is sent to
                // the store.
                if (appInstalledOrNot(splitted))
                {
                    if (PromotionalApps.context != null)
                    {
                        try
                        {
                            if (PromotionalApps.context != null)
                            {
                                // Gets the app's launcher intent from the package manager. If
                                // starting it throws, the empty catch skips the page reload as
                                // well, and the WebView stays where it was.
                                Intent LaunchIntent = PromotionalApps.context.getPackageManager()
                                        .getLaunchIntentForPackage(splitted);
                                PromotionalApps.context.startActivity(LaunchIntent);
                            }
                            new_webview.loadUrl("http://market.example/market/newpage.html");
                        }
                        catch (Exception ignored)
                        {

                        }
                    }
                }
                else
                {
                    try
                    {
                        if (PromotionalApps.context != null)
                        {
                            // ActivityNotFoundException means no app on the device handles the
                            // market scheme, so the catch retries with the https store address for
                            // the same package id.
                            PromotionalApps.context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(market_url + splitted)));
                            new_webview.loadUrl("http://market.example/market/newpage.html");
                        }
                    }
                    catch (ActivityNotFoundException anfe)
                    {

                        if (PromotionalApps.context != null)
                        {
                            PromotionalApps.context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(playstore_url + splitted)));
                            new_webview.loadUrl("http://market.example/market/newpage.html");
                        }
                    }
                }
                // Returning true tells the WebView that the app handled the tap, so the tapped
                // link itself is never loaded in the WebView.
                return true;
            }


            @Override
            public void onPageFinished(WebView view, String url)
            {
                System.out.println("on finish"); // Log Cat

                // Runs after every finished page load, so the spinner is hidden from the first
                // page onward.
                pbNetWork.setVisibility(View.GONE);
            }


        });
        return view;
    }

    /**
     * It checks the installed app
     *
     * @param packageName Package name of app
     */
    private boolean appInstalledOrNot(String packageName)
    {
        // Returns true only when the package manager finds the package. It returns false both for
        // a null context and for a NameNotFoundException. The id is looked up exactly as parsed.
        if (PromotionalApps.context != null)
        {
            try
            {
                PromotionalApps.context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
                return true;
            }
            catch (PackageManager.NameNotFoundException e)
            {
                e.printStackTrace();
                return false;
            }
        }
        return false;
    }

    public void Check_NetworkStatus()
    {
        // The click listeners are set up only in the offline branch. When the device is online
        // here, the panel stays hidden and its links are never wired.
        if (NetworkStatus.isConnectingToInternet(getActivity()))
        {
            new_webview.setVisibility(View.VISIBLE);
            relativeLayout_newtwork.setVisibility(View.GONE);
        }
        else
        {
            new_webview.setVisibility(View.GONE);
            relativeLayout_newtwork.setVisibility(View.VISIBLE);

            tvwifi.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    if (PromotionalApps.context != null)
                    {
                        PromotionalApps.context.startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));

                    }
                }
            });

            new_retry.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // Retry checks the connection again. While still offline it does nothing and
                    // the panel stays visible; once online it loads the fixed page and swaps the
                    // panel for the WebView.
                    if (NetworkStatus.isConnectingToInternet(getActivity()))
                    {
                        new_webview.loadUrl("http://market.example/market/newpage.html");
                        new_webview.setVisibility(View.VISIBLE);
                        relativeLayout_newtwork.setVisibility(View.GONE);
                    }
                }
            });

            /*
            This button command is use to open data usage via click
             */

            tvCellurData.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    if (PromotionalApps.context != null)
                    {

                        // An intent with only a component set targets that one settings activity,
                        // so the catch below covers devices that do not have it.
                        Intent intent = new Intent();
                        intent.setComponent(new ComponentName(SETTINGS_PACKAGE, SETTINGS_CLASS_DATA_USAGE_SETTINGS));
                        try
                        {
                            PromotionalApps.context.startActivity(intent);
                        }
                        catch (ActivityNotFoundException anfe)
                        {
                            // not every device has that screen: the wireless and network settings hold mobile data
                            PromotionalApps.context.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                        }
                    }
                }
            });
            //this is the else of the internet connection
        }
    }

}
