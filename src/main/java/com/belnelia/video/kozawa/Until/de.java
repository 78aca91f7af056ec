package com.belnelia.video.kozawa.Until;

/**
 * The type of MainActivity's static field d, which nothing sets or reads.
 */
public class de {
}
