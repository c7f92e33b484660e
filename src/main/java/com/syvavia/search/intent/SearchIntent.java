package com.syvavia.search.intent;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Base of the intents that open a search screen ({@code activity}); subclasses add their extras.
 */
public class SearchIntent extends Intent {

    public SearchIntent(Context context, Class<? extends Activity> activity) {
        super(context, activity);
        if (!(context instanceof Activity)) {
            addFlags(FLAG_ACTIVITY_NEW_TASK);
        }
    }
}
