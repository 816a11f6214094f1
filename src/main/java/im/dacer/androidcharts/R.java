package im.dacer.androidcharts;

public final class R {
    private R() {
    }

    public static final class drawable {
        private drawable() {
        }

        public static final int popup_blue = 2131231359;
        public static final int popup_green = 2131231360;
        public static final int popup_red = 2131231361;
        public static final int popup_white = 2131231362;
    }
}
