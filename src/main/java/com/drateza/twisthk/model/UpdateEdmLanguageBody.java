package com.drateza.twisthk.model;

import com.drateza.twisthk.model.base_body.BaseBody;

/**
 * Sets the language of the member's messages; language here is that new language, not the app's.
 */
public class UpdateEdmLanguageBody extends BaseBody {

    public UpdateEdmLanguageBody(String language) {
        this.language = language;
    }
}
