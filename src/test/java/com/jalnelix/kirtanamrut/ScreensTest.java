/*
 * Robolectric tests for the smaller screens: the correction form's mail intent and its empty-field
 * toasts in both languages, the about and privacy texts, and the web view loading the URL passed
 * in its intent. The first test reaches the correction screen from the list menu. The others reset
 * with Host.freshStart and build their screen directly, and the correction test sets the static
 * Datas.is_guj flag before building, so the screen comes up in the chosen language.
 */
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

import comman.Datas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    @Test
    public void correctionFromTheListMenuMailsNameAndMessage() {
        List_cat list = Host.startList();
        shadowOf(list).clickMenuItem(R.id.correction);
        // The menu click only records the intent; building Correction from it opens the screen
        // with that intent.
        Correction c = Robolectric.buildActivity(Correction.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        ((EditText) c.findViewById(R.id.editText1)).setText("Ram");
        ((EditText) c.findViewById(R.id.EditText01)).setText("Hi");
        c.findViewById(R.id.button1).performClick();

        Intent chooser = shadowOf(c).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the mail intent in EXTRA_INTENT.
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
        assertEquals("feedback@mail.example", mail.getData().getSchemeSpecificPart());
        assertEquals("Kirtanavali_Pro", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        // The body is "BY:", the name, a newline, four spaces, then the message.
        assertEquals("BY:Ram\n    Hi", mail.getStringExtra(Intent.EXTRA_TEXT));
        // The home button finishes the form.
        shadowOf(c).clickMenuItem(android.R.id.home);
        assertTrue(c.isFinishing());
    }

    @Test
    public void correctionWantsANameFirstThenAMessageInEitherLanguage() {
        String[][] toasts = {{"Please enter your name first", "Please enter your message first"},
                {"\u0a95\u0ac3\u0aaa\u0abe \u0a95\u0ab0\u0ac0\u0aa8\u0ac7 \u0a86\u0aaa\u0aa8\u0ac1\u0a82 \u0aa8\u0abe\u0aae \u0a86\u0aaa\u0ab6\u0acb",
                        "\u0a95\u0ac3\u0aaa\u0abe \u0a95\u0ab0\u0ac0\u0aa8\u0ac7 \u0a86\u0aaa\u0aa8\u0acb \u0ab8\u0a82\u0aa6\u0ac7\u0ab6 \u0a86\u0aaa\u0ab6\u0acb "}};
        for (int guj = 0; guj < 2; guj++) {
            Host.freshStart();
            // Set after the reset and before building, so the button text and toasts follow the
            // chosen language.
            Datas.is_guj = guj == 1;
            Correction c = Robolectric.buildActivity(Correction.class).setup().get();
            EditText name = (EditText) c.findViewById(R.id.editText1);
            EditText msg = (EditText) c.findViewById(R.id.EditText01);
            Button send = (Button) c.findViewById(R.id.button1);
            assertEquals(guj == 1 ? "\u0aae\u0acb\u0a95\u0ab2\u0acb" : "Send", send.getText().toString());
            msg.setText("Hi");
            name.setText("  ");               // blank counts as empty, even with a message
            send.performClick();
            assertEquals(toasts[guj][0], ShadowToast.getTextOfLatestToast());
            name.setText("Ram");
            // With a name present, a message of one space still counts as empty and gives the
            // second toast.
            msg.setText(" ");
            send.performClick();
            assertEquals(toasts[guj][1], ShadowToast.getTextOfLatestToast());
            // Refused sends start nothing.
            assertNull(shadowOf(c).getNextStartedActivity());
        }
    }

    @Test
    public void aboutShowsWhatTheAppIsAndItsVersion() {
        Host.freshStart();
        About_us a = Robolectric.buildActivity(About_us.class).setup().get();
        // The whole about text is compared exactly.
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
        // The shadow records the last URL loaded; it must equal the extra unchanged.
        assertEquals("http://www.songbook.example/",
                shadowOf((WebView) w.findViewById(R.id.webView1)).getLastLoadedUrl());
    }
}
