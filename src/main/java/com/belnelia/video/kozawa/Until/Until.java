package com.belnelia.video.kozawa.Until;

/**
 * Belongs to the code that hides the app's own strings (Encoder). That string codec is not part
 * of this project, so no working encoder is written here.
 */
public class Until {
    /**
     * Every call throws, whatever the value, key and mode.
     */
    public static String EnCodeT(String value, String key, int mode) {
        throw new UnsupportedOperationException("The string codec is not part of this project");
    }
}
