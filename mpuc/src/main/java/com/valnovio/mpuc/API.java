/*
 * Loading this class runs Hooks.init once, through its static initializer.
 */
package com.valnovio.mpuc;

public class API {
    static{
        Hooks.init();
    }
}
