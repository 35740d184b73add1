/*
 * Shows a bottom sheet with one wheel of age-group labels and, on confirm, publishes the chosen
 * label and its start year as an AddressInfoEvent.WHEEL event. show builds the dialog, then
 * setupWheel finds the wheel and calls loadAges, which fills the static ages array and
 * ageYearIndexes map that the confirm callback later reads. All state is static, so only one
 * dialog can be in use at a time. The address database is opened in show and closed by the close
 * button or on dismiss.
 */
package app.dialog;

import android.content.Context;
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

import kankan.wheel.widget.WheelView;

/**
 * 年龄选择器
 */
public class AgePickerDialog {

    private static WheelView ageWheel;
    private static SansSerifArrayAdapter ageAdapter;
    private static AddressDatabaseHelper userDb;
    private static SQLiteDatabase database;
    private static String[] ages;
        /**
         * Maps each label to its year; the confirm callback unboxes the lookup result into an int,
         * so a label missing from the map would throw NullPointerException.
         */
        private static LinkedHashMap<String,Integer> ageYearIndexes = new LinkedHashMap<String,Integer>();  //用来存放年代年份对应的id

    /**
     * The no-argument Handler binds to the looper of the thread that first initializes this class,
     * and the delayed confirm callback runs there.
     */
    static Handler handler = new Handler();

    public static void show(final Context context) {
        userDb = new AddressDatabaseHelper(context);
        userDb.openDatabase();
        // Opened only so the close button and dismiss handlers can close it, as in the address
        // picker.
        database = userDb.getDatabase();

        ViewHolder holder = new ViewHolder(R.layout.dialog_age_weels);
        final DialogPlus dialog = DialogPlus.newDialog(context)
                .setContentHolder(holder)
                    .setHeader(R.layout.dialog_age_header_layout)
                .setGravity(Gravity.BOTTOM)
                .setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(DialogPlus dialog, View view) {
                        switch (view.getId()) {
                            case R.id.footer_ok:
                                // The delayed callback reads ageWheel after the dialog is
                                // dismissed; the static field keeps the wheel reachable so its
                                // current item can still be read.
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Sends label;year; with a trailing separator, for example
                                        // "80后;1980;".
                                        String ageName = ages[ageWheel.getCurrentItem()];
                                        int ageYear = ageYearIndexes.get(ageName);
                                        AddressInfoEventManager.getInstance().publish(AddressInfoEvent.WHEEL,ageName + "" +";" + ageYear+";");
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
                    @Override
                    public void onDismiss(DialogPlus dialog) {
                        userDb.close();
                        database.close();
                        dialog.dismiss();
                    }
                }).create();
        // Must run before the dialog can be confirmed, since it sets ageWheel, ages and the map
        // that the confirm callback reads.
        AgePickerDialog.setupWheel(dialog.getHolderView(), context);
        dialog.show();
    }

    public static void setupWheel(View view, Context context) {
        // Looks the wheel up by id provice within the dialog's holder view, so dialog_age_weels
        // must contain a WheelView with that id.
        ageWheel = (WheelView) view.findViewById(R.id.provice);
        loadAges();
        ageAdapter = new SansSerifArrayAdapter(context, ages, 0);
        ageWheel.setViewAdapter(ageAdapter);
        // Index 6 selects "90后" in the list built by loadAges.
        ageWheel.setCurrentItem(6);
    }

        public static void loadAges(){
            // Keys must match the entries in ages exactly. Each call puts the same keys again, so
            // the values are overwritten and the map does not grow.
            ageYearIndexes.put("60后",1960);
            ageYearIndexes.put("65后",1965);
            ageYearIndexes.put("70后",1970);
            ageYearIndexes.put("75后",1975);
            ageYearIndexes.put("80后",1980);
            ageYearIndexes.put("85后",1985);
            ageYearIndexes.put("90后",1990);
            ageYearIndexes.put("95后",1995);
            ageYearIndexes.put("00后",2000);
            // Array order is wheel order, so index 0 is "60后" and index 8 is "00后".
            ages = new String[]{"60后", "65后", "70后", "75后", "80后","85后",
                    "90后", "95后", "00后"};
    }
}
