/*
 * Finds and deletes data left behind by packages that are no longer installed. listDataDirs
 * collects {absolute path, name} pairs for each entry under /data/data/. When external storage is
 * mounted, it also collects entries under Android/data/ and Android/obb/. An entry counts as
 * leftover when its name is not an installed package name. getUninstalledDataSize sums file
 * lengths under leftover entries through ApkFileFinder.listFilesRecursive. deleteUninstalledData
 * removes those entries through deleteFolderSize and deleteRecursive and sums the bytes they
 * report.
 */
package com.calmevia.tv.storage;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;

public class JunkFileScanner {
	/**
	 * 遍历删除文件夹，返回值是释放的字节数
	 * */
	public int deleteRecursive(File fileOrDirectory){
		int releasedBytes = 0;
        try {
            File file = fileOrDirectory;
            if(file.isFile()){
                FileInputStream fis;
                fis = new FileInputStream(file);
                // For a file, the released count is the stream's available() value, read before
                // the file is deleted.
                releasedBytes = fis.available();
                file.delete();
                fis.close();
            }else if(file.isDirectory()){
	        	File[] files = file.listFiles();
	        	if(files != null && files.length != 0){
	        		for(int i = 0; i < files.length; i++){
	        			
	        			// Children are deleted first, because File.delete removes a directory only
	        			// when it is empty. The directory entry itself adds no bytes.
	        			releasedBytes += deleteRecursive(files[i]);
	        		}
	        		
	        		file.delete();
	        	}else{
	        		file.delete();
	        	}
            }
        } catch (Exception e) {
        }
        // An exception ends this level of the walk. It returns whatever was counted at this level
        // up to that point, and the remaining children are left in place.
        return releasedBytes;
	}
	
	/**
	 * 删除指定文件夹，返回值是释放的字节数
	 * */
	public int deleteFolderSize(String path){
		int releasedBytes = 0;
		
        try {
            File folder = new File(path);
            // A path that is a plain file or does not exist is left alone and yields 0.
            if(folder.isDirectory()){
            	releasedBytes += deleteRecursive(folder);
            }
        } catch (Exception e) {
        }

        return releasedBytes;
	}
	
	/**
	 * 列举出/data/data/目录以及外部存储Android/data/、Android/obb/目录下的子目录
	 * */
	public List<String[]> listDataDirs(){		
		List<String[]> list = new ArrayList<String[]>();
		String path = "/data/data/";
		File dir = new File(path);
		boolean exist = false;
		try{
			exist = dir.exists();
			if(exist){
				// When the directory cannot be listed, listFiles returns null and the exception
				// that follows is absorbed by the catch, so this location adds no entries.
				if(dir.listFiles().length > 0){
					for(File subdir : dir.listFiles()){
						// The name part is what callers compare against package names, and the
						// path part is what gets sized or deleted.
						String[] item = {subdir.getAbsolutePath(), subdir.getName()};
						list.add(item);
					}	
				}
			}
		}catch(Exception e){
		}
		
		if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
            String root = Environment.getExternalStorageDirectory().getAbsolutePath();
            path = root + "/Android/data/";
            String obbPath = root + "/Android/obb/";
            dir = new File(path);
            File obbDir = new File(obbPath);
            exist = false;
    		try{
    			exist = dir.exists();
    			if(exist){
    				if(dir.listFiles().length > 0){
    					for(File subdir : dir.listFiles()){
    						String[] item = {subdir.getAbsolutePath(), subdir.getName()};
    						list.add(item);
    					}
    				}
    			}
    		}catch(Exception e){
    		}
    		exist = false;
    		try{
    			exist = obbDir.exists();
    			if(exist){
    				if(obbDir.listFiles().length > 0){
    					for(File subdir : obbDir.listFiles()){
    						String[] item = {subdir.getAbsolutePath(), subdir.getName()};
    						list.add(item);
    					}
    				}
    			}
    		}catch(Exception e){
    		}
        }
		
		return list;
	}
	
	/**
	 * 取得已经安装的应用程序
	 * */
	public List<String> getInstalledPackageNames(Context context){
		List<String> packageNames = new ArrayList<String>();
		PackageManager pm = context.getPackageManager();
		List<PackageInfo> tempList = pm.getInstalledPackages(0);
		for(int i =0;i<tempList.size();i++){
			packageNames.add(tempList.get(i).packageName);
		}
		return packageNames;
	}
	
	/**
	 * 列举出数据目录中的无用数据总量
	 * */
	public long getUninstalledDataSize( Context context){
		List<String> installedPackages = getInstalledPackageNames(context);
		List<String[]> data = listDataDirs();
		long uninstalledDataSize = 0L;
		for(String[] subList : data){
			String path = subList[0];
			String dirName = subList[1];
			// An entry counts whenever its name is not exactly an installed package name, whatever
			// the entry holds. contains scans the whole package list for each entry.
			if(!installedPackages.contains(dirName)){
				for(String file : new ApkFileFinder().listFilesRecursive(path)){
					uninstalledDataSize += new File(file).length();
				}
			}
		}
		return uninstalledDataSize;
	}
	
	/**
	 * 列举出数据目录中的无用数据，并清理掉
	 * */
	public int deleteUninstalledData( Context context){
		List<String> installedPackages = getInstalledPackageNames(context);
		List<String[]> data = listDataDirs();
		int uninstalledDataSize = 0;
		for(String[] subList : data){
			String path = subList[0];
			String dirName = subList[1];
			if(!installedPackages.contains(dirName)){
				// deleteFolderSize acts only on directories, so plain files sitting directly in
				// these locations are neither deleted nor counted.
				uninstalledDataSize += deleteFolderSize(path);
			}
		}
		return uninstalledDataSize;
	}
}
