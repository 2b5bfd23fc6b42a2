/*
 * Finds and removes APK files on external storage. listExternalApkFiles walks the whole external
 * storage tree through listFilesRecursive, and does so only when storage is mounted. The list it
 * returns holds every regular file, not just APKs. deleteAllApks and getApkTotalSize each filter
 * that list by the ".apk" suffix before deleting files or summing their lengths. The class keeps
 * no state, so every call rescans the tree.
 */
package com.calmevia.tv.storage;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;

public class ApkFileFinder {

    public List<String> listExternalApkFiles(){
        List<String> list = new ArrayList<String>();
        // When storage is not mounted, the empty list is returned, so callers see zero APKs rather
        // than an error.
        if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
            String path = Environment.getExternalStorageDirectory().getAbsolutePath();
            list = listFilesRecursive(path);
        }
        return list;
    }
    public List<String> listFilesRecursive(String folder){
        List<String> list = new ArrayList<String>();
        File dirs = new File(folder);
        // listFiles gives null for a path that is not a readable directory, so such a folder adds
        // nothing to the result.
        if(dirs.listFiles() != null && dirs.listFiles().length > 0){
            for(File subdir : dirs.listFiles()){
                if(subdir.isDirectory()){
                    List<String> sublist = listFilesRecursive(subdir.getAbsolutePath());
                    list.addAll(sublist);
                }
                else if(subdir.isFile()){
                    list.add(subdir.getAbsolutePath());
                }
            }
        }
        return list;
    }

    public int deleteAllApks(){
        int releasedSize = 0;
        List<String> apkList = listExternalApkFiles();
        if(apkList != null && apkList.size() > 0){
            for(String item : apkList){
                // The suffix check is case-sensitive, so a file ending in ".APK" is neither
                // deleted nor counted.
                if(item != null && item.length() > 0 && item.endsWith(".apk")){
                    int itemSize = deleteApkFile(item);
                    releasedSize += itemSize;
                }
            }
        }
        return releasedSize;
    }

    public int deleteApkFile(String path){

        int deletedSize = 0;
        try {
            File file = new File(path);
            if(file.isFile()){
                FileInputStream fis;
                fis = new FileInputStream(file);
                // The released size is the byte count the stream reports as available, read before
                // the file is deleted. Any exception leaves the result at 0.
                deletedSize = fis.available();
                file.delete();
                fis.close();
            }
        } catch (Exception e) {
        }

        return deletedSize;
    }
    public long getApkTotalSize(){
        long size = 0L;
        List<String> apkList = listExternalApkFiles();
        if(apkList != null && apkList.size() > 0){
            for(String item : apkList){
                if(item != null && item.length() > 0 && item.endsWith(".apk")){
                    size += new File(item).length();
                }
            }
        }
        return size;
    }
}
