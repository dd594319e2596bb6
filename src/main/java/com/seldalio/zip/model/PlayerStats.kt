/*
 * Holds four game counters for one player and makes them Parcelable so they can travel in a
 * Bundle, which is how WinnerFragment receives them. writeToParcel and the Parcel constructor must
 * use the same field order, because the values are read back by position. CREATOR.createFromParcel
 * rebuilds an instance through that constructor. equals and hashCode cover all four counts.
 */
package com.seldalio.zip.model

import android.os.Parcel
import android.os.Parcelable

class PlayerStats(
        var cardMoved: Int,
        var zipCalled: Int,
        var passCalled: Int,
        var successfulZip: Int
): Parcelable {
    /**
     * Reads must follow the writeToParcel order; swapping two reads would silently swap those
     * counts.
     */
    constructor(p: Parcel) : this(p.readInt(), p.readInt(), p.readInt(), p.readInt())
    private constructor() : this(0,0,0,0)

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(this.cardMoved)
        dest.writeInt(this.zipCalled)
        dest.writeInt(this.passCalled)
        dest.writeInt(this.successfulZip)
    }
    /**
     * Returning 0 means the parcel contents include no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }
    companion object CREATOR : Parcelable.Creator<PlayerStats> {
        /**
         * Create a new PlayerStats instance from a parcel
         * @param source : parcel to read the stats from
         * @return new instance built from the parcel values
         */
        override fun createFromParcel(source: Parcel): PlayerStats {
            return PlayerStats(source)
        }
        /**
         * PlayerStats array
         * @param size : size of the array
         * @return new array of PlayerStats
         */
        override fun newArray(size: Int): Array<PlayerStats?> {
            // The array slots start as null and are filled in by the caller.
            return arrayOfNulls(size)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PlayerStats) return false

        if (cardMoved != other.cardMoved) return false
        if (zipCalled != other.zipCalled) return false
        if (passCalled != other.passCalled) return false
        if (successfulZip != other.successfulZip) return false

        return true
    }

    /**
     * The counters are var, so the hash changes whenever a count changes. For example, counts
     * 1,0,0,0 hash to 29791 (31^3).
     */
    override fun hashCode(): Int {
        var result = cardMoved
        result = 31 * result + zipCalled
        result = 31 * result + passCalled
        result = 31 * result + successfulZip
        return result
    }

    override fun toString(): String {
        return "PlayerStats(cardMoved=$cardMoved, zipCalled=$zipCalled, passCalled=$passCalled, successfulZip=$successfulZip)"
    }
}
