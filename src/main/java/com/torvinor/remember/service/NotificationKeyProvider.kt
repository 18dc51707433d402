/*
 * Produces a new random Int key on each call by hashing a random UUID.
 */
package com.torvinor.remember.service

import java.util.UUID

internal val NotificationKeyProvider: () -> Int = { UUID.randomUUID().hashCode() }
