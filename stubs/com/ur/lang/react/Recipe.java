// Stand-in for the GUI host: a source of values whose latest one can be read.
package com.ur.lang.react;

import javax.inject.Provider;

public interface Recipe<T> {
    Provider<T> lastProvider();
}
