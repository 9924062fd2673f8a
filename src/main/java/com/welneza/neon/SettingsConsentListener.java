package com.welneza.neon;

import android.view.View;

import privacy.ConsentInfo;

/** Shows the settings' privacy row once the consent update says consent concerns this user (required or obtained). */
public final class SettingsConsentListener implements ConsentInfo.SuccessListener {
    public final ActivitySettings settings;

    public SettingsConsentListener(ActivitySettings settings) {
        this.settings = settings;
    }

    @Override
    public final void onUpdateSuccess() {
        if (settings.consentInfo.getStatus() >= 2) settings.findViewById(R.id.gdpr_parent).setVisibility(View.VISIBLE);
    }
}
