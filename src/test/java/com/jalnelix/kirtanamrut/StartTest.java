/*
 * Drives the app's start-up in Robolectric with the network off and checks the kirtan list against
 * the database. The first test follows the splash screen into List_cat; the second empties the
 * kirtan table first and expects the empty-state text instead of rows.
 */
package com.jalnelix.kirtanamrut;

import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void splashOpensTheListOfActiveKirtans() {
        Host.freshStart();
        Host.networkOff();
        Splash_screen splash = Robolectric.buildActivity(Splash_screen.class).setup().get();
        Host.idle(4000);
        // After idling 4000, the splash must be finishing and its started intent must name
        // List_cat.
        assertTrue(splash.isFinishing());
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(List_cat.class.getName(), next.getComponent().getClassName());

        List_cat list = Robolectric.buildActivity(List_cat.class, next).setup().get();
        Host.idle(300);
        List<String> active = new ArrayList<>();
        // The expected names come straight from getAllKirtan in its order, so the test checks the
        // active count and that the adapter shows the same en_name values in the same order.
        Cursor c = new MyDatabase(list).getAllKirtan();
        while (c.moveToNext()) {
            active.add(c.getString(c.getColumnIndex("en_name")));
        }
        assertEquals(7, active.size());
        ListView lv = (ListView) list.findViewById(R.id.listView1);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            shown.add((String) lv.getAdapter().getItem(i));
        }
        assertEquals(active, shown);
        // With rows shown, the loading text is hidden.
        assertEquals(View.GONE, list.findViewById(R.id.list_cat_Loading).getVisibility());
    }

    @Test
    public void anEmptyDatabaseShowsNoKirtan() {
        Host.freshStart();
        Host.networkOff();
        // Deleting every kirtan row before List_cat is built leaves its query with nothing to
        // show.
        new MyDatabase(RuntimeEnvironment.getApplication()).getWritableDatabase().delete("kirtan", null, null);
        List_cat list = Robolectric.buildActivity(List_cat.class).setup().get();
        Host.idle(300);
        TextView empty = (TextView) list.findViewById(R.id.list_cat_Loading);
        assertEquals("No kirtan is available.", empty.getText().toString());
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(0, ((ListView) list.findViewById(R.id.listView1)).getAdapter().getCount());
    }
}
