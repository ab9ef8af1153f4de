/*
 * Shows the given text as a long-duration toast in the given context.
 */
package com.jalnelix.kirtanamrut;

import android.content.Context;
import android.widget.Toast;

public class Message {
	public static void message(Context context, String msg){
		Toast toast = Toast.makeText(context, msg, Toast.LENGTH_LONG);
		toast.show();
	}
}
