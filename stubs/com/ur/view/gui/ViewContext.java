// Stand-in for the GUI host: what a view needs: the texts, a widget factory and a form builder.
package com.ur.view.gui;

import com.ur.i18n.TextResource;
import com.ur.swing.FormBuilder;
import com.ur.swing.WidgetFactory;

import gui.tools.LanguagePack;

public class ViewContext {

    public TextResource getTextResource() {
        return LanguagePack.getTextResource();
    }

    public WidgetFactory createWidgetFactory() {
        return new WidgetFactory();
    }

    public FormBuilder createFormBuilder() {
        return new FormBuilder();
    }
}
