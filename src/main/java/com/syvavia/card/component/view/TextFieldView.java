package com.syvavia.card.component.view;

import com.syvavia.card.model.TextFieldModel;

/**
 * A text (or checkbox) component's view, with mentions in its text.
 */
public interface TextFieldView extends BaseComponentView<TextFieldModel> {
}
