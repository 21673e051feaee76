package com.dalralor.hiphop_english.utils;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 工具类，音视频文件
 */
public class AudioVideoUtils {

    /**
     * Copies an asset to cacheDir under the same name, unless it is there already.
     * Returns the copy, or null when the asset can't be read.
     */
    public static File copyAssetAndWrite(Context context, String assetName) {
        File out = new File(context.getCacheDir(), assetName);
        if (out.exists() && out.length() > 0) return out;
        try (InputStream in = context.getAssets().open(assetName);
             OutputStream os = new FileOutputStream(out)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                os.write(buffer, 0, n);
            }
            return out;
        } catch (IOException e) {
            Logger.e("AudioVideoUtils", "copy " + assetName + " failed: " + e.getMessage());
            out.delete();
            return null;
        }
    }
}
