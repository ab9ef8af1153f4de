/*
 * Robolectric tests for playlists: creating, renaming, deleting, exporting and importing them on
 * the settings screen, showing them as children of the drawer's seventh group, and adding kirtans
 * to them through the favourites dialog of the kirtan screen. The helpers drive the app as a user
 * does. openList resets the app and starts the list, clickDrawer and openKirtan find rows by their
 * shown names, and press fills both name boxes, clicks a button and checks the toast. State is
 * often set up directly through MyDatabase and then checked by flattening its cursors with rows.
 */
package com.jalnelix.kirtanamrut;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListAdapter;
import android.widget.ListView;

import comman.Datas;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PlaylistTest {

    /**
     * SHAAM is part 1 of 3 of its kirtan, whose id 11691 the tests assert later.
     */
    static final String PREM = "Prem Sakhi Pad 1/1 (No.12)";
    static final String SHAAM = "Shaam Sundar Bhajan 1/3 (No.8)";

    @Test
    public void playlistsMadeFromSettingShowInTheDrawerAndTheFavouritesDialog() {
        // The controller is kept so that the list can be paused while the settings screen runs and
        // resumed afterwards.
        ActivityController<List_cat> home = openList();
        List_cat list = home.get();
        // After a reset, the only child of My Playlist is Setting.
        assertEquals(Arrays.asList("Setting"), drawer(list));
        clickDrawer(list, "Setting");
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(PlaylistSettings.class.getName(), next.getComponent().getClassName());
        home.pause();

        PlaylistSettings s = Robolectric.buildActivity(PlaylistSettings.class, next).setup().get();
        // Each press fills the English and Gujarati names and must end in the given toast.
        press(s, R.id.createButton, "Morning", "સવાર", "Playlist created");
        press(s, R.id.createButton, "Evening", "સાંજ", "Playlist created");
        // Rename and delete act on the row chosen before them, found by its English name.
        choose(s, "Morning");
        press(s, R.id.renameButton, "Dawn", "પરોઢ", "Playlist renamed");
        choose(s, "Evening");
        press(s, R.id.deleteButton, "", "", "Playlist deleted");
        // Only Dawn is left; Setting is not listed on the settings screen.
        assertEquals(Arrays.asList("Dawn"), items(((ListView) s.findViewById(R.id.playlistList)).getAdapter()));
        s.finish();

        home.resume();
        // Resuming the list must reload its drawer, with Setting first and then the remaining
        // playlist.
        assertEquals(Arrays.asList("Setting", "Dawn"), drawer(list));
        // The kirtan screen's favourites dialog lists the same playlists, again without Setting.
        assertEquals(Arrays.asList("Dawn"), items(favourites(openKirtan(list, PREM).get()).getListView().getAdapter()));
    }

    @Test
    public void importBringsBackTheExportedPlaylistsAndFavourites() {
        Host.freshStart();
        MyDatabase db = new MyDatabase(RuntimeEnvironment.getApplication());
        // createNewPlaylist returns the new row id, which the favourite rows below use as their
        // playlist id.
        long morning = db.createNewPlaylist("Morning", "સવાર");
        long evening = db.createNewPlaylist("Evening", "સાંજ");
        db.addKirtanToPlaylist("12", PREM, "પ્રેમ સખી", "Friend of love.", "પ્રેમ સખી.", "11696", "" + morning);
        db.addKirtanToPlaylist("8", SHAAM, "શ્યામ સુંદર", "First verse,\nsecond line.", "પહેલું પદ,\nબીજી લીટી.", "11691", "" + evening);
        // Playlists are read from column 0, ids included; favourites from column 1, which leaves
        // out their own _id.
        List<String> playlists = rows(db.getAllPlaylist(), 0);
        List<String> favourites = rows(db.getAllFav(), 1);

        PlaylistSettings s = Robolectric.buildActivity(PlaylistSettings.class).setup().get();
        // Exporting comes before every change, so the import has to undo all of them: Morning
        // deleted, Evening renamed, Night added.
        press(s, R.id.exportButton, "", "", "Playlists exported");
        choose(s, "Morning");
        press(s, R.id.deleteButton, "", "", "Playlist deleted");
        choose(s, "Evening");
        press(s, R.id.renameButton, "Dusk", "", "Playlist renamed");
        press(s, R.id.createButton, "Night", "રાત", "Playlist created");

        press(s, R.id.importButton, "", "", "Playlists imported");
        // Import replaces rather than merges, so the tables must match the snapshots exactly,
        // playlist ids included.
        assertEquals(playlists, rows(db.getAllPlaylist(), 0));
        assertEquals(favourites, rows(db.getAllFav(), 1));
        assertEquals(Arrays.asList("Morning", "Evening"), items(((ListView) s.findViewById(R.id.playlistList)).getAdapter()));
    }

    @Test
    public void aPlaylistListsItsKirtansOpensThemAndSearchesFavourites() throws Exception {
        new MyDatabase(RuntimeEnvironment.getApplication()).createNewPlaylist("Morning", "સવાર");
        List_cat list = openList().get();
        for (String kirtan : Arrays.asList(PREM, SHAAM)) {
            ActivityController<MainActivity_new> shown = openKirtan(list, kirtan);
            AlertDialog dialog = favourites(shown.get());
            // Checks the first playlist row of the dialog, then the positive button saves the
            // choice.
            dialog.getListView().performItemClick(null, 0, 0);
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            Host.idle(0);
            assertEquals("Favourite updated", ShadowToast.getTextOfLatestToast());
            // Each kirtan screen is shut down before the next one opens from the same list.
            shown.pause().stop().destroy();
        }

        clickDrawer(list, "Morning");
        ListView lv = (ListView) list.findViewById(R.id.listView1);
        assertEquals(Arrays.asList(PREM, SHAAM), items(lv.getAdapter()));
        // Row 1 is SHAAM; its three parts give three tabs, and the pager opens on the part with id
        // 11691.
        MainActivity_new kirtan = open(list, 1).get();
        assertEquals(3, kirtan.getSupportActionBar().getTabCount());
        assertEquals("11691", Datas.pad_array.get(((ViewPager) kirtan.findViewById(R.id.pager)).getCurrentItem()).kirtan_id);

        ((EditText) list.findViewById(R.id.editText1)).setText("Shaam");
        // A playlist search hides the list at once and shows it again with the result, so the loop
        // waits up to 5 s for it to reappear.
        assertEquals(View.INVISIBLE, lv.getVisibility());
        Host.loopUntil(() -> lv.getVisibility() == View.VISIBLE, 5000);
        assertEquals(Arrays.asList(SHAAM), items(lv.getAdapter()));

        // Picking All Kirtans leaves the playlist, so the same word then searches every kirtan.
        ListCatTest.pick(list, 0, 0);                          // All Kirtans: searches every kirtan again
        ListCatTest.search(list, "Shaam");
        assertEquals(Arrays.asList(ListCatTest.SHAAM1, ListCatTest.SHAAM2, ListCatTest.SHAAM3), ListCatTest.rows(list));
    }

    @Test
    public void theFavouritesDialogChecksByPlaylistPositionAndKeepsOneRowForEach() {
        MyDatabase db = new MyDatabase(RuntimeEnvironment.getApplication());
        // Ids are kept as strings, since addKirtanToPlaylist and getAllKirtanFromPlaylist take
        // them that way.
        String morning = "" + db.createNewPlaylist("Morning", "સવાર");
        String evening = "" + db.createNewPlaylist("Evening", "સાંજ");
        db.createNewPlaylist("Night", "રાત");
        db.addKirtanToPlaylist("12", PREM, "", "", "", "11696", morning);
        db.addKirtanToPlaylist("12", PREM, "", "", "", "11696", evening);
        AlertDialog dialog = favourites(openKirtan(openList().get(), PREM).get());
        ListView rows = dialog.getListView();
        // Checks go by list position: rows 0 and 1, Morning and Evening, already hold PREM; row 2,
        // Night, does not.
        assertEquals(Arrays.asList(true, true, false),
                Arrays.asList(rows.isItemChecked(0), rows.isItemChecked(1), rows.isItemChecked(2)));
        // Morning unchecked and checked again keeps its one row.
        rows.performItemClick(null, 0, 0);
        // The second click checks Morning again; saving must neither add a duplicate row nor
        // delete the one that exists.
        rows.performItemClick(null, 0, 0);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.idle(0);
        assertEquals(1, db.getAllKirtanFromPlaylist(morning).getCount());
        assertEquals(1, db.getAllKirtanFromPlaylist(evening).getCount());
    }

    @Test
    public void importReadsOnlyAPlaylistFileAndItsRowsOfThreeAndEightFields() throws Exception {
        Host.freshStart();
        MyDatabase db = new MyDatabase(RuntimeEnvironment.getApplication());
        long kept = db.createNewPlaylist("Evening", "સાંજ");
        db.addKirtanToPlaylist("8", SHAAM, "", "", "", "11691", "" + kept);
        // The file sits in the app's files directory and is rewritten for each case.
        String file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "rules.txt").getPath();

        // Not a playlist file: it fails, nothing is read and the playlists stay, Setting (_id 0)
        // among them, or the drawer would lose its way to the playlist screen.
        write(file, "Playlists\n5 ~ Morning ~ સવાર\n");
        // The file lacks the playlist header, so import returns false and neither table changes;
        // getAllPlaylist also lists Setting with _id 0.
        assertFalse(PlaylistActions.importPlaylist(db, file));
        assertEquals(Arrays.asList("0 Setting Setting", kept + " Evening સાંજ"), rows(db.getAllPlaylist(), 0));
        assertEquals(1, db.getAllFav().getCount());

        // Valid file: the Dusk row has four fields and the second favourite has nine, so both are
        // skipped. Import replaces the tables, so Evening and its favourite go while Setting
        // stays.
        write(file, "--- Playlist ---\n_id ~ en_name ~ gu_name\n5 ~ Morning ~ સવાર\n6 ~ Dusk ~ Dawn ~ સાંજ\n"
                + "--- Favourites ---\n"
                + "_id ~ pad_id ~ en_title ~ gu_title ~ en_description ~ gu_description ~ kirtan_id ~ playlist_id\n"
                + "1 ~ 12 ~ Prem ~ પ્રેમ ~ Friend of love ~ પ્રેમ સખી ~ 11696 ~ 5\n"
                + "2 ~ 8 ~ Shaam ~ શ્યામ ~ A ~ B ~ C ~ 11691 ~ 5\n");
        assertTrue(PlaylistActions.importPlaylist(db, file));
        assertEquals(Arrays.asList("0 Setting Setting", "5 Morning સવાર"), rows(db.getAllPlaylist(), 0));
        assertEquals(Arrays.asList("12 Prem પ્રેમ Friend of love પ્રેમ સખી 11696 5"), rows(db.getAllFav(), 1));
    }

    @Test
    public void settingRefusesWithoutANameOrAChoiceAndReportsFailedFiles() {
        Host.freshStart();
        new MyDatabase(RuntimeEnvironment.getApplication()).createNewPlaylist("Morning", "સવાર");
        PlaylistSettings s = Robolectric.buildActivity(PlaylistSettings.class).setup().get();
        // A name of spaces counts as no name.
        press(s, R.id.createButton, "  ", "રાત", "Please enter a name");
        press(s, R.id.renameButton, "Night", "રાત", "Please choose a playlist");
        press(s, R.id.deleteButton, "", "", "Please choose a playlist");
        choose(s, "Morning");
        press(s, R.id.renameButton, " ", "રાત", "Please enter a name");
        // With no export written yet, import fails and the playlists stay.
        press(s, R.id.importButton, "", "", "Import failed");
        assertEquals(Arrays.asList("Morning"), items(((ListView) s.findViewById(R.id.playlistList)).getAdapter()));
        // A directory named like the export file makes the write fail.
        assertTrue(new File(s.getFilesDir(), "playlists.txt").mkdirs());
        press(s, R.id.exportButton, "", "", "Export failed");
    }

    // --- the app driven as a user does ---

    static ActivityController<List_cat> openList() {
        // The reset comes before startup, so the screen starts from the reset state.
        Host.freshStart();
        Host.networkOff();
        ActivityController<List_cat> c = Robolectric.buildActivity(List_cat.class).setup();
        // Idling 300 ms lets the work posted at startup finish before the test reads views.
        Host.idle(300);
        return c;
    }

    static List<String> drawer(List_cat list) {
        ExpandableListAdapter a = ((ExpandableListView) list.findViewById(R.id.expandableListView1)).getExpandableListAdapter();
        List<String> names = new ArrayList<>();
        // Group 6 is My Playlist; its children are Setting and the playlists.
        for (int i = 0; i < a.getChildrenCount(6); i++) {
            names.add((String) a.getChild(6, i));
        }
        return names;
    }

    static void clickDrawer(List_cat list, String name) {
        ExpandableListView drawer = (ExpandableListView) list.findViewById(R.id.expandableListView1);
        // The group must be expanded, or its child has no flat position to click.
        drawer.expandGroup(6);
        int child = drawer(list).indexOf(name);
        drawer.performItemClick(null, drawer.getFlatListPosition(ExpandableListView.getPackedPositionForChild(6, child)), child);
    }

    static ActivityController<MainActivity_new> openKirtan(List_cat list, String name) {
        // The row is found by its shown name; a missing name gives -1.
        return open(list, items(((ListView) list.findViewById(R.id.listView1)).getAdapter()).indexOf(name));
    }

    static ActivityController<MainActivity_new> open(List_cat list, int row) {
        ((ListView) list.findViewById(R.id.listView1)).performItemClick(null, row, row);
        // Robolectric only records the started intent; building MainActivity_new from it is what
        // opens the screen.
        Intent intent = shadowOf(list).getNextStartedActivity();
        return Robolectric.buildActivity(MainActivity_new.class, intent).setup();
    }

    static AlertDialog favourites(MainActivity_new kirtan) {
        shadowOf(kirtan).clickMenuItem(R.id.fav_switch);
        Host.idle(0);
        // The menu item shows the dialog; after idling, the latest dialog is that one.
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    static void choose(PlaylistSettings s, String name) {
        ListView lv = (ListView) s.findViewById(R.id.playlistList);
        int row = items(lv.getAdapter()).indexOf(name);
        lv.performItemClick(null, row, row);
    }

    /**
     * Takes any Activity with these ids; empty strings clear the boxes before delete, export and
     * import.
     */
    static void press(Activity s, int button, String en, String gu, String toast) {
        ((EditText) s.findViewById(R.id.enName)).setText(en);
        ((EditText) s.findViewById(R.id.guName)).setText(gu);
        s.findViewById(button).performClick();
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    static List<String> items(ListAdapter a) {
        List<String> items = new ArrayList<>();
        for (int i = 0; i < a.getCount(); i++) {
            items.add(a.getItem(i).toString());
        }
        return items;
    }

    /** Each row's columns from the given one on, joined by spaces. */
    static List<String> rows(Cursor c, int from) {
        List<String> rows = new ArrayList<>();
        // Moving to -1 first makes the read start from the first row whatever the cursor's
        // position; the cursor is closed afterwards, so callers must not reuse it.
        for (c.moveToPosition(-1); c.moveToNext(); ) {
            StringBuilder row = new StringBuilder(c.getString(from));
            for (int i = from + 1; i < c.getColumnCount(); i++) {
                row.append(' ').append(c.getString(i));
            }
            rows.add(row.toString());
        }
        c.close();
        return rows;
    }

    static void write(String file, String text) throws Exception {
        try (FileWriter w = new FileWriter(file)) {
            w.write(text);
        }
    }
}
