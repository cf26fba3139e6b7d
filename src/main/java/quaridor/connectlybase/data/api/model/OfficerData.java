/*
 * Serializable record of an officer's name, id, numeric role and phone, of which only the name has
 * a getter.
 */
package quaridor.connectlybase.data.api.model;

import java.io.Serializable;

public class OfficerData implements Serializable {

	static final long serialVersionUID = 1L;
    String name;
	public OfficerData() {

	}

    String officer_id;
    int role;
    String phone;

    public String getName() {
        return name;
    }
}
