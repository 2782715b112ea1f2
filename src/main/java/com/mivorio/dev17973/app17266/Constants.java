/*
 * Empty holder class whose private constructor blocks instantiation from other classes.
 */
package com.mivorio.dev17973.app17266;

public final class Constants {

    private Constants() {
    }
}
