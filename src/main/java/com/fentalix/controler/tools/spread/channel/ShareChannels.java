package com.fentalix.controler.tools.spread.channel;

/**
 * Where content is shared to.
 */
public final class ShareChannels {

    /** Any app that takes shared text, chosen by the user from Android's chooser. */
    public static final int DEFAULT = 0;
}
