/*
 * Lets the user pick a city and returns its name as the "city" extra through returnCity. A fixed
 * grid of six hot cities sits above a searchable, letter-indexed list. The list's data is read
 * from the cities.json asset in onCreate and handed to CityLoadTask. setupListViews binds
 * cityGroups and indexLetters to the list's adapter, pinned section header, index bar and letter
 * preview. toggleIndexBar hides the index bar while the search box holds text. Hot-city taps, list
 * taps, index taps and search edits each go to their own listener class built with this activity.
 */
package com.alnevia.ppcourier.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.bluelinelabs.logansquare.LoganSquare;
import com.alnevia.ppcourier.MyApplication;
import com.alnevia.ppcourier.R;
import com.alnevia.ppcourier.adapter.FilterAdapter;
import com.alnevia.ppcourier.index_filter_listview.CityIndexAdapter;
import com.alnevia.ppcourier.index_filter_listview.IndexBarView;
import com.alnevia.ppcourier.index_filter_listview.PinnedHeaderListView;
import com.alnevia.ppcourier.model.json_model.CityModel;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 选择城市
 */
public class SelectCityActivity extends BaseActivity implements View.OnClickListener{

    EditText searchEdit;
    private PinnedHeaderListView cityList;

    InputMethodManager inputMethodManager;

    List hotCities;

    /**
     * Starts as an empty list, so if reading the asset fails, CityLoadTask still gets a non-null
     * empty list.
     */
    ArrayList cities = new ArrayList();
    ArrayList indexLetters = new ArrayList();
    ArrayList cityGroups = new ArrayList();

    CityIndexAdapter cityAdapter;

    private TextWatcher searchWatcher = new CitySearchWatcher(this);

    final void setupListViews(){
        // The same cityGroups and indexLetters lists go to both the adapter and the index bar, so
        // both work from the same sections.
        cityAdapter = new CityIndexAdapter(this, cityGroups, indexLetters);
        cityList.setAdapter(cityAdapter);

        final LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);

        View sectionView = inflater.inflate(R.layout.section_row_view, cityList, false);
        cityList.setPinnedHeaderView(sectionView);

        IndexBarView indexBarView = (IndexBarView) inflater.inflate(R.layout.index_bar_view, cityList, false);
        indexBarView.setData(cityList, cityGroups, indexLetters);
        cityList.setIndexBarView(indexBarView);

        View previewView = inflater.inflate(R.layout.preview_view, cityList, false);
        cityList.setPreviewView(previewView);

        // The adapter is also the scroll listener, so it sees every scroll of the list it feeds.
        cityList.setOnScrollListener(cityAdapter);
    }

    final void toggleIndexBar(String content){
        // Null and empty text both count as no search and show the index bar; any text hides it.
        if(content != null && content.length() > 0){
            cityList.setIndexBarVisibility(false);
        } else {
            cityList.setIndexBarVisibility(true);
        }
    }

    final void returnCity(final String city){
        Intent intent = new Intent();
        intent.putExtra("city", city);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.back_linear_layout:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate (Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_select_city);

        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        findViewById(R.id.back_linear_layout).setOnClickListener(this);
        TextView iconic_left = (TextView) findViewById(R.id.iconic_left);
        iconic_left.setTypeface(MyApplication.getIconTypeface());

        GridView hotCityGrid = (GridView) findViewById(R.id.grid_view);
        hotCities = new ArrayList();
        hotCities.add("北京");
        hotCities.add("上海");
        hotCities.add("广州");
        hotCities.add("深圳");
        hotCities.add("成都");
        hotCities.add("南京");
        // The list is converted to a String array for FilterAdapter, and its order sets the grid
        // order.
        hotCityGrid.setAdapter(new FilterAdapter(this, (String[]) hotCities.toArray(new String[0])));
        hotCityGrid.setOnItemClickListener(new HotCityClickListener(this));

        searchEdit = (EditText) findViewById(R.id.search_view);
        searchEdit.addTextChangedListener(searchWatcher);

        cityList = (PinnedHeaderListView) findViewById(R.id.list_view);
        cityList.setCustomListener(new CityIndexListener(this));
        cityList.setOnItemClickListener(new CityItemClickListener(this));

        String str = "";
        try {
            InputStream ins = getAssets().open("cities.json");
            // The whole asset is read into one buffer sized by available() and decoded as UTF-8.
            // The top-level "data" value is then parsed by LoganSquare into CityModel objects.
            byte[] buffer = new byte[ins.available()];
            ins.read(buffer);
            String s = new String(buffer, "utf-8");
            ins.close();
            JSONObject object = new JSONObject(s);

            str = object.getString("data");
            // Any failure in this block is caught and dropped, leaving cities as it was.
            cities = (ArrayList) LoganSquare.parseList(str, CityModel.class);
        } catch (Exception e) {
        }

        // The task runs even when parsing failed; in that case cities is still empty.
        new CityLoadTask(this).execute(cities);
    }

}
