// Stand-in for the GUI host: told when a secret swipe was made on a component.
package com.ur.util.swing;

public interface SecretSwipeCallback<T> {

    void handleSecretSwipe(T source);
}
