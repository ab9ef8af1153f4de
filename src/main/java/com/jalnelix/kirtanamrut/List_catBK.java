/*
 * Shows a browsable, searchable list of kirtans, with a sliding drawer whose groups are
 * categories, festivals, acharyas, nandsants, sants, haribhakts and playlists. Each loader method
 * queries MyDatabase through the one shared cursor c, copies rows into the static Datas lists and
 * closes the cursor. The list adapter reads Datas.list_array directly, so each fill is followed by
 * setAdapter or notifyDataSetChanged. A drawer click sets table_name, column_name, id_recognizer,
 * id_0 and fav, and later searches and reloads read them. Typed text is debounced through a Timer
 * task that runs its query back on the UI thread, and tapping a row loads its pads into
 * Datas.pad_array before MainActivity_new starts.
 */
package com.jalnelix.kirtanamrut;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.style.StyleSpan;
import android.text.style.TypefaceSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.idunnololz.widgets.AnimatedExpandableListView;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

import comman.Datas;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Its state lives partly in these fields and partly in the class-level Datas lists, which outlive
 * any one instance of this activity and are shared by every method below.
 */
public class List_catBK extends AppCompatActivity {

    /**
     * These name the source that searchable queries. table_name starts null and column_name starts
     * empty. A drawer choice sets both to the chosen group's table and id column. Any text search
     * outside playlist mode sets them to "kirtan" and the name column of the current language.
     */
    String table_name, column_name = "";

    ToggleButton toggle_find;
    /**
     * When checked, searchable passes true as the last argument of getInstant2. The flag is
     * static, so every instance of this activity shares one value.
     */
    static boolean findInDesc;

    SlidingMenu smenu;

    /**
     * Time of the last back press in milliseconds. A second press less than TIME_INTERVAL (2000
     * ms) after it leaves the screen.
     */
    private long mBackPressed;
    private static final int TIME_INTERVAL = 2000;

    /**
     * The one cursor used by every loader. Each loader assigns a query result to it, reads it to
     * the end and closes it before returning. It is static because the static gotoKirtan,
     * gotoFavKirtan and gotoPad_fav use it together with db.
     */
    private static Cursor c;

    /**
     * Drawer rows keyed by group title. prepareListData rebuilds this map and listDataHeader
     * together, so the keys are always the titles in the current language.
     */
    HashMap<String, List<String>> listDataChild;

    ExpandableListAdapter listAdapter;

    AnimatedExpandableListView expListView;

    /**
     * Static so the static pad loaders can query it. Each onCreate replaces it, and the static
     * methods use whichever instance was made last.
     */
    private static MyDatabase db;

    TextView no_kirtan, header;
    static ListView lv;
    EditText edit_search;
    static Context context;

    /**
     * id_0 holds the id of the last drawer entry chosen, as a string.
     */
    String id_0;
    /**
     * Names the id column of the last drawer choice: "cat_id", "fest_id", "sant_id", "a_id",
     * "nandsant_id", "haribakt_id" or "playlist_id". It is empty after "All Kirtans". searchable
     * and the search tasks branch on it.
     */
    String id_recognizer = "";

    List<String> listDataHeader;

    /**
     * One adapter over Datas.list_array. It is set on lv again after each reload.
     */
    static SampleListDetailAdapter as;

    ToggleButton img_fab;
    SharedPreferences sharedPrefs;
    ImageButton help_btn;

    LinearLayout linearLayout1;

    /**
     * The search waiting to run, if any. The text watcher cancels it before scheduling the next
     * one.
     */
    MySearchTask mySearchTask;
    /**
     * Cleared by the find toggle and read by runSearchHandler.
     */
    String prev_search_text;
    /**
     * One Timer for the life of the screen. Every search is scheduled on it, and onDestroy cancels
     * it.
     */
    Timer timer;

    @Override
    protected void onDestroy() {
        // The search timer's thread would otherwise outlive the screen.
        timer.cancel();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        // In playlist mode, coming back reloads the playlist whose id is in id_0, so the list
        // shows that playlist's current rows from the database.
        if (Datas.from_fav) {
            listFilter_Playlist(id_0);
            lv.setAdapter(as);
        }
        // The drawer is rebuilt on each resume in the current language. It uses the Datas lists as
        // they stand, and only getCategory and refreshPlaylistMenu refill the playlist list.
        prepareListData();
        listAdapter = new ExpandableListAdapter(List_catBK.this, listDataHeader, listDataChild);
        expListView.setAdapter(listAdapter);
        lv.setAdapter(as);
        changeHeader();
        // The title follows the language, drawn in the bundled Gujarati face by setSpan.
        if (Datas.is_guj) {
            getSupportActionBar().setTitle(setSpan("કીર્તનાવલી_પ્રો."));
        } else {
            getSupportActionBar().setTitle(setSpan("Kirtanavali_pro"));
        }
        super.onResume();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list);
        Log.e("list_cat::onCreate", "R.layout.list");

        // The "GUJ" preference is "1" for Gujarati and "0" for English, written by savePreferences
        // from the language menu. A missing key reads as "0", so the first start is in English.
        sharedPrefs = PreferenceManager.getDefaultSharedPreferences(List_catBK.this);
        if (sharedPrefs.getString("GUJ", "0").equals("0")) {
            Datas.is_guj = false;
        } else {
            Datas.is_guj = true;
        }

        getSupportActionBar().setHomeButtonEnabled(true);
        if (Datas.is_guj) {
            getSupportActionBar().setTitle(setSpan("કીર્તનાવલી_પ્રો."));
        } else {
            getSupportActionBar().setTitle(setSpan("Kirtanavali_pro"));
        }

        // The drawer opens from the left with a swipe anywhere on the screen and slides the whole
        // window. Its layout comes from sliding_menu, which holds the expandable list found below.
        smenu = new SlidingMenu(getApplicationContext());
        smenu.setMode(SlidingMenu.LEFT);
        smenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
        smenu.setShadowWidthRes(R.dimen.shadow_width);
        smenu.setShadowDrawable(R.drawable.shadow);
        smenu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
        smenu.setFadeDegree(0.30f);

        smenu.attachToActivity(this, SlidingMenu.SLIDING_WINDOW);
        smenu.setMenu(R.layout.sliding_menu);
        Log.e("list_cat::onCreate", "R.layout.sliding_menu");

        db = new MyDatabase(this);

        // getCategory fills the Datas lists that prepareListData reads, so these two calls must
        // stay in this order.
        getCategory();
        prepareListData();
        Log.e("list_cat::onCreate", "prepareListData()");

        listAdapter = new ExpandableListAdapter(List_catBK.this, listDataHeader, listDataChild);

        expListView = (AnimatedExpandableListView) findViewById(R.id.expandableListView1);

        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The header view is inflated with no parent and added above the drawer groups. Tapping
        // its text opens a web page inside the app's Webview screen.
        View v = inflater.inflate(R.layout.header, null, false);
        expListView.addHeaderView(v);

        header = (TextView) v.findViewById(R.id.header_text);
        changeHeader();
        // guj.ttf is loaded from assets. The same face is used for the header, the message line,
        // the titles and the list rows.
        Typeface guj = Typeface.createFromAsset(getAssets(), "guj.ttf");
        header.setTypeface(guj);
        header.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String website = "http://www.songbook.example/";
                Intent intent = new Intent(getApplicationContext(), Webview.class);
                intent.putExtra("URL", website);
                startActivity(intent);
            }
        });

        expListView.setAdapter(listAdapter);
        Log.e("list_cat::onCreate", "expListView.setAdapter(listAdapter)");
        // Created before the text watcher is attached, because the watcher schedules its tasks on
        // this timer.
        timer = new Timer();

        edit_search = (EditText) findViewById(R.id.editText1);

        // no_kirtan is the list's message line. The loaders and search tasks switch its text
        // between the loading and no-result messages and set its visibility from the size of
        // Datas.list_array.
        no_kirtan = (TextView) findViewById(R.id.list_cat_Loading);
        no_kirtan.setTypeface(guj);
        if (Datas.is_guj) {
            no_kirtan.setText("કોઈ પણ કીર્તન ઉપલબ્ધ નથી.");
        } else {
            no_kirtan.setText("No kirtan is available.");
        }
        // Of the three setText calls the last one wins, so the line reads "Loading ..." until the
        // delayed load below replaces it.
        no_kirtan.setText("Loading ...");

        as = new SampleListDetailAdapter(getApplicationContext());
        lv = (ListView) findViewById(R.id.listView1);
        linearLayout1 = (LinearLayout) findViewById(R.id.linearLayout1);
        Log.e("list_cat::onCreate", "R.id.linearLayout1");

        // The help button opens its page in an external viewer through ACTION_VIEW rather than in
        // the in-app Webview.
        help_btn = (ImageButton) findViewById(R.id.help_webpage);
        help_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                String url = "http://www.songbook.example/android-help.aspx";
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                startActivity(i);
            }
        });

        toggle_find = (ToggleButton) findViewById(R.id.toggleSearch);
        // Switching between name and description search empties the box. That setText fires the
        // text watcher with count 0, so isTyping is false and an empty search is scheduled, which
        // reloads the current choice.
        toggle_find.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                findInDesc = isChecked;

                edit_search.setText("");
                prev_search_text = "";
                /* Called when the toggle is toggled. */
            }
        });

        // Both checked states set the same no-result text in the current language. The toggle's
        // look changes, and the click listener below opens the keyboard.
        img_fab = (ToggleButton) findViewById(R.id.search_fab);
        img_fab.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    if (Datas.is_guj) {
                        no_kirtan.setText("કોઈ પણ કીર્તન ઉપલબબ્ધ નથી.");
                    } else {
                        no_kirtan.setText("No kirtan is available.");
                    }
                } else {

                    if (Datas.is_guj) {
                        no_kirtan.setText("કોઈ પણ કીર્તન ઉપલબબ્ધ નથી.");
                    } else {
                        no_kirtan.setText("No kirtan is available.");
                    }
                }
            }
        });

        img_fab.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Moves focus to the search box and then toggles the soft keyboard, so each tap
                // opens or closes it.
                edit_search.requestFocus();
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_IMPLICIT_ONLY);
            }
        });

        // Search as you type, debounced. Each change that passes the checks below cancels the
        // pending task and schedules a new one 2000 ms later, so only text that stays unchanged
        // for two seconds is searched.
        edit_search.addTextChangedListener(new TextWatcher() {
            // Set on every change and read right after it in afterTextChanged.
            boolean isTyping;

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // count is the number of characters just inserted, and a deletion reports 0, so
                // isTyping tells afterTextChanged whether text was added.
                isTyping = (count > 0);

                if (isTyping) {
                    Log.i("OnTextChanged", "isTyping, text = " + s.toString());
                } else {
                    Log.i("OnTextChanged", "isDeleting, text = " + s.toString());
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();

                // While adding characters, nothing is searched until the box holds four. For
                // example, typing "ram" (3 characters) returns here, and typing a fourth character
                // schedules a search. Deletions always pass, so erasing the box down to "" reloads
                // the list.
                if (isTyping && text.length() <= 3) {
                    return;
                }

                // Cancelling the old task first keeps at most one search pending. TimerTask.cancel
                // stops a task that has not started yet.
                if (mySearchTask != null) {
                    mySearchTask.cancel();
                }

                // "Loading ..." is exactly 11 characters. The loading text and the hidden list are
                // applied when the line holds a longer message, such as the no-result text or
                // "Loading Data ...", or when the box was emptied. The search task shows the list
                // again once it finds rows.
                if (no_kirtan.getText().length() > 11 || text.length() == 0) {
                    no_kirtan.setVisibility(View.INVISIBLE);
                    no_kirtan.setText("Loading Data ...");
                    no_kirtan.setVisibility(View.VISIBLE);
                    lv.setVisibility(View.INVISIBLE);
                }

                // A TimerTask can be scheduled only once, so a new MySearchTask is built for each
                // change. Scheduling a cancelled or finished task again would throw
                // IllegalStateException.
                mySearchTask = new MySearchTask(text);
                timer.schedule(mySearchTask, 2000); /* Timer:-> Start timer to trigger task after 2 sec */
            }

        });

        // Drawer group positions follow the header order in prepareListData: 0 categories (child 0
        // is "All Kirtans"), 1 festivals, 2 acharyas, 3 nandsants, 4 sants, 5 haribhakts, 6
        // playlists. Each choice fills Datas.list_array, rebinds lv, shows no_kirtan when nothing
        // was found and closes the drawer.
        expListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // A search with no rows left the list hidden; each choice shows it again.
                lv.setVisibility(View.VISIBLE);

                // "All Kirtans" clears id_recognizer, so searchable keeps every row whose status
                // is "1". It calls getInstant2 with an empty column and pattern on whatever
                // table_name the last drawer choice or search set.
                if (groupPosition == 0 && childPosition == 0) {

                    Datas.from_fav = false;
                    fav = "0";
                    id_recognizer = "";

                    searchable(table_name, "", "");
                    lv.setAdapter(as);

                    if (Datas.list_array.size() == 0) {
                        no_kirtan.setVisibility(View.VISIBLE);
                    } else {
                        no_kirtan.setVisibility(View.INVISIBLE);
                    }

                    smenu.toggle();
                } else if (groupPosition == 0) {

                    Datas.from_fav = false;
                    id_recognizer = "cat_id";
                    // Child 0 of this group is the "All Kirtans" row, so category children are
                    // shifted by one. For example, childPosition 3 reads expandable_list_cat index
                    // 2.
                    id_0 = "" + Datas.expandable_list_cat.get(childPosition - 1).cat_id;
                    // listFiller runs before table_name and column_name are set; it takes its
                    // table and column from its arguments, so the order does not change its
                    // result.
                    listFiller("category", "cat_id", id_0);
                    table_name = "category";
                    column_name = "cat_id";
                    lv.setAdapter(as);

                    if (Datas.list_array.size() == 0) {
                        no_kirtan.setVisibility(View.VISIBLE);
                    } else {
                        no_kirtan.setVisibility(View.INVISIBLE);
                    }

                    smenu.toggle();
                    fav = "0";
                } else if (groupPosition == 1) {

                    Datas.from_fav = false;
                    id_recognizer = "fest_id";
                    // The other groups have no extra row, so childPosition indexes their Datas
                    // list directly.
                    id_0 = "" + Datas.expandable_list_utsavo.get(childPosition).fest_id;
                    listFiller("Festival", "fest_id", id_0);
                    table_name = "Festival";
                    column_name = "fest_id";
                    lv.setAdapter(as);

                    if (Datas.list_array.size() == 0) {
                        no_kirtan.setVisibility(View.VISIBLE);
                    } else {
                        no_kirtan.setVisibility(View.INVISIBLE);
                    }

                    smenu.toggle();
                    fav = "0";
                } else if (groupPosition == 4) {

                    Datas.from_fav = false;
                    id_recognizer = "sant_id";
                    id_0 = "" + Datas.expandable_list_santo.get(childPosition).sant_id;
                    listFiller("santo", "sant_id", id_0);
                    table_name = "santo";
                    column_name = "sant_id";
                    lv.setAdapter(as);

                    if (Datas.list_array.size() == 0) {
                        no_kirtan.setVisibility(View.VISIBLE);
                    } else {
                        no_kirtan.setVisibility(View.INVISIBLE);
                    }

                    smenu.toggle();
                    fav = "0";
                } else if (groupPosition == 5) {

                    Datas.from_fav = false;
                    id_recognizer = "haribakt_id";
                    id_0 = "" + Datas.expandable_list_haribhakto.get(childPosition).hri_id;
                    listFiller("Haribhakto", "haribakt_id", id_0);
                    table_name = "Haribhakto";
                    column_name = "haribakt_id";
                    lv.setAdapter(as);

                    if (Datas.list_array.size() == 0) {
                        no_kirtan.setVisibility(View.VISIBLE);
                    } else {
                        no_kirtan.setVisibility(View.INVISIBLE);
                    }

                    smenu.toggle();
                    fav = "0";
                } else if (groupPosition == 3) {

                    Datas.from_fav = false;
                    id_recognizer = "nandsant_id";
                    id_0 = "" + Datas.expandable_list_nandsanto.get(childPosition).nand_id;
                    listFiller("nandsanto", "nandsant_id", id_0);
                    table_name = "nandsanto";
                    column_name = "nandsant_id";
                    lv.setAdapter(as);

                    if (Datas.list_array.size() == 0) {
                        no_kirtan.setVisibility(View.VISIBLE);
                    } else {
                        no_kirtan.setVisibility(View.INVISIBLE);
                    }

                    smenu.toggle();
                    fav = "0";
                } else if (groupPosition == 2) {

                    Datas.from_fav = false;
                    id_recognizer = "a_id";
                    id_0 = "" + Datas.expandable_list_acharya.get(childPosition).a_id;
                    listFiller("acharyashree", "a_id", id_0);
                    table_name = "acharyashree";
                    column_name = "a_id";
                    lv.setAdapter(as);

                    if (Datas.list_array.size() == 0) {
                        no_kirtan.setVisibility(View.VISIBLE);
                    } else {
                        no_kirtan.setVisibility(View.INVISIBLE);
                    }

                    smenu.toggle();
                    fav = "0";
                } else if (groupPosition == 6) {

                    // In the playlist group, an entry whose id is "0" opens PlaylistSettings
                    // instead of a list. Any other id switches to playlist mode (from_fav true,
                    // fav "1"), which sends later searches to searchable_fav and row taps to
                    // gotoFavKirtan.
                    id_recognizer = "playlist_id";
                    id_0 = "" + Datas.playlist_array.get(childPosition).id;
                    if (id_0.equals("0")) {
                        Intent i = new Intent(getApplicationContext(), PlaylistSettings.class);
                        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(i);
                    } else {
                        Datas.from_fav = true;
                        fav = "1";
                        listFilter_Playlist(id_0);
                        lv.setAdapter(as);
                        if (Datas.list_array.size() == 0) {
                            no_kirtan.setVisibility(View.VISIBLE);
                        } else {
                            no_kirtan.setVisibility(View.INVISIBLE);
                        }
                    }

                    smenu.toggle();
                }

                // Returning false leaves the click to the list view's default handling as well.
                return false;
            }
        });

        // Tapping a kirtan loads its pads into Datas.pad_array and opens MainActivity_new with the
        // pad count in Datas.tab_count. A kirtan without pads only shows a toast.
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                String itemValue = "";
                if (!Datas.from_fav) {
                    // Outside playlist mode, the row's moolpad_id is handed to gotoKirtan, which
                    // loads the pads under that id and orders them by number.
                    itemValue = "" + Datas.list_array.get(position).moolpad_id;
                    gotoKirtan(itemValue);
                    if (Datas.pad_array.size() != 0) {
                        Datas.tab_count = Datas.pad_array.size();
                        Intent i = new Intent(getApplicationContext(), MainActivity_new.class);
                        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        i.putExtra("FROM", "gen");
                        Datas.pad padobj = new Datas.pad();

                        Log.e("KIR_ID",
                                Datas.list_array.get(position).kirtan_id + " "
                                        + Datas.list_array.get(position).en_name );

                        // -1 when no pad of the list belongs to the selected kirtan
                        int pad_pos = -1;
                        String kir_id = Datas.list_array.get(position).kirtan_id;
                        for (int j = 0; j < Datas.pad_array.size(); j++) {
                            if (kir_id.equals(Datas.pad_array.get(j).kirtan_id)) {
                                // parseInt needs a numeric pad_number. gotoKirtan stores only the
                                // digits captured by its pattern, or "1".
                                pad_pos = Integer.parseInt(Datas.pad_array.get(j).pad_number);
                                break;
                            }
                        }

                        // POS is zero-based. A pad numbered "3" gives POS 2, its index when pads 1
                        // and 2 are also in the list. With no matching pad, POS is -1 - 1 = -2.
                        i.putExtra("POS", pad_pos - 1);

                        startActivity(i);
                    } else {
                        Toast.makeText(getApplicationContext(), "There is no pad for this kirtan", Toast.LENGTH_LONG).show();
                    }
                } else {
                    // In playlist mode the row's kirtan_id is loaded with gotoFavKirtan, and its
                    // pads open on the first page.
                    itemValue = "" + Datas.list_array.get(position).kirtan_id;
                    // The pads come back in query order, with no reordering.
                    gotoFavKirtan(itemValue);

                    if (Datas.pad_array.size() != 0) {
                        Datas.tab_count = Datas.pad_array.size();
                        Intent i = new Intent(getApplicationContext(), MainActivity_new.class);
                        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        i.putExtra("FROM", "fav");
                        i.putExtra("POS", 0);
                        startActivity(i);
                    } else {
                        Toast.makeText(getApplicationContext(), "There is no pad for this kirtan", Toast.LENGTH_LONG).show();
                    }
                }
            }
        });

        // The first full load runs 300 ms later on a Handler of the main thread, after onCreate
        // has returned. The list and its message are set only once the load ends.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                getAllKirtan();
                lv.setAdapter(as);
                no_kirtan.setVisibility(View.INVISIBLE);

                if (Datas.is_guj) {
                    no_kirtan.setText("કોઈ પણ કીર્તન ઉપલબબ્ધ નથી.");
                } else {
                    no_kirtan.setText("No kirtan is available.");
                }

                // The message becomes GONE only when rows were loaded. With none it stays
                // INVISIBLE, so no message shows after the first load either way.
                if (Datas.list_array.size() != 0) {
                    no_kirtan.setVisibility(View.GONE);
                    no_kirtan.invalidate();
                    Log.d("run", "kirtanLoader.postDelayed.run() - Loading Data turned Off");
                }

            }
        }, 300);

        // Hidden at once; the delayed runnable above decides what to show after it loads.
        no_kirtan.setVisibility(View.INVISIBLE);
        Log.e("list_cat::onCreate", "exit");
    }

    /**
     * Builds the seven drawer groups in the current language. The header order here fixes the
     * groupPosition values that the child click listener switches on. The child lists are put into
     * the map in header order 0 to 6, though they are filled in a different order below.
     */
    private void prepareListData() {
        listDataHeader = new ArrayList<String>();
        listDataChild = new HashMap<String, List<String>>();

        if (Datas.is_guj) {
            listDataHeader.add("કીર્તનામૃત-વિષયવાર");
            listDataHeader.add("ઉત્સવો");
            listDataHeader.add("આચાર્યશ્રીઓ");
            listDataHeader.add("નંદસંતો");
            listDataHeader.add("સંતો");
            listDataHeader.add("હરિભકતો");
            listDataHeader.add("મારા પ્રિય કીર્તનો");
        } else {
            listDataHeader.add("Kirtanavali_pro-subjectwise");
            listDataHeader.add("Utsavo");
            listDataHeader.add("Acharyashreeo");
            listDataHeader.add("Nandsanto");
            listDataHeader.add("Santo");
            listDataHeader.add("Haribhakto");
            listDataHeader.add("My Playlist");
        }

        List<String> expandable_child1 = new ArrayList<String>();
        List<String> expandable_child2 = new ArrayList<String>();
        List<String> expandable_child3 = new ArrayList<String>();
        List<String> expandable_child4 = new ArrayList<String>();
        List<String> expandable_child5 = new ArrayList<String>();
        List<String> expandable_child6 = new ArrayList<String>();
        List<String> expandable_child7 = new ArrayList<String>();

        if (Datas.is_guj) {
            // The extra first row that the click listener treats as "All Kirtans", which shifts
            // category indexes by one.
            expandable_child1.add("બધા કીર્તનો");
        } else {
            expandable_child1.add("All Kirtans");
        }

        // Children come from the Datas lists that getCategory fills, so that call must have run
        // first.
        if (Datas.is_guj) {
            for (int i = 0; i < Datas.expandable_list_cat.size(); i++)
                expandable_child1.add(Datas.expandable_list_cat.get(i).gu_name);
            for (int i = 0; i < Datas.expandable_list_utsavo.size(); i++)
                expandable_child2.add(Datas.expandable_list_utsavo.get(i).gu_name);
            for (int i = 0; i < Datas.expandable_list_santo.size(); i++)
                expandable_child5.add(Datas.expandable_list_santo.get(i).gu_name);
            for (int i = 0; i < Datas.expandable_list_haribhakto.size(); i++)
                expandable_child6.add(Datas.expandable_list_haribhakto.get(i).gu_name);
            for (int i = 0; i < Datas.expandable_list_nandsanto.size(); i++)
                expandable_child4.add(Datas.expandable_list_nandsanto.get(i).gu_name);
            for (int i = 0; i < Datas.expandable_list_acharya.size(); i++)
                expandable_child3.add(Datas.expandable_list_acharya.get(i).gu_name);
            for (int i = 0; i < Datas.playlist_array.size(); i++)
                expandable_child7.add(Datas.playlist_array.get(i).gu_name);
        } else {
            for (int i = 0; i < Datas.expandable_list_cat.size(); i++)
                expandable_child1.add(Datas.expandable_list_cat.get(i).en_name);
            for (int i = 0; i < Datas.expandable_list_utsavo.size(); i++)
                expandable_child2.add(Datas.expandable_list_utsavo.get(i).en_name);
            for (int i = 0; i < Datas.expandable_list_santo.size(); i++)
                expandable_child5.add(Datas.expandable_list_santo.get(i).en_name);
            for (int i = 0; i < Datas.expandable_list_haribhakto.size(); i++)
                expandable_child6.add(Datas.expandable_list_haribhakto.get(i).en_name);
            for (int i = 0; i < Datas.expandable_list_nandsanto.size(); i++)
                expandable_child4.add(Datas.expandable_list_nandsanto.get(i).en_name);
            for (int i = 0; i < Datas.expandable_list_acharya.size(); i++)
                expandable_child3.add(Datas.expandable_list_acharya.get(i).en_name);
            for (int i = 0; i < Datas.playlist_array.size(); i++)
                expandable_child7.add(Datas.playlist_array.get(i).en_name);
        }

        // Titles are the map keys, so each title must be distinct; two equal titles would share
        // one entry.
        listDataChild.put(listDataHeader.get(0), // Header, Child data
                expandable_child1);
        listDataChild.put(listDataHeader.get(1), expandable_child2);
        listDataChild.put(listDataHeader.get(2), expandable_child3);
        listDataChild.put(listDataHeader.get(3), expandable_child4);
        listDataChild.put(listDataHeader.get(4), expandable_child5);
        listDataChild.put(listDataHeader.get(5), expandable_child6);
        listDataChild.put(listDataHeader.get(6), expandable_child7);

    }

    /**
     * Loads the pads of one moolpad id into Datas.pad_array in pad order. Only rows whose column 7
     * is "1" are kept. Each pad's number is read from its English name, and the pads are then
     * picked for numbers 1, 2, 3 and so on.
     */
    public static void gotoKirtan(String kirtan_id) {
        Datas.pad_array.clear();

        ArrayList<Datas.pad> pad_array_temp = new ArrayList<>();
        c = db.got_kirtan_in(kirtan_id);

        if (c.moveToFirst()) {
            do {
                Datas.pad pad_obj = new Datas.pad();
                pad_obj.id = "" + c.getString(0);
                pad_obj.pad_id = "" + c.getString(2);
                pad_obj.kirtan_id = "" + c.getString(1);
                pad_obj.en_name = "" + c.getString(3);
                pad_obj.gu_name = "" + c.getString(4);
                pad_obj.en_description = "" + c.getString(5);
                pad_obj.gu_description = "" + c.getString(6);

                if (c.getString(7).equals("1")) {
                    pad_array_temp.add(pad_obj);
                }

            } while (c.moveToNext());
        }
        c.close();

        // The pattern matches text such as "2/5 (No.12)" and captures the first number, "2", as
        // the pad number. A name without such text counts as pad 1.
        Pattern p = Pattern.compile("(\\d+)/(\\d+)\\s+\\(No\\.\\d+\\)");
        Matcher m;
        for (int i = 0; i < pad_array_temp.size(); i++) {
            m = p.matcher(pad_array_temp.get(i).en_name);
            String seq_number = "1";
            if (m.find()) {
                seq_number = m.group(1);
            } else {
                seq_number = "1";
            }
            pad_array_temp.get(i).pad_number = seq_number;
        }

        // Orders the pads by number: for each seq_num from 1 up to the pad count, the first pad
        // with that number is appended. For example, names with "2/3", "1/3" and "3/3" give
        // numbers 2, 1, 3 and are stored as 1, 2, 3. A repeated number or one above the count is
        // skipped, so two unmatched names both numbered 1 yield one pad. With no pads the loop
        // runs once and adds nothing.
        int seq_num = 1;
        do {
            for (int j = 0; j < pad_array_temp.size(); j++) {
                if (pad_array_temp.get(j).pad_number.equalsIgnoreCase("" + seq_num)) {
                    Datas.pad_array.add(pad_array_temp.get(j));
                    break;
                }
            }
            seq_num++;
        } while (seq_num <= pad_array_temp.size());
    }

    /**
     * Loads every row for a kirtan id in query order, with no status check and no reordering.
     * kirtan_id is taken without the "" prefix, so a null column stays null.
     */
    public static void gotoFavKirtan(String kirtan_id) {
        Datas.pad_array.clear();
        c = db.get_kirtan(kirtan_id);

        if (c.moveToFirst()) {
            do {
                Datas.pad pad_obj = new Datas.pad();
                pad_obj.id = "" + c.getString(0);
                pad_obj.pad_id = "" + c.getString(2);
                pad_obj.kirtan_id = c.getString(1);
                pad_obj.en_name = "" + c.getString(3);
                pad_obj.gu_name = "" + c.getString(4);
                pad_obj.en_description = "" + c.getString(5);
                pad_obj.gu_description = "" + c.getString(6);
                Datas.pad_array.add(pad_obj);

            } while (c.moveToNext());
        }
        c.close();
    }

    /**
     * Loads all favourite rows into Datas.pad_array. This query's columns are laid out
     * differently, with the names from column 2 and kirtan_id in column 6.
     */
    public static void gotoPad_fav() {
        Datas.pad_array.clear();
        c = db.getAllFav();

        if (c.moveToFirst()) {
            do {
                Datas.pad pad_obj = new Datas.pad();
                pad_obj.id = "" + c.getString(0);
                pad_obj.pad_id = "" + c.getString(1);
                pad_obj.kirtan_id = c.getString(6);
                pad_obj.en_name = "" + c.getString(2);
                pad_obj.gu_name = "" + c.getString(3);
                pad_obj.en_description = "" + c.getString(4);
                pad_obj.gu_description = "" + c.getString(5);
                Datas.pad_array.add(pad_obj);

            } while (c.moveToNext());
        }
        c.close();
    }

    /**
     * Fills Datas.list_array from getInstant2, then filters rows by id_recognizer. With none set,
     * rows of status "1" are kept. With a group column set, a row is kept when its status is "1"
     * and that column is neither null nor "0". Any other id_recognizer value, such as
     * "playlist_id", keeps no row.
     */
    public void searchable(String table, String column, String like) {
        Datas.list_array.clear();

        // The flag from the find toggle is passed through as getInstant2's last argument.
        if (findInDesc) {
            c = db.getInstant2(table, column, like, true);
        } else {
            c = db.getInstant2(table, column, like, false);
        }

        if (c.moveToFirst()) {
            do {
                Datas.ListClass list_obj = new Datas.ListClass();
                list_obj.id = "" + c.getString(0);
                list_obj.moolpad_id = "" + c.getString(c.getColumnIndex("moolpad_id"));
                list_obj.kirtan_id = "" + c.getString(c.getColumnIndex("kirtan_id"));
                list_obj.en_name = "" + c.getString(c.getColumnIndex("en_name"));
                list_obj.gu_name = "" + c.getString(c.getColumnIndex("gu_name"));

                // status must be non-null in every row, since it is compared with equals. Each id
                // column below is read by name, so the query must return all of them.
                String status = c.getString(c.getColumnIndex("status"));
                String cat_id = c.getString(c.getColumnIndex("cat_id"));
                String fest_id = c.getString(c.getColumnIndex("fest_id"));
                String sant_id = c.getString(c.getColumnIndex("sant_id"));
                String a_id = c.getString(c.getColumnIndex("a_id"));
                String nand_id = c.getString(c.getColumnIndex("nandsant_id"));
                String hri_id = c.getString(c.getColumnIndex("haribakt_id"));

                if (id_recognizer.equals("")) {
                    if (status.equals("1")) {
                        Datas.list_array.add(list_obj);
                    }
                } else if (id_recognizer.equals("cat_id")) {

                    if (cat_id != null) {
                        if (status.equals("1")) {
                            if (!cat_id.equals("0")) {
                                Datas.list_array.add(list_obj);
                            }
                        }
                    }

                } else if (id_recognizer.equals("fest_id")) {
                    if (fest_id != null) {
                        if (status.equals("1")) {
                            if (!fest_id.equals("0")) {
                                Datas.list_array.add(list_obj);
                            }
                        }
                    }
                } else if (id_recognizer.equals("sant_id")) {
                    if (sant_id != null) {
                        if (status.equals("1")) {
                            if (!sant_id.equals("0")) {
                                Datas.list_array.add(list_obj);
                            }
                        }
                    }
                } else if (id_recognizer.equals("a_id")) {
                    if (a_id != null) {
                        if (status.equals("1")) {
                            if (!a_id.equals("0")) {
                                Datas.list_array.add(list_obj);
                            }
                        }
                    }
                } else if (id_recognizer.equals("nandsant_id")) {
                    if (nand_id != null) {
                        if (status.equals("1")) {
                            if (!nand_id.equals("0")) {
                                Datas.list_array.add(list_obj);
                            }
                        }
                    }
                } else if (id_recognizer.equals("haribakt_id")) {
                    if (hri_id != null) {
                        if (status.equals("1")) {
                            if (!hri_id.equals("0")) {
                                Datas.list_array.add(list_obj);
                            }
                        }
                    }
                }

            } while (c.moveToNext());
        }
        c.close();
    }

    /**
     * Fills Datas.list_array with the kirtans of one drawer entry, replacing whatever list was
     * shown.
     */
    public void listFiller(String table, String column, String kirtan_cat_id) {
        Datas.list_array.clear();
        // A group's kirtans are those whose column holds the id. Categories are read through
        // kidlist instead, whose catid holds category ids.
        if (column.equals("cat_id")) {
            c = db.getCategoryKirtan(kirtan_cat_id);
        } else {
            c = db.listFiller(table, column, kirtan_cat_id);
        }

        if (c.moveToFirst()) {
            do {
                Datas.ListClass list_obj = new Datas.ListClass();
                list_obj.id = "" + c.getString(0);
                list_obj.moolpad_id = "" + c.getString(c.getColumnIndex("moolpad_id"));
                list_obj.kirtan_id = "" + c.getString(c.getColumnIndex("kirtan_id"));
                list_obj.en_name = "" + c.getString(c.getColumnIndex("en_name"));
                list_obj.gu_name = "" + c.getString(c.getColumnIndex("gu_name"));
                String status = c.getString(c.getColumnIndex("status"));

                // Rows whose status is not "1" are dropped, as in getAllKirtan and searchable.
                if (status.equals("1")) {
                    Datas.list_array.add(list_obj);
                }
            } while (c.moveToNext());
        }
        c.close();
    }

    /**
     * Fills Datas.initial_page from getKirtan50 by column position: column 4 is the status and
     * column 5 the moolpad id. Only rows of status "1" are kept.
     */
    public void getFirstPageKirtan() {
        Datas.initial_page.clear();

        c = db.getKirtan50();
        Log.d("getFirstPage", "loading started");

        if (c.moveToFirst()) {
            do {
                Datas.ListClass list_obj = new Datas.ListClass();
                list_obj.id = "" + c.getString(0);
                list_obj.kirtan_id = "" + c.getString(1);
                list_obj.en_name = "" + c.getString(2);
                list_obj.gu_name = "" + c.getString(3);
                list_obj.moolpad_id = c.getString(5);
                String status = c.getString(4);

                if (status.equals("1")) {
                    Datas.initial_page.add(list_obj);
                }
            } while (c.moveToNext());
        }
        c.close();
        Log.d("getFirstPage", "" + Datas.initial_page.size() + " kirtans loaded.");
    }

    /**
     * Loads every kirtan of status "1" into Datas.list_array. If Datas.initial_page is empty at
     * the start, the first 50 kept rows are also copied into it as separate objects, so changing
     * an entry in one list does not touch the other. A non-empty initial_page is left as it is.
     */
    public void getAllKirtan() {
        Datas.list_array.clear();
        c = db.getAllKirtan();
        Log.d("getAllKirtan", "loading started");
        int count = 0;
        boolean need_to_fill = false;
        if (Datas.initial_page.size() == 0) {
            need_to_fill = true;
        } else {
            need_to_fill = false;
        }

        if (c.moveToFirst()) {
            do {
                Datas.ListClass list_obj = new Datas.ListClass();
                list_obj.id = "" + c.getString(0);
                list_obj.kirtan_id = "" + c.getString(c.getColumnIndex("kirtan_id"));
                list_obj.en_name = "" + c.getString(c.getColumnIndex("en_name"));
                list_obj.gu_name = "" + c.getString(c.getColumnIndex("gu_name"));
                list_obj.moolpad_id = c.getString(c.getColumnIndex("moolpad_id"));
                String status = c.getString(c.getColumnIndex("status"));

                if (status.equals("1")) {
                    Datas.list_array.add(list_obj);
                    if (need_to_fill) {
                        // count grows only for copied rows, so initial_page gets at most 50. With
                        // 120 kept rows it gets rows 1 to 50; with 30 it gets all 30.
                        if (count < 50) {
                            Datas.ListClass temp = new Datas.ListClass();
                            temp.id = list_obj.id;
                            temp.kirtan_id = list_obj.kirtan_id;
                            temp.en_name = list_obj.en_name;
                            temp.gu_name = list_obj.gu_name;
                            temp.moolpad_id = list_obj.moolpad_id;
                            Datas.initial_page.add(temp);
                            count++;
                        }
                    }
                }
            } while (c.moveToNext());
        }
        c.close();
        Log.d("getAllKirtan", "" + Datas.list_array.size() + " kirtans loaded.");
    }

    /**
     * Searches the favourites with getInstant2_fav and lists every row returned, with no status
     * check, then shows no_kirtan when nothing matched.
     */
    public void searchable_fav(String like) {
        Log.e("In fav///", like);
        Datas.list_array.clear();
        c = db.getInstant2_fav(like);
        if (c.moveToFirst()) {
            do {
                Datas.ListClass list_obj = new Datas.ListClass();
                list_obj.id = "" + c.getString(0);
                list_obj.kirtan_id = "" + c.getString(c.getColumnIndex("kirtan_id"));
                list_obj.en_name = "" + c.getString(c.getColumnIndex("en_name"));
                list_obj.gu_name = "" + c.getString(c.getColumnIndex("gu_name"));
                Datas.list_array.add(list_obj);
            } while (c.moveToNext());
        }
        c.close();

        if (Datas.list_array.size() == 0) {
            no_kirtan.setVisibility(View.VISIBLE);
        } else {
            no_kirtan.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Lists one playlist's entries. Here the title columns are en_title and gu_title, and pad_id
     * is stored as moolpad_id. No status filter applies.
     */
    public void listFilter_Playlist(String playlist_id) {
        Datas.list_array.clear();
        c = db.getAllKirtanFromPlaylist(playlist_id);
        if (c.moveToFirst()) {
            do {
                Datas.ListClass list_obj = new Datas.ListClass();
                list_obj.id = "" + c.getString(0);  // id
                list_obj.kirtan_id = c.getString(c.getColumnIndex("kirtan_id"));
                list_obj.en_name = "" + c.getString(c.getColumnIndex("en_title"));
                list_obj.gu_name = "" + c.getString(c.getColumnIndex("gu_title"));
                list_obj.moolpad_id = c.getString(c.getColumnIndex("pad_id"));
                Datas.list_array.add(list_obj);
            } while (c.moveToNext());
        }
        c.close();

        if (Datas.list_array.size() == 0) {
            no_kirtan.setVisibility(View.VISIBLE);
        } else {
            no_kirtan.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Lists every favourite row with no status check. moolpad_id is left unset, since row taps in
     * playlist mode use kirtan_id.
     */
    public void listFiller_fav() {
        Datas.list_array.clear();
        c = db.getAllFav();
        if (c.moveToFirst()) {
            do {
                Datas.ListClass list_obj = new Datas.ListClass();
                list_obj.id = "" + c.getString(0);  // id
                list_obj.kirtan_id = "" + c.getString(c.getColumnIndex("kirtan_id"));
                list_obj.en_name = "" + c.getString(c.getColumnIndex("en_title"));
                list_obj.gu_name = "" + c.getString(c.getColumnIndex("gu_title"));
                Datas.list_array.add(list_obj);
            } while (c.moveToNext());
        }
        c.close();

        if (Datas.list_array.size() == 0) {
            no_kirtan.setVisibility(View.VISIBLE);
        } else {
            no_kirtan.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Like getAllKirtan, but keeps every row whatever its status, leaves moolpad_id unset and does
     * not touch initial_page.
     */
    public void allData() {
        Datas.list_array.clear();
        c = db.getAllKirtan();
        if (c.moveToFirst()) {
            do {
                Datas.ListClass list_obj = new Datas.ListClass();
                list_obj.id = "" + c.getString(0);
                list_obj.kirtan_id = "" + c.getString(c.getColumnIndex("kirtan_id"));
                list_obj.en_name = "" + c.getString(c.getColumnIndex("en_name"));
                list_obj.gu_name = "" + c.getString(c.getColumnIndex("gu_name"));
                Datas.list_array.add(list_obj);
            } while (c.moveToNext());
        }
        c.close();
    }

    /**
     * Refills every drawer list from the database. All seven lists are cleared first, so an empty
     * query leaves its group empty rather than stale. Each group query is read by position: row
     * id, group id, English name, Gujarati name.
     */
    public void getCategory() {
        Datas.expandable_list_cat.clear();
        Datas.expandable_list_acharya.clear();
        Datas.expandable_list_santo.clear();
        Datas.expandable_list_utsavo.clear();
        Datas.expandable_list_haribhakto.clear();
        Datas.expandable_list_nandsanto.clear();
        Datas.playlist_array.clear();

        c = db.getExpandableListData_cat();
        if (c.moveToFirst()) {
            do {
                Datas.expandableListCat list_cat_obj = new Datas.expandableListCat();
                list_cat_obj.id = "" + c.getString(0);
                list_cat_obj.cat_id = "" + c.getString(1);
                list_cat_obj.en_name = "" + c.getString(2);
                list_cat_obj.gu_name = "" + c.getString(3);
                Datas.expandable_list_cat.add(list_cat_obj);
            } while (c.moveToNext());
        }
        c.close();

        c = db.getExpandableListData_utsavo();
        if (c.moveToFirst()) {
            do {
                Datas.expandableListUtsavo list_utsav_obj = new Datas.expandableListUtsavo();
                list_utsav_obj.id = "" + c.getString(0);
                list_utsav_obj.fest_id = "" + c.getString(1);
                list_utsav_obj.en_name = "" + c.getString(2);
                list_utsav_obj.gu_name = "" + c.getString(3);
                Datas.expandable_list_utsavo.add(list_utsav_obj);
            } while (c.moveToNext());
        }
        c.close();

        c = db.getExpandableListData_santo();
        if (c.moveToFirst()) {
            do {
                Datas.expandableListSanto list_santo_obj = new Datas.expandableListSanto();
                list_santo_obj.id = "" + c.getString(0);
                list_santo_obj.sant_id = "" + c.getString(1);
                list_santo_obj.en_name = "" + c.getString(2);
                list_santo_obj.gu_name = "" + c.getString(3);
                Datas.expandable_list_santo.add(list_santo_obj);
            } while (c.moveToNext());
        }
        c.close();

        c = db.getExpandableListData_haribhakto();
        if (c.moveToFirst()) {
            do {
                Datas.expandableListHaribhakto list_hri_obj = new Datas.expandableListHaribhakto();
                list_hri_obj.id = "" + c.getString(0);
                list_hri_obj.hri_id = "" + c.getString(1);
                list_hri_obj.en_name = "" + c.getString(2);
                list_hri_obj.gu_name = "" + c.getString(3);
                Datas.expandable_list_haribhakto.add(list_hri_obj);
            } while (c.moveToNext());
        }
        c.close();

        c = db.getExpandableListData_nandsanto();
        if (c.moveToFirst()) {
            do {
                Datas.expandableListNandsanto list_nand_obj = new Datas.expandableListNandsanto();
                list_nand_obj.id = "" + c.getString(0);
                list_nand_obj.nand_id = "" + c.getString(1);
                list_nand_obj.en_name = "" + c.getString(2);
                list_nand_obj.gu_name = "" + c.getString(3);
                Datas.expandable_list_nandsanto.add(list_nand_obj);
            } while (c.moveToNext());
        }
        c.close();

        c = db.getExpandableListData_acharya();
        if (c.moveToFirst()) {
            do {
                Datas.expandableListAcharya list_acharya_obj = new Datas.expandableListAcharya();
                list_acharya_obj.id = "" + c.getString(0);
                list_acharya_obj.a_id = "" + c.getString(1);
                list_acharya_obj.en_name = "" + c.getString(2);
                list_acharya_obj.gu_name = "" + c.getString(3);
                Datas.expandable_list_acharya.add(list_acharya_obj);
            } while (c.moveToNext());
        }
        c.close();

        // playlist_simple collects the English names of every playlist except one named "setting"
        // in any letter case. playlist_array keeps them all, so the drawer lists that entry too.
        c = db.getAllPlaylist();
        Datas.playlist_simple.clear();
        if (c.moveToFirst()) {
            do {
                Datas.PlayListClass playlist_class_obj = new Datas.PlayListClass();
                playlist_class_obj.id = "" + c.getString(0);
                playlist_class_obj.en_name = "" + c.getString(1);
                playlist_class_obj.gu_name = "" + c.getString(2);
                Datas.playlist_array.add(playlist_class_obj);
                if (!playlist_class_obj.en_name.equalsIgnoreCase("setting")) {
                    Datas.playlist_simple.add(playlist_class_obj.en_name);
                }
            } while (c.moveToNext());
        }
        c.close();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.list_menu, menu);

        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Shows the first ten characters of the database's last-update text as the date item's title.
     * That text must be at least ten characters long, or substring throws.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        MenuItem dateMenuItem = menu.findItem(R.id.date_pushed);
        String b_date = db.getLastUpdateOn();
        String date = b_date.substring(0, 10);
        Log.i("Menu", "database verion date " + date);
        dateMenuItem.setTitle(date);

        return true;
    }

    /**
     * Privacy, rating, sharing, corrections and about start other screens. The language switch and
     * the home button rebuild the drawer in place. Every case ends with break and then returns the
     * superclass result.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.privacy:
                Intent intent_pp = new Intent(getApplicationContext(), PrivacyPolicy.class);
                startActivity(intent_pp);
                break;
            case R.id.rate_us:
                Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName());
                Intent intent_rateUS = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent_rateUS);
                break;
            case R.id.share_swichers:
                String share_txt = "";
                // The share text is one fixed kirtan's description: column 6 in Gujarati, column 5
                // in English, or empty if that kirtan has no row.
                Cursor cursor = db.get_kirtan("11689");
                if (cursor.moveToFirst()) {
                    if (Datas.is_guj) {
                        share_txt = "" + cursor.getString(6);
                    } else {
                        share_txt = "" + cursor.getString(5);
                    }
                }
                cursor.close();
                Intent share_intent = new Intent(Intent.ACTION_SEND);
                share_intent.setType("text/plain");
                share_intent.putExtra(Intent.EXTRA_SUBJECT, "Greetings!!");
                share_intent.putExtra(Intent.EXTRA_TEXT, share_txt);
                startActivity(Intent.createChooser(share_intent, "Share Kirtanavali_Pro with..."));
                break;
            case R.id.correction:
                Intent intent_cor = new Intent(getApplicationContext(), Correction.class);
                startActivity(intent_cor);
                break;
            case R.id.lang_swicher:
                // Flips Datas.is_guj, saves it under "GUJ" for the next onCreate, rebuilds the
                // drawer titles and refreshes the kirtan list. The adapter reads is_guj for each
                // row's name, so the same rows redraw in the new language.
                listDataHeader.clear();
                listDataChild.clear();

                if (Datas.is_guj) {
                    Datas.is_guj = false;
                    savePreferences("GUJ", "0");
                    prepareListData();
                    listAdapter = new ExpandableListAdapter(List_catBK.this, listDataHeader, listDataChild);
                    expListView.setAdapter(listAdapter);

                    as.notifyDataSetChanged();
                    no_kirtan.setText("No kirtan is available.");
                    getSupportActionBar().setTitle(setSpan("Kirtanamrut"));
                    header.setText("Listen and watch kirtans on ");
                    Typeface guj = Typeface.createFromAsset(getAssets(), "guj.ttf");
                } else {
                    Datas.is_guj = true;
                    savePreferences("GUJ", "1");
                    prepareListData();
                    listAdapter = new ExpandableListAdapter(List_catBK.this, listDataHeader, listDataChild);
                    expListView.setAdapter(listAdapter);

                    no_kirtan.setText("કોઈ પણ કીર્તન ઉપલબ્ધ નથી.");
                    getSupportActionBar().setTitle(setSpan("કીર્તનામૃત"));
                    header.setText("કીર્તનો સાંભળવા,વીડિયો જોવા અને ઇતિહાસ જાણવા માટે ");

                    Typeface guj_font = Typeface.createFromAsset(getAssets(), "guj.ttf");
                    as.notifyDataSetChanged();
                }
                break;
            case android.R.id.home:
                // Reloads only the playlists, so entries added since the last load appear, then
                // rebuilds the drawer and opens or closes it. Setting fav to "0" leaves playlist
                // search mode; Datas.from_fav keeps its value.
                listDataHeader.clear();
                listDataChild.clear();
                refreshPlaylistMenu();
                prepareListData();
                listAdapter = new ExpandableListAdapter(List_catBK.this, listDataHeader, listDataChild);
                expListView.setAdapter(listAdapter);
                smenu.toggle();
                fav = "0";
                break;
            case R.id.about_us:
                Intent intent = new Intent(getApplicationContext(), About_us.class);
                startActivity(intent);
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Reloads Datas.playlist_array alone. Unlike getCategory, it leaves Datas.playlist_simple
     * untouched.
     */
    private void refreshPlaylistMenu() {
        Datas.playlist_array.clear();
        Cursor allPlaylist = db.getAllPlaylist();
        if (allPlaylist.moveToFirst()) {
            do {
                Datas.PlayListClass playlist_class_obj = new Datas.PlayListClass();
                playlist_class_obj.id = "" + allPlaylist.getString(0);
                playlist_class_obj.en_name = "" + allPlaylist.getString(1);
                playlist_class_obj.gu_name = "" + allPlaylist.getString(2);
                Datas.playlist_array.add(playlist_class_obj);
            } while (allPlaylist.moveToNext());
        }
        allPlaylist.close();
    }

    /**
     * commit writes to storage before returning, so onCreate sees the new value on the next start.
     */
    private void savePreferences(String key, String value) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key, value);
        editor.commit();
    }

    public void changeHeader() {
        if (Datas.is_guj) {
            header.setText("કીર્તનો સાંભળવા,વીડિયો જોવા અને ઇતિહાસ જાણવા માટે ");
        } else {
            header.setText("Listen and watch kirtans on ");
        }
    }

    /**
     * Wraps a title so all of it draws in the bundled guj.ttf face, under a NORMAL style span.
     * Used for the action-bar title in both languages.
     */
    public Spannable setSpan(String title) {
        Spannable actionBarTitle = new SpannableString(title);

        actionBarTitle.setSpan(new StyleSpan(Typeface.NORMAL), 0, title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        Typeface guj = Typeface.createFromAsset(getAssets(), "guj.ttf");
        actionBarTitle.setSpan(new CustomTypefaceSpan("", guj), 0, actionBarTitle.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return actionBarTitle;
    }

    @Override
    public void onBackPressed() {
        // mBackPressed starts at 0, so the first press only shows the toast. A press 1500 ms after
        // the previous one exits (1500 < 2000). A press 2500 ms after only shows the toast again.
        // The time is updated after every press that does not exit.
        if (mBackPressed + TIME_INTERVAL > System.currentTimeMillis()) {
            super.onBackPressed();
            return;
        } else {
            if (Datas.is_guj) {
                Typeface guj = Typeface.createFromAsset(getAssets(), "guj.ttf");
                Toast toast = Toast.makeText(List_catBK.this, "બહાર નીકળવા માટે ફરીથી બટન પ્રેસ કરો ", Toast.LENGTH_SHORT);
                // Colours the toast's default message text and sets its font.
                TextView v = (TextView) toast.getView().findViewById(android.R.id.message);
                v.setTextColor(Color.parseColor("#fddb95"));
                v.setTypeface(guj);
                toast.show();
            } else {
                Typeface guj = Typeface.createFromAsset(getAssets(), "guj.ttf");
                Toast toast = Toast.makeText(List_catBK.this, "Press again for exit", Toast.LENGTH_SHORT);
                TextView v = (TextView) toast.getView().findViewById(android.R.id.message);
                v.setTextColor(Color.parseColor("#fddb95"));
                v.setTypeface(guj);
                toast.show();
            }
        }
        mBackPressed = System.currentTimeMillis();

    }

    /**
     * A span that forces a given Typeface object, where TypefaceSpan alone selects only by family
     * name.
     */
    public class CustomTypefaceSpan extends TypefaceSpan {

        private final Typeface newType;

        public CustomTypefaceSpan(String family, Typeface type) {
            super(family);
            newType = type;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            applyCustomTypeFace(ds, newType);
        }

        @Override
        public void updateMeasureState(TextPaint paint) {
            applyCustomTypeFace(paint, newType);
        }

        /**
         * Styles the old face had but the new one lacks are imitated, with fake = oldStyle &
         * ~newStyle. For example, old BOLD_ITALIC (3) with a NORMAL face (0) gives 3, turning on
         * fake bold and a -0.25 skew. With a BOLD face (1) it gives 2, so only the italic skew
         * applies.
         */
        private void applyCustomTypeFace(Paint paint, Typeface tf) {
            int oldStyle;
            Typeface old = paint.getTypeface();
            if (old == null) {
                oldStyle = 0;
            } else {
                oldStyle = old.getStyle();
            }

            int fake = oldStyle & ~tf.getStyle();
            if ((fake & Typeface.BOLD) != 0) {
                paint.setFakeBoldText(true);
            }

            if ((fake & Typeface.ITALIC) != 0) {
                paint.setTextSkewX(-0.25f);
            }

            paint.setTypeface(tf);
        }
    }

    /**
     * Reads Datas.list_array on each call, so a loader that refills that list needs only
     * setAdapter or notifyDataSetChanged to show it. The row text is the Gujarati or English name,
     * chosen by Datas.is_guj when the row is drawn.
     */
    final class SampleListDetailAdapter extends BaseAdapter {

        private final Context context;

        public SampleListDetailAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            return Datas.list_array.size();
        }

        @Override
        public String getItem(int position) {
            if (Datas.is_guj) {
                return Datas.list_array.get(position).gu_name;
            } else {
                return Datas.list_array.get(position).en_name;
            }
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            View view = convertView;

            // Recycled rows reuse their holder, so the font is loaded only when a row view is
            // first inflated.
            if (view == null) {
                view = LayoutInflater.from(context).inflate(R.layout.custom_list_row, parent, false);
                holder = new ViewHolder();
                holder.text = (TextView) view.findViewById(R.id.textView1);
                Typeface guj = Typeface.createFromAsset(getAssets(), "guj.ttf");
                holder.text.setTypeface(guj);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            holder.text.setText(getItem(position));
            return view;
        }

        class ViewHolder {
            TextView text;
        }
    }

    /**
     * Adds a new global layout listener on each call and returns is_shown as it stands. The
     * listener sets is_shown on a later layout when the root view is more than 100 px taller than
     * activityRoot. Only true is written here.
     */
    public boolean keyboardStatus() {
        final View activityRootView = findViewById(R.id.activityRoot);
        activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int heightDiff = activityRootView.getRootView().getHeight() - activityRootView.getHeight();
                if (heightDiff > 100) {
                    // if more than 100 pixels, its probably a keyboard...
                    is_shown = true;
                }
            }
        });
        return is_shown;
    }

    /**
     * getAllKirtan runs in onPreExecute on the UI thread, and doInBackground does nothing.
     * onPostExecute sets the message of the view with id textView1 and refreshes the adapter when
     * rows were found.
     */
    private class AsyncGetAllKirtan extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            TextView empty = (TextView) findViewById(R.id.textView1);
            empty.setText("Loading Data ...");
            empty.setVisibility(View.VISIBLE);

            getAllKirtan();
        }

        @Override
        protected void onPostExecute(Void result) {
            TextView empty = (TextView) findViewById(R.id.textView1);
            if (Datas.is_guj) {
                empty.setText("કોઈ પણ કીર્તન ઉપલબ્ધ નથી.");
            } else {
                empty.setText("No kirtan is available.");
            }
            if (Datas.list_array.size() > 0) {
                empty.setVisibility(View.INVISIBLE);
                as.notifyDataSetChanged();
            }
        }

        @Override
        protected Void doInBackground(Void... params) {
            return null;
        }

    }

    private Handler searchHandler = new Handler();
    /**
     * Set by keyboardStatus.
     */
    boolean is_shown = false;
    /**
     * "1" while a playlist is the drawer choice. It routes searches to searchable_fav and
     * empty-box reloads to listFiller_fav. Other drawer choices and the home button set it back to
     * "0".
     */
    String fav = "0";
    String playlist = "0";

    /**
     * Searches for prev_search_text. Empty text reloads every kirtan; other text goes to the
     * favourites or to searchable on the current table and column. no_kirtan is then set from the
     * result size.
     */
    private Runnable runSearchHandler = new Runnable() {
        @Override
        public void run() {
            if (prev_search_text.length() == 0) {
                getAllKirtan();
            } else if (prev_search_text.length() > 0) {
                if (fav.equals("1")) {
                    searchable_fav(prev_search_text);
                } else {
                    searchable(table_name, column_name, prev_search_text);
                }
                lv.setAdapter(as);
            } else if (prev_search_text.length() == 0) {
                if (fav.equals("1")) {
                    listFiller_fav();
                    Log.e("listFiller_fav", "listFiller_fav!!");
                    lv.setAdapter(as);
                } else {
                    if (column_name.length() == 0) {
                        getAllKirtan();
                        lv.setAdapter(as);
                    } else {
                        if (id_recognizer.equals("cat_id")) {
                            listFiller("category", "cat_id", id_0);
                            lv.setAdapter(as);
                        } else if (id_recognizer.equals("fest_id")) {
                            listFiller("Festival", "fest_id", id_0);
                            lv.setAdapter(as);
                        } else if (id_recognizer.equals("sant_id")) {
                            listFiller("santo", "sant_id", id_0);
                            lv.setAdapter(as);
                        } else if (id_recognizer.equals("a_id")) {
                            listFiller("acharyashree", "a_id", id_0);
                            lv.setAdapter(as);
                        }
                    }
                }
            }

            if (Datas.list_array.size() == 0) {
                no_kirtan.setVisibility(View.VISIBLE);
            } else {
                no_kirtan.setVisibility(View.INVISIBLE);
            }
        }
    };

    /**
     * A one-shot search task like MySearchTask, but it searches the current table_name and
     * column_name as they stand and leaves no_kirtan's text in the current language.
     */
    class MyTimerTask extends TimerTask {
        String search_text = "";

        public MyTimerTask(String text) {
            search_text = text;

            // Pads an all-digit query on the left to five characters, for example "7" becomes
            // "0000" + "7" = "00007". The query needs five digits or fewer for substring to
            // succeed.
            if (search_text.matches("[0-9]+")) {
                String toRun = "00000";
                int num_len = search_text.length();
                toRun = toRun.substring(num_len);
                search_text = toRun + search_text;

                Log.i("TimerTask", search_text);
            }
        }

        @Override
        public void run() {
            // TimerTask.run executes on the Timer's thread, so the list and view work is posted to
            // the UI thread.
            List_catBK.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (search_text.length() == 0) {
                        getAllKirtan();
                        lv.setAdapter(as);
                    } else if (search_text.length() > 0) {
                        if (fav.equals("1")) {
                            searchable_fav(search_text);
                        } else {
                            searchable(table_name, column_name, search_text);
                        }
                        lv.setAdapter(as);
                    } else if (search_text.length() == 0) {
                        if (fav.equals("1")) {
                            listFiller_fav();
                            Log.e("listFiller_fav", "listFiller_fav!!");
                            lv.setAdapter(as);
                        } else {
                            if (column_name.length() == 0) {
                                getAllKirtan();
                                lv.setAdapter(as);
                            } else {
                                if (id_recognizer.equals("cat_id")) {
                                    listFiller("category", "cat_id", id_0);
                                    lv.setAdapter(as);
                                } else if (id_recognizer.equals("fest_id")) {
                                    listFiller("Festival", "fest_id", id_0);
                                    lv.setAdapter(as);
                                } else if (id_recognizer.equals("sant_id")) {
                                    listFiller("santo", "sant_id", id_0);
                                    lv.setAdapter(as);
                                } else if (id_recognizer.equals("a_id")) {
                                    listFiller("acharyashree", "a_id", id_0);
                                    lv.setAdapter(as);
                                }
                            }
                        }
                    }

                    if (Datas.is_guj) {
                        no_kirtan.setText("કોઈ પણ કીર્તન ઉપલબબ્ધ નથી.");
                    } else {
                        no_kirtan.setText("No kirtan is available.");
                    }

                    // The list is shown again only when rows were found.
                    if (Datas.list_array.size() == 0) {
                        no_kirtan.setVisibility(View.VISIBLE);
                    } else {
                        no_kirtan.setVisibility(View.INVISIBLE);
                        lv.setVisibility(View.VISIBLE);
                    }
                }
            });
        }
    }

    /**
     * The task the text watcher schedules. Non-empty text is searched in the favourites in
     * playlist mode, or in the kirtan names otherwise. Empty text reloads what the drawer last
     * chose.
     */
    class MySearchTask extends TimerTask {
        String search_text = "";

        public MySearchTask(String text) {
            search_text = text;

            // Zero-pads an all-digit query on the left to five characters. For example, "42"
            // becomes "000" + "42" = "00042", and "12345" stays as it is. A longer digit string
            // is searched as it is.
            if (search_text.matches("[0-9]+") && search_text.length() <= 5) {
                String seqBase = "00000";
                int num_len = search_text.length();
                search_text = seqBase.substring(num_len) + search_text;
                Log.i("SearchTask", "KirtanId = " + search_text);
            }
        }

        @Override
        public void run() {
            // The Datas lists and views are touched only inside this posted runnable, so each
            // search runs on the UI thread like the drawer loaders and never overlaps them.
            List_catBK.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    if (search_text.length() > 0) {
                        if (fav.equals("1")) {
                            Log.i("SearchTask", "Searching favorite for " + search_text);
                            searchable_fav(search_text);
                        } else {

                            // This overwrites the target set by a drawer choice. After any text
                            // search, table_name is "kirtan" and column_name is never empty again,
                            // so clearing the box takes the branch below that reloads by
                            // id_recognizer.
                            table_name = "kirtan";
                            // The name column follows the language at the moment of the search.
                            // For example, in English "ram" is searched in en_name.
                            column_name = Datas.is_guj ? "gu_name" : "en_name";

                            Log.i("SearchTask", "Searching table = " + table_name + ", column = " + column_name + " for " + search_text);
                            searchable(table_name, column_name, search_text);
                        }
                    } else {
                        // In playlist mode an empty box lists every row of getAllFav.
                        if (fav.equals("1")) {
                            Log.i("SearchTask", "Loading All favorites");
                            listFiller_fav();
                        } else {
                            // column_name is empty only until the first text search or drawer
                            // category choice. The "All Kirtans" entry leaves it unchanged.
                            if (column_name.length() == 0) {
                                Log.i("TextChanged", "Loading All Kirtans");
                                getAllKirtan();
                            } else {
                                Log.i("TextChanged", "Loading kirtans from category?? " + column_name);
                                // The drawer's choice is reloaded; after "All Kirtans" every
                                // kirtan is.
                                if (id_recognizer.equals("cat_id")) {
                                    listFiller("category", "cat_id", id_0);
                                } else if (id_recognizer.equals("fest_id")) {
                                    listFiller("Festival", "fest_id", id_0);
                                } else if (id_recognizer.equals("sant_id")) {
                                    listFiller("santo", "sant_id", id_0);
                                } else if (id_recognizer.equals("a_id")) {
                                    listFiller("acharyashree", "a_id", id_0);
                                } else if (id_recognizer.equals("haribakt_id")) {
                                    listFiller("Haribhakto", "haribakt_id", id_0);
                                } else if (id_recognizer.equals("nandsant_id")) {
                                    listFiller("nandsanto", "nandsant_id", id_0);
                                } else {
                                    getAllKirtan();
                                }
                            }
                        }
                    }
                    // Rebinding the adapter makes lv redraw from the refilled Datas.list_array.
                    lv.setAdapter(as);

                    // With no rows, the list stays as the text watcher left it and the no-result
                    // message shows. With rows, the list becomes visible and the message is
                    // hidden.
                    if (Datas.list_array.size() == 0) {
                        if (Datas.is_guj) {
                            no_kirtan.setText("કોઈ પણ કીર્તન ઉપલબબ્ધ નથી.");
                        } else {
                            no_kirtan.setText("No kirtan is available.");
                        }
                        no_kirtan.setVisibility(View.VISIBLE);
                        Log.i("SearchTask", "No kirtan is found");
                    } else {
                        no_kirtan.setVisibility(View.INVISIBLE);
                        lv.setVisibility(View.VISIBLE);
                        Log.i("SearchTask", "showing kirtans found");
                    }

                }
            });

        }
    }

}
