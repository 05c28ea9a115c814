/*
 * Shrinks an image file to at most 1024 px on its long side and about 200 KB as JPEG. It first
 * reads only the dimensions to pick a power-of-two sample factor, then decodes at that factor and
 * scales exactly. Next it lowers JPEG quality in steps of 10. Finally it writes a temporary file
 * and renames it over the target.
 */
package com.zenvivio.electric.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片压缩
 */
public class CompressImage {
    /**
     * 压缩后的最长边，单位像素
     */
    private static final int MAX_SIDE = 1024;
    /**
     * 压缩后文件大小的上限，单位 KB
     */
    private static final int MAX_SIZE_KB = 200;

    /**
     * 把 srcPath 的图片缩放到最长边不超过 MAX_SIDE，再以 JPEG 逐步降低质量直到不超过 MAX_SIZE_KB，
     * 写入 targetPath。两个路径可以相同（原地压缩）。图片读不出来时不做任何事。
     */
    public static void saveHeadPhoto(String srcPath, String targetPath) {
        if (srcPath == null || targetPath == null || !new File(srcPath).isFile()) {
            return;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(srcPath, options);
        int inSampleSize = 1;
        // Doubles the factor until both sides are at most twice MAX_SIDE. For example, 4000x3000
        // gives 2, decoding at 2000x1500, since 2000 is not above 2048. The exact scaling comes
        // later. If reading the bounds fails, outWidth and outHeight are -1 and the loop does not
        // run.
        while (options.outWidth / inSampleSize > MAX_SIDE * 2 || options.outHeight / inSampleSize > MAX_SIDE * 2) {
            inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = inSampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath, options);
        if (bitmap == null) {
            return;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int longSide = Math.max(width, height);
        if (longSide > MAX_SIDE) {
            // Keeps the aspect ratio: 2000x1500 scales by 0.512 to 1024x768. The max(1, …) stops a
            // very thin image from rounding a side to 0 px.
            float scale = (float) MAX_SIDE / longSide;
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(width * scale)),
                    Math.max(1, Math.round(height * scale)), true);
            // createScaledBitmap can return the same bitmap when no change is needed. Recycling it
            // then would free the bitmap still in use.
            if (scaled != bitmap) {
                bitmap.recycle();
            }
            bitmap = scaled;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 90;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        // Integer KB division lets up to 1023 extra bytes through. Quality steps 90, 80, … down to
        // 10, and if quality 10 is still over 200 KB that output is kept anyway.
        while (out.size() / 1024 > MAX_SIZE_KB && quality > 10) {
            quality -= 10;
            out.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        bitmap.recycle();
        File target = new File(targetPath);
        if (target.getParentFile() != null && !target.getParentFile().exists()) {
            target.getParentFile().mkdirs();
        }
        FileOutputStream fos = null;
        // Writing to targetPath.tmp first keeps the target intact if writing fails. This matters
        // when source and target are the same file.
        File tmp = new File(targetPath + ".tmp");
        boolean written = false;
        try {
            fos = new FileOutputStream(tmp);
            out.writeTo(fos);
            fos.flush();
            fos.close();
            written = true;
        } catch (IOException e) {
            DebugUtils.print("保存压缩图片失败:" + e.toString());
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                }
            }
        }
        // On a failed write or rename, the tmp file is deleted and the target is left as it was.
        // The caller gets no signal either way.
        if (!written || !tmp.renameTo(target)) {
            if (written) {
                DebugUtils.print("保存压缩图片失败:" + targetPath);
            }
            tmp.delete();
        }
    }
}
