// Stands in for the video cache library's disk usage: touches cached files on its executor.
package n4;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class e_2 {
    public final ExecutorService a = Executors.newSingleThreadExecutor();

    public final class a_2 implements Runnable {
        public final File file;

        public a_2(File file) {
            this.file = file;
        }

        @Override
        public void run() {
            file.setLastModified(System.currentTimeMillis());
        }
    }
}
