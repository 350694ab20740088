/*
 * Main game activity that joins the native game engine to MoboSDK. onCreate loads the native
 * library, starts this object's run on its own thread and sets up the GL view. It then stores the
 * static mContext and mHandler, which the static helper methods need, so those helpers only work
 * after onCreate. Lifecycle events are passed on to the native renderer, SoundManager and MoboSDK.
 * The login token saved by onLoginListener goes to native code only when RegisterLogin is called.
 */
package drariren.vn.game.mobo;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ConfigurationInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import com.eazygame.GameActivity;
import com.eazygame.GameGLSurfaceView;
import com.eazygame.GameRender;
import com.eazygame.SoundManager;
import com.google.gson.JsonObject;

import vn.lanbevan.mobo.sdk.MoboSDK;
import vn.lanbevan.mobo.view.OnLoginListener;
import vn.lanbevan.sdk.payment.common.PaymentNotify;

public class GameActivityYN extends GameActivity implements Runnable,OnLoginListener{
	/**
	 * Empty until onLoginListener stores a token. RegisterLogin sends whatever value is here at
	 * that moment.
	 */
	public static String current_accessToken = "";

	GameGLSurfaceView mGLView;
	/**
	 * Static and set in onCreate. Static helpers that post to mHandler fail if they are called
	 * before that.
	 */
	public static GameActivityYN mContext;
	public static Handler mHandler;
	private static boolean post;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		channelId = 0;
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); 
		ActivityManager am = (ActivityManager) app
				.getSystemService(Context.ACTIVITY_SERVICE);
		ConfigurationInfo configInfo = am.getDeviceConfigurationInfo();
		// reqGlEsVersion keeps the major version in the upper 16 bits, so 0x20000 means OpenGL ES
		// 2.0.
		isSupportEs2 = configInfo.reqGlEsVersion >= 0x20000;
		// Must run before anything calls the native methods declared in this class.
		System.loadLibrary("TTMX");

		initPackageInfo();

		// Starts this activity's run method on a new thread.
		Thread thread = new Thread(this);
		thread.start();

		initPaths(getPath());

		System.out.println("==============[GameActivity][onCreate]====1=======");
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, 
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.main);
		mGLView = (GameGLSurfaceView) findViewById(R.id.glView);
		GameGLSurfaceView.mainView.setTextField((EditText) findViewById(R.id.textField));
		mGLView.setVisibility(View.VISIBLE);
		
		mContext=this;
		mHandler=new Handler();
		
		// onCreate runs on the UI thread, so runOnUiThread runs InitPlatformSDK right away. It
		// comes after mContext is set because it uses mContext.
		runOnUiThread (new Runnable(){
			public void run() {
				InitPlatformSDK();
			}			
		});
		
		
		System.out.println("==============[GameActivity][onCreate]=====2======");

	}
	
	
	private void InitPlatformSDK()
	{			
		// SDK setup happens in this order: onCreate, then runMoboSDK, then tracking.
		MoboSDK.getInstance().onCreate(mContext);		
		MoboSDK.getInstance().runMoboSDK(mContext);
		MoboSDK.getInstance().moboTracking(this, 0);
	} 

	public static void ShowMoboButton() {	
		System.out.println("=======ShowMoboButton=========1=========");		
		MoboSDK.getInstance().showMeButton();
		System.out.println("=======ShowMoboButton=========2=========");	
	}

	public static void CloseMoboButton() {
		MoboSDK.getInstance().hideMebutton();
	}
	
	@Override
	public void onContentChanged() {
		super.onContentChanged();
		System.out.println("=======onContentChanged==================");
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
		System.out.println("=======LowMemory==================");
	}

	@Override
	public void onWindowAttributesChanged(WindowManager.LayoutParams params) {
		super.onWindowAttributesChanged(params);
		System.out.println("=======onWindowAttributesChanged==================");
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		System.out.println("=======onWindowFocusChanged==================");
		// Sound resumes only while the flag set by onResume is true.
		if (isGameRunning)
			SoundManager.OnResume();

	}
	
	@Override
	protected void onStart() {
		super.onStart();
		MoboSDK.getInstance().onStart();
	}
	
	@Override
	protected void onPause() {
		// The flag is cleared before the superclass and native pause, so a later focus change does
		// not restart sound.
		isGameRunning = false;
		System.out.println("==============[GameActivity][OnPause]===========");
		super.onPause();
		
		GameRender.nativeOnPause();
		SoundManager.OnPause();
		MoboSDK.getInstance().onPause();
		System.out.println("==============[GameActivity][OnPause Over]===========");
	}

	@Override
	protected void onResume() {
		isGameRunning = true;
		System.out.println("==============[GameActivity][OnResume]===========");
		super.onResume();
		
		GameRender.nativeOnResume();
		MoboSDK.getInstance().onResume();		
		System.out.println("==============[GameActivity][OnResumeOVER]=========");
	}
	
	@Override
	protected void onStop() {
		isGameRunning = false;
		System.out.println("==============[GameActivity][onStop]===========");
		super.onStop();
		MoboSDK.getInstance().onStop();
		System.out.println("==============[GameActivity][onStopOver]===========");
	}
	
	@Override
	protected void onDestroy() {
		System.out.println("==============[GameActivity][onDestroy]===========");
		super.onDestroy();		
		MoboSDK.getInstance().onDestroy();
	}
	
	@Override
	public void onConfigurationChanged(Configuration config) {
		System.out.println("==============[GameActivity][onConfigurationChanged]===========");
		super.onConfigurationChanged(config);
	}

	@Override
	public boolean onKeyDown(int key, KeyEvent event) {
		boolean handled = false;	
		// Every key goes to the SDK first. Only an initial back press, with a repeat count of 0,
		// opens the exit dialog, so holding the key opens just one.
		MoboSDK.getInstance().onBack(key, event);
        if ((key == KeyEvent.KEYCODE_BACK)&& (event.getRepeatCount() == 0)) { 
			    AlertDialog.Builder ad = new AlertDialog.Builder(app)
				.setIcon(R.drawable.ic_launcher_app)
				.setTitle("Thoát Game")
				.setMessage("Đại hiệp muốn rời khỏi?")
				.setNegativeButton("Hủy", new DialogInterface.OnClickListener() {	
					public void onClick(DialogInterface dialog, int which) {
					}
				})
				.setPositiveButton("Thoát", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						dialog.dismiss();
						android.os.Process.killProcess(android.os.Process.myPid());
						finish();
						onDestroy();
					}
				});
			    
				ad.show();

			Log.i("test", "返回键按下");
			handled = true;
        } 
		else
		{
			
			// All other keys use the superclass handling.
			handled = super.onKeyDown(key,event);  
		}
		return handled;

	}
		
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		MoboSDK.getInstance().onActivityResult(requestCode, resultCode, data);
	}
    public static native void  nativeGameLogin(String _accessToken);    
	/**
	 * mHandler was created on the UI thread in onCreate, so the native login runs there. It uses
	 * the token held at the moment the post runs.
	 */
	public static void RegisterLogin() {		
		mHandler.post(new Runnable(){	 
			public void run(){
				  nativeGameLogin(current_accessToken);				  
			}
	    });
	}
	
	/**
	 * Packs the role id, name and server id into a JSON string for the SDK. It runs on the
	 * caller's thread.
	 */
	public static void loginGameRole(String _roleId,String _roleName,String _serverId) {
		System.out.println("yn test loginGameRole roleid: "+_roleId);
		System.out.println("yn test loginGameRole roleName: "+_roleName);
		System.out.println("yn test loginGameRole serverId: "+_serverId);
		
		JsonObject info = new JsonObject();
		info.addProperty("character_id", _roleId);
		info.addProperty("character_name", _roleName);
		info.addProperty("server_id", _serverId);
		String sInfo = info.toString();
		
		System.out.println("yn test loginGameRole sInfo: "+sInfo);
	
    	Log.d("SdkLogin", "yn test loginGameRole log.sInfo="+sInfo);
    	MoboSDK.getInstance().sendGameInfo(sInfo);
	
    }
	 public static native void  nativeGameLogout();	
	public static void GameLogout() {		
		// The logout call is posted to the UI thread.
		mHandler.post(new Runnable(){	 
			public void run(){
				// native logout follows through onLogoutListener
				MoboSDK.getInstance().logout();
			}
	    });
	}
	
    public static native void  nativeCanclePayment();
	
	public static void ShowToolsBar() {		
		mHandler.post(new Runnable(){	 
			public void run(){	
			}
	    });
	}
	public static void HideToolsBar() {		
		mHandler.post(new Runnable(){	 
			public void run(){
			}
	    });
	}
	
	public static void ShowPayActivity() {
		System.out.println("yn test ShowPayActivity 1");
		 // Posted so the SDK payment call runs on the UI thread.
		 mHandler.post(new Runnable(){	 
		    public void run(){	
		    	MoboSDK.getInstance().callPayment();
			}
		 });
	}
	
	public static void HidePayActivity(){
		// Calls the callPayment overload with a callback that ignores its message. The call runs
		// on the caller's thread.
		MoboSDK.getInstance().callPayment(new PaymentNotify() {
					
			@Override
			public void callback(String _msg) {
			}
		});
	}
	
	public static native void  nativePaymentResult(String _responseData);
	@Override
	public void onLoginListener(String _accessToken) {
		Log.d("SdkLogin", "yn test MoboAccessToken="+_accessToken);
		// Only saves the token. Native code receives it when RegisterLogin runs.
		current_accessToken = _accessToken;
	}
	
	@Override
	public void onLogoutListener() {
		Log.d("SdkLogout", "yn test onLogoutListener 1");
		// Runs on whatever thread the SDK uses to deliver the logout callback.
		nativeGameLogout();
		Log.d("SdkLogout", "yn test onLogoutListener 2");
	}
		
}
