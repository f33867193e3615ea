/*
 * Callbacks the left menu uses to open the main page and to choose which page fragment it shows.
 */
package com.draladex.main;

public interface MenuListener {
    void openPage(int duration);

    void showClassRoom();

    void showNotify();

    void showCourse();

    void showPlan();
}
