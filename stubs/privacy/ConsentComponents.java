// Stands in for the consent service's entry point (one consent info and form manager per app).
package privacy;

import android.content.Context;

public final class ConsentComponents {
    private static final ConsentComponents instance = new ConsentComponents();
    private final ConsentInfo info = new ConsentInfo();
    private final ConsentFormManager forms = new ConsentFormManager();

    public static ConsentComponents get(Context context) {
        return instance;
    }

    public ConsentInfo consentInfo() {
        return info;
    }

    public ConsentFormManager formManager() {
        return forms;
    }
}
