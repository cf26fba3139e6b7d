// Stand-in for the maker's EventIO library (com.quaridor.eventio, not available), for this app's build; only the members the app calls.
package com.quaridor.eventio;

/** Holds the event settings; this stand-in sends no events anywhere. */
public final class EventIO {
    private static final EventIO INSTANCE = new EventIO();
    private int mMinHitLimit;

    private EventIO() {
    }

    public static EventIO getInstance() {
        return INSTANCE;
    }

    public void setMinHitLimit(int minHitLimit) {
        mMinHitLimit = minHitLimit;
    }

}
