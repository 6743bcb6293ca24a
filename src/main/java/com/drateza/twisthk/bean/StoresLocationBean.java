/*
 * Server answer in the BaseBean envelope listing stores with id, category, mall name, address,
 * hours, phone, distance text, map image, coordinates and image paths;
 * StoresDetailChangeLanguageEvent carries the whole answer.
 */
package com.drateza.twisthk.bean;

import com.drateza.twisthk.bean.base.BaseBean;

import java.io.Serializable;
import java.util.List;

public class StoresLocationBean extends BaseBean {
    public Data data;

    public static class Data {
        public List<Stores> storesList;
    }

    /**
     * Passed to the detail page in a Bundle, hence Serializable.
     */
    public static class Stores implements Serializable {
        public int id;
        public String category;
        public String mallName;
        public String addressDetail;
        public String businessHours;
        public String phone;
        public String distanceKM;
        public String mapImagePath;
        /**
         * "lat,lng"
         */
        public String latitudeLongitude;
        /**
         * Java serialization of a Stores also needs the concrete list put here to be Serializable.
         */
        public List<String> imagePaths;
    }
}
