/*
 * Generic item-click listener that receives the clicked bean and its position.
 */
package com.brimelin.common.interfaces;

public interface OnItemClickListener<T> {
    void onItemClick(T bean, int position);
}
