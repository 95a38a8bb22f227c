/*
 * Holds a province with its cities, and each city with its area names; it implements the picker
 * library's IPickerViewData so a picker row can show the province by name.
 */
package com.yf.ymyk.bean;

import java.util.List;

import com.contrarywind.interfaces.IPickerViewData;

/**
 *@描述 省份Bean实体类
 */

public class JsonBean implements IPickerViewData {

    public String name;
    public List<CityBean> city;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * The accessors are named CityList, but the field, and so the JSON key, is city.
     */
    public List<CityBean> getCityList() {
        return city;
    }

    public void setCityList(List<CityBean> city) {
        this.city = city;
    }

    /**
     * Returns name as the row text; a null name gives null text.
     */
    @Override
    public String getPickerViewText() {
        return this.name;
    }

    //city的数据，即 市区 的bean
    public static class CityBean {

        public String name;   //市区的名称
        public List<String> area;  //该市区下 县城的名称

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<String> getArea() {
            return area;
        }

        public void setArea(List<String> area) {
            this.area = area;
        }
    }
}
