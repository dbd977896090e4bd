/*
 * Byte helpers for an Android nine-patch chunk: they write ints little-endian to a stream or into
 * the array, read them back, and fill the padding fields from the bitmap's bottom row and right
 * column.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.graphics.Bitmap;

import java.io.IOException;
import java.io.OutputStream;

public final class NinePatchHelper {

	static int readChunkInt(byte[] data, int offset) {
		// Assembles four bytes little-endian, masking each shifted byte to undo sign extension:
		// bytes {0x10, 0x01, 0, 0} read as 272, and a byte 0x80 adds 128 rather than -128.
		return (((data[offset + 0]) << 0) & 0xff)
	        | (((data[offset + 1]) << 8) & 0xff00)
	        | (((data[offset + 2]) << 16) & 0xff0000)
	        | (((data[offset + 3]) << 24) & 0xff000000);
	}

	/**
	 * The first and last black pixels of each edge, corners excluded, give the padding, the end
	 * side measured back from the far end. For example, ten inner bottom pixels black from 2 to 7
	 * give 2 at offset 12 and 2 at offset 16. With no black pixel the fields keep their earlier
	 * bytes.
	 */
	static void fillPatchChunk(Bitmap img, byte[] chunk) {
		// bottom
		int[] pixels = new int[img.getWidth() - 2];
		img.getPixels(pixels, 0, pixels.length, 1, img.getHeight() - 1,
				pixels.length, 1);
		for (int i = 0; i < pixels.length; i++) {
			if (0xFF000000 == pixels[i]) {
				NinePatchHelper.writeChunkInt(chunk, 12, i);
				break;
			}
		}
		for (int i = pixels.length - 1; i >= 0; i--) {
			if (0xFF000000 == pixels[i]) {
				NinePatchHelper.writeChunkInt(chunk, 16, pixels.length - i - 1);
				break;
			}
		}

		// right
		pixels = new int[img.getHeight() - 2];
		img.getPixels(pixels, 0, 1, img.getWidth() - 1, 1, 1, pixels.length);
		for (int i = 0; i < pixels.length; i++) {
			if (0xFF000000 == pixels[i]) {
				NinePatchHelper.writeChunkInt(chunk, 20, i);
				break;
			}
		}
		for (int i = pixels.length - 1; i >= 0; i--) {
			if (0xFF000000 == pixels[i]) {
				NinePatchHelper.writeChunkInt(chunk, 24, pixels.length - i - 1);
				break;
			}
		}
	}

	static void writeInt(OutputStream out, int val) throws IOException {
		out.write((val >> 0) & 0xFF);
		out.write((val >> 8) & 0xFF);
		out.write((val >> 16) & 0xFF);
		out.write((val >> 24) & 0xFF);
	}

	private static void writeChunkInt(byte[] data, int offset, int val) {
		data[offset + 0] = (byte) ((val >> 0) & 0xFF);
		data[offset + 1] = (byte) ((val >> 8) & 0xFF);
		data[offset + 2] = (byte) ((val >> 16) & 0xFF);
		data[offset + 3] = (byte) ((val >> 24) & 0xFF);
	}
}
