/*
 * Read-only holder for an activity count and an updated-on value kept as a long.
 */
package com.quaridor.premiumapp.data.api.model;

public class GroupJoinRequestInfo {
    int activityCount;
    long updated_on;

    public int getActivityCount() {
        return activityCount;
    }

    public long getUpdatedOn() {
        return updated_on;
    }
}
