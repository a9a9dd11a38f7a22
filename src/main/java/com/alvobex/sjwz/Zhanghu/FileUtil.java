package com.alvobex.sjwz.Zhanghu;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtil {

	/**
	 * Writes the picture as a JPEG into the app's files and returns its path, or "" when it cannot
	 * be written.
	 */
	public static String saveFile(Context context, String fileName, Bitmap bitmap) {
		File file = new File(context.getFilesDir(), fileName);
		try {
			FileOutputStream out = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
			return "";
		}
		return file.getAbsolutePath();
	}
}
