// Stand-in for the maker's EventIO library (not served): only the members this app calls.
package com.quaridor.eventio;

public final class EventIO {
    private static final EventIO INSTANCE = new EventIO();
    private int mMinHitLimit;

    private EventIO() { }
    public static EventIO getInstance() { return INSTANCE; }
    public void setMinHitLimit(int minHitLimit) { mMinHitLimit = minHitLimit; }

}
