/*
 * Fetches and decodes the image in doInBackground and sets it in onPostExecute, which runs on the
 * main thread. Any exception, or a stream that BitmapFactory cannot decode, yields null.
 */
package com.me.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;

/**
 * Loads the image at a url off the main thread and sets it on the view. A failed load leaves the
 * view as it was.
 */
public class DownloadImageTask extends AsyncTask<String, Void, Bitmap> {

	private final ImageView imageView;

	public DownloadImageTask(ImageView imageView) {
		this.imageView = imageView;
	}

	@Override
	protected Bitmap doInBackground(String... urls) {
		// Only the first url is used, and the stream is closed by try-with-resources on success
		// and on failure.
		try (InputStream in = new URL(urls[0]).openStream()) {
			return BitmapFactory.decodeStream(in);
		} catch (Exception e) {
			return null;
		}
	}

	@Override
	protected void onPostExecute(Bitmap bitmap) {
		// A null bitmap means the load or the decode failed, so the view's current image is kept.
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
		}
	}
}
