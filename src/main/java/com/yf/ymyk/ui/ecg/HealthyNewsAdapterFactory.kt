/*
 * A no-argument function object that returns a new HealthyNewsAdapter on each call.
 */
package com.yf.ymyk.ui.ecg

import com.yf.ymyk.adapter.HealthyNewsAdapter

object HealthyNewsAdapterFactory : () -> HealthyNewsAdapter {
    override fun invoke(): HealthyNewsAdapter {
        return HealthyNewsAdapter()
    }
}
