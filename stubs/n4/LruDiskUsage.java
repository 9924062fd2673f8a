// Stands in for the video cache library's disk usage: touches cached files on its executor.
package n4;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class LruDiskUsage {
    public final ExecutorService workerThread = Executors.newSingleThreadExecutor();

    public final class TouchTask implements Runnable {
        public final File file;

        public TouchTask(File file) {
            this.file = file;
        }

        @Override
        public void run() {
            file.setLastModified(System.currentTimeMillis());
        }
    }
}
