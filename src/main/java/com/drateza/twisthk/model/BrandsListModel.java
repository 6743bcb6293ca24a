package com.drateza.twisthk.model;

import com.drateza.twisthk.bean.BrandsListBean;
import com.drateza.twisthk.view.layout.ABCIndexView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The brand list as rows: row 0 is a placeholder for the ABC index header, then for each group
 * in ABCIndexView.index order ("#", "A".."Z") a letter row followed by its brand names, and last
 * an end row named "twist_list_end". Names not starting with a letter fall under "#".
 */
public class BrandsListModel {

    private static final String LIST_END = "twist_list_end";

    public ArrayList<BrandStr> brandsList = new ArrayList<>();

    public static class BrandStr {
        public boolean isIndex;
        public String brandName;

        public BrandStr(boolean isIndex, String brandName) {
            this.isIndex = isIndex;
            this.brandName = brandName;
        }
    }

    /**
     * Rows for the group word (one of ABCIndexView.index); null or "ALL" gives every group.
     */
    public static BrandsListModel getInstances(BrandsListBean bean, String word) {
        BrandsListModel model = new BrandsListModel();
        model.brandsList.add(new BrandStr(false, ""));
        List<String> names = getNames(bean);
        // index[0] is "ALL", the groups start at index[1]
        for (int i = 1; i < ABCIndexView.index.length; i++) {
            String group = ABCIndexView.index[i];
            if (word != null && !"ALL".equals(word) && !group.equals(word)) {
                continue;
            }
            List<String> groupNames = new ArrayList<>();
            for (String name : names) {
                if (group.equals(getGroup(name))) {
                    groupNames.add(name);
                }
            }
            if (groupNames.isEmpty()) {
                continue;
            }
            Collections.sort(groupNames, String.CASE_INSENSITIVE_ORDER);
            model.brandsList.add(new BrandStr(true, group));
            for (String name : groupNames) {
                model.brandsList.add(new BrandStr(false, name));
            }
        }
        model.brandsList.add(new BrandStr(false, LIST_END));
        return model;
    }

    /**
     * One flag per ABCIndexView.index entry: true when that group has brands ("ALL": any brand).
     */
    public static boolean[] getClickableIndex(BrandsListBean bean) {
        boolean[] clickable = new boolean[ABCIndexView.index.length];
        for (String name : getNames(bean)) {
            clickable[0] = true;
            String group = getGroup(name);
            for (int i = 1; i < ABCIndexView.index.length; i++) {
                if (ABCIndexView.index[i].equals(group)) {
                    clickable[i] = true;
                }
            }
        }
        return clickable;
    }

    private static List<String> getNames(BrandsListBean bean) {
        List<String> names = new ArrayList<>();
        if (bean != null && bean.data != null && bean.data.list != null) {
            for (String name : bean.data.list) {
                if (name != null && !name.trim().isEmpty()) {
                    names.add(name.trim());
                }
            }
        }
        return names;
    }

    private static String getGroup(String name) {
        char first = Character.toUpperCase(name.charAt(0));
        if (first >= 'A' && first <= 'Z') {
            return String.valueOf(first);
        }
        return "#";
    }
}
