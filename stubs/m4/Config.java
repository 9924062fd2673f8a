// Stands in for the video cache library's config: cache dir, file name generator, disk usage.
package m4;

import java.io.File;

public final class Config {
    public final File cacheRoot;
    public final n4.Md5FileNameGenerator fileNameGenerator = new n4.Md5FileNameGenerator();
    public final n4.LruDiskUsage diskUsage = new n4.LruDiskUsage();

    public Config(File cacheDir) {
        cacheRoot = cacheDir;
    }
}
