/*
 * Base for SQLite helpers whose schema lives in an asset SQL script. When the database is first
 * created, onCreate reads the script named by getSqlFileName and executes it one statement at a
 * time. Subclasses supply the abstract methods: the mapping between rows and objects, and the
 * table and key of each model.
 */
package db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Pair;

import java.io.IOException;
import java.io.InputStream;
import java.util.Scanner;

/**
 * A one-table SQLite store whose schema is the asset script named by getSqlFileName() (statements
 * separated by ";"), run when the database is created.
 */
public abstract class BaseTableHelper extends SQLiteOpenHelper {

    private final Context context;

    public BaseTableHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
        this.context = context;
    }

    /**
     * getWritableDatabase opens the file and, on first use, creates it through onCreate, so the
     * first call runs the whole script.
     */
    public SQLiteDatabase getDatabase() {
        return getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        try (InputStream in = context.getAssets().open(getSqlFileName())) {
            Scanner scanner = new Scanner(in, "UTF-8").useDelimiter(";");
            while (scanner.hasNext()) {
                // Each ";" ends a statement, so the script must not use ";" inside one, e.g. in a
                // string literal. Empty pieces, such as the one after the last ";", are skipped.
                String sql = scanner.next().trim();
                if (sql.length() > 0) {
                    db.execSQL(sql);
                }
            }
        } catch (IOException e) {
            // Rethrown unchecked because onCreate cannot declare IOException; the failure surfaces
            // to whoever opened the database.
            throw new RuntimeException(e);
        }
    }

    protected abstract Object readFromCursor(Cursor cursor);

    protected abstract void writeToValues(ContentValues cv, Object object);

    public abstract String updateItem(Object item);

    protected abstract String tableNameOf(Object model);

    protected abstract Pair keyOf(Object model);

    protected abstract String getDbFileName();

    public abstract String getSqlFileName();
}
