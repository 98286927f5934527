package com.evderia.numbersAddict;

/** Attribute IDs */
public final class AttrIds {
}
