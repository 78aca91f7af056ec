package com.belnelia.video.kozawa.Until;

import android.content.Context;

/**
 * Grid settings for MainActivity. Nothing in the app changes the column count.
 */
public class PrefManager {
    private static final int NUM_OF_COLUMNS = 3;

    /**
     * The context is ignored; the count is always 3 on any device.
     */
    public PrefManager(Context context) {
    }

    public int getNoOfGridColumns() {
        return NUM_OF_COLUMNS;
    }
}
