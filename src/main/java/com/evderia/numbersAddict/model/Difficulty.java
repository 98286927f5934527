/*
 * Difficulty levels; kExpert also lets NaModel generate negative blocks.
 */
package com.evderia.numbersAddict.model;

public enum Difficulty {
	kEasy, kMedium, kExpert
}
