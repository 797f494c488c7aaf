/*
 * Hosts the main screen as a two-page ViewPager, with OneFragment at position 0 and FiveFragment
 * at position 1, each titled from a string resource. The options menu handles two items: disk
 * usage shows MyDialogFragment under the tag "disk_usage", and more apps starts PromotionalApps.
 * Any other item goes to the superclass.
 */
package com.miritra.facebook.video.solutions.videodownloaderforfacebook;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;

import com.miritra.the.it.solution.market.library.activity.PromotionalApps;

/** The main screen: the site and the saved items in two tabs. */
public class SimpleTabsActivity extends AppCompatActivity {

    // Set by OneFragment once the site tab is shown.
    public static boolean main;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tabs);

        ViewPager viewPager = findViewById(R.id.viewpager);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Any position other than 0 gives FiveFragment. FragmentPagerAdapter calls this
                // only when the fragment manager holds no fragment for that position yet, so each
                // page is built once per screen.
                return position == 0 ? new OneFragment() : new FiveFragment();
            }

            @Override
            public int getCount() {
                // Must stay in step with the two cases in getItem and getPageTitle.
                return 2;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return getString(position == 0 ? R.string.tab_browse : R.string.tab_saved);
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.disk_usage) {
            new MyDialogFragment().show(getSupportFragmentManager(), "disk_usage");
            return true;
        }
        if (item.getItemId() == R.id.more_apps) {
            startActivity(new Intent(this, PromotionalApps.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
