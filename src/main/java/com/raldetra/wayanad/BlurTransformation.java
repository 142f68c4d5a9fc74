/*
 * Glide transformation that shrinks the bitmap by the sampling factor, blurs rows from px into
 * tmp, then blurs columns from tmp back into px, and builds a new ARGB_8888 bitmap of the shrunk
 * size from px.
 */
package com.raldetra.wayanad;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Glide transformation: scales the bitmap down by sampling, then box-blurs it by radius
 * (a horizontal and a vertical pass).
 */
public class BlurTransformation extends BitmapTransformation {
	int radius, sampling;

	public BlurTransformation(Context context, int radius, int sampling) {
		super(context);
		this.radius = radius;
		this.sampling = sampling;
	}

	@Override
	protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
		// Keeps each side at least 1, since width 3 with sampling 4 divides to 0; 400 by 300 with
		// sampling 4 gives 100 by 75.
		int w = Math.max(1, toTransform.getWidth() / sampling);
		int h = Math.max(1, toTransform.getHeight() / sampling);
		Bitmap scaled = Bitmap.createScaledBitmap(toTransform, w, h, true);
		int[] px = new int[w * h];
		int[] tmp = new int[w * h];
		scaled.getPixels(px, 0, w, 0, 0, w, h);
		blur(px, tmp, w, h, 1, w);
		// Must follow the row pass, because it reads tmp; len h and step w walk down each column.
		blur(tmp, px, h, w, w, 1);
		return Bitmap.createBitmap(px, w, h, Bitmap.Config.ARGB_8888);
	}

	/** Averages each pixel with radius neighbours on each side along lines of len pixels. */
	private void blur(int[] in, int[] out, int len, int lines, int step, int stride) {
		int n = 2 * radius + 1;
		for (int l = 0; l < lines; l++) {
			int base = l * stride;
			int a = 0, r = 0, g = 0, b = 0;
			for (int i = -radius; i <= radius; i++) {
				int p = in[base + Math.min(len - 1, Math.max(0, i)) * step];
				a += p >>> 24;
				r += (p >> 16) & 0xff;
				g += (p >> 8) & 0xff;
				b += p & 0xff;
			}
			// Sliding window with the edge pixels repeated: radius 1 over values 0, 3, 6 starts at
			// 0+0+3 and outputs 1, 3, 5 as truncated averages.
			for (int i = 0; i < len; i++) {
				out[base + i * step] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | b / n;
				int p = in[base + Math.min(len - 1, i + radius + 1) * step];
				int q = in[base + Math.max(0, i - radius) * step];
				a += (p >>> 24) - (q >>> 24);
				r += ((p >> 16) & 0xff) - ((q >> 16) & 0xff);
				g += ((p >> 8) & 0xff) - ((q >> 8) & 0xff);
				b += (p & 0xff) - (q & 0xff);
			}
		}
	}

	@Override
	public String getId() {
		return "BlurTransformation(radius=" + radius + ", sampling=" + sampling + ")";
	}
}
