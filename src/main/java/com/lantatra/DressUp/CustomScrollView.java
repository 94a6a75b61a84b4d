package com.lantatra.DressUp;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The ImageView behind a screen. It tells its listener of every layout pass, so that the screen can
 * build itself once its size is known.
 */
public class CustomScrollView extends ImageView {

    public interface OnLayoutChangedListener {
        void onLayout(boolean changed, int l, int t, int r, int b);
    }

    private OnLayoutChangedListener layoutChangedListener;

    public CustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLayoutChangedListener(OnLayoutChangedListener listener) {
        layoutChangedListener = listener;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (layoutChangedListener != null) {
            layoutChangedListener.onLayout(changed, l, t, r, b);
        }
    }
}
