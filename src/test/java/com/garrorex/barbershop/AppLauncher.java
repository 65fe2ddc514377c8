/*
 * Runs the app under Robolectric the way a device would, after starting BackendServer and pointing
 * ServicesFactory at it. It opens AppActivity, follows the first screen that activity starts, lets
 * queued work run, then draws the screen to a PNG file. The backend is stopped even when a step
 * fails.
 */
package com.garrorex.barbershop;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.garrorex.barbershop.backend.BackendServer;
import com.garrorex.barbershop.services.ServicesFactory;
import com.garrorex.barbershop.views.activities.AppActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app in its host, as Android does: the backend stand-in on 127.0.0.1, App, then AppActivity and the
 * screen it opens, whose picture is saved as target/app-screen.png. A launcher, not a test:
 * mvn -B test -Dtest=AppLauncher
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    @Test
    public void launch() throws Exception {
        BackendServer backend = new BackendServer();
        // The property is set before any activity is built, because ServicesFactory reads it each
        // time it creates a service.
        System.setProperty(ServicesFactory.URL_PROPERTY, backend.start(0));
        try {
            Activity screen = Robolectric.buildActivity(AppActivity.class).setup().get();
            // Only the first started intent is followed. Without one, the picture shows
            // AppActivity itself.
            Intent next = shadowOf(screen).getNextStartedActivity();
            if (next != null) {
                Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                screen = Robolectric.buildActivity(type, next).setup().get();
            }
            // Fifty idle rounds with 20 ms sleeps give roughly one second for server replies
            // posted to the main looper to be applied before drawing.
            for (int i = 0; i < 50; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            View root = screen.getWindow().getDecorView();
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File png = new File("target/app-screen.png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screen " + screen.getClass().getSimpleName() + " saved to " + png.getAbsolutePath());
        } finally {
            // Runs in finally so the server is stopped even if building, drawing or writing fails.
            backend.stop();
        }
    }
}
