/*
 * Settings-style menu that opens web pages, the advice form and the app update flow. onCreate sets
 * the application context and ApiClient before initViews, because initViews reads the version
 * through that context, and then creates a MoreAboutHandler. The version row starts an
 * ApkInfoLoadThread. downloadApk shows a loading dialog and starts an ApkDownloadThread.
 * installApk closes that dialog and hands the file Ticket.apk in the external storage root to the
 * package installer.
 */
package nj.road.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.beardedhen.androidbootstrap.FontAwesomeText;

import java.io.File;

import nj.road.api.ApiClient;
import nj.road.entity.ApkInfo;
import nj.road.ticket.R;
import nj.road.view.LoadingDialog;

public class MoreAboutActivity extends Activity implements View.OnClickListener {
  private LinearLayout stationInfoLayout;
  private LinearLayout aboutLayout;
  private LinearLayout noticeLayout;
  private LinearLayout guideLayout;
  private LinearLayout versionLayout;
  private LinearLayout adviceLayout;
  private TextView versionView;
  private FontAwesomeText backIcon;

  Context context;
  ApiClient updater;
  ApkInfo apkInfo;
  Handler handler;
  LoadingDialog progressDialog;
  /**
   * Name of the downloaded file in the external storage root that installApk opens.
   */
  String apkFileName = "Ticket.apk";
  private SharedPreferences dataPrefs;

  private void initViews() {
    this.stationInfoLayout = ((LinearLayout) findViewById(R.id.stationinfo));
    this.aboutLayout = ((LinearLayout) findViewById(R.id.aboutus));
    this.noticeLayout = ((LinearLayout) findViewById(R.id.notice));
    this.guideLayout = ((LinearLayout) findViewById(R.id.guide));
    this.versionLayout = ((LinearLayout) findViewById(R.id.version));
    this.adviceLayout = ((LinearLayout) findViewById(R.id.advice));
    this.backIcon = ((FontAwesomeText) findViewById(R.id.more_titlebar_back));
    this.versionView = ((TextView) findViewById(R.id.versiontv));
    this.versionView.setText("当前版本：" + getVersionName(this.context));
    this.aboutLayout.setOnClickListener(this);
    this.noticeLayout.setOnClickListener(this);
    this.stationInfoLayout.setOnClickListener(this);
    this.guideLayout.setOnClickListener(this);
    this.backIcon.setOnClickListener(this);
    this.versionLayout.setOnClickListener(this);
    adviceLayout.setOnClickListener(this);
  }

  /**
   * The null check lets this run even if downloadApk never created the dialog; the activity
   * finishes once the installer is launched.
   */
  public void installApk()
  {
    if (this.progressDialog != null) {
      this.progressDialog.dismiss();
    }
    Intent intent = new Intent(Intent.ACTION_VIEW);
    intent.setDataAndType(
      Uri.fromFile(
      new File(Environment.getExternalStorageDirectory(), this.apkFileName)), 
      "application/vnd.android.package-archive");
    startActivity(intent);
    finish();
  }
  public void downloadApk(String url) {
    this.progressDialog = new LoadingDialog(this, "更新下载", "文件读取中。。。。");
    this.progressDialog.show();
    ApkDownloadThread downloadThread = 
      new ApkDownloadThread(this, url);
    downloadThread.start();
  }

  /**
   * Returns false for a null context or when there is no active network.
   */
  public boolean isNetworkAvailable(Context context) {
    boolean available = false;
    if (context != null){
      ConnectivityManager connectivityManager = (ConnectivityManager) 
        context.getSystemService(Context.CONNECTIVITY_SERVICE);
      NetworkInfo networkInfo = 
        connectivityManager.getActiveNetworkInfo();
      if (networkInfo != null)
        available = networkInfo.isAvailable();
    }
    return available;
  }

  /**
   * Looks up the package named by R.string.apkname rather than this activity's own package; if
   * that package is not installed, the empty string is returned.
   */
  public String getVersionName(Context context) {
    String versionName = "";
    PackageManager packageManager = context.getPackageManager();
    String packageName = context.getString(R.string.apkname);
    try {
      versionName = packageManager.getPackageInfo(packageName, 0).versionName;
    }
    catch (PackageManager.NameNotFoundException e) {
    }
    return versionName;
  }

  @Override
  public void onClick(View v) {
    // Built for every click, but only the four web-page rows use it; advice replaces it, and the
    // version and back rows ignore it.
    Intent intent = new Intent(this, 
      WebViewActivity.class);
    switch (v.getId()) {
    case R.id.stationinfo:
      intent.putExtra("title", "车站介绍");
      intent.putExtra("url", 
        this.context.getResources().getString(
        R.string.czjsurl));
      startActivity(intent);
      break;
    case R.id.aboutus:
      intent.putExtra("title", "关于我们");
      intent.putExtra("url", 
        this.context.getResources().getString(
        R.string.gywmurl));
      startActivity(intent);
      break;
    case R.id.notice:
      intent.putExtra("title", "购票须知");
      intent.putExtra("url", 
        this.context.getResources().getString(
        R.string.gpxzurl));
      startActivity(intent);
      break;
    case R.id.guide:
      intent.putExtra("title", "服务指南");
      intent.putExtra("url", 
        this.context.getResources().getString(
        R.string.fwznurl));
      startActivity(intent);
      break;
    case R.id.advice:
      intent = new Intent(this, AdviceActivity.class);
      startActivity(intent);
      break;
    case R.id.version:
      ApkInfoLoadThread thread = 
        new ApkInfoLoadThread(this);
      thread.start();
      break;
    case R.id.more_titlebar_back:
      finish();
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.more_layout);
    // Must be set before initViews, which passes it to getVersionName and would fail on a null
    // context.
    this.context = getApplicationContext();
    this.updater = new ApiClient(this.context);
    this.dataPrefs = getSharedPreferences("nj_road_data", Context.MODE_PRIVATE);
    initViews();
    this.handler = new MoreAboutHandler(this);
    // Only warns; the screen still opens and the rows still work without a network.
    if (!isNetworkAvailable(this))
    {
      Toast.makeText(this.context, "网络连接异常！", Toast.LENGTH_SHORT).show();
    }
  }
}
