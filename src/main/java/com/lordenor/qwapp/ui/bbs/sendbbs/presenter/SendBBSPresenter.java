/*
 * Runs the picture pipeline on one background thread. A chosen picture is copied into the cache,
 * or the camera's file is used; it is shown, turned upright from its EXIF tag, scaled to MAX_SIDE,
 * saved as JPEG and sent Base64-encoded through LoadData, and each stage reports to the view.
 * selPic or startCamera must run before selectPicResult, because they set the context that the
 * cache files need.
 */
package com.lordenor.qwapp.ui.bbs.sendbbs.presenter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.util.Base64;

import com.lordenor.qwapp.network.LoadData;
import com.lordenor.qwapp.network.SimpleLoadListener;
import com.lordenor.qwapp.ui.bbs.sendbbs.view.SendBBSView;
import com.zsx.network.Lib_HttpRequest;
import com.zsx.network.Lib_HttpResult;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Posting for a SendBBSView: a picture picked from the gallery or shot with the camera is turned
 * upright, compressed and uploaded through 上传图片; a topic is posted through 发布帖子. Each step
 * is answered through the view, on the main thread unless SendBBSView says otherwise.
 */
public class SendBBSPresenter {
	static final int REQUEST_CAMERA = 101;
	static final int REQUEST_PICK = 102;
	/** The longest side of an uploaded picture, in pixels. */
	static final int MAX_SIDE = 1280;

	/**
	 * One thread, so pictures are processed one after another in the order they arrive.
	 */
	private static final ExecutorService WORKER = Executors.newSingleThreadExecutor();
	private static final Handler MAIN = new Handler(Looper.getMainLooper());

	private SendBBSView view;
	private Context context;
	private File cameraFile;

	public void attachView(SendBBSView view) {
		this.view = view;
	}

	public void selPic(Fragment fragment) {
		// The application context is kept rather than the fragment's, so it outlives the fragment.
		context = fragment.getContext().getApplicationContext();
		fragment.startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_PICK);
	}

	/** The camera writes into a file of the cache, handed to it through the FileProvider. */
	public void startCamera(Fragment fragment) {
		context = fragment.getContext().getApplicationContext();
		cameraFile = new File(context.getCacheDir(), "camera" + System.currentTimeMillis() + ".jpg");
		// The authority must match a FileProvider declared as packageName + ".fileprovider", or
		// getUriForFile throws.
		Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", cameraFile);
		fragment.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, uri)
				.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION), REQUEST_CAMERA);
	}

	/** A picture came back from the gallery or the camera: it is inserted, prepared and uploaded. */
	public void selectPicResult(int requestCode, int resultCode, final Intent data) {
		final File shot = requestCode == REQUEST_CAMERA ? cameraFile : null;
		// Goes on for a camera answer whenever a camera file exists, or for a gallery answer that
		// carries a content URI; anything else is ignored.
		if (shot == null && (requestCode != REQUEST_PICK || data == null || data.getData() == null)) {
			return;
		}
		WORKER.execute(new Runnable() {
			@Override
			public void run() {
				final String original;
				try {
					// A gallery URI is copied into the cache first, so the EXIF and bitmap code
					// below can work on a plain file path.
					original = shot != null ? shot.getPath() : copy(data.getData());
				} catch (Exception e) {
					failed("", "图片读取失败");
					return;
				}
				MAIN.post(new Runnable() {
					@Override
					public void run() {
						// The view sees the unprocessed original first; later callbacks are keyed
						// by this same original path.
						view.selPicSuccess(original);
					}
				});
				try {
					String upright = rotate(original);
					if (!upright.equals(original)) {
						// Called only when a rotated copy was written; this call runs on the
						// worker thread, not through MAIN.
						view.rotatePicSuccess(original, upright);
					}
					// decode scales the upright picture, and write saves it as a new "c" file in
					// the cache at JPEG quality 80.
					final String compressed = write(decode(upright), "c");
					MAIN.post(new Runnable() {
						@Override
						public void run() {
							view.compressPicSuccess(original, compressed);
						}
					});
					// The upload starts from the worker thread; LoadData posts its answer back to
					// the main thread.
					upload(new File(compressed));
				} catch (Exception e) {
					// Any decode, EXIF or write failure after the original exists is reported
					// against that original path.
					failed(original, "图片处理失败");
				}
			}
		});
	}

	/** Called off the main thread, for an image whose upload failed. */
	public void retryUploadImage(Context context, File file) {
		upload(file);
	}

	public void postTopic(Context context, String title, int circleId, String html) {
		view.showProgress();
		// The view is the owner, so LoadData drops the answer once it judges the view gone.
		LoadData<String> post = new LoadData<>(LoadData.Api.发布帖子, view);
		post._setOnLoadingListener(new SimpleLoadListener<String>() {
			@Override
			public void onLoadComplete(LoadData.Api api, Lib_HttpRequest<Object> request, Lib_HttpResult<String> result) {
				view.hideProgress();
				view.postTopicSuccess(result.getMessage());
			}

			@Override
			public void onLoadError(LoadData.Api api, Lib_HttpRequest<Object> request, Lib_HttpResult<String> result,
					boolean isApiError, String errorMessage) {
				view.hideProgress();
				view.postTopicFailed(errorMessage);
			}
		});
		// The arguments are positional: title, circleId and html fill title, circle_id and
		// content, and circleId is sent as its decimal text.
		post._loadData(title, circleId, html);
	}

	private void upload(final File file) {
		// The whole file is read into memory before Base64 encoding, and the result goes out as
		// the single image field.
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (InputStream in = new FileInputStream(file)) {
			copy(in, bytes);
		} catch (IOException e) {
			failed(file.getPath(), "图片读取失败");
			return;
		}
		LoadData<String> upload = new LoadData<>(LoadData.Api.上传图片, view);
		upload._setOnLoadingListener(new SimpleLoadListener<String>() {
			@Override
			public void onLoadComplete(LoadData.Api api, Lib_HttpRequest<Object> request, Lib_HttpResult<String> result) {
				// The data is the uploaded picture's URL, as the 上传图片 entry describes, and it is
				// reported under this file's path.
				view.insertImgSuccess(file.getPath(), result.getData());
			}

			@Override
			public void onLoadError(LoadData.Api api, Lib_HttpRequest<Object> request, Lib_HttpResult<String> result,
					boolean isApiError, String errorMessage) {
				view.insertImageFailed(file.getPath(), errorMessage);
			}
		});
		// NO_WRAP keeps the encoded text on one line, without the line breaks that Base64's
		// default flags insert.
		upload._loadData(Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP));
	}

	private void failed(final String path, final String message) {
		MAIN.post(new Runnable() {
			@Override
			public void run() {
				view.insertImageFailed(path, message);
			}
		});
	}

	private String copy(Uri uri) throws IOException {
		File file = new File(context.getCacheDir(), "pick" + System.nanoTime() + ".jpg");
		try (InputStream in = context.getContentResolver().openInputStream(uri);
				OutputStream out = new FileOutputStream(file)) {
			copy(in, out);
		}
		return file.getPath();
	}

	private static void copy(InputStream in, OutputStream out) throws IOException {
		byte[] buf = new byte[8192];
		for (int n; (n = in.read(buf)) > 0;) {
			out.write(buf, 0, n);
		}
	}

	/** The picture at path turned upright as its EXIF orientation says, or path when it is upright. */
	private String rotate(String path) throws IOException {
		int degrees;
		switch (new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				degrees = 90;
				break;
			case ExifInterface.ORIENTATION_ROTATE_180:
				degrees = 180;
				break;
			case ExifInterface.ORIENTATION_ROTATE_270:
				degrees = 270;
				break;
			default:
				return path;
		}
		Matrix matrix = new Matrix();
		matrix.postRotate(degrees);
		Bitmap b = decode(path);
		// The decoded copy has already been scaled by decode, and the rotated result is saved as a
		// new "r" file.
		return write(Bitmap.createBitmap(b, 0, 0, b.getWidth(), b.getHeight(), matrix, true), "r");
	}

	/** The picture at path, scaled down to at most MAX_SIDE pixels on its longer side. */
	private static Bitmap decode(String path) throws IOException {
		BitmapFactory.Options o = new BitmapFactory.Options();
		o.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, o);
		o.inSampleSize = 1;
		// Picks the largest power-of-two sample whose decoded long side stays at least MAX_SIDE.
		// For 4000x3000, 4000/2=2000 ≥ 1280 gives 2; 4000/4=1000 then stops the loop, so 2000x1500
		// is decoded.
		while (Math.max(o.outWidth, o.outHeight) / (o.inSampleSize * 2) >= MAX_SIDE) {
			o.inSampleSize *= 2;
		}
		o.inJustDecodeBounds = false;
		// If the bounds pass could not read the file, outWidth is -1, the sample stays 1 and this
		// decode returns null.
		Bitmap b = BitmapFactory.decodeFile(path, o);
		if (b == null) {
			throw new IOException("no picture: " + path);
		}
		// Exact scaling after the coarse sample: 1280/2000 = 0.64 turns 2000x1500 into 1280x960,
		// while a picture already within MAX_SIDE keeps scale 1.
		float scale = Math.min(1f, (float) MAX_SIDE / Math.max(b.getWidth(), b.getHeight()));
		return Bitmap.createScaledBitmap(b, Math.round(b.getWidth() * scale), Math.round(b.getHeight() * scale), true);
	}

	private String write(Bitmap bitmap, String prefix) throws IOException {
		File file = new File(context.getCacheDir(), prefix + System.nanoTime() + ".jpg");
		try (OutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
		}
		return file.getPath();
	}
}
