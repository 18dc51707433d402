/*
 * Holds an order number and its payment data, both defaulting to empty strings.
 */
package com.torvinor.repository.entity.po

class PayResultDTO(
    var orderNo: String = "",
    var payData: String = ""
)
