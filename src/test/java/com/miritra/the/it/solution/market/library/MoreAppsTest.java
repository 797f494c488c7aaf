/*
 * Tests PromotionalApps and its four web pages: the tab set and the static context, the offline
 * panel with its settings links and retry, and app links that launch an installed package or open
 * the market. It also covers the fallback for the data-usage link. Connectivity is faked by giving
 * the shadow ConnectivityManager a Wi-Fi NetworkInfo.
 */
package com.miritra.the.it.solution.market.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;

import com.miritra.the.it.solution.market.library.activity.PromotionalApps;
import com.miritra.the.it.solution.market.library.fragments.Games;
import com.miritra.the.it.solution.market.library.fragments.Hot;
import com.miritra.the.it.solution.market.library.fragments.New;
import com.miritra.the.it.solution.market.library.fragments.Tool;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/** The more-apps screen and its four web tabs. */
@RunWith(RobolectricTestRunner.class)
public class MoreAppsTest {

    /**
     * Web view ids in tab order, so index i is the view on pager position i.
     */
    private static final int[] WEB_VIEWS = {R.id.webview_new, R.id.webview_hot, R.id.webview_games, R.id.webview_tool};

    private static void setConnected(boolean connected) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // The NetworkInfo's state and connected flag follow the argument;
        // NetworkStatus.isConnectingToInternet reads it through getActiveNetworkInfo.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, connected));
    }

    /** Shows the tab at the given position and returns its page. */
    private static View show(PromotionalApps apps, int position) {
        ((ViewPager) apps.findViewById(R.id.viewpager)).setCurrentItem(position);
        // Idling lets the pager's fragment transaction commit, so the page's view exists.
        shadowOf(Looper.getMainLooper()).idle();
        // FragmentPagerAdapter tags each fragment "android:switcher:<pager id>:<position>", which
        // finds the page without relying on list order.
        return apps.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + position).getView();
    }

    @Test
    public void showsFourTabsAndLendsItsContext() {
        PromotionalApps apps = Robolectric.buildActivity(PromotionalApps.class).setup().get();
        // onCreate stores the instance in the static field the fragments use.
        assertSame(apps, PromotionalApps.context);
        FragmentPagerAdapter adapter = (FragmentPagerAdapter) ((ViewPager) apps.findViewById(R.id.viewpager)).getAdapter();
        assertEquals(4, adapter.getCount());
        // getItem builds a new fragment on each call, so these checks add no pages to the screen.
        assertTrue(adapter.getItem(0) instanceof New);
        assertTrue(adapter.getItem(1) instanceof Hot);
        assertTrue(adapter.getItem(2) instanceof Games);
        assertTrue(adapter.getItem(3) instanceof Tool);
    }

    @Test
    public void offlineShowsTheNetworkPanelAndRetryLoadsThePageOnceOnline() {
        setConnected(false);
        PromotionalApps apps = Robolectric.buildActivity(PromotionalApps.class).setup().get();
        // The first fragment added is the New page at position 0.
        View page = apps.getSupportFragmentManager().getFragments().get(0).getView();
        WebView web = page.findViewById(R.id.webview_new);
        View panel = page.findViewById(R.id.rel_network);
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals(View.GONE, web.getVisibility());

        // textView3 starts the Wi-Fi settings action; textView6 names the data-usage settings
        // activity by its class.
        page.findViewById(R.id.textView3).performClick();
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(apps).getNextStartedActivity().getAction());
        page.findViewById(R.id.textView6).performClick();
        assertEquals("com.android.settings.Settings$DataUsageSummaryActivity",
                shadowOf(apps).getNextStartedActivity().getComponent().getClassName());

        page.findViewById(R.id.retrybutton).performClick();
        // Retrying while still offline keeps the panel shown.
        assertEquals(View.VISIBLE, panel.getVisibility());

        setConnected(true);
        page.findViewById(R.id.retrybutton).performClick();
        // Once online, retry hides the panel, shows the web view and loads the New page's address.
        assertEquals(View.GONE, panel.getVisibility());
        assertEquals(View.VISIBLE, web.getVisibility());
        assertEquals("http://market.example/market/newpage.html", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void appLinkLaunchesAnInstalledPackageOrElseOpensTheMarket() {
        PromotionalApps apps = Robolectric.buildActivity(PromotionalApps.class).setup().get();
        // Position 1, the Hot page, already exists because the pager keeps the neighbour of the
        // current page.
        WebView web = (WebView) apps.getSupportFragmentManager().getFragments().get(1).getView()
                .findViewById(R.id.webview_hot);

        ComponentName launcher = new ComponentName("com.example.installed", "com.example.installed.Main");
        shadowOf(apps.getPackageManager()).addActivityIfNotPresent(launcher);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        // A MAIN/LAUNCHER filter makes the package's launch intent resolvable, so it counts as
        // installed.
        shadowOf(apps.getPackageManager()).addIntentFilterForActivity(launcher, filter);

        // Each link is handled here, so the page itself stays.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web,
                "https://play.google.com/store/apps/details?id=com.example.installed&hl=en"));
        // The id parameter, com.example.installed, is taken from the store link without the
        // trailing "&hl=en", and its launcher activity is started.
        assertEquals(launcher, shadowOf(apps).getNextStartedActivity().getComponent());

        // Each of the four pages has its own client, so the missing-package case is checked on
        // every one.
        for (int page = 0; page < 4; page++) {
            web = (WebView) show(apps, page).findViewById(WEB_VIEWS[page]);
            assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web,
                    "https://play.google.com/store/apps/details?id=com.example.missing"));
            Intent market = shadowOf(apps).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, market.getAction());
            // A package with no launch intent turns into a market link on the same id.
            assertEquals("market://details?id=com.example.missing", market.getDataString());
        }
    }

    @Test
    public void dataUsageFallsBackToTheWirelessSettingsWhereItsScreenIsMissing() {
        setConnected(false);
        PromotionalApps apps = Robolectric.buildActivity(PromotionalApps.class).setup().get();
        // With checkActivities on, starting an activity that nothing resolves throws, as on a
        // device that lacks the data-usage screen.
        shadowOf(apps.getApplication()).checkActivities(true);
        ComponentName wireless = new ComponentName("com.android.settings", "com.android.settings.WirelessSettings");
        shadowOf(apps.getPackageManager()).addActivityIfNotPresent(wireless);
        IntentFilter settings = new IntentFilter(Settings.ACTION_WIRELESS_SETTINGS);
        settings.addCategory(Intent.CATEGORY_DEFAULT);
        // Only the wireless settings screen is registered, so it is the one the fallback can
        // reach.
        shadowOf(apps.getPackageManager()).addIntentFilterForActivity(wireless, settings);
        for (int page = 0; page < 4; page++) {
            show(apps, page).findViewById(R.id.textView6).performClick();
            assertEquals(Settings.ACTION_WIRELESS_SETTINGS, shadowOf(apps).getNextStartedActivity().getAction());
        }
    }
}
