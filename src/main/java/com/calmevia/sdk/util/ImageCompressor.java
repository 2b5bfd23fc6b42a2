/*
 * Shrinks a local image in place. compress calls compressFile with a 1600-pixel limit and quality
 * 75. compressFile checks the file and reads only its bounds to pick a power-of-two sample size.
 * It then decodes through decodeSampled, backs up the source, scales the longer side down to the
 * limit and writes the result over the original path. The output stays PNG when the decoded MIME
 * type mentions png and is JPEG otherwise.
 */
package com.calmevia.sdk.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片缩放压缩类：对本地图片进行缩放压缩，结果覆盖保存到源文件。
 */
public final class ImageCompressor {
	/**
	 * 根据bitmap的参数大小以及满足的size解码本地图片
	 * 
	 * @param fileName
	 *            本地图片文件名
	 * @param options
	 *            计算bitmap采样空间大小的参数
	 */
	private static Bitmap decodeSampled(String fileName,
			BitmapFactory.Options options) {
		BitmapFactory.Options sampleOptions = options;
		if (sampleOptions == null) {
			sampleOptions = new BitmapFactory.Options();
			sampleOptions.inSampleSize = 1;// 默认为1
		}
		FileInputStream fs = null;
		Bitmap bitmap = null;

		boolean b = true;
		// Up to five attempts; each OutOfMemoryError doubles inSampleSize before the next one, and
		// a missing file stops the loop, leaving null.
		for (int i = 0; b && i < 5; i++) {
			try {
				fs = new FileInputStream(fileName);
				bitmap = BitmapFactory.decodeStream(fs, null, options);
				try {
					fs.close();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
				b = false;
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
				sampleOptions.inSampleSize *= 2;// 1,2,4,8
				b = true;
				try {
					fs.close();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
			} catch (FileNotFoundException e) {
				b = false;
			}
		}

		return bitmap;
	}

	/**
	 * 从文件读取一个bitmap缩放、压缩到合适大小，结果覆盖保存到源文件
	 * 
	 * @param srcFileName
	 *            源文件，路径
	 * @param size
	 *            有效的长或宽度大小,size>0的整数，为0或负数，throw IllegalArgumentException
	 * @throws FileNotFoundException
	 *             srcFileName 源文件不存在
	 * @throws IOException
	 *             I/O error：decode no bitmap , bitmap compress error
	 * @throws IllegalArgumentException
	 *             输入size不可为负数或零
	 */
	private static void compressFile(String srcFileName, int size, int quality)
			throws FileNotFoundException, IOException {
		if (size <= 0) {
			throw new IllegalArgumentException("size must be greater than 0!");
		}
		if (!FileHelper.exists(srcFileName)) {
			throw new FileNotFoundException(srcFileName != null ? srcFileName
					: "null");
		}
		if (!ImageValidator.isValidImagePath(srcFileName)) {
			throw new IOException("");
		}

		//根据第一次解码结果设置采样率,decode resolution
		int maxSize = size * 2;
		FileInputStream fs = new FileInputStream(srcFileName);
		//only decode its bounds
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;// do not allocate bitmap pixels
		BitmapFactory.decodeStream(fs, null, opts);
		try {
			fs.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Finds the smallest power of two that brings both sides to at most twice size: for
		// 5000x3000 and size 1600, maxSize is 3200, i stops at 1 and inSampleSize is 2, giving
		// about 2500x1500.
		int i = 0;
		while ((opts.outWidth >> i > maxSize) || (opts.outHeight >> i > maxSize)) {
			i++;
		}
		opts.inSampleSize = (int) Math.pow(2.0D, i);
		opts.inJustDecodeBounds = false;

		//decode bitmap
		Bitmap bitmap = decodeSampled(srcFileName, opts);
		if (bitmap == null) {
			throw new IOException("Bitmap decode error!");
		}

		// Reached only after a successful decode, and both calls run before the source file is
		// overwritten below.
		FileHelper.deleteBackup(srcFileName);
		FileHelper.backup(srcFileName);


		// 缩放到合适大小
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		int max = w > h ? w : h;
		// Scales by the longer side: 2500x1500 with size 1600 gives 0.64 and a 1600x960 target;
		// images already within size skip this block.
		float scale = ((float) size / max);
		if (scale < 1) {
			Bitmap b;
			// Each OutOfMemoryError requests garbage collection and cuts scale by 0.8, e.g. 0.64
			// to 0.512, retrying with no limit on attempts.
			for (;;) {
				try {
					b = Bitmap.createBitmap((int) (w * scale),
							(int) (h * scale), Bitmap.Config.ARGB_8888);
					break;
				} catch (OutOfMemoryError e) {
					System.gc();
					scale *= 0.8;
					continue;
				}
			}

			if (b == null) {
				bitmap.recycle();
			}

			Canvas canvas = new Canvas(b);
			Matrix matrix = new Matrix();
			matrix.setScale(scale, scale);
			Paint paint = new Paint();
			canvas.drawBitmap(bitmap, matrix, paint);
			bitmap.recycle();
			bitmap = b;
		}

		// 压缩写回源文件
		FileOutputStream fos = new FileOutputStream(srcFileName);

		// outMimeType comes from the bounds-only decode above, so it reflects the source file's
		// format.
		if (opts != null && opts.outMimeType != null
				&& opts.outMimeType.contains("png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, quality, fos);
		} else {
			bitmap.compress(Bitmap.CompressFormat.JPEG, quality, fos);
		}
        
        try {
        	fos.close();
        } catch (Exception e) {
        	e.printStackTrace();
        }

		bitmap.recycle();
	}

	/**
	 * 缩放压缩存储指定的文件名，文件格式与解码出来的文件格式一致(eg:*.png格式压缩后还是png)
	 * 
	 * @param srcFilesPath
	 *            文件，全path
	 * @return true or false
	 */
	public static boolean compress(String srcFilesPath) {
		// FileNotFoundException is an IOException, so a missing or undecodable file returns false;
		// size is fixed here, so the IllegalArgumentException check never fires.
		try {
			compressFile(srcFilesPath, 1600, 75);
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}

}
