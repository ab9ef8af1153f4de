/*
 * Robolectric tests for the kirtan list screen, started through Host.startList on the sample
 * database. They cover drawer picks, the delayed word search, the language switch kept in shared
 * preferences, the options menu's intents and the double back press. The helpers pick, drawer,
 * children, rows, sorted, search and waitForSearch find views by id and drive them, and
 * PlaylistTest reuses pick, search, rows and the name constants. Searches run on a timer, so each
 * search must pass through waitForSearch before rows are read.
 */
package com.jalnelix.kirtanamrut;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main screen (List_cat) on the sample database: drawer, search, menu, back. */
@RunWith(RobolectricTestRunner.class)
public class ListCatTest {

    /**
     * English names of the seven active kirtans in the sample database, exactly as their rows show
     * them; the tests compare list contents with these strings.
     */
    static final String JAY1 = "Jay Sadguru Aarti 1/2 (No.7)", JAY2 = "Jay Sadguru Aarti 2/2 (No.7)",
            PREM = "Prem Sakhi Pad 1/1 (No.12)", SHAAM1 = "Shaam Sundar Bhajan 1/3 (No.8)",
            SHAAM2 = "Shaam Sundar Bhajan 2/3 (No.8)", SHAAM3 = "Shaam Sundar Bhajan 3/3 (No.8)",
            VANDU = "Vandu Sahajanand";
    /**
     * The whole list in its unfiltered order, expected for "All Kirtans" and for an empty search;
     * Arrays.asList makes it fixed-size, so callers sort copies through sorted rather than the
     * list itself.
     */
    static final List<String> ALL = Arrays.asList(JAY1, JAY2, PREM, SHAAM1, SHAAM2, SHAAM3, VANDU);
    /**
     * The label shows this text when a search finds nothing; it also stays while fewer than four
     * letters are typed.
     */
    static final String NONE = "No kirtan is available.";

    @Test
    public void drawerListsTheKirtansOfThePickedGroup() {
        List_cat list = Host.startList();
        // The list view's parent is the drawer panel, so its visibility tells whether the drawer
        // is open: VISIBLE after the home click, GONE after a pick.
        View drawerPanel = (View) drawer(list).getParent();
        shadowOf(list).clickMenuItem(android.R.id.home);
        assertEquals(View.VISIBLE, drawerPanel.getVisibility());
        ExpandableListAdapter groups = drawer(list).getExpandableListAdapter();
        List<String> headers = new ArrayList<>();
        for (int g = 0; g < groups.getGroupCount(); g++) {
            headers.add((String) groups.getGroup(g));
        }
        // Seven groups in fixed order; index 6, "My Playlist", is the group PlaylistTest reaches
        // by number.
        assertEquals(Arrays.asList("Kirtanavali_Pro-subjectwise", "Utsavo", "Acharyashreeo", "Nandsanto",
                "Santo", "Haribhakto", "My Playlist"), headers);
        // Child 0 of the first group is always "All Kirtans", so real categories start at child 1.
        assertEquals(Arrays.asList("All Kirtans", "Aarti", "Bhajan"), children(groups, 0));

        // {group, child, names listed}; Aarti also holds an inactive kirtan, which stays out.
        Object[][] picks = {
                {0, 1, JAY1 + "|" + JAY2},          // category Aarti (child 0 is "All Kirtans")
                {0, 2, SHAAM1 + "|" + SHAAM2 + "|" + SHAAM3},
                {1, 1, SHAAM1},                      // utsavo: Diwali, Janmashtami
                {2, 0, VANDU},                       // acharyashreeo
                {3, 0, SHAAM3},                      // nandsanto
                {4, 1, PREM},                        // santo: Brahmanand, Premanand
                {5, 0, PREM},                        // haribhakto
                {0, 0, String.join("|", ALL)},       // All Kirtans
        };
        // Each pick closes the drawer, so a home click reopens it before the next pick; the last
        // pick goes back to All Kirtans and must show every active kirtan.
        for (Object[] p : picks) {
            int g = (Integer) p[0], c = (Integer) p[1];
            pick(list, g, c);
            // split takes a regex, so the pipe is escaped; a bare "|" would split between every
            // character. For example, JAY1 + "|" + JAY2 becomes a two-element list.
            assertEquals("group " + g + " child " + c, Arrays.asList(((String) p[2]).split("\\|")), rows(list));
            assertEquals(View.GONE, drawerPanel.getVisibility());
            shadowOf(list).clickMenuItem(android.R.id.home);
        }
    }

    @Test
    public void searchListsTheKirtansMatchingEveryWord() throws Exception {
        List_cat list = Host.startList();
        EditText box = (EditText) list.findViewById(R.id.editText1);
        TextView message = (TextView) list.findViewById(R.id.list_cat_Loading);
        // After each of the first three letters the message stays NONE and the list stays visible,
        // which shows that no search runs below four letters.
        for (char ch : "shy".toCharArray()) {                 // three letters typed: no search
            box.append("" + ch);
            assertEquals(NONE, message.getText().toString());
            assertEquals(View.VISIBLE, list.findViewById(R.id.listView1).getVisibility());
        }
        // Both letters go in before one wait: the timer counts from the last edit, so "shyam" is
        // searched once.
        box.append("a");
        box.append("m");
        waitForSearch(list);
        assertEquals(Arrays.asList(SHAAM1, SHAAM2, SHAAM3), rows(list)); // "shyam" is also spelt "shaam"

        // Every word has to match the same name, so of the three Shaam parts only part 1 of 3
        // stays.
        search(list, "\u0aad\u0a9c\u0aa8 \u0ae7/\u0ae9");      // Gujarati "bhajan 1/3": both words
        assertEquals(Arrays.asList(SHAAM1), rows(list));

        search(list, "shaam aarti");                           // each word matches, never together
        assertEquals(Collections.emptyList(), rows(list));
        assertEquals(NONE, message.getText().toString());
        assertEquals(View.VISIBLE, message.getVisibility());

        // Clearing the box brings back the full list and hides the message; assertNotEquals allows
        // either GONE or INVISIBLE.
        search(list, "");
        assertEquals(ALL, rows(list));
        assertNotEquals(View.VISIBLE, message.getVisibility());

        // The toggle makes later searches look in the kirtans' texts, so "lamp" finds the two
        // Aarti parts although their names lack it.
        list.findViewById(R.id.toggleSearch).performClick(); // search the texts instead of the names
        search(list, "lamp");
        assertEquals(Arrays.asList(JAY1, JAY2), rows(list));
        // Writes straight into the kirtan table so that the English text of kirtan 11694 (VANDU,
        // as the next assertion shows) holds the other spelling; the "dukh" search then proves
        // that spelling variants apply to texts as well.
        new MyDatabase(list).getWritableDatabase().execSQL("update kirtan set en_des = ? where kirtan_id = ?",
                new Object[]{"He takes away every duhkh.", "11694"});
        search(list, "dukh");                                  // also spelt "duhkh"
        assertEquals(Arrays.asList(VANDU), rows(list));
    }

    @Test
    public void aDrawerChoiceShowsAfterAFruitlessSearchAndComesBackWhenTheBoxIsCleared() throws Exception {
        List_cat list = Host.startList();
        // A search that finds nothing leaves the list empty and the message shown; the pick that
        // follows must make the list visible again.
        search(list, "shaam aarti");
        pick(list, 5, 0);                                      // haribhakto Ladudan
        assertEquals(View.VISIBLE, list.findViewById(R.id.listView1).getVisibility());
        assertEquals(Arrays.asList(PREM), rows(list));
        // Searching after a pick stays within the picked kirtans, and clearing the box returns to
        // the pick rather than to ALL.
        search(list, "sakhi");
        assertEquals(Arrays.asList(PREM), rows(list));
        search(list, "");
        assertEquals(Arrays.asList(PREM), rows(list));
    }

    @Test
    public void theStoreCheckWaitsInTheBackgroundWhileTheListOpens() throws Exception {
        // Port 0 takes any free port; the operating system accepts connections on it, but nothing
        // reads or replies, so a request sent there hangs until it times out.
        try (ServerSocket silent = new ServerSocket(0)) {     // takes the store page's connection, never answers
            Host.proxyTo(silent.getLocalPort(), HttpsURLConnection.getDefaultSSLSocketFactory());
            Host.freshStart();
            // Timing starts only after the reset, so it measures setup alone.
            long start = System.currentTimeMillis();
            Robolectric.buildActivity(List_cat.class).setup();
            // The 20 s bound is below the 30 s timeout, so the test fails if setup waits for the
            // silent connection.
            assertTrue(System.currentTimeMillis() - start < 20000); // the page's timeout is 30 s
        } finally {
            // Clearing the proxy in finally keeps later tests off the silent port even if setup
            // throws.
            Host.noProxy();
        }
    }

    @Test
    public void languageSwitchTurnsTheScreenToGujaratiAndKeepsIt() {
        List_cat list = Host.startList();
        // Read before the switch, so the title check cannot pass by reading from the same state it
        // tests.
        String guTitle = list.getString(R.string.app_name_guj);
        shadowOf(list).clickMenuItem(R.id.lang_swicher);
        assertEquals(guTitle, list.getSupportActionBar().getTitle().toString());
        // The header is compared exactly, trailing space included.
        assertEquals("\u0a95\u0ac0\u0ab0\u0acd\u0aa4\u0aa8\u0acb \u0ab8\u0abe\u0a82\u0aad\u0ab3\u0ab5\u0abe,"
                        + "\u0ab5\u0ac0\u0aa1\u0abf\u0aaf\u0acb \u0a9c\u0acb\u0ab5\u0abe \u0a85\u0aa8\u0ac7 "
                        + "\u0a87\u0aa4\u0abf\u0ab9\u0abe\u0ab8 \u0a9c\u0abe\u0aa3\u0ab5\u0abe \u0aae\u0abe\u0a9f\u0ac7 ",
                ((TextView) list.findViewById(R.id.header_text)).getText().toString());
        ExpandableListAdapter groups = drawer(list).getExpandableListAdapter();
        assertEquals("\u0a95\u0ac0\u0ab0\u0acd\u0aa4\u0aa8\u0abe\u0ab5\u0ab2\u0ac0-\u0ab5\u0abf\u0ab7\u0aaf\u0ab5\u0abe\u0ab0",
                groups.getGroup(0));
        assertEquals(Arrays.asList("\u0aac\u0aa7\u0abe \u0a95\u0ac0\u0ab0\u0acd\u0aa4\u0aa8\u0acb",
                "\u0a86\u0ab0\u0aa4\u0ac0", "\u0aad\u0a9c\u0aa8"), children(groups, 0)); // All, Aarti, Bhajan
        List<String> gu = rows(list);
        // Only the count and the first row are checked in Gujarati; the other rows are checked
        // again by the restart below.
        assertEquals(ALL.size(), gu.size());
        assertEquals("\u0a9c\u0aaf \u0ab8\u0aa6\u0acd\u0a97\u0ac1\u0ab0\u0ac1 \u0a86\u0ab0\u0aa4\u0ac0 "
                + "\u0ae7/\u0ae8 (\u0aa8\u0a82.\u0aed)", gu.get(0));  // JAY1 in Gujarati
        // The switch is stored as "1" under "GUJ"; the default given is "0", so the assertion
        // cannot pass when the key is missing.
        assertEquals("1", PreferenceManager.getDefaultSharedPreferences(list).getString("GUJ", "0"));

        // A new screen has to read the stored choice: the title, rows and first group name must
        // all come up Gujarati without another click.
        List_cat again = Host.startList();
        assertEquals(guTitle, again.getSupportActionBar().getTitle().toString());
        // Both sides are sorted, so only which names appear is checked, not their order.
        assertEquals(sorted(gu), sorted(rows(again)));
        assertEquals(groups.getGroup(0), drawer(again).getExpandableListAdapter().getGroup(0));

        shadowOf(again).clickMenuItem(R.id.lang_swicher);
        assertEquals("Kirtanavali_Pro", again.getSupportActionBar().getTitle().toString());
        // Switching back restores the English title and the same seven names, and stores "0".
        assertEquals(ALL, sorted(rows(again)));
        assertEquals("0", PreferenceManager.getDefaultSharedPreferences(list).getString("GUJ", "1"));
    }

    @Test
    public void menuShowsTheDateAndOpensItsScreens() {
        List_cat list = Host.startList();
        ShadowActivity activity = shadowOf(list);
        // The menu is built lazily; invalidating and idling the looper makes the date item carry
        // its title before it is read.
        list.invalidateOptionsMenu();
        Host.idle(0);
        Menu menu = activity.getOptionsMenu();
        assertEquals("Last updated on 2024-01-01", menu.findItem(R.id.date_pushed).getTitle().toString());

        // Rating and sharing must both carry this same store address.
        String store = "https://play.google.com/store/apps/details?id=com.jalnelix.kirtanamrut";
        activity.clickMenuItem(R.id.rate_us);
        Intent rate = activity.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(store, rate.getDataString());

        activity.clickMenuItem(R.id.share_swichers);
        Intent chooser = activity.getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real share intent in EXTRA_INTENT, so the send intent is unwrapped
        // before it is checked.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals(store, share.getStringExtra(Intent.EXTRA_TEXT));

        list.findViewById(R.id.help_webpage).performClick();
        Intent help = activity.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, help.getAction());
        assertEquals("http://www.songbook.example/android-help.aspx", help.getDataString());

        list.findViewById(R.id.websiteUrl).performClick();
        Intent web = activity.getNextStartedActivity();
        assertEquals(Webview.class.getName(), web.getComponent().getClassName());
        assertEquals("http://www.songbook.example/", web.getStringExtra("URL"));

        // Parallel arrays: index i pairs a menu item with the activity it must start.
        int[] items = {R.id.about_us, R.id.privacy};
        Class<?>[] screens = {About_us.class, PrivacyPolicy.class};
        for (int i = 0; i < items.length; i++) {
            activity.clickMenuItem(items[i]);
            assertEquals(screens[i].getName(), activity.getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void backLeavesOnlyOnASecondPressWithinTwoSeconds() throws Exception {
        List_cat list = Host.startList();
        // The first press only shows a toast and leaves the screen open.
        list.onBackPressed();
        assertEquals("Press again for exit", ShadowToast.getTextOfLatestToast());
        assertFalse(list.isFinishing());
        // 2050 ms passes the two-second window with a 50 ms margin; it makes the test that much
        // slower.
        Thread.sleep(2050);                   // the app times presses by the wall clock
        list.onBackPressed();                 // too late: it only warns again
        // The late press counts as a new first press, so a second toast is shown.
        assertEquals(2, ShadowToast.shownToastCount());
        assertFalse(list.isFinishing());
        // A press straight after the second one falls within the window and finishes the screen.
        list.onBackPressed();
        assertTrue(list.isFinishing());
    }

    /** Opens group g in the drawer and picks its child c. */
    static void pick(List_cat list, int g, int c) {
        ExpandableListView elv = drawer(list);
        // The group is clicked at its flat position, which expands it; only after that does the
        // child have a flat position, so the two clicks must come in this order.
        elv.performItemClick(null, elv.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(g)), g);
        elv.performItemClick(null, elv.getFlatListPosition(ExpandableListView.getPackedPositionForChild(g, c)), c);
    }

    static ExpandableListView drawer(List_cat list) {
        return (ExpandableListView) list.findViewById(R.id.expandableListView1);
    }

    static List<String> children(ExpandableListAdapter groups, int g) {
        List<String> names = new ArrayList<>();
        for (int c = 0; c < groups.getChildrenCount(g); c++) {
            names.add((String) groups.getChild(g, c));
        }
        return names;
    }

    /** The names the list shows, less blank rows. */
    static List<String> rows(List_cat list) {
        // Items are cast to String; rows with an empty name are dropped, so the result can be
        // shorter than the adapter count.
        ListView lv = (ListView) list.findViewById(R.id.listView1);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            String name = (String) lv.getAdapter().getItem(i);
            if (!name.isEmpty()) {
                names.add(name);
            }
        }
        return names;
    }

    static List<String> sorted(List<String> names) {
        // Sorting a copy leaves the caller's list unchanged and also works for fixed-size lists
        // such as ALL.
        List<String> copy = new ArrayList<>(names);
        Collections.sort(copy);
        return copy;
    }

    static void search(List_cat list, String text) throws InterruptedException {
        ((EditText) list.findViewById(R.id.editText1)).setText(text);
        // setText counts as a single edit, so one wait is enough.
        waitForSearch(list);
    }

    /** The search runs on a java.util.Timer 2 s after the last edit, then posts to the main looper. */
    static void waitForSearch(List_cat list) throws InterruptedException {
        final TextView message = (TextView) list.findViewById(R.id.list_cat_Loading);
        // The sleep covers the timer's 2 s delay; the loop then waits up to 3 s more, until the
        // label no longer reads "Loading Data ..." or is hidden.
        Thread.sleep(2000);
        Host.loopUntil(() -> !message.getText().toString().equals("Loading Data ...")
                || message.getVisibility() != View.VISIBLE, 3000);
    }
}
