/*
 * Downloads a URL into a fresh file under the app cache's images directory, which is emptied
 * first. downloadBitmap builds the target file and turns any failure into a null result;
 * downloadToFile makes at most two HTTP GET attempts with Apache HttpClient and throws if neither
 * succeeds.
 */
package com.zenlanor.cma.diskcache;

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;

public final class ImageDownloader {


    /** Download image to temp cache and return file.
     *
     * @param context
     * @param urlString
     *
     * @return Returns a File that points to a temp file containing the image data,
     * or null if the download failed.
     */
    public static File downloadBitmap(Context context, String urlString) {

        File file = null;
        try {
            // clear the temp cache before downloading
            File cacheDir = context.getCacheDir();
            File tempCacheDir = new File(cacheDir.getAbsolutePath() + "/images/");
            if (!tempCacheDir.exists()) {
                tempCacheDir.mkdirs();
            }
            // Every file already in images/ is deleted, so a file returned by an earlier call no
            // longer exists after the next download starts.
            File[] cachedFiles = tempCacheDir.listFiles();
            for (int i = 0; i < cachedFiles.length; i++) {
                cachedFiles[i].delete();
            }
            // The name is the uptime in milliseconds, e.g. 123456 gives "123456.img".
            String fileName = "" + SystemClock.uptimeMillis();
            file = new File(tempCacheDir, fileName + ".img");
            downloadToFile(urlString,file);
        } catch (Exception e) {
            // Failures while preparing the directory as well as a failed download all end here
            // with a null result.
            Log.e("app", "downloadBitmap error", e);
            file = null;
        }
        return file;
    }
    /**
     * 下载文件
     * @param urlString
     * @param file
     * @throws Exception
     */
	private static void downloadToFile(String urlString,File file) throws Exception  {
		// Each pass builds a new client and request with 10 s connect and read timeouts; a non-200
		// status, a missing entity or an I/O error is logged and leads to the next pass.
		for(int i=0;i<2;i++) {
        	FileOutputStream fileOutputStream = null;
        	InputStream inputStream = null;
        	try {
				HttpClient httpclient = new DefaultHttpClient();   
			     HttpGet request = new HttpGet(urlString);  
			     HttpConnectionParams.setConnectionTimeout(request.getParams(), 10000);
			     HttpConnectionParams.setSoTimeout(request.getParams(), 10000);
			    HttpResponse response = httpclient.execute(request);       
			    int statusCode = response.getStatusLine().getStatusCode();
			    Log.i("app", "statusCode="+statusCode);
			    if(statusCode==HttpStatus.SC_OK) {
			    	HttpEntity he = response.getEntity();
			    	if(he==null) {
			    		throw new Exception("entity==null");
			    	}
			    	inputStream = he.getContent();
			    } else {
			    	throw new Exception("server not response");
			    }
    			// Opening the stream truncates the file, so a second attempt overwrites any bytes
    			// a failed first one wrote.
    			fileOutputStream  = new FileOutputStream(file);
                byte[] buffer = new byte[20*1024];
                int read=0;
                while((read=inputStream.read(buffer))!=-1) {
                	fileOutputStream.write(buffer, 0, read);
                }
                // Returning from inside try still runs finally, which closes the output stream.
                return;
			} catch (Exception e) {
				Log.i("app", "getInputStream 第"+(i+1)+"失败 "+e);
			} finally {
				if(fileOutputStream!=null) {
					fileOutputStream.close();
				}
			}
        }
		// Reached only after both attempts failed; downloadBitmap catches this and returns null.
		throw new Exception();
	
	}
}
