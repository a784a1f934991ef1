/*
 * Updates the main screen from worker results: code 0 shows the stored notice text, code 1 shows
 * weather text and icon, and other codes show error toasts.
 */
package nj.road.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class MainHandler extends Handler {

    final MainActivity activity;

    MainHandler(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // Code 0 is the notice query's success, so weather success arrives as 1 to stay
            // distinct.
            case 0:
                activity.tzView.setText(activity.noticeText);
                break;
            case 1:
                // Reads weatherInfo, set by WeatherCallback before it sent code 1, and shows
                // weather and temperature joined by two spaces.
                activity.weatherDetailView.setText(activity.weatherInfo
                        .getWeather()
                        + "  "
                        + activity.weatherInfo.getTemp());
                activity.weatherIconView.setIcon(activity.weatherInfo
                        .getIcon());
                break;
            // 99 is the weather failure code from WeatherCallback.
            case 99:
                Toast.makeText(activity, "天气获取失败", Toast.LENGTH_SHORT).show();
                break;
            case -2:
                Toast.makeText(activity, "连接超时", Toast.LENGTH_SHORT).show();
                break;
            // Other notice query failure codes land here.
            default:
                Toast.makeText(activity, "数据加载失败", Toast.LENGTH_SHORT).show();
        }
    }
}
