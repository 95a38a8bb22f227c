/*
 * Only a factory is defined here. newInstance stores the given position in the arguments bundle
 * under "position", where it survives recreation of the fragment.
 */
package com.yf.ymyk.ui.main

import android.os.Bundle
import androidx.fragment.app.Fragment

/**
 * Headless fragment that MainActivity adds onto its content root; it has no view of its own.
 */
class MainLocationFragment : Fragment() {

    companion object {
        @JvmStatic
        fun newInstance(position: Int): MainLocationFragment {
            val fragment = MainLocationFragment()
            val args = Bundle()
            args.putInt("position", position)
            fragment.arguments = args
            return fragment
        }
    }
}
