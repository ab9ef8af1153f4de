/*
 * Collects a user's name and message on a form and hands them to an email app. When Datas.is_guj
 * is set, the action-bar title, labels, button text and validation toasts switch to Gujarati and
 * take the guj.ttf asset font; otherwise the layout's own text and English toasts are used. A tap
 * on the send button checks the name first and then the message, shows a toast for the first blank
 * one, and starts the email chooser only when both are filled. setSpan and the nested
 * CustomTypefaceSpan wrap a string so it draws in that same asset font.
 */
package com.jalnelix.kirtanamrut;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.StyleSpan;
import android.text.style.TypefaceSpan;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import comman.Datas;

public class Correction extends AppCompatActivity {
/**
 * appName serves both as the English action-bar title and as the email subject, so the subject
 * stays in the English app name even in Gujarati mode.
 */
String appName,appNameGuj;
	EditText name,msg;
	TextView header_tx,name_tx,msg_tx;
	Button send;
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.correction);
		// Enabling the home button makes the action-bar icon deliver android.R.id.home to
		// onOptionsItemSelected, where the screen is closed.
		getSupportActionBar().setHomeButtonEnabled(true);
		appName=getString(R.string.app_name);
		appNameGuj=getString(R.string.app_name_guj);
		name=(EditText) findViewById(R.id.editText1);
		msg=(EditText) findViewById(R.id.EditText01);
		
		send=(Button) findViewById(R.id.button1);
		header_tx=(TextView) findViewById(R.id.textView3);
		name_tx=(TextView) findViewById(R.id.textView1);
		msg_tx=(TextView) findViewById(R.id.TextView01);
		
		Typeface typeFace = Typeface.createFromAsset(getAssets(),"guj.ttf");
		if(Datas.is_guj){
			getSupportActionBar().setTitle(appNameGuj);
		}else{
			getSupportActionBar().setTitle(appName);
		}
		// Only the Gujarati case rewrites the labels; in English mode the texts defined in the
		// layout stay as they are.
		if (Datas.is_guj) {
			
			header_tx.setText("ભૂલ સુધારવા અથવા કીર્તન ઉમેરવા માટે મેઈલ  કરો");
			name_tx.setText("નામ:");
			msg_tx.setText("સંદેશ:");
			send.setText("મોકલો");
			header_tx.setTypeface(typeFace);
			name_tx.setTypeface(typeFace);
			msg_tx.setTypeface(typeFace);
			send.setTypeface(typeFace);
		}
		send.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String msgTxt=msg.getText().toString();
				String nameTxt=name.getText().toString();
				
				// Whitespace-only input counts as blank because of trim(). The name is tested
				// before the message, so at most one toast appears per tap.
				if(nameTxt.trim().equals("")||nameTxt.trim().length()==0){
					if (Datas.is_guj) {
						Typeface typeFace = Typeface.createFromAsset(getAssets(),"guj.ttf");
						Toast mytoast = Toast.makeText(getApplicationContext(),"\u0a95\u0ac3\u0aaa\u0abe \u0a95\u0ab0\u0ac0\u0aa8\u0ac7 \u0a86\u0aaa\u0aa8\u0ac1\u0a82 \u0aa8\u0abe\u0aae \u0a86\u0aaa\u0ab6\u0acb", Toast.LENGTH_SHORT);
						// The toast's built-in message TextView is looked up through
						// android.R.id.message so its colour and font can be changed before
						// show().
						TextView toastTV = (TextView) mytoast.getView().findViewById(android.R.id.message);
						toastTV.setTextColor(Color.parseColor("#fddb95"));
						toastTV.setTypeface(typeFace);
						mytoast.show();
					}else{
						Toast mytoast = Toast.makeText(getApplicationContext(),"Please enter your name first", Toast.LENGTH_SHORT);
						TextView toastTV = (TextView) mytoast.getView().findViewById(android.R.id.message);
						toastTV.setTextColor(Color.parseColor("#fddb95"));
						mytoast.show();
					
					}
				}
				else if(msgTxt.trim().equals("")||msgTxt.trim().length()==0){
					if (Datas.is_guj) {
						Typeface typeFace = Typeface.createFromAsset(getAssets(),"guj.ttf");
						Toast mytoast = Toast.makeText(getApplicationContext(),"કૃપા કરીને આપનો સંદેશ આપશો ", Toast.LENGTH_SHORT);
						TextView toastTV = (TextView) mytoast.getView().findViewById(android.R.id.message);
						toastTV.setTextColor(Color.parseColor("#fddb95"));
						toastTV.setTypeface(typeFace);
						mytoast.show();
					}else{
						Toast mytoast = Toast.makeText(getApplicationContext(),"Please enter your message first", Toast.LENGTH_SHORT);
						TextView toastTV = (TextView) mytoast.getView().findViewById(android.R.id.message);
						toastTV.setTextColor(Color.parseColor("#fddb95"));
						mytoast.show();
					
					}
					
				}else{
				// ACTION_SENDTO with a mailto URI offers only apps that handle mailto. With name
				// "A" and message "x", the body becomes "BY:A", a newline, four spaces, then "x".
				Intent email = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
					      "mailto","feedback@mail.example", null));
					    email.putExtra(Intent.EXTRA_SUBJECT,appName );
					    email.putExtra(Intent.EXTRA_TEXT, "BY:"+nameTxt+"\n    "+ msgTxt);
					    startActivity(Intent.createChooser(email, "Send by..."));
				}
			}
		});

	}
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		if(id == android.R.id.home){
			Log.e("Home","HOME....");
		// finish() closes this screen; super is still called for every item, home included.
		finish();
		}
		return super.onOptionsItemSelected(item);
	}
	/**
	 * Returns the whole input marked with a NORMAL StyleSpan and a CustomTypefaceSpan carrying
	 * guj.ttf. The family string passed is empty because the span draws with the supplied Typeface
	 * object rather than a family name.
	 */
	public Spannable setSpan(String input) {
		Spannable spannable = new SpannableString(input);
		// Normal style over the whole text
		final StyleSpan bss = new StyleSpan(Typeface.NORMAL);
		spannable.setSpan(bss, 0, input.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		Typeface font = Typeface.createFromAsset(getAssets(), "guj.ttf");
		spannable
				.setSpan(new CustomTypefaceSpan("", font), 0, spannable.length(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return spannable;
	}
	/**
	 * Span that applies a custom typeface, faking bold/italic where the
	 * typeface lacks the previous style.
	 */
	public class CustomTypefaceSpan extends TypefaceSpan {

		/**
		 * The font this span forces onto every paint it touches.
		 */
		private final Typeface newType;

		public CustomTypefaceSpan(String family, Typeface type) {
			super(family);
			newType = type;
		}

		/**
		 * Drawing and measuring both apply the same font, so the measured width matches the glyphs
		 * that are drawn.
		 */
		@Override
		public void updateDrawState(TextPaint ds) {
			applyCustomTypeFace(ds, newType);
		}

		@Override
		public void updateMeasureState(TextPaint paint) {
			applyCustomTypeFace(paint, newType);
		}

		private void applyCustomTypeFace(Paint paint, Typeface tf) {
			int oldStyle;
			Typeface old = paint.getTypeface();
			// A paint with no typeface counts as style 0, so nothing is faked for it.
			if (old == null) {
				oldStyle = 0;
			} else {
				oldStyle = old.getStyle();
			}

			// fake holds the styles the old font had that the new font lacks. With an old
			// BOLD_ITALIC (3) and a NORMAL new font (0), fake is 3, so the paint gets fake bold
			// and a skew; with a BOLD new font (1), fake is 2, so only the skew is applied.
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
