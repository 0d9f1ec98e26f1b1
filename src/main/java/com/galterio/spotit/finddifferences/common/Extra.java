package com.galterio.spotit.finddifferences.common;

public class Extra {
    /**
     * Key of the 1-based picture number that the picture list puts on the download intent.
     */
    public static final String EXTRA_POSITION = "EXTRA_POSITION";
}
