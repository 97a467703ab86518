// Stand-in for the GUI host: marks a method meant to run later on the Swing event thread (a plain marker here).
package com.ur.swing.aspects;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface UIInvokeLater {
}
