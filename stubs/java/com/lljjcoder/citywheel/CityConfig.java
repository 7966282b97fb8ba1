// Stand-in for the lljjcoder city picker 3.x (com.lljjcoder), written for this project from its callers; not the real library.
package com.lljjcoder.citywheel;

import android.content.Context;

/** What the picker shows and where it starts; made by CityConfig.Builder. */
public class CityConfig {
    public enum CityInfoType {
        BASE
    }

    /** PRO_CITY: province and city wheels; PRO_CITY_DIS: also the district wheel. */
    public enum WheelType {
        PRO_CITY, PRO_CITY_DIS
    }

    Context context;
    String title = "";
    String titleBackgroundColor = "#E9E9E9";
    int textSize = 18;
    String titleTextColor = "#585858";
    String textColor = "#585858";
    String confirmTextColor = "#0000FF";
    String cancelTextColor = "#000000";
    String province = "";
    String city = "";
    String district = "";
    int visibleItemsCount = 5;
    /** Kept only: the stand-in's wheels are lists, which do not wrap round. */
    boolean provinceCyclic, cityCyclic, districtCyclic;
    boolean showBackground = true;
    int itemPadding = 5;
    CityInfoType cityInfoType = CityInfoType.BASE;
    WheelType wheelType = WheelType.PRO_CITY_DIS;

    public static class Builder {
        private final CityConfig config = new CityConfig();

        public Builder(Context context) {
            config.context = context;
        }

        public Builder title(String title) {
            config.title = title;
            return this;
        }

        public Builder titleBackgroundColor(String color) {
            config.titleBackgroundColor = color;
            return this;
        }

        public Builder textSize(int textSize) {
            config.textSize = textSize;
            return this;
        }

        public Builder titleTextColor(String color) {
            config.titleTextColor = color;
            return this;
        }

        public Builder textColor(String color) {
            config.textColor = color;
            return this;
        }

        public Builder confirTextColor(String color) {
            config.confirmTextColor = color;
            return this;
        }

        public Builder cancelTextColor(String color) {
            config.cancelTextColor = color;
            return this;
        }

        /** The province shown first; blank or unknown means the first one. */
        public Builder province(String province) {
            config.province = province;
            return this;
        }

        public Builder city(String city) {
            config.city = city;
            return this;
        }

        public Builder district(String district) {
            config.district = district;
            return this;
        }

        public Builder visibleItemsCount(int count) {
            config.visibleItemsCount = count;
            return this;
        }

        public Builder provinceCyclic(boolean cyclic) {
            config.provinceCyclic = cyclic;
            return this;
        }

        public Builder cityCyclic(boolean cyclic) {
            config.cityCyclic = cyclic;
            return this;
        }

        public Builder districtCyclic(boolean cyclic) {
            config.districtCyclic = cyclic;
            return this;
        }

        /** false: the screen behind the picker is not dimmed. */
        public Builder showBackground(boolean show) {
            config.showBackground = show;
            return this;
        }

        public Builder itemPadding(int padding) {
            config.itemPadding = padding;
            return this;
        }

        public Builder setCityInfoType(CityInfoType type) {
            config.cityInfoType = type;
            return this;
        }

        public Builder setCityWheelType(WheelType type) {
            config.wheelType = type;
            return this;
        }

        public CityConfig build() {
            return config;
        }
    }
}
