// Stand-in for the SlidingMenu drawer library, which no package registry serves. It is
// written from what List_cat and List_catBK call and holds only those members: a left panel
// laid over the activity's content, hidden until toggle() shows it.
package com.jeremyfeinstein.slidingmenu.lib;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {

    public static final int LEFT = 0;
    public static final int TOUCHMODE_FULLSCREEN = 1;
    public static final int SLIDING_WINDOW = 0;

    // The panel is as wide as its parent less this many pixels.
    private int behindOffset;
    // Strip at the right edge of the panel that shows the shadow drawable.
    private View shadow;

    public SlidingMenu(Context context) {
        super(context);
        // Touches on the open panel stay in it and do not reach the content below.
        setClickable(true);
        setVisibility(View.GONE);
        shadow = new View(context);
        addView(shadow, new FrameLayout.LayoutParams(0,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.RIGHT));
    }

    public void setMode(int mode) {
        // This stand-in has one left panel with no swipe and no fade: nothing to set.
    }

    public void setTouchModeAbove(int touchModeAbove) {
        // This stand-in has one left panel with no swipe and no fade: nothing to set.
    }

    public void setShadowWidthRes(int res) {
        shadow.getLayoutParams().width = getResources().getDimensionPixelSize(res);
        shadow.requestLayout();
    }

    public void setShadowDrawable(int res) {
        shadow.setBackgroundResource(res);
    }

    public void setBehindOffsetRes(int res) {
        behindOffset = getResources().getDimensionPixelSize(res);
        requestLayout();
    }

    public void setFadeDegree(float fadeDegree) {
        // This stand-in has one left panel with no swipe and no fade: nothing to set.
    }

    /**
     * Adds the panel over the activity's content view, so the activity's own findViewById
     * finds the views of the menu.
     */
    public void attachToActivity(Activity activity, int slideStyle) {
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        content.addView(this, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Inflates the layout into the panel, under the shadow strip.
     */
    public void setMenu(int layoutRes) {
        View menu = LayoutInflater.from(getContext()).inflate(layoutRes, this, false);
        addView(menu, 0);
    }

    /**
     * Shows the panel when it is hidden and hides it when it is shown.
     */
    public void toggle() {
        if (getVisibility() == View.VISIBLE) {
            setVisibility(View.GONE);
        } else {
            setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec) - behindOffset;
        super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                heightMeasureSpec);
    }
}
