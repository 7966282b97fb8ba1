// Stand-in for the lljjcoder city picker 3.x (com.lljjcoder), written for this project from its callers; not the real library.
package com.lljjcoder.bean;

/** A city of the picker's data file (assets/city_data.json). */
public class CityBean {
    private final String name;

    public CityBean(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
