package com.galterio.spotit.finddifferences.common;

public class Extra {
    /**
     * Must stay equal to the literal key the adapter puts on the download intent.
     */
    public static final String EXTRA_POSITION = "EXTRA_POSITION";
}
