// Stand-in for the GUI host: told which card a tabbed flip manager now shows.
package com.ur.swing;

public interface CardChangedListener {
    void cardSelected(Class<? extends CardPanel> panel);
}
