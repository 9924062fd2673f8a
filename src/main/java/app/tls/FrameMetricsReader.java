/*
 * Reads one frame's total duration, in nanoseconds, from Android FrameMetrics.
 */
package app.tls;

import android.view.FrameMetrics;

public final class FrameMetricsReader {
    public static long getMetric(FrameMetrics metrics) {
        return metrics.getMetric(FrameMetrics.TOTAL_DURATION);
    }

}
