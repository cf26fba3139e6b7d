/*
 * Pairs zoneId with zone; the nested static Area pairs areaId with area.
 */
package quaridor.connectlybase.data.api.model;

public class Zone {

    public static final class Area {
        String areaId;
        String area;
    }

    String zoneId;
    String zone;
}
