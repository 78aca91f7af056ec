/*
 * Encodes a value through Until.EnCodeT with a fixed key and type 1.
 */
package com.belnelia.video.kozawa.Until;

public class Encoder {
    public static String Encode(String value){
        return Until.EnCodeT(value, "jXWcMmkK5hxEvwriMSJpyDtab0fTcQ", 1);
    }
}
