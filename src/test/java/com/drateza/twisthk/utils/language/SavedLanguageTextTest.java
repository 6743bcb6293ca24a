package com.drateza.twisthk.utils.language;

import com.drateza.twisthk.utils.ShareUtils;
import com.drateza.twisthk.utils.account.AccountUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class SavedLanguageTextTest {

    @Test
    public void textsFollowTheSavedLanguage() {
        AccountUtils account = new AccountUtils();
        // nothing saved yet: English
        assertEquals("MEMBER", LangUtils.getString("member"));

        String[][] expected = {
                // language, key text, tier, country, district
                {"en", "MEMBER", "PLATINUM MEMBER", "China", "Kowloon"},
                {"zh-hk", "會員", "白金會員", "中國", "九龍"},
                {"zh-cn", "会员", "白金会员", "中国", "九龙"},
        };
        for (String[] e : expected) {
            new ShareUtils().saveLanguage(e[0]);
            assertEquals(e[1], LangUtils.getString("member"));
            assertEquals(e[2], account.getMemberTypeName("PLATINUM"));
            // a name saved in any language comes back in the saved one
            assertEquals(e[3], account.getCountryStr(" 中国 "));
            assertEquals(e[4], account.getHongKongCity("九龍"));
            assertEquals(e[4], account.getHKCity().get(1).name);
        }
        // the English form stays English whatever the language
        assertEquals("Macau", account.getCountryStrEn("澳門"));
        assertEquals("New Territories", account.getHongKongCityEn("新界"));
        // an unknown key gives an empty text, not an exception
        assertEquals("", LangUtils.getString("no_such_key"));
    }
}
