/*
 * Stand-in for BaseRecyclerViewAdapterHelper (com.chad.library), not served in the API the code
 * calls: an item that tells a multi-type adapter which layout it takes.
 */
package com.chad.library.adapter.base.entity

interface MultiItemEntity {
    val itemType: Int
}
