/*
 * Exercises the kirtan screen under Robolectric, starting each case from a tap on the main list's
 * row with a given English title. The tap goes through Host.startList, which resets the static
 * state and turns the network off. The intent the tap starts is then replayed into
 * MainActivity_new. Helpers read back the shown page's views, the options menu, the latest dialog
 * and toast, the preferences and the database. Several checks idle the main looper briefly,
 * because pager changes and dialog clicks take effect through posted messages.
 */
package com.jalnelix.kirtanamrut;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.view.MenuItem;
import android.view.Window;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import comman.Datas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class KirtanTest {

    /**
     * Built on the test application for each test instance, so tests can seed playlists and
     * kirtans and read favourites directly.
     */
    private final MyDatabase db = new MyDatabase(RuntimeEnvironment.getApplication());
    private final SharedPreferences prefs =
            PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

    @Test
    public void aTappedKirtanOpensOnItsPadWithTabsAndPagesInStep() {
        // The title ends in 2/3, so three PAD tabs appear and both pager and selected tab start on
        // index 1, the second pad.
        MainActivity_new k = open(tap("Shaam Sundar Bhajan 2/3 (No.8)"));
        ActionBar bar = k.getSupportActionBar();
        ViewPager pager = (ViewPager) k.findViewById(R.id.pager);
        assertEquals(3, bar.getTabCount());
        for (int i = 0; i < 3; i++) {
            assertEquals("PAD " + (i + 1), bar.getTabAt(i).getText());
        }
        assertEquals(1, pager.getCurrentItem());
        assertEquals(1, bar.getSelectedNavigationIndex());
        assertEquals("Second verse: the cows run to hear him.", page(k, R.id.padText));

        // Selecting a tab moves the pager, and moving the pager selects the tab, so the two stay
        // in step both ways.
        bar.getTabAt(2).select();
        assertEquals(2, pager.getCurrentItem());
        assertEquals("Third verse: the flute is heard by the river.", page(k, R.id.padText));

        pager.setCurrentItem(0);
        assertEquals(0, bar.getSelectedNavigationIndex());
        assertEquals("First verse: the dark lord comes to the village.", page(k, R.id.padText));
    }

    @Test
    public void favouritesDialogAddsAndRemovesTheKirtanInTheCheckedPlaylists() {
        // createNewPlaylist's result is made a string so it can be compared with the playlist ids
        // that getFavourite returns.
        String morning = "" + db.createNewPlaylist("Morning", "સવાર");
        db.createNewPlaylist("Evening", "સાંજ");
        MainActivity_new k = open(tap("Jay Sadguru Aarti 1/2 (No.7)"));
        MenuItem fav = menu(k, R.id.fav_switch);
        AlertDialog d = favourites(k);
        // The dialog lists the playlists in creation order by their English names, with none
        // checked for a kirtan that is in no playlist.
        assertEquals(Arrays.asList("Morning", "Evening"), rows(d));
        assertEquals(Arrays.asList(false, false), checked(d));
        check(d, 0);
        ok(d);
        // playlistsOf reads which playlists hold kirtan 11689, the tapped one; only Morning, row
        // 0, was checked.
        assertEquals(Arrays.asList(morning), playlistsOf("11689"));
        assertEquals("Favourite updated", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.favouritebut_selected, shadowOf(fav.getIcon()).getCreatedFromResId());
        assertEquals("Edit favourite", fav.getTitle());

        // Reopening shows the stored state with row 0 checked; clicking it again unchecks it, so
        // OK removes the kirtan from every playlist and the icon and title go back.
        d = favourites(k);
        assertEquals(Arrays.asList(true, false), checked(d));
        check(d, 0);
        ok(d);
        assertTrue(playlistsOf("11689").isEmpty());
        assertEquals(R.drawable.favouritebut, shadowOf(fav.getIcon()).getCreatedFromResId());
        assertEquals("Add to favourite", fav.getTitle());
    }

    @Test
    public void textSizeFollowsTheSeekBarIsResetAndHoldsOnTheNextStart() {
        MainActivity_new k = open(tap("Jay Sadguru Aarti 1/2 (No.7)"));
        AlertDialog d = textSize(k);
        // The label shows Datas.size + 13, so 18 means a size of 5 at the start; progress 10 shows
        // 23, sets 23 sp on the pad text and stores "10".
        assertEquals("18", label(d));
        ((SeekBar) d.findViewById(R.id.seekBar1)).setProgress(10);
        assertEquals("23", label(d));
        assertEquals(23f, sp(k), 0.01f);
        assertEquals("10", prefs.getString("TEXTSIZE", null));

        // button2 closes the dialog and stores "15", which gives 15 + 13 = 28 sp, the value the
        // reopened dialog also shows.
        d.findViewById(R.id.button2).performClick();
        assertFalse(d.isShowing());
        assertEquals("15", prefs.getString("TEXTSIZE", null));
        assertEquals(28f, sp(k), 0.01f);
        assertEquals("28", label(textSize(k)));

        // Clearing the static size before reopening proves that 28 sp comes back from the stored
        // "15" and not from memory.
        Datas.size = 0;
        MainActivity_new again = open(k.getIntent());
        assertEquals(28f, sp(again), 0.01f);
    }

    @Test
    public void languageSwitchRedrawsThePadAndTitleAndIsSaved() {
        MainActivity_new k = open(tap("Jay Sadguru Aarti 2/2 (No.7)"));
        ViewPager pager = (ViewPager) k.findViewById(R.id.pager);
        // Switching to Gujarati sets the Gujarati title, stores "1" under GUJ and redraws the same
        // pad, index 1, in Gujarati.
        tapMenu(k, R.id.lang_sswichaer);
        assertEquals(k.getString(R.string.app_name_guj), k.getSupportActionBar().getTitle());
        assertEquals("1", prefs.getString("GUJ", null));
        assertEquals(1, pager.getCurrentItem());
        assertEquals("જય સદ્ગુરુ આરતી ૨/૨ (નં.૭)", page(k, R.id.padTitle));
        assertEquals("દીવો પ્રગટ્યો, ઘંટ વાગે,\nસૌ ભક્તો સાથે નમે.", page(k, R.id.padText));

        // Switching back stores "0" and restores the English title and pad name.
        tapMenu(k, R.id.lang_sswichaer);
        assertEquals(k.getString(R.string.app_name), k.getSupportActionBar().getTitle());
        assertEquals("0", prefs.getString("GUJ", null));
        assertEquals("Jay Sadguru Aarti 2/2 (No.7)", page(k, R.id.padTitle));
    }

    @Test
    public void menuOpensCorrectionAboutAndTheStorePageAndHomeCloses() {
        MainActivity_new k = open(tap("Vandu Sahajanand"));
        tapMenu(k, R.id.correction);
        assertEquals(Correction.class.getName(), next(k).getComponent().getClassName());
        tapMenu(k, R.id.about_us);
        assertEquals(About_us.class.getName(), next(k).getComponent().getClassName());
        tapMenu(k, R.id.rate_us);
        Intent rate = next(k);
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.jalnelix.kirtanamrut",
                rate.getDataString());
        // The home item is clicked through the activity's shadow, and finishing is the only effect
        // checked.
        shadowOf(k).clickMenuItem(android.R.id.home);
        assertTrue(k.isFinishing());
    }

    @Test
    public void padsGoInNumberOrderAndStrayOrRepeatedNumbersAreLeftOut() {
        // Of these five No.99 rows only 90002 and 90001 are expected as pads, the Intro first:
        // 90003 is numbered 9 of 4, 90004 has another title and 90005 has status "0".
        kirtan("90001", "Test Song 3/4 (No.99)", "1");
        kirtan("90002", "Test Song Intro", "1");
        kirtan("90003", "Test Song 9/4 (No.99)", "1");
        kirtan("90004", "Test Tune 3/4 (No.99)", "1");
        kirtan("90005", "Test Song 2/4 (No.99)", "0");
        Intent intent = tap("Test Song 9/4 (No.99)");
        List<String> ids = new ArrayList<>();
        for (Datas.pad p : Datas.pad_array) {
            ids.add(p.kirtan_id);
        }
        assertEquals(Arrays.asList("90002", "90001"), ids);
        // The tapped pad is left out, so no pad gives its POS and the screen opens on the first.
        assertEquals(-2, intent.getIntExtra("POS", 0));
        MainActivity_new k = open(intent);
        assertEquals(2, k.getSupportActionBar().getTabCount());
        assertEquals(0, ((ViewPager) k.findViewById(R.id.pager)).getCurrentItem());
        assertEquals("text 90002", page(k, R.id.padText));
    }

    @Test
    public void iconFollowsThePadAndStaysWhenOneOfTwoPlaylistsIsUnchecked() {
        // Kirtan 11689 is put in both playlists directly, and Gujarati is switched on through the
        // stored GUJ preference before the screen opens.
        String morning = "" + db.createNewPlaylist("Morning", "સવાર");
        String evening = "" + db.createNewPlaylist("Evening", "સાંજ");
        db.addKirtanToPlaylist("7", "a", "b", "c", "d", "11689", morning);
        db.addKirtanToPlaylist("7", "a", "b", "c", "d", "11689", evening);
        prefs.edit().putString("GUJ", "1").commit();
        MainActivity_new k = open(tap("Jay Sadguru Aarti 1/2 (No.7)"));
        MenuItem fav = menu(k, R.id.fav_switch);
        assertEquals(R.drawable.favouritebut_selected, shadowOf(fav.getIcon()).getCreatedFromResId());
        // The icon follows the pad shown: pad 2 is no favourite.
        k.getSupportActionBar().getTabAt(1).select();
        assertEquals(R.drawable.favouritebut, shadowOf(fav.getIcon()).getCreatedFromResId());
        k.getSupportActionBar().getTabAt(0).select();
        assertEquals(R.drawable.favouritebut_selected, shadowOf(fav.getIcon()).getCreatedFromResId());
        AlertDialog d = favourites(k);
        assertEquals(Arrays.asList(true, true), checked(d));
        // Unchecking Evening, row 1, leaves the kirtan in Morning, so the icon stays selected and
        // the toast comes in Gujarati.
        check(d, 1);
        ok(d);
        assertEquals(Arrays.asList(morning), playlistsOf("11689"));
        assertEquals(R.drawable.favouritebut_selected, shadowOf(fav.getIcon()).getCreatedFromResId());
        assertEquals("Edit favourite", fav.getTitle());
        assertEquals("પસંદગીની નોંધ કરેલ છે ", ShadowToast.getTextOfLatestToast());
    }

    /** Taps the main list's row of this English title; returns the intent it starts. */
    private static Intent tap(String title) {
        // startList resets the statics and turns the network off each time, so every tap begins
        // from the same fresh list.
        List_cat list = Host.startList();
        ListView lv = (ListView) list.findViewById(R.id.listView1);
        int row = 0;
        // If no row has this title, the search runs past the end of Datas.list_array and throws.
        while (!title.equals(Datas.list_array.get(row).en_name)) {
            row++;
        }
        // The adapter builds the row's view, so the click carries a real view, its position and
        // its id.
        lv.performItemClick(lv.getAdapter().getView(row, null, lv), row, row);
        return shadowOf(list).getNextStartedActivity();
    }

    /** Starts the kirtan screen and waits out the second after which its tab sets the favourite icon. */
    private static MainActivity_new open(Intent intent) {
        MainActivity_new k = Robolectric.buildActivity(MainActivity_new.class, intent).setup().get();
        Host.idle(1000);
        return k;
    }

    /** The text of this view on the page shown, once the screen has drawn again. */
    private static String page(MainActivity_new k, int id) {
        Host.idle(20);
        int current = ((ViewPager) k.findViewById(R.id.pager)).getCurrentItem();
        // The page's fragment is found by the tag that FragmentPagerAdapter gives it:
        // "android:switcher:" plus the pager id and the position.
        return ((TextView) k.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.pager + ":" + current)
                .getView().findViewById(id)).getText().toString();
    }

    private static float sp(MainActivity_new k) {
        Host.idle(20);
        int current = ((ViewPager) k.findViewById(R.id.pager)).getCurrentItem();
        TextView t = (TextView) k.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.pager + ":" + current)
                .getView().findViewById(R.id.padText);
        // getTextSize is in pixels, and dividing by scaledDensity gives sp; for example, 23 sp at
        // a scaled density of 2 reads 46 px, and 46 / 2 = 23.
        return t.getTextSize() / k.getResources().getDisplayMetrics().scaledDensity;
    }

    /** The real options-menu item, so that what the app sets on it can be read back. */
    private static MenuItem menu(MainActivity_new k, int id) {
        return shadowOf(k).getOptionsMenu().findItem(id);
    }

    private static void tapMenu(MainActivity_new k, int id) {
        // The item is delivered as the framework would deliver it, through onMenuItemSelected with
        // the options-panel feature id.
        k.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, menu(k, id));
    }

    private static AlertDialog favourites(MainActivity_new k) {
        tapMenu(k, R.id.fav_switch);
        Host.idle(20);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static AlertDialog textSize(MainActivity_new k) {
        tapMenu(k, R.id.font_switch);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static String label(AlertDialog d) {
        return ((TextView) d.findViewById(R.id.textView3)).getText().toString();
    }

    private static List<String> rows(AlertDialog d) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < d.getListView().getCount(); i++) {
            // Rows are read from the list's adapter items, so they show the strings the dialog was
            // built with.
            rows.add(d.getListView().getItemAtPosition(i).toString());
        }
        return rows;
    }

    private static List<Boolean> checked(AlertDialog d) {
        List<Boolean> checked = new ArrayList<>();
        for (int i = 0; i < d.getListView().getCount(); i++) {
            checked.add(d.getListView().isItemChecked(i));
        }
        return checked;
    }

    /** OK's listener runs from a message the dialog posts. */
    private static void ok(AlertDialog d) {
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.idle(20);
    }

    private static void check(AlertDialog d, int row) {
        ListView lv = d.getListView();
        // Clicking a row of the dialog's multi-choice list toggles its check, as a user's tap
        // would.
        lv.performItemClick(lv.getAdapter().getView(row, null, lv), row, row);
    }

    private List<String> playlistsOf(String kirtanId) {
        List<String> ids = new ArrayList<>();
        // Each favourite row gives one playlist id, so a kirtan in two playlists yields two
        // entries.
        for (Datas.pad p : db.getFavourite(kirtanId)) {
            ids.add(p.playlist_id);
        }
        return ids;
    }

    private static Intent next(MainActivity_new k) {
        return shadowOf(k).getNextStartedActivity();
    }

    private void kirtan(String id, String title, String status) {
        // The English and Gujarati titles and texts are the same, and the status is passed through
        // from each test.
        db.insertKirtan(id, "99", title, title, "text " + id, "text " + id, "1", "0", "0", "0", "0", "0",
                "9", status, "2020-01-01 00:00:00", null, "0", "0");
    }
}
