/*
 * Downloads the file at the given URL over HTTP into external storage, under the activity's
 * apkFileName. After each chunk it sends the percent done to the handler as what 8, and when the
 * stream ends it calls installApk. Any exception during the request, the read or the write sends
 * what 11 instead and skips the install.
 */
package nj.road.activity;

import android.os.Environment;
import android.os.Message;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

class WelcomeDownloadThread extends Thread {
    final WelcomeActivity activity;

    WelcomeDownloadThread(WelcomeActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    public void run() {
        int downloaded = 0;
        HttpClient client = new DefaultHttpClient();
        HttpGet request = new HttpGet(url);
        try {
            HttpResponse response = client.execute(request);
            HttpEntity entity = response.getEntity();

            // The length comes from the response entity, and all progress is measured against it.
            long contentLength = entity.getContentLength();
            InputStream is = entity.getContent();

            FileOutputStream out = null;
            if (is != null) {
                File file = new File(Environment.getExternalStorageDirectory(),
                        activity.apkFileName);
                out = new FileOutputStream(file);

                // The file is read in 1024-byte chunks, so a 2 MB file produces about 2048
                // progress messages.
                byte[] buffer = new byte[1024];
                int count = -1;
                while ((count = is.read(buffer)) != -1) {

                    out.write(buffer, 0, count);
                    downloaded += count;
                    // message 8 carries the download progress in percent
                    Message msg = new Message();
                    msg.what = 8;
                    // Multiplying by 100L keeps the product in long range, so large files do not
                    // overflow an int. For example, 512000 bytes out of 1024000 gives 50.
                    msg.obj = ((int) (downloaded * 100L / contentLength));

                    activity.handler.sendMessage(msg);
                }
            }
            out.flush();
            if (out != null) {
                out.close();
            }
            // This runs on this worker thread, and only after the output file has been closed.
            activity.installApk();
        } catch (Exception e) {
            activity.handler.sendEmptyMessage(11);

            e.printStackTrace();
        }
    }

    private final String url;
}
