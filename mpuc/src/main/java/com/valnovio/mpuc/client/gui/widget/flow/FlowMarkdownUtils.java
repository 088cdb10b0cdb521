/*
 * Holds one static renderer map for every caller. Registering an id again replaces its renderer
 * but keeps its position.
 */
package com.valnovio.mpuc.client.gui.widget.flow;

import com.valnovio.mpuc.api.MarkdownRenderer;

import java.util.LinkedHashMap;
import java.util.Map;

public class FlowMarkdownUtils {
    /**
     * Registered markdown renderers by id, in registration order.
     */
    public static final Map<String, MarkdownRenderer> COMPILERS = new LinkedHashMap<>();
}
