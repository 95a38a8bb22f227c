/*
 * Supplies a new MonitorModel on each call, and serves as a lazy initializer.
 */
package com.yf.ymyk.ui.main.monitor

import unnamed.MonitorModel

object MonitorModelFactory : Function0<MonitorModel> {
    override fun invoke(): MonitorModel {
       return MonitorModel()
    }
}
