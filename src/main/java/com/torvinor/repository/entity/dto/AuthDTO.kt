/*
 * Serializable holder for an auth token, empty unless one is supplied.
 */
package com.torvinor.repository.entity.dto

import java.io.Serializable

class AuthDTO(var token: String = "") : Serializable
