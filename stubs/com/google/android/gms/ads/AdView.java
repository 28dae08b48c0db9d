// Stand-in for the ad service's banner view (com.google.android.gms.ads), which is not served
// here and is not rebuilt: a layout can hold it, and it never shows an ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** A banner with no ad loaded takes no room, whatever size the layout offers it. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(0, 0);
    }

    /** No ad service answers here, so nothing loads and the view stays empty. */
    public void loadAd(AdRequest request) {
    }
}
