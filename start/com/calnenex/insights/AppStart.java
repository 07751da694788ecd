/*
 * Runs one test that follows the splash screen's first started intent to the activity it names. It
 * starts that activity with the same intent and renders its whole window into a bitmap.
 */
package com.calnenex.insights;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import com.calnenex.insights.ui.activity.SplashScreenActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app as its launcher does, in Robolectric against the API stand-in: the splash
 * screen runs, and the screen it opens is named and saved as target/screen.png.
 * Run: mvn -B -q test -Dtest=AppStart
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart extends ApiTestBase {

    @Test
    public void start() throws Exception {
        Activity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        final Intent[] next = new Intent[1];
        // The intent is kept in the array because getNextStartedActivity removes it from the
        // queue.
        waitFor(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null);

        Class<? extends Activity> screenClass =
                Class.forName(next[0].getComponent().getClassName()).asSubclass(Activity.class);
        // The same intent is passed on, so the screen gets any extras the splash screen set.
        Activity screen = Robolectric.buildActivity(screenClass, next[0]).setup().visible().get();
        waitFor(() -> true);

        View root = screen.getWindow().getDecorView().getRootView();
        // The decor view's laid-out size sets the bitmap size: at w360dp-h640dp with xhdpi's 2
        // pixels per dp, that is up to 720 by 1280. createBitmap throws if either size is zero.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        // Drawing yields real pixels because the class runs in Robolectric's native graphics mode.
        root.draw(new android.graphics.Canvas(bitmap));
        File png = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // Quality 100 has no effect for PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("The app opened " + screenClass.getSimpleName() + "; its screen is in " + png.getPath());
    }
}
