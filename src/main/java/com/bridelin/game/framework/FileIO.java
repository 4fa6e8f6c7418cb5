/*
 * Opens streams by file name, reading assets or files and writing files, each possibly throwing
 * IOException.
 */
package com.bridelin.game.framework;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public interface FileIO {

    InputStream readAsset(String file) throws IOException;

    InputStream readFile(String file) throws IOException;

    OutputStream writeFile(String file) throws IOException;

}
