package comman;

import android.util.Base64;

import java.nio.charset.Charset;

public class Base6 {

    // Base64 of the string's UTF-8 bytes, on one line, as the server decodes it.
    public static String encode(String text) {
        byte[] bytes = text.getBytes(Charset.forName("UTF-8"));
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }
}
