/*
 * Provides a SQLite database of addresses that ships inside the app as a raw resource.
 * openDatabase resolves the app's standard database path for addresslist.db, creates its folder,
 * and hands the path to copyAndOpenDatabase, which copies the resource there only when no file
 * exists yet and then opens it. Call openDatabase before getDatabase, which otherwise returns
 * null, and call close when done.
 */
package cn.velvatra.mentor.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import cn.velvatra.taonao.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class AddressDatabaseHelper {
    /**
     * PACKAGE_NAME is a compile-time constant, so although declared below it is already inlined
     * here; the result is "/data", then the system data directory path, a slash and the package
     * name.
     */
    public static final String DATABASE_DIR = "/data" + Environment.getDataDirectory()
            .getAbsolutePath() + "/" + AddressDatabaseHelper.PACKAGE_NAME;
    public static final String DATABASE_NAME = "addresslist.db";
    public static final String PACKAGE_NAME = "cn.velvatra.taonao";
    /**
     * Size in bytes of each chunk copied from the resource into the file.
     */
    private final int bufferSize = 1024;
    private Context context;
    private SQLiteDatabase database;
    private File databaseFile = null;

    /**
     * 使用系统默认目录
     */
    public AddressDatabaseHelper(Context cxt)
    {
        this.context = cxt;
    }

    /**
     * 打开系统的默认数据库
     */
    public void openDatabase()
    {
        // Copies the bundled database into the app's databases folder on first use, then opens
        // it. The database field stays null if any step throws.
        File file = context.getDatabasePath(DATABASE_NAME);
        // Creates the databases folder if needed so the FileOutputStream for the copy can be
        // opened; an existing folder is left as is.
        file.getParentFile().mkdirs();
        this.database = this.copyAndOpenDatabase(file.getPath());
    }

    public SQLiteDatabase getDatabase()
    {
        return this.database;
    }

    /**
     * 使用指定路径的sqlite数据库，不存在时从资源中拷贝
     * 
     * @param database_path 数据库文件路径
     */
    private SQLiteDatabase copyAndOpenDatabase(String database_path)
    {
        SQLiteDatabase tmp_db = null;

        try
        {
            this.databaseFile = new File(database_path);
            // 1.判断database_path中是否已有数据库
            if (!this.databaseFile.exists())
            {
                // 2.将res中的数据库拷贝到database_path中
                InputStream stream = this.context.getResources().openRawResource(R.raw.addresslist);
                FileOutputStream fos = null;
                boolean copied = false;
                try
                {
                    fos = new FileOutputStream(database_path);
                    byte[] buff = new byte[bufferSize];

                    int len = -1;
                    // read returns -1 at the end of the resource, which ends the loop; each write
                    // covers exactly the len bytes just read.
                    while ((len = stream.read(buff)) > 0)
                    {
                        // 写到指定目录
                        fos.write(buff, 0, len);
                        fos.flush();
                    }
                    fos.close();
                    copied = true;
                }
                finally
                {
                    // On a failed copy the partly written file is deleted; otherwise the next call
                    // would find it, skip copying and open a truncated database.
                    if (!copied)
                    {
                        if (fos != null)
                        {
                            try
                            {
                                fos.close();
                            }
                            catch (IOException ignored)
                            {
                            }
                        }
                        this.databaseFile.delete();
                    }
                    // The resource stream is closed after both a successful and a failed copy.
                    stream.close();
                }
            }

            // 3.打开database_path中的数据库
            tmp_db = SQLiteDatabase.openOrCreateDatabase(database_path, null);
            this.database = tmp_db;
        }
        catch (FileNotFoundException e)
        {
            e.printStackTrace();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        catch (Exception e)
        {
        }

        // Null when any exception was caught, and openDatabase stores that null in the database
        // field.
        return tmp_db;
    }

    /**
     * 关闭数据库
     */
    public void close()
    {
        // The field is not cleared, so getDatabase still returns the closed instance afterwards.
        if (database != null)
            database.close();
    }
}
