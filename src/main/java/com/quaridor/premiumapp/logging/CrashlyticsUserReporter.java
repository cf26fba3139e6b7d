/*
 * Copies the user's name, email, id and mobile number into Crashlytics so later reports carry
 * them; the user must be non-null.
 */
package com.quaridor.premiumapp.logging;

import quaridor.connectlybase.data.api.model.User;

import com.crashlytics.android.Crashlytics;

public class CrashlyticsUserReporter {
    public static void reportUser(User user){
        Crashlytics.setUserName(user.getFullName());
        Crashlytics.setUserEmail(user.getEmail());
        Crashlytics.setUserIdentifier(user.getId());
        Crashlytics.setString("Mobile", user.getMobile());
    }
}
