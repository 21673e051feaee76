/*
 * Copies a bundled asset into a "jiguang" folder on external storage or into the app's internal
 * files directory, but only when the target file does not exist yet. The path of the resulting
 * File is stored in the static ImagePath for use elsewhere. An IOException while writing to
 * external storage triggers one retry into the internal directory.
 */
package com.dalralor.hiphop_english.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileUtils {
    /**
     * Shared mutable static, overwritten by every copyResurces call that ends with a non-null
     * File; the last call wins.
     */
    public static String ImagePath = null;
    /*
     * 将资源文件拷贝到默认路径
     * target :0:存放到sdcard上，方便打开
              ：1:存放到app安装路径的files目录，方便删除
     */
    public static File copyResurces(Context ctx,String fileName,String targetName,int target){
        File datasetsFile = null;
        try{
            // 0 selects external storage; any other value selects the internal files directory.
            if(target==0){
                datasetsFile = new File(Environment.getExternalStorageDirectory().getAbsoluteFile()+"/jiguang/" + targetName);
                File parent = datasetsFile.getParentFile();
                if(!parent.exists()){
                    parent.mkdirs();
                }
            }else{
                datasetsFile = new File(ctx.getFilesDir(), targetName);
            }

            // An existing file is reused as is and never recopied from the asset.
            if(!datasetsFile.exists()){
                datasetsFile.createNewFile();
                InputStream in = null;
                FileOutputStream out = null;
                // On failure the finally block closes the output and deletes the created file, so
                // a later call finds no file and copies again instead of reusing a partial one.
                boolean done = false;
                try {
                    in = ctx.getAssets().open(fileName);
                    out = new FileOutputStream(datasetsFile);
                    byte[] buffer = new byte[4096];
                    int len;
                    while ((len = in.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                    }
                    out.close();
                    done = true;
                } finally {
                    if (in != null) {
                        try { in.close(); } catch (IOException ignored) { }
                    }
                    if (!done) {
                        if (out != null) {
                            try { out.close(); } catch (IOException ignored) { }
                        }
                        datasetsFile.delete();
                    }
                }
            }
        }catch (IOException e){
            e.printStackTrace();
            //sdcard拷贝未成功过转到files目录下
            if(target==0){
                // The retry uses target 1, which cannot recurse further.
                datasetsFile = copyResurces(ctx,fileName,targetName,1);
            }
        }

        //全局变量，保存路径
        if(datasetsFile!=null){
            // Set whenever a File object was built, including after a copy that failed.
            ImagePath = datasetsFile.getAbsolutePath();
        }

        return datasetsFile;
    }

}
