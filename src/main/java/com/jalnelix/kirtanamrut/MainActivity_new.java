/*
 * Shows a set of pads in a swipeable ViewPager with action-bar tabs, and handles a menu for
 * playlist favourites, language, text size and outside links. Settings live in the shared static
 * fields of Datas. onCreate loads text size and language from the default preferences into them
 * before the pager is built. The menu handlers change them, save them and then set the adapter
 * again, so the pager loads its pages anew. The field position tracks the shown page: tab
 * selection and page swipes both update it, and each menu action works on Datas.pad_array at that
 * index. The first tab is selected while onCreate runs, before the options menu exists, so tab
 * selection sets the favourite icon either at once or one second later, depending on menu_drawn.
 */
package com.jalnelix.kirtanamrut;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.StyleSpan;
import android.text.style.TypefaceSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import comman.Datas;

import java.util.ArrayList;

public class MainActivity_new extends AppCompatActivity {

    /**
     * Opened once in onCreate and shared by the tab listener and the favourite dialog;
     * onTabSelected calls close on it after each favourite check.
     */
    private MyDatabase db;


    ActionBar mActionbar ;
    private ViewPager mPager ;
    /**
     * Index of the shown page in Datas.pad_array. Tab selection and page swipes set it;
     * onOptionsItemSelected reads it to pick the pad, and every adapter reset uses it to return to
     * the same page.
     */
    int position ;
    private Menu menu;
    int received_pos;
    boolean is_fav_1 = false;
    /**
     * Value of the FROM intent extra. "fav" adds no tabs, "gen" adds tabs that carry the listener,
     * and any other value adds tabs labelled Favourite with no listener.
     */
    String from;
    MyFragmentPagerAdapter fragmentPagerAdapter;
    SharedPreferences sharedPrefs;
    /**
     * Stays 0 until onCreateOptionsMenu sets it to 1; onTabSelected reads it to choose between
     * setting the favourite icon now or after a delay.
     */
    int menu_drawn ;


    /**
     * Sets the title again on every resume, choosing the Gujarati or English app name from
     * Datas.is_guj, which onCreate and the language menu item set.
     */
    @Override
    protected void onResume() {
        String app_name = getString(R.string.app_name);
        String app_name_guj = getString(R.string.app_name_guj);

        if(Datas.is_guj){
            getSupportActionBar().setTitle(app_name_guj);
        }else{
            getSupportActionBar().setTitle(app_name);
        }

        super.onResume();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

    }
    
    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Keeps the display awake and hides the status bar while pads are shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        getSupportActionBar().setHomeButtonEnabled(true);
        db = new MyDatabase(this);

        sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        // Both settings are stored as strings, since savePreferences writes only strings. TEXTSIZE
        // defaults to 5, and a stored value that is not a whole number makes parseInt throw.
        Datas.size = Integer.parseInt(sharedPrefs.getString("TEXTSIZE","5"));
        // A GUJ value of "0", or no stored value, means English; any other value selects Gujarati.
        // The language menu item writes "0" or "1".
        if(sharedPrefs.getString("GUJ","0").equals("0")){
            Datas.is_guj = false;
        }else{
            Datas.is_guj = true;
        }


        mActionbar = getSupportActionBar();
        mPager = (ViewPager) findViewById(R.id.pager);
        FragmentManager fragmentManager = getSupportFragmentManager();

        // The application context, not the activity, is handed on to each page the adapter
        // creates.
        fragmentPagerAdapter = new MyFragmentPagerAdapter(fragmentManager, getApplicationContext());


        // Tabs added below are only shown as a tab bar in this navigation mode.
        mActionbar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);


        // Keeps the tab bar in step with swiping. Selecting the tab for the new page runs
        // onTabSelected, whose setCurrentItem call then names the page already shown, so the two
        // listeners do not loop.
        ViewPager.SimpleOnPageChangeListener viewPagerListener = new ViewPager.SimpleOnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Kept here too, since only "gen" tabs have a listener to set it.
                MainActivity_new.this.position = position;
                mActionbar.setSelectedNavigationItem(position);
            }
        };


        mPager.setOnPageChangeListener(viewPagerListener);
        mPager.setAdapter(fragmentPagerAdapter);
        // Runs when a "gen" tab is chosen, whether by tap, by a swipe through the page listener,
        // or when the first tab is added. It moves the pager and sets the favourite icon for that
        // pad.
        ActionBar.TabListener tabListener = new ActionBar.TabListener() {
            @Override
            public void onTabSelected(ActionBar.Tab tab, FragmentTransaction fragmentTransaction) {
                position = tab.getPosition();
                // Pad numbers are 1-based strings: the tab at position 2 looks for pad_number "3".
                String current_pad_number = ""+(position+1);
                mPager.setCurrentItem(tab.getPosition());
                is_fav_1 = false;
                // Falls back to the kirtan at the same index. The loop below replaces it with the
                // first pad whose pad_number matches, ignoring case, and leaves it unchanged when
                // none does.
                String _kirtan_id  = Datas.pad_array.get(position).kirtan_id;

                for (int i = 0; i<Datas.pad_array.size(); i++){
                    if(Datas.pad_array.get(i).pad_number.equalsIgnoreCase(current_pad_number)){
                        _kirtan_id = Datas.pad_array.get(i).kirtan_id;
                        break;
                    }
                }


                Boolean is_fav = db.isFavourite(_kirtan_id);

                Log.e("IS_FAV",is_fav.toString());

                // The icon goes on the third item of the inflated detail menu.
                if(menu_drawn == 1) {
                    if(is_fav){
                        MainActivity_new.this.menu.getItem(2).setIcon(getResources().getDrawable(R.drawable.favouritebut_selected));

                    } else{

                        MainActivity_new.this.menu.getItem(2).setIcon(getResources().getDrawable(R.drawable.favouritebut));

                    }
                }else{
                    // The menu may not be created yet, so set the icon a bit later
                    if(is_fav){
                        // Before the menu exists, the icon is set one second later through a
                        // Handler on this thread, which needs onCreateOptionsMenu to have stored
                        // the menu by then.
                        final Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run()
                            {
                                MainActivity_new.this.menu.getItem(2).setIcon(getResources().getDrawable(R.drawable.favouritebut_selected));
                            }
                        }, 1000);
                    }else {
                        final Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run()
                            {
                                // This branch checks the resources, the drawable, the menu and the
                                // item for null before setting the icon.
                                Resources res = getResources();
                                if(res != null) {

                                    Drawable drawable = res.getDrawable(R.drawable.favouritebut);
                                    if ((drawable != null) && (MainActivity_new.this.menu != null)) {

                                        MenuItem item = MainActivity_new.this.menu.getItem(2);
                                        if (item != null) {
                                            item.setIcon(drawable);
                                        }
                                    }
                                }
                            }
                        }, 1000);

                    }
                }

                db.close();
            }

            @Override
            public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction fragmentTransaction) {


            }

            @Override
            public void onTabReselected(ActionBar.Tab tab, FragmentTransaction fragmentTransaction) {


            }

        };

        // The launching intent must carry FROM: if it is missing, getStringExtra gives null and
        // the check below throws. POS defaults to page 0.
        from = getIntent().getStringExtra("FROM");
        received_pos = getIntent().getIntExtra("POS", 0);

        if(!from.equalsIgnoreCase("fav")) {

            // Makes Datas.tab_count tabs, the same count the adapter reports for pages, so tab i
            // matches page i. extra gives the 1-based label, e.g. "PAD 1" for i = 0.
            for (int i = 0, extra = 1; i < Datas.tab_count; i++, extra++) {

                ActionBar.Tab current_tab = mActionbar.newTab();

                if (from.equals("gen")) {
                    current_tab.setText("PAD " + extra);
                    current_tab.setTabListener(tabListener);
                } else {
                    current_tab.setText("Favourite " + extra);
                }
                // A tab added to an empty bar becomes the selected one, so for "gen" the listener
                // runs here for tab 0, before the menu is created.
                mActionbar.addTab(current_tab);
            }
        }
        // Opens the page passed as POS. For any page but 0 this fires onPageSelected, which
        // updates position and the selected tab.
        mPager.setCurrentItem(received_pos);

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Set before the menu is inflated, so any later tab selection updates the icon at once
        // instead of through the delayed path.
        menu_drawn = 1;
        this.menu = menu;
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.detail_menu, menu);
        return super.onCreateOptionsMenu(menu);

    }




    @Override
    public boolean onOptionsItemSelected(final MenuItem menu_opt) {
        // The pad is picked by index alone, unlike the tab listener's pad_number search. fav_item
        // is the entry of Datas.pad_array itself, so the dialog's writes to its playlist_id change
        // the shared list.
        final Datas.pad fav_item = Datas.pad_array.get(position);
        final String _kirtan_id = Datas.pad_array.get(position).kirtan_id;
        Log.e("FAV_ID_onOptItemSel",_kirtan_id+" ...");

        final String app_name = getString(R.string.app_name);
        final String app_name_guj = getString(R.string.app_name_guj);

        // Handle item selection
    	switch (menu_opt.getItemId()) {

            // After finish, break leads to the call to the superclass at the end of this method.
            case android.R.id.home:
                finish();

                break;

            case R.id.fav_switch:

                // Rows for this kirtan across playlists; they decide which boxes start checked.
                final ArrayList<Datas.pad> fav_list = db.getFavourite(_kirtan_id);

                // The dialog's choices are the names in Datas.playlist_simple, which
                // PlaylistActions.refresh fills without the "setting" playlist, so choice indexes
                // are indexes into that list.
                final String[] simple = Datas.playlist_simple.toArray(new String[0]);
                boolean [] checkedSimple = new boolean[simple.length];



                // Only boxes toggled in this dialog end up in these lists. A box left alone is in
                // neither, and its favourite row is not touched.
                final ArrayList<Integer> mSelectedItems = new ArrayList<Integer>();
                final  ArrayList<Integer> mRemovedItems = new ArrayList<Integer>();


                // A playlist not found in playlist_simple gives -1 and is skipped. E.g. rows for
                // the playlists named at indexes 0 and 2 check boxes 0 and 2.
                for (Datas.pad p : fav_list) {
                    int position = PlaylistActions.getPlaylistPositionById(p.playlist_id);
                    if(position != -1){
                        checkedSimple[position] = true;
                    }
                }


                AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity_new.this);
                builder.setTitle("Select Playlist")

                        .setMultiChoiceItems(simple, checkedSimple, new DialogInterface.OnMultiChoiceClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which,
                                        boolean isChecked) {
                        // Keeps the two lists disjoint, with the last toggle winning: checking and
                        // then unchecking a box leaves it only in mRemovedItems.
                        if (isChecked) {
                            // If the user checked the item, add it to the selected items
                            if(!mSelectedItems.contains(which)) {
                                mSelectedItems.add(which);
                            }

                            if(mRemovedItems.contains(which)){
                                mRemovedItems.remove(Integer.valueOf(which));
                            }

                        } else  {
                            // Otherwise mark it as removed and drop it from the selected items
                            if(!mRemovedItems.contains(which)) {
                                mRemovedItems.add(Integer.valueOf(which));
                            }
                            if(mSelectedItems.contains(which)) {
                                mSelectedItems.remove(Integer.valueOf(which));

                            }
                        }
                    }
                })
                        // Set the action buttons
                        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                // Each checked name is turned back into a playlist id; a name
                                // getId cannot match gives null and is skipped.
                                if(mSelectedItems.size() > 0){
                                    for(int i = 0; i< mSelectedItems.size(); i++){
                                        int selected_position = mSelectedItems.get(i);
                                        fav_item.playlist_id = PlaylistActions.getId(simple[selected_position]);
                                        if(fav_item.playlist_id!=null){
                                            // A playlist checked again keeps one row for the kirtan.
                                            db.removeFavourite(fav_item.playlist_id, fav_item.kirtan_id);
                                            db.addFavourite(fav_item);
                                        }
                                    }
                                }

                                if(mRemovedItems.size() > 0){
                                    for(int i = 0; i< mRemovedItems.size(); i++){
                                        int selected_position = mRemovedItems.get(i);
                                        fav_item.playlist_id = PlaylistActions.getId(simple[selected_position]);
                                        if(fav_item.playlist_id!=null){
                                            db.removeFavourite(fav_item.playlist_id, fav_item.kirtan_id);
                                        }
                                    }
                                }


                                // The Gujarati toast text uses the guj.ttf font from the app's
                                // assets; both toasts share the text colour.
                                if(Datas.is_guj){
                                    Typeface custom_font= Typeface.createFromAsset(getAssets(), "guj.ttf");

                                    Toast toast = Toast.makeText(getApplicationContext(), "પસંદગીની નોંધ કરેલ છે ", Toast.LENGTH_SHORT);
                                    TextView v1 = (TextView) toast.getView().findViewById(android.R.id.message);
                                    v1.setTextColor(Color.parseColor("#fddb95"));
                                    v1.setTypeface(custom_font);
                                    toast.show();
                                }else{
                                    Toast toast = Toast.makeText(getApplicationContext(), "Favourite updated", Toast.LENGTH_SHORT);
                                    TextView v1 = (TextView) toast.getView().findViewById(android.R.id.message);
                                    v1.setTextColor(Color.parseColor("#fddb95"));
                                    toast.show();
                                }


                                // The icon stays selected while some playlist still holds the
                                // kirtan.
                                if(db.isFavourite(fav_item.kirtan_id)){
                                    menu_opt.setIcon(R.drawable.favouritebut_selected);
                                    menu_opt.setTitle("Edit favourite");
                                }else{
                                    menu_opt.setIcon(R.drawable.favouritebut);
                                    menu_opt.setTitle("Add to favourite");
                                }
                            }
                        })
                        .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                            // Cancel writes nothing; the two lists are dropped with the dialog.
                            public void onClick(DialogInterface dialog, int id) {
                            }
                        });
                builder.show();
    			// Returning here skips the superclass call. The database work happens later, in
    			// the OK button's listener.
    			return true;

            case R.id.correction:
                Intent corr = new Intent(getApplicationContext(), Correction.class);
                startActivity(corr);
                return true;
            case R.id.about_us:
                Intent aboutus = new Intent(getApplicationContext(), About_us.class);
                startActivity(aboutus);
                return true;


            // Flips the language, saves it as "0" or "1" for onCreate to read, and sets the title.
            // Setting the adapter again makes the pager load its pages anew and go back to page 0,
            // so position is restored after it.
            case R.id.lang_sswichaer:
                if(Datas.is_guj){
                    Datas.is_guj = false;
                    savePreferences("GUJ", "0");
                    getSupportActionBar().setTitle(app_name);
                    mPager.setAdapter(fragmentPagerAdapter);

                    mPager.setCurrentItem(position);
                }else {
                    Datas.is_guj = true;
                    savePreferences("GUJ", "1");
                    getSupportActionBar().setTitle(app_name_guj);
                    mPager.setAdapter(fragmentPagerAdapter);
                    mPager.setCurrentItem(position);
                }
                return true;
            case R.id.font_switch:
                // Opens the text-size dialog; its listeners make the changes.
                fontSizeChanger();
                return true;

            case R.id.rate_us:
                // Opens this app's Play Store page, built from the package name.
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse("https://play.google.com/store/apps/details?id="+getApplicationContext().getPackageName()));
                startActivity(i);
                return true;

    		default:
    			return super.onOptionsItemSelected(menu_opt);
          
    	}
    	// Reached only from the home case.
    	return super.onOptionsItemSelected(menu_opt);
    }





    /**
     * Datas.size holds the SeekBar progress, and the dialog shows progress plus 13: the default 5
     * reads 18, and reset's 15 reads 28. Each change sets Datas.size, saves it as TEXTSIZE and
     * makes the pager reload its pages at the same position.
     */
    public void fontSizeChanger(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

// Build the dialog and set up the button click handlers
        LayoutInflater inflater  = LayoutInflater.from(getApplicationContext());
        View dialogueLayout = inflater.inflate(R.layout.popup_text_size, null);
        builder.setView(dialogueLayout);
        builder.setCancelable(true);

        // show returns the dialog, which the layout's own buttons need in order to dismiss it.
        final AlertDialog ad = builder.show();
        final TextView size = (TextView) dialogueLayout.findViewById(R.id.textView3);
        Button btn_cancel = (Button) dialogueLayout.findViewById(R.id.button1);
        Button btn_reset = (Button) dialogueLayout.findViewById(R.id.button2);
        btn_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ad.dismiss();
            }
        });
        btn_reset.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Resets to progress 15, shown as 28, then saves it and applies it at once.
                Datas.size=15;
                mPager.setAdapter(fragmentPagerAdapter);

                mPager.setCurrentItem(position);
                savePreferences("TEXTSIZE", ""+Datas.size);
                ad.dismiss();
            }
        });

        SeekBar seek = (SeekBar) dialogueLayout.findViewById(R.id.seekBar1);
        // Progress is set before the listener is attached, so opening the dialog saves nothing.
        seek.setProgress(Datas.size);
        size.setText(""+(Datas.size+13));
        seek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            int progress = 0;
            @Override
            public void onProgressChanged(SeekBar seekBar, int progressValue, boolean fromUser) {
                progress = progressValue;
                Datas.size = progress;
                size.setText(""+(Datas.size+13));
                mPager.setAdapter(fragmentPagerAdapter);
                mPager.setCurrentItem(position);
                // Sets the progress it was just given, which the SeekBar treats as no change, so
                // this does not call the listener again.
                seekBar.setProgress(Datas.size);
                // Every step of a drag is saved, not only the final one.
                savePreferences("TEXTSIZE", ""+progressValue);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                size.setText(""+(progress+13));
            }
        });

    }

    /**
     * Writes value as a string under key in the default preferences that onCreate reads; commit
     * writes synchronously before returning.
     */
    private void savePreferences(String key, String value) {
        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = sharedPrefs.edit();
        editor.putString(key, value);
        editor.commit();
    }


    /**
     * Returns str with a normal style span and then a guj.ttf font span over its whole length; the
     * font is loaded from assets on each call.
     */
    public Spannable setSpan(String str){
        Spannable spn = new SpannableString(str);
        spn.setSpan(new StyleSpan(Typeface.NORMAL), 0, str.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        Typeface custom_font= Typeface.createFromAsset(getAssets(), "guj.ttf");
        spn.setSpan(new CustomTypefaceSpan("", custom_font), 0, spn.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spn;
    }

    /**
     * Draws a span in a given Typeface instead of a family name. The empty family passed to super
     * goes unused, since both overrides below set the typeface themselves.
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

        /**
         * Applied for measuring as well as drawing, so text widths match what is drawn.
         */
        @Override
        public void updateMeasureState(TextPaint paint) {
            applyCustomTypeFace(paint, newType);
        }

        /**
         * Styles that the old typeface had but tf lacks are imitated: bold with fake bold, italic
         * with a -0.25 skew. E.g. an old BOLD_ITALIC (3) with a normal tf (0) gives fake 3 and
         * both effects; an old bold with a bold tf gives 0 and neither. A paint with no typeface
         * counts as style 0.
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

}
