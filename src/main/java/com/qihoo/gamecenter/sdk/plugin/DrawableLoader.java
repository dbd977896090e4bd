/*
 * Loads image resources for SDK views, preferring a copy under the app's internal storage and
 * falling back to the bundled assets, and wraps them as plain, nine-patch or state-list drawables.
 * Every public setter goes through loadDrawable, which opens the stream via openStream and always
 * closes it. Files whose name contains ".9" have their one-pixel marker border read to build a
 * nine-patch chunk with NinePatchHelper. One shared instance keeps the context from its first
 * creation, and failures are printed, leaving a null drawable rather than an exception for the
 * caller.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.NinePatch;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.qihoo.gamecenter.sdk.protocols.CommonConstants;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;
import java.util.zip.ZipFile;

final public class DrawableLoader {

    private Context           context;

    private static DrawableLoader   instance;
    private static Lock lock = new ReentrantLock();

    private final static String RES_DIR = "qihooPayRes" + File.separator;
    private ZipFile zipFile = null;

    private DrawableLoader(Context ctx) {
        this.context = ctx;
    }

    /**
     * Double-checked creation under the static lock: only the first caller's context is stored,
     * and later ctx arguments are ignored once the instance exists.
     */
    public static DrawableLoader getInstance(Context ctx) {
        if (DrawableLoader.instance == null) {
            try {
                lock.lock();
                if (DrawableLoader.instance == null) {
                    DrawableLoader.instance = new DrawableLoader(ctx);
                }
            } finally {
                lock.unlock();
            }
        }
        return DrawableLoader.instance;
    }

    /**
     * 为给出的View设置多状态Drawable。
     * 
     * @param view
     *            需要设置背景的View
     * @param base
     *            视图可用时的图片
     * @param pressed
     *            视图被按下或获得焦点时的图片
     * @param inactive
     *            其他状态下的图片
     */
    public static void setStateBackground(View view, Drawable base, Drawable pressed,
            Drawable inactive) {
        try {
            // StateListDrawable uses the first entry whose state set matches, so the pressed and
            // focused entries must come before the plain enabled one, and the empty set comes last
            // to catch every remaining state such as disabled; moving the enabled entry up would
            // show base while pressed.
            StateListDrawable drawable = new StateListDrawable();
            drawable.addState(new int[] { android.R.attr.state_pressed, android.R.attr.state_enabled }, pressed);
            drawable.addState(new int[] { android.R.attr.state_enabled, android.R.attr.state_focused }, pressed);
            drawable.addState(new int[] { android.R.attr.state_enabled }, base);
            drawable.addState(new int[] { android.R.attr.state_focused }, pressed);
            drawable.addState(new int[]{}, inactive);

            view.setBackgroundDrawable(drawable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /*
     * 关闭输入流
     */
    private static void closeStream(InputStream is) {
		// Accepts null so callers can close in finally even when no stream was opened; close
		// errors are only printed.
		if (is != null) {
			try {
				is.close();
				Logger.debug("LoadResource", "is not null!");
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
    }

    /**
     * Looks for imgFile under the internal storage base plus insdkDir and "res" first, then under
     * "res" in the assets. Returns null for a null or empty name, or when opening fails with an
     * IOException such as a missing asset.
     */
    private InputStream openStream(String imgFile, String insdkDir) {
    	InputStream is = null;
		try {
			if (imgFile != null && !"".equalsIgnoreCase(imgFile)) {
				// 优先读取内部存储中的资源，不存在时从assets读取
				File resFile = new File( CommonConstants.getProInternalStorageBase(context) + 
						insdkDir + File.separator + 
						"res" + File.separator + imgFile);
				if (resFile.exists()) {
					is = new FileInputStream(resFile);
				} else {
					is = context.getAssets().open("res" + File.separator + imgFile);
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}

		return is;
	}

    /**
     * Measures the image with a bounds-only decode, then loads the drawable through a second,
     * fresh stream because the first has already been read. The bounds are set to the measured
     * size because TextView.setCompoundDrawables draws each drawable within its own bounds; a zero
     * width or height returns null.
     */
    private Drawable loadDrawableWithBounds(String imgFile, String insdkDir) {
        Drawable ret = null;
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inJustDecodeBounds = true;
        InputStream is = openStream(imgFile, insdkDir);
        BitmapFactory.decodeStream(is, null, opt);
        int w = opt.outWidth;
        int h = opt.outHeight;
        if (w != 0 && h != 0) {
            ret = loadDrawable(imgFile, insdkDir);
            ret.setBounds( 0, 0, w, h );
        }
        closeStream(is);
        return ret;
    }


    public final Drawable loadDrawable(String imgFile, String insdkDir) {
        Drawable ret = null;
        InputStream is = null;
        try {
	        is = openStream(imgFile, insdkDir);
			if (is == null) {
				return ret;
			}
	        // Any name containing ".9" reads the marker border: the top row gives the horizontal
	        // stretch divisions, the left column the vertical ones, and NinePatchHelper takes the
	        // padding from the bottom row and right column.
	        if (imgFile.contains(".9")) {
		        Bitmap img = BitmapFactory.decodeStream(is);
		        int w = img.getWidth();
		        int h = img.getHeight();
		        // The first 32 bytes form a zeroed header; the div offsets and then one int per
		        // patch are appended after it, and the header's count bytes and padding ints are
		        // filled in later.
		        ByteArrayOutputStream bo = new ByteArrayOutputStream();
		        for (int i = 0; i < 32; i++) {
		            bo.write(0);
		        }
		        int[] size;
		        boolean leftBlack = false;
		        boolean rightBlack = false;
		        int srcPixel;
		        int xtotal = 0;
		        int ytotal = 0;
		        size = new int[w - 2];
		        // Reads the top row without its two corner pixels, so index i is column i+1 of the
		        // image and column i of the cropped bitmap.
		        img.getPixels(size, 0, w, 1, 0, w - 2, 1);
		        if (size[0] == 0xFF000000) {
		            leftBlack = true;
		        }
		        if (size[size.length - 1] == 0xFF000000) {
		            rightBlack = true;
		        }
		        final int N = size.length;
		        srcPixel = 0;
		        // Each change in pixel value records a div at its index; srcPixel starts at 0, so
		        // a leading fully transparent run records nothing. Example: ten inner pixels, 3 to
		        // 6 black and the rest 0, write 3 and 7, so xtotal is 2.
		        for (int i = 0; i < N; i++) {
		            if (srcPixel != size[i]) {
		                xtotal++;
		                NinePatchHelper.writeInt(bo, i);
		                srcPixel = size[i];
		            }
		        }
		        // A black run that reaches the last pixel never changes back, so its end is
		        // recorded here as size.length.
		        if (rightBlack) {
		            xtotal++;
		            NinePatchHelper.writeInt(bo, size.length);
		        }
		        // xcount is the number of column ranges the divs create, and a black run touching
		        // either end removes one empty range: divs 3 and 7 give 3, while divs 0 and 7
		        // (black from the first pixel) give 2.
		        int xcount = xtotal + 1;
		        if (leftBlack) {
		            xcount--;
		        }
		        if (rightBlack) {
		            xcount--;
		        }
		        size = new int[h - 2];
		        // The same scan runs down the left column, y from 1 to h-2, with stride 1 so the
		        // column lands in consecutive array slots.
		        img.getPixels(size, 0, 1, 0, 1, 1, h - 2);
		        leftBlack = false;
		        rightBlack = false;
		        if (size[0] == 0xFF000000) {
		            leftBlack = true;
		        }
		        if (size[size.length - 1] == 0xFF000000) {
		            rightBlack = true;
		        }
		        final int M = size.length;
		        srcPixel = 0;
		        for (int i = 0; i < M; i++) {
		            if (srcPixel != size[i]) {
		                ytotal++;
		                NinePatchHelper.writeInt(bo, i);
		                srcPixel = size[i];
		            }
		        }
		        if (rightBlack) {
		            ytotal++;
		            NinePatchHelper.writeInt(bo, size.length);
		        }
		        int ycount = ytotal + 1;
		        if (leftBlack) {
		            ycount--;
		        }
		        if (rightBlack) {
		            ycount--;
		        }
		        // One int is appended per patch, xcount times ycount; the 3 by 3 example gives
		        // nine.
		        int total = xcount * ycount;
		        for (int j = 0; j < total; j++) {
		            NinePatchHelper.writeInt(bo, 1);
		        }
		        // The div and patch counts go into header bytes 1 to 3, one byte each.
		        byte[] chunk = bo.toByteArray();
		        chunk[0] = 0x01;
		        chunk[1] = (byte) xtotal;
		        chunk[2] = (byte) ytotal;
		        chunk[3] = (byte) total;
		        // Fills the padding ints at header offsets 12, 16, 20 and 24, which are read back
		        // further below.
		        NinePatchHelper.fillPatchChunk(img, chunk);
		        Bitmap resultImg = null;
		        // If the chunk is accepted, the marker border is cropped off and the source bitmap
		        // recycled. The chunk is then set into Bitmap's private mNinePatchChunk field by
		        // reflection so getNinePatchChunk returns it. Otherwise the uncropped image is
		        // used as it is.
		        if (NinePatch.isNinePatchChunk(chunk)) {
		            resultImg = Bitmap.createBitmap(img, 1, 1, img.getWidth() - 2, img.getHeight() - 2);
		            img.recycle();
		            Field f = resultImg.getClass().getDeclaredField("mNinePatchChunk");
		            f.setAccessible(true);
		            f.set(resultImg, chunk);
		        } else {
		            resultImg = img;
		        }
		        // With no chunk, the image becomes a plain BitmapDrawable; with one, the padding
		        // rect is rebuilt from the chunk ints at offsets 12 to 24 as left, right, top and
		        // bottom.
		        if (resultImg.getNinePatchChunk() == null) {
		            Logger.debug("NinePatchTool", "not nine patch!");
		            ret = new BitmapDrawable(context.getResources(), resultImg);
		        } else {
		            Logger.debug("NinePatchTool", "is nine patch!");
		            Rect rect = new Rect();
		            byte[] buff = resultImg.getNinePatchChunk();
		            rect.left = NinePatchHelper.readChunkInt(buff, 12);
		            rect.right = NinePatchHelper.readChunkInt(buff, 16);
		            rect.top = NinePatchHelper.readChunkInt(buff, 20);
		            rect.bottom = NinePatchHelper.readChunkInt(buff, 24);
		            ret = new NinePatchDrawable(context.getResources(), resultImg, resultImg.getNinePatchChunk(), rect, null);
		        }
	        } else {
	        	// Files without ".9" decode directly from the stream with no source name.
	        	ret = BitmapDrawable.createFromStream(is, null);
	        }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeStream(is);
        }
        return ret;
    }

       /**
        * A file that fails to load clears the view's background, since loadDrawable then returns
        * null.
        */
       public final void setBackgroundFromFile(View view, String imageFileName, String sdkDir) {
        try {
            view.setBackgroundDrawable( loadDrawable(imageFileName, sdkDir) );
        } catch (Exception e) {
            e.printStackTrace();
        }
       }

    public final void setStateBackgroundFromFiles(View view, String img, String imgPressed,
            String imgDisabled, String sdkDir) {
        try {
            Drawable base = loadDrawable(img, sdkDir);
            Drawable pressed = loadDrawable(imgPressed, sdkDir);
            Drawable inactive = loadDrawable(imgDisabled, sdkDir);

            // The state order matches setStateBackground; each file loads on its own, so one that
            // fails leaves null for its state.
            StateListDrawable drawable = new StateListDrawable();
            drawable.addState(new int[] { android.R.attr.state_pressed, android.R.attr.state_enabled }, pressed);
            drawable.addState(new int[] { android.R.attr.state_enabled, android.R.attr.state_focused }, pressed);
            drawable.addState(new int[] { android.R.attr.state_enabled }, base);
            drawable.addState(new int[] { android.R.attr.state_focused }, pressed);
            drawable.addState(new int[]{}, inactive);

            view.setBackgroundDrawable(drawable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void setImageFromFile(ImageView view, String fileName, String sdkDir) {
        try {
            view.setImageDrawable(loadDrawable(fileName, sdkDir));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void setStateImageFromFiles(ImageView view, String imgNormal, String imgPressed,
            String imgDisabled, String sdkDir) {
        try {
            Drawable base = loadDrawable(imgNormal, sdkDir);
            Drawable pressed = loadDrawable(imgPressed, sdkDir);
            Drawable inactive = loadDrawable(imgDisabled, sdkDir);

            StateListDrawable drawable = new StateListDrawable();
            drawable.addState(new int[] { android.R.attr.state_pressed, android.R.attr.state_enabled }, pressed);
            drawable.addState(new int[] { android.R.attr.state_enabled, android.R.attr.state_focused }, pressed);
            drawable.addState(new int[] { android.R.attr.state_enabled }, base);
            drawable.addState(new int[] { android.R.attr.state_focused }, pressed);
            drawable.addState(new int[]{}, inactive);

            view.setImageDrawable(drawable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the left drawable can come from a file: the other three sides are passed no file name,
     * so openStream gives them no stream.
     */
    public final void setCompoundDrawablesFromFile(TextView view, 
    		String imageFileName, String sdkDir) {
        try {
        	Drawable left = loadDrawableWithBounds(imageFileName, sdkDir);
        	Drawable top = loadDrawableWithBounds(null, sdkDir);
        	Drawable right = loadDrawableWithBounds(null, sdkDir);
        	Drawable bottom = loadDrawableWithBounds(null, sdkDir);

            view.setCompoundDrawables(left, top, right, bottom);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
