/*
 * Shows toast messages in a custom font and text colour. The constructor stores a context and its
 * asset manager in static fields, so a CodeLib must be constructed before the static ShowMessage
 * is called.
 */
package comman;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.widget.TextView;
import android.widget.Toast;

public class CodeLib {
    static Context appContext;
    static AssetManager appAsset;

    public CodeLib(Context ctx) {
        appContext = ctx;
        appAsset = appContext.getAssets();
    }

    public static void ShowMessage(String message, boolean show_long) {
        Toast toast;
        // The font is loaded from the assets again on every call and is not cached between
        // messages.
        Typeface tfont = Typeface.createFromAsset(appAsset, "guj.ttf");
        if (show_long)
            toast = Toast.makeText(appContext, message, Toast.LENGTH_LONG);
        else
            toast = Toast.makeText(appContext, message, Toast.LENGTH_SHORT);

        // Looks up the toast's standard message TextView so its colour and typeface can be changed
        // before the toast is shown.
        TextView v = (TextView) toast.getView().findViewById(android.R.id.message);
        v.setTextColor(Color.parseColor("#fddb95"));
        v.setTypeface(tfont);
        toast.show();

    }

}
