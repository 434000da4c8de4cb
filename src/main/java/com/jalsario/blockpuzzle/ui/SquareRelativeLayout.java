/*
 * Makes a RelativeLayout square. It picks one side length from the parent's size hints and
 * measures itself and its children with an exact square spec. When the parent gives no size in
 * either direction, it measures normally first and then trims the result to its smaller side.
 */
package com.jalsario.blockpuzzle.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class SquareRelativeLayout extends RelativeLayout {

    public SquareRelativeLayout(Context context) {
        super(context);
    }

    public SquareRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @SuppressLint("NewApi")
    public SquareRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int parentWidth = MeasureSpec.getSize(widthMeasureSpec);
        int parentHeight = MeasureSpec.getSize(heightMeasureSpec);

        // With no size hint in either direction, the children are measured against the original
        // specs. Only the layout's own size is made square afterwards.
        if (parentWidth == 0 && parentHeight == 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            int minDimension = Math.min(getMeasuredWidth(), getMeasuredHeight());
            setMeasuredDimension(minDimension, minDimension);
        } else {
            int dimension;
            // When both sizes are known, the smaller one wins, e.g. 1080x1500 gives 1080. When
            // only one is known, that one is used, e.g. 0x900 gives 900.
            if (parentWidth != 0 && parentHeight != 0) {
                dimension = Math.min(parentWidth, parentHeight);
            } else {
                dimension = Math.max(parentWidth, parentHeight);
            }

            // EXACTLY forces the layout and the children's available space to dimension by
            // dimension, whatever mode the parent asked for.
            int squareSpec = MeasureSpec.makeMeasureSpec(dimension, MeasureSpec.EXACTLY);
            super.onMeasure(squareSpec, squareSpec);
        }
    }
}
