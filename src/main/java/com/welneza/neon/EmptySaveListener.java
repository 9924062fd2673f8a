/*
 * Save listener whose success and progress callbacks do nothing, used for video saves without
 * follow-up.
 */
package com.welneza.neon;

import callback.SaveListener;

public final class EmptySaveListener implements SaveListener {
    @Override
    public void onSuccess(Object result) {

    }

    @Override
    public void onProgress(int progress) {

    }
}
