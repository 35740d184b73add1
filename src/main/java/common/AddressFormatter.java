package common;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.velvatra.mentor.db.AddressDatabaseHelper;

/**
 * Area texts for display: the user's city tag, and province / city names by their addresslist ids.
 */
public class AddressFormatter {

    /**
     * The server sends the city tag as its display name.
     */
    public static String format(Context context, String cityTag) {
        // The tag is returned unchanged, null included.
        return cityTag;
    }

    public static String getProvinceName(Context context, String provinceId) {
        // pid = 0 marks a province row.
        return findName(context, "select name from addresslist where id = ? and pid = 0", provinceId);
    }

    public static String getCityName(Context context, String provinceId, String cityId) {
        // The city must belong to that province, or "" is returned.
        return findName(context, "select name from addresslist where id = ? and pid = ?", cityId, provinceId);
    }

    private static String findName(Context context, String sql, String... args) {
        AddressDatabaseHelper helper = new AddressDatabaseHelper(context);
        helper.openDatabase();
        SQLiteDatabase db = helper.getDatabase();
        // "" when the database cannot be opened or no row matches.
        String name = "";
        if (db != null) {
            Cursor c = db.rawQuery(sql, args);
            if (c.moveToFirst()) {
                name = c.getString(0);
            }
            c.close();
            helper.close();
        }
        return name;
    }
}
