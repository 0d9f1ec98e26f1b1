/*
 * Reads, writes and checks bitmaps kept as files in the app's private files directory.
 * saveImageInFile writes a PNG and returns its absolute path, which loadImageFromStorage takes
 * back as input. getImageFile and checkifImageExists resolve a store name against that same
 * directory.
 */
package com.galterio.spotit.finddifferences.utility;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageStorage {
  public static File getImageFile(Context context, String storeName) {
    return new File(context.getFilesDir(), storeName);
  }

  /**
   * Returns null when the file cannot be opened or read, for example when it does not exist.
   */
  public static Bitmap loadImageFromStorage(String path) {
    try {
      File f = new File(path);
      FileInputStream stream = new FileInputStream(f);
      Bitmap b = BitmapFactory.decodeStream(stream);
      stream.close();
      return b;
    } catch (IOException e) {
      e.printStackTrace();
    }
    return null;
  }

  public static String saveImageInFile(Context context, Bitmap bitmap, String storeName) {
    File file = new File(context.getFilesDir(), storeName);
    FileOutputStream outStream = null;
    try {
      outStream = new FileOutputStream(file);
      // PNG is lossless, so the quality argument of 100 has no effect on the output.
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, outStream);
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      try {
        if (outStream != null) {
          outStream.close();
        }
      } catch (IOException e) {
        e.printStackTrace();
      }
    }
    // The path is returned whether or not writing succeeded; a failure is only printed.
    return file.getAbsolutePath();
  }

  public static Boolean checkifImageExists(Context context, String img_name) {
    File filePath = new File(context.getFilesDir(), img_name);
    Log.d("ImagesActivity", " s tring "+filePath);
    return filePath.exists();
  }
}
