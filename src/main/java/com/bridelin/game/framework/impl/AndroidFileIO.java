/*
 * Opens streams that read bundled assets and that read or write files under the external storage
 * root. A file name is joined to that root with a separator, so "save.txt" becomes the root's
 * absolute path, a separator, then "save.txt"; callers close the streams they get.
 */
package com.bridelin.game.framework.impl;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Environment;

import com.bridelin.game.framework.FileIO;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Files the game writes live in external storage, where Settings also keeps the saved world.
 */
public class AndroidFileIO implements FileIO {
    private final AssetManager assets;
    private final String externalStoragePath;

    public AndroidFileIO(Context context) {
        this.assets = context.getAssets();
        // The root is worked out once, here; a name with subfolders is joined as given, and no
        // folders are created.
        this.externalStoragePath = Environment.getExternalStorageDirectory().getAbsolutePath()
                + File.separator;
    }

    @Override
    public InputStream readAsset(String file) throws IOException {
        return assets.open(file);
    }

    @Override
    public InputStream readFile(String file) throws IOException {
        return new FileInputStream(externalStoragePath + file);
    }

    @Override
    public OutputStream writeFile(String file) throws IOException {
        // FileOutputStream replaces any file of that name rather than appending to it.
        return new FileOutputStream(externalStoragePath + file);
    }
}
