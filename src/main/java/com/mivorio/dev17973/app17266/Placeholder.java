package com.mivorio.dev17973.app17266;

/**
 * Declares an empty final class with no fields or methods.
 */
public final class Placeholder {

}
