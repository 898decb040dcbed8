/*
 * Downloads images as bitmaps through HttpService and shows them in an ImageView, falling back to
 * a drawable resource when the URL is unusable or the reply is not a success. It can also write
 * the bitmap under the external Pictures directory. checkUrl takes the file name and extension
 * from the URL's last path segment and stores them in fields that saveImage reads. Because a later
 * call can overwrite those fields before an earlier reply arrives, each request copies them into
 * its handler.
 */
package com.norrinix.cloudvehiclenew.network;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class HttpImage {

	/**
	 * Replaced on every getImage call.
	 */
	private HttpResult httpResult;
	private Context context;
	private String fileName;
	/**
	 * Kept from the last URL that had a suffix; checkUrl overwrites it on each call that finds
	 * one.
	 */
	private String extension = "jpg";

	public HttpImage(Context context) {
		this.context = context;
	}

	/**
	 * Asks for bitmap data rather than JSON. The HttpService is not kept; the reply comes back
	 * only through the given handler.
	 */
	public void getImage(Handler handler, String url) {
		CallBacker call = new CallBacker(context, handler, url);
		httpResult = new HttpResult();
		httpResult.setDataType(httpResult.DATA_TYPE_BITMAP);
		call.setHttpResult(httpResult);
		new HttpService(call);
	}

	/**
	 * When saved is true the bitmap is written to storage as well as shown; a null imageView means
	 * save only.
	 */
	private void handleImage(final ImageView imageView, String url,
			final int resId, final Boolean saved) {
		if (checkUrl(url)) {
			final String reqFileName = fileName;
			final String reqExtension = extension;
			Handler handler = new SafeHandler(context) {
				@Override
				public void handleMessage(Message msg) {
					// The handler holds the context weakly; if it has been collected the reply is
					// dropped and nothing is shown or saved.
					if (getmOuter().get() != null) {
						// A what of 1 carries the bitmap under "result"; any other value is
						// treated as failure.
						if (msg.what == 1) {
							Bitmap mBitmap = msg.getData().getParcelable(
									"result");
							// saveImage uses the fileName and extension fields, so they are
							// restored to this request's values before writing.
							if (saved) {
								fileName = reqFileName;
								extension = reqExtension;
								saveImage(mBitmap);
							}
							if (imageView != null) {
								imageView.setImageBitmap(mBitmap);
							}
						} else {
							// A resId of 0 means no fallback image, so the view is left unchanged.
							if (resId > 0 && imageView != null) {
								setDefaultImage(resId, imageView);
							}
						}
					}
				}
			};
			getImage(handler, url);
		} else {
			if (resId > 0 && imageView != null) {
				setDefaultImage(resId, imageView);
			}
		}
	}

	private void setDefaultImage(int resId, ImageView imageView) {
		Drawable drawable = context.getResources().getDrawable(resId);
		imageView.setImageDrawable(drawable);
	}

	public void showImage(ImageView imageView, String url) {
		handleImage(imageView, url, 0, false);
	}

	public void showImage(ImageView imageView, String url, int resId) {
		handleImage(imageView, url, resId, false);
	}

	public void showImageAutoSaved(ImageView imageView, String url) {
		handleImage(imageView, url, 0, true);
	}

	public void showImageAutoSaved(ImageView imageView, String url, int resId) {
		handleImage(imageView, url, resId, true);
	}

	/**
	 * Downloads and stores the image without displaying it.
	 */
	public void save(String url) {
		handleImage(null, url, 0, true);
	}

	@SuppressWarnings("deprecation")
	private void saveImage(Bitmap bitmap) {
		// Format follows the URL suffix in any case. For example, "a.GIF" and "a.png" are written
		// as PNG, while "a.jpg" or "a.bmp" are written as JPEG, always at quality 100.
		Bitmap.CompressFormat cformat = Bitmap.CompressFormat.JPEG;
		if (extension.equalsIgnoreCase("GIF")
				|| extension.equalsIgnoreCase("PNG")) {
			cformat = Bitmap.CompressFormat.PNG;
		}
		System.out.println("asyn: extension="
				+ "png".equalsIgnoreCase("PNG"));
		// The name is the URL's last segment unchanged, so two URLs ending in the same name write
		// the same file.
		File file = new File(Environment.getExternalStorageDirectory()
				+ File.separator + Environment.DIRECTORY_PICTURES
				+ File.separator + fileName);
		try {
			// Returns false without throwing when the file exists; the stream below then
			// overwrites it.
			file.createNewFile();
		} catch (IOException e1) {
			file = null;
			System.out.println("asyn: 新建文件失败," + e1.getMessage());
		}
		if (file != null) {
			FileOutputStream fileOut = null;
			try {
				fileOut = new FileOutputStream(file);
			} catch (FileNotFoundException e2) {
				System.out.println("asyn: 文件转流失败," + e2.getMessage());
			}
			// Any failure is only printed, and the save is given up.
			if (fileOut != null) {
				bitmap.compress(cformat, 100, fileOut);
				try {
					fileOut.flush();
				} catch (IOException e3) {
					System.out.println("asyn: 文件流清除失败," + e3.getMessage());
				}
				try {
					fileOut.close();
				} catch (IOException e4) {
					System.out.println("asyn: 文件流关闭失败," + e4.getMessage());
				}
			}
		}
	}

	private Boolean checkUrl(String url) {
		Boolean result = false;
		if (url != null) {
			result = true;
			String[] piece = url.split("/");
			// A URL made only of slashes splits into an empty array.
			if (piece.length > 0) {
				fileName = piece[piece.length - 1];
				String[] part = fileName.split("\\.");
				if (part.length > 1) {
					extension = part[part.length - 1];
				} else {
					result = false;
					System.out.println("asyn: 取不到图片后缀名," + fileName);
				}
			} else {
				result = false;
				System.out.println("asyn: 网络图片url异常," + url);
			}
		}
		return result;
	}

}
