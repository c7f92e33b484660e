/*
 * Builds an explicit intent for the EPS screen, either bare or carrying an action string and an id
 * string as extras. The static getters read those extras back and return null for an intent built
 * with the one-argument constructor.
 */
package com.syvavia.eko.intent;

import android.content.Context;
import android.content.Intent;


/** Opens the insights (EPS) screen, on its home page or on one action of one item. */
public class EPSIntent extends EkoIntent {
    private static final String EXTRA_ACTION = EXTRA + "eps.action";
    private static final String EXTRA_ID = EXTRA + "eps.id";

    public EPSIntent(Context context) {
        super(ACTION + "EPS");
        setClassName(context, Screens.name("eko.Activities.EPSActivity"));
    }

    /**
     * Delegates first so the action and target class are set the same way as in the bare form, and
     * then adds the two extras.
     */
    public EPSIntent(Context context, String action, String id) {
        this(context);
        putExtra(EXTRA_ACTION, action);
        putExtra(EXTRA_ID, id);
    }

    /**
     * Reads the eps.action extra, not the intent's own action, which Intent.getAction returns.
     */
    public static String getAction(Intent intent) {
        return intent.getStringExtra(EXTRA_ACTION);
    }

    public static String getId(Intent intent) {
        return intent.getStringExtra(EXTRA_ID);
    }
}
