// Stand-in for PageIndicatorView's AnimationType (not served); the stand-in view doesn't animate.
package com.rd.animation.type;

public enum AnimationType { NONE, COLOR, SCALE, WORM, SLIDE, FILL, THIN_WORM, DROP, SWAP, SCALE_DOWN }
