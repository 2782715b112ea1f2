/*
 * Holds four public static int arrays of fixed values, with one, four, thirteen and eleven
 * entries, for other code to read; nothing in this class changes them.
 */
package com.mivorio.dev17973.app17266;

public final class Attrs {

  public static final int[] singleAttrs = {2130771992};
  public static final int[] quadAttrs = {2130771993, 2130771994, 2130771995, 2130771996};
  public static final int[] thirteenAttrs = {2130771968, 2130771969, 2130771970, 2130771971, 2130771972, 2130771973, 2130771974, 2130771975, 2130771976, 2130771977, 2130771978, 2130771979, 2130771980};
  public static final int[] elevenAttrs = {2130771981, 2130771982, 2130771983, 2130771984, 2130771985, 2130771986, 2130771987, 2130771988, 2130771989, 2130771990, 2130771991};

}
