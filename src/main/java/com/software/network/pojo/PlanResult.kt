/*
 * Extends BaseResult with a nullable list of BillResult.Plan entries.
 */
package com.software.network.pojo

class PlanResult : BaseResult() {
    var data: List<BillResult.Plan>? = null
}
