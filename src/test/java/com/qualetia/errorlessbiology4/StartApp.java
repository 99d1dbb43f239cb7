/*
 * Builds the launcher the way the tests do, then prints its title and each list row to standard
 * output, one row per line after two spaces. It asserts nothing, so it passes whenever the
 * launcher starts.
 */
package com.qualetia.errorlessbiology4;

import android.widget.ListView;

import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import com.qualetia.errorlessbiology4.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app under Robolectric, as Android would, and prints what the launcher shows. Not a
 * test: README's start command runs it, the plain test run does not.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() {
        // Robolectric has created the Application from the manifest; Android's part left is the
        // manifest's provider, then the launcher activity.
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
        // setup runs create, start, resume and visible, so the list already has its adapter here.
        MainActivity launcher = Robolectric.buildActivity(MainActivity.class).setup().get();

        System.out.println(launcher.getTitle());
        ListView chapters = launcher.findViewById(R.id.chapters);
        for (int i = 0; i < chapters.getCount(); i++) {
            // Each item is the CHAPTERS string, printed as it is.
            System.out.println("  " + chapters.getItemAtPosition(i));
        }
    }
}
