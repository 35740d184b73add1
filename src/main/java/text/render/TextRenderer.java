/*
 * Renders a string into an ARGB pixel array sized as a power-of-two texture, using static state
 * shared by every call: one Paint, one bitmap and canvas, and one pixel buffer. Typefaces are
 * registered under integer ids with reference counts through acquireTypeface and releaseTypeface,
 * and renderText looks the id up when drawing. renderText writes text and texture sizes into the
 * caller's metrics array and returns the shared buffer. That buffer is overwritten by the next
 * call, and concurrent calls would share it.
 */
package text.render;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.SparseArray;

public class TextRenderer {
	
	/**
	 * Created on first use and reset at the start of every renderText, so typeface, colour and
	 * stroke settings from the previous text never carry over.
	 */
	public static Paint paint = null;
	/**
	 * Current texture width and height, both powers of two. They start at zero, so the first
	 * render always marks the texture dirty.
	 */
	public static int textureWidth = 0;
	public static int textureHeight = 0;
	/**
	 * True between a size change and the end of renderText. While set, the bitmap, canvas and
	 * pixel buffer are reallocated instead of reused.
	 */
	public static boolean textureDirty = false;
	public static Bitmap bitmap = null;
	public static Canvas canvas = null;
	/**
	 * Holds textureWidth*textureHeight pixels row by row and is handed to callers directly, not
	 * copied.
	 */
	public static int[] pixelBuffer = null;

	/**
	 * Created lazily by the first acquire. Id 0 is never stored, and renderText treats 0 as the
	 * default typeface.
	 */
	public static SparseArray<TypefaceEntry> typefaces = null;
	
	/**
	 * The first acquire for an id stores the typeface with count 1. Later acquires only raise the
	 * count and keep the first typeface, even if a different one is passed. Id 0 or a null
	 * typeface is ignored.
	 */
	public static void acquireTypeface(int id, Typeface typeface) {
		if (id == 0 || typeface == null) return;
		if (typefaces == null) {
			typefaces = new SparseArray<TypefaceEntry>();
		}
		TypefaceEntry entry = typefaces.get(id);
		if (entry == null) {
			entry = new TypefaceEntry();
			entry.typeface = typeface;
			entry.refCount++;
			typefaces.put(id, entry);
		} else {
			entry.refCount++;
		}
	}
	
	/**
	 * Lowers the count and drops the entry at zero. For example, two acquires then two releases
	 * remove it, and a third acquire starts afresh. An id with no entry is ignored.
	 */
	public static void releaseTypeface(int id) {
		TypefaceEntry entry = typefaces.get(id);
		if (entry == null) {
			return;
		}
		entry.refCount--;
		if (entry.refCount == 0) {
			typefaces.remove(id);
		}
	}
	
	/**
	 * Needs metrics with at least four slots, filled as text width, text height, texture width and
	 * texture height in pixels. Colours are ARGB ints, and strokeSize 0 skips the outline pass.
	 */
	public static int[] renderText(
			String text,
			int fontSize,
			int typefaceId,
			int[] metrics,
			int color, int strokeColor, int background, int strokeSize) {
		
		if (paint == null) {
			paint = new Paint();
		} else {
			paint.reset();
		}
		
		paint.setSubpixelText(true);
		paint.setAntiAlias(true);
		// An id with no registered entry leaves the Paint on its default typeface.
		if (typefaceId != 0 && typefaces != null) {
			TypefaceEntry entry = typefaces.get(typefaceId);
			if (entry != null) {
				paint.setTypeface(entry.typeface);
			}
		}
		paint.setTextSize(fontSize);
		
		int nextLineStart;
		int lineStart;
		int lineWidth;
		String s;
		int lines;
		// a backslash separates lines; multi-line text is centered horizontally
		if ((nextLineStart = text.indexOf('\\', 0)) != -1) {
			lineStart = nextLineStart + 1;

			// Starts at two because one separator is already found, and each further separator
			// adds one. A trailing separator still counts an empty row: "a\b\" gives 3 rows of
			// height but draws 2.
			lines = 2;
			int maxWidth = (int)paint.measureText(text.substring(0, nextLineStart));
			while ((nextLineStart = text.indexOf('\\', lineStart)) > 0) {
				lineWidth = (int)paint.measureText(text.substring(lineStart, nextLineStart));
				if (lineWidth > maxWidth) {
					maxWidth = lineWidth;
				}
				lineStart = nextLineStart + 1;
				lines++;
			}

			if (lineStart != text.length()) {
				lineWidth = (int)paint.measureText(text.substring(lineStart, text.length()));
				if (lineWidth > maxWidth) {
					maxWidth = lineWidth;
				}
			}

			Paint.FontMetrics fontMetrics = paint.getFontMetrics();
			// Every row gets the same height, descent minus ascent rounded up; ascent is negative.
			// For example, ascent -28.5 and descent 7.2 give 36 per row.
			int spaceHeight = (int)Math.ceil(fontMetrics.descent - fontMetrics.ascent);
			int totalHeight = lines * spaceHeight;

			metrics[0] = maxWidth;
			metrics[1] = totalHeight;

			// texture size is rounded up to powers of two
			int po2Width = (int)Math.pow(2.0, (int)Math.ceil(Math.log(maxWidth) / Math.log(2.0)));
			int po2Height = (int)Math.pow(2.0, (int)Math.ceil(Math.log(totalHeight) / Math.log(2.0)));

			// Both sides are replaced when either is too small. For example, a 256x32 texture
			// facing a 64x64 need becomes 64x64, so one side can shrink.
			if (textureWidth < po2Width || textureHeight < po2Height) {
				textureDirty = true;
				textureWidth = po2Width;
				textureHeight = po2Height;
			}

			metrics[2] = textureWidth;
			metrics[3] = textureHeight;

			// A fresh bitmap starts transparent; a reused one is erased so the previous text does
			// not show through.
			if (textureDirty) {
				bitmap = Bitmap.createBitmap(textureWidth, textureHeight, Bitmap.Config.ARGB_8888);
				canvas = new Canvas(bitmap);
			} else {
				bitmap.eraseColor(0x00000000);
			}

			// A background with zero alpha is drawn as white with alpha 1 instead of leaving the
			// texture fully transparent.
			if ((background & 0xff000000) == 0) {
				canvas.drawColor(0x01ffffff);
			} else {
				canvas.drawColor(background);
			}

			lineStart = 0;
			int lineNo = 0;
			// Each row is centred within the widest row's width. Its baseline sits one ascent
			// below the row top; for example, row 2 with height 36 and ascent -28.5 gives y 100.5.
			while ((nextLineStart = text.indexOf('\\', lineStart)) > 0) {
				s = text.substring(lineStart, nextLineStart);
				lineWidth = (int)paint.measureText(s);
				lineStart = nextLineStart + 1;

				// The outline is drawn before the fill, so the fill covers the inner half of the
				// stroke.
				if (strokeSize != 0) {
					paint.setStrokeWidth(strokeSize);
					paint.setStrokeCap(Paint.Cap.ROUND);
					paint.setStrokeJoin(Paint.Join.ROUND);
					paint.setStyle(Paint.Style.STROKE);
					paint.setColor(strokeColor);
					canvas.drawText(
							s,
							(metrics[0] - lineWidth) / 2,
							lineNo * spaceHeight - fontMetrics.ascent,
							paint);
				}

				paint.setStyle(Paint.Style.FILL);
				paint.setColor(color);
				canvas.drawText(
						s,
						(metrics[0] - lineWidth) / 2,
						lineNo * spaceHeight - fontMetrics.ascent,
						paint);
				lineNo++;
			}

			// Draws the text after the last separator as the final row. Nothing is drawn here when
			// the text ends with a separator.
			if (lineStart != text.length()) {
				s = text.substring(lineStart, text.length());
				lineWidth = (int)paint.measureText(s);
				if (strokeSize != 0) {
					paint.setStrokeWidth(strokeSize);
					paint.setStrokeCap(Paint.Cap.ROUND);
					paint.setStrokeJoin(Paint.Join.ROUND);
					paint.setStyle(Paint.Style.STROKE);
					paint.setColor(strokeColor);
					canvas.drawText(
							s,
							(metrics[0] - lineWidth) / 2,
							lineNo * spaceHeight - fontMetrics.ascent,
							paint);
				}

				paint.setStyle(Paint.Style.FILL);
				paint.setColor(color);
				canvas.drawText(
						s,
						(metrics[0] - lineWidth) / 2,
						lineNo * spaceHeight - fontMetrics.ascent,
						paint);
			}
		} else {
			// Single-line text is drawn at x 0 with no centring, and its baseline one ascent below
			// the top.
			Paint.FontMetrics fontMetrics = paint.getFontMetrics();

			int width = (int)paint.measureText(text);
			int height = (int)Math.ceil(fontMetrics.descent - fontMetrics.ascent);

			metrics[0] = width;
			metrics[1] = height;

			// Width 0 (empty text) is treated as 1 so the texture is at least one pixel wide.
			int po2Width = (int)Math.pow(2.0, (int)Math.ceil(Math.log(Math.max(width, 1)) / Math.log(2.0)));
			int po2Height = (int)Math.pow(2.0, (int)Math.ceil(Math.log(height) / Math.log(2.0)));

			if (textureWidth < po2Width || textureHeight < po2Height) {
				textureDirty = true;
				textureWidth = po2Width;
				textureHeight = po2Height;
			}

			metrics[2] = textureWidth;
			metrics[3] = textureHeight;

			if (textureDirty) {
				bitmap = Bitmap.createBitmap(textureWidth, textureHeight, Bitmap.Config.ARGB_8888);
				canvas = new Canvas(bitmap);
			} else {
				bitmap.eraseColor(0x00000000);
			}

			if ((background & 0xff000000) == 0) {
				canvas.drawColor(0x01ffffff);
			} else {
				canvas.drawColor(background);
			}

			if (strokeSize != 0) {
				paint.setStrokeWidth(strokeSize);
				paint.setStrokeCap(Paint.Cap.ROUND);
				paint.setStrokeJoin(Paint.Join.ROUND);
				paint.setStyle(Paint.Style.STROKE);
				paint.setColor(strokeColor);
				canvas.drawText(text, 0, -fontMetrics.ascent, paint);
			}
			paint.setStyle(Paint.Style.FILL);
			paint.setColor(color);
			canvas.drawText(text, 0, -fontMetrics.ascent, paint);
		}
		
		int size = textureWidth * textureHeight;
		// After a resize the old buffer no longer fits the texture, so a new one is allocated
		// before getPixels fills it.
		if (textureDirty) {
			pixelBuffer = new int[size];
		}
		bitmap.getPixels(pixelBuffer, 0, textureWidth, 0, 0, textureWidth, textureHeight);
		// Cleared so later calls reuse the bitmap and buffer until some text needs a larger
		// texture.
		textureDirty = false;
		return pixelBuffer;
	}

	/**
	 * Entry i is the width of the first i+1 characters truncated to int, so "ab" gives the width
	 * of "a", then of "ab". A fresh default Paint is used, so registered typefaces are ignored,
	 * and empty text returns null.
	 */
	public static short[] measureCharOffsets(String text, int fontSize) {
		int length = text.length();
		if (length == 0) {
			return null;
		}

		Paint paint = new Paint();
		paint.setSubpixelText(true);
		paint.setAntiAlias(true);
		paint.setTextSize(fontSize);

		short[] offsets = new short[length];
		for (int i = 0; i < length; i++) {
			offsets[i] = (short)(int)paint.measureText(text.substring(0, i + 1));
		}
		return offsets;
	}

}
