package com.syvavia.card.component.view;

import com.linkedin.android.spyglass.mentions.Mentionable;
import com.syvavia.card.model.TextFieldModel;

/**
 * A text (or checkbox) component's view, with mentions in its text.
 */
public interface TextFieldView extends BaseComponentView<TextFieldModel> {

    /** A user was picked from the mention suggestions. */
    void onMentionChosen(Mentionable mentionable);
}
