/*
 * Holds mask, blur and opacity values that round-trip through a comma-separated string: the String
 * constructor parses it and toString writes it back.
 */
package com.torvinor.center.vo

import java.io.Serializable

/**
 * Image display settings, stored as "mask,blur,opacity".
 */
data class ImageSettingVO(var mask: Int, var blur: Int, var opacity: Int) :
        Serializable {
    constructor(imageSetting: String?) : this(20, 0, 100) {
        // Null falls back to "20,0,100"; fewer than three parts or non-numeric parts throw.
        val imageSettings = (imageSetting ?: "20,0,100").split(",")
        mask = imageSettings[0].toInt()
        blur = imageSettings[1].toInt()
        opacity = imageSettings[2].toInt()
    }

    override fun toString(): String {
        return arrayOf(mask, blur, opacity).joinToString(",")
    }
}
