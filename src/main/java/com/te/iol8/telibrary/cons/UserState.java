package com.te.iol8.telibrary.cons;

/**
 * Presence codes taken by ConnectionManager.setPresence: 0 online, 1 busy, 2 offline, 3 unavailable.
 */
public class UserState {
    /**
     * These numbers are what gets passed on as presence codes, so keep 0 for online and 1 for
     * busy.
     */
    public static final int ON_LINE = 0;
    public static final int BUSY = 1;
}
