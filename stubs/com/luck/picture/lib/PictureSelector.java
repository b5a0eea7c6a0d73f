// Stand-in for PictureSelector 2.x (not served in an android.support form): only the members this app calls.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public final class PictureSelector {
    private final Activity activity;
    private final Fragment fragment;

    private PictureSelector(Activity activity, Fragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity, null);
    }

    public static PictureSelector create(Fragment fragment) {
        return new PictureSelector(fragment.getActivity(), fragment);
    }

    /** Only images are offered (PictureMimeType.ofImage()). */
    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(this);
    }

    void startActivityForResult(Intent intent, int requestCode) {
        if (fragment != null) {
            fragment.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivityForResult(intent, requestCode);
        }
    }

    /** Turns the picker's result (getData() or ClipData) into LocalMedia, compressing if asked. */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<LocalMedia> result = new ArrayList<>();
        if (data == null) {
            return result;
        }
        // The images come from the system picker's answer: ClipData when several were chosen,
        // getData when only one was. The library instead reads back the list of LocalMedia that
        // its own picker activity puts into the result intent.
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                uris.add(clip.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        PictureSelectionModel options = PictureSelectionModel.current;
        for (Uri uri : uris) {
            String path = uri.toString();
            String compressPath = null;
            if (options != null && options.compress) {
                // A file that cannot be read or written keeps the original, as an uncompressed pick.
                compressPath = compress(options.selector.activity.getApplicationContext(), uri, options.minimumCompressSize);
                compressPath = compressPath != null ? compressPath : path;
            }
            result.add(new LocalMedia(path, compressPath));
        }
        return result;
    }

    /** Writes the image to the external cache dir: re-encoded as JPEG when over minimumKb, else copied. */
    private static String compress(Context context, Uri uri, int minimumKb) {
        File dir = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            if (in == null) {
                return null;
            }
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            byte[] chunk = new byte[8192];
            for (int n; (n = in.read(chunk)) > 0; ) {
                buffer.write(chunk, 0, n);
            }
            byte[] bytes = buffer.toByteArray();
            Bitmap bitmap = bytes.length > minimumKb * 1024 ? BitmapFactory.decodeByteArray(bytes, 0, bytes.length) : null;
            String type = context.getContentResolver().getType(uri);
            String ext = type != null ? MimeTypeMap.getSingleton().getExtensionFromMimeType(type)
                    : MimeTypeMap.getFileExtensionFromUrl(uri.toString());
            File out = new File(dir, "picture_" + System.nanoTime() + "." + (bitmap != null || TextUtils.isEmpty(ext) ? "jpg" : ext));
            try (OutputStream os = new FileOutputStream(out)) {
                if (bitmap != null) {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 80, os);
                } else {
                    os.write(bytes);
                }
            }
            return out.getPath();
        } catch (IOException e) {
            return null;
        }
    }
}
