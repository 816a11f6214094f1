package com.example.scaleseekbar;

public final class R {
    private R() {
    }

    public static final class attr {
        public static final int DefaultProgressTextColor = 2130968576;
        public static final int StreakProgressTextColor = 2130968577;
        public static final int drawText = 2130968814;
        public static final int enabled = 2130968837;
        public static final int max = 2130969092;
        public static final int min = 2130969100;
        public static final int scaleDefaultLineColor = 2130969160;
        public static final int scaleHighlightTextColor = 2130969161;
        public static final int scaleProgress = 2130969162;
        public static final int scaleProgressTextSize = 2130969163;
        public static final int scaleStreakLineColor = 2130969164;
        public static final int scale_lineCount = 2130969166;
        public static final int start_offset = 2130969201;

        private attr() {
        }
    }

    public static final class color {
        public static final int default_blue_light = 2131099747;
        public static final int default_blue_light_teans = 2131099748;
        public static final int progress_gray = 2131099850;
        public static final int progress_gray_dark = 2131099851;
        public static final int progress_gray_dark_teans = 2131099852;
        public static final int progress_gray_trans = 2131099853;

        private color() {
        }
    }

    public static final class mipmap {
        public static final int btn_rotate_shadow = 2131623936;
        public static final int skimmer1 = 2131623938;
        public static final int skimmer1_enabled = 2131623939;

        private mipmap() {
        }
    }

    public static final class string {
        public static final int app_name = 2131755454;

        private string() {
        }
    }

    public static final class styleable {
        public static final int[] ScaleSeekBar = { 2130968576, 2130968577, 2130968814, 2130968837, 2130969092, 2130969100, 2130969160, 2130969161, 2130969162, 2130969163, 2130969164, 2130969166, 2130969201 };
        public static final int ScaleSeekBar_DefaultProgressTextColor = 0;
        public static final int ScaleSeekBar_StreakProgressTextColor = 1;
        public static final int ScaleSeekBar_drawText = 2;
        public static final int ScaleSeekBar_enabled = 3;
        public static final int ScaleSeekBar_max = 4;
        public static final int ScaleSeekBar_min = 5;
        public static final int ScaleSeekBar_scaleDefaultLineColor = 6;
        public static final int ScaleSeekBar_scaleHighlightTextColor = 7;
        public static final int ScaleSeekBar_scaleProgress = 8;
        public static final int ScaleSeekBar_scaleProgressTextSize = 9;
        public static final int ScaleSeekBar_scaleStreakLineColor = 10;
        public static final int ScaleSeekBar_scale_lineCount = 11;
        public static final int ScaleSeekBar_start_offset = 12;

        private styleable() {
        }
    }
}
