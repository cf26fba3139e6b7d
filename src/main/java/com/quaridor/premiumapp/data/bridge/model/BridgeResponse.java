/*
 * Holds a flag, a message and an untyped data payload, with no accessors here.
 */
package com.quaridor.premiumapp.data.bridge.model;

public class BridgeResponse {
    boolean flag;
    String message;
    Object data;
}
