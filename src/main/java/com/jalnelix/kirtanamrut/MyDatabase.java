/*
 * Gives the app its SQLite data through SQLiteAssetHelper: it reads content tables (category,
 * Festival, santo, Haribhakto, nandsanto, acharyashree, kirtan, pad), keeps user playlists in
 * playlist and favourite, and applies row-level inserts, updates and deletes to the content
 * tables. Most queries read the static flag Datas.is_guj on each call and sort by gu_name or
 * en_name with the device-locale collation, so switching that flag changes the order of the next
 * query only. Search methods split the keyword on whitespace and AND one condition per word,
 * binding every word as a parameter. Cursors are handed back open, and the caller must close them.
 */
package com.jalnelix.kirtanamrut;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.util.Log;

import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

import comman.Datas;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Each method asks the helper for its database handle on every call instead of keeping one in a
 * field. The class therefore holds no state of its own beyond the two constants.
 */
public class MyDatabase extends SQLiteAssetHelper
{
    /**
     * Name of the database file that SQLiteAssetHelper looks for among the app's assets and opens
     * or copies on first use.
     */
    private static final String DATABASE_NAME = "kirtanamrut";
    /**
     * Passed to the helper as the schema version. The helper compares it with the version stored
     * in the database on the device when deciding whether to upgrade.
     */
    private static final int DATABASE_VERSION = 3;


    public MyDatabase(Context context) {
        // No CursorFactory is given, so the helper uses the default cursors.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }


    /**
     * Lists active categories (status 1) for the expandable list. Every row gets the constant 0 as
     * _id, which gives CursorAdapter the _id column it needs, so _id can't tell rows apart and
     * cat_id is the real key.
     */
    public Cursor getExpandableListData_cat() {
        boolean dis = Datas.is_guj;
        SQLiteDatabase db = this.getReadableDatabase();
        String sqlTable = "category";
        String[] sqlSelect = {"0 _id", "cat_id", "en_name", "gu_name"};
        // With is_guj true the rows come back ordered by gu_name, otherwise by en_name; COLLATE
        // LOCALIZED orders by the device locale rather than by raw code points.
        String sortOrd = dis ? "gu_name" : "en_name";
        sortOrd += " COLLATE LOCALIZED ASC ";
        // String.valueOf(1) binds "1" as the value for status, so only rows marked active are
        // returned.
        Cursor c = db.query(sqlTable, sqlSelect, "status=?", new String[]{String.valueOf(1)}, null, null, sortOrd);

        return c;
    }

    /**
     * Same shape as the category query, but over Festival, keyed by fest_id.
     */
    public Cursor getExpandableListData_utsavo() {
        boolean dis = Datas.is_guj;
        SQLiteDatabase db = this.getReadableDatabase();
        String sqlTable = "Festival";
        String[] sqlSelect = {"0 _id", "fest_id", "en_name", "gu_name"};
        String sortOrd = dis ? "gu_name" : "en_name";
        sortOrd += " COLLATE LOCALIZED ASC ";
        Cursor c = db.query(sqlTable, sqlSelect, "status=?", new String[]{String.valueOf(1)}, null, null, sortOrd);

        return c;
    }

    /**
     * Same shape over santo, keyed by sant_id.
     */
    public Cursor getExpandableListData_santo() {
        boolean dis = Datas.is_guj;
        SQLiteDatabase db = this.getReadableDatabase();
        String sqlTable = "santo";
        String[] sqlSelect = {"0 _id", "sant_id", "en_name", "gu_name"};
        String sortOrd = dis ? "gu_name" : "en_name";
        sortOrd += " COLLATE LOCALIZED ASC ";
        Cursor c = db.query(sqlTable, sqlSelect, "status=?", new String[]{String.valueOf(1)}, null, null, sortOrd);

        return c;
    }

    /**
     * Haribhakto rows are keyed by sant_id as well, the same column name santo uses.
     */
    public Cursor getExpandableListData_haribhakto() {
        boolean dis = Datas.is_guj;
        SQLiteDatabase db = this.getReadableDatabase();
        String sqlTable = "Haribhakto";
        String[] sqlSelect = {"0 _id", "sant_id", "en_name", "gu_name"};
        String sortOrd = dis ? "gu_name" : "en_name";
        sortOrd += " COLLATE LOCALIZED ASC ";
        Cursor c = db.query(sqlTable, sqlSelect, "status=?", new String[]{String.valueOf(1)}, null, null, sortOrd);

        return c;
    }

    /**
     * nandsanto is also keyed by sant_id.
     */
    public Cursor getExpandableListData_nandsanto() {
        boolean dis = Datas.is_guj;
        SQLiteDatabase db = this.getReadableDatabase();
        String sqlTable = "nandsanto";
        String[] sqlSelect = {"0 _id", "sant_id", "en_name", "gu_name"};
        String sortOrd = dis ? "gu_name" : "en_name";
        sortOrd += " COLLATE LOCALIZED ASC ";
        Cursor c = db.query(sqlTable, sqlSelect, "status=?", new String[]{String.valueOf(1)}, null, null, sortOrd);

        return c;
    }

    /**
     * acharyashree rows are keyed by a_id, the column kirtan rows use to point at them.
     */
    public Cursor getExpandableListData_acharya() {
        boolean dis = Datas.is_guj;
        SQLiteDatabase db = this.getReadableDatabase();
        String sqlTable = "acharyashree";
        String[] sqlSelect = {"0 _id", "a_id", "en_name", "gu_name"};
        String sortOrd = dis ? "gu_name" : "en_name";
        sortOrd += " COLLATE LOCALIZED ASC ";
        Cursor c = db.query(sqlTable, sqlSelect, "status=?", new String[]{String.valueOf(1)}, null, null, sortOrd);

        return c;
    }


    /**
     * Searches kirtan on any column the caller names. searched_column goes into the SQL text as
     * is, while keyword is bound as the LIKE pattern without added wildcards, so the caller
     * supplies any % it wants. Without wildcards, "5" matches only a value equal to "5", ignoring
     * ASCII case.
     */
    public Cursor listFiller(String enGu, String searched_column, String keyword) {
        boolean dis = Datas.is_guj;
        SQLiteDatabase db = this.getReadableDatabase();
        String[] sqlSelect = {"0 _id", "kirtan_id", "en_name", "gu_name", "status", "moolpad_id", "status", "cat_id", "fest_id", "sant_id", "a_id"};
        String sortOrd = dis ? "gu_name" : "en_name";
        sortOrd += " COLLATE LOCALIZED ASC ";

        // The distinct flag drops duplicate rows. Because _id is the constant 0 in every row, two
        // rows are dropped only if every other selected column matches as well.
        return db.query(true, "kirtan", sqlSelect, searched_column + " LIKE ?", new String[]{keyword},
                null, null, sortOrd, null);
    }


    /**
     * Lists kirtans linked to a category through kidlist, joining kidlist.kid to kirtan.kirtan_id
     * and filtering on kidlist's catid. The distinct flag collapses identical rows the join would
     * produce if kidlist held the same kid and catid pair more than once.
     */
    public Cursor getCategoryKirtan(String cat_id) {
        boolean dis = Datas.is_guj;
        SQLiteDatabase db = this.getReadableDatabase();
        String[] sqlSelect = {"0 _id", "kirtan_id", "en_name", "gu_name", "status", "moolpad_id", "status", "cat_id", "fest_id", "sant_id", "a_id"};
        String sortOrd = dis ? "gu_name" : "en_name";
        sortOrd += " COLLATE LOCALIZED ASC ";
        return db.query(true, "kirtan inner join kidlist on kidlist.kid = kirtan.kirtan_id", sqlSelect, "catid LIKE ?",
                new String[]{cat_id}, null, null, sortOrd, null);
    }

    /**
     * The null where clause writes date_time into date_pushed on every row of flag; the table is
     * treated as a single-row store for the last sync time.
     */
    public void setLastUpdatedOn(String date_time) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("date_pushed", date_time);
        db.update("flag", values, null, null);
    }

    /**
     * Reads date_pushed from the first row of flag. flag must hold at least one row: on an empty
     * table moveToFirst returns false and getString then throws, because the cursor is not on a
     * row.
     */
    public String getLastUpdateOn() {
        String d_upd;
        SQLiteDatabase db = this.getReadableDatabase();
        String sqlTable = "flag";
        String[] sqlSelect = {"0 _id", "date_pushed"};
        Cursor cursor = db.query(sqlTable, sqlSelect, null, null, null, null, null, null);
        cursor.moveToFirst();
        // The index is looked up by name, so the leading "0 _id" column does not shift it.
        d_upd = cursor.getString(cursor.getColumnIndex("date_pushed"));
        cursor.close();

        return d_upd;
    }

    /**
     * Returns every kirtan whose moolpad_id matches the bound pattern, with descriptions, in
     * current-language order. Unlike the list queries, no status filter is applied.
     */
    public Cursor got_kirtan_in(String moolpad_id) {
        boolean dis = Datas.is_guj;
        SQLiteDatabase db = this.getReadableDatabase();
        String[] sqlSelect = {"0 _id", "kirtan_id", "moolpad_id", "en_name", "gu_name", "en_des", "gu_des", "status"};
        String sortOrd = dis ? "gu_name" : "en_name";
        sortOrd += " COLLATE LOCALIZED ASC ";
        return db.query(true, "kirtan", sqlSelect, "moolpad_id LIKE ?", new String[]{moolpad_id},
                null, null, sortOrd, null);
    }

    /**
     * Fetches a kirtan by id. The id is bound to LIKE with no wildcards, so it acts as an equality
     * test, except that % or _ inside the id would act as wildcards.
     */
    public Cursor get_kirtan(String kirtan_id) {
        boolean dis = Datas.is_guj;
        SQLiteDatabase db = this.getReadableDatabase();
        String[] sqlSelect = {"0 _id", "kirtan_id", "moolpad_id", "en_name", "gu_name", "en_des", "gu_des", "status"};
        String sortOrd = dis ? "gu_name" : "en_name";
        sortOrd += " COLLATE LOCALIZED ASC ";
        return db.query(true, "kirtan", sqlSelect, "kirtan_id LIKE ?", new String[]{kirtan_id},
                null, null, sortOrd, null);
    }

    /**
     * Returns the pads of one kirtan, sorted by the current-language pad name.
     */
    public Cursor got_pad(String kirtan_id) {
        boolean dis = Datas.is_guj;
        SQLiteDatabase db = this.getReadableDatabase();
        String[] sqlSelect = {"0 _id", "pad_id", "kirtan_id", "en_name", "gu_name", "en_description", "gu_description", "status"};
        String sortOrd = dis ? "gu_name" : "en_name";
        sortOrd += " COLLATE LOCALIZED ASC ";
        return db.query(true, "pad", sqlSelect, "kirtan_id LIKE ?", new String[]{kirtan_id},
                null, null, sortOrd, null);
    }

    /**
     * Adds a playlist and lets the database assign _id. The return value is the new row id, or -1
     * if insert fails, since SQLiteDatabase.insert returns -1 instead of throwing.
     */
    public long createNewPlaylist(String en, String gu) {
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("en_name", en);
        cv.put("gu_name", gu);
        return sqLiteDatabase.insert("playlist", null, cv);
    }

    /**
     * Restores a playlist with the id it already carries. If the table rejects the row, for
     * example on a clashing key, insert returns -1 and nothing is written.
     */
    public long insertPlaylist(Datas.PlayListClass playListClass) {
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("_id", playListClass.id);
        cv.put("en_name", playListClass.en_name);
        cv.put("gu_name", playListClass.gu_name);
        return sqLiteDatabase.insert("playlist", null, cv);
    }

    /**
     * Renames the playlist whose _id is id and returns how many rows changed: 1 when found, 0 when
     * no playlist has that id.
     */
    public long editPlaylist(String id, String en, String gu) {
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("en_name", en);
        cv.put("gu_name", gu);
        return sqLiteDatabase.update("playlist", cv, "_id = ?", new String[]{id});
    }

    /**
     * Empties both tables with null where clauses. Entries in favourite go first, then the
     * playlists that own them.
     */
    public void clearPlaylist() {
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        sqLiteDatabase.delete("favourite", null, null);
        sqLiteDatabase.delete("playlist", null, null);
    }

    /**
     * Deletes a playlist's entries and then the playlist itself. The return value counts only the
     * deleted favourite rows, so removing a playlist with 3 entries returns 3, and removing an
     * empty one returns 0 even though its playlist row is gone.
     */
    public long removePlaylist(String id) {
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        long a1 = sqLiteDatabase.delete("favourite", "playlist_id=?", new String[]{id});
        sqLiteDatabase.delete("playlist", "_id=?", new String[]{id});
        return a1;
    }

    /**
     * Stores a pad as a playlist entry. The titles and descriptions are copied into favourite, so
     * later reads need no join with pad or kirtan. Returns the new row id, or -1.
     */
    public long addKirtanToPlaylist(String pad_id, String en_title, String gu_title, String en_description, String gu_description, String kirtan_id, String playlist_id) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("pad_id", pad_id);
        values.put("en_title", en_title);
        values.put("gu_title", gu_title);
        values.put("en_description", en_description);
        values.put("gu_description", gu_description);
        values.put("kirtan_id", kirtan_id);
        values.put("playlist_id", playlist_id);
        return db.insert("favourite", null, values);
    }

    /**
     * Deletes only the entries that match both the playlist and the kirtan. The same kirtan stays
     * in other playlists.
     */
    public long removeFavourite(String playlist_id, String kirtan_id) {
        String whereClause = "playlist_id = ? and kirtan_id = ?";
        return this.getWritableDatabase().delete("favourite", whereClause, new String[]{playlist_id, kirtan_id});
    }

    /**
     * Writes the same row shape as addKirtanToPlaylist, taken from a Datas.pad; its en_name and
     * gu_name fill the en_title and gu_title columns.
     */
    public long addFavourite(Datas.pad p) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("pad_id", p.pad_id);
        values.put("en_title", p.en_name);
        values.put("gu_title", p.gu_name);
        values.put("en_description", p.en_description);
        values.put("gu_description", p.gu_description);
        values.put("kirtan_id", p.kirtan_id);
        values.put("playlist_id", p.playlist_id);
        return db.insert("favourite", null, values);
    }

    public long removeFavourite(String kirtan_id) {
        // Removes the kirtan from every playlist, since no playlist_id is given.
        return this.getWritableDatabase().delete("favourite", "kirtan_id=?", new String[]{kirtan_id});
    }

    /**
     * Returns every playlist in table order. It calls moveToFirst before returning, so a caller
     * can read the first row at once; on an empty table the cursor has count 0 and is not on a
     * row.
     */
    public Cursor getAllPlaylist() {
        SQLiteDatabase db = this.getWritableDatabase();
        SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
        String sqlTable = "playlist";
        String[] sqlSelect = {"_id", "en_name", "gu_name"};
        queryBuilder.setTables(sqlTable);
        Cursor cursor = queryBuilder.query(db, sqlSelect, null, null, null, null, null);
        cursor.moveToFirst();
        return cursor;
    }

    /**
     * Returns the entries of one playlist, sorted by gu_title or en_title according to
     * Datas.is_guj. The id is bound to LIKE without wildcards, so it matches that playlist_id
     * exactly.
     */
    public Cursor getAllKirtanFromPlaylist(String id) {
        SQLiteDatabase db = this.getWritableDatabase();
        SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
        String sqlTable = "favourite";
        String[] sqlSelect = {"_id", "pad_id", "en_title", "gu_title", "en_description", "gu_description", "kirtan_id", "playlist_id"};
        String sortOrd = Datas.is_guj ? "gu_title" : "en_title";
        sortOrd += " COLLATE LOCALIZED ASC ";
        queryBuilder.setTables(sqlTable);
        Cursor cursor = queryBuilder.query(db, sqlSelect, "playlist_id LIKE ?", new String[]{id}, null, null, sortOrd);
        cursor.moveToFirst();
        return cursor;
    }

    /**
     * Returns every entry of every playlist, in no set order, already moved to the first row.
     */
    public Cursor getAllFav() {
        SQLiteDatabase db = this.getWritableDatabase();
        SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
        String sqlTable = "favourite";
        String[] sqlSelect = {"_id", "pad_id", "en_title", "gu_title", "en_description", "gu_description", "kirtan_id", "playlist_id"};
        queryBuilder.setTables(sqlTable);
        Cursor cursor = queryBuilder.query(db, sqlSelect, null, null, null, null, null);
        cursor.moveToFirst();
        return cursor;
    }

    /**
     * All playlist entries for that kirtan are returned.
     */
    public ArrayList<Datas.pad> getFavourite(String kirtan_id) {
        // Unlike the cursor methods, this one reads every row into Datas.pad objects and closes
        // its cursor, so the caller has nothing to close.
        ArrayList<Datas.pad> pads = new ArrayList<>();

        SQLiteDatabase db = this.getReadableDatabase();
        String sqlTable = "favourite";
        String[] sqlSelect = {"_id", "pad_id", "en_title", "gu_title", "en_description", "gu_description", "kirtan_id", "playlist_id"};
        // The distinct flag has no effect here because _id, the table's own key, is selected and
        // so no two rows are identical.
        Cursor cursor = db.query(true, sqlTable, sqlSelect, "kirtan_id LIKE ?", new String[]{kirtan_id},
                null, null, null, null);

        // The do-while loop runs only when moveToFirst succeeds. With no match the list comes back
        // empty rather than holding one blank pad.
        if (cursor.moveToFirst())
            do {
                Datas.pad f = new Datas.pad();
                // Columns are read by position, so these indexes must stay in the order of
                // sqlSelect: 0 is _id, 1 pad_id, and so on up to 7 for playlist_id.
                f.id = cursor.getString(0);
                f.pad_id = cursor.getString(1);
                f.en_name = cursor.getString(2);
                f.gu_name = cursor.getString(3);
                f.en_description = cursor.getString(4);
                f.gu_description = cursor.getString(5);
                f.kirtan_id = cursor.getString(6);
                f.playlist_id = cursor.getString(7);
                pads.add(f);

            } while (cursor.moveToNext());
        cursor.close();

        return pads;
    }

    /**
     * True when at least one entry in any playlist has this kirtan_id. Only the count is used, and
     * the cursor is closed before returning.
     */
    public Boolean isFavourite(String id) {
        SQLiteDatabase db = this.getReadableDatabase();
        String sqlTable = "favourite";
        String[] sqlSelect = {"kirtan_id"};
        Cursor cursor = db.query(true, sqlTable, sqlSelect, "kirtan_id LIKE ?", new String[]{id}, null, null, null, null);
        boolean found = cursor.getCount() > 0;
        cursor.close();
        return found;

    }

    /**
     * Joins the en_title of every entry (column 2 of getAllFav's cursor) with no separator. Titles
     * "A" and "B" give "AB", and an empty table gives "".
     */
    public String getSavedKirtan() {
        Cursor cursor = getAllFav();
        StringBuffer buffer = new StringBuffer();
        // getAllFav has already moved to the first row; calling moveToFirst again is what makes
        // the do-while skip an empty cursor.
        if (cursor.moveToFirst())
            do {
                String enName = cursor.getString(2);
                buffer.append(enName);
            } while (cursor.moveToNext());
        cursor.close();
        return buffer.toString();
    }

    /**
     * Same as getAllKirtan but with "50" as the LIMIT argument, so only the first 50 active
     * kirtans in current-language order are returned.
     */
    public Cursor getKirtan50() {
        boolean dis = Datas.is_guj;
        SQLiteDatabase db = this.getReadableDatabase();
        String sqlTable = "kirtan";
        String[] sqlSelect = {"0 _id", "kirtan_id", "en_name", "gu_name", "status", "moolpad_id"};
        String sortOrd = dis ? "gu_name" : "en_name";
        sortOrd += " COLLATE LOCALIZED ASC ";
        Cursor c = db.query(sqlTable, sqlSelect, "status=?", new String[]{String.valueOf(1)}, null, null, sortOrd, "50");

        return c;

    }

    /**
     * Every active kirtan, sorted by the current-language name and without a limit.
     */
    public Cursor getAllKirtan() {
        boolean dis = Datas.is_guj;
        SQLiteDatabase db = this.getReadableDatabase();
        String sqlTable = "kirtan";
        String[] sqlSelect = {"0 _id", "kirtan_id", "en_name", "gu_name", "status", "moolpad_id"};
        String sortOrd = dis ? "gu_name" : "en_name";
        sortOrd += " COLLATE LOCALIZED ASC ";
        Cursor c = db.query(sqlTable, sqlSelect, "status=?", new String[]{String.valueOf(1)}, null, null, sortOrd, null);

        return c;

    }

    /**
     * Searches kirtan titles or descriptions, allowing several spellings per word. Each
     * whitespace-separated word of keyword is passed to En2Guj.expand, and the row must contain at
     * least one returned variant as a substring. The enGu and column arguments are not read.
     */
    public Cursor getInstant2(String enGu, String column, String keyword, boolean is_desc) {
        boolean dis = Datas.is_guj;
        SQLiteDatabase db = this.getReadableDatabase();

        // Treat the keyword as English unless it starts with a non-Latin character
        boolean is_english = true;
        // Only the first character decides. "ram" starts with R, between A and Z, so en_name is
        // searched; a keyword starting with a digit or any character outside A to Z goes to
        // gu_name.
        if (keyword != null && keyword.length() > 0 && ('A' > (keyword.toUpperCase()).toCharArray()[0] || (keyword.toUpperCase()).toCharArray()[0] > 'Z'))
            is_english = false;

        String search_in_column;
        // is_desc takes precedence over the language test, so description searches always use
        // en_des.
        if (is_desc)
            search_in_column = "en_des";
        else if (is_english) {
            search_in_column = "en_name";
        } else
            search_in_column = "gu_name";

        // split on runs of whitespace: "ram  krishna" gives two words. A leading space gives an
        // empty first word.
        String[] kw = keyword
                .split("\\s+");
        String query_str = "";
        List<String> alt_keywords = new ArrayList<String>();
        int i, j;
        // Every word must match at least one of its alternative spellings
        for (i = 0; i < kw.length; i++) {
            if (i > 0) {
                query_str += " AND ";
            }
            List<StringBuilder> alt_words = En2Guj.expand(kw[i]);
            query_str += "(";
            boolean is_first = true;
            for (StringBuilder altered : alt_words) {
                if (!is_first)
                    query_str += " OR ";
                else
                    is_first = false;
                // Placeholders and patterns are added in the same order, so query_arg lines up
                // with the ? marks. If expand returns two variants for each of two words, the
                // clause reads (col LIKE ? OR col LIKE ?) AND (col LIKE ? OR col LIKE ?) with four
                // %variant% arguments.
                query_str += search_in_column + " LIKE ? ";
                // Each variant is trimmed and wrapped in %, so it may match anywhere in the
                // column, not only at a word start.
                alt_keywords.add("%" + altered.toString().trim() + "%");
            }
            query_str += ")";
        }
        // Copies the list into the array form that db.query expects for selection arguments.
        String[] query_arg = new String[alt_keywords.size()];
        for (j = 0; j < alt_keywords.size(); j++) {
            query_arg[j] = alt_keywords.get(j);

        }
        String[] sqlSelect = {"0 _id", "kirtan_id", "en_name", "gu_name", "status", "cat_id", "fest_id", "sant_id", "a_id", "moolpad_id", "nandsant_id", "haribakt_id"};
        String sortOrd = dis ? "gu_name" : "en_name";
        sortOrd += " COLLATE LOCALIZED ASC ";
        // Logs the built clause and its arguments at error level on every search.
        Log.e("getInstant2", query_str + "\r\n" + alt_keywords.toString());
        // No status filter is applied here, so rows not marked active can also match.
        return db.query(true, "kirtan",
                sqlSelect,
                query_str,
                query_arg,
                null, null, sortOrd, null);


    }

    /**
     * Builds the same any-variant-per-word search as getInstant2 with instr() in a raw query. It
     * always uses en_des or en_name, without the language test, and it ignores the enGu and column
     * arguments.
     */
    public Cursor getInstant2_Instr_NotWorkingIn_API19(String enGu, String column, String keyword, boolean is_desc) {
        boolean dis = Datas.is_guj;
        SQLiteDatabase db = this.getReadableDatabase();

        String search_in_column = is_desc ? "en_des" : "en_name";

        String[] kw = keyword
                .split("\\s+");
        ArrayList<String> query_arg = new ArrayList<>();
        StringBuilder result_str = new StringBuilder();
        StringBuilder constraint_str = new StringBuilder();
        ArrayList<String> r_list = new ArrayList<>();
        Collections.addAll(r_list, "0 _id", "kirtan_id", "en_name", "gu_name", "status", "cat_id", "fest_id", "sant_id", "a_id", "moolpad_id", "nandsant_id", "haribakt_id");
        // Each word becomes a column A, B, ... holding the sum of instr() hits of its spellings
        Character i = 'A';
        for (int j = 0; j < kw.length; j++) {
            if (j > 0) {
                result_str.append(", ");
                constraint_str.append(" AND ");
                r_list.add(", ");
            }

            List<StringBuilder> alt_words = En2Guj.expand(kw[j]);
            boolean is_first = true;
            for (StringBuilder altered : alt_words) {
                if (!is_first)
                    result_str.append(" + ");
                else
                    is_first = false;
                // instr returns the 1-based position of the variant, or 0 when absent, so the sum
                // for a word is above 0 when any of its variants occurs. Each ? gets the variant
                // untrimmed and without % wildcards, since instr does plain substring matching.
                result_str.append("instr(" + search_in_column + ", ?)");
                query_arg.add(altered.toString());
            }

            // Aliases go A, B, C in word order. For "ram krishna" the inner select gains "... AS
            // A, ... AS B" and the outer filter becomes "A > 0 AND B > 0".
            result_str.append(" AS " + i);

            r_list.add(i.toString());
            constraint_str.append(i.toString() + " > 0");

            // Moves the alias to the next character code, e.g. from A to B.
            i = Character.toChars(i + 1)[0];
        }
        String sortOrd = dis ? "gu_name" : "en_name";
        sortOrd += " COLLATE LOCALIZED ASC ";
        Log.e("getInstant2", result_str.toString() + "\r\n" + query_arg.toString());
        // The computed aliases exist only in the inner select, so the filter on them must sit in
        // the outer query that wraps it as l. The * in the outer select also returns the A, B
        // columns.
        String msql = "select * from ( select 0 _id, kirtan_id, en_name, gu_name, status, cat_id, fest_id, sant_id, a_id, moolpad_id, nandsant_id, haribakt_id, " + result_str.toString() + " from kirtan ) l where " + constraint_str + " order by " + sortOrd;


        Log.i("getIntent2", msql);

        // query_arg holds one entry per instr call in the order they were appended, which matches
        // the order of the ? marks in msql.
        return db.rawQuery(msql, query_arg.toArray(new String[0]));
    }

    /**
     * Word-start search on en_name with no spelling variants. Every word must start a word of the
     * title: "ram" matches "Ram ..." and "Shri Ram" but not "Param".
     */
    public Cursor getInstant(String enGu, String column, String keyword) {
        String search_in_column = "en_name";
        String[] kw = keyword.split("\\s+");
        String query_str = "";
        String[] query_arg = new String[kw.length];

        int i;
        // Prefixing a space lets each word match at the start of any word in the title
        for (i = 0; i < kw.length; i++) {
            if (i > 0)
                query_str += " AND ";
            query_str += "' ' || " + search_in_column + " LIKE ? ";
            // Each pattern is "% word%", so the match needs a space right before the word; the
            // space prefixed to the column supplies one for the title's first word. An empty first
            // word, from leading whitespace, gives "% %", which every row matches.
            query_arg[i] = "% " + kw[i].trim() + "%";
        }
        boolean dis = Datas.is_guj;
        SQLiteDatabase db = this.getReadableDatabase();
        String[] sqlSelect = {"0 _id", "kirtan_id", "en_name", "gu_name", "status", "cat_id", "fest_id", "sant_id", "a_id", "moolpad_id", "nandsant_id", "haribakt_id"};
        String sortOrd = dis ? "gu_name" : "en_name";
        sortOrd += " COLLATE LOCALIZED ASC ";
        // query_arg.toString() prints the array's identity, not its contents.
        Log.e("getInstant", query_str + "\r\n" + query_arg.toString());
        // Takes the same selection and ordering as getInstant2, so callers can use either cursor
        // with the same adapter.
        return db.query(true, "kirtan", sqlSelect,
                query_str,
                query_arg,
                null, null, sortOrd, null);

    }

    /**
     * Same word-start search as getInstant, applied to en_des instead of the title.
     */
    public Cursor getInstantDesc(String enGu, String column, String keyword) {
        String search_in_column = "en_des";
        String[] kw = keyword.split("\\s+");
        String query_str = "";
        String[] query_arg = new String[kw.length];
        int i;
        // One "' ' || en_des LIKE ?" per word, joined with AND, so every word must begin some word
        // of the description.
        for (i = 0; i < kw.length; i++) {
            if (i > 0)
                query_str += " AND ";
            query_str += "' ' || " + search_in_column + " LIKE ? ";
            query_arg[i] = "% " + kw[i].trim() + "%";
        }
        boolean dis = Datas.is_guj;
        SQLiteDatabase db = this.getReadableDatabase();
        String[] sqlSelect = {"0 _id", "kirtan_id", "en_name", "gu_name", "status", "cat_id", "fest_id", "sant_id", "a_id", "moolpad_id", "nandsant_id", "haribakt_id"};
        String sortOrd = dis ? "gu_name" : "en_name";
        sortOrd += " COLLATE LOCALIZED ASC ";
        Log.e("getInstant", query_str);
        return db.query(true, "kirtan", sqlSelect,
                query_str,
                query_arg,
                null, null, sortOrd, null);

    }

    /**
     * Searches playlist entries by English title. The whole keyword, spaces included, is one
     * substring pattern, so "ram krishna" matches only titles holding those words together in that
     * order. No ordering is applied, and playlist_id is not selected.
     */
    public Cursor getInstant_fav(String keyword) {
        String search_in_column = "en_title";
        Log.e("getInstant_fav", "looking for " + search_in_column + " LIKE %" + keyword + "% from favourite");
        SQLiteDatabase db = this.getReadableDatabase();
        String sqlTable = "favourite";
        String[] sqlSelect = {"0 _id", "pad_id", "en_title", "gu_title", "en_description", "gu_description", "kirtan_id"};
        String sqlWhere = search_in_column + " LIKE ?";
        // The constant 0 stands in for _id in the result, so the entry's own key is not returned.
        return db.query(true, sqlTable, sqlSelect, sqlWhere, new String[]{"%" + keyword + "%"}, null, null, null, null);

    }

    /**
     * Sorted by this table's title in the current language, en_title or gu_title.
     */
    public Cursor getInstant2_fav(String keyword) {
        // Variant search over playlist entries, built the same way as getInstant2 but always on
        // en_title, with no language test and no description option.
        String search_in_column = "en_title";
        Log.e("getInstant_fav", "looking for " + search_in_column + " LIKE %" + keyword + "% from favourite");
        SQLiteDatabase db = this.getReadableDatabase();
        String sqlTable = "favourite";
        String[] sqlSelect = {"0 _id", "pad_id", "en_title", "gu_title", "en_description", "gu_description", "kirtan_id"};

        // Each whitespace-separated word is expanded on its own; a row must match some variant of
        // every word.
        String[] kw = keyword
                .split("\\s+");
        String query_str = "";
        List<String> alt_keywords = new ArrayList<String>();
        int i, j;
        for (i = 0; i < kw.length; i++) {
            if (i > 0) {
                query_str += " AND ";
            }
            List<StringBuilder> alt_words = En2Guj.expand(kw[i]);
            query_str += "(";
            boolean is_first = true;
            for (StringBuilder altered : alt_words) {
                if (!is_first)
                    query_str += " OR ";
                else
                    is_first = false;
                // Each variant adds an "en_title LIKE ?" term and a trimmed %variant% argument, so
                // placeholders and arguments stay in step.
                query_str += search_in_column + " LIKE ? ";
                alt_keywords.add("%" + altered.toString().trim() + "%");
            }
            query_str += ")";
        }
        String[] query_arg = new String[alt_keywords.size()];
        for (j = 0; j < alt_keywords.size(); j++) {
            query_arg[j] = alt_keywords.get(j);

        }
        boolean dis = Datas.is_guj;
        String sortOrd = dis ? "gu_title" : "en_title";
        sortOrd += " COLLATE LOCALIZED ASC ";
        // The distinct flag with the constant _id can merge entries whose other selected columns
        // are all equal, such as one pad saved in two playlists, since playlist_id is not
        // selected.
        return db.query(true, sqlTable, sqlSelect, query_str, query_arg, null, null, sortOrd, null);

    }

    /**
     * Inserts a category row with only cat_id set; every other column takes the table's default,
     * often null. Returns the new row id or -1.
     */
    public long insertData(String id) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("cat_id", id);
        return db.insert("category", null, cv);
    }

    /**
     * Writes one full category row from the given fields; all values are stored as strings,
     * including list_order, status and is_delete. Returns the row id or -1.
     */
    public long insertCategory(String id, String en_name, String gu_name, String list_order, String status, String date_created, String date_update, String is_delete, String Data_type) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("cat_id", id);
        cv.put("en_name", en_name);
        cv.put("gu_name", gu_name);
        cv.put("list_order", list_order);
        cv.put("status", status);
        cv.put("date_created", date_created);
        cv.put("date_updated", date_update);
        cv.put("is_delete", is_delete);
        cv.put("data_type", Data_type);
        return db.insert("category", null, cv);
    }

    /**
     * Overwrites every listed column of the category whose cat_id equals id, writing cat_id back
     * with the same value. Returns the number of rows changed; 0 means no such category, and no
     * row is inserted in that case.
     */
    public long updateCategory(String id, String en_name, String gu_name, String list_order, String status, String date_created, String date_update, String is_delete, String Data_type) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("cat_id", id);
        cv.put("en_name", en_name);
        cv.put("gu_name", gu_name);
        cv.put("list_order", list_order);
        cv.put("status", status);
        cv.put("date_created", date_created);
        cv.put("date_updated", date_update);
        cv.put("is_delete", is_delete);
        cv.put("data_type", Data_type);
        return db.update("category", cv, "cat_id = ?", new String[]{id});
    }

    /**
     * Deletes by cat_id and returns the number of rows removed. Kirtans that still carry this
     * cat_id are left as they are.
     */
    public long deleteCategory(String id) {
        SQLiteDatabase db = this.getWritableDatabase();
        return db.delete("category", "cat_id=?", new String[]{id});
    }

    /**
     * Festival counterpart of insertCategory, keyed by fest_id.
     */
    public long insertFestival(String id, String en_name, String gu_name, String list_order, String status, String date_created, String date_update, String is_delete, String Data_type) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("fest_id", id);
        cv.put("en_name", en_name);
        cv.put("gu_name", gu_name);
        cv.put("list_order", list_order);
        cv.put("status", status);
        cv.put("date_created", date_created);
        cv.put("date_updated", date_update);
        cv.put("is_delete", is_delete);
        cv.put("data_type", Data_type);
        return db.insert("Festival", null, cv);
    }

    /**
     * Overwrites the Festival row with this fest_id; returns 0 when none exists.
     */
    public long updateFestival(String id, String en_name, String gu_name, String list_order, String status, String date_created, String date_update, String is_delete, String Data_type) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("fest_id", id);
        cv.put("en_name", en_name);
        cv.put("gu_name", gu_name);
        cv.put("list_order", list_order);
        cv.put("status", status);
        cv.put("date_created", date_created);
        cv.put("date_updated", date_update);
        cv.put("is_delete", is_delete);
        cv.put("data_type", Data_type);
        return db.update("Festival", cv, "fest_id = ?", new String[]{id});
    }

    /**
     * Removes the festival with this fest_id and returns the count deleted.
     */
    public long deleteFestival(String id) {
        SQLiteDatabase db = this.getWritableDatabase();
        return db.delete("Festival", "fest_id=?", new String[]{id});
    }

    /**
     * acharyashree rows use a_id as their key column.
     */
    public long insertAcharya(String id, String en_name, String gu_name, String list_order, String status, String date_created, String date_update, String is_delete, String Data_type) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("a_id", id);
        cv.put("en_name", en_name);
        cv.put("gu_name", gu_name);
        cv.put("list_order", list_order);
        cv.put("status", status);
        cv.put("date_created", date_created);
        cv.put("date_updated", date_update);
        cv.put("is_delete", is_delete);
        cv.put("data_type", Data_type);
        return db.insert("acharyashree", null, cv);
    }

    /**
     * Overwrites the acharyashree row whose a_id equals id; returns the count updated.
     */
    public long updateAcharya(String id, String en_name, String gu_name, String list_order, String status, String date_created, String date_update, String is_delete, String Data_type) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("a_id", id);
        cv.put("en_name", en_name);
        cv.put("gu_name", gu_name);
        cv.put("list_order", list_order);
        cv.put("status", status);
        cv.put("date_created", date_created);
        cv.put("date_updated", date_update);
        cv.put("is_delete", is_delete);
        cv.put("data_type", Data_type);
        return db.update("acharyashree", cv, "a_id = ?", new String[]{id});
    }

    /**
     * Deletes by a_id and returns the count removed.
     */
    public long deleteAcharya(String id) {
        SQLiteDatabase db = this.getWritableDatabase();
        return db.delete("acharyashree", "a_id=?", new String[]{id});
    }

    /**
     * santo rows keyed by sant_id, with the same column set as the other content tables.
     */
    public long insertSanto(String id, String en_name, String gu_name, String list_order, String status, String date_created, String date_update, String is_delete, String Data_type) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("sant_id", id);
        cv.put("en_name", en_name);
        cv.put("gu_name", gu_name);
        cv.put("list_order", list_order);
        cv.put("status", status);
        cv.put("date_created", date_created);
        cv.put("date_updated", date_update);
        cv.put("is_delete", is_delete);
        cv.put("data_type", Data_type);
        return db.insert("santo", null, cv);
    }

    /**
     * Matches and rewrites the santo row by sant_id.
     */
    public long updateSanto(String id, String en_name, String gu_name, String list_order, String status, String date_created, String date_update, String is_delete, String Data_type) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("sant_id", id);
        cv.put("en_name", en_name);
        cv.put("gu_name", gu_name);
        cv.put("list_order", list_order);
        cv.put("status", status);
        cv.put("date_created", date_created);
        cv.put("date_updated", date_update);
        cv.put("is_delete", is_delete);
        cv.put("data_type", Data_type);
        return db.update("santo", cv, "sant_id = ?", new String[]{id});
    }

    /**
     * Deletes the santo row with this sant_id.
     */
    public long deleteSanto(String id) {
        SQLiteDatabase db = this.getWritableDatabase();
        return db.delete("santo", "sant_id=?", new String[]{id});
    }

    /**
     * Haribhakto uses the same key column, sant_id, and the same field set as santo, only in its
     * own table.
     */
    public long insertHaribhakto(String id, String en_name, String gu_name, String list_order, String status, String date_created, String date_update, String is_delete, String Data_type) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("sant_id", id);
        cv.put("en_name", en_name);
        cv.put("gu_name", gu_name);
        cv.put("list_order", list_order);
        cv.put("status", status);
        cv.put("date_created", date_created);
        cv.put("date_updated", date_update);
        cv.put("is_delete", is_delete);
        cv.put("data_type", Data_type);
        return db.insert("Haribhakto", null, cv);
    }

    /**
     * Overwrites the Haribhakto row with this sant_id; returns 0 when none matches.
     */
    public long updateHaribhakto(String id, String en_name, String gu_name, String list_order, String status, String date_created, String date_update, String is_delete, String Data_type) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("sant_id", id);
        cv.put("en_name", en_name);
        cv.put("gu_name", gu_name);
        cv.put("list_order", list_order);
        cv.put("status", status);
        cv.put("date_created", date_created);
        cv.put("date_updated", date_update);
        cv.put("is_delete", is_delete);
        cv.put("data_type", Data_type);
        return db.update("Haribhakto", cv, "sant_id = ?", new String[]{id});
    }

    /**
     * Deletes by sant_id within Haribhakto only; santo and nandsanto rows with the same id are
     * untouched.
     */
    public long deleteHaribhakto(String id) {
        SQLiteDatabase db = this.getWritableDatabase();
        return db.delete("Haribhakto", "sant_id=?", new String[]{id});
    }

    /**
     * Inserts into nandsanto, keyed by sant_id like santo and Haribhakto.
     */
    public long insertNandsanto(String id, String en_name, String gu_name, String list_order, String status, String date_created, String date_update, String is_delete, String Data_type) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("sant_id", id);
        cv.put("en_name", en_name);
        cv.put("gu_name", gu_name);
        cv.put("list_order", list_order);
        cv.put("status", status);
        cv.put("date_created", date_created);
        cv.put("date_updated", date_update);
        cv.put("is_delete", is_delete);
        cv.put("data_type", Data_type);
        return db.insert("nandsanto", null, cv);
    }

    /**
     * Overwrites the nandsanto row with this sant_id.
     */
    public long updateNandsanto(String id, String en_name, String gu_name, String list_order, String status, String date_created, String date_update, String is_delete, String Data_type) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("sant_id", id);
        cv.put("en_name", en_name);
        cv.put("gu_name", gu_name);
        cv.put("list_order", list_order);
        cv.put("status", status);
        cv.put("date_created", date_created);
        cv.put("date_updated", date_update);
        cv.put("is_delete", is_delete);
        cv.put("data_type", Data_type);
        return db.update("nandsanto", cv, "sant_id = ?", new String[]{id});
    }

    /**
     * Deletes by sant_id within nandsanto only.
     */
    public long deleteNandsanto(String id) {
        SQLiteDatabase db = this.getWritableDatabase();
        return db.delete("nandsanto", "sant_id=?", new String[]{id});
    }

    /**
     * Writes a full kirtan row. The ids in cat_id, fest_id, sant_id, nandsant_id, haribakt_id,
     * a_id and moolpad_id are what the search and browse queries filter on. The parameter order
     * differs from the put order, which does not matter since ContentValues is keyed by column
     * name.
     */
    public long insertKirtan(String id, String moolpad_id, String en_name, String gu_name, String en_des, String gu_des, String cat_id, String fest_id, String sant_id,
                             String nandsant_id, String haribakt_id, String a_id, String list_order, String status, String date_created, String date_update, String is_delete, String Data_type) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("kirtan_id", id);
        cv.put("en_name", en_name);
        cv.put("gu_name", gu_name);
        cv.put("cat_id", cat_id);
        cv.put("fest_id", fest_id);
        cv.put("sant_id", sant_id);
        cv.put("a_id", a_id);
        cv.put("nandsant_id", nandsant_id);
        cv.put("haribakt_id", haribakt_id);
        cv.put("en_des", en_des);
        cv.put("gu_des", gu_des);
        cv.put("moolpad_id", moolpad_id);
        cv.put("list_order", list_order);
        cv.put("status", status);
        cv.put("date_created", date_created);
        cv.put("date_updated", date_update);
        cv.put("is_delete", is_delete);
        cv.put("data_type", Data_type);
        return db.insert("kirtan", null, cv);
    }

    /**
     * Replaces every listed column of the kirtan with this kirtan_id, including status, so an
     * update with status other than "1" drops the kirtan from getAllKirtan and getKirtan50.
     */
    public long updateKirtan(String id, String moolpad_id, String en_name, String gu_name, String en_des, String gu_des, String cat_id, String fest_id, String sant_id,
                             String nandsant_id, String haribakt_id, String a_id, String list_order, String status, String date_created, String date_update, String is_delete, String Data_type) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("kirtan_id", id);
        cv.put("en_name", en_name);
        cv.put("gu_name", gu_name);
        cv.put("cat_id", cat_id);
        cv.put("fest_id", fest_id);
        cv.put("sant_id", sant_id);
        cv.put("a_id", a_id);
        cv.put("nandsant_id", nandsant_id);
        cv.put("haribakt_id", haribakt_id);
        cv.put("en_des", en_des);
        cv.put("gu_des", gu_des);
        cv.put("moolpad_id", moolpad_id);
        cv.put("list_order", list_order);
        cv.put("status", status);
        cv.put("date_created", date_created);
        cv.put("date_updated", date_update);
        cv.put("is_delete", is_delete);
        cv.put("data_type", Data_type);
        return db.update("kirtan", cv, "kirtan_id = ?", new String[]{id});
    }

    /**
     * Removes the kirtan row only; its pad rows, playlist entries and kidlist links are left in
     * their tables.
     */
    public long deleteKirtan(String id) {
        SQLiteDatabase db = this.getWritableDatabase();
        return db.delete("kirtan", "kirtan_id=?", new String[]{id});
    }

    /**
     * Writes a pad row linked to its kirtan through kirtan_id; got_pad lists pads by that column.
     */
    public long insertPad(String id, String kirtan_id, String en_name, String gu_name, String en_description, String gu_description, String list_order, String status, String date_created, String date_update, String is_delete, String Data_type) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("pad_id", id);
        cv.put("kirtan_id", kirtan_id);
        cv.put("en_name", en_name);
        cv.put("gu_name", gu_name);
        cv.put("en_description", en_description);
        cv.put("gu_description", gu_description);
        cv.put("list_order", list_order);
        cv.put("status", status);
        cv.put("date_created", date_created);
        cv.put("date_updated", date_update);
        cv.put("is_delete", is_delete);
        cv.put("data_type", Data_type);
        return db.insert("pad", null, cv);
    }

    /**
     * Overwrites the pad with this pad_id, including its kirtan_id, so an update can move a pad to
     * another kirtan.
     */
    public long updatePad(String id, String kirtan_id, String en_name, String gu_name, String en_description, String gu_description, String list_order, String status, String date_created, String date_update, String is_delete, String Data_type) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("pad_id", id);
        cv.put("kirtan_id", kirtan_id);
        cv.put("en_name", en_name);
        cv.put("gu_name", gu_name);
        cv.put("en_description", en_description);
        cv.put("gu_description", gu_description);
        cv.put("list_order", list_order);
        cv.put("status", status);
        cv.put("date_created", date_created);
        cv.put("date_updated", date_update);
        cv.put("is_delete", is_delete);
        cv.put("data_type", Data_type);
        return db.update("pad", cv, "pad_id = ?", new String[]{id});
    }

    /**
     * Deletes the pad row by pad_id. Playlist entries in favourite keep their own copies of the
     * titles and descriptions.
     */
    public long deletePad(String id) {
        SQLiteDatabase db = this.getWritableDatabase();
        return db.delete("pad", "pad_id=?", new String[]{id});
    }

}
