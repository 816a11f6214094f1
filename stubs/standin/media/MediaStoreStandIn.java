// Stand-in for the system media store (authority "media") under Robolectric, which has none: it keeps
// each picture the app inserts in a file and answers its content Uri, so MediaStore.Images.Media.insertImage
// and the share paths work. On a phone the media store is the system's. Registered by the start and the tests.
package standin.media;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Each insert gets a fresh id under EXTERNAL_CONTENT_URI, whatever Uri was passed, and only Uris
 * returned by insert are then opened, queried, updated or deleted.
 */
public class MediaStoreStandIn extends ContentProvider {
    private final AtomicLong nextId = new AtomicLong(1);
    /** Each picture's file, by its Uri. */
    public final Map<Uri, File> pictures = new ConcurrentHashMap<>();

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        Uri item = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, nextId.getAndIncrement());
        File dir = new File(getContext().getCacheDir(), "media");
        dir.mkdirs();
        // The ContentValues are ignored here, unlike the system media store, which stores them as
        // row columns.
        pictures.put(item, new File(dir, item.getLastPathSegment() + ".jpg"));
        return item;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        File file = pictures.get(uri);
        if (file == null) throw new FileNotFoundException(uri.toString());
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode));
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String[] columns = projection != null ? projection : new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA};
        MatrixCursor cursor = new MatrixCursor(columns);
        File file = pictures.get(uri);
        if (file == null) return cursor;
        MatrixCursor.RowBuilder row = cursor.newRow();
        for (String column : columns) {
            row.add(MediaStore.Images.Media.DATA.equals(column) ? file.getAbsolutePath() : MediaStore.Images.Media._ID.equals(column) ? ContentUris.parseId(uri) : null);
        }
        return cursor;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return pictures.containsKey(uri) ? 1 : 0;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        File file = pictures.remove(uri);
        return file != null && file.delete() ? 1 : 0;
    }

    @Override
    public String getType(Uri uri) {
        return pictures.containsKey(uri) ? "image/jpeg" : null;
    }
}
