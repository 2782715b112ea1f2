package com.mivorio.dev17973.app17266;

/**
 * Declares an empty interface with no methods or constants.
 */
public interface RefreshMarker {

}
