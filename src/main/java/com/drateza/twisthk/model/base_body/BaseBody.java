package com.drateza.twisthk.model.base_body;

import com.drateza.twisthk.utils.ShareUtils;

/**
 * Request body sent for the signed-in member: who asks, and in which language to answer.
 */
public class BaseBody {
    public String memberId;
    public String language;

    public BaseBody() {
        ShareUtils shareUtils = new ShareUtils();
        memberId = shareUtils.getMemberId();
        language = shareUtils.getLanguage();
    }
}
