/*
 * A BaseResult reply type holding an empty nested Plan class.
 */
package com.software.network.pojo

class BillResult : BaseResult() {
    class Plan
}
