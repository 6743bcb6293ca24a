package com.drateza.twisthk.utils.dateutils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TwistDateUtils {

    //current time shown on the e-card, to the second
    public String getSystemTimeForECard() {
        return new SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.ENGLISH).format(new Date());
    }
}
