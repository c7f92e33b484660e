// Stand-in for MaterialScrollBar (com.turingtechnologies.materialscrollbar, not served): an adapter that names its items
// by a letter for AlphabetIndicator.
package com.turingtechnologies.materialscrollbar;

public interface INameableAdapter {
    Character getCharacterForElement(int element);
}
