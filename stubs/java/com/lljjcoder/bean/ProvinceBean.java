// Stand-in for the lljjcoder city picker 3.x (com.lljjcoder), written for this project from its callers; not the real library.
package com.lljjcoder.bean;

/** A province of the picker's data file (assets/city_data.json). */
public class ProvinceBean {
    private final String name;

    public ProvinceBean(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
