/*
 * Supplies the city table as a prebuilt SQLite file. createDatabase copies the asset into the
 * app's database path, and the inherited open methods then read that file as version 1.
 * createDatabase has to run before the first getReadableDatabase or getWritableDatabase. Opening
 * first makes the helper create an empty city.db, and the exists check then skips the copy.
 */
package cn.velvatra.taonao.modules.mine.selectCity;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * The shipped city table new_city(id, name, pinyin, firstchar), copied from assets/city.db.
 */
public class CityDatabaseHelper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "city.db";
    private Context context;

    public CityDatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, 1);
        this.context = context;
    }

    /**
     * Copies the shipped database into the app's databases folder if it is not there yet.
     */
    public void createDatabase() throws IOException {
        // The one name serves as both the asset name and the database file name.
        File file = context.getDatabasePath(DATABASE_NAME);
        if (file.exists()) {
            return;
        }
        // The folder is made first because FileOutputStream does not create missing parent
        // folders.
        file.getParentFile().mkdirs();
        InputStream in = context.getAssets().open(DATABASE_NAME);
        FileOutputStream out = new FileOutputStream(file);
        byte[] buffer = new byte[1024];
        int count;
        while ((count = in.read(buffer)) > 0) {
            out.write(buffer, 0, count);
        }
        out.close();
        in.close();
    }

    /**
     * Left empty because the tables arrive in the copied file rather than being created here.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
