// Stand-in for the GUI host: a card-layout flip manager nested in a card; what it does not hold goes to its parent.
package com.ur.swing.flippable;

import com.ur.swing.CardPanel;
import com.ur.swing.FlipManager;

import javax.swing.JPanel;
import java.awt.CardLayout;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

public class FlippablePanel extends JPanel implements NestedFlipManager {

    private final CardLayout layout = new CardLayout();
    private final List<CardPanel> cards = new ArrayList<>();
    private final Deque<CardPanel> stack = new ArrayDeque<>();
    private CardPanel current;
    private CardPanel cardParent;

    public FlippablePanel() {
        setLayout(layout);
    }

    public void setCardParent(CardPanel parent) {
        this.cardParent = parent;
    }

    public void addCardPanel(CardPanel panel) {
        cards.add(panel);
        panel.setFlipManager(this);
        add(panel, key(panel));
    }

    /** The class that stands for the asked one; MainPanel maps some classes to others. */
    protected Class<? extends CardPanel> resolve(Class<? extends CardPanel> c) {
        return c;
    }

    private static String key(CardPanel panel) {
        return panel.getClass().getName() + "@" + System.identityHashCode(panel);
    }

    public CardPanel find(Class<? extends CardPanel> asked) {
        Class<? extends CardPanel> c = resolve(asked);
        for (CardPanel each : cards) {
            if (each.getClass() == c) {
                return each;
            }
        }
        for (CardPanel each : cards) {
            if (c.isInstance(each)) {
                return each;
            }
        }
        return null;
    }

    public FlipManager parent() {
        return cardParent == null ? null : cardParent.getFlipManager();
    }

    public Deque<CardPanel> stack() {
        return stack;
    }

    public void show(CardPanel target, Object argument) {
        if (current != null) {
            current.exit();
        }
        current = target;
        layout.show(this, key(target));
        target.enter(argument);
    }

    public CardPanel getCurrentCard() {
        return current;
    }

    public void enterActiveChild(Object argument) {
        if (current != null) {
            current.enter(argument);
        }
    }

    public void exitActiveChild() {
        if (current != null) {
            current.exit();
        }
    }
}
