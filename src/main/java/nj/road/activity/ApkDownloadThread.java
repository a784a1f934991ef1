/*
 * Downloads the update APK from the given URL on a background thread and writes it to the external
 * storage root under the activity's file name. After each chunk it posts the percent done as
 * message 2, then asks the activity to install the file. Any exception posts message 11 instead.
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

class ApkDownloadThread extends Thread{
	private final String url;
	final MoreAboutActivity activity;
	ApkDownloadThread(MoreAboutActivity activity, String url){
		this.activity=activity;
		this.url=url;
	}
	public void run(){
		HttpClient client = new DefaultHttpClient();
		HttpGet get = new HttpGet(url);
		try {
			HttpResponse response = client.execute(get);
			HttpEntity entity = response.getEntity();
			long length = entity.getContentLength();
			InputStream is = entity.getContent();
			FileOutputStream fileOutputStream = null;
			if (is != null) {
				File file = new File(Environment.getExternalStorageDirectory(),activity.apkFileName);
				fileOutputStream = new FileOutputStream(file);

				// Reads in 1 KB chunks, and each chunk sends one progress message, so a 2 MB file
				// posts about 2048 messages.
				byte[] buf = new byte[1024];
				int ch = -1;
				int count = 0;
				while ((ch = is.read(buf)) != -1) {
					fileOutputStream.write(buf, 0, ch);
					count += ch;
					Message msg = new Message();
					msg.what = 2; 
					// The multiply uses long arithmetic so count*100 cannot overflow int; for
					// example, 512 of 2048 bytes gives 25.
					int progress = (int) (count * 100L / length);
					msg.obj = progress;
					activity.handler.sendMessage(msg);
				}
			}
			fileOutputStream.flush();
			if (fileOutputStream != null) {
				fileOutputStream.close();
			}
			// installApk is called only after the stream is flushed and closed, so the file on
			// disk is complete when installation starts.
			activity.installApk();
		} catch (Exception e) {
			activity.handler.sendEmptyMessage(11);
			e.printStackTrace();
		}
	}
}
