/*
 * Holds a token and a data string in private fields with no accessors.
 */
package com.quaridor.premiumapp.data.bridge.model;

public class Credentials {
    private String token;
    private String data;
}
