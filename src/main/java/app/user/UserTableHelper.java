/*
 * Persists UserModel records in a single table, user_table, inside the database file
 * user_table.db: one row per user, keyed by uid, with eighteen text columns. The hooks overridden
 * from BaseTableHelper all delegate to typed methods here: cursor reading to cursorToUser, value
 * writing to fillValues, updates to updateUser, and table name and key to getTableName and
 * keyPair. Direct callers use findUser, updateUser and deleteUser, each filtering getDatabase() on
 * uid as a bound argument. onUpgrade brings files from older schema versions up to the current
 * column set.
 */
package app.user;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import android.util.Pair;

import cn.velvatra.framework.AppContextHolder;
import cn.velvatra.framework.utils.SingletonFactory;
import cn.velvatra.login.model.UserModel;

import db.BaseTableHelper;

public class UserTableHelper extends BaseTableHelper {

    private static final String DB_NAME = "user_table.db";
    /**
     * onUpgrade's branches are written against this value: each version below 6 has a branch that
     * adds the columns it lacks.
     */
    private static final int DB_VERSION = 6;

    public UserTableHelper() {
        // The no-arg form takes the context from AppContextHolder, so the helper can be built
        // without a caller-supplied Context.
        this(AppContextHolder.getContext(), DB_NAME, null, DB_VERSION);
    }

    // The database file name is fixed; the name argument is ignored.
    public UserTableHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, DB_NAME, factory, version);
    }

    @Override
    @SuppressLint("UseValueOf")
    protected Object readFromCursor(Cursor cursor) {
        return cursorToUser(cursor);
    }

    @Override
    protected void writeToValues(ContentValues cv, Object object) {
        fillValues(cv, (UserModel) object);
    }

    @Override
    public String updateItem(Object info) {
        return updateUser((UserModel) info);
    }

    @Override
    protected String tableNameOf(Object model) {
        return getTableName((UserModel) model);
    }

    @Override
    protected Pair keyOf(Object model) {
        return keyPair((UserModel) model);
    }


    /**
     * Callers obtain the helper through SingletonFactory instead of the constructors.
     */
    public static UserTableHelper getInstance() {
        return SingletonFactory.getInstance(UserTableHelper.class);
    }

    /**
     * Pairs the uid column with the model's user id, matching the uid filters used by the typed
     * queries below.
     */
    protected Pair<String, String> keyPair(UserModel info) {
        return new Pair<String, String>("uid", info.getUserId());
    }

    /*根据uid查询用户信息*/
    public UserModel findUser(String uid) {
        // Selects the eighteen columns for rows with this uid and maps only the first one;
        // moveToNext from the starting position lands on that first row. Returns null when no row
        // matches or the query gives no cursor.
        UserModel user = null;
        Cursor cursor = getDatabase().query(TABLE_NAME,
                new String[]{"uid", "name", "gender", "mobile", "lev1", "lev2", "avatar", "content", "tstatus",
                        "title", "balance_yuan", "cityid", "citytag", "age", "agetag",
                        "company", "percent", "newordercount"},
                "uid =?",
                new String[]{uid}, null, null, null);
        if (cursor != null) {
            if (cursor.moveToNext()) {
                user = cursorToNullableUser(cursor);
            }
            cursor.close();
        }
        return user;
    }

    /*删除用户*/
    public void deleteUser(String uid) {
        // Removes every row with this uid; a uid with no rows changes nothing.
        getDatabase().delete(TABLE_NAME, "uid= ? ", new String[]{uid});
    }

    public String updateUser(UserModel info) {
        // Writes all eighteen columns, uid included, over the rows whose uid equals the model's
        // id, and returns that id whether or not a row changed. It never inserts. A null id
        // becomes the text "null" in the filter, so it matches no row with a real NULL uid.
        ContentValues cv = toContentValues(info);
        getDatabase().update(TABLE_NAME, cv, "uid = ?", new String[]{String.valueOf(info.getUserId())});
        return info.getUserId();
    }

    @SuppressLint("UseValueOf")
    private UserModel cursorToNullableUser(Cursor cursor) {
        UserModel user = new UserModel();
        if (cursor != null) {
            user.setUserId(cursor.getString(cursor.getColumnIndex("uid")));
            user.setUserName(cursor.getString(cursor.getColumnIndex("name")));
            user.setGender(cursor.getString(cursor.getColumnIndex("gender")));
            user.setMobile(cursor.getString(cursor.getColumnIndex("mobile")));
            user.setLevel1(cursor.getString(cursor.getColumnIndex("lev1")));
            user.setLevel2(cursor.getString(cursor.getColumnIndex("lev2")));
            user.setAvatar(cursor.getString(cursor.getColumnIndex("avatar")));
            user.setContent(cursor.getString(cursor.getColumnIndex("content")));
            user.setTransferStatus(cursor.getString(cursor.getColumnIndex("tstatus")));
            user.setTitle(cursor.getString(cursor.getColumnIndex("title")));
            user.setBalanceYuan(cursor.getString(cursor.getColumnIndex("balance_yuan")));
            user.setCityId(cursor.getString(cursor.getColumnIndex("cityid")));
            user.setCityTag(cursor.getString(cursor.getColumnIndex("citytag")));
            user.setAge(cursor.getString(cursor.getColumnIndex("age")));
            user.setAgeTag(cursor.getString(cursor.getColumnIndex("agetag")));
            user.setCompany(cursor.getString(cursor.getColumnIndex("company")));
            user.setPercent(cursor.getString(cursor.getColumnIndex("percent")));
            user.setNewOrderCount(cursor.getString(cursor.getColumnIndex("newordercount")));
        }
        return user;
    }

    @SuppressLint("UseValueOf")
    protected UserModel cursorToUser(Cursor cursor) {
        UserModel user = new UserModel();
        user.setUserId(cursor.getString(cursor.getColumnIndex("uid")));
        user.setUserName(cursor.getString(cursor.getColumnIndex("name")));
        user.setGender(cursor.getString(cursor.getColumnIndex("gender")));
        user.setMobile(cursor.getString(cursor.getColumnIndex("mobile")));
        user.setLevel1(cursor.getString(cursor.getColumnIndex("lev1")));
        user.setLevel2(cursor.getString(cursor.getColumnIndex("lev2")));
        user.setAvatar(cursor.getString(cursor.getColumnIndex("avatar")));
        user.setContent(cursor.getString(cursor.getColumnIndex("content")));
        user.setTransferStatus(cursor.getString(cursor.getColumnIndex("tstatus")));
        user.setTitle(cursor.getString(cursor.getColumnIndex("title")));
        user.setBalanceYuan(cursor.getString(cursor.getColumnIndex("balance_yuan")));
        user.setCityId(cursor.getString(cursor.getColumnIndex("cityid")));
        user.setCityTag(cursor.getString(cursor.getColumnIndex("citytag")));
        user.setAge(cursor.getString(cursor.getColumnIndex("age")));
        user.setAgeTag(cursor.getString(cursor.getColumnIndex("agetag")));
        user.setCompany(cursor.getString(cursor.getColumnIndex("company")));
        user.setPercent(cursor.getString(cursor.getColumnIndex("percent")));
        user.setNewOrderCount(cursor.getString(cursor.getColumnIndex("newordercount")));
        return user;
    }

    /**
     * Used by writeToValues to fill a ContentValues supplied by the caller. Its column list must
     * match toContentValues, both readers and the table schema.
     */
    protected void fillValues(ContentValues cv, UserModel user) {
        cv.put("uid", user.getUserId());
        cv.put("name", user.getUserName());
        cv.put("gender", user.getGender());
        cv.put("mobile", user.getMobile());
        cv.put("lev1", user.getLevel1());
        cv.put("lev2", user.getLevel2());
        cv.put("avatar", user.getAvatar());
        cv.put("content", user.getContent());
        cv.put("tstatus", user.getTransferStatus());
        cv.put("title", user.getTitle());
        cv.put("balance_yuan", user.getBalanceYuan());
        cv.put("cityid", user.getCityId());
        cv.put("citytag", user.getCityTag());
        cv.put("age", user.getAge());
        cv.put("agetag", user.getAgeTag());
        cv.put("company", user.getCompany());
        cv.put("percent", user.getPercent());
        cv.put("newordercount", user.getNewOrderCount());
    }

    /**
     * Same eighteen columns as fillValues, built into a new ContentValues for updateUser.
     */
    private ContentValues toContentValues(UserModel user) {
        ContentValues cv = new ContentValues();
        cv.put("uid", user.getUserId());
        cv.put("name", user.getUserName());
        cv.put("gender", user.getGender());
        cv.put("mobile", user.getMobile());
        cv.put("lev1", user.getLevel1());
        cv.put("lev2", user.getLevel2());
        cv.put("avatar", user.getAvatar());
        cv.put("content", user.getContent());
        cv.put("tstatus", user.getTransferStatus());
        cv.put("title", user.getTitle());
        cv.put("balance_yuan", user.getBalanceYuan());
        cv.put("cityid", user.getCityId());
        cv.put("citytag", user.getCityTag());
        cv.put("age", user.getAge());
        cv.put("agetag", user.getAgeTag());
        cv.put("company", user.getCompany());
        cv.put("percent", user.getPercent());
        cv.put("newordercount", user.getNewOrderCount());
        return cv;
    }

    protected String getTableName(UserModel info) {
        // Every model maps to the one table, whatever its contents.
        return TABLE_NAME;
    }

    private static final String TABLE_NAME = "user_table";

    @Override
    protected String getDbFileName() {
        return DB_NAME;
    }

    @Override
    public String getSqlFileName() {
        return "user_table.sql";
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.e("oldVersion:", oldVersion + "");
        switch (oldVersion) {
            case 1:
                db.execSQL("ALTER TABLE " + TABLE_NAME + " ADD cityid TEXT");
                db.execSQL("ALTER TABLE " + TABLE_NAME + " ADD citytag TEXT");
                db.execSQL("ALTER TABLE " + TABLE_NAME + " ADD age TEXT");
                db.execSQL("ALTER TABLE " + TABLE_NAME + " ADD agetag TEXT");
                db.execSQL("ALTER TABLE " + TABLE_NAME + " ADD company TEXT");
                db.execSQL("ALTER TABLE " + TABLE_NAME + " ADD percent TEXT");
                db.execSQL("ALTER TABLE " + TABLE_NAME + " ADD newordercount TEXT");
                break;
            case 2:
                db.execSQL("ALTER TABLE " + TABLE_NAME + " ADD percent TEXT");
                db.execSQL("ALTER TABLE " + TABLE_NAME + " ADD newordercount TEXT");
                break;
            case 3:
            case 4:
            case 5:
                db.execSQL("ALTER TABLE " + TABLE_NAME + " ADD newordercount TEXT");
            default:
                break;
        }
    }
}
