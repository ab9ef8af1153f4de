package com.jalnelix.kirtanamrut;

import android.database.Cursor;
import android.util.Log;

import comman.Datas;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;

public class PlaylistActions extends Datas.PlayListClass {

    /**
     * Returns the id of the first playlist whose en_name matches exactly (case-sensitive), or null
     * if none does.
     */
    public static String getId(String en_name){

        // playlist_simple - array to store only en_names of Playlist
        // playlist_array - to store all values of playlist and might for reference of index
        for(Datas.PlayListClass p : Datas.playlist_array) {
            if(p.en_name.equals(en_name)){
                return p.id;
            }
        }
     return null;
    }



    public static int getPlaylistPositionById(String _id){
        for(Datas.PlayListClass p : Datas.playlist_array) {
            if(p.id.equals(_id)){
                // Returns the index in playlist_simple, the list the dialog shows. That index is
                // -1 for a name not listed there, such as Setting.
                return Datas.playlist_simple.indexOf(p.en_name);
            }
        }
        return -1;
    }


    public static boolean exportPlaylist(MyDatabase db, String arg_filePath){

        boolean success = false;


        try {

            int array_size = Datas.playlist_array.size();

            // Creating file
            File myFile = new File ( arg_filePath ) ;
            // Creating Filewriter
            FileWriter myFileWriter = new FileWriter ( myFile ) ;
            // Writing the file using Buffer
            BufferedWriter myBufferedWriter = new BufferedWriter ( myFileWriter ) ;

            // With no playlists the file stays empty and the method still returns true.
            if (array_size > 0) {
                myBufferedWriter.write("--- Playlist ---");
                myBufferedWriter.newLine();

                myBufferedWriter.write("_id ~ en_name ~ gu_name");
                myBufferedWriter.newLine();

                for (int j = 0; j < array_size; j++) {

                    Datas.PlayListClass p = Datas.playlist_array.get(j);
                    myBufferedWriter.write(p.id + " ~ " + p.en_name + " ~ " + p.gu_name);
                    myBufferedWriter.newLine();
                }

                myBufferedWriter.write("--- Favourites ---");
                myBufferedWriter.newLine();

                // Column order must match the eight fields importPlaylist reads back. Titles and
                // texts are written through oneLine, so that each favourite stays on one line.
                myBufferedWriter.write("_id ~ pad_id ~ en_title ~ gu_title ~ en_description ~ gu_description ~ kirtan_id ~ playlist_id");
                myBufferedWriter.newLine();

                Cursor c = db.getAllFav();
                if (c.moveToFirst()) {
                    do {
                        myBufferedWriter.write(c.getString(0) + " ~ ");
                        myBufferedWriter.write(c.getString(1) + " ~ ");
                        myBufferedWriter.write(oneLine(c.getString(2)) + " ~ ");
                        myBufferedWriter.write(oneLine(c.getString(3)) + " ~ ");
                        myBufferedWriter.write(oneLine(c.getString(4)) + " ~ ");
                        myBufferedWriter.write(oneLine(c.getString(5)) + " ~ ");
                        myBufferedWriter.write(c.getString(6) + " ~ ");
                        myBufferedWriter.write(c.getString(7));

                        myBufferedWriter.newLine();
                    } while (c.moveToNext());
                }
                c.close();



                myBufferedWriter.flush();
            }
            myBufferedWriter.close();
            success = true;
        } catch(Exception e) {
            success = false;
        }
        return success;
    }

    // Writes a line break as \n (a carriage return as \r, a backslash as \\), so that the text
    // stays on one line of the file.
    static String oneLine(String text){
        return String.valueOf(text).replace("\\", "\\\\").replace("\r", "\\r").replace("\n", "\\n");
    }

    // Turns what oneLine wrote back into the text it was given.
    static String fromOneLine(String line){
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < line.length(); i++) {
            char ch = line.charAt(i);
            if (ch == '\\' && i + 1 < line.length()) {
                ch = line.charAt(++i);
                ch = ch == 'n' ? '\n' : ch == 'r' ? '\r' : ch;
            }
            text.append(ch);
        }
        return text.toString();
    }

    public static boolean importPlaylist(MyDatabase db, String arg_filePath){

        boolean success = false;


        try (FileReader myFileReader = new FileReader ( arg_filePath )) {
            // Reading the file using Buffer
            BufferedReader myBufferedReader = new BufferedReader ( myFileReader ) ;
            String aDataRow = "";

            // Existing playlists are cleared once the header is checked. A file with any other
            // first line leaves the playlists as they are and returns false.
            String firstLine = myBufferedReader.readLine();
            Log.i("Playlist Import",firstLine);
            if(firstLine.equals("--- Playlist ---")) {
                db.clearPlaylist();
                Datas.playlist_array.clear();

                // skip line
                Log.i("Playlist Import",myBufferedReader.readLine());

                // Adding dummy playlist setting
                Datas.PlayListClass p = new Datas.PlayListClass();
                p.id = "0";
                p.en_name = "Setting";
                p.gu_name = "Setting";
                Datas.playlist_array.add(p);
                db.removePlaylist(p.id);
                db.insertPlaylist(p);


                while ((aDataRow = myBufferedReader.readLine()) != null) {
                    Log.i("Playlist Import",aDataRow);

                    // Fields are split on "~" and trimmed, which undoes the " ~ " separators. A
                    // field containing "~" changes the count, and that row is skipped.
                    String [] aDataArray = aDataRow.split("~");

                    // Three fields make a playlist row and eight make a favourite row, save the
                    // favourites' column header. Other lengths are ignored.
                    if(aDataArray.length == 3) {
                        Datas.PlayListClass pl = new Datas.PlayListClass();
                        pl.id = aDataArray[0].trim();
                        pl.en_name = aDataArray[1].trim();
                        pl.gu_name = aDataArray[2].trim();


                        // The file's own Setting row is already in the list, added above.
                        if (!pl.id.equals(p.id)) {
                            Datas.playlist_array.add(pl);
                        }
                        // Removing by id first makes an imported playlist replace any existing one
                        // with the same id.
                        db.removePlaylist(pl.id);
                        db.insertPlaylist(pl);
                    }else if(aDataArray.length == 8 && !aDataArray[0].trim().equals("_id")) {
                        Datas.pad pad = new Datas.pad();
                        pad.id = aDataArray[0].trim();
                        pad.pad_id = aDataArray[1].trim();
                        pad.en_name = fromOneLine(aDataArray[2].trim());
                        pad.gu_name = fromOneLine(aDataArray[3].trim());
                        pad.en_description = fromOneLine(aDataArray[4].trim());
                        pad.gu_description = fromOneLine(aDataArray[5].trim());
                        pad.kirtan_id = aDataArray[6].trim();
                        pad.playlist_id = aDataArray[7].trim();

                        // Removing first keeps one favourite per playlist and kirtan pair.
                        db.removeFavourite(pad.playlist_id, pad.kirtan_id);
                        db.addFavourite(pad);

                    }
                }
            }

            myBufferedReader.close();
            success = firstLine.equals("--- Playlist ---");

        } catch(Exception e) {
            success = false;
        }
        return success;
    }


    /**
     * Rebuilds both lists from the database. playlist_simple gets every name except "setting" (any
     * case), so indices in the two lists can differ.
     */
    public static void refresh(MyDatabase db){
        // Clearing existing
        Datas.playlist_array.clear();
        Datas.playlist_simple.clear();

        // Fetching fresh playlist and assigning to arrays.
        Cursor c = db.getAllPlaylist();
        if (c.moveToFirst()) {
            do {
                Datas.PlayListClass p = new Datas.PlayListClass();
                // A null column becomes the string "null" through the concatenation.
                p.id = c.getString(0) + "";
                p.en_name = c.getString(1) + "";
                p.gu_name = c.getString(2) + "";

                Datas.playlist_array.add(p);


                if(!p.en_name.equalsIgnoreCase("setting")){
                    Datas.playlist_simple.add(p.en_name);
                }
            } while (c.moveToNext());
        }
        c.close();


    }



}
