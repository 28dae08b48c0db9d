/*
 * Starts whichever activity the manifest marks as launcher, follows the intent it starts and
 * builds that screen, so the tests see the screen a user would land on. visibleTexts collects the
 * shown texts for printing; a fresh install leads to the email screen and a saved email to the
 * calculator.
 */
package com.my.media.lock;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The launch, and the README's start command: it starts the manifest's launcher activity as
 * Android does, follows the screen that it opens and prints that screen's visible texts.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    /** Starts the launcher activity and returns the screen that it opens. */
    static Activity launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(context.getPackageName());
        // The first resolved activity is taken; with none found, get(0) throws and the test fails.
        List<ResolveInfo> found = context.getPackageManager().queryIntentActivities(launcher, 0);
        Class<? extends Activity> main = Class.forName(found.get(0).activityInfo.name).asSubclass(Activity.class);
        // Building with the launcher intent mirrors how Android starts the app; setup runs create,
        // start and resume.
        Activity first = Robolectric.buildActivity(main, launcher).setup().get();
        Intent next = shadowOf(first).getNextStartedActivity();
        // If the launcher starts no activity, next is null and the launch fails with an exception.
        Class<? extends Activity> opened = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(opened, next).setup().get();
    }

    static List<String> visibleTexts(View view) {
        List<String> texts = new ArrayList<>();
        // Hidden or gone views are skipped together with all their children.
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            // An empty text field falls back to its hint, so an empty input still shows what it
            // asks for.
            CharSequence text = textView.getText().length() > 0 ? textView.getText() : textView.getHint();
            if (text != null && text.length() > 0) {
                texts.add(text.toString());
            }
        } else if (view.getContentDescription() != null) {
            // Non-text views show their content description in brackets, e.g. an icon described as
            // Back gives '[Back]'.
            texts.add("[" + view.getContentDescription() + "]");
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                texts.addAll(visibleTexts(group.getChildAt(i)));
            }
        }
        return texts;
    }

    @Test
    public void freshInstallOpensTheEmailScreen() throws Exception {
        Activity screen = launch();
        System.out.println("Screen: " + screen.getClass().getSimpleName());
        for (String text : visibleTexts(screen.getWindow().getDecorView())) {
            System.out.println("  " + text);
        }
        assertEquals(ActivityEmail.class, screen.getClass());
    }

    @Test
    public void savedEmailOpensTheCalculator() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Any non-null saved email sends the launcher to the calculator.
        context.getSharedPreferences("email", Context.MODE_PRIVATE).edit().putString("email", "a@b.co").commit();
        assertEquals(Activity_Calculator.class, launch().getClass());
    }
}
