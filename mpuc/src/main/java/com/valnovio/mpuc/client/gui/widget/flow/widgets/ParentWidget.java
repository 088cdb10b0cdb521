/*
 * A contract for widgets that take children, either appended or inserted at an index.
 */
package com.valnovio.mpuc.client.gui.widget.flow.widgets;

public interface ParentWidget {
    void addChild(Widget element);
    void addChild(int index, Widget element);
}
