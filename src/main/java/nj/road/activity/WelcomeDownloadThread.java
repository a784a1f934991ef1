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

    WelcomeDownloadThread(WelcomeActivity welcomeactivity, String s) {
        activity = welcomeactivity;
        url = s;
    }

    public void run() {
        HttpGet localHttpGet = null;
        HttpClient localHttpClient = null;
        int i = 0;
        DefaultHttpClient localDefaultHttpClient = new DefaultHttpClient();
        localHttpClient = localDefaultHttpClient;
        localHttpGet = new HttpGet(url);
        try {
            HttpResponse localHttpResponse = localHttpClient.execute(localHttpGet);
            HttpEntity localHttpEntity = localHttpResponse.getEntity();

            long l1 = localHttpEntity.getContentLength();
            InputStream is = localHttpEntity.getContent();

            FileOutputStream fw = null;
            if (is != null) {
                File file = new File(Environment.getExternalStorageDirectory(),
                        activity.apkFileName);
                fw = new FileOutputStream(file);

                byte[] arrayOfByte = new byte[1024];
                int j = -1;
                while ((j = is.read(arrayOfByte)) != -1) {

                    fw.write(arrayOfByte, 0, j);
                    i += j;
                    // message 8 carries the download progress in percent
                    Message msg = new Message();
                    msg.what = 8;
                    msg.obj = ((int) (i * 100L / l1));

                    activity.handler.sendMessage(msg);
                }
            }
            fw.flush();
            if (fw != null) {
                fw.close();
            }
            activity.installApk();
        } catch (Exception e) {
            activity.handler.sendEmptyMessage(11);

            e.printStackTrace();
        }
    }

    private final String url;
}
