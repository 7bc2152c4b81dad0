/*
 * Background task that, when Tools.checkAssetsMD5 passes, copies the assets folder named by
 * ManifestConfig.ASSETS_CACHE_FOLDER into wwwroot and records the outcome through Tools. It takes
 * no parameters and returns null, so every result travels through stored Tools settings and the
 * listener held in ManifestConfig.
 */
package com.garnonia.ccore.manifest;

import android.content.Context;
import android.os.AsyncTask;

import com.garnonia.ccore.manifest.log.AppLog;
import com.garnonia.ccore.manifest.utils.FileUtil;
import com.garnonia.ccore.manifest.utils.Tools;

/**
 * 异步任务，初始化资源文件
 */
class AsyncDataTask extends AsyncTask<Object, Void, Object>{
	
	private Context context;

	public AsyncDataTask(Context context){
		this.context = context;
	}
	
	@Override
	protected Object doInBackground(Object... params) {
		
		if(Tools.checkAssetsMD5(context)){
			AppLog.d(ManifestConfig.TAG, "AssetsMD5 验证通过，进行解压文件");
			
			/**copy assets内部文件到 wwwroot*/
			boolean flag = FileUtil.copyFile2Wwwroot(ManifestConfig.ASSETS_CACHE_FOLDER, context);
			
			/**如果文件成功拷贝到wwwroot文件夹*/
			if(flag){
				AppLog.d(ManifestConfig.TAG, "复制文件成功！");
				// Stores the MD5 that FileUtil computes for wwwroot after the copy; a failed copy
				// stores an empty string instead.
				String md5 = FileUtil.getWwwrootMD5();
				
				Tools.setLastMD5(context, md5);
				AppLog.d(ManifestConfig.TAG, "初始化MD5："+ md5);
			}else
			{
				AppLog.d(ManifestConfig.TAG, "复制文件失败！");
				Tools.setLastMD5(context, "");
			}
			Tools.setCopyFileDone(context, flag);
			
			// The listener is called from doInBackground, so it runs on the worker thread, not the
			// UI thread.
			if(ManifestConfig.mUnZipFile2WwwrooListener != null){
				ManifestConfig.mUnZipFile2WwwrooListener.unZipFinish(flag);
			}
		}else{
			AppLog.d(ManifestConfig.TAG, "AssetsMD5 验证失败，不解压文件");
			// A failed check still marks the copy as done, just as a success does, while the
			// stored MD5 is cleared.
			Tools.setCopyFileDone(context, true);
			Tools.setLastMD5(context, "");
			if(ManifestConfig.mUnZipFile2WwwrooListener != null){
				ManifestConfig.mUnZipFile2WwwrooListener.checkAssetsMD5Fail();
			}
		}
		return null;
	}
	
	
}
