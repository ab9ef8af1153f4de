/*
 * Shows the splash layout for four seconds and then opens List_cat. Meanwhile, when a network is
 * available, it syncs the local database with the server in two chained POST requests. onCreate
 * sends a getcategory request, and its handler applies the category, festival, acharyashree,
 * dassanto, haribhakto and nandsanto rows and then sends a getkirtan request, whose handler
 * applies kirtan and moolpad rows. Both handlers share the flags updated, hasupdates and error, so
 * a failure in the first phase keeps the second from applying rows. The last-sync timestamp read
 * from MyDatabase goes out with each request and is replaced by the server's date_pushed only when
 * the second phase ends with updated still true; the navigation timer does not wait for any of
 * this.
 */
package com.jalnelix.kirtanamrut;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.util.Log;
import android.view.Window;
import android.widget.Toast;

import comman.CodeLib;
import comman.Datas;
import comman.Method;

import connections.HttpConnection;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The sync handlers are created on onCreate's thread, and the kirtan handler is created from
 * inside the category handler, so JSON parsing, database writes and toasts for both replies run on
 * that one thread.
 */
public class Splash_screen extends AppCompatActivity {

    // --- Server data ---
    private String onlineAppDbUpdateURL = "https://www.appdb-sync.example/android_appdb_api.ashx?";
    /**
     * The Android emulator reaches its host machine at the address 10.0.2.2.
     */
    private String offlineAppDbUpdateURL = "http://10.0.2.2:59349/website/android_appdb_api.ashx?";
    private String devtestAppDbUpdateURL = "http://10.0.2.2:1805/redesign/android_appdb_api.ashx?";
    /**
     * Endpoint for both requests: onCreate sets it to onlineAppDbUpdateURL, and the category
     * handler reads it again when it sends getkirtan, so the two phases always go to the same
     * server.
     */
    private String callAppDbUpdateURL = null;

    AlertDialog.Builder dialogo1;

    Context context;
    SharedPreferences sharedPrefs;
    /**
     * Local store the sync writes into; both handlers call its insert, update and delete methods,
     * and the last-sync timestamp is read and set through it.
     */
    private MyDatabase db;
    /**
     * onCreate sets this true just before the first request, and any parse or section failure in
     * either handler clears it. The kirtan handler applies rows and stores date_pushed only while
     * it is still true.
     */
    boolean updated = false;
    /**
     * True when the category reply's status is anything other than "no updates" in any letter
     * case, and it gates every category-phase section. A reply without a status key leaves it at
     * its previous value, which is false on a first run.
     */
    boolean hasupdates = false;
    /**
     * Set true by a failed category-phase section. The haribhakto loop derives updated from it, so
     * an earlier failure keeps updated false even though that loop reassigns it.
     */
    boolean error = false;

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView adds content, which is why this
        // call comes before the layout is set.
        this.getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
        this.getSupportActionBar().hide();

        context = this;
        // The CodeLib instance is not kept; it is built with the application context rather than
        // the activity.
        new CodeLib(getApplicationContext());

        getSupportActionBar().setDisplayShowTitleEnabled(false);
        setContentView(R.layout.splash_screen);
        sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);

        // A single MyDatabase instance serves both handlers, so every write of the sync goes
        // through this object.
        db = new MyDatabase(this);

        Log.e("splash_screen", "isNetworkAvailable is false");

        // Navigation runs on a fixed 4000 ms timer posted to the main thread, independent of the
        // sync. The HTTP replies may arrive after this activity has finished, and their handlers
        // still write to db and show toasts then.
        new Handler().postDelayed(new Runnable() {
            // Showing splash screen with a timer.

            @Override
            public void run() {
                // This method will be executed once the timer is over
                // Start your app main activity
                Intent i = new Intent(getApplicationContext(), List_cat.class);
                // If a List_cat is already in the task, CLEAR_TOP finishes every activity above it
                // before this intent is delivered.
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // finish() removes the splash from the back stack, so pressing Back in List_cat
                // does not come back here.
                finish();
                startActivity(i);
            }
        }, 4000);

        // - Get the timestamp of the last successful update.
        final String timestamp_last_successful_update = db.getLastUpdateOn();

        // - Decide which URL to use.
        this.callAppDbUpdateURL = this.onlineAppDbUpdateURL;

        // When offline, nothing is sent and the stored last-sync timestamp is left as it was; only
        // the timer runs.
        boolean network_available = Method.isNetworkAvailable(this);
        Log.e("splash_screen", "isNetworkAvailable = " + network_available);
        if (network_available) {
            Log.e("splash_screen", "isNetworkAvailable is true");
            // The request body has the shape {"getcategory": {sign, salt, package,
            // last_sync_date}}, where last_sync_date is the timestamp just read from db.
            JSONObject jsObj = null;
            try {
                jsObj = new JSONObject();
                JSONObject jsObjTemp = new JSONObject();
                jsObjTemp.put("sign", Datas.sign);
                jsObjTemp.put("salt", Datas.salt);
                jsObjTemp.put("package", "com.kirtanamrut");
                jsObjTemp.put("last_sync_date", timestamp_last_successful_update);
                jsObj.put("getcategory", jsObjTemp);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The JSON text becomes UTF-8 bytes and then single-line Base64, since NO_WRAP adds no
            // line breaks. URL encoding then escapes the Base64 characters +, / and = as %2B, %2F
            // and %3D; for example, a payload ending in "==" is sent ending in "%3D%3D".
            String val1 = Base64.encodeToString(jsObj.toString().getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
            String val = URLEncoder.encode(val1);
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            // The encoded payload is the only form field, and it is named data.
            nameValuePairs.add(new BasicNameValuePair("data", val));
            // - Start the update.
            this.updated = true;
            // After this point only the two handlers change updated, and the kirtan handler reads
            // it to decide whether anything is applied.
            this.getAsyncdataCat(this.callAppDbUpdateURL, nameValuePairs); // Will call getasyncDataKirPad from within itself upon completion.

        }
    }
    /**
     * Posts a request and handles its reply. HttpConnection reports back through the Handler built
     * here: DID_ERROR carries an Exception in obj and DID_SUCCEED carries the response text, as
     * the casts require. Any other what value matches no case and is ignored.
     */
    public void getAsyncdataCat(String url, List<NameValuePair> nameValuePairs) {
        // The no-argument Handler binds to the calling thread's Looper. Called from onCreate, that
        // is the main thread, so the toasts and database writes below run there.
        Handler dataHandlerCat = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case HttpConnection.DID_ERROR:

                        // On a transport error only the stack trace is printed. No getkirtan
                        // request follows, so the sync stops here and updated stays true.
                        Exception e = (Exception) msg.obj;

                        e.printStackTrace();

                        break;

                    case HttpConnection.DID_SUCCEED:

                        String response = (String) msg.obj;
                        JSONObject jsonObject = null;
                        JSONObject dataObject = null;
                        try {
                            jsonObject = new JSONObject(response);
                            // The reply is expected in the form {"data": {...}}, holding an
                            // optional status string, one array per table and, in the kirtan
                            // reply, date_pushed.
                            dataObject = jsonObject.getJSONObject("data");
                            // Without a status key hasupdates is not touched, so whether the
                            // sections below run depends on the last status seen.
                            if (dataObject.has("status")) {
                                String myStatus = dataObject.getString("status");
                                Log.i("data sync", myStatus);
                                // Any status other than "no updates", compared ignoring case,
                                // counts as pending updates. For example, "NO UPDATES" skips all
                                // six sections, while any other text shows a long toast and lets
                                // them run.
                                if (!myStatus.equalsIgnoreCase("no updates")) {
                                    hasupdates = true;
                                    // Toasts use the application context, so they can still appear
                                    // after the timer has finished this activity.
                                    Toast.makeText(Splash_screen.this.getApplicationContext(), myStatus, Toast.LENGTH_LONG).show();
                                } else {
                                    hasupdates = false;
                                    Toast.makeText(Splash_screen.this.getApplicationContext(), myStatus, Toast.LENGTH_SHORT).show();
                                }

                            }
                        } catch (Exception e2) {
                            // A reply that is not valid JSON, or that has no data object, lands
                            // here and updated becomes false. The getkirtan request is still sent
                            // below, but its handler will then apply nothing.
                            error = false;
                            updated = false;
                            e2.printStackTrace();
                        }
                        // Each section has its own try block, so a bad row stops only the rest of
                        // its own array and the later sections still run. Every row is decoded
                        // field by field and then dispatched on data_type and is_delete.
                        if (hasupdates) {
                            try {
                                // getJSONArray throws when the key is missing, so a reply without
                                // a category array counts as a failure of this section and sets
                                // error.
                                JSONArray rows = dataObject.getJSONArray("category");
                                for (int i = 0; i < rows.length(); i++) {
                                    JSONObject row = rows.getJSONObject(i);
                                    // URLDecoder.decode turns %XX escapes back into characters and
                                    // + into a space; for example "a%20b+c" becomes "a b c".
                                    String catid = URLDecoder.decode(row.getString("catid"));
                                    String gu_name = URLDecoder.decode(row.getString("gu_name"));
                                    String en_name = URLDecoder.decode(row.getString("en_name"));
                                    String list_order = URLDecoder.decode(row.getString("list_order"));
                                    String cat_status = URLDecoder.decode(row.getString("cat_status"));
                                    String datecreated = URLDecoder.decode(row.getString("datecreated"));
                                    String dateupdated;
                                    // Category rows are the only ones that accept a JSON null
                                    // dateupdated. That value is passed to insertCategory or
                                    // updateCategory as a Java null instead of being decoded.
                                    if (row.isNull("dateupdated")) {
                                        dateupdated = null;
                                    } else {
                                        dateupdated = URLDecoder.decode(row.getString("dateupdated"));
                                    }

                                    String is_delete = URLDecoder.decode(row.getString("is_delete"));
                                    String data_type = URLDecoder.decode(row.getString("data_type"));

                                    // The dispatch works like this: data_type "0" with is_delete
                                    // "0" inserts, "1" with "0" updates, and "1" with "1" deletes
                                    // by catid. Any other pair, such as "0" with "1", matches no
                                    // branch and the row is skipped.
                                    if (data_type.equals("0") && is_delete.equals("0")) {
                                        db.insertCategory(catid, en_name, gu_name, list_order, cat_status, datecreated, dateupdated, is_delete, data_type);
                                    } else if (data_type.equals("1") && is_delete.equals("0")) {
                                        db.updateCategory(catid, en_name, gu_name, list_order, cat_status, datecreated, dateupdated, is_delete, data_type);
                                    } else if (data_type.equals("1") && is_delete.equals("1")) {
                                        db.deleteCategory(catid);
                                    }
                                }
                            } catch (Exception e1) {
                                // A failure sets updated false and error true. Rows written before
                                // the bad one stay in the database.
                                updated = false;
                                error = true;
                                e1.printStackTrace();
                            }
                        }
                        if (hasupdates) {
                            try {
                                // Festival rows follow the category pattern, but dateupdated is
                                // read with getString and has no null check.
                                JSONArray rows = dataObject.getJSONArray("festival");
                                for (int i = 0; i < rows.length(); i++) {
                                    JSONObject row = rows.getJSONObject(i);
                                    String festid = URLDecoder.decode(row.getString("festid"));
                                    String gu_name = URLDecoder.decode(row.getString("gu_name"));
                                    String en_name = URLDecoder.decode(row.getString("en_name"));
                                    String list_order = URLDecoder.decode(row.getString("list_order"));
                                    String fest_status = URLDecoder.decode(row.getString("fest_status"));
                                    String datecreated = URLDecoder.decode(row.getString("datecreated"));
                                    String dateupdated = URLDecoder.decode(row.getString("dateupdated"));
                                    String is_delete = URLDecoder.decode(row.getString("is_delete"));
                                    String data_type = URLDecoder.decode(row.getString("data_type"));

                                    // The same data_type and is_delete rule applies, and rows are
                                    // deleted by festid.
                                    if (data_type.equals("0") && is_delete.equals("0")) {
                                        db.insertFestival(festid, en_name, gu_name, list_order, fest_status, datecreated, dateupdated, is_delete, data_type);
                                    } else if (data_type.equals("1") && is_delete.equals("0")) {
                                        db.updateFestival(festid, en_name, gu_name, list_order, fest_status, datecreated, dateupdated, is_delete, data_type);
                                    } else if (data_type.equals("1") && is_delete.equals("1")) {
                                        db.deleteFestival(festid);
                                    }
                                }
                            } catch (Exception e1) {
                                updated = false;
                                error = true;
                                e1.printStackTrace();
                            }
                        }
                        if (hasupdates) {
                            try {
                                // acharyashree rows are stored through the Acharya methods under
                                // the same insert, update and delete rule.
                                JSONArray rows = dataObject.getJSONArray("acharyashree");
                                for (int i = 0; i < rows.length(); i++) {
                                    JSONObject row = rows.getJSONObject(i);
                                    String acharyashreeid = URLDecoder.decode(row.getString("acharyashreeid"));
                                    String gu_name = URLDecoder.decode(row.getString("gu_name"));
                                    String en_name = URLDecoder.decode(row.getString("en_name"));
                                    String list_order = URLDecoder.decode(row.getString("list_order"));
                                    String acha_status = URLDecoder.decode(row.getString("acha_status"));
                                    String datecreated = URLDecoder.decode(row.getString("datecreated"));
                                    String dateupdated = URLDecoder.decode(row.getString("dateupdated"));
                                    String is_delete = URLDecoder.decode(row.getString("is_delete"));
                                    String data_type = URLDecoder.decode(row.getString("data_type"));

                                    if (data_type.equals("0") && is_delete.equals("0")) {
                                        db.insertAcharya(acharyashreeid, en_name, gu_name, list_order, acha_status, datecreated, dateupdated, is_delete, data_type);
                                    } else if (data_type.equals("1") && is_delete.equals("0")) {
                                        db.updateAcharya(acharyashreeid, en_name, gu_name, list_order, acha_status, datecreated, dateupdated, is_delete, data_type);
                                    } else if (data_type.equals("1") && is_delete.equals("1")) {
                                        db.deleteAcharya(acharyashreeid);
                                    }
                                }
                            } catch (Exception e1) {
                                updated = false;
                                error = true;
                                e1.printStackTrace();
                            }
                        }
                        if (hasupdates) {
                            try {
                                // dassanto rows go to the Santo methods and are keyed by
                                // dassantid.
                                JSONArray rows = dataObject.getJSONArray("dassanto");
                                for (int i = 0; i < rows.length(); i++) {
                                    JSONObject row = rows.getJSONObject(i);
                                    String dassantid = URLDecoder.decode(row.getString("dassantid"));
                                    String gu_name = URLDecoder.decode(row.getString("gu_name"));
                                    String en_name = URLDecoder.decode(row.getString("en_name"));
                                    String list_order = URLDecoder.decode(row.getString("list_order"));
                                    String sant_status = URLDecoder.decode(row.getString("sant_status"));
                                    String datecreated = URLDecoder.decode(row.getString("datecreated"));
                                    String dateupdated = URLDecoder.decode(row.getString("dateupdated"));
                                    String is_delete = URLDecoder.decode(row.getString("is_delete"));
                                    String data_type = URLDecoder.decode(row.getString("data_type"));

                                    if (data_type.equals("0") && is_delete.equals("0")) {
                                        db.insertSanto(dassantid, en_name, gu_name, list_order, sant_status, datecreated, dateupdated, is_delete, data_type);

                                    } else if (data_type.equals("1") && is_delete.equals("0")) {
                                        db.updateSanto(dassantid, en_name, gu_name, list_order, sant_status, datecreated, dateupdated, is_delete, data_type);
                                    } else if (data_type.equals("1") && is_delete.equals("1")) {
                                        db.deleteSanto(dassantid);
                                    }
                                }
                            } catch (Exception e1) {
                                updated = false;
                                error = true;
                                e1.printStackTrace();
                            }
                        }
                        if (hasupdates) {
                            try {
                                // This section also recomputes updated once per row, at the end of
                                // the loop. With an empty array that assignment never runs, and
                                // updated keeps its earlier value.
                                JSONArray rows = dataObject.getJSONArray("haribhakto");
                                for (int i = 0; i < rows.length(); i++) {
                                    JSONObject row = rows.getJSONObject(i);
                                    String haribhaktid = URLDecoder.decode(row.getString("haribhaktid"));
                                    String gu_name = URLDecoder.decode(row.getString("gu_name"));
                                    String en_name = URLDecoder.decode(row.getString("en_name"));
                                    String list_order = URLDecoder.decode(row.getString("list_order"));
                                    String sant_status = URLDecoder.decode(row.getString("sant_status"));
                                    String datecreated = URLDecoder.decode(row.getString("datecreated"));
                                    String dateupdated = URLDecoder.decode(row.getString("dateupdated"));
                                    String is_delete = URLDecoder.decode(row.getString("is_delete"));
                                    String data_type = URLDecoder.decode(row.getString("data_type"));

                                    if (data_type.equals("0") && is_delete.equals("0")) {
                                        db.insertHaribhakto(haribhaktid, en_name, gu_name, list_order, sant_status, datecreated, dateupdated, is_delete, data_type);
                                    } else if (data_type.equals("1") && is_delete.equals("0")) {
                                        db.updateHaribhakto(haribhaktid, en_name, gu_name, list_order, sant_status, datecreated, dateupdated, is_delete, data_type);
                                    } else if (data_type.equals("1") && is_delete.equals("1")) {
                                        db.deleteHaribhakto(haribhaktid);
                                    }
                                    // A section that failed above keeps the sync from being
                                    // marked as done.
                                    updated = !error;
                                }
                            } catch (Exception e1) {
                                updated = false;
                                error = true;
                                e1.printStackTrace();
                            }
                        }
                        if (hasupdates) {
                            try {
                                // nandsanto runs after the haribhakto recomputation, so a failure
                                // here still clears updated even when all earlier sections
                                // succeeded.
                                JSONArray rows = dataObject.getJSONArray("nandsanto");
                                for (int i = 0; i < rows.length(); i++) {
                                    JSONObject row = rows.getJSONObject(i);
                                    String nandsantid = URLDecoder.decode(row.getString("nandsantid"));
                                    String gu_name = URLDecoder.decode(row.getString("gu_name"));
                                    String en_name = URLDecoder.decode(row.getString("en_name"));
                                    String list_order = URLDecoder.decode(row.getString("list_order"));
                                    String sant_status = URLDecoder.decode(row.getString("sant_status"));
                                    String datecreated = URLDecoder.decode(row.getString("datecreated"));
                                    String dateupdated = URLDecoder.decode(row.getString("dateupdated"));
                                    String is_delete = URLDecoder.decode(row.getString("is_delete"));
                                    String data_type = URLDecoder.decode(row.getString("data_type"));

                                    if (data_type.equals("0") && is_delete.equals("0")) {
                                        db.insertNandsanto(nandsantid, en_name, gu_name, list_order, sant_status, datecreated, dateupdated, is_delete, data_type);
                                    } else if (data_type.equals("1") && is_delete.equals("0")) {
                                        db.updateNandsanto(nandsantid, en_name, gu_name, list_order, sant_status, datecreated, dateupdated, is_delete, data_type);
                                    } else if (data_type.equals("1") && is_delete.equals("1")) {
                                        db.deleteNandsanto(nandsantid);
                                    }
                                }
                            } catch (Exception e1) {
                                updated = false;
                                error = true;
                                e1.printStackTrace();
                            }
                        }
                        // - Get the timestamp of the last successful update.
                        final String timestamp_last_successful_update = db.getLastUpdateOn();

                        // The getkirtan body mirrors the getcategory one except for its wrapper
                        // key, with last_sync_date read again from db. setLastUpdatedOn is called
                        // only in the kirtan handler.
                        JSONObject jsObj = null;
                        try {
                            jsObj = new JSONObject();
                            JSONObject jsObjTemp = new JSONObject();
                            jsObjTemp.put("sign", Datas.sign);
                            jsObjTemp.put("salt", Datas.salt);
                            jsObjTemp.put("package", "com.kirtanamrut");
                            jsObjTemp.put("last_sync_date", timestamp_last_successful_update);
                            jsObj.put("getkirtan", jsObjTemp);
                        } catch (Exception e3) {
                            e3.printStackTrace();
                        }
                        // The payload gets the same Base64 and URL encoding as the first request.
                        String val1 = Base64.encodeToString(jsObj.toString().getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
                        String val = URLEncoder.encode(val1);
                        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                        nameValuePairs.add(new BasicNameValuePair("data", val));
                        // This request is sent after every successful category reply, whether or
                        // not it had updates or errors. The two phases therefore run one after the
                        // other and never in parallel.
                        getAsyncdataKirPad(callAppDbUpdateURL, nameValuePairs);
                        break;
                }
            }
        };

        // The handler is passed to the connection before post, so the reply for url is delivered
        // to it.
        HttpConnection connection = new HttpConnection(dataHandlerCat);

        connection.post(url, nameValuePairs);

    }


    /**
     * Posts the getkirtan request and applies the kirtan and moolpad rows from its reply, using
     * the same Message contract as getAsyncdataCat. It is called only from the category handler,
     * on that handler's thread.
     */
    public void getAsyncdataKirPad(String url, List<NameValuePair> nameValuePairs) {
        Handler dataHandlerKirPad = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case HttpConnection.DID_ERROR:
                        Exception e = (Exception) msg.obj;
                        // On a transport error nothing is saved, not even the DATE preference.
                        e.printStackTrace();
                        break;
                    case HttpConnection.DID_SUCCEED:
                        // DATE is saved before the reply is parsed, so it is written for every
                        // successful HTTP reply, including replies whose status stops processing
                        // or that fail to parse. The pattern formats the device's local time in
                        // the default time zone, with hours from 00 to 23.
                        Date date = new Date();
                        String syncDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
                        Splash_screen.this.savePreferences("DATE", syncDate);
                        String response = (String) msg.obj;
                        JSONObject jsonObject = null;
                        JSONObject dataObject = null;
                        try {
                            jsonObject = new JSONObject(response);
                            dataObject = jsonObject.getJSONObject("data");
                            // Unlike the category phase, any status here ends handling at the
                            // return below. No rows are applied and date_pushed is not stored,
                            // even for a status other than "no updates".
                            if (dataObject.has("status")) {
                                String myStatus = dataObject.getString("status");
                                Log.i("data sync", myStatus);
                                // The toast length depends on the text length. "no updates" has 10
                                // characters and gets the short toast, while any status of 16 or
                                // more characters gets the long one.
                                if (myStatus.length() > 15) {
                                    Toast.makeText(Splash_screen.this.getApplicationContext(), myStatus, Toast.LENGTH_LONG).show();
                                } else {
                                    Toast.makeText(Splash_screen.this.getApplicationContext(), myStatus, Toast.LENGTH_SHORT).show();
                                }
                                return;
                            }
                        } catch (Exception e2) {
                            // A parse failure clears updated, so both sections and the timestamp
                            // update below are skipped.
                            updated = false;
                            e2.printStackTrace();
                        }
                        // updated still carries the category phase's outcome, so a category-phase
                        // failure that left it false also blocks the kirtan rows here.
                        if (updated) {
                            try {
                                JSONArray rows = dataObject.getJSONArray("kirtan");
                                for (int i = 0; i < rows.length(); i++) {
                                    JSONObject row = rows.getJSONObject(i);
                                    String kirtanid = URLDecoder.decode(row.getString("kirtanid"));
                                    String moolpadid = URLDecoder.decode(row.getString("moolpadid"));
                                    String gu_description = URLDecoder.decode(row.getString("gu_description"));
                                    String en_description = URLDecoder.decode(row.getString("en_description"));
                                    String gu_title = URLDecoder.decode(row.getString("gu_title"));
                                    String en_title = URLDecoder.decode(row.getString("en_title"));
                                    String catid = URLDecoder.decode(row.getString("catid"));
                                    String festid = URLDecoder.decode(row.getString("festid"));
                                    String dassantid = URLDecoder.decode(row.getString("dassantid"));
                                    String aid = URLDecoder.decode(row.getString("aid"));
                                    String nandsantid = URLDecoder.decode(row.getString("nandsantid"));
                                    String haribhaktid = URLDecoder.decode(row.getString("haribhaktid"));
                                    String list_order = URLDecoder.decode(row.getString("list_order"));
                                    String kirt_status = URLDecoder.decode(row.getString("kirt_status"));
                                    String datecreated = URLDecoder.decode(row.getString("datecreated"));
                                    String dateupdated = URLDecoder.decode(row.getString("dateupdated"));
                                    String is_delete = URLDecoder.decode(row.getString("is_delete"));
                                    // The database calls take these fields in a different order
                                    // from the one read here: en_ comes before gu_, and aid comes
                                    // after haribhaktid. A new field has to be placed correctly in
                                    // both the reads and the call arguments.
                                    String data_type = URLDecoder.decode(row.getString("data_type"));

                                    // The same data_type and is_delete rule as the category phase
                                    // applies, and rows are deleted by kirtanid.
                                    if (data_type.equals("0") && is_delete.equals("0")) {
                                        db.insertKirtan(kirtanid, moolpadid, en_title, gu_title, en_description, gu_description, catid, festid, dassantid, nandsantid, haribhaktid, aid, list_order, kirt_status, datecreated, dateupdated, is_delete, data_type);
                                    } else if (data_type.equals("1") && is_delete.equals("0")) {
                                        db.updateKirtan(kirtanid, moolpadid, en_title, gu_title, en_description, gu_description, catid, festid, dassantid, nandsantid, haribhaktid, aid, list_order, kirt_status, datecreated, dateupdated, is_delete, data_type);
                                    } else if (data_type.equals("1") && is_delete.equals("1")) {
                                        db.deleteKirtan(kirtanid);
                                    }
                                }
                            } catch (Exception e1) {
                                updated = false;
                                e1.printStackTrace();
                            }
                        }
                        // Moolpad rows are applied only if the kirtan section also succeeded,
                        // because that section's catch clears updated.
                        if (updated) {
                            try {
                                JSONArray rows = dataObject.getJSONArray("moolpad");
                                for (int i = 0; i < rows.length(); i++) {
                                    JSONObject row = rows.getJSONObject(i);
                                    String moolpadid = URLDecoder.decode(row.getString("moolpadid"));
                                    String gu_padname = URLDecoder.decode(row.getString("gu_padname"));
                                    String en_padname = URLDecoder.decode(row.getString("en_padname"));
                                    String list_order = URLDecoder.decode(row.getString("list_order"));
                                    String pad_status = URLDecoder.decode(row.getString("pad_status"));
                                    String datecreated = URLDecoder.decode(row.getString("datecreated"));
                                    String dateupdated = URLDecoder.decode(row.getString("dateupdated"));
                                    String is_delete = URLDecoder.decode(row.getString("is_delete"));
                                    String data_type = URLDecoder.decode(row.getString("data_type"));

                                    if (data_type.equals("0") && is_delete.equals("0")) {
                                        // The moolpad reply has no values for the second, fifth
                                        // and sixth parameters of insertPad and updatePad, so
                                        // empty strings are passed in those positions.
                                        db.insertPad(moolpadid, "", en_padname, gu_padname, "", "", list_order, pad_status, datecreated, dateupdated, is_delete, data_type);
                                    } else if (data_type.equals("1") && is_delete.equals("0")) {
                                        db.updatePad(moolpadid, "", en_padname, gu_padname, "", "", list_order, pad_status, datecreated, dateupdated, is_delete, data_type);
                                    } else if (data_type.equals("1") && is_delete.equals("1")) {
                                        db.deletePad(moolpadid);
                                    }
                                }
                            } catch (Exception e1) {
                                updated = false;
                                e1.printStackTrace();
                            }
                        }
                        // The stored timestamp moves forward only when updated survived the
                        // category phase and both sections here. Otherwise the next launch sends
                        // the old last_sync_date again.
                        if (updated) {
                            try {
                                // date_pushed comes from the server reply, not the device clock.
                                // If it is missing, getString throws, the exception is only
                                // printed and the old timestamp stays.
                                String date_pushed = dataObject.getString("date_pushed");
                                db.setLastUpdatedOn(date_pushed);
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                        }
                        break;
                }
            }
        };

        HttpConnection connection = new HttpConnection(dataHandlerKirPad);

        connection.post(url, nameValuePairs);

    }

    /**
     * Writes one string into the default shared preferences. commit() writes synchronously on the
     * calling thread, which here is the main thread, and its boolean result is ignored.
     */
    private void savePreferences(String key, String value) {
        SharedPreferences sharedPreferences = PreferenceManager
                .getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key, value);
        editor.commit();
    }
}
