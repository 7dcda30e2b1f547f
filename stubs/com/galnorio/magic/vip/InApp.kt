// Stand-in for the billing service (not served here): the user is unpaid; only a test's own
// call may set isVipForTest.
package com.galnorio.magic.vip

import androidx.annotation.VisibleForTesting

object InApp {

    @VisibleForTesting
    var isVipForTest = false

    fun isVip(): Boolean = isVipForTest
}
