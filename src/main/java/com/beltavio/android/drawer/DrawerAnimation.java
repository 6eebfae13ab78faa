package com.beltavio.android.drawer;

/**
 * How the content beside the drawer moves while the drawer slides; read by AnimatedDrawerToggle.
 */
public class DrawerAnimation {

    /**
     * Id of the content view that the animation moves.
     */
    public final int contentResId;
    public final Type animationType;

    public DrawerAnimation(int contentResId, Type animationType) {
        this.contentResId = contentResId;
        this.animationType = animationType;
    }

    public enum Type {NONE, FALL_IN, SLIDE_LEFT}
}
