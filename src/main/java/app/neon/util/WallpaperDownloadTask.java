/*
 * Downloads a file over HTTP in the background and reports the outcome on the main thread to
 * WallpaperListViewer's DownloadHandler. doInBackground takes the source URL and the destination
 * path as its string arguments and returns TRUE only when an HTTP 200 body was copied to disk. On
 * TRUE, onPostExecute records the selected wallpaper and notifies the handler. On FALSE, it hides
 * the loading view and shows a failure toast.
 */
package app.neon.util;

import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.welneza.neon.R;
import com.welneza.neon.WallpaperListViewer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import storage.WallpaperRepository;

public final class WallpaperDownloadTask extends AsyncTask {
    public final SaveVideoCallback owner;

    @Override
    public final Object doInBackground(Object[] objArr) {
        String[] args = (String[]) objArr;
        OutputStream output = null;
        InputStream input = null;
        try {
            // The connection is wrapped by Firebase Performance's instrument call so the request
            // is measured; args[0] is the source URL.
            HttpURLConnection connection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(new URL(args[0]).openConnection());
            connection.connect();
            // Any other status code skips the copy and falls through to return FALSE, and no
            // output file is opened.
            if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                input = connection.getInputStream();
                output = new FileOutputStream(new File(args[1]));

                // Copies in 1 KB chunks until read returns -1 at the end of the stream, writing
                // only the bytes actually read each time.
                byte[] buffer = new byte[1024];
                int read;
                while ((read = input.read(buffer)) != -1) {
                    output.write(buffer, 0, read);
                }
                output.close();
                input.close();
                return Boolean.TRUE;
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                // Closes streams still open when an IOException cut the copy short; exceptions
                // thrown while closing are ignored.
                if (output != null) output.close();
                if (input != null) input.close();
            } catch (IOException ignored) {
            }
        }
        return Boolean.FALSE;
    }

    @Override
    public final void onPostExecute(Object obj) {
        boolean downloaded = (Boolean) obj;
        SaveVideoCallback callback = this.owner;
        if (downloaded) {
            WallpaperListViewer.DownloadHandler handler = (WallpaperListViewer.DownloadHandler) callback;
            handler.viewer.dismissLoading();
            // The static selectedWallpaper is read when the download completes, not when the task
            // started.
            WallpaperRepository.add(WallpaperListViewer.selectedWallpaper);
            if (handler.callback != null) {
                handler.callback.onSuccess(null);
            } else {
                Toast.makeText(handler.viewer, handler.viewer.getString(R.string.wallpaper_downloaded), Toast.LENGTH_SHORT).show();
            }
        } else {
            WallpaperListViewer.DownloadHandler handler = (WallpaperListViewer.DownloadHandler) callback;
            handler.viewer.loadingView.setVisibility(View.GONE);
            handler.viewer.dismissLoading();
            Toast.makeText(handler.viewer, "Faild", Toast.LENGTH_SHORT).show();
            Log.e("tag5", "error while playing video Failed to download the file.");
        }
    }

    public WallpaperDownloadTask(WallpaperListViewer.DownloadHandler handler) {
        this.owner = handler;
    }
}
