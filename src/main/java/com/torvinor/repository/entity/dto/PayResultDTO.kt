/*
 * Holds an order number and a payment data string; unlike the other DTOs here, it is not
 * Serializable.
 */
package com.torvinor.repository.entity.dto

class PayResultDTO(
        var orderNo: String = "",
        var payData: String = ""
)
