// Stand-in for Google's consent SDK: "not in the EEA" and UNKNOWN until a test sets
// otherwise.
package com.google.ads.consent;

import android.content.Context;

public class ConsentInformation {
    private static ConsentInformation instance;
    private boolean inEeaOrUnknown;
    private ConsentStatus consentStatus = ConsentStatus.UNKNOWN;

    /**
     * Ignores the context and keeps state only in memory; the real SDK stores consent in
     * preferences.
     */
    public static synchronized ConsentInformation getInstance(Context context) {
        if (instance == null) {
            instance = new ConsentInformation();
        }
        return instance;
    }

    public boolean isRequestLocationInEeaOrUnknown() {
        return inEeaOrUnknown;
    }

    public ConsentStatus getConsentStatus() {
        return consentStatus;
    }

    public void setInEeaOrUnknown(boolean inEeaOrUnknown) {
        this.inEeaOrUnknown = inEeaOrUnknown;
    }

    public void setConsentStatus(ConsentStatus consentStatus) {
        this.consentStatus = consentStatus;
    }
}
