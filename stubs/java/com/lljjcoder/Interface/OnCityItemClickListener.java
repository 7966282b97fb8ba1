// Stand-in for the lljjcoder city picker 3.x (com.lljjcoder), written for this project from its callers; not the real library.
package com.lljjcoder.Interface;

import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;

/** Told what the picker's user chose; district is null when the wheel type shows no districts. */
public abstract class OnCityItemClickListener {
    public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {
    }

    public void onCancel() {
    }
}
