/*
 * Shows four fragments, New, Hot, Games and Tool, as pages of a ViewPager titled from TITLES. It
 * publishes the running instance through the static context field. onCreate sets the field before
 * the pager is built, and onDestroy clears it only while it still points at this instance.
 */
package com.miritra.the.it.solution.market.library.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import com.miritra.the.it.solution.market.library.R;
import com.miritra.the.it.solution.market.library.fragments.Games;
import com.miritra.the.it.solution.market.library.fragments.Hot;
import com.miritra.the.it.solution.market.library.fragments.New;
import com.miritra.the.it.solution.market.library.fragments.Tool;

/** The more-apps screen: four pages of apps in tabs. */
public class PromotionalApps extends AppCompatActivity {

    // The fragments start activities and look up packages through this while the screen is open.
    public static Context context;

    /**
     * The order must match the switch in getItem, and the array's length is the page count.
     */
    private static final String[] TITLES = {"New", "Hot", "Games", "Tool"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.tabs);

        ViewPager viewPager = findViewById(R.id.viewpager);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                switch (position) {
                    case 0:
                        return new New();
                    case 1:
                        return new Hot();
                    case 2:
                        return new Games();
                    default:
                        // Position 3 lands here, as would any larger value.
                        return new Tool();
                }
            }

            @Override
            public int getCount() {
                return TITLES.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // Indexes TITLES directly; the pager asks only for positions below getCount, which
                // is TITLES.length.
                return TITLES[position];
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // If another instance has set context since, its value is left in place.
        if (context == this) {
            context = null;
        }
    }
}
