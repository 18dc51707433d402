/*
 * Carries one reassignable token string in an object that Java serialization can write and read.
 */
package com.torvinor.repository.entity.po

import java.io.Serializable

class AuthDTO( var token:String = "") : Serializable
