/*
 * Shows a city picker and reports the chosen city on EventBus as an ActionEvent3 named
 * "action_expert_bank_city" carrying a CityInfo, then finishes. The main list is backed by
 * allCities: four header rows (locate, recent, hot, all) followed by cities read from the bundled
 * new_city table and sorted by the first character of their pinyin. A side letter bar and the
 * list's own scroll callback both show a floating overlay letter in a separate window, hidden by a
 * delayed task. Typing in the search box swaps the list for a second list backed by searchResults.
 * The location client fills the locate row through locateState (1 locating, 2 found, 3 failed).
 * The lists must be filled before CityListAdapter is built, because its constructor scans the list
 * once to record where each section starts.
 */
package cn.velvatra.taonao.modules.mine.selectCity;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import action.ActionEvent3;

import cn.velvatra.framework.utils.ToastUtils;
import cn.velvatra.taonao.R;
import cn.velvatra.taonao.YoumiApplication;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.LocationClientOption.LocationMode;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

import model.SearchResult.CityInfo;
import org.greenrobot.eventbus.EventBus;
import youmi.utils.PermissionUtils;

/**
 * Acts as the scroll listener of the main city list so the overlay letter follows user scrolling.
 */
public class SelectCityActivity extends base.BaseActivity implements OnScrollListener {

	private Toolbar toolbar;
	private ListView cityListView;
	private TextView titleText;
	private TextView overlayText;
	private EditText searchInput;
	private TextView noResultText;
	private ListView searchListView;
	private LocationClient locationClient;
	private BaseAdapter cityAdapter;
	private SearchResultAdapter searchAdapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// From Android M on, the status bar is drawn black by this window.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			Window window = this.getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(Color.BLACK);
		}

		this.setContentView(R.layout.location_select_main);
		toolbar = (Toolbar) findViewById(R.id.toolbar);
		titleText = (TextView) findViewById(R.id.subject_title);
		toolbar.setNavigationIcon(R.drawable.subject_back_normal);
		toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				scrollToFinishActivity();
			}
		});
		
		cityListView = (ListView) findViewById(R.id.list_view);
		// All four lists are created before any adapter is built; searchAdapter later holds the
		// same searchResults instance, so refilling it and calling notifyDataSetChanged is enough
		// to update the result list.
		allCities = new ArrayList<City>();
		hotCities = new ArrayList<City>();
		searchResults = new ArrayList<City>();
		recentCities = new ArrayList<String>();
		searchListView = (ListView) findViewById(R.id.search_result);

		searchInput = (EditText) findViewById(R.id.sh); 
		noResultText = (TextView) findViewById(R.id.tv_noresult);
		cityDbHelper = new RecentCityHelper(this); 
		
		// On each text change the whole search runs again on the UI thread; afterTextChanged and
		// beforeTextChanged are left empty.
		searchInput.addTextChangedListener(new TextWatcher() {

		    @Override
		    public void onTextChanged(CharSequence s, int start, int before, int count) {
		            // Clearing the box brings back the full list and the letter bar and hides both
		            // search views.
		            if (s.toString() == null || "".equals(s.toString())){
		            	letterListView.setVisibility(View.VISIBLE); 
		                cityListView.setVisibility(View.VISIBLE); 
		                searchListView.setVisibility(View.GONE); 
		                noResultText.setVisibility(View.GONE); 
		            }else{
		                // searchCities only appends, so the previous results must be cleared first
		                // or matches would pile up across keystrokes.
		                searchResults.clear(); 
		                letterListView.setVisibility(View.GONE); 
		                cityListView.setVisibility(View.GONE); 
		                searchCities(s.toString()); 
		                // With zero matches the "no result" text replaces the result list;
		                // otherwise the adapter is told the shared list changed.
		                if (searchResults.size() <= 0){
		                    noResultText.setVisibility(View.VISIBLE); 
		                    searchListView.setVisibility(View.GONE); 
		                }else{
		                    noResultText.setVisibility(View.GONE); 
		                    searchListView.setVisibility(View.VISIBLE); 
		                    searchAdapter.notifyDataSetChanged(); 
		                }
		            }
		    }

		    @Override
		    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		    	
		    }

		    @Override
		    public void afterTextChanged(Editable s) {
		    	
		    }
		});
		
		// The text watcher above only fires on later edits, by which time this field is set.
		letterListView = (MyLetterListView) findViewById(R.id.MyLetterListView01);
		letterListView.setOnTouchingLetterChangedListener(new LetterTouchListener());
		// This map is replaced by the CityListAdapter constructor, which refills it with section
		// start positions.
		letterPositions = new HashMap<String, Integer>();
		handler = new Handler();
		hideOverlayTask = new HideOverlayTask();
		// Only the first location callback is used while this flag is true; CityLocationListener
		// clears it.
		locating = true;

		cityListView.setOnItemClickListener(new OnItemClickListener() {
			@Override
            public void onItemClick(AdapterView<?> arg0, View view, int position, long id) {
				// the first four rows are the locate, recent, hot and "all" headers
				if (position < 4)
					return;
				
				CityInfo info = new CityInfo();
				// The integer city id is sent as a string in the event payload.
				info.setId("" + allCities.get(position).getId());
				info.setName(allCities.get(position).getName());
				EventBus.getDefault().post(new ActionEvent3("action_expert_bank_city", info));
				SelectCityActivity.this.finish();
            }
		});
		
		// State 1 makes the locate row show the progress bar until a location callback arrives.
		locateState = 1;
		cityListView.setAdapter(cityAdapter); 
		cityListView.setOnScrollListener(this);
		
		// The search adapter and the click handler below read the same searchResults list, so a
		// tapped position maps to the city shown in that row.
		searchAdapter = new SearchResultAdapter(this, searchResults);  
		searchListView.setAdapter(searchAdapter);  
		searchListView.setOnItemClickListener(new OnItemClickListener() {
			@Override
            public void onItemClick(AdapterView<?> arg0, View view, int position, long id) {
				CityInfo info = new CityInfo();
				info.setId("" + searchResults.get(position).getId());
				info.setName(searchResults.get(position).getName());
				EventBus.getDefault().post(new ActionEvent3("action_expert_bank_city", info));
				SelectCityActivity.this.finish();
            }
		});
		
		// The overlay window exists before the letter bar or scrolling can try to show it.
		createOverlay();
		
		// Order matters: the four header rows go in first so real cities start at position 4, and
		// the adapter is built last so its constructor sees the complete lists.
		initSpecialCities();
		initHotCities();
		loadRecentCities();
		setupCityAdapter(allCities, hotCities, recentCities);
		
		// The listener is registered before the client starts, so the first result is not lost.
		locationClient = new LocationClient(getApplicationContext());
		locationListener = new CityLocationListener();
		locationClient.registerLocationListener(locationListener);
		// From Android M on, location starts only after the runtime permission check; below M it
		// starts at once.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
			requestLocationPermissions();
		} else {
			startLocation();
		}
	}

	public void requestLocationPermissions(){
		// PERMISSION_GRANTED is 0 and PERMISSION_DENIED is -1, so the sum is 0 only when all three
		// are granted; one denial gives -1, two give -2.
		int checkPermissions =  ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) +
				ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) +
				ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE);
		if (checkPermissions == PackageManager.PERMISSION_GRANTED){
			startLocation();
		} else {
			// Request code 3 is the value onRequestPermissionsResult matches to start locating.
			ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE}, 3);
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		if (requestCode == 3){
			// Location starts only when PermissionUtils.verifyPermissions accepts the results;
			// otherwise a toast reports the refusal and the locate row stays in state 1.
			if (PermissionUtils.verifyPermissions(grantResults)){
				startLocation();
			} else {
				ToastUtils.show(this, "权限被禁止");
			}
		} else {
			// Other request codes go to the base class unchanged.
			super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}

	public void startLocation(){
		// Options are applied before start so the first request already uses them.
		configureLocationOption();
		locationClient.start();
	}
	
	/**
	 * Keeps one row per city name: an existing row with the same name is deleted, then a fresh row
	 * with the current time in milliseconds is inserted, so that name becomes the newest entry
	 * read by loadRecentCities.
	 */
	public void saveRecentCity(String name)
    {
        SQLiteDatabase db = cityDbHelper.getReadableDatabase();
        
        String sql = "select * from recentcity where name = ?"; 
        // The name is passed as a bind argument, so quotes in it do not change the statement.
        Cursor c = db.rawQuery(sql, new String[]{String.valueOf(name)});
        if (c.getCount() > 0){
            String whereClause = "name = ?";
            String[] whereArgs = { name};
            db.delete("recentcity", whereClause, whereArgs);
        }
        c.close();
        
        sql = "insert into recentcity(name, date) values(?, ?)";
        db.execSQL(sql, new Object[]{String.valueOf(name), System.currentTimeMillis()});
        
        db.close();
    }
	
	private void configureLocationOption() {
		// A scan span of 1000 ms makes the client report repeatedly; the locating flag and the
		// stop call in getView keep only the first city.
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationMode.Hight_Accuracy);// 设置高精度定位模式
		option.setCoorType("bd09ll");// 返回的定位结果是百度经纬度
		option.setScanSpan(1000);// 发起定位请求的间隔时间为1000ms
		option.setIsNeedAddress(true);// 返回的定位结果包含地址信息
		option.setOpenGps(true);// 打开gps
		option.setLocationNotify(true);// 当GPS有效时输出GPS结果
		option.setIsNeedLocationDescribe(true);// 返回的定位结果包含位置描述
		option.setIsNeedLocationPoiList(true);// 返回的定位结果包含周边POI信息
		option.setIgnoreKillProcess(false);
		option.SetIgnoreCacheException(false);
		option.setEnableSimulateGps(false);// 不使用模拟GPS结果
		locationClient.setLocOption(option);
	}

	private void initSpecialCities(){
		// The third argument is the pinyin field. The codes "0", "2" and "3" make getSectionLetter
		// return the labels 定位, 热门 and 全部 for these entries; "1" is the (hidden) recent row.
		City locate = new City(-1, "定位", "0");
		allCities.add(locate);
		allCities.add(new City(-2, "最近", "1"));
		City hot = new City(-3, "热门", "2");
		allCities.add(hot);
		City all = new City(-4, "全部", "3");
		allCities.add(all);
		// Database cities are appended after the four headers and are already sorted, so the
		// headers stay at positions 0 to 3.
		dbCities = loadAllCitiesFromDb();
		allCities.addAll(dbCities);
	}

	/**
	 * Hot cities are a fixed set of ids and names shown in the grid of row 2; their pinyin "2" is
	 * never used for sorting because this list is not sorted.
	 */
	public void initHotCities(){
		City city0 = new City(7, "北京", "2");
		hotCities.add(city0);
		City city1 = new City(341, "成都", "2");
		hotCities.add(city1);
		City city2 = new City(31, "重庆", "2");
		hotCities.add(city2);
		City city3 = new City(232, "广州", "2");
		hotCities.add(city3);
		City city4 = new City(163, "杭州", "2");
		hotCities.add(city4);
		City city5 = new City(11, "上海", "2");
		hotCities.add(city5);
		City city6 = new City(233, "深圳", "2");
		hotCities.add(city6);
	}

	private void loadRecentCities()
    {
        SQLiteDatabase db = cityDbHelper.getReadableDatabase();
        
        // "limit 0, 3" means offset 0 and at most three rows, so the three most recently dated
        // names are read, newest first.
        String sql = "select * from recentcity order by date desc limit 0, 3";
        Cursor c = db.rawQuery(sql, null);
        while (c.moveToNext()){
            // Column index 1 of each row is taken as the city name.
            String name = c.getString(1);
            recentCities.add(name);
        }
        
        c.close();
        db.close();
    }

	/**
	 * Builds every city from new_city using column 0 as id, 1 as name and 3 as pinyin; if
	 * createDatabase throws IOException the error is printed and whatever was read (possibly
	 * nothing) is still sorted and returned.
	 */
	private ArrayList<City> loadAllCitiesFromDb(){
		CityDatabaseHelper dbHelper = new CityDatabaseHelper(this);
		ArrayList<City> list = new ArrayList<City>();
		try {
            // createDatabase is called before opening, as in every query method here.
            dbHelper.createDatabase();
          
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            
            String sql = "select * from new_city";
            Cursor c = db.rawQuery(sql, null);
            while (c.moveToNext()){
                int id = c.getInt(0);
                String name = c.getString(1);
				String pinyin = c.getString(3);
				City city = new City(id, name, pinyin);
				list.add(city);
            }
            
            c.close();
            db.close();

        } catch (IOException e) {
            e.printStackTrace();
        }
		
		// Collections.sort is stable, so cities sharing a first pinyin character keep their table
		// order; for example "beijing" and "baoding" compare equal and do not swap.
		Collections.sort(list, pinyinComparator);
		return list;
	}
	
	/**
	 * Appends to searchResults every city whose name or firstchar column contains the key as a
	 * substring; the caller clears the list first.
	 */
	private void searchCities(String key){
		CityDatabaseHelper dbHelper = new CityDatabaseHelper(this);
		try {
            dbHelper.createDatabase();
          
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            
            String sql = "select * from new_city where name like ? or firstchar like ?";
            // The key is wrapped as "%key%" for both columns, so key "cd" matches any value
            // containing "cd"; a % or _ typed by the user also acts as a LIKE wildcard.
            Cursor c = db.rawQuery(sql, new String[]{"%" + key + "%", "%" + key + "%"});
            Log.e("info", "length = " + c.getCount());
            while (c.moveToNext()){
                int id = c.getInt(0);
                String name = c.getString(1);
				String pinyin = c.getString(2);
				City city = new City(id, name, pinyin);
				searchResults.add(city);
            }
            
            c.close();
            db.close();

        } catch (IOException e) {
            e.printStackTrace();
        }
		
		// Results get the same first-character sort as the main list.
		Collections.sort(searchResults, pinyinComparator);
	}

	/**
	 * Looks up one city by exact name and returns null when no row matches or the database cannot
	 * be prepared; the locate row uses it with the located city text.
	 */
	public CityInfo findCityByName(String name){
		CityInfo info = null;
		CityDatabaseHelper dbHelper = new CityDatabaseHelper(YoumiApplication.getInstance().getApplicationContext());
		try {
            dbHelper.createDatabase();
          
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            
            String sql = "select * from new_city where name = ?";
            Cursor c = db.rawQuery(sql, new String[]{String.valueOf(name)});
            Log.e("info", "length = " + c.getCount());
            // Only the first matching row is used if several share the name.
            if (c.moveToNext()){
				info = new CityInfo();
                info.setId("" + c.getInt(0));
                info.setName(c.getString(1));
            }else{
				c.close();
            	db.close();
			}
        } catch (IOException e) {
            e.printStackTrace();
        }

		return info;
	}

	/**
	 * Static and built on the application context, so it can be called without an instance of this
	 * activity; it returns null when the id is not found.
	 */
	public static CityInfo findCityById(int id){
		CityInfo info = null;
		CityDatabaseHelper dbHelper = new CityDatabaseHelper(YoumiApplication.getInstance().getApplicationContext());
		try {
            dbHelper.createDatabase();
          
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            
            String sql = "select * from new_city where id = " + id;
            Cursor c = db.rawQuery(sql, null);
            Log.e("info", "length = " + c.getCount());
            if (c.moveToNext()){
				info = new CityInfo();
                info.setId("" + c.getInt(0));
                info.setName(c.getString(1));
            }else{
				c.close();
            	db.close();
			}
        } catch (IOException e) {
            e.printStackTrace();
        }

		return info;
	}
	
	/**
	 * Builds the main adapter and replaces the cityAdapter field, which the location callbacks and
	 * the locate row later refresh.
	 */
	private void setupCityAdapter(List<City> list, List<City> hot, List<String> recentNames) {
        cityAdapter = new CityListAdapter(this, list, hot, recentNames);
        cityListView.setAdapter(cityAdapter);
    }

	@Override
	protected void onStop() {
		// Location updates stop whenever the activity is no longer visible.
		locationClient.stop();
		super.onStop();
	}

	/**
	 * The overlay is a TextView added straight to the window manager as its own application
	 * window; it cannot take focus or touches, so input passes to the list underneath, and it
	 * starts invisible.
	 */
	private void createOverlay(){
		// onScroll shows nothing until this flag is true.
		overlayShown = true;
		overlayText = (TextView) LayoutInflater.from(this).inflate(R.layout.location_overlay, null);
		overlayText.setVisibility(View.INVISIBLE);

		WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
				WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.TYPE_APPLICATION,
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE|WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
				PixelFormat.TRANSLUCENT);
		
		windowManager = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
		windowManager.addView(overlayText, lp);
	}
	
	@Override
    protected void onPause() {
        super.onPause();
        // The overlay is removed only while attached (its parent is non-null), so a second pause
        // does not try to remove it again.
        if (overlayText != null && windowManager != null && overlayText.getParent() != null)
            windowManager.removeView(overlayText);
    }

	@Override
    protected void onResume() {
        super.onResume();
        // The overlay removed in onPause is attached again with its previous window parameters.
        if (overlayText != null && windowManager != null && overlayText.getParent() == null
                && overlayText.getLayoutParams() instanceof WindowManager.LayoutParams)
            windowManager.addView(overlayText, overlayText.getLayoutParams());
    }

	/**
	 * Handles the first location result only: a null city moves the locate row to state 3,
	 * otherwise the trimmed name is stored and the row moves to state 2; the adapter is set again
	 * and notified so row 0 is redrawn from the new state.
	 */
	public class CityLocationListener implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            Log.e("info", "city = " + location.getCity());
            if (locating){
                locating = false; 
                if (location.getCity() == null){
                    locateState = 3; 
                    cityListView.setAdapter(cityAdapter); 
                    cityAdapter.notifyDataSetChanged();
                }else{
                    // drop the trailing character of the city name (e.g. the "city" suffix)
                    locatedCity = location.getCity().substring(0, location.getCity().length() - 1);
                    locateState = 2; 
                    cityListView.setAdapter(cityAdapter); 
                    cityAdapter.notifyDataSetChanged();
                }
            }
        }
    }

	/**
	 * Main list adapter: positions 0 to 3 are the locate, recent, hot and "all" header rows, each
	 * with its own view type, and every later position is a city row of type 4.
	 */
	public class CityListAdapter extends BaseAdapter {
		private Context context;
		private LayoutInflater inflater;

		private List<City> cities;
		/**
		 * Five types cover the highest type returned by getItemViewType, which is 4.
		 */
		final int viewTypeCount = 5;
		private List<City> hotCities;
		private List<String> recentNames;
		
		/**
		 * Grid adapter over plain names, used for the recent-city row; getItem returns the
		 * position, not the name.
		 */
		class StringCityAdapter extends BaseAdapter{
		    private Context context; 
		    private LayoutInflater inflater;
		    private List<String> names; 
		    
		    public StringCityAdapter(Context c, List<String> list){
		        context = c; 
		        inflater = LayoutInflater.from(context); 
		        names = list; 
		    }
		    
		    @Override
			public int getCount() {
				return names.size();
			}

			@Override
			public Object getItem(int arg0) {
				return arg0;
			}

			@Override
			public long getItemId(int arg0) {
				return arg0;
			}

			@Override
			public View getView(int arg0, View arg1, ViewGroup arg2) {
				View view = inflater.inflate(R.layout.location_item_city, null);
				TextView city = (TextView) view.findViewById(R.id.city);
				city.setText(names.get(arg0));
				return view; 
			}
		}
		
		/**
		 * Grid adapter over City objects, used for the hot-city row; each cell shows the city
		 * name.
		 */
		class CityAdapter extends BaseAdapter{
			private Context context; 
		    private LayoutInflater inflater;
		    private List<City> cities; 
		    
		    public CityAdapter(Context c, List<City> list){
		        context = c; 
		        inflater = LayoutInflater.from(context); 
		        cities = list; 
		    }
		    
		    @Override
			public int getCount() {
				return cities.size();
			}

			@Override
			public Object getItem(int arg0) {
				return arg0;
			}

			@Override
			public long getItemId(int arg0) {
				return arg0;
			}

			@Override
			public View getView(int arg0, View arg1, ViewGroup arg2) {
				View view = inflater.inflate(R.layout.location_item_city, null);
				TextView city = (TextView) view.findViewById(R.id.city);
				city.setText(cities.get(arg0).getName());
				return view; 
			}
			
		}

		@Override
		public int getViewTypeCount() {
			return viewTypeCount;
		}

		@Override
		public int getItemViewType(int position) {
			// For example position 2 gives type 2 (hot row) and position 10 gives type 4 (city
			// row).
			if (position >= 4)
				return 4;
			else
				return position;
		}

		public CityListAdapter(Context context, List<City> list,
				List<City> subList, List<String> recentNames) {
			inflater = LayoutInflater.from(context);
			cities = list;
			this.context = context;
			this.hotCities = subList;
			this.recentNames = recentNames;

			// Rebuilds the activity's letterPositions and sectionLetters: each index whose section
			// label differs from the previous row's label is stored as the start of that label.
			letterPositions = new HashMap<String, Integer>();
			sectionLetters = new String[list.size()];

			// remember the first position of every section letter
			for (int i = 0; i < list.size(); i++) {
				String currentStr = getSectionLetter(list.get(i).getPinyin());
				// Index 0 compares against " ", which no label equals, so the first row always
				// starts a section; with header pinyin "0","1","2","3" the labels 定位, #, 热门 and 全部
				// start at 0 to 3, and a first city "anshan" starts "A" at 4.
				String previewStr = (i - 1) >= 0 ? getSectionLetter(list.get(i - 1).getPinyin()) : " ";
				if (!previewStr.equals(currentStr)) {
					String name = getSectionLetter(list.get(i).getPinyin());
					letterPositions.put(name, i);
					sectionLetters[i] = name;
				}
			}
		}

		@Override
		public int getCount() {
			return cities.size();
		}

		@Override
		public Object getItem(int position) {
			return cities.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Only city rows reuse convertView; header rows are inflated fresh on every call, so they
		 * always reflect the current locateState.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			View view = null;
			int type = getItemViewType(position);
			
			if (type == 0){
			    view = inflater.inflate(R.layout.location_frist_list_item, null);
				TextView locateHint =(TextView) view.findViewById(R.id.locateHint);
	            final TextView city = (TextView) view.findViewById(R.id.lng_city);
	            city.setOnClickListener(new OnClickListener(){
	                @Override
	                public void onClick(View v){
	                    // In state 2 a tap looks up the displayed name and, when found, posts it
	                    // and finishes; a failed lookup does nothing.
	                    if (locateState == 2){
	                        CityInfo info = findCityByName(city.getText().toString());
	                        if (info != null){
	                            EventBus.getDefault().post(new ActionEvent3("action_expert_bank_city", info));
	                            SelectCityActivity.this.finish();
	                        }
	                    }else if (locateState == 3){
	                        locateState = 1;
	                        cityListView.setAdapter(cityAdapter);
	                        cityAdapter.notifyDataSetChanged();
	                        locationClient.stop();
	                        locating = true;
	                        locatedCity = "";
							startLocation();
	                    }
	                }
	            }); 
				ProgressBar pb = (ProgressBar) view.findViewById(R.id.pbLocate);
	            if (locateState == 1){
	                locateHint.setText("正在定位"); 
	                city.setVisibility(View.GONE); 
	                pb.setVisibility(View.VISIBLE);
	            }else if (locateState == 2){
	                locateHint.setText("当前定位城市"); 
	                city.setVisibility(View.VISIBLE); 
	                // Once a city is shown the client is stopped, so the repeating scan does not
	                // keep running.
	                locationClient.stop();
	                pb.setVisibility(View.GONE); 
	                city.setText(locatedCity);
	            }else if (locateState == 3){
	                locateHint.setText("未定位到城市,请选择"); 
	                city.setVisibility(View.VISIBLE); 
	                city.setText("重新选择"); 
	                pb.setVisibility(View.GONE);
	            }
			}else if (type == 1){
			    // The recent row is inflated but its hint, divider and grid are all set to GONE,
			    // so nothing of it is visible.
			    view = inflater.inflate(R.layout.location_recent_city, null); 
	            GridView recent = (GridView) view.findViewById(R.id.recent_city); 
	            recent.setAdapter(new StringCityAdapter(context, recentNames)); 
	            recent.setOnItemClickListener(new OnItemClickListener(){
					@Override
	                public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
	                    // recentCities is the same list passed to the adapter as recentNames, so
	                    // the tapped index matches the shown name.
	                    Toast.makeText(getApplicationContext(), recentCities.get(arg2), 
	                            Toast.LENGTH_SHORT).show();
	                }
	            }); 

	            TextView hint = (TextView) view.findViewById(R.id.recentHint); 
	            View line = view.findViewById(R.id.line); 
	            hint.setText("最近访问的城市"); 
	            hint.setVisibility(View.GONE); 
	            line.setVisibility(View.GONE); 
	            recent.setVisibility(View.GONE); 
			}else if (type == 2){
			    // The hot row reuses the recent-row layout with a different hint and a City grid.
			    view = inflater.inflate(R.layout.location_recent_city, null); 
	            GridView hot = (GridView) view.findViewById(R.id.recent_city); 
	            hot.setOnItemClickListener(new OnItemClickListener(){
	                @Override
	                public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
						CityInfo info = new CityInfo();
						info.setId("" + hotCities.get(arg2).getId());
						info.setName(hotCities.get(arg2).getName());
						EventBus.getDefault().post(new ActionEvent3("action_expert_bank_city", info));
	                    SelectCityActivity.this.finish();
	                }
	            });
	            hot.setAdapter(new CityAdapter(context, hotCities));
	            TextView hintText = (TextView) view.findViewById(R.id.recentHint); 
	            hintText.setText("热门城市");
			}else if (type == 3){
			    view = inflater.inflate(R.layout.location_total_item, null); 
			}else{
                // ListView only offers a convertView of the same view type, so a recycled view
                // here always carries a ViewHolder.
                if (convertView == null) {
                    view = inflater.inflate(R.layout.location_list_item, null);
                    holder = new ViewHolder();
                    holder.alphaText = (TextView) view.findViewById(R.id.alpha);
                    holder.nameText = (TextView) view.findViewById(R.id.name);
                    view.setTag(holder);
                } else {
                    view = convertView;
                    holder = (ViewHolder) view.getTag();
                }

                if (position >= 1) {
                    holder.nameText.setText(cities.get(position).getName());
                    String currentStr = getSectionLetter(cities.get(position).getPinyin());
					String previewStr = (position - 1) >= 0 ? getSectionLetter(cities.get(position - 1).getPinyin()) : " ";

                    // The letter header is shown only on the first row of its section, using the
                    // same rule as the constructor; position 4 compares against the 全部 header, so
                    // the first city always shows its letter.
                    if (!previewStr.equals(currentStr)) {
                        holder.alphaText.setVisibility(View.VISIBLE);
                        holder.alphaText.setText(currentStr);
                    } else {
                        holder.alphaText.setVisibility(View.GONE);
                    }
                }
			}

			return view;
		}

		private class ViewHolder {
			TextView alphaText;
			TextView nameText;
		}
	}
	
	/**
	 * Maps a pinyin value to a section label: an ASCII letter as the first trimmed character gives
	 * that letter in upper case, the whole codes "0", "2" and "3" give the header labels, and
	 * everything else, including null or blank, gives "#".
	 */
	private String getSectionLetter(String name) 
	{
	    String stringReturn = "#";
	    if(name == null)
	    {
	        stringReturn = "#";
	    }
	    else if(name.trim().length() == 0)
	    {
	        stringReturn = "#";
	    }
	    else
	    {
	        String cutString = name.trim().substring(0, 1);
	        char headChar = cutString.charAt(0);
	        Pattern pattern = Pattern.compile("^[A-Za-z]+$");
	        if(pattern.matcher("" + headChar).matches())
	        {
	            stringReturn = (("" + headChar).toUpperCase());
	        }
	        else
	        {
	            if(name.equals("0"))
	            {
	                stringReturn = "定位";
	            }
	            else if(name.equals("2"))
	            {
	                stringReturn = "热门";
	            }
	            else if(name.equals("3"))
	            {
	                stringReturn = "全部";
	            }
	            else
	            {
	                stringReturn = "#";
	            }
	        }
	    }
	    return stringReturn;
	}

	/**
	 * Adapter for search matches; it reads the shared searchResults list and reuses row views
	 * through NameHolder.
	 */
	private class SearchResultAdapter extends BaseAdapter{
		private ArrayList<City> results;
		private LayoutInflater inflater;
		
		public SearchResultAdapter(Context c, ArrayList<City> list){
			inflater = LayoutInflater.from(c);
			results = list;
		}
		
		@Override
		public int getCount() {
			return results.size();
		}

		@Override
		public Object getItem(int arg0) {
			return arg0;
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		@Override
		public View getView(int arg0, View arg1, ViewGroup arg2) {
			View view = null;
			NameHolder holder = null;
			if(arg1 == null){
				view=inflater.inflate(R.layout.location_list_item,null);
				holder=new NameHolder();
				holder.nameText=(TextView) view.findViewById(R.id.name);
				view.setTag(holder);
			}else{
				view = arg1;
				holder=(NameHolder) view.getTag();
			}

			holder.nameText.setText(results.get(arg0).getName());
			return view; 
		}

		class NameHolder{
			TextView nameText;
		}
	}

	/**
	 * Hides the overlay; it is posted 1000 ms after the latest letter change.
	 */
	private class HideOverlayTask implements Runnable {
		@Override
		public void run() {
			overlayText.setVisibility(View.GONE);
		}
	}

	private class LetterTouchListener implements MyLetterListView.OnTouchingLetterChangedListener {

		@Override
		public void onTouchingLetter(String str) {
			// Clearing the flag keeps onScroll from overwriting the overlay while setSelection
			// moves the list.
			scrolling = false;
			// Letters with no section in the list are ignored and the overlay is not shown.
			if (letterPositions.get(str) != null){
				int position = letterPositions.get(str);
				cityListView.setSelection(position);
				overlayText.setText(str);
				overlayText.setVisibility(View.VISIBLE);
				// Removing the pending task first means only the latest touch schedules the hide,
				// so the overlay stays up while the user keeps sliding.
				handler.removeCallbacks(hideOverlayTask);
				handler.postDelayed(hideOverlayTask, 1000);
			}
		}
	}

	private RecentCityHelper cityDbHelper;
	private ArrayList<City> allCities;
	private ArrayList<String> recentCities;
	private ArrayList<City> hotCities;
	private ArrayList<City> searchResults; 
	private MyLetterListView letterListView;
	private HashMap<String, Integer> letterPositions;
	/**
	 * Set once the overlay window exists; onScroll checks it before touching overlayText.
	 */
	private boolean overlayShown;
	private Handler handler;
	private HideOverlayTask hideOverlayTask;
	/**
	 * Holds a section label at each section's first index and null elsewhere.
	 */
	private String[] sectionLetters;
	WindowManager windowManager;
	/**
	 * 1 while locating, 2 when a city was found, 3 when the location had no city.
	 */
	private int locateState = 1; 
	private String locatedCity; 
	private boolean locating;
	private CityLocationListener locationListener;
	private ArrayList<City> dbCities; 

	/**
	 * Compares only the first character of each pinyin with String.compareTo, so order follows
	 * UTF-16 values and upper-case letters sort before lower-case ones.
	 */
	Comparator pinyinComparator = new Comparator() {

		public int compare(Object o1, Object o2) {
			return comparePinyin((City) o1, (City) o2);
		}

		public int comparePinyin(City city1, City city2) {
			String pinyin1 = city1.getPinyin().substring(0, 1);
			String pinyin2 = city2.getPinyin().substring(0, 1);

			int flag = pinyin1.compareTo(pinyin2);
			if (flag == 0) {
				return pinyin1.compareTo(pinyin2);
			} else {
				return flag;
			}
		}
	};

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Only a user touch or a fling turns the flag on; an idle state leaves it unchanged.
		if (scrollState == OnScrollListener.SCROLL_STATE_TOUCH_SCROLL || scrollState == OnScrollListener.SCROLL_STATE_FLING){
			scrolling = true; 
		}
	}
	
	private boolean scrolling = false; 
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Overlay updates come only from user scrolling once the overlay exists.
		if (!scrolling || !overlayShown){
			return; 
		}
		
		// firstVisibleItem indexes allCities because the main adapter shows that list.
		String name = allCities.get(firstVisibleItem).getName(); 
		String pinyin = allCities.get(firstVisibleItem).getPinyin(); 
		// Header rows show their own name, such as 热门; city rows show the upper-cased first
		// initial produced by PinyinUtil.
		String currentStr = firstVisibleItem < 4 ? name : PinyinUtil.toPinyinInitials(pinyin).substring(0,1).toUpperCase(); 
		
		overlayText.setText(currentStr);
        overlayText.setVisibility(View.VISIBLE);
        // Same hide scheduling as the letter bar, so the overlay disappears one second after
        // scrolling stops changing it.
        handler.removeCallbacks(hideOverlayTask);
        handler.postDelayed(hideOverlayTask, 1000);
	}
}
