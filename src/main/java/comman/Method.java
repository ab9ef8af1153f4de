/*
 * Provides helpers for toasts, network checks and request signing. sigSalt draws a random number,
 * appends it to Datas.API_KEY, and hashes the result with getMD5Encryption to produce a sign and
 * salt pair. The class's own sign and salt are set once, when the class loads.
 */
package comman;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import java.security.MessageDigest;
import java.util.Random;

public class Method {
    static String[] sigSaltValues = sigSalt();
    static String sign = sigSaltValues[0];
    static String salt = sigSaltValues[1];


    public static void message(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }

    // ------------------------------------------ SIG SALT
    public static String[] sigSalt() {
        Random generator = new Random();
        int n = 10000;
        // nextInt(10000) returns 0 to 9999, so the salt is one to four digits long.
        n = generator.nextInt(n);
        String s = String.valueOf(n).trim();
        String k = Datas.API_KEY + n;
        k = getMD5Encryption(k);
        String t[] = {k, s};
        return t;
    }

    public static boolean isNetworkAvailable(Context ctx) {
        ConnectivityManager connectivityManager = (ConnectivityManager) ctx
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // && binds tighter than ||, so this is true when either the mobile or the Wi-Fi info
        // exists and is CONNECTED. The null checks avoid calling getState on a network type that
        // is missing.
        return connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null
                && connectivityManager.getNetworkInfo(
                ConnectivityManager.TYPE_MOBILE).getState() == NetworkInfo.State.CONNECTED
                || connectivityManager
                .getNetworkInfo(ConnectivityManager.TYPE_WIFI) != null
                && connectivityManager.getNetworkInfo(
                ConnectivityManager.TYPE_WIFI).getState() == NetworkInfo.State.CONNECTED;
    }

    public static String getMD5Encryption(String value) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(value.getBytes());
            byte[] b = digest.digest();
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < b.length; i++) {

                // Masking turns the signed byte into 0 to 255. For example, -1 becomes 255, which
                // gives "ff", and 10 gives "a", which is padded below to "0a". So the 16-byte
                // digest always yields 32 hex characters.
                int x = b[i] & 255;
                String s = Integer.toHexString(x);
                while (s.length() < 2)
                    s = '0' + s;

                sb.append(s);
            }

            return sb.toString();
        } catch (Exception exception) {

            exception.printStackTrace();
        }
        // Reached only when hashing throws, in which case the caller gets an empty string.
        return "";
    }

}
