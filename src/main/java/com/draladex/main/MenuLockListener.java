/*
 * Lets a page stop the left menu from opening and then release it again.
 */
package com.draladex.main;

public interface MenuLockListener {
    void setMenuLocked(boolean locked);
}
