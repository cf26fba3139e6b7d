/*
 * Holds latitude, longitude and accuracy as doubles, with no accessors here.
 */
package com.quaridor.premiumapp.data.bridge.model;

public class CurrentLocation {
    double lat ;
    double longi ;
    double accuracy;
}
