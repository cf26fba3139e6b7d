/*
 * Holds accuracy, lat and longi as package-private doubles, each defaulting to zero.
 */
package quaridor.connectlybase.data.bridge.model;

public class CurrentLocation {
    double accuracy;
    double lat;
    double longi;
}
