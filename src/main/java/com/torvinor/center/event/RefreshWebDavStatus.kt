/*
 * Declares an empty serializable type with no fields or methods.
 */
package com.torvinor.center.event

import java.io.Serializable

class RefreshWebDavStatus :Serializable{
}
