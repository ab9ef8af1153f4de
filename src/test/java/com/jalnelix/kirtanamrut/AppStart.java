/*
 * Exercises one full app start as a single ordered test: routing the app's https, starting the
 * launcher, waiting on the sync, then advancing the timer and opening the list. Each step depends
 * on the one before it through the main looper and the database. The finally block stops the
 * server and undoes the proxy and TLS change even when a step throws.
 */
package com.jalnelix.kirtanamrut;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import sync.SyncServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app as its host would: the stub sync server on this machine (reached through the JVM's
 * https proxy setting, trusting the stub's certificate), the launcher activity, its 4 s timer, then
 * the screen it opens. Saves a PNG of each screen under target/screens/ and prints the texts shown.
 */
// The JDK's TLS reaches the stand-in; Conscrypt as first provider breaks the JDK's TLS set-up.
@ConscryptMode(ConscryptMode.Mode.OFF)
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        // Port 0 is passed here, and the proxy is then pointed at whatever port() reports.
        SyncServer server = SyncServer.start(0, Paths.get("stubs/sync/rows.tsv"));
        Host.proxyTo(server.port(), server.clientSocketFactory());
        try {
            Activity splash = Robolectric.buildActivity(Splash_screen.class).setup().get();
            show(splash, "1-splash");
            final MyDatabase db = new MyDatabase(RuntimeEnvironment.getApplication());
            // The last-update value read before the sync lets the wait tell when the sync has
            // written new data.
            final String before = db.getLastUpdateOn();
            Host.loopUntil(new BooleanSupplier() {
                public boolean getAsBoolean() {
                    // The wait ends when that value changes, when two toasts have appeared, or
                    // after 10000 ms, whichever comes first; the printed line then shows how the
                    // sync ended.
                    return !before.equals(db.getLastUpdateOn()) || ShadowToast.shownToastCount() >= 2;
                }
            }, 10000);
            System.out.println("Sync status: " + ShadowToast.getTextOfLatestToast() + ", data from " + db.getLastUpdateOn());
            // Four seconds of looper time fire the launcher's 4 s timer, which starts the next
            // activity; the intent it started is then replayed into List_cat.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            Activity list = Robolectric.buildActivity(List_cat.class, next).setup().get();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            show(list, "2-list");
        } finally {
            server.stop();
            Host.noProxy();
        }
    }

    static void show(Activity activity, String name) throws Exception {
        View decor = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size; Bitmap.createBitmap throws if either
        // side is 0.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        // Native graphics mode draws real pixels into the canvas; the quality of 100 is ignored
        // for lossless PNG.
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== " + activity.getClass().getSimpleName() + " (" + dir + "/" + name + ".png)");
        printTexts(decor);
    }

    private static void printTexts(View view) {
        // A view that is not VISIBLE is skipped along with all its children, so hidden texts don't
        // print. The rest print depth-first in child order, buttons included, since they are
        // TextViews.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
