package com.belnelia.video.kozawa.Until;

/**
 * Belongs to the code that hides the app's own strings (Decoder). That string codec is not part
 * of this project, so no working decoder is written here.
 */
public class Base64 {
    /**
     * Every call throws, whatever the input and flags.
     */
    public static byte[] decode(byte[] input, int flags) {
        throw new UnsupportedOperationException("The string codec is not part of this project");
    }
}
