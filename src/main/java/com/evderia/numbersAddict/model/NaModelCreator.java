/*
 * Parcelable creator for NaModel: createFromParcel hands the parcel to NaModel's parcel
 * constructor, and newArray allocates an empty array.
 */
package com.evderia.numbersAddict.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds an NaModel written by writeToParcel.
 */
class NaModelCreator implements Parcelable.Creator<NaModel> {

    public NaModel createFromParcel(Parcel in) {
        return new NaModel(in);
    }

    public NaModel[] newArray(int size) {
        return new NaModel[size];
    }
}
