/*
 * Click handler that does nothing; set on the cropped preview image so taps on it are consumed.
 */
package com.welneza.neon;

import android.view.View;

public final class NoOpClickListener implements View.OnClickListener {
    @Override
    public void onClick(View view) {
    }
}
