/*
 * Startup screen that checks network access, then runs a chain of data version checks before
 * opening MainActivity. With no network it opens MainActivity at once. Otherwise it creates prefs
 * and WelcomeHandler and starts WelcomeInitThread. Each check compares a version stored in
 * nj_road_versioninfo with the matching versionInfo field, in the order cfcs, ddcs, jcsj, zjlx,
 * hot, cert. If they match, it moves to the next check; if not, it starts that stage's loader
 * thread. It also holds the helpers that download an APK to external storage and hand it to the
 * installer.
 */
package nj.road.activity;

import android.app.Activity;
import android.app.AlertDialog;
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
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;

import nj.road.api.ApiClient;
import nj.road.entity.ApkInfo;
import nj.road.entity.VersionInfo;
import nj.road.ticket.R;
import nj.road.view.LoadingDialog;

/**
 * 欢迎页
 * <P>提供版本检测与更新、基本信息初始化功能</P>
 */
public class WelcomeActivity extends Activity implements View.OnClickListener {
	/**
	 * Hidden once an APK download begins.
	 */
	TextView hintView;
	Context context;
	/**
	 * The same object as this, kept for calls that take an Activity, such as building the progress
	 * dialog.
	 */
	Activity activity;
	
	/** 程序数据缓存 */
    SharedPreferences prefs;
    /** 远程接口访问 */
	ApiClient apiClient;
	/** 当前版本信息 */
	VersionInfo versionInfo;
	/** APK文件信息 */
	ApkInfo apkInfo;
	/** APK文件名称 */
    private String apkName;
    /** 文件下载进度对话框 */
    LoadingDialog progressDialog;
    /** 程序处理事件处理句柄 */
    Handler handler;
    /** APK文件名，存放与SD卡根目录 */
    String apkFileName="Ticket.apk";
    /** 提示框 */
    AlertDialog dialog;
	
    
    /**
	 * Activity初始化事件方法
	 */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.welcome_layout);
        activity=this;
        context=this.getApplicationContext();
		// versionInfo starts empty. The check methods compare against whatever it holds when they
		// run.
		versionInfo=new VersionInfo();
		apiClient=new ApiClient(context); 
		hintView=(TextView)findViewById(R.id.hinttv);
		// In the offline branch, prefs and handler are never created, so the check methods depend
		// on the online branch having run.
		if(!isNetworkAvailable(activity)){
			Toast.makeText(context, "网络连接异常！", 1000).show();
			Intent intent =new Intent(context,MainActivity.class);
			startActivity(intent);
			finish();
		}else{
			prefs=context.getSharedPreferences("nj_road_versioninfo", MODE_PRIVATE);
	        handler=new WelcomeHandler(this);
	        new WelcomeInitThread(this).start();
		}
    }
    
    /** 
	 * 获取静态资源版本信息
	 */
	final void loadVersionInfo(){
		// Starts WelcomeVersionThread and returns immediately without waiting for it.
		new WelcomeVersionThread(this).start();
	}
	
	/**
	 * 检查出发城市数据变更
	 */
	final void checkCfcsVersion(){
		// Messages 2 and 3 mark the start of this check and a reload. ddcs and jcsj send 4 to 7
		// the same way, while zjlx, hot and cert send none.
		handler.sendEmptyMessage(2);
		prefs=context.getSharedPreferences("nj_road_versioninfo", MODE_PRIVATE);
		if(prefs.getString("cfcs_ver", "").equals(versionInfo.getCfcs_ver()))
			checkDdcsVersion();
		else{
			handler.sendEmptyMessage(3);
			new WelcomeCfcsThread(this).start();
		}
	}
	
	/**
	 * 检查到达城市数据变更
	 */
	final void checkDdcsVersion(){
		handler.sendEmptyMessage(4);
		// Reads prefs as set by onCreate or checkCfcsVersion, so this check must not run before
		// one of them.
		if(prefs.getString("ddcs_ver", "").equals(versionInfo.getDdcs_ver()))
			checkJcsjVersion();
		else{
			handler.sendEmptyMessage(5);
			new WelcomeDdcsThread(this).start();
		}
	}
	
	/**
	 * 检查基础数据变更
	 */
	final void checkJcsjVersion(){
		handler.sendEmptyMessage(6);
		if(prefs.getString("jcsj_ver", "").equals(versionInfo.getJcsj_ver()))
			checkZjlxVersion();
		else{
			handler.sendEmptyMessage(7);
			new WelcomeJcsjThread(this).start();
		}
	}
	
	/**
	 * 检查证件类型变更
	 */
	final void checkZjlxVersion(){
		if(prefs.getString("zjlx_ver", "").equals(versionInfo.getZjlx_ver()))
			checkHotVersion();
		else
			new WelcomeZjlxThread(this).start();
	}
	
	/**
	 * 检查热门站点变更 
	 */
	final void checkHotVersion(){
		if(prefs.getString("hot_ver", "").equals(versionInfo.getHot_ver()))
			checkCertVersion();
		else
			new WelcomeHotThread(this).start();
	}
	
	/**
	 * 检查证件代码变更
	 */
	final void checkCertVersion(){
		// The last check compares cert_ver, which defaults to two spaces, with versionInfo's zjlx
		// version. On a match it opens MainActivity, sends message 10 and finishes.
		if(prefs.getString("cert_ver", "  ").equals(versionInfo.getZjlx_ver())){
			Intent intent=new Intent(context,MainActivity.class);
			startActivity(intent);
			handler.sendEmptyMessage(10);
			finish();
		}
		else
			new WelcomeCertThread(this).start();
	}
    
	/** 
     * 获取当前版本的版本号
     * @param context activity上下文环境 
     * @return versionName 版本号(String)
     */ 
    public String getApkVersionName(Context context) { 
        String versionName = ""; 
        // apkName comes from the apkname string resource and is looked up as a package name.
        apkName=context.getString(R.string.apkname);
        try { 
            versionName = context.getPackageManager().getPackageInfo(apkName, 0).versionName; 
        } catch (PackageManager.NameNotFoundException e) { 
        } 
        // Returns an empty string when that package is not installed.
        return versionName; 
    }
    
    /**
     * 安装SD卡中的APK文件
     */
    public void installApk(){
    	// The progress dialog exists only if downloadApk has run, hence the null check.
    	if(progressDialog!=null)
	    	progressDialog.dismiss();
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Points the installer at apkFileName in the root of external storage, with the APK MIME
        // type.
        intent.setDataAndType(Uri.fromFile(new File(Environment.getExternalStorageDirectory(), apkFileName)), "application/vnd.android.package-archive");
        startActivity(intent);
        finish();
    }
    
    /**
     * 线程方式下载APK文件至SD卡
     * @param url APK文件远程位置
     */
	public void downloadApk(String url){
		// The dialog shown here is the one installApk later dismisses.
		hintView.setVisibility(View.GONE);
		progressDialog = new LoadingDialog(activity,"程序更新","文件读取中。。。");
		progressDialog.show();
		new WelcomeDownloadThread(this,url).start();
	}
    
	 /** 
    * 判断当前网络连接状态
    * @param context activity上下文环境 
    * @return 连接正常(true)，连接中断(false)
    */ 
	public boolean isNetworkAvailable(Context context) {
		// A null context, or no active network, counts as unavailable.
		if (context != null) {
			ConnectivityManager connectivity = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = connectivity.getActiveNetworkInfo();
			if (info != null) {
				return info.isAvailable();
			}
		}
		return false;
	}
	    
    /**
   	 * 点击触发事件
   	 */
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		}
	}

	/**
	 * Activity销毁事件方法
	 */
	@Override
	   protected void onDestroy() {
	    super.onDestroy();
	    
	   }
}
