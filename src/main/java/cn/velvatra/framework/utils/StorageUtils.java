/*
 * Resolves and prepares the app's update directory on external storage. getUpdateDirPath checks
 * the storage state, creates rootDir/update under the external storage root with a .nomedia
 * marker, and returns its absolute path, or "" when storage is unusable.
 */
package cn.velvatra.framework.utils;

import android.annotation.SuppressLint;
import android.os.Environment;

import java.io.File;
import java.io.IOException;

/**
 * These utility methods are meant to be used when working with storage
 */
@SuppressLint("NewApi")
public class StorageUtils {

    /**
     * Relative paths that only become real locations when joined to the external storage root.
     */
    public static final String rootDir = new File("youmi").getPath();
    public static final String updateDir = new File(rootDir, "update").getPath();

    /**
     * 创建目录以及不让媒体扫描的空文件
     * @param updateDir
     */
    public static void ensureNoMediaDir(File updateDir) {
    	// Only a missing directory, or a file at that path, leads to creation; an existing
    	// directory is left alone even without a .nomedia file, and a failed mkdirs skips the
    	// marker silently.
    	boolean ensureDir = ! updateDir.exists() || ! updateDir.isDirectory();
    	if(ensureDir){
    		if(updateDir.mkdirs()){
    			try {
					File noMediaFile = new File(updateDir, ".nomedia");
					noMediaFile.createNewFile();
				} catch (IOException e) {
				}
    		}
    	}
    	
    }
    
    public static boolean isExternalStorageAvailable(){
    	boolean isExternalStorageAvailable = false;
    	// The result is true only when the root is readable and the state is neither read-only nor
    	// unmounted.
    	if(Environment.getExternalStorageDirectory().canRead()){
    	     isExternalStorageAvailable = true;
    	}
	    boolean isExternalStorageReadOnly = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED_READ_ONLY);
	    if (isExternalStorageReadOnly) {
	         isExternalStorageAvailable = false;
	    }
	    boolean isExternalStorageRemoved = Environment.getExternalStorageState().equals(Environment.MEDIA_UNMOUNTED);
	    if (isExternalStorageRemoved) {
	    	 isExternalStorageAvailable = false;
	    }
	    return isExternalStorageAvailable;
    }
    
    public static String getUpdateDirPath(){
    	String updateDirPath = "";
    	if(isExternalStorageAvailable()){
    		File updateDir = ensureUpdateDir(); 
    		if(updateDir != null){
    			updateDirPath = updateDir.getAbsolutePath();
    		}
    	} else {
    		updateDirPath = "";
    	}
    	return updateDirPath;
    }


	/**
	 * Returns the directory even when creation failed, so the result is never null.
	 */
	private static File ensureUpdateDir(){
		ensureNoMediaDir(new File(Environment.getExternalStorageDirectory(), updateDir));
		return new File(Environment.getExternalStorageDirectory(), updateDir);
	}

}
