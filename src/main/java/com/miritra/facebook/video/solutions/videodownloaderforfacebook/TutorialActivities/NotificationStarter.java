/*
 * Runs the first-run screen. On a fresh start it shows the Use dialog. Its open-site button starts
 * webview with the mobile site's address in the "fburl" extra. Its get-started button stores the
 * "check" flag, starts SimpleTabsActivity and finishes.
 */
package com.miritra.facebook.video.solutions.videodownloaderforfacebook.TutorialActivities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.miritra.facebook.video.solutions.videodownloaderforfacebook.R;
import com.miritra.facebook.video.solutions.videodownloaderforfacebook.SimpleTabsActivity;
import com.miritra.facebook.video.solutions.videodownloaderforfacebook.Use;

/** The first-run screen: how to use the app, a try of the site, and the way on to the main tabs. */
public class NotificationStarter extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.starter);

        // savedInstanceState is null only on a fresh start. After recreation the fragment manager
        // restores the dialog itself, so showing it again would stack a second copy.
        if (savedInstanceState == null) {
            new Use().show(getSupportFragmentManager(), "use");
        }

        findViewById(R.id.open_site).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(NotificationStarter.this, webview.class);
                intent.putExtra("fburl", "https://m.facebook.com");
                startActivity(intent);
            }
        });

        findViewById(R.id.get_started).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Splash reads this flag and skips this screen from now on.
                getSharedPreferences("fbvideocheck", Context.MODE_PRIVATE).edit()
                        .putString("check", "true").apply();
                startActivity(new Intent(NotificationStarter.this, SimpleTabsActivity.class));
                // Finishing takes this screen off the back stack, so Back from the tabs does not
                // return here.
                finish();
            }
        });
    }
}
