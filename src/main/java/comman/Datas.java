/*
 * Holds app-wide shared state as public static fields: the web-service address parts, the request
 * signing values, the database name, lists of row objects filled and read elsewhere, and flags for
 * language and where navigation came from. The nested classes only hold strings and have no
 * behaviour. Each list holds objects of one of these classes.
 */
package comman;

import java.util.ArrayList;

public class Datas {
    public static int size = 0;
    public static int tab_count = 0;
    // ------------------ Web Services
    public static String URL = "http://demo.webhost.example/kirtanamrut/api/";
    public static String API_KEY = "YOUR_API_KEY";
    /**
     * Computed once when the class loads. API_KEY is declared above this line, so its value is
     * already set when sigSalt reads it.
     */
    static String[] sigSaltValues = Method.sigSalt();
    /**
     * sign and salt come from a separate sigSalt call than the pair in Method, so the two pairs
     * need not match. sign is the MD5 hex of API_KEY followed by the random number, and salt is
     * that number as text; for example, n = 42 gives salt "42".
     */
    public static String sign = sigSaltValues[0];
    public static String salt = sigSaltValues[1];
    /**
     * Endpoint names end with "?" so that query parameters can follow directly after URL plus this
     * name.
     */
    public static String URL_get_cat = "get_category.php?";
    public static String URL_get_kir_pad = "get_kirtan.php?";

    // --------------- Database
    public static String database_name = "kirtanamrut";

    public static ArrayList<ListClass> initial_page = new ArrayList<ListClass>();
    public static ArrayList<String> playlist_simple = new ArrayList<String>();

    public static class pad {
        public String id, kirtan_id, pad_number, pad_id, gu_description, en_description, en_name;
        public String gu_name;
        public String playlist_id;

    }

    public static class PlayListClass {
        public String id, gu_name, en_name;
    }

    public static ArrayList<PlayListClass> playlist_array = new ArrayList<PlayListClass>();

    public static class ListClass {
        public String id, gu_name, en_name, moolpad_id, kirtan_id;
    }

    public static ArrayList<ListClass> list_array = new ArrayList<ListClass>();

    public static class expandableListCat {
        public String id, gu_name, en_name, cat_id;
    }

    public static class expandableListUtsavo {
        public String id, gu_name, en_name, fest_id;
    }

    public static class expandableListSanto {
        public String id, gu_name, en_name, sant_id;
    }

    public static class expandableListAcharya {
        public String id, gu_name, en_name, a_id;
    }

    public static class expandableListHaribhakto {
        public String id, gu_name, en_name, hri_id;
    }

    public static class expandableListNandsanto {
        public String id, gu_name, en_name, nand_id;
    }

    public static ArrayList<expandableListCat> expandable_list_cat = new ArrayList<expandableListCat>();
    public static ArrayList<expandableListUtsavo> expandable_list_utsavo = new ArrayList<expandableListUtsavo>();
    public static ArrayList<expandableListSanto> expandable_list_santo = new ArrayList<expandableListSanto>();
    public static ArrayList<expandableListAcharya> expandable_list_acharya = new ArrayList<expandableListAcharya>();
    public static ArrayList<expandableListHaribhakto> expandable_list_haribhakto = new ArrayList<expandableListHaribhakto>();
    public static ArrayList<expandableListNandsanto> expandable_list_nandsanto = new ArrayList<expandableListNandsanto>();
    public static ArrayList<ListClass> allKirtans = new ArrayList<ListClass>();
    public static ArrayList<pad> pad_array = new ArrayList<pad>();

    public static boolean is_guj = false;
    public static boolean findIsDesc = false;

    public static boolean from_fav = false;
    public static boolean from_playlist = false;

}
