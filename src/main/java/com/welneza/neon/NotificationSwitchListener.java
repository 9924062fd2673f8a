/*
 * Writes the switch state under the key ActivitySettings reads for the switch: "0" when checked
 * and "1" when unchecked.
 */
package com.welneza.neon;

import android.widget.CompoundButton;

import appcore.PrefsStore;

public final class NotificationSwitchListener implements CompoundButton.OnCheckedChangeListener {

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        PrefsStore.putString("notificationDiasbled", checked ? "0" : "1");//1 desable, 0 enable

    }

}
