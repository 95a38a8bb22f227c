/*
 * Zero-argument function object that creates a new HealthyNewsAdapter on each call.
 */
package com.yf.ymyk.ui.sleep

import com.yf.ymyk.adapter.HealthyNewsAdapter

object HealthyNewsAdapterFactory : ()->HealthyNewsAdapter {
    override fun invoke(): HealthyNewsAdapter {
        return HealthyNewsAdapter()
    }
}
