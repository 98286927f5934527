package com.evderia.numbersAddict;

/** Styleable attribute sets, each listing its attribute IDs in index order */
public final class StyleableAttrs {
  /** Index 0: bubbleNumber, the number shown in the panel's bubble. */
  public static final int[] RoundPanelView = { AttrIds.bubbleNumber };
}
