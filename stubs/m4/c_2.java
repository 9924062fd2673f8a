// Stands in for the video cache library's config: cache dir, file name generator, disk usage.
package m4;

import java.io.File;

public final class c_2 {
    public final File a;
    public final n4.c_2 b = new n4.c_2();
    public final n4.e_2 c = new n4.e_2();

    public c_2(File cacheDir) {
        a = cacheDir;
    }
}
