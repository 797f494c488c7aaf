/*
 * Glide bitmap transformation that cuts the largest centered square out of an image. The crop
 * offsets are kept in fields so that getId can report them.
 */
package com.miritra.facebook.video.solutions.videodownloaderforfacebook;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

public class Square implements Transformation<Bitmap> {
	private BitmapPool mBitmapPool;
	private int mWidth;
	private int mHeight;

	public Square(Context context) {
		this(Glide.get(context).getBitmapPool());
	}

	public Square(BitmapPool pool) {
		this.mBitmapPool = pool;
	}

	@Override
	public Resource<Bitmap> transform(Resource<Bitmap> resource, int outWidth, int outHeight) {
		Bitmap source = resource.get();
		// The square's side is the shorter edge; for a 400x300 image, size is 300, mWidth is
		// (400-300)/2 = 50 and mHeight is 0.
		int size = Math.min(source.getWidth(), source.getHeight());

		mWidth = (source.getWidth() - size) / 2;
		mHeight = (source.getHeight() - size) / 2;

		Bitmap.Config config =
				source.getConfig() != null ? source.getConfig() : Bitmap.Config.ARGB_8888;
		// Only when the pool returns null is the square cut from the source at the computed
		// offsets.
		Bitmap bitmap = mBitmapPool.get(mWidth,mHeight, config);
		if (bitmap == null) {
			bitmap = Bitmap.createBitmap(source, mWidth, mHeight, size, size);
		}

		return BitmapResource.obtain(bitmap,mBitmapPool);
	}

	@Override
	public String getId() {
		// The key embeds the offsets from the most recent transform call.
		return "CropSquareTransformation(width=" + mWidth + ", height=" + mHeight + ")";
	}
}
