/*
 * Shows a bottom sheet with three linked wheels for province, city and district, filled from the
 * addresslist table, where each row points to its parent through pid and top-level rows have pid
 * 0. show() opens the database and builds the dialog, and setupWheels() binds the wheels and loads
 * the starting lists. The load methods rebuild the shared name arrays and name-to-id maps each
 * time a higher wheel stops scrolling. All state is static, so each show() replaces what the
 * previous one left. Confirming publishes the chosen province and city through
 * AddressInfoEventManager after a short delay, and any dismissal closes the database.
 */
package app.dialog;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;

import cn.velvatra.mentor.adapters.SansSerifArrayAdapter;
import cn.velvatra.mentor.db.AddressDatabaseHelper;
import cn.velvatra.mentor.db.AddressInfoEvent;
import cn.velvatra.mentor.db.AddressInfoEventManager;
import cn.velvatra.taonao.R;

import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnClickListener;
import com.orhanobut.dialogplus.OnDismissListener;
import com.orhanobut.dialogplus.ViewHolder;

import java.util.LinkedHashMap;

import kankan.wheel.widget.OnWheelScrollListener;
import kankan.wheel.widget.WheelView;

public class AddressPickerDialog {

    /**
     * Names in wheel order: position i of a wheel is entry i of its array, and each array is
     * rebuilt from the key order of the matching index map below.
     */
    private static String[] provinces;
    private static String[] cities;
    private static String[] districts;
    private static SQLiteDatabase database;
    private static WheelView provinceWheel;
    private static WheelView cityWheel;
    private static WheelView districtWheel;
    private static AddressDatabaseHelper userDb;
    /**
     * These maps keep insertion order, so their keys follow query order. Two rows with the same
     * name collapse to one entry holding the later id.
     */
    private static LinkedHashMap<String,Integer> provinceIndexes = new LinkedHashMap<String,Integer>();  //用来存放省份对应的id
    private static LinkedHashMap<String,Integer> cityIndexes = new LinkedHashMap<String,Integer>();  //用来存放城市对应的id
    private static LinkedHashMap<String,Integer> districtIndexes = new LinkedHashMap<String,Integer>();  //用来存放地区对应的id
    private static SansSerifArrayAdapter provinceAdapter;
    private static SansSerifArrayAdapter cityAdapter;
    private static SansSerifArrayAdapter districtAdapter;
    /**
     * Created when the class loads and bound to that thread's Looper, so the class should first be
     * used from a thread that has one, such as the UI thread.
     */
    static Handler handler = new Handler();

    public static void show(final Context context) {
        // Each call opens a fresh helper and database, and the load methods reach that database
        // through the static field; it stays open until the dialog is dismissed.
        userDb = new AddressDatabaseHelper(context);
        userDb.openDatabase();
        database = userDb.getDatabase();

        ViewHolder holder = new ViewHolder(R.layout.dialog_address_weels);
        final DialogPlus dialog = DialogPlus.newDialog(context)
                .setContentHolder(holder)
                .setFooter(R.layout.dialog_address_footer_layout)
                .setGravity(Gravity.BOTTOM)
                .setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(DialogPlus dialog, View view) {
                        switch (view.getId()) {
                            case R.id.footer_ok:
                                // The publish is delayed 400 ms and dismiss() runs first. The
                                // runnable reads only the arrays and maps that are already loaded,
                                // not the database that dismissal closes. Example: province "A"
                                // with id 3 and city "B" with id 31 give "AB;3;31". The district
                                // wheel's choice is not part of the payload.
                                handler.postDelayed(new Runnable() {


                                    @Override
                                    public void run() {
                                        String provinceName = provinces[provinceWheel.getCurrentItem()];
                                        String cityName = cities[cityWheel.getCurrentItem()];
                                        int provinceId = provinceIndexes.get(provinceName);
                                        int cityId = cityIndexes.get(cityName);
                                        AddressInfoEventManager.getInstance().publish(AddressInfoEvent.WHEEL,provinceName+cityName+";"+provinceId+";"+cityId);
                                    }
                                },400);
                                dialog.dismiss();
                                break;
                            case cn.velvatra.pay.R.id.footer_close:
                                userDb.close();
                                database.close();
                                dialog.dismiss();
                                break;
                        }
                    }
                }).setOnDismissListener(new OnDismissListener() {
                    // Runs on every dismissal, including after OK, so the database is released
                    // however the dialog ends.
                    @Override
                    public void onDismiss(DialogPlus dialog) {
                        userDb.close();
                        database.close();
                        dialog.dismiss();
                    }
                }).create();
        // The wheels are bound before show(), so the sheet opens with its lists already filled.
        AddressPickerDialog.setupWheels(dialog.getHolderView(), context);
        dialog.show();
    }

    /**
     * Binds the three wheels from the dialog's content view and fills them top-down: provinces
     * first, then the cities of the starting province, then the districts of that province's first
     * city. Scroll listeners keep the lower wheels in step, and each reload replaces the adapter
     * and resets the lower wheel to position 0.
     */
    public static void setupWheels(View view, Context context) {
        provinceWheel = (WheelView) view.findViewById(R.id.provice);
        cityWheel = (WheelView) view.findViewById(R.id.city);
        districtWheel = (WheelView) view.findViewById(R.id.area);

        loadProvinces();
        provinceAdapter = new SansSerifArrayAdapter(context, provinces, 0);
        provinceWheel.setViewAdapter(provinceAdapter);
        // The starting province is index 6. The initial city load further down reads provinces[6]
        // as well, so both must change together, and a list with fewer than seven provinces makes
        // that lookup throw.
        provinceWheel.setCurrentItem(6);
        provinceWheel.addScrollingListener(new OnWheelScrollListener() {

            @Override
            public void onScrollingStarted(WheelView wheel) {

            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                int position = wheel.getCurrentItem();
                String province = provinces[position];
                loadCities(provinceIndexes.get(province));
                cityAdapter = new SansSerifArrayAdapter(context, cities, 0);
                cityWheel.setViewAdapter(cityAdapter);
                cityWheel.setCurrentItem(0);
                // A province with no cities leaves cities empty, so cities[0] throws. The catch
                // then leaves the district wheel showing its previous list.
                try {
                    String city = cities[0];
                    int cityId = cityIndexes.get(city);
                    loadDistricts(cityId);
                    districtAdapter = new SansSerifArrayAdapter(context, districts, 0);
                    districtWheel.setViewAdapter(districtAdapter);
                    districtWheel.setCurrentItem(0);
                } catch (ArrayIndexOutOfBoundsException e) {
                }
            }
        });

        String province = provinces[6];
        loadCities(provinceIndexes.get(province));
        cityAdapter = new SansSerifArrayAdapter(context, cities, 0);
        cityWheel.setViewAdapter(cityAdapter);
        cityWheel.setCurrentItem(0);
        cityWheel.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {

            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                String city = cities[wheel.getCurrentItem()];
                int cityId = cityIndexes.get(city);
                loadDistricts(cityId);
                districtAdapter = new SansSerifArrayAdapter(context, districts, 0);
                districtWheel.setViewAdapter(districtAdapter);
                districtWheel.setCurrentItem(0);
            }
        });
        // The initial district list comes from the first city, matching the city wheel set to
        // position 0 above.
        String city = cities[0];
        int cityId = cityIndexes.get(city);
        String cur = cities[0];
        loadDistricts(cityIndexes.get(cur));
        districtAdapter = new SansSerifArrayAdapter(context, districts, 0);
        districtWheel.setViewAdapter(districtAdapter);
        districtWheel.setCurrentItem(0);
    }

    /**
     * Reads the top-level rows (pid 0) into provinceIndexes, then rebuilds provinces from its
     * keys. The loop stops once the cursor sits on the last row, so the statements after it add
     * that final row: with three rows, the loop adds rows 0 and 1 and the tail adds row 2. Any
     * exception is swallowed, including the one that a query with no rows raises on its first
     * read, so the map keeps whatever was read before it.
     */
    public static void loadProvinces() {
        provinceIndexes.clear();
        int provinceId;
        String provinceName;
        Cursor cu = null;
        try {
            cu = database.rawQuery("select * from addresslist where pid = 0", null);
            cu.moveToFirst();
            while (!cu.isLast()) {
                provinceId = cu.getInt(cu.getColumnIndex("id"));
                provinceName = cu.getString(cu.getColumnIndex("name"));
                provinceIndexes.put(provinceName, provinceId);
                cu.moveToNext();
            }
            provinceId = cu.getInt(cu.getColumnIndex("id"));
            provinceName = cu.getString(cu.getColumnIndex("name"));
            provinceIndexes.put(provinceName, provinceId);
        } catch (Exception e) {
        } finally {
            if (cu != null) {
                cu.close();
            }
        }
        provinces = provinceIndexes.keySet().toArray(new String[provinceIndexes.size()]);
    }

    /**
     * Same read pattern as loadProvinces, keyed on a parent id: the rows whose pid equals
     * provinceCode become the city list. The id is concatenated into the SQL as a quoted value.
     */
    public static void loadCities(int provinceCode) {
        cityIndexes.clear();
        int cityId;
        String cityName;
        Cursor cu = null;
        try {
            String cid = "select * from addresslist where pid = '" + provinceCode + "'";
            cu = database.rawQuery(cid, null);
            cu.moveToFirst();
            while (!cu.isLast()) {
                cityId = cu.getInt(cu.getColumnIndex("id"));
                cityName = cu.getString(cu.getColumnIndex("name"));
                cityIndexes.put(cityName, cityId);
                cu.moveToNext();
            }
            cityId = cu.getInt(cu.getColumnIndex("id"));
            cityName = cu.getString(cu.getColumnIndex("name"));
            cityIndexes.put(cityName, cityId);
        } catch (Exception e) {
        } finally {
            if (cu != null) {
                cu.close();
            }
        }
        cities = cityIndexes.keySet().toArray(new String[cityIndexes.size()]);
    }

    /**
     * Same pattern one level down: the rows whose pid is cityCode fill districtIndexes and
     * districts.
     */
    public static void loadDistricts(int cityCode) {
        districtIndexes.clear();
        int districtId;
        String districtName;
        Cursor cu = null;
        try {
            String cid = "select * from addresslist where pid = '" + cityCode + "'";
            cu = database.rawQuery(cid, null);
            cu.moveToFirst();
            while (!cu.isLast()) {
                districtId = cu.getInt(cu.getColumnIndex("id"));
                districtName = cu.getString(cu.getColumnIndex("name"));
                districtIndexes.put(districtName, districtId);
                cu.moveToNext();
            }
            districtId = cu.getInt(cu.getColumnIndex("id"));
            districtName = cu.getString(cu.getColumnIndex("name"));
            districtIndexes.put(districtName, districtId);
        } catch (Exception e) {
        } finally {
            if (cu != null) {
                cu.close();
            }
        }
        districts = districtIndexes.keySet().toArray(new String[districtIndexes.size()]);
    }
}
