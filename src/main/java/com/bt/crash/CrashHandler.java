/*
 * Writes a plain-text crash record for a throwable by appending it to a log file under the app's
 * storage directory. One shared instance holds a context, set through setContext, and a map of
 * details. handleException clears that map and fills it with the tag, the package version and the
 * Build fields, then hands it to saveCrashLog. saveCrashLog writes a timestamp, the map entries
 * and the stack traces. setContext must be called before handleException, because
 * collectDeviceInfo reads the package manager from that context.
 */
package com.bt.crash;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import com.bt.storage.StoragePaths;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

@SuppressLint("SimpleDateFormat")
public class CrashHandler {
	private static CrashHandler crashHandler = new CrashHandler();
	/**
	 * Stamps the CREATE_TIME line to the second, with dashes between every field.
	 */
	private DateFormat fmt = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
	private Context context;
	/**
	 * Holds the details of the current crash only, because handleException clears it before each
	 * record.
	 */
	private Map<String, String> infos = new HashMap<String, String>();
	
	private CrashHandler(){
		
	}

	public static CrashHandler getInstance() {
		return crashHandler;
	}

	private String saveCrashLog(Throwable ex) {
		StringBuffer sb = new StringBuffer();
		sb.append("CREATE_TIME="+fmt.format(new Date())+"\n");
		
		for (Map.Entry<String, String> entry : infos.entrySet()) {
			String key = entry.getKey();
			String value = entry.getValue();
			sb.append(key + "=" + value + "\n");
		}
		
		StringWriter writer = new StringWriter();
		PrintWriter pw = new PrintWriter(writer);
		ex.printStackTrace(pw);
		Throwable cause = ex.getCause();
		// 循环着把所有的异常信息写入writer中
		while (cause != null) {
			cause.printStackTrace(pw);
			cause = cause.getCause();
		}
		pw.close();// 记得关闭
		String result = writer.toString();

		sb.append(result + "\n\n");
		
		// This name is returned when writing succeeds, and also when external storage is not
		// mounted and nothing is written; it becomes null only if writing throws.
		String filename = "swy_exception.log";
		try {
			if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))  
			{  
				String sdcardPath = StoragePaths.appDirectory + "/logs/";
				File target = new File(sdcardPath);
				if(!target.exists()) target.mkdirs();
				
				// Opened in append mode, so records from successive crashes collect in one file,
				// each ending with a blank line.
				try (FileWriter out = new FileWriter(sdcardPath + filename, true)) {
					out.write(sb.toString());
				}
	        }
		} catch (Exception e) {
			Log.e("ExceptionHandler", "an error occured while writing file...", e);
			filename = null;
		}

		return filename;
	}
	
	private void setCrashTag(String crashTag) {
		infos.put("BT_CRASH_INFO_TAG", crashTag);
	}
	
	public void setContext(Context context){
		this.context = context;
	}
	
	/**
	 * Returns false only for a null throwable; otherwise it returns true, even when the log could
	 * not be written, since saveCrashLog's result is ignored.
	 */
	public boolean handleException(Throwable ex, String crashTag) {
		if (ex == null) {
			return false;
		}
		
		if(infos.size() > 0) infos.clear();
		setCrashTag(crashTag);
		
		collectDeviceInfo(context);

		saveCrashLog(ex);

		return true;
	}

	public void collectDeviceInfo(Context ctx) {
		try {
			PackageManager pm = ctx.getPackageManager();
			// A null versionName is stored as the text "null"; if the package is not found, only
			// an error is logged and both version keys are left out.
			PackageInfo pi = pm.getPackageInfo(ctx.getPackageName(),
					PackageManager.GET_ACTIVITIES);
			if (pi != null) {
				String versionName = pi.versionName == null ? "null"
						: pi.versionName;
				String versionCode = pi.versionCode + "";
				infos.put("versionName", versionName);
				infos.put("versionCode", versionCode);
			}
		} catch (PackageManager.NameNotFoundException e) {
			Log.e("ExceptionHandler", "an error occured when collect package info", e);
		}
		// Each static Build field is stored under its own name as its toString text; a field whose
		// value is null throws there and is skipped with an error log, and the loop carries on.
		Field[] fields = Build.class.getDeclaredFields();
		for (Field field : fields) {
			try {
				field.setAccessible(true);
				infos.put(field.getName(), field.get(null).toString());
				Log.d("ExceptionHandler", field.getName() + " : " + field.get(null));
			} catch (Exception e) {
				Log.e("ExceptionHandler", "an error occured when collect crash info", e);
			}
		}
	}
}
