/*
 * Shows a hosted tools page in a WebView and turns each tapped link into an app action rather than
 * a page load. The WebViewClient extracts a package id into the shared splitted field. It launches
 * the app when the package manager knows it, and otherwise opens its store listing through the
 * market scheme with an https fallback. After each action the tools page is loaded again.
 * Check_NetworkStatus chooses between the WebView and an offline panel with Wi-Fi, mobile data and
 * retry controls, and needs the views bound first.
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

public class Tool extends Fragment
{
    WebView tool_webview;
    private static final String Tool_url = "http://market.example/market/toolpage.html";
    /**
     * The package id is appended to these prefixes. The market scheme comes first, and the https
     * store address is used when opening the market scheme throws ActivityNotFoundException.
     */
    private static String market_url = "market://details?id=";
    private static String playstore_url = "https://play.google.com/store/apps/details?id=";
    /**
     * Shared between the parsing block and the later branches of shouldOverrideUrlLoading:
     * checkurl is the tapped address and splitted the package id parsed from it.
     */
    String checkurl, splitted;

    RelativeLayout relativeLayout_newtwork;
    TextView tvwifi, tvCellurData;
    Button tool_retry;
    ProgressBar pbNetWork;

    /**
     * Left empty and public so the framework can re-create the fragment with a no-argument
     * constructor.
     */
    public Tool()
    {

    }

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
        // The lookups have to come before Check_NetworkStatus, which toggles the WebView and the
        // offline panel through these fields.
        View view = inflater.inflate(R.layout.tool_fragment, container, false);
        relativeLayout_newtwork = view.findViewById(R.id.rel_network);
        tool_webview = view.findViewById(R.id.webview_tool);
        tvwifi = view.findViewById(R.id.textView3);
        tvCellurData = view.findViewById(R.id.textView6);
        tool_retry = view.findViewById(R.id.retrybutton);
        pbNetWork = view.findViewById(R.id.pb_network);
        Check_NetworkStatus();

        tool_webview.getSettings().setJavaScriptEnabled(true);
        tool_webview.getSettings().setUseWideViewPort(true);
        tool_webview.getSettings().setLoadWithOverviewMode(true);
        tool_webview.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);

        tool_webview.getSettings()
                .setUserAgentString(
                        "Mozilla/5.0 (Linux; U; Android 2.2; en-gb; Nexus One Build/FRF50) AppleWebKit/533.1 (KHTML, like Gecko) Version/4.0 Mobile Safari/533.1");

        tool_webview.setFocusableInTouchMode(true);
        tool_webview.requestFocus();
        // Tool_url is both the first page and the page reloaded after every handled tap, retry and
        // parsing failure.
        tool_webview.loadUrl(Tool_url);
        tool_webview.setWebViewClient(new WebViewClient()
        {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url)
            {
                try
                {
                    // Takes the text between the first '=' and the next '&'. For example,
                    // "details?id=com.foo.bar&hl=en" yields "com.foo.bar". A link without '='
                    // throws at split[1] and falls to the next rule.
                    checkurl = url;
                    String[] split = checkurl.split("=");
                    splitted = split[1].split("&")[0];
                }
                catch (Exception e)
                {
                    try
                    {
                        // Falls back to everything from the last "com." onward, so
                        // "/apps/com.foo.bar" yields "com.foo.bar". With no "com." the index is
                        // -1, substring throws, and the developer page branch runs.
                        splitted = checkurl.substring(checkurl.lastIndexOf("com."));
                    }
                    catch (Exception ec)
                    {
                        // No package id could be found, so the developer page opens externally and
                        // the tools page is reloaded. The early return keeps the install check
                        // from receiving an unparsed value.
                        if (PromotionalApps.context != null)
                        {
                            Uri uri = Uri.parse("https://play.google.com/store/apps/developer?id=Example%20Developer&hl=en");
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            PromotionalApps.context.startActivity(intent);
                        }
                        tool_webview.loadUrl(Tool_url);
                        return true;
                    }
                }
                // The branch depends on whether the parsed id names a package the package manager
                // can find.
                if (appInstalledOrNot(splitted))
                {
                    if (PromotionalApps.context != null)
                    {
                        try
                        {
                            if (PromotionalApps.context != null)
                            {
                                // The launcher intent comes from the package manager. An exception
                                // while starting it lands in the empty catch, which also skips the
                                // reload on the next line.
                                Intent LaunchIntent = PromotionalApps.context.getPackageManager()
                                        .getLaunchIntentForPackage(splitted);
                                PromotionalApps.context.startActivity(LaunchIntent);
                            }
                            tool_webview.loadUrl(Tool_url);
                        }
                        catch (Exception e)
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
                            // Unlike the launch branch, the reload after this line runs even when
                            // the context is null, so the tools page is restored either way.
                            PromotionalApps.context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(market_url + splitted)));
                        }
                        tool_webview.loadUrl(Tool_url);
                    }
                    catch (ActivityNotFoundException anfe)
                    {
                        // Reached only when nothing handles the market scheme. The same package id
                        // is opened through the https store address instead.
                        if (PromotionalApps.context != null)
                        {
                            PromotionalApps.context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(playstore_url + splitted)));
                        }
                        tool_webview.loadUrl(Tool_url);
                    }
                }
                // Returning true stops the WebView from loading the tapped link itself, because
                // the link was turned into an intent or a reload above.
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url)
            {
                System.out.println("on finish"); // Log Cat

                // Hides the network spinner once any page finishes, including the first load of
                // Tool_url.
                pbNetWork.setVisibility(View.GONE);
            }


        });
        return view;
    }

    private boolean appInstalledOrNot(String packageName)
    {
        // Gives false for a null context as well as for an unknown package. It gives true only
        // when getPackageInfo returns without throwing for the parsed id.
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

    private static final String SETTINGS_PACKAGE = "com.android.settings";
    /**
     * Names the data usage activity inside the system settings app, used by the mobile data link
     * of the offline panel.
     */
    private static final String SETTINGS_CLASS_DATA_USAGE_SETTINGS = SETTINGS_PACKAGE + ".Settings$DataUsageSummaryActivity";

    /*
This method will check the internet connection

*/
    public void Check_NetworkStatus()
    {
        // Listeners are attached only when offline. In the online branch the panel is hidden and
        // its controls keep no handlers.
        if (NetworkStatus.isConnectingToInternet(getActivity()))
        {
            tool_webview.setVisibility(View.VISIBLE);
            relativeLayout_newtwork.setVisibility(View.GONE);
        }
        else
        {
            tool_webview.setVisibility(View.GONE);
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

            tool_retry.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // The retry tap checks the connection again and does nothing while still
                    // offline. Once online it reloads Tool_url and hides the panel.
                    if (NetworkStatus.isConnectingToInternet(getActivity()))
                    {
                        tool_webview.loadUrl(Tool_url);
                        tool_webview.setVisibility(View.VISIBLE);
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
                        // The intent is built with an explicit component and no action, so it can
                        // reach only that settings activity; the catch below handles devices that
                        // lack it.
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
