/*
 * Event carrying a whole AdvertisementBean answer, with its image and URL, to receivers.
 */
package com.drateza.twisthk.event;

import com.drateza.twisthk.bean.AdvertisementBean;

public class ShowAdEvent {
    public AdvertisementBean aBean;

    public ShowAdEvent(AdvertisementBean aBean) {
        this.aBean = aBean;
    }
}
