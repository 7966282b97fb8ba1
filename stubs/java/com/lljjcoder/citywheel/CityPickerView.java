// Stand-in for the lljjcoder city picker 3.x (com.lljjcoder), written for this project from its callers; not the real library.
package com.lljjcoder.citywheel;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * A dialog with a list ("wheel") each for province, city and (PRO_CITY_DIS) district, read from
 * the app's assets/city_data.json. Tapping a province or city fills the lists to its right with
 * its cities or districts; 确定 hands the current choices to the listener's onSelected, 取消 or
 * going back calls onCancel.
 */
public class CityPickerView {
    private static final String DATA_FILE = "city_data.json";

    private final CityConfig config;
    private final JsonArray provinces;
    private OnCityItemClickListener listener;
    private AlertDialog dialog;
    private int provinceIndex, cityIndex, districtIndex;

    public CityPickerView(CityConfig config) {
        this.config = config;
        try (Reader reader = new InputStreamReader(config.context.getAssets().open(DATA_FILE), StandardCharsets.UTF_8)) {
            provinces = new JsonParser().parse(reader).getAsJsonObject().getAsJsonArray("provinces");
        } catch (IOException e) {
            throw new IllegalStateException("cannot read assets/" + DATA_FILE, e);
        }
    }

    public void setOnCityItemClickListener(OnCityItemClickListener listener) {
        this.listener = listener;
    }

    public void show() {
        Context context = config.context;
        boolean districts = config.wheelType == CityConfig.WheelType.PRO_CITY_DIS;
        LinearLayout wheels = new LinearLayout(context);
        final ListView provinceList = wheel(context, wheels);
        final ListView cityList = wheel(context, wheels);
        final ListView districtList = districts ? wheel(context, wheels) : null;

        provinceIndex = Math.max(0, indexOf(names(provinces), config.province));
        cityIndex = Math.max(0, indexOf(names(cities()), config.city));
        districtIndex = Math.max(0, indexOf(districtNames(), config.district));
        fill(provinceList, names(provinces), provinceIndex);
        fill(cityList, names(cities()), cityIndex);
        if (districtList != null) fill(districtList, districtNames(), districtIndex);

        // Choices change only when a row is tapped, and scrolling a list picks nothing. The
        // library's wheels differ: there, the item scrolled to the centre is the choice.
        provinceList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                provinceIndex = position;
                cityIndex = 0;
                districtIndex = 0;
                fill(cityList, names(cities()), 0);
                if (districtList != null) fill(districtList, districtNames(), 0);
            }
        });
        cityList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                cityIndex = position;
                districtIndex = 0;
                if (districtList != null) fill(districtList, districtNames(), 0);
            }
        });
        if (districtList != null) {
            districtList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    districtIndex = position;
                }
            });
        }

        TextView title = new TextView(context);
        title.setText(config.title);
        title.setGravity(Gravity.CENTER);
        title.setPadding(0, 24, 0, 24);
        title.setBackgroundColor(Color.parseColor(config.titleBackgroundColor));
        title.setTextColor(Color.parseColor(config.titleTextColor));
        final boolean withDistrict = districts;
        // This stub shows the picker as a centred AlertDialog with a custom title view and the
        // buttons 确定 and 取消. The library instead slides up its own panel of wheels from the bottom
        // of the screen.
        dialog = new AlertDialog.Builder(context)
                .setCustomTitle(title)
                .setView(wheels)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        if (listener == null) return;
                        List<String> districtNames = districtNames();
                        listener.onSelected(new ProvinceBean(names(provinces).get(provinceIndex)),
                                new CityBean(names(cities()).get(cityIndex)),
                                withDistrict && !districtNames.isEmpty() ? new DistrictBean(districtNames.get(districtIndex)) : null);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        if (listener != null) listener.onCancel();
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface d) {
                        if (listener != null) listener.onCancel();
                    }
                })
                .create();
        dialog.show();
        if (!config.showBackground) dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.parseColor(config.confirmTextColor));
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.parseColor(config.cancelTextColor));
    }

    public void hide() {
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
    }

    private ListView wheel(Context context, LinearLayout wheels) {
        ListView list = new ListView(context);
        list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        int rowHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, config.textSize, context.getResources().getDisplayMetrics())
                + 2 * config.itemPadding * 4;
        wheels.addView(list, new LinearLayout.LayoutParams(0, rowHeight * config.visibleItemsCount, 1));
        return list;
    }

    private void fill(ListView list, List<String> items, int checked) {
        list.setAdapter(new ArrayAdapter<String>(config.context, android.R.layout.simple_list_item_activated_1, items) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView view = (TextView) super.getView(position, convertView, parent);
                view.setTextSize(config.textSize);
                view.setTextColor(Color.parseColor(config.textColor));
                view.setPadding(view.getPaddingLeft(), config.itemPadding * 4, view.getPaddingRight(), config.itemPadding * 4);
                return view;
            }
        });
        if (!items.isEmpty()) {
            list.setItemChecked(checked, true);
            list.setSelection(checked);
        }
    }

    private JsonArray cities() {
        return provinces.get(provinceIndex).getAsJsonObject().getAsJsonArray("cities");
    }

    private List<String> districtNames() {
        JsonArray cities = cities();
        List<String> names = new ArrayList<String>();
        if (cities.size() == 0) return names;
        for (JsonElement d : cities.get(cityIndex).getAsJsonObject().getAsJsonArray("districts")) names.add(d.getAsString());
        return names;
    }

    private static List<String> names(JsonArray array) {
        List<String> names = new ArrayList<String>();
        for (JsonElement e : array) names.add(((JsonObject) e).get("name").getAsString());
        return names;
    }

    private static int indexOf(List<String> names, String name) {
        return name == null ? -1 : names.indexOf(name);
    }
}
