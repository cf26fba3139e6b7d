/*
 * A name with a list of type strings, read by getters and set by its parcel wrapper; the nested
 * TalukaGroupDisplay pairs a name with an int type, fixed at construction.
 */
package quaridor.connectlybase.data.api.model;

import java.util.List;

public class TalukaAndClubType {

    String name;
    List<String> type;

    public String getName() {
        return name;
    }

    public List<String> getType() {
        return type;
    }

    public static class TalukaGroupDisplay {

        String name;
        int type;

        public TalukaGroupDisplay(String name, int type) {
            this.name = name;
            this.type = type;
        }
    }

}
