package com.jalnelix.kirtanamrut;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import comman.Datas;

import static org.robolectric.Shadows.shadowOf;

/** What the tests share: the app's static state as at a fresh start, the network, the looper. */
class Host {

    /** Datas and List_cat keep their state in statics, which outlive one test in the sandbox. */
    static void freshStart() {
        Datas.is_guj = false;
        Datas.findIsDesc = false;
        Datas.from_fav = false;
        Datas.from_playlist = false;
        Datas.size = 0;
        Datas.tab_count = 0;
        Datas.initial_page.clear();
        Datas.list_array.clear();
        Datas.pad_array.clear();
        Datas.playlist_array.clear();
        Datas.playlist_simple.clear();
        List_cat.findInDesc = false;
    }

    private static SSLSocketFactory systemTls;

    /** The app's https requests go through the proxy at this machine's port and trust these sockets. */
    static void proxyTo(int port, SSLSocketFactory trusted) {
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", "" + port);
        if (systemTls == null) {
            systemTls = HttpsURLConnection.getDefaultSSLSocketFactory();
        }
        HttpsURLConnection.setDefaultSSLSocketFactory(trusted);
    }

    static void noProxy() {
        System.clearProperty("https.proxyHost");
        System.clearProperty("https.proxyPort");
        if (systemTls != null) {
            HttpsURLConnection.setDefaultSSLSocketFactory(systemTls);
        }
    }

    /** No network: no sync at start and no store check on the list. */
    static void networkOff() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
    }

    /** The main list as the app opens it, after its 300 ms load. */
    static List_cat startList() {
        freshStart();
        networkOff();
        List_cat list = Robolectric.buildActivity(List_cat.class).setup().get();
        idle(300);
        return list;
    }

    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Idles the main looper, where the app's handlers run, until the condition holds. */
    static void loopUntil(BooleanSupplier condition, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
