/*
 * Builds a shareable achievement image and can save it as a PNG. mergeBitmap copies a background
 * resource onto a new bitmap of the same size, then draws star, QR, logo and cup images and
 * several text lines at positions given as fractions of that size. The text helpers shift the
 * canvas, draw a StaticLayout, then shift back, so each later draw still uses absolute
 * coordinates. saveBitmapAsPng writes a bitmap to a file and reports through OnFileListener, and
 * share runs both steps on the calling thread.
 */
package com.dalralor.hiphop_english;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ShareBitmap {
	/**
	 * @param name 用户名
	 * @param wordNum 单词量
	 * @param dayNum 天数
	 * @param star 底部小字
	 * @param qrBitmap 二维码
	 */
	public static Bitmap mergeBitmap(Context context, String name, String wordNum, String dayNum, String star, Bitmap qrBitmap) {
		// The background sets the canvas size, and every later position scales with it; for
		// example a 750 by 1334 background puts a 0.3 width ratio at left 225.
		Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.bitmap_bg);
		Log.i("fuck", "mergeBitmap: " + bitmap.getWidth() + " " + bitmap.getHeight());
		//画布大小
		int backWidth = bitmap.getWidth();
		int backHeight = bitmap.getHeight();
		Bitmap fuweiBitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.bitmap_star1);
		Bitmap baoshiBitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.bitmap_star2);
		Bitmap baoshiBitmap2 = BitmapFactory.decodeResource(context.getResources(), R.mipmap.bitmap_star3);
		Bitmap cishanBitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.bitmap_star4);
		Bitmap cishanBitmap1 = BitmapFactory.decodeResource(context.getResources(), R.mipmap.bitmap_star5);
		Bitmap iconBitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.bitmap_logo);
		Bitmap cupBitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.bitmap_cup);
		Log.i("fuck", "star1: " + fuweiBitmap.getWidth() + " " + fuweiBitmap.getHeight());

		// RGB_565 has no alpha channel, so the merged image is fully opaque.
		Bitmap mBitmap = Bitmap.createBitmap(backWidth, backHeight, Bitmap.Config.RGB_565);

		//初始化画布
		Canvas canvas = new Canvas(mBitmap);

		Bitmap mBitmap1 = bitmap;
		// Source and destination rectangles match, so the background is copied pixel for pixel
		// over the whole canvas.
		canvas.drawBitmap(mBitmap1, new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()), new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()),null);

		// The five stars are drawn at their own pixel size, with only their top-left corner set by
		// the ratios.
		drawBitmap(fuweiBitmap, canvas, backWidth, backHeight, 0.3, 0.145);
		drawBitmap(baoshiBitmap, canvas, backWidth, backHeight, 0.385, 0.135);
		drawBitmap(baoshiBitmap2, canvas, backWidth, backHeight, 0.46, 0.123);
		drawBitmap(cishanBitmap, canvas, backWidth, backHeight, 0.561, 0.135);
		drawBitmap(cishanBitmap1, canvas, backWidth, backHeight, 0.647, 0.145);

		//draw text
		drawText(canvas, 20, "#ff000000", "示例学堂", backWidth, (int) (backHeight * 0.186));
		drawText(canvas, 16, "#ffea5413", "恭喜", backWidth, (int) (backHeight * 0.246));
		drawText(canvas, 13, "#ff221815", "\u3161" + name + "\u3161", backWidth, (int) (backHeight * 0.306));
		drawText(canvas, 10, "#221815", "单词掌握量提升到", backWidth, (int) (backHeight * 0.366));
		// Draws the word count large and in red, followed by a smaller suffix in the body color.
		drawText1(canvas, 30, 10, "#E71212", "#221815", wordNum, "个！", backWidth, (int) (backHeight * 0.402));
		drawText(canvas, 10, "#221815", "坚持成就伟人，他用“嘻哈英语”连续学习了", backWidth, (int) (backHeight * 0.476));
		drawText1(canvas, 20, 10, "#EA5413", "#221815", dayNum, "天！", backWidth, (int) (backHeight * 0.513));
		drawText(canvas, 10, "#221815", "请为他点赞！", backWidth, (int) (backHeight * 0.569));
		// The QR caption appears only when a QR bitmap is given. With null, scaleBitmap returns
		// null and drawBitmap skips it, so no QR image is drawn either.
		if (qrBitmap != null)
			drawText(canvas, 10, "#221815", "长按二维码，我也要变强大！", backWidth, (int) (backHeight * 0.622));
		// The QR code is forced to a square 0.203 of the width, e.g. 152 px on a 750 px
		// background. scaleBitmap recycles the bitmap passed in, so the caller's qrBitmap cannot
		// be drawn after this.
		Bitmap qrBitmap1 = scaleBitmap(qrBitmap, (int)(backWidth * 0.203), (int)(backWidth * 0.203));
		drawBitmap(qrBitmap1, canvas, backWidth, backHeight, 0.401, 0.666);
		drawBitmap(iconBitmap, canvas, backWidth, backHeight, 0.642, 0.796);
		drawBitmap(cupBitmap, canvas, backWidth, backHeight, 0.53, 0.841);

		// Unlike the centered lines, this caption starts at a fixed left edge at 0.605 of the
		// width.
		drawText2(canvas, 8, "#221815", star, (int)(backWidth * 0.605), (int)(backHeight * 0.85));

		return mBitmap;
	}

	/**
	 * draw icon on canvas
	 */
	private static void drawBitmap(Bitmap icon1, Canvas canvas, int backWidth, int backHeight, double widthRatio, double heightRatio) {
		// A null canvas or image is skipped silently.
		if (canvas == null || icon1 == null) return;

		int left = (int) (backWidth * widthRatio);
		int top = (int) (backHeight * heightRatio);

		// The destination rectangle has the image's own size, so the image is offset but never
		// scaled.
		canvas.drawBitmap(icon1, new Rect(0, 0, icon1.getWidth(), icon1.getHeight()), new Rect(left, top, left + icon1.getWidth(), top + icon1.getHeight()), null);
	}

	private static void drawText(Canvas canvas, int textSize, String textColor,
			String text, int backWidth, int top) {
		if (canvas == null) {
			return;
		}

		// Centers one line horizontally. The line's width is measured, and a layout exactly that
		// wide is drawn after shifting right by half the spare width; e.g. backWidth 750 and
		// length 100 shift by 325.
		TextPaint textPaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG | TextPaint.DEV_KERN_TEXT_FLAG);
		textPaint.setTextSize(textSize);
		textPaint.setColor(Color.parseColor(textColor));

		Rect bounds = new Rect();
		textPaint.getTextBounds(text, 0, text.length(), bounds);
		float length = textPaint.measureText(text);
		// Rounding the width up keeps the layout from wrapping the last glyph onto a second line.
		StaticLayout staticLayout = new StaticLayout(text, textPaint,
				(int) Math.ceil(length), Layout.Alignment.ALIGN_NORMAL, 1.5f, 0.0f, false);
		float figure = backWidth - length;
		canvas.translate(figure/2, top);
		staticLayout.draw(canvas);
		// Undoing the translation restores the canvas origin for the next draw.
		canvas.translate(-(figure)/2, -top);
	}

	/**
	 * Draws text with its top-left corner at the given absolute position, with no centering.
	 */
	private static void drawText2(Canvas canvas, int textSize, String textColor,
							   String text, int left, int top) {
		if (canvas == null) {
			return;
		}

		TextPaint textPaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG | TextPaint.DEV_KERN_TEXT_FLAG);
		textPaint.setTextSize(textSize);
		textPaint.setColor(Color.parseColor(textColor));

		Rect bounds = new Rect();
		textPaint.getTextBounds(text, 0, text.length(), bounds);
		float length = textPaint.measureText(text);
		StaticLayout staticLayout = new StaticLayout(text, textPaint,
				(int) length, Layout.Alignment.ALIGN_NORMAL, 1.5f, 0.0f, false);
		canvas.translate(left, top);
		staticLayout.draw(canvas);
		canvas.translate(-(left), -top);
	}

	/**
	 * Centers only the first text, then places the second right after its right edge in a
	 * different size and color.
	 */
	private static void drawText1(Canvas canvas, int textSize, int textSize1, String textColor,
			 String textColor1, String text, String text1, int backWidth, int top) {
		if (canvas == null) {
			return;
		}

		TextPaint textPaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG | TextPaint.DEV_KERN_TEXT_FLAG);
		textPaint.setTextSize(textSize);
		textPaint.setColor(Color.parseColor(textColor));

		Rect bounds = new Rect();
		// The bounds cover both strings measured at the large size; only their height is used
		// below.
		textPaint.getTextBounds(text + text1, 0, (text + text1).length(), bounds);
		float length = textPaint.measureText(text);
		int height = bounds.height();
		StaticLayout staticLayout = new StaticLayout(text, textPaint,
				(int) length, Layout.Alignment.ALIGN_NORMAL, 1.5f, 0.0f, false);
		float figure = backWidth - length;
		canvas.translate(figure/2, top);
		staticLayout.draw(canvas);
		canvas.translate(-(figure)/2, -top);

		TextPaint textPaint1 = new TextPaint(TextPaint.ANTI_ALIAS_FLAG | TextPaint.DEV_KERN_TEXT_FLAG);
		textPaint1.setTextSize(textSize1);
		textPaint1.setColor(Color.parseColor(textColor1));
		float lenght1 = textPaint1.measureText(text1);
		StaticLayout staticLayout1 = new StaticLayout(text1, textPaint1,
				(int) lenght1, Layout.Alignment.ALIGN_NORMAL, 1.5f, 0.0f, false);
		// (backWidth + length) / 2 equals the first text's right edge. For example 750 and 60 put
		// the number at 345 and the suffix at 405. The suffix is also dropped by half the measured
		// height so the smaller text sits lower.
		canvas.translate((backWidth + length)/2, top + height/2);
		staticLayout1.draw(canvas);
		canvas.translate(-((backWidth + length)/2), -top - height/2);
	}


	/**
	 * scale bitmap
	 * @param newWidth 按照比例缩小的宽
	 * @param newHeight 按照比例缩小的高
	 */
	private static Bitmap scaleBitmap(Bitmap origin, int newWidth, int newHeight) {
		if (origin == null) {
			return null;
		}
		int height = origin.getHeight();
		int width = origin.getWidth();
		// Each axis is scaled on its own, so a non-square source changes aspect; e.g. 300 by 200
		// to 152 by 152 gives 0.507 and 0.76.
		float scaleWidth = ((float) newWidth) / width;
		float scaleHeight = ((float) newHeight) / height;
		Matrix matrix = new Matrix();
		matrix.postScale(scaleWidth, scaleHeight);
		// 得到新的图片
		Bitmap newBitmap = Bitmap.createBitmap(origin, 0, 0, width, height,
				matrix, false);
		// The source is recycled after the copy is made, which ends the caller's use of it.
		if (!origin.isRecycled()) {
			origin.recycle();
		}
		return newBitmap;
	}

	/**
	 * 保存mBitmap为PNG
	 */
	public static void saveBitmapAsPng(Bitmap mBitmap, File file, OnFileListener mOnFileListener) {
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(file);
			//保存为png，100%比率
			mBitmap.compress(Bitmap.CompressFormat.PNG,100, fos);
			fos.flush();
			fos.close();
			// Success is reported only after the data has been flushed and the stream closed. Any
			// exception during writing reports failure instead.
			if (mOnFileListener != null) mOnFileListener.onSuccess(mBitmap, file);
		} catch (Exception e) {
			if (mOnFileListener != null) mOnFileListener.onFailure();
		} finally {
			// Closes the stream again on every path, including when an exception occurred before
			// the first close.
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Builds and writes the image in one call on the current thread, passing the listener to
	 * saveBitmapAsPng.
	 */
	public static void share(Context context, String name, String wordNum, String dayNum, String text, Bitmap qrBitmap, File file, OnFileListener mOnFileListener) {
		Bitmap mBitmap = mergeBitmap(context, name, wordNum, dayNum, text, qrBitmap);
		saveBitmapAsPng(mBitmap, file, mOnFileListener);
	}

	/**
	 * Receives either the saved bitmap and its file or a failure notice from saveBitmapAsPng.
	 */
	public interface OnFileListener {
		public void onSuccess(Bitmap bitmap, File file);
		public void onFailure();
	}
}
