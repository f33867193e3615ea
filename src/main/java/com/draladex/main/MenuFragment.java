/*
 * Draws the left menu: a user bar that opens settings, and four page items with one marked as
 * selected. Marking works through alpha animations, full for the selected item and half for the
 * rest. The selected view id is kept in a static field so a click can find the previous item and
 * fade it out. Clicking a different item asks the listener to open the page and show the chosen
 * fragment, and clicking the selected item does nothing.
 */
package com.draladex.main;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.draladex.R;
import com.draladex.application.UserSettings;
import com.draladex.dialog.MessageDialog;

public class MenuFragment extends Fragment implements View.OnClickListener {

    private View rootView;

    private TextView classRoomItem;
    private TextView notifyItem;
    private TextView courseItem;
    private TextView planItem;

    /**
     * Static, so it outlives this instance; onCreateView resets it to the classroom item each time
     * the view is built.
     */
    public static int selectedMenuId;
    /**
     * These animation fields keep only the last animation; each call creates a new one.
     */
    private AlphaAnimation slideAnim;
    private AlphaAnimation fadeInAnim;
    private AlphaAnimation fadeOutAnim;

    private TextView userTitle;
    private TextView userSubtitle;
    private RelativeLayout userBar;

    private MessageDialog exitDialog;

    /**
     * Must be set before any item click, since onClick calls it without a null check.
     */
    private MenuListener menuListener;

    private void refreshUserTitle() {
        // Logged-in users see their name and others see the not-logged-in string; the subtitle is
        // the same in both cases.
        if (UserSettings.getInstance().isLoggedIn()) {
            userTitle.setText(UserSettings.getInstance().getUname());
        } else {
            userTitle.setText(getString(R.string.fragment_menu_user_title_noLogin));
        }

        userSubtitle.setText(getString(R.string.fragment_menu_user_subtitle));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_menu, container, false);

        userTitle = (TextView) rootView.findViewById(R.id.user_title);
        userSubtitle = (TextView) rootView.findViewById(R.id.user_subtitle);
        userBar = (RelativeLayout) rootView.findViewById(R.id.user_bar);

        classRoomItem = (TextView) rootView.findViewById(R.id.classRoom);
        notifyItem = (TextView) rootView.findViewById(R.id.notify);
        courseItem = (TextView) rootView.findViewById(R.id.course);
        planItem = (TextView) rootView.findViewById(R.id.plan);

        classRoomItem.setOnClickListener(this);
        notifyItem.setOnClickListener(this);
        courseItem.setOnClickListener(this);
        planItem.setOnClickListener(this);

        // Classroom starts selected at full alpha and the others fade to half, in line with
        // MainActivity showing the classroom page first.
        fadeInView(classRoomItem);
        fadeOutView(courseItem);
        fadeOutView(notifyItem);
        fadeOutView(planItem);
        selectedMenuId = classRoomItem.getId();

        // Offset 0 with width 0 places the menu at x 0 with alpha 0 until the first slide step
        // arrives.
        applySlideOffset(0f, 0);

        userBar.setOnClickListener(new SettingClickListener(this));

        refreshUserTitle();

        return rootView;
    }

    /**
     * Shifts the menu left by half of viewWidth and sets its alpha to slideOffset; for example 0.4
     * with width 600 gives x -300 and alpha 0.4. It needs rootView, so it works only after
     * onCreateView. API levels above GINGERBREAD_MR1 use setX and setAlpha directly.
     */
    public void applySlideOffset(float slideOffset, int viewWidth) {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
            rootView.setX(-viewWidth / 2);
        } else {
            // older platforms lack setX/setAlpha, so emulate them
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) rootView.getLayoutParams();
            // A negative left margin with an equal positive right margin shifts the view without
            // changing its width.
            layoutParams.leftMargin = -viewWidth / 2;
            layoutParams.rightMargin = viewWidth / 2;
            rootView.setLayoutParams(layoutParams);
        }

        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
            rootView.setAlpha(slideOffset);
        } else {
            // The same start and end alpha, zero duration and fillAfter hold the view at
            // slideOffset after the animation ends.
            slideAnim = new AlphaAnimation(slideOffset, slideOffset);
            slideAnim.setDuration(0);
            slideAnim.setFillAfter(true);
            rootView.startAnimation(slideAnim);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 53 is the request code SettingClickListener passes, so the user title is reread whenever
        // settings closes, whatever the result code.
        if (requestCode == 53) {
            refreshUserTitle();
        }
    }

    public void fadeInView(View view) {
        // Goes from half to full alpha over 500 ms; fillAfter keeps the final alpha, which is what
        // keeps the selected item marked.
        fadeInAnim = new AlphaAnimation(0.5f, 1.0f);
        fadeInAnim.setDuration(500);
        fadeInAnim.setFillAfter(true);
        view.startAnimation(fadeInAnim);
    }

    public void setMenuListener(MenuListener menuListener) {
        this.menuListener = menuListener;
    }

    public void fadeOutView(View view) {
        fadeOutAnim = new AlphaAnimation(1.0f, 0.5f);
        fadeOutAnim.setDuration(500);
        fadeOutAnim.setFillAfter(true);
        view.startAnimation(fadeOutAnim);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (exitDialog != null && exitDialog.isShowing()) {
            exitDialog.dismiss();
        }
    }

    @Override
    public void onClick(View view) {
        // The previous item is looked up by the stored id inside this fragment's own view.
        View previousMenu = rootView.findViewById(selectedMenuId);

        // Clicking the item that is already selected skips the fades, the page opening and the
        // page switch.
        if (!view.equals(previousMenu)) {
            fadeInView(view);
            fadeOutView(previousMenu);
            menuListener.openPage(500);

            switch (view.getId()) {
                case R.id.classRoom:
                    menuListener.showClassRoom();
                    break;
                case R.id.course:
                    menuListener.showCourse();
                    break;
                case R.id.plan:
                    menuListener.showPlan();
                    break;
                case R.id.notify:
                    menuListener.showNotify();
                    break;
            }
            // Stored after the switch, so the next click fades this item out.
            selectedMenuId = view.getId();
        }
    }

}
