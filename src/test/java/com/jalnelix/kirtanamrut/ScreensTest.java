package com.jalnelix.kirtanamrut;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    @Test
    public void correctionAsksForNameThenMessageThenMailsThem() {
        Host.freshStart();
        Correction c = Robolectric.buildActivity(Correction.class).setup().get();
        EditText name = (EditText) c.findViewById(R.id.editText1);
        Button send = (Button) c.findViewById(R.id.button1);
        name.setText("  ");
        send.performClick();
        assertEquals("Please enter your name first", ShadowToast.getTextOfLatestToast());
        name.setText("Ram");
        send.performClick();
        assertEquals("Please enter your message first", ShadowToast.getTextOfLatestToast());

        ((EditText) c.findViewById(R.id.EditText01)).setText("Hi");
        send.performClick();
        Intent chooser = shadowOf(c).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
        assertEquals("feedback@mail.example", mail.getData().getSchemeSpecificPart());
        assertEquals("Kirtanavali_Pro", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("BY:Ram\n    Hi", mail.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void aboutShowsWhatTheAppIsAndItsVersion() {
        Host.freshStart();
        About_us a = Robolectric.buildActivity(About_us.class).setup().get();
        assertEquals("Kirtanavali_Pro is a songbook of kirtans in English and Gujarati.\n\nVersion 3.0.5",
                ((TextView) a.findViewById(R.id.aboutText)).getText().toString());
    }

    @Test
    public void privacyPolicyShowsItsText() {
        Host.freshStart();
        PrivacyPolicy p = Robolectric.buildActivity(PrivacyPolicy.class).setup().get();
        String text = ((TextView) p.findViewById(R.id.privacyText)).getText().toString();
        assertEquals("Privacy policy\n\nThe app keeps your playlists and settings on your device only.\n\n"
                + "When it starts, it fetches kirtan updates from its server.\n\nIt collects no personal data.", text);
    }

    @Test
    public void webviewLoadsTheUrlItIsGiven() {
        Host.freshStart();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Webview.class)
                .putExtra("URL", "http://www.songbook.example/");
        Webview w = Robolectric.buildActivity(Webview.class, intent).setup().get();
        assertEquals("http://www.songbook.example/",
                shadowOf((WebView) w.findViewById(R.id.webView1)).getLastLoadedUrl());
    }
}
