/*
 * Decodes images from file, content and http(s) URIs into bitmaps that fit a maximum size and are
 * turned upright by their EXIF or MediaStore rotation. decodeBitmap reads the bounds first and
 * picks a sample size from them. decodeWithRetry then reopens the stream, decodes it and passes
 * the result through scaleAndRotate, raising the sample size on OutOfMemoryError. Other methods
 * capture views, resize bitmaps to exact sizes and save bitmaps as JPEG files.
 */
package com.app.utils;

import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.View;

import com.app.model.RuntimeData;
import com.app.util.MLog;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.UUID;

public class BitmapUtils {
	/**
	 * saveBitmap uses this absolute path when external storage is mounted; otherwise it appends
	 * APP_PIC_DIR to the app's internal files directory.
	 */
	private static final String SD_PIC_DIR = "/sdcard/dskqxt/pic/";
	private static final String APP_PIC_DIR = "/dskqxt/pic/";

	/**
	 * Both bounds are the shorter screen side divided by 0.55: a 720 by 1280 screen gives 720 /
	 * 0.55 = 1309.09, truncated to 1309 by 1309. The context comes from the RuntimeData singleton.
	 */
	public static Bitmap decodeScaledBitmap(Uri bitmapUri) {
		Context context = RuntimeData.getInstance().getContext();
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		// 缩放最大尺寸
		int maxSize = (int) (Math.min(dm.widthPixels, dm.heightPixels) / 0.55);
		MLog.i("XX", "BitmapUtils:解析图片最大大小:" + maxSize + "x" + maxSize);
		return decodeBitmap(context, bitmapUri, maxSize, maxSize);
	}

	/**
	 * Reading the bounds consumes the stream, so it is opened twice: once here for the size and
	 * once in decodeWithRetry for the pixels. Returns null when the URI can't be opened or its
	 * size can't be read. A negative max on either axis keeps sample size 1 and also skips scaling
	 * and rotation.
	 */
	public static Bitmap decodeBitmap(Context context, Uri imgPath, int maxWidth, int maxHeight) {
		InputStream in = openInputStream(context, imgPath);
		if (in == null) {
			return null;
		}
		Bitmap bitmap = null;
		int orientation = getOrientation(context, imgPath);
		int[] sizes = new int[2];
		boolean sizeRead = readImageSize(in, sizes);
		closeQuietly(in);
	    if( sizeRead ) {
	    	int sampleSize = 1;
	    	if( maxWidth >= 0 && maxHeight >= 0 ) {
	    		//计算采样率
	    		int sampleWidth = (int)(maxWidth * 1.2);
	    		// Sampling aims 20% above the final bounds, so the decoded bitmap stays larger and
	    		// scaleAndRotate does the exact fit. For example, max 1309 gives 1570, and a 4000
	    		// by 3000 photo at orientation 0 gets ceil(max(2.55, 1.91)) = 3.
	    		int sampleHeight = (int)(maxHeight * 1.2);
		        sampleSize = calcSampleSize(sizes[0], sizes[1], sampleWidth, sampleHeight, orientation );
		    }
			BitmapFactory.Options ops = createDecodeOptions();
			ops.inSampleSize = sampleSize;
			bitmap = decodeWithRetry(context, imgPath, ops, maxWidth, maxHeight, orientation, 0 );
	    }
		return bitmap;
	}

	/**
	 * Each attempt reopens the stream and decodes with the shared options. On OutOfMemoryError it
	 * adds 1 to inSampleSize, which stays changed in ops, and recurses. Attempts run with tries 0
	 * to 20, so at most 21 decodes happen before it returns null.
	 */
	private static Bitmap decodeWithRetry(Context context, Uri imgPath, BitmapFactory.Options ops, int maxWidth,
			int maxHeight, int orientation, int tries) {
		if (tries > 20) return null;
		InputStream in = openInputStream( context, imgPath );
		if (in == null) {
			return null;
		}
		Bitmap bitmap = null;
		try {
			bitmap = BitmapFactory.decodeStream(in, null, ops);
			closeQuietly(in);
			if (null != bitmap && maxWidth > 0 && maxHeight > 0) {
				Bitmap result = scaleAndRotate(bitmap, maxWidth, maxHeight, orientation);
				if (bitmap != result) {
					bitmap.recycle();
				}
				bitmap = result;
			}
		} catch (OutOfMemoryError e) {
			closeQuietly(in);
			if (null != bitmap) {
				bitmap.recycle();
			}
			ops.inSampleSize++;
			bitmap = decodeWithRetry(context, imgPath, ops, maxWidth, maxHeight, orientation, tries + 1);
	    }
		return bitmap;
	}
	
	/**
	 * ARGB_8888 uses 4 bytes per pixel. inScaled false keeps the decoded size independent of
	 * screen density, and the temporary buffer is 16 * 1024 = 16384 bytes.
	 */
	private static BitmapFactory.Options createDecodeOptions() {
		BitmapFactory.Options ops = new BitmapFactory.Options();
		ops.inScaled = false;
		ops.inPreferredConfig = Bitmap.Config.ARGB_8888;
		ops.inDither = false;
		ops.inJustDecodeBounds = false;
		ops.inPurgeable = true;
		ops.inInputShareable = true;
		ops.inTempStorage = new byte[16 * 1024];
		return ops;
	}
	
	/**
	 * For rotations other than 0 and 180, width and height swap so that the upright size is
	 * compared with the bounds. The sample size is the larger ratio rounded up, which is at least
	 * 1 for any positive sizes.
	 */
	private static int calcSampleSize( int width, int height, int maxWidth, int maxHeight, int orientation ) {
		double w = width;
		double h = height;
		if( orientation != 0 && orientation != 180 ) {
			w = height;
			h = width;
		}
		//计算采样率
		return (int)Math.ceil( Math.max(w / maxWidth, h / maxHeight) );
	}
	
	public static void closeQuietly( Closeable c ) {
		if( c == null ) return;
		try {
			c.close();
		} catch (Throwable t) {
		}
	}
	
    /**
     * Only the bounds are decoded, which consumes the stream. out must hold at least two ints. The
     * method returns false when either dimension comes back 0 or less, as happens for a stream
     * that is not an image.
     */
    public static boolean readImageSize(InputStream is, int[] out) {
    	BitmapFactory.Options ops = new BitmapFactory.Options();
    	ops.inJustDecodeBounds = true;
    	BitmapFactory.decodeStream( is , null, ops);
        if( ops.outHeight <= 0 || ops.outWidth <= 0 ) {
            return false;
        }
        out[0] = ops.outWidth;
        out[1] = ops.outHeight;
        return true;
    }
    
	/**
	 * A URI with no scheme is read as a plain file path. A null URI, or any scheme other than
	 * file, content, http and https, gives null.
	 */
	public static InputStream openInputStream( Context context, Uri imageUri ) {
        if (imageUri == null) {
            return null;
        }
        String scheme = imageUri.getScheme();
        if( scheme == null || "file".equals(scheme) ) {
        	return openFile( imageUri.getPath() );
        } else if( "content".equals(scheme) ) {
        	return openContentStream(context, imageUri);
        } else if( "http".equals(scheme) || "https".equals(scheme) ) {
        	return openHttpStream(imageUri);
        }
        return null;
    }
	
	public static InputStream openFile( String path ) {
		try {
			return new FileInputStream(path);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return null;
		}
	}
	
	public static InputStream openContentStream( Context context, Uri imageUri ) {
		try {
			ContentResolver res = context.getContentResolver();
			return res.openInputStream(imageUri);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return null;
		}
	}
	
	/**
	 * Automatic redirects are off, so 301, 302 and 303 are followed here by recursing on the
	 * Location header; this also covers a move between http and https. Any other status, errors
	 * included, goes to URL.getContent, and its result is returned cast to a stream.
	 */
	public static InputStream openHttpStream( Uri imageUri ) {
		URL u;
		try {
			u = new URL(imageUri.toString());
		} catch (MalformedURLException e) {
			e.printStackTrace();
			return null;
		}
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection)u.openConnection();
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
		conn.setInstanceFollowRedirects(false);
		int responseCode;
		try {
			responseCode = conn.getResponseCode();
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	    switch (responseCode) {
	        case HttpURLConnection.HTTP_MOVED_PERM:
	        case HttpURLConnection.HTTP_MOVED_TEMP:
	        case HttpURLConnection.HTTP_SEE_OTHER:
	            String location = conn.getHeaderField("Location");
	            return openHttpStream(Uri.parse(location));
	        default: {
	        	try {
	        		return (InputStream)u.getContent();
				} catch (IOException e) {
					e.printStackTrace();
					return null;
				}
	        }
	    }
	}
	
	/**
	 * File URIs and scheme-less paths read the EXIF rotation directly. Content URIs query
	 * MediaStore's orientation column and combine it by bitwise OR with the EXIF rotation of the
	 * file at the data path, so 0 | 90 = 90. Any other scheme gives 0.
	 */
	public static int getOrientation(Context context, Uri imageUri) {
        String scheme = imageUri.getScheme();
        if (scheme == null || "file".equals(scheme)) {
        	return getExifOrientationFromPath(imageUri.getPath());
        } else {
        	int rotation = 0;
        	if( scheme.equals("content") ) {
        		ContentResolver cr = context.getContentResolver();
        		ContentProviderClient cpc;
        		try {
        			cpc = cr.acquireContentProviderClient(imageUri);
        		} catch( SecurityException ex ) {
        			return 0;
        		}
        		if( cpc != null ) {
        			Cursor c;
        			try {
	        			c = cpc.query(imageUri, new String[]{  MediaStore.Images.Media.ORIENTATION, MediaStore.Images.Media.DATA, }, null, null, null);
        			} catch(Exception e) {
        				e.printStackTrace();
        				return rotation;
        			}
        			if( c == null ) {
        				return 0;
        			}
        			int o_column_index = c.getColumnIndex(MediaStore.Images.Media.ORIENTATION);
        			int p_column_index = c.getColumnIndex(MediaStore.Images.Media.DATA);
        			try {
        				if (c.getCount() > 0) {
        					c.moveToFirst();
        				} else {
        					return rotation;
        				}

        				if(o_column_index>-1)
        					rotation = c.getInt(o_column_index);
        					
        				if(p_column_index>-1)
        					rotation |= getExifOrientationFromPath( c.getString(p_column_index) );
        			} finally {
        				c.close();
        			}
        		}
        	}
        	return rotation;
        }
    }

	public static int getExifOrientationFromPath(String path) {
		if( path == null ) return 0;
		ExifInterface exif;
		try {
	        exif = new ExifInterface(path);
		} catch (IOException e) {
			return 0;
		}
        return getExifRotation( exif );
	}
		
	/** returns the Exif rotation in degrees clockwise */
	public static int getExifRotation(ExifInterface exif) {
		if( exif != null ) {
			// -1 marks a missing tag. Only the three rotate values map to degrees, so normal,
			// flipped and transposed images all return 0.
			int exif_orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, -1);
			if( exif_orientation != -1 ) {
		        switch ( exif_orientation ) {
					case ExifInterface.ORIENTATION_ROTATE_90: return 90;
					case ExifInterface.ORIENTATION_ROTATE_180: return 180;
					case ExifInterface.ORIENTATION_ROTATE_270: return 270;
					default: break;
		        }
			}
		}
		return 0;
	}

	/**
	 * Bitmap sizes are taken before rotation, so for 90 and 270 the bounds swap and apply to the
	 * upright result. Landscape images wider than the bound fit by width and all others fit by
	 * height: 3000 by 2000 with bounds of 1309 gives 1309 by 872. The same instance comes back
	 * when the bitmap already fits and needs no rotation, which is why callers recycle the source
	 * only when a new bitmap is returned.
	 */
	public static Bitmap scaleAndRotate( Bitmap bitmap, int maxWidth, int maxHeight, int rotate ) throws OutOfMemoryError {
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		if( rotate == 90 || rotate == 270 ) {
			int t = maxWidth;
			maxWidth = maxHeight;
			maxHeight = t;
		}
		boolean needScale = true;
		if( width > maxWidth || height > maxHeight ) {
			// 缩放图片
            if (width > height && width > maxWidth) {
                //横片，按宽
                height = (int)(height * ((float)maxWidth/width));
                width = maxWidth;
            } else {
                //竖片，按高
                width = (int)(width * ((float)maxHeight/height));
                height = maxHeight;
            }
		} else {
			needScale = false;
		}
		if( !needScale && rotate == 0 ) {
			return bitmap;
		}

		Bitmap result = null;
		if( rotate == 0 ) {
			result = Bitmap.createScaledBitmap(bitmap, width, height, true);
		} else {
        	Matrix matrix = new Matrix();
        	matrix.postScale((float)width / bitmap.getWidth(), (float) height / bitmap.getHeight());
        	matrix.postRotate(rotate);
        	result = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
		}
		return result;
	}
    
    /**
     * Draws the view into an RGB_565 bitmap, which has no alpha. Shifting by the negative scroll
     * offsets puts the visible area at the origin. The view needs a non-zero laid-out size,
     * because createBitmap rejects zero dimensions.
     */
    public static Bitmap captureView( View v ) {
    	if( v == null ) {
    		return null;
    	}
        Bitmap bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.RGB_565);
        Canvas c = new Canvas(bitmap);
        c.translate(-v.getScrollX(), -v.getScrollY());
        v.draw(c);
        return bitmap;
    }
    
	/**
	 * Stretches the bitmap to the exact size without keeping the aspect ratio and without
	 * filtering: 200 by 100 to 100 by 100 scales by 0.5 and 1.0.
	 */
	public static Bitmap scaleBitmap(Bitmap target, int newWidth, int newHeight) {
		if (target == null) {
			return null;
		}
		int toWidth = target.getWidth();
		int toHeight = target.getHeight();
		Matrix matrix = new Matrix();
		float scaleWidth = ((float) newWidth) / toWidth;
		float scaleHeight = ((float) newHeight) / toHeight;
		matrix.postScale(scaleWidth, scaleHeight);
		Bitmap result = Bitmap.createBitmap(target, 0, 0, toWidth, toHeight, matrix, false);
		return result;
	}
	
	// 随机产生文件名
	private static String randomFileName() {
		return UUID.randomUUID().toString();
	}
	
	/**
	 * 保存bitmap到文件(优先SD)
	 * 
	 * @param bitmap
	 * @return absolute path
	 */
	public static String saveBitmap(Context context, Bitmap bitmap) {
		FileOutputStream fos = null;
		// try sd
		File file = null;
		// Each call writes a new file under a random UUID name and creates parent directories as
		// needed. The bitmap is stored as JPEG at quality 100, and any IOException returns null
		// instead of a path.
		String path = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) ? SD_PIC_DIR
				: context.getApplicationContext().getFilesDir().getAbsolutePath() + APP_PIC_DIR;
		try {
			file = new File(path + randomFileName() + ".jpg");
			if ((file.exists() == false)) {
				file.getParentFile().mkdirs();
				file.createNewFile();
			}
			fos = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
			fos.flush();
			fos.close();
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
		return file.getAbsolutePath();
	}
}
