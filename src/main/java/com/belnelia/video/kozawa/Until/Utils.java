package com.belnelia.video.kozawa.Until;

import android.content.Context;

/**
 * Screen measurements for sizing the grid.
 */
public class Utils {
    private Context mContext;

    public Utils(Context context) {
        this.mContext = context;
    }

    /**
     * The display's width in pixels.
     */
    public int getScreenWidth() {
        // Raw pixels for the current orientation, so the value changes when the screen rotates.
        return mContext.getResources().getDisplayMetrics().widthPixels;
    }
}
