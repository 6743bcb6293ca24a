/*
 * Event carrying a whole StoresLocationBean answer, store list included, as given to its
 * constructor.
 */
package com.drateza.twisthk.event;

import com.drateza.twisthk.bean.StoresLocationBean;

public class StoresDetailChangeLanguageEvent {
    public StoresLocationBean storesLocationBean;

    public StoresDetailChangeLanguageEvent(StoresLocationBean storesLocationBean) {
        this.storesLocationBean = storesLocationBean;
    }
}
