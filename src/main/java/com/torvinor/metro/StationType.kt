package com.torvinor.metro

/**
 * What a station's class is; picks the launcher in LauncherFactory.
 */
enum class StationType { ACTIVITY, FRAGMENT, SERVICE }
