// Stands in for the holder of the consent information the main screen's update listener reads.
package appcore;

import privacy.ConsentInfo;

public final class ConsentHolder {
    public ConsentInfo consentInfo;
}
