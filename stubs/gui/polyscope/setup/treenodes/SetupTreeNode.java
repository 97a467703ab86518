// Stand-in for the GUI host: an installation tree node showing a name and naming its card.
package gui.polyscope.setup.treenodes;

import com.ur.swing.CardPanel;

import gui.flippable.IClassWithGetClassCardMethod;

import javax.swing.tree.DefaultMutableTreeNode;

public class SetupTreeNode extends DefaultMutableTreeNode implements IClassWithGetClassCardMethod {

    private final Class<? extends CardPanel> cardClass;

    public SetupTreeNode(String name, Class<? extends CardPanel> cardClass) {
        super(name);
        this.cardClass = cardClass;
    }

    public Class<? extends CardPanel> getCardClass() {
        return cardClass;
    }
}
