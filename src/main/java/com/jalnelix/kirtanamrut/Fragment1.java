package com.jalnelix.kirtanamrut;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import comman.Datas;

/**
 * One pager page: the name and text of the pad at its position in Datas.pad_array. Language and
 * text size are read each time the view is created, so setting the pager's adapter again shows
 * the current ones.
 */
public class Fragment1 extends Fragment {

    private static final String ARG_POSITION = "position";

    public static Fragment1 newInstance(int position, Context context) {
        Fragment1 fragment = new Fragment1();
        Bundle args = new Bundle();
        args.putInt(ARG_POSITION, position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment1, container, false);
        TextView title = (TextView) view.findViewById(R.id.padTitle);
        TextView text = (TextView) view.findViewById(R.id.padText);

        Datas.pad pad = Datas.pad_array.get(getArguments().getInt(ARG_POSITION));
        if (Datas.is_guj) {
            Typeface tf = Typeface.createFromAsset(getActivity().getAssets(), "guj.ttf");
            title.setTypeface(tf, Typeface.BOLD);
            text.setTypeface(tf);
            title.setText(pad.gu_name);
            text.setText(pad.gu_description);
        } else {
            title.setText(pad.en_name);
            text.setText(pad.en_description);
        }
        // Datas.size + 13 is the size the text-size dialog shows.
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, Datas.size + 13);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, Datas.size + 13);
        return view;
    }
}
