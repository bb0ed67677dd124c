package com.caltador.yuecai.utils;

import com.caltador.yuecai.MyApplication;
import com.caltador.yuecai.bean.PCityAreaBean;
import com.test.CityInfo;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * All cities for the city chooser, read from the asset city2.json ({"data":[{city_id, city_name}]}).
 * laddr holds the names sorted by pinyin, each group headed by its one-letter initial ("A", "B" ...,
 * "#" for names whose initial is unknown); laddr_info maps each name to its CityInfo.
 */
public class AllCitiesBean {

    public static ArrayList<String> laddr = new ArrayList<>();
    public static HashMap<String, CityInfo> laddr_info = new HashMap<>();

    // First GB2312 code of each pinyin initial (level-1 hanzi are ordered by pinyin); the last
    // entry ends the range.
    private static final int[] GB_BOUNDS = {45217, 45253, 45761, 46318, 46826, 47010, 47297, 47614, 48119, 49062,
            49324, 49896, 50371, 50614, 50622, 50906, 51387, 51446, 52218, 52698, 52980, 53689, 54481, 55290};
    private static final char[] GB_LETTERS = {'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'J', 'K',
            'L', 'M', 'N', 'O', 'P', 'Q', 'R', 'S', 'T', 'W', 'X', 'Y', 'Z'};

    public static void initAllCitiesData() {
        ArrayList<String> names = new ArrayList<>();
        HashMap<String, CityInfo> infos = new HashMap<>();
        try {
            JSONObject json = new JSONObject(readAsset("city2.json"));
            JSONArray data = json.optJSONArray("data");
            for (int i = 0; data != null && i < data.length(); i++) {
                JSONObject city = data.getJSONObject(i);
                String name = city.optString("city_name");
                int id = city.optInt("city_id");
                if (name.equals("") || infos.containsKey(name)) {
                    continue;
                }
                // City codes follow GB/T 2260: the province is the first two digits.
                infos.put(name, new CityInfo(id, name, initialOf(name), "", 2, id / 10000 * 10000));
                names.add(name);
            }
            initPickerLists(json.optJSONArray("province"), data, json.optJSONArray("area"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        final Collator collator = Collator.getInstance(Locale.CHINA);
        Collections.sort(names, new Comparator<String>() {
            @Override
            public int compare(String a, String b) {
                String la = initialOf(a), lb = initialOf(b);
                // "#" goes first, as in the side bar
                if (!la.equals(lb)) {
                    return la.equals("#") ? -1 : lb.equals("#") ? 1 : la.compareTo(lb);
                }
                return collator.compare(a, b);
            }
        });
        ArrayList<String> list = new ArrayList<>();
        String letter = null;
        for (String name : names) {
            String l = initialOf(name);
            if (!l.equals(letter)) {
                list.add(l);
                letter = l;
            }
            list.add(name);
        }
        laddr_info = infos;
        laddr = list;
    }

    /**
     * Fills MyApplication's province -> city -> area picker lists from city2.json's "province"
     * ({province_id, province_name}) and "area" ({area_id, area_name, city_id}) arrays: a city
     * belongs to the province whose code is its own with the last four digits zeroed, an area to
     * the city of its city_id. Provinces without cities are left out.
     */
    private static void initPickerLists(JSONArray provinces, JSONArray cities, JSONArray areas) throws Exception {
        List<String> provinceNames = new ArrayList<>();
        List<List<String>> cityNames = new ArrayList<>();
        List<List<List<String>>> areaNames = new ArrayList<>();
        List<List<List<PCityAreaBean.AreaBean>>> areaBeans = new ArrayList<>();
        PCityAreaBean owner = new PCityAreaBean();
        for (int p = 0; provinces != null && p < provinces.length(); p++) {
            JSONObject province = provinces.getJSONObject(p);
            int provinceId = province.optInt("province_id");
            List<String> cityList = new ArrayList<>();
            List<List<String>> areaNameList = new ArrayList<>();
            List<List<PCityAreaBean.AreaBean>> areaBeanList = new ArrayList<>();
            for (int c = 0; cities != null && c < cities.length(); c++) {
                JSONObject city = cities.getJSONObject(c);
                int cityId = city.optInt("city_id");
                if (cityId / 10000 * 10000 != provinceId || city.optString("city_name").equals("")) {
                    continue;
                }
                List<String> names = new ArrayList<>();
                List<PCityAreaBean.AreaBean> beans = new ArrayList<>();
                for (int a = 0; areas != null && a < areas.length(); a++) {
                    JSONObject area = areas.getJSONObject(a);
                    if (area.optInt("city_id") != cityId) {
                        continue;
                    }
                    PCityAreaBean.AreaBean bean = owner.new AreaBean();
                    bean.area_id = area.optInt("area_id");
                    bean.area_name = area.optString("area_name");
                    bean.city_id = cityId;
                    names.add(bean.area_name);
                    beans.add(bean);
                }
                // The picker needs a third column to pick from; the pages report a null bean.
                if (names.isEmpty()) {
                    names.add("");
                    beans.add(null);
                }
                cityList.add(city.optString("city_name"));
                areaNameList.add(names);
                areaBeanList.add(beans);
            }
            if (cityList.isEmpty()) {
                continue;
            }
            provinceNames.add(province.optString("province_name"));
            cityNames.add(cityList);
            areaNames.add(areaNameList);
            areaBeans.add(areaBeanList);
        }
        MyApplication.provinceNames = provinceNames;
        MyApplication.cityNames = cityNames;
        MyApplication.areaNames = areaNames;
        MyApplication.areaBeans = areaBeans;
    }

    /**
     * Upper-case pinyin initial of the first character, or "#".
     */
    private static String initialOf(String name) {
        char c = name.charAt(0);
        if (c < 128) {
            c = Character.toUpperCase(c);
            return c >= 'A' && c <= 'Z' ? String.valueOf(c) : "#";
        }
        try {
            byte[] b = String.valueOf(c).getBytes("GB2312");
            if (b.length == 2) {
                int code = (b[0] & 0xff) * 256 + (b[1] & 0xff);
                for (int i = 0; i < GB_LETTERS.length; i++) {
                    if (code >= GB_BOUNDS[i] && code < GB_BOUNDS[i + 1]) {
                        return String.valueOf(GB_LETTERS[i]);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "#";
    }

    private static String readAsset(String fileName) throws Exception {
        InputStream in = MyApplication.instance.getAssets().open(fileName);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }
}
