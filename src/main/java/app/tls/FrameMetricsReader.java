package app.tls;

import android.view.FrameMetrics;

public final class FrameMetricsReader {
    // 8 is FrameMetrics.TOTAL_DURATION
    public static long getMetric(FrameMetrics metrics) {
        // FrameMetrics reports durations in nanoseconds, so the result is a raw nanosecond count.
        return metrics.getMetric(8);
    }

}
