/*
 * Shows a searchable list of kirtans from the local database through MyDatabase, with a sliding
 * drawer whose expandable groups (categories, festivals, acharyas, nandsantos, santos, haribhaktos
 * and playlists) choose which kirtans are listed. Every loader clears and refills the static
 * Datas.list_array, and SampleListDetailAdapter reads that list each time it draws, so each fill
 * is followed by lv.setAdapter(as) or notifyDataSetChanged. The fields fav, id_recognizer, id_0,
 * table_name and column_name record the last drawer choice; the search tasks read them to decide
 * what an empty or typed query reloads. Typing is debounced on a Timer thread, and MySearchTask
 * posts the database work back to the UI thread. Tapping a row orders that kirtan's pads into
 * Datas.pad_array with gotoKirtan and opens MainActivity_new at the tapped pad. onCreate must call
 * init, setDefaultLanguage and databaseSetUp before the drawer and list code that reads their
 * fields.
 */
package com.jalnelix.kirtanamrut;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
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
import comman.Method;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jsoup.Jsoup;

public class List_cat extends AppCompatActivity {
	// creating SlidingMenu object
	SlidingMenu smenu;
	// creating variable for expandable list views
	AnimatedExpandableListView expListView;
	/**
	 * Recreated after every prepareListData call, because that method replaces the header and
	 * child collections the old adapter still holds.
	 */
	ExpandableListAdapter listAdapter;
	/**
	 * Keyed by the header text of the current language, so it must be rebuilt together with
	 * listDataHeader whenever the language changes.
	 */
	HashMap<String, List<String>> listDataChild;
	/**
	 * Seven headers in a fixed order; a header's index is the groupPosition that the child click
	 * handler tests.
	 */
	List<String> listDataHeader;
	/**
	 * Empty until a drawer group or a typed search sets it; an empty query with column_name empty
	 * reloads every kirtan instead of a group.
	 */
	String column_name = "";
	/**
	 * Names the group column of the last drawer choice ("cat_id", "fest_id", and so on), "" for
	 * all kirtans and "playlist_id" for a playlist; searchable filters rows by it and the search
	 * tasks pick the empty-query reload by it.
	 */
	String id_recognizer = "";
	/**
	 * One cursor shared by every loader, including the static goto methods; each loader assigns
	 * it, reads it and closes it before returning.
	 */
	private static Cursor c;
	/**
	 * Mirrors toggle_find and is passed as the last argument of getInstant2, so it changes how a
	 * typed search queries the kirtan table.
	 */
	static boolean findInDesc;
	ToggleButton toggle_find, img_fab;
	static ListView lv;
	/**
	 * Static so that the static goto methods can query it; it is set in databaseSetUp, and calling
	 * those methods before that throws NullPointerException.
	 */
	private static MyDatabase db;
	EditText edit_search;
	LinearLayout linearLayout1;
	TextView no_kirtan, websiteUrl;
	String table_name;
	/**
	 * "1" while a playlist is shown; searches then go through searchable_fav, and empty queries go
	 * through listFiller_fav.
	 */
	String fav = "0";
	String playlist = "0";
	static SampleListDetailAdapter as;
	static Context context;
	Typeface tf;
	TextView header;
	ImageButton help_btn;
	/**
	 * Time of the last back press in milliseconds; it starts at 0, so the first press always shows
	 * the exit hint.
	 */
	private long mBackPressed;
	private static final int TIME_INTERVAL = 2000; // go back between delay
	/**
	 * id_0 holds the id of the selected drawer child as a string and is passed to the group and
	 * playlist loaders; prev_search_text is cleared when the search mode toggles and is read by
	 * runSearchHandler.
	 */
	String id_0, prev_search_text;
	private Handler searchHandler = new Handler();

	// reloads the list for the last search text
	private Runnable runSearchHandler = new Runnable() {
		@Override
		public void run() {
			// An empty query reloads every active kirtan; a non-empty one searches favourites when
			// fav is "1" and otherwise searches with the stored table_name and column_name.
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
				} else if (column_name.length() == 0) {
					getAllKirtan();
					lv.setAdapter(as);
				} else if (id_recognizer.equals("cat_id")) {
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
			// The empty message follows whatever the branch above left in Datas.list_array.
			if (Datas.list_array.size() == 0) {
				no_kirtan.setVisibility(View.VISIBLE);
			} else {
				no_kirtan.setVisibility(View.INVISIBLE);
			}
		}
	};

	/**
	 * Kept so that the next text change can cancel it; only the last text typed within the 2000 ms
	 * delay is searched.
	 */
	MySearchTask mySearchTask;
	/**
	 * One background thread for all search tasks; it is created in onCreate, and the tasks it runs
	 * hand their work back with runOnUiThread.
	 */
	Timer timer;
	/**
	 * Row index of the last tapped kirtan, restored as the scroll position in onResume.
	 */
	private int lastSelectedPosition;

	@Override
	protected void onDestroy() {
		// The search timer's thread would otherwise outlive the screen.
		timer.cancel();
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		// Datas.from_fav is true while a playlist is shown, so the playlist in id_0 is read again
		// and any change made on the pad or playlist screens appears on return.
		if (Datas.from_fav) {
			listFilter_Playlist(id_0);
			lv.setAdapter(as);
		}

		// Rebuilds the drawer names from the Datas lists in the current language, which another
		// screen may have changed; it does not requery the database.
		prepareListData();
		listAdapter = new ExpandableListAdapter(this, listDataHeader,
				listDataChild);

		// setting list adapter
		expListView.setAdapter(listAdapter);
		lv.setAdapter(as);
		// Rows up to index 10 leave the list at the top where setAdapter puts it; a later row, for
		// example 25, is scrolled back into view.
		if (lastSelectedPosition > 10) {
			lv.setSelection(lastSelectedPosition);
		}

		changeHeader();
		String app_name_guj = getString(R.string.app_name_guj);
		String app_name = getString(R.string.app_name);
		if (Datas.is_guj) {
			getSupportActionBar().setTitle(app_name_guj);
		} else {
			getSupportActionBar().setTitle(app_name);
		}

		super.onResume();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {

		super.onConfigurationChanged(newConfig);
	}

	SharedPreferences sharedPrefs;

	/**
	 * A missing "GUJ" key defaults to "0" and so to English; any other stored value, such as the
	 * "1" written by the language switch, selects Gujarati.
	 */
	void setDefaultLanguage() {
		// Current Language status
		sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
		// This must run before actionBarSetUp and prepareListData, because both read Datas.is_guj.
		if (sharedPrefs.getString("GUJ", "0").equals("0")) {
			Datas.is_guj = false;
		} else {
			Datas.is_guj = true;
		}

	}

	void databaseSetUp() {
		// get database
		db = new MyDatabase(this);
		// getCategory fills the Datas lists before prepareListData reads their names. db must be
		// set here before any static goto… method runs.
		getCategory();
		// Fills listDataHeader and listDataChild, which initExpandableListAdt then hands to its
		// adapter, so databaseSetUp has to run first.
		prepareListData();
		Log.e("list_cat::onCreate", "prepareListData()");
	}

	/**
	 * Same title choice as in onResume, applied once when the screen is created.
	 */
	void actionBarSetUp() {
		String app_name_guj = getString(R.string.app_name_guj);
		String app_name = getString(R.string.app_name);
		if (Datas.is_guj) {
			getSupportActionBar().setTitle(app_name_guj);
		} else {
			getSupportActionBar().setTitle(app_name);
		}
	}

	void drawerSetUp() {
		// The menu slides in from the left with a full-screen swipe; the home button is given a
		// menu icon, and onOptionsItemSelected toggles the menu when it is pressed.
		smenu = new SlidingMenu(getApplicationContext());
		smenu.setMode(SlidingMenu.LEFT);
		smenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
		smenu.setShadowWidthRes(R.dimen.shadow_width);
		smenu.setShadowDrawable(R.drawable.shadow);
		smenu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
		smenu.setFadeDegree(0.30f);
		// onCreate runs this before initExpandableListAdt, whose click handler closes the drawer
		// through smenu.toggle().
		smenu.attachToActivity(this, SlidingMenu.SLIDING_WINDOW);
		smenu.setMenu(R.layout.sliding_menu);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_action_menu);
		Log.e("list_cat::onCreate", "R.layout.sliding_menu");
	}

	void initExpandableListAdt() {
		// get the listview
		expListView = (AnimatedExpandableListView) findViewById(R.id.expandableListView1);

		listAdapter = new ExpandableListAdapter(this, listDataHeader,
				listDataChild);
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The header row is added to the expandable list, but both its text and its link are set
		// to GONE below; changeHeader and the language switch still keep the text in the current
		// language.
		View headerView = inflater.inflate(R.layout.header, null, false);// header
		this.expListView.addHeaderView(headerView);
		this.header = (TextView) headerView.findViewById(R.id.header_text);
		if (Datas.is_guj) {
			this.header
					.setText("\u0a95\u0ac0\u0ab0\u0acd\u0aa4\u0aa8\u0acb \u0ab8\u0abe\u0a82\u0aad\u0ab3\u0ab5\u0abe,\u0ab5\u0ac0\u0aa1\u0abf\u0aaf\u0acb \u0a9c\u0acb\u0ab5\u0abe \u0a85\u0aa8\u0ac7 \u0a87\u0aa4\u0abf\u0ab9\u0abe\u0ab8 \u0a9c\u0abe\u0aa3\u0ab5\u0abe \u0aae\u0abe\u0a9f\u0ac7 ");
		} else {
			this.header.setText("Listen and watch kirtans on ");
		}
		this.header.setTypeface(tf);
		this.header.setVisibility(View.GONE);
		this.websiteUrl = (TextView) headerView.findViewById(R.id.websiteUrl);
		this.websiteUrl.setVisibility(View.GONE);
		// Opens the site inside the app's Webview screen rather than an outside browser.
		this.websiteUrl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(),
						Webview.class);
				intent.putExtra("URL", "http://www.songbook.example/");
				startActivity(intent);
			}
		});
		expListView.setAdapter(listAdapter);
		Log.e("list_cat::onCreate", "expListView.setAdapter(listAdapter)");

		// Listview Group click listener
		expListView
				.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

					@Override
					public boolean onChildClick(ExpandableListView parent,
							View v, int groupPosition, int childPosition,
							long id) {

						// Group positions follow the header order in prepareListData: 0 category,
						// 1 utsavo, 2 acharya, 3 nandsanto, 4 santo, 5 haribhakto, 6 playlist.
						// Reordering the headers means changing these branches too.
						// A search with no rows left the list hidden; each choice shows it again.
						lv.setVisibility(View.VISIBLE);
						// Group 0 child 0 is the "All Kirtans" entry that prepareListData puts
						// before the real categories.
						if (groupPosition == 0 && childPosition == 0) { // get all list

							Datas.from_fav = false;
							fav = "0";
							id_recognizer = "";
							// With id_recognizer cleared, searchable keeps every row of the result
							// whose status is "1".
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
							// Because the first child of group 0 is "All Kirtans", child n maps to
							// category n-1; for example child 3 reads
							// Datas.expandable_list_cat.get(2).
							id_0 = "" + Datas.expandable_list_cat
									.get(childPosition - 1).cat_id;
							listFiller("category", "cat_id", id_0);
							// table_name and column_name are stored so that a later empty search
							// finds column_name non-empty and reloads this group by id_recognizer
							// and id_0.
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
							// The other groups have no extra first entry, so childPosition indexes
							// their Datas list directly.
							id_0 = "" + Datas.expandable_list_utsavo
									.get(childPosition).fest_id;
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
							id_0 = "" + Datas.expandable_list_santo
									.get(childPosition).sant_id;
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
							id_0 = ""
									+ Datas.expandable_list_haribhakto
											.get(childPosition).hri_id;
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
							id_0 = ""
									+ Datas.expandable_list_nandsanto
											.get(childPosition).nand_id;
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
							id_0 = ""
									+ Datas.expandable_list_acharya
											.get(childPosition).a_id;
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

							// Playlist children come from Datas.playlist_array in the same order
							// that prepareListData added their names.
							id_recognizer = "playlist_id";
							id_0 = ""
									+ Datas.playlist_array.get(childPosition).id;

							// A playlist whose id is "0" opens PlaylistSettings instead of listing
							// kirtans; fav and Datas.from_fav keep their earlier values in that
							// case.
							if (id_0.equals("0")) {
								Intent intent = new Intent(
										getApplicationContext(),
										PlaylistSettings.class);
								intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
								startActivity(intent);
							} else {
								// from_fav lets onResume reload this playlist, and fav "1" sends
								// later searches to the favourites queries.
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
						// Returning false reports the click as not handled, so ExpandableListView
						// still performs its own child-click handling.
						return false;
					}
				});
	}

	void init() {
		// get the listview
		this.lv = (ListView) findViewById(R.id.listView1);
		this.linearLayout1 = (LinearLayout) findViewById(R.id.linearLayout1);
		this.edit_search = (EditText) findViewById(R.id.editText1);
		this.no_kirtan = (TextView) findViewById(R.id.list_cat_Loading);
		this.help_btn = (ImageButton) findViewById(R.id.help_webpage);
		this.toggle_find = (ToggleButton) findViewById(R.id.toggleSearch);
		this.img_fab = (ToggleButton) findViewById(R.id.search_fab);

		// get Custom Typeface
		this.tf = Typeface.createFromAsset(getAssets(), "guj.ttf");

		as = new SampleListDetailAdapter(getApplicationContext());// setup
																	// adapter
	}

	void helpButton() {
		help_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// ACTION_VIEW hands the help page to whichever app handles web links.
				Intent myIntent = new Intent(Intent.ACTION_VIEW);
				myIntent.setData(Uri
						.parse("http://www.songbook.example/android-help.aspx"));
				startActivity(myIntent);
			}
		});
	}

	void searchFabButton() {
		// search icon functionality
		img_fab.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton button,
					boolean isChecked) {
				// Both states set the same empty message in the current language; only the
				// language decides the text.
				if (isChecked) { // on
					if (Datas.is_guj) {
						no_kirtan.setText("\u0a95\u0acb\u0a88 \u0aaa\u0aa3 \u0a95\u0ac0\u0ab0\u0acd\u0aa4\u0aa8 \u0a89\u0aaa\u0ab2\u0aac\u0acd\u0aa7 \u0aa8\u0aa5\u0ac0.");
					} else {
						no_kirtan.setText("No kirtan is available.");
					}
				} else { // off
					if (Datas.is_guj) {
						no_kirtan.setText("\u0a95\u0acb\u0a88 \u0aaa\u0aa3 \u0a95\u0ac0\u0ab0\u0acd\u0aa4\u0aa8 \u0a89\u0aaa\u0ab2\u0aac\u0acd\u0aa7 \u0aa8\u0aa5\u0ac0.");
					} else {
						no_kirtan.setText("No kirtan is available.");
					}
				}

			}
		});

		img_fab.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Focuses the search field and toggles the soft keyboard so the user can type at
				// once.
				edit_search.requestFocus();
				InputMethodManager mgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				mgr.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT,
						InputMethodManager.HIDE_IMPLICIT_ONLY);

			}
		});
	}

	// search function
	void searchFunction() {
		toggle_find.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				// Changing the mode clears the field; setText("") fires afterTextChanged with an
				// empty text, which schedules a reload of the current list.
				if (isChecked) {
					findInDesc = true;
				} else {
					findInDesc = false;
				}
				edit_search.setText("");// refresh search on change button
				prev_search_text = "";
			}

		});

		// Text change listener
		edit_search.addTextChangedListener(new TextWatcher() {
			boolean isTyping;

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// count is the number of characters just inserted, so a deletion gives 0 and
				// counts as not typing.
				isTyping = (count > 0);// detect key pressed
				if (isTyping)
					Log.i("OnTextChanged",
							"isTyping, text = " + s.toString());
				else
					Log.i("OnTextChanged", "isDeleting, text = " + s.toString());
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				String search_text = s.toString();
				// While inserting, texts of 1 to 3 characters start no search: typing "abc" does
				// nothing and "abcd" schedules one. Deleting down to 2 characters still schedules
				// a search, because isTyping is then false.
				if (isTyping && search_text.length()<=3){ // It is typing and length <= 3
					return;
				}

				// Cancels a task that is still waiting; a task whose timer has already fired has
				// posted its work to the UI thread and is not stopped.
				if (mySearchTask != null)
					mySearchTask.cancel();
				// The test is by length only: "Loading ..." has 11 characters and does not pass,
				// while "Loading Data ..." and the 23-character English empty message do. When it
				// passes, the list is hidden and the loading text is shown until the search task
				// finishes.
				if (no_kirtan.getText().length() > 11 || // no_kirtan
															// shown
						search_text.length() == 0) {// length ==0
					no_kirtan.setVisibility(View.INVISIBLE);
					no_kirtan.setText("Loading Data ...");
					no_kirtan.setVisibility(View.VISIBLE);
					lv.setVisibility(View.INVISIBLE);
				}
				mySearchTask = new MySearchTask(search_text);
				// The 2000 ms delay debounces typing; each new text cancels and replaces the task
				// waiting before it.
				timer.schedule(mySearchTask, 2000);

			}

		});

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.list);
		Log.e("list_cat::onCreate", "R.layout.list");
		init();
		setDefaultLanguage();
		// Starts the version check in the background when a network is available; the rest of
		// onCreate does not wait for it.
		checkUpdate();
		actionBarSetUp();
		drawerSetUp();
		databaseSetUp();
		initExpandableListAdt();
		helpButton();
		searchFabButton();

		searchFunction();
		// The timer must exist before the first text change schedules a search on it.
		timer = new Timer();

		no_kirtan.setTypeface(tf);

		if (Datas.is_guj) {
			no_kirtan.setText("\u0a95\u0acb\u0a88 \u0aaa\u0aa3 \u0a95\u0ac0\u0ab0\u0acd\u0aa4\u0aa8 \u0a89\u0aaa\u0ab2\u0aac\u0acd\u0aa7 \u0aa8\u0aa5\u0ac0.");
		} else {
			no_kirtan.setText("No kirtan is available.");
		}
		// Replaces the language text set just above; the message is then hidden at the end of
		// onCreate until the delayed load runs.
		no_kirtan.setText("Loading ...");

		Log.e("list_cat::onCreate", "R.id.linearLayout1");

		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The position indexes Datas.list_array directly, because the kirtan list has no
				// header rows.
				lastSelectedPosition = position;
				String moolpad_id = "" + Datas.list_array.get(position).moolpad_id;
				// Fills Datas.pad_array with this kirtan's active pads, ordered by pad number; an
				// empty result leads to the toast instead of the pad screen.
				gotoKirtan(moolpad_id);

				if (Datas.pad_array.size() == 0) {
					Toast.makeText(getApplicationContext(),
							"There is no pad for this kirtan.",
							Toast.LENGTH_LONG).show();
				} else {
					// count pages data
					Datas.tab_count = Datas.pad_array.size();
					Intent intent = new Intent(getApplicationContext(),
							MainActivity_new.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.putExtra("FROM", "gen");
					Log.e("KIR_ID", Datas.list_array.get(position).kirtan_id
							+ " " + Datas.list_array.get(position).en_name);

					String kirtan_id = Datas.list_array.get(position).kirtan_id;
					int position1 = -1;

					// Finds the first pad with the tapped row's kirtan_id and opens at its number
					// minus one; pad number "3" gives POS 2, and no match leaves -1, giving POS
					// -2.
					for (int i = 0; i < Datas.pad_array.size(); i++) {
						if (kirtan_id.equals(Datas.pad_array.get(i).kirtan_id)) {
							position1 = Integer
									.parseInt(Datas.pad_array.get(i).pad_number);
							break;
						}
					}
					intent.putExtra("POS", (position1) - 1);
					startActivity(intent);
				}
			}
		});

		// The full load is posted 300 ms later on the UI thread, so onCreate returns and the
		// screen draws before the query runs; the message is then set to the empty text and hidden
		// (GONE) once any rows are loaded.
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				getAllKirtan();
				lv.setAdapter(as);
				no_kirtan.setVisibility(View.VISIBLE);

				if (Datas.is_guj) {
					no_kirtan.setText("\u0a95\u0acb\u0a88 \u0aaa\u0aa3 \u0a95\u0ac0\u0ab0\u0acd\u0aa4\u0aa8 \u0a89\u0aaa\u0ab2\u0aac\u0acd\u0aa7 \u0aa8\u0aa5\u0ac0.");
				} else {
					no_kirtan.setText("No kirtan is available.");
				}

				if (Datas.list_array.size() != 0) {
					no_kirtan.setVisibility(View.GONE);
					no_kirtan.invalidate();
					Log.d("run", "kirtanLoader.postDelayed.run() - Loading Data turned Off");
				}
			}
		}, 300);

		no_kirtan.setVisibility(View.INVISIBLE);
		Log.e("list_cat::onCreate", "exit");

	}

	/*
	 * Preparing the list data
	 */
	private void prepareListData() {
		// New collections on every call, so callers must build a new ExpandableListAdapter
		// afterwards; the old adapter keeps the old lists.
		listDataHeader = new ArrayList<String>();
		listDataChild = new HashMap<String, List<String>>();

		// Adding child data
		if (Datas.is_guj) {

			// The order of these seven headers is the groupPosition order that the child click
			// handler relies on, in both languages.
			listDataHeader.add("\u0a95\u0ac0\u0ab0\u0acd\u0aa4\u0aa8\u0abe\u0ab5\u0ab2\u0ac0-\u0ab5\u0abf\u0ab7\u0aaf\u0ab5\u0abe\u0ab0");
			listDataHeader.add("\u0a89\u0aa4\u0acd\u0ab8\u0ab5\u0acb");
			listDataHeader.add("\u0a86\u0a9a\u0abe\u0ab0\u0acd\u0aaf\u0ab6\u0acd\u0ab0\u0ac0\u0a93");
			listDataHeader.add("\u0aa8\u0a82\u0aa6\u0ab8\u0a82\u0aa4\u0acb");
			listDataHeader.add("\u0ab8\u0a82\u0aa4\u0acb");
			listDataHeader.add("\u0ab9\u0ab0\u0abf\u0aad\u0a95\u0aa4\u0acb");
			listDataHeader.add("\u0aae\u0abe\u0ab0\u0abe \u0aaa\u0acd\u0ab0\u0abf\u0aaf \u0a95\u0ac0\u0ab0\u0acd\u0aa4\u0aa8\u0acb");
		} else {
			listDataHeader.add("Kirtanavali_Pro-subjectwise");
			listDataHeader.add("Utsavo");
			listDataHeader.add("Acharyashreeo");
			listDataHeader.add("Nandsanto");
			listDataHeader.add("Santo");
			listDataHeader.add("Haribhakto");
			listDataHeader.add("My Playlist");
		}
		List<String> categories = new ArrayList<String>();
		List<String> utsavo = new ArrayList<String>();
		List<String> santo = new ArrayList<String>();
		List<String> haribhakto = new ArrayList<String>();
		List<String> nandsanto = new ArrayList<String>();
		List<String> acharya = new ArrayList<String>();
		List<String> playlist = new ArrayList<String>();
		if (Datas.is_guj) {
			// This extra first child is why category children are offset by one in the click
			// handler.
			categories.add("\u0aac\u0aa7\u0abe \u0a95\u0ac0\u0ab0\u0acd\u0aa4\u0aa8\u0acb");
		} else {
			categories.add("All Kirtans");
		}
		if (Datas.is_guj) {

			// Child names come from the Datas lists filled by getCategory, in Gujarati or English
			// according to Datas.is_guj.
			for (int i = 0; i < Datas.expandable_list_cat.size(); i++) {
				categories.add(Datas.expandable_list_cat.get(i).gu_name);
			}
			// adding utsavo
			for (int i = 0; i < Datas.expandable_list_utsavo.size(); i++) {
				utsavo.add(Datas.expandable_list_utsavo.get(i).gu_name);
			}

			// adding santo
			for (int i = 0; i < Datas.expandable_list_santo.size(); i++) {
				santo.add(Datas.expandable_list_santo.get(i).gu_name);
			}
			// adding haribhakto
			for (int i = 0; i < Datas.expandable_list_haribhakto.size(); i++) {
				haribhakto.add(Datas.expandable_list_haribhakto.get(i).gu_name);
			}
			// adding nandsanto
			for (int i = 0; i < Datas.expandable_list_nandsanto.size(); i++) {
				nandsanto.add(Datas.expandable_list_nandsanto.get(i).gu_name);
			}
			// adding acharya
			for (int i = 0; i < Datas.expandable_list_acharya.size(); i++) {
				acharya.add(Datas.expandable_list_acharya.get(i).gu_name);
			}
			// adding playlist
			for (int i = 0; i < Datas.playlist_array.size(); i++) {
				playlist.add(Datas.playlist_array.get(i).gu_name);
			}
		} else {

			for (int i = 0; i < Datas.expandable_list_cat.size(); i++) {
				categories.add(Datas.expandable_list_cat.get(i).en_name);
			}
			// adding utsavo
			for (int i = 0; i < Datas.expandable_list_utsavo.size(); i++) {
				utsavo.add(Datas.expandable_list_utsavo.get(i).en_name);
			}

			// adding santo
			for (int i = 0; i < Datas.expandable_list_santo.size(); i++) {
				santo.add(Datas.expandable_list_santo.get(i).en_name);
			}
			// adding haribhakto
			for (int i = 0; i < Datas.expandable_list_haribhakto.size(); i++) {
				haribhakto.add(Datas.expandable_list_haribhakto.get(i).en_name);
			}
			// adding nandsanto
			for (int i = 0; i < Datas.expandable_list_nandsanto.size(); i++) {
				nandsanto.add(Datas.expandable_list_nandsanto.get(i).en_name);
			}
			// adding acharya
			for (int i = 0; i < Datas.expandable_list_acharya.size(); i++) {
				acharya.add(Datas.expandable_list_acharya.get(i).en_name);
			}
			// adding playlist
			for (int i = 0; i < Datas.playlist_array.size(); i++) {
				playlist.add(Datas.playlist_array.get(i).en_name);
			}
		}

		// Each header is mapped to its children by its text, so the map and the header list must
		// come from the same call.
		listDataChild.put(listDataHeader.get(0), categories); // Header, Child
																// data
		listDataChild.put(listDataHeader.get(1), utsavo);
		listDataChild.put(listDataHeader.get(2), acharya);
		listDataChild.put(listDataHeader.get(3), nandsanto);
		listDataChild.put(listDataHeader.get(4), santo);
		listDataChild.put(listDataHeader.get(5), haribhakto);
		listDataChild.put(listDataHeader.get(6), playlist);
	}

	public static void gotoKirtan(String moolpad_id) {
		// Results go only into the static Datas.pad_array, which the pad screen reads after this
		// returns.
		Datas.pad_array.clear();
		ArrayList<Datas.pad> tabs = new ArrayList<>();

		// Columns are read by position: 0 id, 1 kirtan_id, 2 pad_id, 3 and 4 names, 5 and 6
		// descriptions, 7 active flag. Prefixing "" turns a null column into the text "null".
		c = db.got_kirtan_in(moolpad_id);
		if (c.moveToFirst()) {
			do {
				Datas.pad pad = new Datas.pad();
				pad.id = "" + c.getString(0);
				pad.pad_id = "" + c.getString(2);
				pad.kirtan_id = "" + c.getString(1);
				pad.en_name = "" + c.getString(3);
				pad.gu_name = "" + c.getString(4);
				pad.en_description = "" + c.getString(5);
				pad.gu_description = "" + c.getString(6);
				// Only rows flagged "1" in column 7 become pads.
				if (c.getString(7).equals("1")) {
					tabs.add(pad);
				}
			} while (c.moveToNext());
		}
		c.close();

		// Takes the pad number from an English name shaped like "2/4 (No.105)": group 1 is "2"; a
		// name without that pattern counts as pad "1".
		String reg = "(\\d+)/(\\d+)\\s+\\(No\\.\\d+\\)";
		Pattern r = Pattern.compile(reg);

		for (int i = 0; i < tabs.size(); i++) {
			Matcher m = r.matcher(tabs.get(i).en_name);
			String pad_num;
			if (m.find()) {
				pad_num = m.group(1);
			} else {
				pad_num = "1";
			}
			tabs.get(i).pad_number = pad_num;
		}

		// order the pads by their pad number
		int index = 1;
		while (index <= tabs.size()) {
			for (int i = 0; i < tabs.size(); i++) {
				if (tabs.get(i).pad_number.equalsIgnoreCase(""+index)) {
					Datas.pad_array.add(tabs.get(i));
					break;
				}
			}
			index++;
		}
	}

	/**
	 * Loads every row for one kirtan_id in cursor order, with no active filter and no pad
	 * ordering; kirtan_id is taken without the "" prefix, so a null stays null.
	 */
	public static void gotoFavKirtan(String kirtan_id) {
		Datas.pad_array.clear();
		c = db.get_kirtan(kirtan_id);
		if (c.moveToFirst()) {
			do {
				Datas.pad pad = new Datas.pad();
				pad.id = "" + c.getString(0);
				pad.pad_id = "" + c.getString(2);
				pad.kirtan_id = c.getString(1);
				pad.en_name = "" + c.getString(3);
				pad.gu_name = "" + c.getString(4);
				pad.en_description = "" + c.getString(5);
				pad.gu_description = "" + c.getString(6);
				Datas.pad_array.add(pad);
			} while (c.moveToNext());
		}
		c.close();

	}

	/**
	 * Loads every favourite as a pad; this cursor has a different layout, with pad_id in column 1
	 * and kirtan_id in column 6.
	 */
	public static void gotoPad_fav() {
		Datas.pad_array.clear();
		c = db.getAllFav();
		if (c.moveToFirst()) {
			do {
				Datas.pad pad = new Datas.pad();
				pad.id = "" + c.getString(0);
				pad.pad_id = "" + (c.getString(1));

				pad.kirtan_id = c.getString(6);
				pad.en_name = "" + (c.getString(2));
				pad.gu_name = "" + (c.getString(3));
				pad.en_description = "" + (c.getString(4));
				pad.gu_description = "" + (c.getString(5));
				Datas.pad_array.add(pad);
			} while (c.moveToNext());
		}
		c.close();
	}

	// get instant value from table select with text

	public void searchable(final String table_name, final String column_name,
			final String search_text) {

		Datas.list_array.clear();
		// findInDesc only selects the last argument of getInstant2; the rows come back from the
		// same method in both cases.
		if (findInDesc) {
			c = db.getInstant2(table_name, column_name, search_text, true);
		} else {
			c = db.getInstant2(table_name, column_name, search_text, false);
		}
		if (c.moveToFirst()) {
			do {

				// The cursor must carry every column named below, because getColumnIndex returns
				// -1 for a missing one and getString(-1) throws.
				Datas.ListClass list_class = new Datas.ListClass();
				list_class.id = "" + c.getString(0);
				list_class.moolpad_id = "" + c.getString(c.getColumnIndex("moolpad_id"));
				list_class.kirtan_id = "" + c.getString(c.getColumnIndex("kirtan_id"));
				list_class.en_name = "" + c.getString(c.getColumnIndex("en_name"));
				list_class.gu_name = "" + c.getString(c.getColumnIndex("gu_name"));

				String status = c.getString(c.getColumnIndex("status"));
				String cat = c.getString(c.getColumnIndex("cat_id"));
				String utsav = c.getString(c.getColumnIndex("fest_id"));
				String santo = c.getString(c.getColumnIndex("sant_id"));
				String a_id = c.getString(c.getColumnIndex("a_id"));
				String nand_id = c.getString(c.getColumnIndex("nandsant_id"));
				String hri_id = c.getString(c.getColumnIndex("haribakt_id"));
				// With no group chosen, every active row is kept; with a group chosen, a row also
				// needs a non-null value other than "0" in that group's column. An id_recognizer
				// that matches no branch, such as "playlist_id", adds no rows.
				if (id_recognizer.equals("")) {
					if (status.equals("1")) {
						Datas.list_array.add(list_class);
					}
				} else if (id_recognizer.equals("cat_id")) {
					if (cat != null && status.equals("1") && !cat.equals("0")) {
						Datas.list_array.add(list_class);
					}
				} else if (id_recognizer.equals("fest_id")) {
					if (utsav != null && status.equals("1")
							&& !utsav.equals("0")) {
						Datas.list_array.add(list_class);
					}
				} else if (id_recognizer.equals("sant_id")) {
					if (santo != null && status.equals("1")
							&& !santo.equals("0")) {
						Datas.list_array.add(list_class);
					}
				} else if (id_recognizer.equals("a_id")) {
					if (a_id != null && status.equals("1") && !a_id.equals("0")) {
						Datas.list_array.add(list_class);
					}
				} else if (id_recognizer.equals("nandsant_id")) {
					if (nand_id != null && status.equals("1")
							&& !nand_id.equals("0")) {
						Datas.list_array.add(list_class);
					}
				} else if (id_recognizer.equals("haribakt_id")) {
					if (hri_id != null && status.equals("1")
							&& !hri_id.equals("0")) {
						Datas.list_array.add(list_class);
					}
				}
			} while (c.moveToNext());
		}
		c.close();

	}

	// select list from category
	public void listFiller(String table_name, String table_id, String id) {
		Datas.list_array.clear();
		// A group's kirtans are those whose table_id column holds id. Categories are read through
		// kidlist instead, whose catid holds category ids.
		if (table_id.equals("cat_id")) {
			c = db.getCategoryKirtan(id);
		} else {
			c = db.listFiller(table_name, table_id, id);
		}
		if (c.moveToFirst()) {
			do {
				Datas.ListClass list_class = new Datas.ListClass();
				list_class.id = "" + c.getString(0);
				list_class.moolpad_id = "" + c.getString(c.getColumnIndex("moolpad_id"));
				list_class.kirtan_id = "" + c.getString(c.getColumnIndex("kirtan_id"));
				list_class.en_name = "" + c.getString(c.getColumnIndex("en_name"));
				list_class.gu_name = "" + c.getString(c.getColumnIndex("gu_name"));
				String status = c.getString(c.getColumnIndex("status"));

				// Only rows whose status is "1" are listed.
				if (status.equals("1")) {
					Datas.list_array.add(list_class);
				}

			} while (c.moveToNext());
		}
		// A blank row with ids "0" is always appended after the results, so after this call
		// Datas.list_array holds at least one entry and the size checks by the drawer handlers see
		// at least 1.
		Datas.ListClass list_class = new Datas.ListClass();
		list_class.id = "0";
		list_class.moolpad_id = "0";
		list_class.kirtan_id = "0";
		list_class.en_name = "";
		list_class.gu_name = "";
		Datas.list_array.add(list_class);

		c.close();
	}

	/**
	 * Fills Datas.initial_page from getKirtan50 by fixed column positions (0 id, 1 kirtan_id, 2
	 * and 3 names, 4 status, 5 moolpad_id), keeping active rows only.
	 */
	public void getFirstPageKirtan() {
		Datas.initial_page.clear();
		c = db.getKirtan50();
		Log.d("getFirstPage", "loading started");
		if (c.moveToFirst()) {
			do {
				Datas.ListClass list_class = new Datas.ListClass();
				list_class.id = "" + c.getString(0);
				list_class.kirtan_id = "" + c.getString(1);
				list_class.en_name = "" + c.getString(2);
				list_class.gu_name = "" + c.getString(3);
				String status = c.getString(4);
				list_class.moolpad_id = c.getString(5);
				if (status.equals("1")) {
					Datas.initial_page.add(list_class);
				}
			} while (c.moveToNext());
		}
		c.close();
		Log.d("getFirstPage", Datas.initial_page.size() + " kirtans loaded.");
	}

	public void getAllKirtan() {
		Datas.list_array.clear();
		c = db.getAllKirtan();
		Log.d("getAllKirtan", "loading started");
		// The first page is filled only when it is empty before this call: with 120 active rows
		// and an empty first page, list_array gets 120 rows and initial_page the first 50, and
		// later calls leave initial_page alone.
		boolean populate_init_list = 0 == Datas.initial_page.size();//true if the initial page needs to be populated
		if (c.moveToFirst()) {
			int num_initial_page = 0;
			do {
				Datas.ListClass list_class = new Datas.ListClass();
				list_class.id = "" + c.getString(0);
				list_class.kirtan_id = "" + c.getString(c.getColumnIndex("kirtan_id"));
				list_class.en_name = "" + c.getString(c.getColumnIndex("en_name"));
				list_class.gu_name = "" + c.getString(c.getColumnIndex("gu_name"));
				list_class.moolpad_id = c.getString(c.getColumnIndex("moolpad_id"));
				String status = c.getString(c.getColumnIndex("status"));
				if (status.equals("1")) {
					Datas.list_array.add(list_class);
					if (populate_init_list && num_initial_page < 50){
						// Separate copies, so the first-page entries are distinct objects from the
						// list_array entries.
						Datas.ListClass initial_class = new Datas.ListClass();
						initial_class.id = list_class.id;
						initial_class.kirtan_id = list_class.kirtan_id;
						initial_class.en_name = list_class.en_name;
						initial_class.gu_name = list_class.gu_name;
						initial_class.moolpad_id = list_class.moolpad_id;
						Datas.initial_page.add(initial_class);
						num_initial_page++;
					}
				}
			} while (c.moveToNext());
		}
		c.close();
		Log.d("getAllKirtan", Datas.list_array.size() + " kirtans loaded.");
	}

	/**
	 * Searches favourites with getInstant2_fav; pad_id stands in for moolpad_id and the title
	 * columns for the names, and every returned row is kept.
	 */
	public void searchable_fav(String search_text) {
		Log.e("In fav///", search_text);
		Datas.list_array.clear();
		c = db.getInstant2_fav(search_text);
		if (c.moveToFirst()) {
			do {

				Datas.ListClass list_class = new Datas.ListClass();
				list_class.id = "" + c.getString(0);
				list_class.kirtan_id = c.getString(c.getColumnIndex("kirtan_id"));
				list_class.moolpad_id = "" + c.getString(c.getColumnIndex("pad_id"));
				list_class.en_name = "" + c.getString(c.getColumnIndex("en_title"));
				list_class.gu_name = "" + c.getString(c.getColumnIndex("gu_title"));
				Datas.list_array.add(list_class);

			} while (c.moveToNext());
		}
		c.close();
		// Sets the empty message itself, so callers only need to rebind the list.
		if (Datas.list_array.size() == 0) {
			no_kirtan.setVisibility(View.VISIBLE);
		} else {
			no_kirtan.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Lists the kirtans of one playlist id, mapping pad_id to moolpad_id as for favourites and
	 * keeping every row.
	 */
	public void listFilter_Playlist(String id) {
		Datas.list_array.clear();
		c = db.getAllKirtanFromPlaylist(id);
		if (c.moveToFirst()) {
			do {
				Datas.ListClass list_class = new Datas.ListClass();
				list_class.id = "" + c.getString(0);
				list_class.kirtan_id = c.getString(c.getColumnIndex("kirtan_id"));
				list_class.en_name = "" + c.getString(c.getColumnIndex("en_title"));
				list_class.gu_name = "" + c.getString(c.getColumnIndex("gu_title"));
				list_class.moolpad_id = c.getString(c.getColumnIndex("pad_id"));

				Datas.list_array.add(list_class);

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
	 * Lists all favourites from getAllFav; moolpad_id is not filled here.
	 */
	public void listFiller_fav() {
		Datas.list_array.clear();
		c = db.getAllFav();
		if (c.moveToFirst()) {
			do {

				Datas.ListClass list_class = new Datas.ListClass();
				list_class.id = "" + c.getString(0);
				list_class.kirtan_id = "" + c.getString(c.getColumnIndex("kirtan_id"));
				list_class.en_name = "" + c.getString(c.getColumnIndex("en_title"));
				list_class.gu_name = "" + c.getString(c.getColumnIndex("gu_title"));
				Datas.list_array.add(list_class);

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
	 * Lists every kirtan row with no status filter and without moolpad_id.
	 */
	public void allData() {

		Datas.list_array.clear();
		c = db.getAllKirtan();
		if (c.moveToFirst()) {
			do {

				Datas.ListClass list_class = new Datas.ListClass();
				list_class.id = "" + c.getString(0);
				list_class.kirtan_id = "" + c.getString(c.getColumnIndex("kirtan_id"));
				list_class.en_name = "" + c.getString(c.getColumnIndex("en_name"));
				list_class.gu_name = "" + c.getString(c.getColumnIndex("gu_name"));
				Datas.list_array.add(list_class);
			} while (c.moveToNext());
		}

		c.close();
	}

	// category variable for database
	// cat_id
	// fest_id
	// sant_id
	// a_id
	// nandsant_id
	// haribakt_id
	// Get all category listData from the database
	public void getCategory() {
		// All seven drawer lists are cleared first, so each call replaces their contents rather
		// than adding to them.
		Datas.expandable_list_cat.clear();
		Datas.expandable_list_acharya.clear();
		Datas.expandable_list_santo.clear();
		Datas.expandable_list_utsavo.clear();
		Datas.expandable_list_haribhakto.clear();
		Datas.expandable_list_nandsanto.clear();
		Datas.playlist_array.clear();

		// load expandable_list_cat
		c = db.getExpandableListData_cat();
		if (c.moveToFirst()) {
			do {
				Datas.expandableListCat expandableListCat = new Datas.expandableListCat();
				expandableListCat.id = "" + c.getString(0);
				expandableListCat.cat_id = "" + c.getString(1);
				expandableListCat.en_name = "" + c.getString(2);
				expandableListCat.gu_name = "" + c.getString(3);
				Datas.expandable_list_cat.add(expandableListCat);
			} while (c.moveToNext());
		}
		c.close();

		// load expandable_list_utsavo
		c = db.getExpandableListData_utsavo();
		if (c.moveToFirst()) {
			do {
				Datas.expandableListUtsavo expandableListUtsavo = new Datas.expandableListUtsavo();
				expandableListUtsavo.id = "" + c.getString(0);
				expandableListUtsavo.fest_id = "" + c.getString(1);
				expandableListUtsavo.en_name = "" + c.getString(2);
				expandableListUtsavo.gu_name = "" + c.getString(3);
				Datas.expandable_list_utsavo.add(expandableListUtsavo);
			} while (c.moveToNext());

		}
		c.close();

		// load expandable_list_santo
		c = db.getExpandableListData_santo();
		if (c.moveToFirst()) {
			do {
				Datas.expandableListSanto expandableListSanto = new Datas.expandableListSanto();
				expandableListSanto.id = "" + c.getString(0);
				expandableListSanto.sant_id = "" + c.getString(1);
				expandableListSanto.en_name = "" + c.getString(2);
				expandableListSanto.gu_name = "" + c.getString(3);
				Datas.expandable_list_santo.add(expandableListSanto);
			} while (c.moveToNext());
		}
		c.close();

		// load expandable_list_haribhakto
		c = db.getExpandableListData_haribhakto();
		if (c.moveToFirst()) {
			do {
				Datas.expandableListHaribhakto expandableListHaribhakto = new Datas.expandableListHaribhakto();
				expandableListHaribhakto.id = "" + c.getString(0);
				expandableListHaribhakto.hri_id = "" + c.getString(1);
				expandableListHaribhakto.en_name = "" + c.getString(2);
				expandableListHaribhakto.gu_name = "" + c.getString(3);
				Datas.expandable_list_haribhakto.add(expandableListHaribhakto);
			} while (c.moveToNext());
		}
		c.close();

		// load expandable_list_nandsanto
		c = db.getExpandableListData_nandsanto();
		if (c.moveToFirst()) {
			do {
				Datas.expandableListNandsanto expandableListNandsanto = new Datas.expandableListNandsanto();
				expandableListNandsanto.id = "" + c.getString(0);
				expandableListNandsanto.nand_id = "" + c.getString(1);
				expandableListNandsanto.en_name = "" + c.getString(2);
				expandableListNandsanto.gu_name = "" + c.getString(3);
				Datas.expandable_list_nandsanto.add(expandableListNandsanto);
			} while (c.moveToNext());
		}
		c.close();

		// load expandable_list_acharya
		c = db.getExpandableListData_acharya();
		if (c.moveToFirst()) {
			do {
				Datas.expandableListAcharya expandableListAcharya = new Datas.expandableListAcharya();
				expandableListAcharya.id = "" + c.getString(0);
				expandableListAcharya.a_id = "" + c.getString(1);
				expandableListAcharya.en_name = "" + c.getString(2);
				expandableListAcharya.gu_name = "" + c.getString(3);
				Datas.expandable_list_acharya.add(expandableListAcharya);
			} while (c.moveToNext());
		}
		c.close();

		// playlist_data
		c = db.getAllPlaylist();
		Datas.playlist_simple.clear();
		if (c.moveToFirst()) {
			do {
				Datas.PlayListClass play_list_class = new Datas.PlayListClass();
				play_list_class.id = "" + c.getString(0);
				play_list_class.en_name = "" + c.getString(1);
				play_list_class.gu_name = "" + c.getString(2);
				Datas.playlist_array.add(play_list_class);
				// playlist_simple gets every playlist name except one named "setting" in any
				// letter case; playlist_array keeps them all.
				if (!play_list_class.en_name.equalsIgnoreCase("setting")) {
					Datas.playlist_simple.add(play_list_class.en_name);
				}

			} while (c.moveToNext());
		}
		c.close();

	}

	// end category data from sqlite

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.list_menu, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		super.onPrepareOptionsMenu(menu);
		MenuItem menuItem = menu.findItem(R.id.date_pushed);
		// The title shows the first ten characters of the stored value; a value shorter than ten
		// characters makes substring throw StringIndexOutOfBoundsException.
		String version_name = db.getLastUpdateOn();

		version_name = version_name.substring(0, 10);
		Log.i("Menu", "database verion date " + version_name);

		menuItem.setTitle("Last updated on " + version_name);

		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		Intent intent;
		switch (item.getItemId()) {

			case android.R.id.home: {
				// The home button rereads playlists from the database so that ones added elsewhere
				// appear, rebuilds the drawer and opens or closes it.
				listDataHeader.clear();
				listDataChild.clear();
				refreshPlaylistMenu();
				prepareListData();
				listAdapter = new ExpandableListAdapter(this, listDataHeader,
						listDataChild);
				expListView.setAdapter(listAdapter);
				smenu.toggle();
				fav = "0";
				break;
			}
			case R.id.lang_swicher: {
				listDataHeader.clear();
				listDataChild.clear();

				// switcher for language

				if (Datas.is_guj) { // current gujrati

					Datas.is_guj = false;
					savePreferences("GUJ", "0");// save preferences
					prepareListData();
					listAdapter = new ExpandableListAdapter(this,
							listDataHeader, listDataChild);
					expListView.setAdapter(listAdapter);
					as.notifyDataSetChanged();

					no_kirtan.setText("No kirtan is available.");

					getSupportActionBar().setTitle(
							setSpan("Kirtanavali_Pro"));
					header.setText("Listen and watch kirtans on ");

				} else {// current English

					Datas.is_guj = true;
					savePreferences("GUJ", "1");// save preferences

					prepareListData();
					listAdapter = new ExpandableListAdapter(this,
							listDataHeader, listDataChild);
					expListView.setAdapter(listAdapter);

					no_kirtan.setText("\u0a95\u0acb\u0a88 \u0aaa\u0aa3 \u0a95\u0ac0\u0ab0\u0acd\u0aa4\u0aa8 \u0a89\u0aaa\u0ab2\u0aac\u0acd\u0aa7 \u0aa8\u0aa5\u0ac0.");

					getSupportActionBar().setTitle(
							setSpan("\u0a95\u0ac0\u0ab0\u0acd\u0aa4\u0aa8\u0abe\u0ab5\u0ab2\u0ac0_\u0aaa\u0acd\u0ab0\u0acb."));
					header.setText("\u0a95\u0ac0\u0ab0\u0acd\u0aa4\u0aa8\u0acb \u0ab8\u0abe\u0a82\u0aad\u0ab3\u0ab5\u0abe,\u0ab5\u0ac0\u0aa1\u0abf\u0aaf\u0acb \u0a9c\u0acb\u0ab5\u0abe \u0a85\u0aa8\u0ac7 \u0a87\u0aa4\u0abf\u0ab9\u0abe\u0ab8 \u0a9c\u0abe\u0aa3\u0ab5\u0abe \u0aae\u0abe\u0a9f\u0ac7 ");
					as.notifyDataSetChanged();
				}
				break;
			}

			case R.id.rate_us: {
				Intent myIntent = new Intent(Intent.ACTION_VIEW);
				myIntent.setData(Uri
						.parse("https://play.google.com/store/apps/details?id="
								+ getApplicationContext().getPackageName()));
				startActivity(myIntent);
				break;
			}
			case R.id.share_swichers: {
				Cursor c = db.get_kirtan("11689");
				String name_1 = "";
				if (c.moveToFirst()) {
					if (Datas.is_guj) {
						name_1 = "" + c.getString(6);
					} else {
						name_1 = "" + c.getString(5);
					}
				}
				c.close();
				// The shared text is just this store link, sent through the system chooser to any
				// app that accepts plain text.
				String share_text = "https://play.google.com/store/apps/details?id="
						+ getApplicationContext().getPackageName();
				Intent i = new Intent(Intent.ACTION_SEND);
				i.setType("text/plain");
				i.putExtra(Intent.EXTRA_SUBJECT, "Greetings!!");
				i.putExtra(Intent.EXTRA_TEXT, share_text);
				startActivity(Intent.createChooser(i, "Share Kirtanavali_Pro with..."));

				break;
			}
			case R.id.about_us: {
				intent = new Intent(getApplicationContext(),
						About_us.class);
				startActivity(intent);
				break;
			}

			case R.id.privacy: {
				intent = new Intent(getApplicationContext(),
						PrivacyPolicy.class);
				startActivity(intent);
				break;
			}
			case R.id.correction: {
				intent = new Intent(getApplicationContext(),
						Correction.class);
				startActivity(intent);
				break;
			}

			default:
				break;
		}
		// The default handling still runs after every case, including the ones handled above.
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Same playlist query as the end of getCategory, but it leaves Datas.playlist_simple
	 * untouched.
	 */
	private void refreshPlaylistMenu() {
		Datas.playlist_array.clear();
		Cursor pc = db.getAllPlaylist();
		if (pc.moveToFirst()) {
			do {
				Datas.PlayListClass plc = new Datas.PlayListClass();
				plc.id = "" + pc.getString(0);
				plc.en_name = "" + pc.getString(1);
				plc.gu_name = "" + pc.getString(2);
				Datas.playlist_array.add(plc);
			} while (pc.moveToNext());
		}
		pc.close();
	}

	// save preferences
	private void savePreferences(String key, String value) {
		SharedPreferences sharedPreferences = PreferenceManager
				.getDefaultSharedPreferences(this);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString(key, value);
		// commit writes at once, so a restart right after the switch already reads the new value.
		editor.commit();

	}

	/**
	 * Called from onResume so that the hidden header text matches a language that another screen
	 * may have changed.
	 */
	public void changeHeader() {
		if (Datas.is_guj) {
			header.setText("\u0a95\u0ac0\u0ab0\u0acd\u0aa4\u0aa8\u0acb \u0ab8\u0abe\u0a82\u0aad\u0ab3\u0ab5\u0abe,\u0ab5\u0ac0\u0aa1\u0abf\u0aaf\u0acb \u0a9c\u0acb\u0ab5\u0abe \u0a85\u0aa8\u0ac7 \u0a87\u0aa4\u0abf\u0ab9\u0abe\u0ab8 \u0a9c\u0abe\u0aa3\u0ab5\u0abe \u0aae\u0abe\u0a9f\u0ac7 ");
		} else {
			header.setText("Listen and watch kirtans on ");
		}
	}
    /**
     * All of its work runs on the UI thread: onPreExecute shows the loading text and loads every
     * kirtan, doInBackground returns at once, and onPostExecute sets the empty message, hiding it
     * and refreshing the list when rows exist.
     */
    private class AsyncGetAllKirtan extends AsyncTask<Void, Void, Void>{

        @Override
        protected Void doInBackground(Void... voids) {
            return null;
        }
		@Override
		protected void onPreExecute() {
			TextView loading = (TextView)findViewById(R.id.textView1);
			loading.setText("Loading Data ...");
			loading.setVisibility(View.VISIBLE);
            getAllKirtan();
		}

		@Override
		protected void onPostExecute(Void result) {
			TextView loading = (TextView)findViewById(R.id.textView1);
			if (Datas.is_guj){
				loading.setText("\u0a95\u0acb\u0a88 \u0aaa\u0aa3 \u0a95\u0ac0\u0ab0\u0acd\u0aa4\u0aa8 \u0a89\u0aaa\u0ab2\u0aac\u0acd\u0aa7 \u0aa8\u0aa5\u0ac0.");
			}else{
				loading.setText("No kirtan is available.");
			}

			if (Datas.list_array.size() > 0){
				loading.setVisibility(View.INVISIBLE);
                as.notifyDataSetChanged();
			}
		}
	}

	public Spannable setSpan(String string) {
		// Spans the whole text with a normal style and then with the guj.ttf face, so the action
		// bar title draws in that font.
		Spannable wordtoSpan = new SpannableString(string);
		wordtoSpan.setSpan(new StyleSpan(Typeface.NORMAL), 0, string.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		
		Typeface tf = Typeface.createFromAsset(getAssets(), "guj.ttf");
		wordtoSpan.setSpan(new CustomTypefaceSpan("", tf), 0,
				wordtoSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return wordtoSpan;
	}

	@Override
	public void onBackPressed() {
		// Two presses within 2000 ms leave the screen: a press at t and another at t+1500 exits,
		// while a second press at t+2500 shows the hint again and restarts the window.
		if (mBackPressed + TIME_INTERVAL > System.currentTimeMillis()) {
			super.onBackPressed();
			return;
		} else {
			if (Datas.is_guj) {
				Typeface tf = Typeface.createFromAsset(getAssets(), "guj.ttf");
				Toast t = Toast.makeText(this,
						"\u0aac\u0ab9\u0abe\u0ab0 \u0aa8\u0ac0\u0a95\u0ab3\u0ab5\u0abe \u0aae\u0abe\u0a9f\u0ac7 \u0aab\u0ab0\u0ac0\u0aa5\u0ac0 \u0aac\u0a9f\u0aa8 \u0aaa\u0acd\u0ab0\u0ac7\u0ab8 \u0a95\u0ab0\u0acb ", Toast.LENGTH_SHORT);

				TextView v = (TextView) t.getView().findViewById(
						android.R.id.message);
				// Both languages use the same color and the guj.ttf face; only the message text
				// differs.
				v.setTextColor(Color.parseColor("#fddb95"));
				v.setTypeface(tf);
				t.show();

			} else {
				Typeface tf = Typeface.createFromAsset(getAssets(), "guj.ttf");
				Toast t = Toast.makeText(this, "Press again for exit",
						Toast.LENGTH_SHORT);

				TextView v = (TextView) t.getView().findViewById(
						android.R.id.message);
				v.setTextColor(Color.parseColor("#fddb95"));
				v.setTypeface(tf);
				t.show();

			}
		}

		mBackPressed = System.currentTimeMillis();
	}

	boolean is_shown = false;

	/**
	 * Returns the value left by earlier layouts; the listener added here updates is_shown only on
	 * later layouts, and only ever sets it to true.
	 */
	public boolean keyboardStatus() {
		// check if keyboard is showing or not
		final View activityRootView = findViewById(R.id.activityRoot);
		activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout() {
						int heightDiff = activityRootView.getRootView()
								.getHeight() - activityRootView.getHeight();
						// A gap of more than 100 pixels between the root view and the activity's
						// view is taken to mean the keyboard is up.
						if (heightDiff > 100) {
							// keyboard is open
							is_shown = true;
						}
					}
				});
		return is_shown;
	}

	class MyTimerTask extends TimerTask {
		String search_text = "";

		public MyTimerTask(String search_text) {
			this.search_text = search_text;
			// numeric search text is a kirtan id, padded to 5 digits
			if (search_text.matches("[0-9]+") && search_text.length() <= 5){
				this.search_text = "00000".substring(this.search_text.length()) + this.search_text;
				Log.i("TimerTask", this.search_text);
			}
		}

		@Override
		public void run() {
			// The timer runs on a background thread, so the list and database work is posted to
			// the UI thread, where the views may be touched.
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// Same reload rules as MySearchTask, except that table_name and column_name
					// stay as they are for the search.
					if (search_text.length() == 0) {
						getAllKirtan();
						lv.setAdapter(as);
					}
					else if (search_text.length() > 0) {
						if (fav.equals("1")) {
							searchable_fav(search_text);
						} else {
							searchable(table_name, column_name, search_text);
						}
						lv.setAdapter(as);
					}
					else if (search_text.length() == 0) {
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

					// The message text is reset to the current language before its visibility is
					// chosen from the new list size.
					if (Datas.is_guj) {
						no_kirtan.setText("\u0a95\u0acb\u0a88 \u0aaa\u0aa3 \u0a95\u0ac0\u0ab0\u0acd\u0aa4\u0aa8 \u0a89\u0aaa\u0ab2\u0aac\u0acd\u0aa7 \u0aa8\u0aa5\u0ac0.");
					} else {
						no_kirtan.setText("No kirtan is available.");
					}
					if (Datas.list_array.size()==0){
						no_kirtan.setVisibility(View.VISIBLE);
					}else{
						no_kirtan.setVisibility(View.INVISIBLE);
						lv.setVisibility(View.VISIBLE);
					}
				}
			});
		}
	}

	class MySearchTask extends TimerTask {
		String search_text = "";

		public MySearchTask(String search_text) {
			this.search_text = search_text;
			// numeric search text is a kirtan id, padded to 5 digits
			if (search_text.matches("[0-9]+") && search_text.length() <= 5){
				this.search_text = "00000".substring(this.search_text.length()) + this.search_text;
				Log.i("SearchTask", "KirtanId = "+this.search_text);
			}
		}

		@Override
		public void run() {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (search_text.length() > 0) { // filter kirtans
						if (fav.equals("1")) {
							Log.i("SearchTask", "Searching favorite for "+search_text);
							searchable_fav(search_text);
						} else {

							// A non-empty query always searches the kirtan table, in the column of
							// the current language. table_name and column_name keep these values
							// afterwards, so a later empty query finds column_name non-empty and
							// picks the reload by id_recognizer.
							table_name = "kirtan";
							column_name = Datas.is_guj ? "gu_name":"en_name";
							Log.i("SearchTask", "Searching table = "+table_name+", column = "+column_name+" for "+search_text);
							searchable(table_name, column_name, search_text);
						}
					}
					else { // search_text.length() == 0

						// An empty query restores whatever the drawer last chose: favourites when
						// fav is "1", every kirtan when no column is set, and otherwise the group
						// named by id_recognizer with id_0.
						if (fav.equals("1")) {
							Log.i("SearchTask", "Loading All favorites");
							listFiller_fav();
						} else {
							if (column_name.length() == 0) { // Load all kirtans
								Log.i("TextChanged", "Loading All Kirtans");
								getAllKirtan();
							} else { // Load kirtan from category
								// when id_recognizer = "cat_id" for category, then
								// "fest_id" for utsav & so on.
								Log.i("TextChanged", "Loading kirtans from category?? "+column_name);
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
					// Rebinding makes the list reread Datas.list_array, which the loaders above
					// have refilled.
					lv.setAdapter(as);

					if (Datas.list_array.size()==0){
						if (Datas.is_guj) {
							no_kirtan.setText("\u0a95\u0acb\u0a88 \u0aaa\u0aa3 \u0a95\u0ac0\u0ab0\u0acd\u0aa4\u0aa8 \u0a89\u0aaa\u0ab2\u0aac\u0acd\u0aa7 \u0aa8\u0aa5\u0ac0.");
						} else {
							no_kirtan.setText("No kirtan is available.");
						}
						no_kirtan.setVisibility(View.VISIBLE);
						Log.i("SearchTask", "No kirtan is found");
					}else{
						no_kirtan.setVisibility(View.INVISIBLE);
						lv.setVisibility(View.VISIBLE);
						Log.i("SearchTask", "showing kirtans found");
					}
				}
			});
		}
	}

	/**
	 * Holds no data of its own: getCount and getItem read the static Datas.list_array on each
	 * call, so its contents change as soon as a loader refills that list.
	 */
	final class SampleListDetailAdapter extends BaseAdapter {
		private final Context context;

		public SampleListDetailAdapter(Context context) {
			this.context = context;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// New row views get their text view cached in a ViewHolder tag and the guj.ttf face
			// set; recycled rows reuse both and only change their text.
			if (convertView == null) {
				LayoutInflater inflater = LayoutInflater.from(context);

				convertView = inflater.inflate(R.layout.custom_list_row, parent,
						false);
				ViewHolder holder = new ViewHolder();
				holder.text = ((TextView) convertView
						.findViewById(R.id.textView1));
				// get Custom Typeface
				Typeface tf = Typeface.createFromAsset(getAssets(), "guj.ttf");
				holder.text.setTypeface(tf);
				convertView.setTag(holder);
			}

			ViewHolder holder = (ViewHolder) convertView.getTag();

			holder.text.setText(getItem(position));

			return convertView;
		}

		@Override
		public int getCount() {
			return Datas.list_array.size();
		}

		@Override
		public String getItem(int position) {
			// The name shown follows Datas.is_guj at draw time, which is why the language switch
			// only needs notifyDataSetChanged.
			if (Datas.is_guj) {
				return Datas.list_array.get(position).gu_name;
			} else {
				return Datas.list_array.get(position).en_name;
			}

		}

		@Override
		public long getItemId(int position) {
			// The id is just the position, since rows have no stable id here.
			return position;
		}

		class ViewHolder {
			TextView text;

		}
	}

	/**
	 * A typeface span that draws with a given Typeface object; setSpan uses it with an empty
	 * family name.
	 */
	public class CustomTypefaceSpan extends TypefaceSpan {
		private final Typeface newType;

		public CustomTypefaceSpan(String family, Typeface type) {
			super(family);
			newType = type;
		}

		// This is where the typeface is set
		@Override
		public void updateDrawState(TextPaint ds) {
			applyCustomTypeFace(ds, newType);
		}

		// This is where the typeface is set
		@Override
		public void updateMeasureState(TextPaint paint) {
			applyCustomTypeFace(paint, newType);
		}

		private void applyCustomTypeFace(Paint paint, Typeface tf) {
			int oldStyle;
			Typeface old = paint.getTypeface();
			if (old == null) {
				oldStyle = 0;
			} else {
				oldStyle = old.getStyle();
			}

			// fake holds the styles the old face had that the new one lacks; an old BOLD_ITALIC
			// (3) over a NORMAL (0) face gives 3, so both are imitated, and an old bold over a
			// bold face gives 0.
			int fake = oldStyle & ~tf.getStyle();
			if ((fake & Typeface.BOLD) != 0) {
				paint.setFakeBoldText(true);
			}

			if ((fake & Typeface.ITALIC) != 0) {
				// Italic is imitated by skewing the text by -0.25.
				paint.setTextSkewX(-0.25f);
			}

			paint.setTypeface(tf);
		}
	}

	public class VersionChecker extends AsyncTask<String, String, String> {
		private String newVersion;
		@Override
		protected String doInBackground(String... params) {
			try {
				// Fetches the app's store page with Jsoup, waiting up to 30000 ms, and takes the
				// own text of the eighth element (index 7) that matches the selector. Any
				// exception, including too few matches, is printed and leaves newVersion null.
				newVersion = Jsoup
						.connect(
								"https://play.google.com/store/apps/details?id="
										+ getPackageName())
						.timeout(30000)
						.userAgent(
								"Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6")
						.referrer("http://www.google.com").get()
						.select(".hAyfc .htlgb").get(7).ownText();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return newVersion;
		}

		// Runs on the main thread once the page has loaded, failed, or hit the 30000 ms timeout.
		@Override
		protected void onPostExecute(String latestVersion) {
			// The dialog appears only when a version string was actually read and it differs from
			// this version's name, and the screen is still open. A null result, from no page or an
			// exception, which is only logged, shows nothing.
			if (latestVersion != null && !BuildConfig.VERSION_NAME.equals(latestVersion) && !isFinishing()) {
				Log.e("VersionChecker " + BuildConfig.VERSION_NAME,
						latestVersion);
				AlertDialog.Builder alertDialog = new AlertDialog.Builder(List_cat.this);
				alertDialog.setTitle("Please update your app");
				alertDialog
						.setMessage("New version of this app is available. Please update your app from the Play Store.");
				alertDialog.setPositiveButton("UPDATE NOW",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								final String appPackageName = getPackageName();
								// Tries a market: link first; when no app can handle it,
								// ActivityNotFoundException falls back to the https store page.
								try {
									startActivity(new Intent(
											Intent.ACTION_VIEW,
											Uri.parse("market://details?id="
													+ appPackageName)));
								} catch (ActivityNotFoundException anfe) {
									startActivity(new Intent(Intent.ACTION_VIEW, Uri
											.parse("https://play.google.com/store/apps/details?id="
													+ appPackageName)));
								}
							}
						});

				alertDialog.show();
			}
		}
	}

	private void checkUpdate() {
		Log.e("checkUpdate ", "checkUpdate");
		// With no network, onCreate goes on without any update check.
		if (!Method.isNetworkAvailable(this)) {
			return;
		}
		// The page is fetched in the background, so onCreate goes on at once; onPostExecute shows
		// the dialog.
		VersionChecker versionChecker = new VersionChecker();
		versionChecker.execute();
	}

}
