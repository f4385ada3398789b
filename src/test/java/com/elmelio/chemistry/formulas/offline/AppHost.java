/*
 * Finds the launcher through the package manager instead of naming a class, so it follows whatever
 * the manifest declares. setup() runs the whole start-up before the screen is read. It then prints
 * the toolbar title, the WebView's last loaded URL and every toolbar menu title.
 */
package com.elmelio.chemistry.formulas.offline;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The host's part of the start: launches the launcher activity that the manifest names, under
 * Robolectric, and prints what its screen shows. Run by the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class AppHost {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Null if the manifest declares no launcher activity, in which case the next line throws.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();

        System.out.println("Screen: " + launcher.getSimpleName());
        // Expects the launcher's layout to have a toolbar and a webView1 WebView, as Html91911's
        // does; any other layout fails on these casts.
        System.out.println("Title:  " + ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle());
        System.out.println("Page:   " + shadowOf((WebView) activity.findViewById(R.id.webView1)).getLastLoadedUrl());
        Menu menu = ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu();
        for (int i = 0; i < menu.size(); i++) {
            System.out.println("Menu:   " + menu.getItem(i).getTitle());
        }
    }
}
