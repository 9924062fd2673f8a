// Stands in for the consent service's task run after a form is shown: the shown form is used up.
package com.google.android.gms.internal.ads;

import privacy.ConsentFormManager;

public final class FormUsedTask implements Runnable {
    public final ConsentFormManager manager;

    public FormUsedTask(int code, ConsentFormManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        manager.formReference.set(null);
    }
}
