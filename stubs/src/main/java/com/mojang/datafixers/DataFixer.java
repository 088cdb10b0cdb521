// Stand-in for DataFixerUpper's DataFixer; the stand-in saves need no fixing.
package com.mojang.datafixers;

/**
 * DataFixerUpper's DataFixer declares update and getSchema; this has neither.
 */
public interface DataFixer {
}
