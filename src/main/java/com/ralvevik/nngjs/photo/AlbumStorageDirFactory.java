/*
 * Abstract factory whose subclasses turn an album name into the directory File where that album is
 * stored.
 */
package com.ralvevik.nngjs.photo;

import java.io.File;

abstract class AlbumStorageDirFactory {
    public abstract File getAlbumStorageDir(String albumName);
}
