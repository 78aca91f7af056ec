/*
 * Turns encoded strings back into text through two Base64 passes around a character substitution,
 * and separately reorders key strings. DeCodeT builds its substitution alphabet from a fixed key
 * on first use. It then caches that alphabet in finalChars for the life of the Decoder.
 */
package com.belnelia.video.kozawa.Until;

import com.belnelia.video.kozawa.MainActivity;

import java.nio.charset.Charset;

public class Decoder {
    MainActivity activity;

    public Decoder(MainActivity activity) {
        this.activity = activity;
    }

    // Base64-decodes the input, walks it backwards shifting each key character
    // to its predecessor in the key alphabet, then base64-decodes the result.
    public String DeCodeT(String tokenDecode) {
        String KEY = "kWDCvczQPRH05MIJZXUqf68S2ZiWKBEle4ApOa97lhnordq3jtd3CTu1NLxFhw";
        String Input = base64Decode(tokenDecode);
        // type is fixed at 1, so the alphabet is built once per instance and reused on later
        // calls.
        int type = 1;
        String ret = "";
        if (type == 1) {
            if (finalChars == null) {
                currentKey = KEY;
                finalChars = finalKey(KEY);
            }
        } else {
            currentKey = KEY;
            finalChars = finalKey(KEY);
        }

        char i;
        // Walking from the end reverses the string while mapping it, so with alphabet "abc" the
        // input "cb" becomes "ab". Characters outside the alphabet pass through unchanged, and the
        // first alphabet character wraps to the last.
        for (int j = Input.length() - 1; j >= 0; j--) {
            i = Input.charAt(j);

            for (int h = 0; h < finalChars.length; h++) {
                if (i == finalChars[h]) {
                    if (h == 0) {
                        i = finalChars[finalChars.length - 1];
                    } else {
                        i = finalChars[h - 1];
                    }
                    break;
                }
            }

            ret += i;

        }
        return base64Decode(ret);
    }

    private static String base64Decode(String text) {
        byte[] decodedBytes = Base64.decode(text.getBytes(), 2001);
        return new String(decodedBytes, Charset.forName("UTF-8"));
    }

    private String currentKey = "";
    private char[] finalChars = null;

    // Keeps each character only at its last occurrence, excluding the key's final character.
    private static char[] finalKey(String key) {
        char[] chararr = key.toCharArray();
        String reallykey = "";
        boolean check;
        // For "abca" the first 'a' is dropped because another follows it, and the final 'a' is
        // never checked, giving "bc".
        for (int i = 0; i < chararr.length - 1; i++) {
            check = true;
            for (int j = i + 1; j < chararr.length; j++) {
                if (chararr[i] == chararr[j]) {
                    check = false;
                    break;
                }
            }
            if (check) {
                reallykey += chararr[i];
            }
        }
        return reallykey.toCharArray();
    }

    public static String getKeyDecodeAppMain(String mdFKey) {
        // Reverses the input, then takes every other character from the front and the rest from
        // the back. For "abcdef", the reversed "fedcba" has n=6 and m=3, which gives "fdb".
        // Because m is odd, indexes 5, 3 and 1 then add "ace", so the result is "fdbace". The
        // output always has 2*m characters.
        String input = new StringBuffer(mdFKey).reverse().toString();
        char[] chars = input.toCharArray();
        String kn = "";
        int n = chars.length;
        int m = n / 2;
        for (int i = 0; i < m; i++) {
            kn += chars[i * 2];
        }

        if (m % 2 == 0) {
            for (int i = 0; i < m; i++) {
                kn += chars[n - 2 - i * 2];
            }
        } else {
            for (int i = 0; i < m; i++) {
                kn += chars[n - 1 - i * 2];
            }
        }
        return kn;
    }
}
