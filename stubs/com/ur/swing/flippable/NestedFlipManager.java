// Stand-in for the GUI host: the navigation of a flip manager nested in a card; what it does not hold goes to its parent card's flip manager.
package com.ur.swing.flippable;

import com.ur.swing.CardPanel;
import com.ur.swing.FlipManager;

import java.util.Deque;

interface NestedFlipManager extends FlipManager {

    /** The held card standing for the asked class, or null. */
    CardPanel find(Class<? extends CardPanel> c);

    /** Shows a held card, entering it with the argument. */
    void show(CardPanel target, Object argument);

    /** The flip manager of the card this one is nested in, or null. */
    FlipManager parent();

    Deque<CardPanel> stack();

    default boolean switchTo(Class<? extends CardPanel> c) {
        return switchTo(c, null);
    }

    default boolean switchTo(Class<? extends CardPanel> c, Object argument) {
        CardPanel target = find(c);
        if (target == null) {
            return parent() != null && parent().switchTo(c, argument);
        }
        show(target, argument);
        return true;
    }

    default boolean stackCurrentCardAndSwitchTo(Class<? extends CardPanel> c) {
        return stackCurrentCardAndSwitchTo(c, null);
    }

    default boolean stackCurrentCardAndSwitchTo(Class<? extends CardPanel> c, Object argument) {
        CardPanel target = find(c);
        if (target == null) {
            return parent() != null && parent().stackCurrentCardAndSwitchTo(c, argument);
        }
        if (getCurrentCard() != null) {
            stack().push(getCurrentCard());
        }
        show(target, argument);
        return true;
    }

    default void navigateBack() {
        if (!stack().isEmpty()) {
            show(stack().pop(), null);
        } else if (parent() != null) {
            parent().navigateBack();
        }
    }

    default void resetAll() {
        stack().clear();
    }

    default boolean canReset() {
        return true;
    }

    @SuppressWarnings("unchecked")
    default <T extends CardPanel> T getCardPanel(Class<T> type) {
        CardPanel card = find(type);
        if (card == null && parent() != null) {
            return parent().getCardPanel(type);
        }
        return (T) card;
    }
}
