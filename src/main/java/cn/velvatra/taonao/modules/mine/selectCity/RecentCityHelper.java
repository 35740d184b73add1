/*
 * Opens recentcity.db at version 1; the first open creates the recentcity table with an
 * autoincrement id, a name column declared varchar(40) and an integer date.
 */
package cn.velvatra.taonao.modules.mine.selectCity;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The cities picked lately: table recentcity(id, name, date).
 */
public class RecentCityHelper extends SQLiteOpenHelper {

    public RecentCityHelper(Context context) {
        super(context, "recentcity.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table if not exists recentcity(id integer primary key autoincrement, name varchar(40), date integer)");
    }

    /**
     * Nothing to migrate while the version stays at 1.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
