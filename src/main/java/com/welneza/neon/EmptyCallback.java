/*
 * Result callback that ignores its result, used where a download needs no follow-up.
 */
package com.welneza.neon;

import callback.ResultCallback;

public final class EmptyCallback implements ResultCallback {
    @Override
    public void onResult(Object result) {
    }
}
