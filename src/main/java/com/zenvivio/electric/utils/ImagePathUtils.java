/*
 * Works with image locations on external storage: one method makes the photo directory, and the
 * other turns a picked Uri into a file path. Document Uris are split by provider authority.
 * External-storage ids map to a path under the storage root. Download ids and media ids are looked
 * up through getDataColumn, which reads the _data column. Plain content Uris go straight to that
 * lookup, and file Uris return their own path.
 */
package com.zenvivio.electric.utils;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import com.zenvivio.electric.sys.SystemConstants;

import java.io.File;

/**
 * 图片路径工具类
 */
public class ImagePathUtils {

    /**
     * 拍照、裁剪后图片的保存目录（不存在时创建），外部存储不可用时返回空字符串
     */
    public static String createPhotoFile() {
        // Same empty-string result as the cache path when storage is not mounted.
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return "";
        }
        File dir = new File(Environment.getExternalStorageDirectory(), SystemConstants.DOWNLOAD_PHOTO);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    /**
     * 相册返回的 Uri 转为图片的绝对路径，取不到时返回 null
     */
    public static String getImageAbsolutePath(Context context, Uri imageUri) {
        if (context == null || imageUri == null) {
            return null;
        }
        if (DocumentsContract.isDocumentUri(context, imageUri)) {
            String authority = imageUri.getAuthority();
            String docId = DocumentsContract.getDocumentId(imageUri);
            if ("com.android.externalstorage.documents".equals(authority)) {
                // Document ids here look like "primary:DCIM/a.jpg", and split[1] is the path
                // relative to the storage root, giving <root>/DCIM/a.jpg. Other volumes fall
                // through to null.
                String[] split = docId.split(":");
                if ("primary".equalsIgnoreCase(split[0]) && split.length > 1) {
                    return Environment.getExternalStorageDirectory() + "/" + split[1];
                }
            } else if ("com.android.providers.downloads.documents".equals(authority)) {
                // A "raw:" prefix already carries the file path, so its four characters are cut
                // off.
                if (docId.startsWith("raw:")) {
                    return docId.substring(4);
                }
                long id;
                // An id that is not a number cannot name a downloads row, so the method returns
                // null instead of throwing.
                try {
                    id = Long.parseLong(docId);
                } catch (NumberFormatException e) {
                    return null;
                }
                Uri contentUri = ContentUris.withAppendedId(
                        Uri.parse("content://downloads/public_downloads"), id);
                return getDataColumn(context, contentUri, null, null);
            } else if ("com.android.providers.media.documents".equals(authority)) {
                // An id such as "image:42" picks the image table and row 42. An unknown type or a
                // missing row part gives null.
                String[] split = docId.split(":");
                Uri contentUri = null;
                if ("image".equals(split[0])) {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if ("video".equals(split[0])) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(split[0])) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                }
                if (contentUri == null || split.length < 2) {
                    return null;
                }
                // Every media table uses the same _id column name, so this selection serves video
                // and audio too.
                return getDataColumn(context, contentUri, MediaStore.Images.Media._ID + "=?", new String[]{split[1]});
            }
            return null;
        }
        if ("content".equalsIgnoreCase(imageUri.getScheme())) {
            return getDataColumn(context, imageUri, null, null);
        }
        if ("file".equalsIgnoreCase(imageUri.getScheme())) {
            return imageUri.getPath();
        }
        return null;
    }

    /**
     * 查询 Uri 对应记录的 _data 列（文件路径）
     */
    private static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        String column = MediaStore.Images.Media.DATA;
        Cursor cursor = null;
        // Query errors are logged and give null, and the finally block closes the cursor on every
        // path, including the early return.
        try {
            cursor = context.getContentResolver().query(uri, new String[]{column}, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                // Only the first row is read. getColumnIndexOrThrow throws when the column is
                // absent, and the catch turns that into null.
                return cursor.getString(cursor.getColumnIndexOrThrow(column));
            }
        } catch (Exception e) {
            DebugUtils.print("获取图片路径失败:" + e.toString());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }
}
