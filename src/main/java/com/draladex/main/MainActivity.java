/*
 * Hosts a sliding left menu and a main content area, and shows each menu choice in the main area
 * as a fragment. onCreate builds the slide frame, then the title bar, then the menu, and then
 * shows the classroom page, so every field these set exists before any menu callback runs. Each
 * page fragment is created once, kept in a field, and swapped into the main container by a replace
 * transaction on later visits. The classroom and course pages get this activity as their title bar
 * and menu lock, which is how they change the title and the right button and lock the menu.
 */
package com.draladex.main;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.draladex.R;
import com.draladex.application.UserSettings;
import com.draladex.dialog.DialogHelper;
import com.draladex.dialog.MessageDialog;
import com.draladex.main.classroom.ClassRoomFragment;
import com.draladex.main.input.CourseFragment;
import com.draladex.main.notification.NotificationFragment;
import com.draladex.main.plan.PlanFragment;
import com.draladex.widget.SlideFrame;
import com.draladex.widget.SlideLayout;

public class MainActivity extends FragmentActivity implements MenuListener, MenuLockListener,
        TitleBarView {

    /**
     * These two fields are package-visible because ToggleMenuClickListener animates slideFrame and
     * MainSlideListener forwards slide steps to menuFragment.
     */
    SlideFrame slideFrame;
    MenuFragment menuFragment;

    private SlideLayout slideLayout;
    private ImageButton titleLeft;
    public ImageButton titleRight;
    public RelativeLayout titleBar;

    /**
     * A new transaction is begun for each switch, since a FragmentTransaction can be committed
     * only once.
     */
    private FragmentTransaction fragmentTransaction;

    public TextView titleText;

    private ClassRoomFragment classRoomFragment;
    private NotificationFragment notifyFragment;
    private CourseFragment courseFragment;
    private PlanFragment planFragment;

    /**
     * Set by the first back press and passed back to DialogHelper on each later press; onDestroy
     * dismisses it if it is still showing.
     */
    private MessageDialog exitDialog;

    private void initSlide() {
        slideFrame = (SlideFrame) findViewById(R.id.pager);
        slideLayout = (SlideLayout) findViewById(R.id.layout);

        slideFrame.setSlideLayout(slideLayout);
        // Slide steps reach MenuFragment.applySlideOffset through this listener, which reads
        // menuFragment; initMenu sets that field right after these inits in onCreate.
        slideFrame.setOnSlideListener(new MainSlideListener(this));
    }

    private void initTitleBar() {
        titleBar = (RelativeLayout) findViewById(R.id.titleBar);
        titleText = (TextView) findViewById(R.id.title_text);

        titleLeft = (ImageButton) findViewById(R.id.title_left);
        titleLeft.setImageResource(R.drawable.ic_category);
        // This button always animates the frame with a duration of 0, and setMenuLocked turns its
        // clicks off while the menu is locked.
        titleLeft.setOnClickListener(new ToggleMenuClickListener(this));
        titleRight = (ImageButton) findViewById(R.id.title_right);
    }

    private void initMenu() {
        // The menu fragment and its listener are set up only once; later calls just put the same
        // instance back into the left container.
        if (menuFragment == null) {
            menuFragment = new MenuFragment();
            menuFragment.setMenuListener(this);
        }

        fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.leftMenu, menuFragment);
        fragmentTransaction.commit();
    }

    @Override
    public void openPage(int duration) {
        // MenuFragment passes 500 here, the same figure it uses for its item fades.
        slideFrame.animateTo(duration);
    }

    @Override
    public void setRightButton(boolean visible, int iconId,
                               View.OnClickListener listener) {
        // Hiding uses INVISIBLE rather than GONE, so the button keeps its space in the title bar.
        if (visible) {
            titleRight.setVisibility(View.VISIBLE);
            titleRight.setImageResource(iconId);
            titleRight
                    .setOnClickListener(listener);
        } else {
            titleRight.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void setTitleText(String text) {
        titleText.setText(text);
    }

    @Override
    public void setMenuLocked(boolean locked) {
        // Locking makes the left button unclickable and passes the flag to the frame's close-touch
        // setting; CourseDrawerListener locks on drawer open and unlocks on close.
        titleLeft.setClickable(!locked);
        slideFrame.setCloseTouchEvent(locked);
    }

    @Override
    public void showClassRoom() {
        // Created on the first visit only; later visits put the same instance back into the main
        // container.
        if (classRoomFragment == null) {
            classRoomFragment = new ClassRoomFragment();
            classRoomFragment.setTitleBarAndMenu(this, this);
        }

        fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.main, classRoomFragment);
        fragmentTransaction.commit();
    }

    @Override
    public void showNotify() {
        if (notifyFragment == null) {
            notifyFragment = new NotificationFragment();
        }

        fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.main, notifyFragment);
        fragmentTransaction.commit();
    }

    @Override
    public void showCourse() {
        if (courseFragment == null) {
            courseFragment = new CourseFragment();
            // Only the classroom and course pages receive this activity as title bar and menu
            // lock; the notify and plan pages get neither.
            courseFragment.setCallbacks(this, this);
        }

        fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.main, courseFragment);
        fragmentTransaction.commit();
    }

    @Override
    public void showPlan() {
        if (planFragment == null) {
            planFragment = new PlanFragment();
        }

        fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.main, planFragment);
        fragmentTransaction.commit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // The first-run flag is cleared and saved on the first launch that reaches this screen.
        if (UserSettings.getInstance().isFirst()) {
            UserSettings.getInstance().setNotFirst();
            UserSettings.getInstance().save();
        }

        initSlide();
        initTitleBar();
        initMenu();

        // The classroom page is the start page, matching the item MenuFragment marks as selected
        // when its view is built.
        showClassRoom();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (exitDialog != null && exitDialog.isShowing()) {
            exitDialog.dismiss();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;

        // Back never reaches the default handler: it shows the exit dialog and consumes the event,
        // while other keys fall through.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitDialog = DialogHelper.showOnBackDialog(exitDialog, this);
            exitDialog.show();
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }

        return result;
    }

    @Override
    protected void onPause() {
        super.onPause();
        cn.jpush.android.b.f.d(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        cn.jpush.android.b.f.c(this);
    }

    @Override
    public void setTitle(int resId) {
        titleText.setText(resId);
    }
}
