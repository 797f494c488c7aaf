/*
 * Runs the start of the app under Robolectric. Splash is set up and the main looper is advanced
 * five seconds; the activity it then starts depends on the "check" entry in the "fbvideocheck"
 * preferences. The tests also drive the first-run screen's dialog and buttons, and the main tabs'
 * menu with disk statistics registered through ShadowStatFs.
 */
package com.miritra.facebook.video.solutions.videodownloaderforfacebook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.miritra.facebook.video.solutions.videodownloaderforfacebook.TutorialActivities.NotificationStarter;
import com.miritra.facebook.video.solutions.videodownloaderforfacebook.TutorialActivities.webview;
import com.miritra.the.it.solution.market.library.activity.PromotionalApps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.time.Duration;

/** The start of the app: Splash, the first-run screen and the main tabs. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * Builds Splash through its lifecycle and advances the main looper's clock by five seconds, so
     * work Splash posted with a delay runs. It then asserts Splash finished and returns the intent
     * it started. The tests expect that hand-off within those five seconds.
     */
    private static Intent afterSplash() {
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(splash.isFinishing());
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void firstRunGoesToTheFirstRunScreen() {
        // Fresh preferences have no "check" entry, so this is a first run.
        assertEquals(NotificationStarter.class.getName(), afterSplash().getComponent().getClassName());
    }

    @Test
    public void splashReachesTheMainTabs() {
        // commit writes synchronously, so the flag is in place before Splash reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences("fbvideocheck", Context.MODE_PRIVATE)
                .edit().putString("check", "true").commit();
        Intent next = afterSplash();
        assertEquals(SimpleTabsActivity.class.getName(), next.getComponent().getClassName());

        SimpleTabsActivity tabs = Robolectric.buildActivity(SimpleTabsActivity.class, next).setup().get();
        ViewPager pager = tabs.findViewById(R.id.viewpager);
        FragmentPagerAdapter adapter = (FragmentPagerAdapter) pager.getAdapter();
        assertEquals(2, adapter.getCount());
        // Both pages exist because ViewPager keeps one page on each side of the current one, and
        // the fragment manager lists them in the order they were added.
        assertTrue(tabs.getSupportFragmentManager().getFragments().get(0) instanceof OneFragment);
        assertTrue(tabs.getSupportFragmentManager().getFragments().get(1) instanceof FiveFragment);
    }

    @Test
    public void firstRunScreenShowsHowToAndItsButtonsLeadOn() {
        NotificationStarter starter = Robolectric.buildActivity(NotificationStarter.class).setup().get();
        Use use = (Use) starter.getSupportFragmentManager().findFragmentByTag("use");
        String steps = ((TextView) use.getView().findViewById(R.id.title)).getText().toString();
        assertTrue(steps.startsWith("1. Browse Facebook \n\n2. Play any video"));

        starter.findViewById(R.id.open_site).performClick();
        Intent site = shadowOf(starter).getNextStartedActivity();
        assertEquals(webview.class.getName(), site.getComponent().getClassName());
        assertEquals("https://m.facebook.com", site.getStringExtra("fburl"));

        // getNextStartedActivity consumes each intent in turn. The webview intent has already been
        // read, so this returns the one from get started.
        starter.findViewById(R.id.get_started).performClick();
        assertEquals(SimpleTabsActivity.class.getName(),
                shadowOf(starter).getNextStartedActivity().getComponent().getClassName());
        assertEquals("true", starter.getSharedPreferences("fbvideocheck", Context.MODE_PRIVATE).getString("check", ""));
        assertTrue(starter.isFinishing());
    }

    @Test
    public void menuOpensDiskUsageAndMoreApps() {
        // 8 GiB in all, 3.5 GiB free, in 4096-byte blocks
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 2097152, 917504, 917504);
        SimpleTabsActivity tabs = Robolectric.buildActivity(SimpleTabsActivity.class).setup().get();
        assertTrue(shadowOf(tabs).clickMenuItem(R.id.disk_usage));
        // show commits its transaction asynchronously. Idling the main looper lets the dialog
        // fragment be added and its view be created.
        shadowOf(Looper.getMainLooper()).idle();
        View usage = tabs.getSupportFragmentManager().findFragmentByTag("disk_usage").getView();
        // 917504 free blocks × 4096 bytes = 3,758,096,384 bytes, or 3.5 GiB, expected as 3, a
        // whole-GiB count with the fraction dropped. 2097152 × 4096 is exactly 8 GiB.
        assertEquals("Free Diskspace 3 Gbs", ((TextView) usage.findViewById(R.id.title)).getText().toString());
        assertEquals("Total Diskspace 8 Gbs", ((TextView) usage.findViewById(R.id.title1)).getText().toString());
        ProgressBar bar = usage.findViewById(R.id.progressBar);
        // The bar is expected in whole GiB too: max 8, with progress at the 3 free.
        assertEquals(8, bar.getMax());
        assertEquals(3, bar.getProgress());

        assertTrue(shadowOf(tabs).clickMenuItem(R.id.more_apps));
        assertEquals(PromotionalApps.class.getName(),
                shadowOf(tabs).getNextStartedActivity().getComponent().getClassName());
    }
}
