/*
 * Holds three integer privacy settings: one for the profile, one for the status and one for last
 * seen.
 */
package quaridor.connectlybase.data.api.model;

public class Privacy {

    public static final int LAST_SEEN_NOBODY = 2;

    int profile, status, lastSeen;

    /**
     * Package-private so that Privacy$$Parcelable.read can create an empty instance before filling
     * in its fields.
     */
    Privacy() {}

    public Privacy(int profile, int status, int lastSeen) {

        this.profile = profile;
        this.status = status;
        this.lastSeen = lastSeen;
    }
	
	/**
	 * Each string goes through Integer.parseInt, so a null or non-numeric value throws
	 * NumberFormatException.
	 */
	public Privacy(String profile, String status, String lastSeen) {
		
		this.profile = Integer.parseInt(profile);
		this.status = Integer.parseInt(status);
		this.lastSeen = Integer.parseInt(lastSeen);
	}

    public int getProfile() {
        return profile;
    }

    public int getStatus() {
        return status;
    }

    public int getLastSeen() {
        return lastSeen;
    }
}
