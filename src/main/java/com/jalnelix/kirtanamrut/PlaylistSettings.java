/*
 * Lets the user manage playlists through two name fields, a single-choice list and five buttons.
 * Each change goes to MyDatabase and is followed by relist(), which reloads the shared Datas lists
 * through PlaylistActions.refresh, clears the choice and notifies the adapter. The adapter reads
 * Datas.playlist_simple directly, so refresh must refill that same list object. A chosen row
 * becomes a playlist id through PlaylistActions.getId, and export and import both use the one file
 * path set in onCreate.
 */
package com.jalnelix.kirtanamrut;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import comman.Datas;

import java.io.File;

/**
 * Creates, renames, deletes, exports and imports playlists. The list shows Datas.playlist_simple,
 * which leaves out the "Setting" entry, and is refilled from the database after every change.
 */
public class PlaylistSettings extends AppCompatActivity {

    /**
     * Opened in onCreate and used by every button handler.
     */
    MyDatabase db;
    ListView playlistList;
    EditText enName, guName;
    Button createButton, renameButton, deleteButton, exportButton, importButton;
    ArrayAdapter<String> adapter;
    // Export and import use this one file in the app's own storage.
    String path;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.playlist_settings);
        getSupportActionBar().setHomeButtonEnabled(true);
        if (Datas.is_guj) {
            getSupportActionBar().setTitle(getString(R.string.app_name_guj));
        } else {
            getSupportActionBar().setTitle(getString(R.string.app_name));
        }

        db = new MyDatabase(this);
        path = new File(getFilesDir(), "playlists.txt").getPath();
        // refresh runs before the adapter is built, so the first display already shows the stored
        // playlists.
        PlaylistActions.refresh(db);

        playlistList = (ListView) findViewById(R.id.playlistList);
        enName = (EditText) findViewById(R.id.enName);
        guName = (EditText) findViewById(R.id.guName);
        createButton = (Button) findViewById(R.id.createButton);
        renameButton = (Button) findViewById(R.id.renameButton);
        deleteButton = (Button) findViewById(R.id.deleteButton);
        exportButton = (Button) findViewById(R.id.exportButton);
        importButton = (Button) findViewById(R.id.importButton);

        // The adapter reads playlist_simple itself, which refresh() clears and refills.
        adapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_list_item_single_choice, Datas.playlist_simple);
        playlistList.setAdapter(adapter);

        createButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both names are trimmed and only the English one is required, so an empty
                // Gujarati name is passed on empty.
                String en = enName.getText().toString().trim();
                String gu = guName.getText().toString().trim();
                if (en.length() == 0) {
                    message("Please enter a name");
                    return;
                }
                db.createNewPlaylist(en, gu);
                relist();
                message("Playlist created");
            }
        });

        renameButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chosen id is checked before the name, so with no row chosen and an empty
                // name the user is first told to choose a playlist.
                String id = chosenId();
                String en = enName.getText().toString().trim();
                String gu = guName.getText().toString().trim();
                if (id == null) {
                    message("Please choose a playlist");
                    return;
                }
                if (en.length() == 0) {
                    message("Please enter a name");
                    return;
                }
                db.editPlaylist(id, en, gu);
                relist();
                message("Playlist renamed");
            }
        });

        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String id = chosenId();
                if (id == null) {
                    message("Please choose a playlist");
                    return;
                }
                // Deleting needs only the chosen row; the name fields are ignored.
                db.removePlaylist(id);
                relist();
                message("Playlist deleted");
            }
        });

        exportButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Export only reports success or failure; the list is not reloaded after it.
                if (PlaylistActions.exportPlaylist(db, path)) {
                    message("Playlists exported");
                } else {
                    message("Export failed");
                }
            }
        });

        importButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean imported = PlaylistActions.importPlaylist(db, path);
                // Import may have cleared the playlists even when it fails, so the list is
                // refilled either way.
                relist();
                if (imported) {
                    message("Playlists imported");
                } else {
                    message("Import failed");
                }
            }
        });
    }

    /**
     * Id of the playlist chosen in the list, or null when none is chosen.
     */
    String chosenId() {
        // With nothing checked the list reports INVALID_POSITION; otherwise the position indexes
        // playlist_simple, the same list the adapter shows, so row and entry line up.
        int position = playlistList.getCheckedItemPosition();
        if (position == ListView.INVALID_POSITION) {
            return null;
        }
        return PlaylistActions.getId(Datas.playlist_simple.get(position));
    }

    /**
     * Reloads the Datas playlist lists from the database and shows them with nothing chosen.
     */
    void relist() {
        PlaylistActions.refresh(db);
        // Choices are cleared because refilled rows can shift: after the first of two playlists is
        // deleted, a still-checked position 1 would point past the end of the list.
        playlistList.clearChoices();
        // Needed because the list object was refilled in place; without it the list view keeps
        // drawing the old rows.
        adapter.notifyDataSetChanged();
    }

    void message(String text) {
        Toast.makeText(getApplicationContext(), text, Toast.LENGTH_SHORT).show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home closes this screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
