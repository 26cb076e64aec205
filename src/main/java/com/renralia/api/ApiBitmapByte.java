/*
 * Loads bitmaps and raw bytes from resources, assets and app-private files, writes bytes to
 * private files, and finds resource ids by name through reflection on the package's generated R
 * class. Each byte reader sizes a buffer from available() and fills it with one read. On failure
 * it closes the stream, logs the stack trace through ApiTraceLog and rethrows.
 * getBitmapFromFileName builds on loadFileData and turns its failure into null. The three id
 * lookups share the same steps and return 0 when a name cannot be resolved. All calls go through
 * ApiActivityMgr's activity or context, which must already be set.
 */
package com.renralia.api;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;

public class ApiBitmapByte {
	/**
	 * resId(定数)からbitmap取得
	 * @param resid
	 * @return Bitmap
	 */
	public static Bitmap getBitmap(int resid){
		// Asks for purgeable pixel memory; ARGB_8888 uses 4 bytes per pixel, so a 100x100 image
		// takes 40000 bytes.
		BitmapFactory.Options opt = new BitmapFactory.Options();
		opt.inPurgeable = true; 
		opt.inPreferredConfig = Bitmap.Config.ARGB_8888;
		// decodeResource returns null when the resource cannot be decoded as an image.
		return BitmapFactory.decodeResource(ApiActivityMgr.getActivity().getResources(),resid,opt);
	}
	
	//bitmap取得
	public static Bitmap getBitmapFromByte(byte[] b , int offset , int length){
		BitmapFactory.Options opt = new BitmapFactory.Options();
		opt.inPurgeable = true; 
		opt.inPreferredConfig = Bitmap.Config.ARGB_8888;
		// Decodes length bytes starting at offset, so b must hold at least offset + length bytes.
		return BitmapFactory.decodeByteArray(b, offset, length, opt);
	}
	
	//bitmap取得
	public static Bitmap getBitmapFromFileName(String filename){
		byte[] b = null;
		// loadFileData logs and rethrows when the file is missing or unreadable; the exception is
		// swallowed here, b stays null and the method returns null.
		try {
			b = loadFileData(filename);
		} catch (Exception e) {
			//取得失敗の時はエラーでは無いです。
		}
		if (b == null) {
			return null;
		}
		// Uses default decode options, unlike the two methods above, so there is no purgeable flag
		// and no forced config.
		return BitmapFactory.decodeByteArray(b, 0, b.length);
	}	
	
	/**
	 * ファイルからBYTEで読み込み
	 * @param resid
	 * @return
	 */
	public static byte[] getResDataForByte(int resid)throws Exception{
		byte[] b = null;
		BufferedInputStream binput = null;
		try{
			binput = new BufferedInputStream(ApiActivityMgr.getActivity().getResources().openRawResource(resid));
			// The buffer length comes from available(), and the whole buffer is filled by a single
			// read call.
			b = new byte[binput.available()];
			
			binput.read(b);
			binput.close();
	        return b;
			
		}catch(Exception e){
			// Errors from close are ignored so that the original exception is the one rethrown.
			if(binput!=null){
				try{binput.close();}catch(Exception e2){}
        	}
			for (StackTraceElement ste : e.getStackTrace()) {
				ApiTraceLog.LogE("StackTrace = " + ste.toString());
			}
			throw e;
		}
	}
	
	/**
	 * ファイルからBYTEで読み込み
	 * @param filename
	 * @return
	 */
	public static byte[] getAssetDataForByte(String filename)throws IOException{
		// Same steps as getResDataForByte, but it opens an asset by path and catches only
		// IOException.
		byte[] b = null;
		BufferedInputStream binput = null;
		try{
			binput = new BufferedInputStream(ApiActivityMgr.getActivity().getAssets().open(filename));
			b = new byte[binput.available()];
			
			binput.read(b);
			binput.close();
	        return b;
			
		}catch(IOException e){
			if(binput!=null){
				try{binput.close();}catch(Exception e2){}
        	}
			for (StackTraceElement ste : e.getStackTrace()) {
				ApiTraceLog.LogE("StackTrace = " + ste.toString());
			}
			throw e;
		}
	}
	
	/**
	 * ファイルからBYTEで読み込み
	 * @param filoutput
	 * @return
	 */
	public static byte[] loadFileData(String filoutput)throws Exception{
		byte[] byt = null;
		
		BufferedInputStream binput = null;
		try{
			// Opens the named file in the app's private files directory; if it does not exist,
			// openFileInput throws, and the error is logged and rethrown.
			binput = new BufferedInputStream(ApiActivityMgr.getActivity().openFileInput(filoutput));
			byt = new byte[binput.available()];
			binput.read(byt);
			binput.close();
			return byt;
		}catch(Exception e){
			if(binput!=null){
				try{binput.close();}catch(Exception e2){}
        	}
			for (StackTraceElement ste : e.getStackTrace()) {
				ApiTraceLog.LogE("StackTrace = " + ste.toString());
			}
			throw e;
		}
	}
	
	
	
	public static void saveFileData(String filename,byte[] byt)throws Exception{
		BufferedOutputStream boutput = null;
		try{
			// MODE_PRIVATE replaces any existing file of that name and keeps it private to the
			// app.
			boutput = new BufferedOutputStream(ApiActivityMgr.getActivity().openFileOutput(filename, Context.MODE_PRIVATE));
			boutput.write(byt,0,byt.length);
			boutput.close();

		}catch(Exception e){
			if(boutput!=null){
				try{boutput.close();}catch(Exception e2){}
        	}
			for (StackTraceElement ste : e.getStackTrace()) {
				ApiTraceLog.LogE("StackTrace = " + ste.toString());
			}
			throw e;
		}
		// Runs only after a successful write, since any failure has already been rethrown.
		System.gc();
	}
	
	/**
	 * 図ファイルIDを取得
	 * @param fname
	 * @return　図ID
	 */
	public static int getDrawableIdFromActivity(String fname){
		int drawid = 0;
		try {
            String activityName = ApiActivityMgr.getActivity().getPackageName();
            // For a package x.y the class loaded is x.y.R$drawable; an empty package name falls
            // back to plain R.
            String r = TextUtils.isEmpty(activityName) ? "R" : activityName + ".R";
            ClassLoader classloader = ApiActivityMgr.getContext().getClassLoader();       
            Class<?> drawable = classloader.loadClass(r + "$drawable");
           
            // The id is the static int field named fname, and getInt(null) reads it without an
            // instance; any caught failure is logged and 0 is returned.
            drawid = drawable.getField(fname).getInt(null);
        } catch (ClassNotFoundException e) {
            for (StackTraceElement ste : e.getStackTrace()) {
                ApiTraceLog.LogE("StackTrace = " + ste.toString());
            }

        } catch (IllegalArgumentException e) {
            for (StackTraceElement ste : e.getStackTrace()) {
                ApiTraceLog.LogE("StackTrace = " + ste.toString());
            }
        } catch (SecurityException e) {
            for (StackTraceElement ste : e.getStackTrace()) {
                ApiTraceLog.LogE("StackTrace = " + ste.toString());
            }
		} catch (IllegalAccessException e) {
			for (StackTraceElement ste : e.getStackTrace()) {
	            ApiTraceLog.LogE("StackTrace = " + ste.toString());
	        }
		} catch (NoSuchFieldException e) {
			for (StackTraceElement ste : e.getStackTrace()) {
	            ApiTraceLog.LogE("StackTrace = " + ste.toString());
	        }
		}
		return drawid;
	}

	
	/**
	 * IDを取得
	 * @param fname
	 * @return　ID
	 */
	public static int getIdFromActivity(String fname){
		int id = 0;
		try {
            String activityName = ApiActivityMgr.getActivity().getPackageName();
            String r = TextUtils.isEmpty(activityName) ? "R" : activityName + ".R";
            ClassLoader classloader = ApiActivityMgr.getContext().getClassLoader();
            // Same lookup as getDrawableIdFromActivity, against the R$id class.
            Class<?> idClass = classloader.loadClass(r + "$id");

            id = idClass.getField(fname).getInt(null);
        } catch (ClassNotFoundException e) {
            for (StackTraceElement ste : e.getStackTrace()) {
                ApiTraceLog.LogE("StackTrace = " + ste.toString());
            }

        } catch (IllegalArgumentException e) {
            for (StackTraceElement ste : e.getStackTrace()) {
                ApiTraceLog.LogE("StackTrace = " + ste.toString());
            }
        } catch (SecurityException e) {
            for (StackTraceElement ste : e.getStackTrace()) {
                ApiTraceLog.LogE("StackTrace = " + ste.toString());
            }
		} catch (IllegalAccessException e) {
			for (StackTraceElement ste : e.getStackTrace()) {
	            ApiTraceLog.LogE("StackTrace = " + ste.toString());
	        }
		} catch (NoSuchFieldException e) {
			for (StackTraceElement ste : e.getStackTrace()) {
	            ApiTraceLog.LogE("StackTrace = " + ste.toString());
	        }
		}
		return id;
	}
	
	public static int getRawIdFromActivity(String fname){
		int rawid = 0;
		try {
            String activityName = ApiActivityMgr.getActivity().getPackageName();
            String r = TextUtils.isEmpty(activityName) ? "R" : activityName + ".R";
            ClassLoader classloader = ApiActivityMgr.getContext().getClassLoader();       
            // Same lookup against R$raw; a name that is not a raw resource gives 0.
            Class<?> raw = classloader.loadClass(r + "$raw");
           
            rawid = raw.getField(fname).getInt(null);
        } catch (ClassNotFoundException e) {
            for (StackTraceElement ste : e.getStackTrace()) {
                ApiTraceLog.LogE("StackTrace = " + ste.toString());
            }

        } catch (IllegalArgumentException e) {
            for (StackTraceElement ste : e.getStackTrace()) {
                ApiTraceLog.LogE("StackTrace = " + ste.toString());
            }
        } catch (SecurityException e) {
            for (StackTraceElement ste : e.getStackTrace()) {
                ApiTraceLog.LogE("StackTrace = " + ste.toString());
            }
		} catch (IllegalAccessException e) {
			for (StackTraceElement ste : e.getStackTrace()) {
	            ApiTraceLog.LogE("StackTrace = " + ste.toString());
	        }
		} catch (NoSuchFieldException e) {
			for (StackTraceElement ste : e.getStackTrace()) {
	            ApiTraceLog.LogE("StackTrace = " + ste.toString());
	        }
		}
		return rawid;
	}

}
