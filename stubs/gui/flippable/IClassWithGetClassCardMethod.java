// Stand-in for the GUI host: a tree node that names the card to show when it is selected.
package gui.flippable;

import com.ur.swing.CardPanel;

public interface IClassWithGetClassCardMethod {
    Class<? extends CardPanel> getCardClass();
}
